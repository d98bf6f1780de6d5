/*
 * Builds a page whose only panel is a SearchPanelScreen placed in a new vertical LinearLayout.
 * createView fills panels with that screen and returns the wrapper, getItems returns the list
 * itself, and getType reports 8.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.SearchPanelScreen;

import java.util.ArrayList;
import java.util.List;

public class LinearPanelPageThree extends BasePage {
  public ArrayList panels;
  
  public LinearPanelPageThree(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    SearchPanelScreen localSearchPanelScreen = new SearchPanelScreen(this, localLinearLayout);
    this.panels.add(localSearchPanelScreen);
    View localView = localSearchPanelScreen.getView();
    // Passing -1 for both dimensions means MATCH_PARENT, so the screen's view fills the wrapper.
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
}
