/*
 * Page that pairs a PanelScreen with an ActionController and switches state with screen
 * orientation. createView builds both panels and applies the landscape state at once without
 * firing. onConfigChanged applies landscape (active) or portrait (inactive) with firing, then
 * calls BasePage. setActive walks panels, so it depends on createView having filled the list.
 */
package app.pages;

import android.app.Activity;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppConfig;
import app.chart.util.PagedList;
import app.io.DispatchHolder;
import app.screen.ActionCode;
import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.ActionController;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * Page with a PanelScreen above a ActionController. In landscape the PanelScreen is hidden and the
 * ActionController is marked busy.
 */
public class MultiPanelPageOne extends BasePage {
  public ArrayList panels;
  
  public MultiPanelPageOne(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    PanelScreen localPanelScreen = new PanelScreen(this, localLinearLayout);
    this.panels.add(localPanelScreen);
    ActionController localMinTickPage = new ActionController(this, localLinearLayout);
    this.panels.add(localMinTickPage);
    if (AppConfig.debugEnabled) { }
    View localView = localMinTickPage.getView();
    // Only the ActionController view is added here, with -1 (MATCH_PARENT) for both width and height.
    localLinearLayout.addView(localView, -1, -1);
    // Only landscape (2) is applied at build time, and with fire=false. In any other orientation
    // the panels are left as constructed.
    Configuration localConfiguration = activity.getResources().getConfiguration();
    if (2 == localConfiguration.orientation) {
      setActive(true, false);
    }
    return localLinearLayout;
  }
  
  public final List getItems()
  {
    return this.panels;
  }
  
  public final int getLayoutMode()
  {
    return -1;
  }
  
  public final void onConfigChanged(Configuration configuration) {
    int i = configuration.orientation;
    // Orientation 1 is portrait. Any other value, such as an undefined orientation, leaves the
    // current state unchanged before the base handler runs.
    if (2 == i) {
      setActive(true, true);
    }
    else if (1 == i) {
      setActive(false, true);
    }
    super.onConfigChanged(configuration);
  }
  
  public final boolean onEvent(ActionCode code, Object object) {
    // For SaveStock, object must be a PagedList or the cast throws. The holder code 24 is what
    // sets this page apart from the 25 and 26 used by MultiPanelPageThree and MultiPanelPageSix.
    // Every event, handled or not, returns false.
    if ((code == ActionCode.SaveStock) && (object != null)) {
      ((PagedList)object).emitCurrent(new DispatchHolder(24, this));
    }
    return false;
  }
  
  public final void setActive(boolean active, boolean fire) {
    // The fire flag is only forwarded here; it is true when orientation changes and false during
    // createView.
    super.setActive(active, fire);
    ArrayList panels = this.panels;
    int size = panels.size();
    int i = 0;
    while (i < size) {
      BaseScreen localBaseScreen = (BaseScreen)panels.get(i);
      i++;
      // The ActionController stays visible and only toggles busy. Every other panel is GONE while
      // active.
      if ((localBaseScreen instanceof ActionController)) {
        localBaseScreen.setBusy(active);
      }
      else {
        localBaseScreen.getView().setVisibility(active ? View.GONE : View.VISIBLE);
      }
    }
  }
}
