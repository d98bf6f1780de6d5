package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.screen.PageController;
import app.screen.Screen;

import java.util.ArrayList;
import java.util.List;

/**
 * The S8602 page: one function-screen HeaderListPage filling the page.
 */
public class HeaderListPage extends BasePage {
  public ArrayList panels;

  public HeaderListPage(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }

  public final View createView() {
    this.panels = new ArrayList();
    com.teltanor.etrade.tw.screen.function.HeaderListPage screen =
        new com.teltanor.etrade.tw.screen.function.HeaderListPage(this, container);
    this.panels.add(screen);
    return screen.getView();
  }

  public final List getItems() {
    return this.panels;
  }

  public final int getType() {
    return 8;
  }
}
