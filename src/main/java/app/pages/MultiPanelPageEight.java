/*
 * Builds a two-panel page in a vertical LinearLayout: a PanelScreen followed by a RecommendPage.
 * Both are recorded in panels in that order, and getItems returns that list directly.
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
import com.teltanor.etrade.tw.screen.function.RecommendPage;

import java.util.ArrayList;
import java.util.List;

public class MultiPanelPageEight extends BasePage {
  public ArrayList panels;
  
  public MultiPanelPageEight(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();
    LinearLayout linearLayout = new LinearLayout(this.activity);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    // The PanelScreen receives the layout through its constructor, but this method adds only the
    // RecommendPage's view to the layout.
    PanelScreen localPanelScreen = new PanelScreen(this, linearLayout);
    this.panels.add(localPanelScreen);
    RecommendPage recommendPage = new RecommendPage(this, linearLayout);
    this.panels.add(recommendPage);
    if (AppConfig.debugEnabled) { }
    // The RecommendPage view is added at MATCH_PARENT (-1) width and height.
    linearLayout.addView(recommendPage.getView(), -1, -1);
    return linearLayout;
  }
  
  public final List getItems() {
    return this.panels;
  }
}
