/*
 * Inflates an order summary layout, caches its text views, and hands refresh and clearing to a
 * ConfirmScreen built for the host page with code 12. The constructor creates that ConfirmScreen
 * and a TaskRunnable2 with code 27 before calling createView, so both already exist when the view
 * is built. The only click wiring is a ClickDispatcher2 with code 21 on one label, and handleEvent
 * treats no event as handled.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.pages.BasePage;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.ConfirmScreen;

public class OrderSummaryView
  extends BaseScreen
{
  /**
   * createView fills the text view fields, so they stay null until the constructor's last step
   * runs.
   */
  public TextView quantityText;
  public TextView priceText;
  public TextView amountText;
  public TextView feeText;
  public TextView taxText;
  public TextView netAmountText;
  public TextView dateText;
  public TextView statusText;
  public OrderKey orderKey;
  public TextView headerText;
  public TextView titleText;
  public TextView symbolText;
  public TextView nameText;
  public TextView sideText;
  public TextView typeText;
  public TextView accountText;
  public TextView bankText;
  public TextView remarkText;
  public TextView footerText;
  public TextView orderNoText;
  public TextView timeText;
  public TextView validityText;
  public TextView channelText;
  public TextView rateText;
  public TextView unitText;
  public TextView noteText;
  /**
   * Backs both refresh and clearData; it is built from the host activity, the page id and code 12.
   */
  public final ConfirmScreen errorParser;
  /** errorParser, under the name DelayedAction 27 (the bond detail request) sends on. */
  public final ConfirmScreen presenter;
  public final TaskRunnable2 refreshTask;
  /** refreshTask under the name the bond quote page reads. */
  public final TaskRunnable2 refresher;
  
  public OrderSummaryView(BasePage host, ViewGroup container, Object data)
  {
    // super runs first, so host and container are set before the lines below and createView use
    // them.
    super(host, container, data);
    this.errorParser = new ConfirmScreen(this.host.activity, this.host.pageId, 12);
    this.presenter = this.errorParser;
    this.refreshTask = new TaskRunnable2(27, this);
    this.refresher = this.refreshTask;
    // createView is called last, after the helpers exist, and the inflated layout becomes this
    // screen's view.
    this.view = createView();
  }
  
  @Override
  public final View createView()
  {
    // Inflated with attachToRoot false, so the container only supplies layout parameters and the
    // layout is not added to it here.
    View layout = LayoutInflater.from(this.host.activity).inflate(2131493334, this.container, false);
    // Each lookup expects the id to name a TextView in this layout: a missing id leaves the field
    // null, and a view of another type makes the cast throw ClassCastException.
    this.headerText = ((TextView)layout.findViewById(2131297769));
    this.titleText = ((TextView)layout.findViewById(2131297790));
    this.symbolText = ((TextView)layout.findViewById(2131297821));
    this.nameText = ((TextView)layout.findViewById(2131297837));
    this.sideText = ((TextView)layout.findViewById(2131297838));
    this.typeText = ((TextView)layout.findViewById(2131297839));
    this.accountText = ((TextView)layout.findViewById(2131297842));
    this.bankText = ((TextView)layout.findViewById(2131297845));
    this.remarkText = ((TextView)layout.findViewById(2131297848));
    this.footerText = ((TextView)layout.findViewById(2131297770));
    this.orderNoText = ((TextView)layout.findViewById(2131297773));
    this.timeText = ((TextView)layout.findViewById(2131297775));
    this.validityText = ((TextView)layout.findViewById(2131297776));
    this.channelText = ((TextView)layout.findViewById(2131297777));
    this.rateText = ((TextView)layout.findViewById(2131297780));
    this.unitText = ((TextView)layout.findViewById(2131297781));
    this.noteText = ((TextView)layout.findViewById(2131297782));
    this.quantityText = ((TextView)layout.findViewById(2131297783));
    this.priceText = ((TextView)layout.findViewById(2131297784));
    this.amountText = ((TextView)layout.findViewById(2131297791));
    this.feeText = ((TextView)layout.findViewById(2131297792));
    this.taxText = ((TextView)layout.findViewById(2131297793));
    this.netAmountText = ((TextView)layout.findViewById(2131297795));
    this.dateText = ((TextView)layout.findViewById(2131297796));
    this.statusText = ((TextView)layout.findViewById(2131297797));
    ((TextView)layout.findViewById(2131297461)).setOnClickListener(new ClickDispatcher2(21, this));
    return layout;
  }
  
  @Override
  public final void refresh()
  {
    // refresh and clearData behave the same way, both reloading the ConfirmScreen, while onLoad
    // does nothing.
    this.errorParser.reload();
  }
  
  @Override
  public final void onLoad() {}
  
  @Override
  public final void clearData()
  {
    this.errorParser.reload();
  }
  
  @Override
  public final boolean handleEvent(BaseScreen source, ActionCode event, Object data)
  {
    // Returns false for every event, so this screen reports none as handled.
    return false;
  }
}
