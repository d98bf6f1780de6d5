/*
 * Builds a panel that lists the stock items from AppUtils as radio-button rows, under a clickable
 * title and above an action button. handleEvent reacts only to Open8605, and it posts a task only
 * while the screen is pending. The lifecycle and refresh methods are empty, so the rows are fixed
 * at the time createView runs.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

import app.records.ClientRequestItem;
import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.pages.BasePage;

/**
 * Builds its list from AppUtils.getStockItems(). With no stock items, a titled dialog is shown
 * instead.
 */
public class SearchPanel
  extends BaseScreen
{
  public LinearLayout contentContainer;
  public TextView titleText;
  public Button actionButton1;

  public SearchPanel(BasePage paramScreenContext, ViewGroup paramViewGroup)
  {
    super(paramScreenContext, paramViewGroup);
    // createView sets the layout fields, so they stay null until the constructor reaches this
    // line.
    this.view = createView();
  }

  @Override
  public final View createView()
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.host.activity);
    View localView = localLayoutInflater.inflate(2131493306, this.container, false);
    this.contentContainer = ((LinearLayout)localView.findViewById(2131296812));
    this.titleText = ((TextView)localView.findViewById(2131297703));
    this.actionButton1 = ((Button)localView.findViewById(2131296453));
    ArrayList localArrayList = AppUtils.getStockItems();
    int i = localArrayList.size();
    if (i > 0)
    {
      // One row per account (the listener opens the checked one's page), the first checked.
      for (int j = 0; j < i; j++)
      {

         // Each row is inflated without being attached, then added to the container on its own
         // once its views are filled.
         View localView2 = localLayoutInflater.inflate(2131493305, this.contentContainer,false);

        RadioButton localRadioButton1 = (RadioButton)localView2.findViewById(2131296982);
        TextView localTextView = (TextView)localView2.findViewById(2131297790);
        TextView localTextView2 = (TextView)localView2.findViewById(2131297821);

        ClientRequestItem localClientRequestItem = (ClientRequestItem)localArrayList.get(j);
        // The tag is the only link from a radio button back to its ClientRequestItem.
        localRadioButton1.setTag(localClientRequestItem);
        localRadioButton1.setChecked(j == 0);
        localTextView.setText(localClientRequestItem.toString());
        localTextView2.setText(AppUtils.getItemNote((app.records.RecordBase)localClientRequestItem));
        this.contentContainer.addView(localView2);
      }


    }
    else
    {
      Context localContext = this.host.activity;
      AppUtils.showTitledDialog(localContext, 2131231010, localContext.getString(2131692689), this.host.activity.getString(2131690728), null);
    }

    // Both listeners share one class and are told apart by 0 and 1. They are set even when the
    // list is empty and the dialog was shown.
    this.titleText.setOnClickListener(new AnywhereDoorClickListener(this, 0));
    this.actionButton1.setOnClickListener(new AnywhereDoorClickListener(this, 1));
    return localView;
  }

  @Override
  public final boolean handleEvent(BaseScreen paramBaseScreen, ActionCode paramScreenEvent, Object paramObject)
  {
    boolean bool;
    // Open8605 counts as handled even when pending is false and nothing is posted; every other
    // event returns false.
    if (paramScreenEvent == ActionCode.Open8605)
    {
      bool = true;
      if (this.pending) this.handler.post(new TaskRunnable2(24, this));
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  @Override
  public final void onLoad()
  {
  }

  @Override
  public final void onPause()
  {
  }

  @Override
  public final void refresh()
  {
  }


  @Override
  public final void clearData() {
  }


}
