/*
 * Builds a page holding one MinTickSettingsPage. createView makes a fresh panel list and a
 * vertical wrapper, builds the panel against that wrapper, records it in panels and adds its view.
 * getItems returns that same list object, getType reports 8, and resumeAll responds by calling
 * postRefresh on the page.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.MinTickSettingsPage;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a single MinTickSettingsPage in its own vertical LinearLayout instead of using the inherited
 * container.
 */
public class LinearPanelPageOne extends BasePage {
  /**
   * Null until createView runs; afterwards it holds exactly one element, and each later createView
   * call replaces it with a new list.
   */
  public ArrayList panels;
  
  public LinearPanelPageOne(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    MinTickSettingsPage localRadioState = new MinTickSettingsPage(this, localLinearLayout);
    this.panels.add(localRadioState);
    View localView = localRadioState.getView();
    // The MinTickSettingsPage view fills the wrapper with MATCH_PARENT width and height.
    localLinearLayout.addView(localView, -1, -1);
    return localLinearLayout;
  }
  
  public final List getItems()
  {
    return this.panels;
  }
  
  public final int getType()
  {
    return 8;
  }

  public final void resumeAll()
  {
    postRefresh();
  }
}
