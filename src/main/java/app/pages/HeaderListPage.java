package app.pages;

import android.app.Activity;
import android.view.ViewGroup;

import app.screen.PageController;
import app.screen.Screen;

/**
 * The S8602 page under the name ScreenRegistry gives it: HeaderSecuritiesPage, the customer's profile
 * (SecuritiesDetailScreen, which takes Open8602 as its own) under the function panel.
 */
public class HeaderListPage extends HeaderSecuritiesPage {
  public HeaderListPage(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
}
