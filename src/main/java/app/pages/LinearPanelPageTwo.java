/*
 * Builds a page whose only panel is a FundRedeemPage inside a new vertical LinearLayout.
 * createView records that panel in panels and returns the wrapper, getItems exposes the list, and
 * getType reports 8.
 */
package app.pages;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.screen.PageController;
import app.screen.Screen;
import com.teltanor.etrade.tw.screen.function.FundRedeemPage;

import java.util.ArrayList;
import java.util.List;

public class LinearPanelPageTwo extends BasePage {
  /**
   * Stays null until createView has run, so getItems returns null before then.
   */
  public ArrayList panels;
  
  public LinearPanelPageTwo(Activity activity, PageController controller, Screen screen, int pageIndex, ViewGroup bodyView) {
    super(activity, controller, screen, pageIndex, bodyView);
  }
  
  public final View createView() {
    this.panels = new ArrayList();
    LinearLayout localLinearLayout = new LinearLayout(this.activity);
    localLinearLayout.setOrientation(LinearLayout.VERTICAL);
    FundRedeemPage localFundRedeemPage = new FundRedeemPage(this, localLinearLayout);
    this.panels.add(localFundRedeemPage);
    View localView = localFundRedeemPage.getView();
    localLinearLayout.addView(localView, -1, -1);
    return localLinearLayout;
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
