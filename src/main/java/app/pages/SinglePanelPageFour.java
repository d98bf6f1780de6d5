/*
 * Page that builds a MainPresenter, stores it as the only element of panels returned by getItems,
 * and reports 8 from getType.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.MainPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * One-panel page: the MainPresenter is built on the inherited container and its view is returned
 * directly.
 */
public class SinglePanelPageFour extends BasePage {
  /**
   * Null until createView runs, then a fresh one-element list on every createView call.
   */
  public ArrayList panels;
  
  public SinglePanelPageFour(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();
    // The MainPresenter is given the inherited container field rather than a wrapper layout.
    MainPresenter localMsgInfoPage = new MainPresenter(this, container);
    this.panels.add(localMsgInfoPage);
    return localMsgInfoPage.getView();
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
