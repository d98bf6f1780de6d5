/*
 * Builds a two-panel page in a vertical LinearLayout: a PanelScreen first, then a TickChartPage.
 * Both go into panels in that order, and getItems returns the list itself.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppConfig;
import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.PanelScreen;
import com.teltanor.etrade.tw.screen.function.TickChartPage;

import java.util.ArrayList;
import java.util.List;

public class MultiPanelPageFive extends BasePage {
  public ArrayList panels;
  
  public MultiPanelPageFive(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    // The PanelScreen gets the layout through its constructor, but only the TickChartPage's view
    // is added to the layout below.
    PanelScreen localPanelScreen = new PanelScreen(this, localLinearLayout);
    this.panels.add(localPanelScreen);
    TickChartPage localTickChartPage = new TickChartPage(this, localLinearLayout);
    this.panels.add(localTickChartPage);
    if (AppConfig.debugEnabled) { }
    View localView = localTickChartPage.getView();
    // The chart view is given MATCH_PARENT (-1) in both dimensions inside the wrapper.
    localLinearLayout.addView(localView, -1, -1);
    return localLinearLayout;
  }
  
  public final List getItems()
  {
    return this.panels;
  }
}
