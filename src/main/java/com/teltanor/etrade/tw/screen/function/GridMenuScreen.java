/*
 * A menu screen with a row of buttons and a grid whose column count follows the display width.
 * createView wires imageButton1 and button1 to button5 to one shared SelectionDialogClickListener
 * (action 1), imageButton2 to its own listener (action 0), and grid taps to an
 * ItemClickDispatcher. It then hides imageButton1 and calls performClick on button1, so that
 * listener runs once before the view is returned. Configuration changes recompute the columns. The
 * other lifecycle hooks are empty, and handleEvent handles no event.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;

import app.autocomplete.ItemClickDispatcher;
import app.screen.ActionDispatcher;
import app.screen.ActionCode;
import app.pages.BasePage;

public class GridMenuScreen extends BaseScreen {
   public Button button1;
   public Button button2;
   public Button button3;
   public Button button4;
   public Button button5;
   public ImageButton imageButton1;
   public ImageButton imageButton2;
   public GridView gridView;
   /**
    * One instance serves six buttons, so the clicked view passed to onClick is the only thing that
    * differs between them.
    */
   public final SelectionDialogClickListener buttonListener = new SelectionDialogClickListener(this, 1);
   public final ItemClickDispatcher gridItemListener = new ItemClickDispatcher(27, this);

   public GridMenuScreen(BasePage host, ViewGroup container) {
      super(host, container);
      this.view = this.createView();
   }

   // Fits as many grid columns as the screen width allows.
   public final void updateColumns() {
      DisplayMetrics metrics = new DisplayMetrics();
      BasePage host = this.host;
      host.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
      float width = (float)metrics.widthPixels;
      float dimension = host.activity.getResources().getDimension(2131165301);
      // Columns are the width divided by the sum of two dimension resources, truncated. For
      // example, a 1080px display with dimensions summing to 200px gives 5.4, so 5 columns; a sum
      // wider than the display gives 0.
      int columns = (int)(width / (host.activity.getResources().getDimension(2131165300) + dimension));
      this.gridView.setNumColumns(columns);
   }

   @Override
   public final void clearData() {
   }

   @Override
   public final View createView() {
      View view = LayoutInflater.from(this.host.activity).inflate(2131493308, this.container, false);
      this.imageButton1 = (ImageButton)view.findViewById(2131296392);
      this.button1 = (Button)view.findViewById(2131296481);
      this.button2 = (Button)view.findViewById(2131296425);
      this.button3 = (Button)view.findViewById(2131296405);
      this.button4 = (Button)view.findViewById(2131296426);
      this.gridView = (GridView)view.findViewById(2131296689);
      this.button5 = (Button)view.findViewById(2131296445);
      this.imageButton2 = (ImageButton)view.findViewById(2131296412);
      this.imageButton1.setOnClickListener(this.buttonListener);
      this.button1.setOnClickListener(this.buttonListener);
      this.button2.setOnClickListener(this.buttonListener);
      this.button3.setOnClickListener(this.buttonListener);
      this.button4.setOnClickListener(this.buttonListener);
      this.button5.setOnClickListener(this.buttonListener);
      this.imageButton2.setOnClickListener(new SelectionDialogClickListener(this, 0));
      // Also called from onConfigurationChanged, because the display width in pixels changes when
      // the device rotates.
      this.updateColumns();
      this.gridView.setOnItemClickListener(this.gridItemListener);
      SparseArray actions = ActionDispatcher.actionsById;
      // View.GONE
      this.imageButton1.setVisibility(8);
      // performClick calls the listener synchronously, so all listeners must be set before this
      // line.
      this.button1.performClick();
      return view;
   }

   @Override
   public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
      return false;
   }

   @Override
   public final void onConfigurationChanged(Configuration configuration) {
      this.updateColumns();
   }

   @Override
   public final void onLoad() {
   }

   @Override
   public final void refresh() {
   }
}
