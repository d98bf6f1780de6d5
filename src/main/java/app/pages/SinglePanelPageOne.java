/*
 * Page built from one GridMenuScreen on the inherited container, with the screen's view returned
 * as the page view. Unlike the other single-panel pages it does not override getType, so
 * BasePage's value applies.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.GridMenuScreen;

import java.util.ArrayList;
import java.util.List;

public class SinglePanelPageOne extends BasePage {
  /**
   * Null before createView; afterwards it holds only the GridMenuScreen.
   */
  public ArrayList panels;
  
  public SinglePanelPageOne(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();
    GridMenuScreen localGridMenuScreen = new GridMenuScreen(this, container);
    this.panels.add(localGridMenuScreen);
    return localGridMenuScreen.getView();
  }
  
  public final List getItems()
  {
    return this.panels;
  }
}
