/*
 * Builds a two-panel page in a vertical LinearLayout: a PanelScreen followed by a SearchPanel.
 * Both are kept in panels in that order, and getItems returns the list without copying it.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppConfig;
import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.PanelScreen;
import com.teltanor.etrade.tw.screen.function.SearchPanel;

import java.util.ArrayList;
import java.util.List;

public class MultiPanelPageFour extends BasePage {
  public ArrayList panels;
  
  public MultiPanelPageFour(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();
    LinearLayout linearLayout = new LinearLayout(this.activity);
    linearLayout.setOrientation(LinearLayout.VERTICAL);
    // The PanelScreen takes the layout as a constructor argument, but this method never adds its
    // view.
    PanelScreen panelScreen = new PanelScreen(this, linearLayout);
    this.panels.add(panelScreen);
    // Only the SearchPanel's view is used below; the SearchPanel becomes the second entry in
    // panels.
    BaseScreen baseScreen = new SearchPanel(this, linearLayout);
    this.panels.add(baseScreen);

    if (AppConfig.debugEnabled) { }
    View localView = baseScreen.getView();
    linearLayout.addView(localView, -1, -1);
    
    return linearLayout;
  }
  
  public final List getItems()
  {
    return this.panels;
  }
}
