/*
 * Builds a page with a PanelScreen followed by a FundDetailScreen in a vertical LinearLayout, both
 * kept in panels for getItems. onEvent reacts only to a SaveStock event that carries an object: it
 * asks that PagedList to emit its current entry through a DispatchHolder tagged 26 and bound to
 * this page.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.chart.util.AppConfig;
import app.chart.util.PagedList;
import app.io.DispatchHolder;
import app.screen.ActionCode;
import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.FundDetailScreen;
import com.teltanor.etrade.tw.screen.function.PanelScreen;

import java.util.ArrayList;
import java.util.List;

public class MultiPanelPageSix extends BasePage {
  public ArrayList panels;
  
  public MultiPanelPageSix(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    // The PanelScreen is built on the layout, but only the FundDetailScreen's view is added to it
    // here.
    PanelScreen localPanelScreen = new PanelScreen(this, localLinearLayout);
    this.panels.add(localPanelScreen);
    FundDetailScreen localFundDetailScreen = new FundDetailScreen(this, localLinearLayout);
    this.panels.add(localFundDetailScreen);
    if (AppConfig.debugEnabled) { }
    View localView = localFundDetailScreen.getView();
    localLinearLayout.addView(localView, -1, -1);
    return localLinearLayout;
  }
  
  public final List getItems()
  {
    return this.panels;
  }
  
  /**
   * The object must be a PagedList when code is SaveStock. Other codes, or a null object, are
   * ignored, and the method returns false in every case.
   */
  public final boolean onEvent(ActionCode code, Object object) {
    if ((code == ActionCode.SaveStock) && (object != null)) {
      ((PagedList)object).emitCurrent(new DispatchHolder(26, this));
    }
    return false;
  }
}
