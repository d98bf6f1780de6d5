/*
 * createView fills panels with a single SubmitDialogScreen built on the page's container and
 * returns that screen's view; getItems then reports that one-item list, and getType identifies the
 * page as kind 8.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.SubmitDialogScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * The Update page: one SubmitDialogScreen, which checks the app version before the connection is
 * opened.
 */
public class GroupItem extends BasePage {
  /**
   * Null until createView runs, so getItems returns null before the view is built.
   */
  public ArrayList panels;

  public GroupItem(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }

  public final View createView() {
    this.panels = new ArrayList();
    SubmitDialogScreen screen = new SubmitDialogScreen(this, container);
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
