/*
 * Page that pairs a PanelScreen with a StockFunctionScreen and switches state by orientation. In
 * landscape the StockFunctionScreen is marked busy and every other panel is hidden; in portrait
 * the reverse applies. createView applies landscape immediately without firing, while
 * onConfigChanged applies either state with firing before calling BasePage. setActive iterates
 * panels, so createView must have run first.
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
import com.teltanor.etrade.tw.screen.function.PanelScreen;
import com.teltanor.etrade.tw.screen.function.StockFunctionScreen;

import java.util.ArrayList;
import java.util.List;

public class MultiPanelPageThree extends BasePage {
  public ArrayList panels;
  
  public MultiPanelPageThree(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    PanelScreen localPanelScreen = new PanelScreen(this, localLinearLayout);
    this.panels.add(localPanelScreen);
    StockFunctionScreen localStockFunctionScreen = new StockFunctionScreen(this, localLinearLayout);
    this.panels.add(localStockFunctionScreen);
    if (AppConfig.debugEnabled) { }
    View localView = localStockFunctionScreen.getView();
    localLinearLayout.addView(localView, -1, -1);
    // Only landscape (2) triggers setActive during build, with fire=false. Other orientations keep
    // the panels as constructed.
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
    // Orientation 1 selects the inactive state; any other value leaves the state as it is before
    // BasePage handles the change.
    if (2 == i) {
      setActive(true, true);
    }
    else if (1 == i) {
      setActive(false, true);
    }
    super.onConfigChanged(configuration);
  }
  
  /**
   * A SaveStock event with a non-null object requires a PagedList and emits through a holder
   * tagged 25. The method returns false every time.
   */
  public final boolean onEvent(ActionCode code, Object object) {
    if ((code == ActionCode.SaveStock) && (object != null)) {
      ((PagedList)object).emitCurrent(new DispatchHolder(25, this));
    }
    return false;
  }
  
  public final void setActive(boolean active, boolean fire)
  {
    super.setActive(active, fire);
    
    ArrayList panels = this.panels;
    int size = panels.size();
    int i = 0;
    while (i < size) {
      BaseScreen screen = (BaseScreen)panels.get(i);
      i++;
      // Unlike the PanelScreen, the StockFunctionScreen is never hidden; it only toggles busy with
      // active.
      if ((screen instanceof StockFunctionScreen)) {
        screen.setBusy(active);
      }
      else {
        screen.getView().setVisibility(active ? View.GONE : View.VISIBLE);
      }
      
    }
  }
}
