/*
 * Page whose single panel is a ToolbarFunction, kept in both panels and tabPanel, that manages a
 * bar of toggle buttons, one per page passed to showButton. showButton turns all buttons off,
 * creates and registers the page's button on first use, switches it on and reposts the toolbar's
 * runnable. removeButton drops the page's button and map entry and refreshes the counter. Both
 * methods read tabPanel, so createView must run first.
 */
package app.pages;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppUtils;
import app.list.ButtonClickListener;
import app.screen.PageController;
import app.screen.Screen;
import app.screen.ScreenRegistry;
import com.teltanor.component.MyToggleButton;
import com.teltanor.etrade.tw.screen.function.TabLongClickListener;
import com.teltanor.etrade.tw.screen.function.ToolbarFunction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TabbedPanelPage extends BasePage {
  public ArrayList panels;
  public ToolbarFunction tabPanel;
  
  public TabbedPanelPage(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();

    ToolbarFunction localToolbarFunction = new ToolbarFunction(this, this.container);
    this.panels.add(localToolbarFunction);
    this.tabPanel = localToolbarFunction;
    return localToolbarFunction.getView();
  }
  
  public final List getItems()
  {
    return this.panels;
  }
  
  /**
   * A page with no button still reaches the map removal and the counter rewrite, which then shows
   * the unchanged child count.
   */
  public final void removeButton(BasePage page) {
    ToolbarFunction tabPanel = this.tabPanel;
    HashMap buttonMap = tabPanel.buttonMap;
    MyToggleButton button = (MyToggleButton) buttonMap.get(page);
    if (button != null) {
      tabPanel.buttonBar.removeView(button);
    }
    buttonMap.remove(page);
    tabPanel.countView.setText(Integer.toString(tabPanel.buttonBar.getChildCount()));
  }
  
  public final void showButton(BasePage page) {
    ToolbarFunction tabPanel = this.tabPanel;
    int childCount = tabPanel.buttonBar.getChildCount();
    // Every child of buttonBar is cast to MyToggleButton, so the bar must hold only such buttons.
    // This loop leaves none on before the target is switched on.
    for (int i = 0; i < childCount; i++) {
      ((MyToggleButton) tabPanel.buttonBar.getChildAt(i)).setOnOff(false);
    }
    HashMap buttonMap = tabPanel.buttonMap;
    MyToggleButton button = (MyToggleButton) buttonMap.get(page);
    // A page gets its button only once; later calls reuse the mapped button and skip creation,
    // listeners and the counter update.
    if (button == null) {
      BasePage owner = tabPanel.page;
      button = new MyToggleButton(owner.activity);
      button.setTextColors(-1, -5526613);
      button.setBackgroundResources(2131231162, 2131231172);
      button.setTag(page);
      button.setText(page.getTitle());
      // icon drawable picked by the screen's category
      int iconId;
      // Categories mostly share icons in pairs: 0 and 7 pick one drawable, and 1 and 13 pick
      // another. 6, 9 and 14 each have their own, and any category outside 0 to 14 yields 0.
      switch (ScreenRegistry.from(page.screen).category) {
        case 0:
        case 7:
          iconId = 2131231093;
          break;
        case 1:
        case 13:
          iconId = 2131231100;
          break;
        case 2:
        case 8:
          iconId = 2131231094;
          break;
        case 3:
        case 11:
          iconId = 2131231095;
          break;
        case 4:
        case 10:
          iconId = 2131231098;
          break;
        case 5:
        case 12:
          iconId = 2131231099;
          break;
        case 6:
          iconId = 2131231096;
          break;
        case 9:
          iconId = 2131231088;
          break;
        case 14:
          iconId = 2131231090;
          break;
        default:
          iconId = 0;
          break;
      }
      Context context = owner.activity;
      // With iconId 0 no drawable is set and the button shows only text. Otherwise the icon is
      // bounded to a 20dp square with a 3dp gap before the text.
      if (iconId != 0) {
        Drawable drawable = context.getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, AppUtils.dp2px(context, 20), AppUtils.dp2px(context, 20));
        button.setCompoundDrawables(drawable, null, null, null);
        button.setCompoundDrawablePadding(AppUtils.dp2px(context, 3));
      }
      button.setGravity(19);
      button.setMinWidth(AppUtils.dp2px(context, 80));
      // The params give WRAP_CONTENT (-2) width and MATCH_PARENT (-1) height, plus a 1-pixel left
      // margin between neighbouring buttons.
      LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);
      params.leftMargin = 1;
      tabPanel.buttonBar.addView(button, params);
      buttonMap.put(page, button);
      button.setOnClickListener(new ButtonClickListener(tabPanel, button, page, 13));
      button.setOnLongClickListener(new TabLongClickListener(tabPanel, button, page));
      tabPanel.countView.setText(Integer.toString(tabPanel.buttonBar.getChildCount()));
    }
    button.setOnOff(true);
    Handler handler = tabPanel.handler;
    Runnable refreshTask = tabPanel.clickListener; // the toolbar's scroll to its current button (DeferredTask2 5)
    // Removing before posting means repeated showButton calls leave one pending copy of the
    // runnable instead of a queue of them.
    handler.removeCallbacks(refreshTask);
    handler.post(refreshTask);
    // The current (toggle) button is set only after the button is switched on and the refresh is
    // posted; the toolbar scrolls to it.
    tabPanel.toggleButton = button;
  }
}
