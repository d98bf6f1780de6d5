/*
 * Page that builds a BatchLoadingScreen, keeps it as the single entry of panels for getItems, and
 * reports 8 from getType.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.BatchLoadingScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * One-panel page: the BatchLoadingScreen is built on the inherited container and its view is returned
 * without a wrapper.
 */
public class SinglePanelPageFive extends BasePage {
  /**
   * Null before createView; each createView call replaces it with a new one-element list.
   */
  public ArrayList panels;
  
  public SinglePanelPageFive(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();
    // The screen is built against the container field inherited from BasePage, not against a
    // layout created here.
    BatchLoadingScreen localFeedBackScreen = new BatchLoadingScreen(this, this.container);
    this.panels.add(localFeedBackScreen);
    return localFeedBackScreen.getView();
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
