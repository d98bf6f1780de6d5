/*
 * Page whose createView records a single LoginPanel in a fresh panels list, and whose getType
 * reports 8.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.LoginPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * One-panel page: the LoginPanel is built on the inherited container and its view is
 * returned without a wrapper.
 */
public class SinglePanelPageTwo extends BasePage {
  /**
   * Holds only the LoginPanel once createView has run; null before that, and replaced by a new
   * list on each call.
   */
  public ArrayList panels;
  
  public SinglePanelPageTwo(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView()
  {
    this.panels = new ArrayList();
    LoginPanel localChooseStockScreen = new LoginPanel(this, container);
    this.panels.add(localChooseStockScreen);
    return localChooseStockScreen.getView();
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
