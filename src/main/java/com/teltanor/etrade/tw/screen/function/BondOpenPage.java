/*
 * Hosts two child screens, a SavedBondScreen and a QuotePage, stacked in one FrameLayout, with
 * four header text views and three buttons that all report to TabClickListener instances.
 * createView builds both children, shows the bond screen and hides the quote screen, and records
 * the bond screen as activePage. onLoad forwards only to activePage, and only while not pending.
 * clearData cancels both children's loaders, resets the quote summary and cancels the refresher
 * codec. navigate intercepts two action codes to store the bond list, and handleEvent claims only
 * Open2701.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.chart.util.PagedList;
import app.codec.PacketCodec;

public class BondOpenPage extends BaseScreen {
  public BaseScreen activePage;
  public Button centerButton;
  public FrameLayout container13;
  public PagedList bondInfo;
  public Button leftButton;
  public QuotePage fundPage;
  public View fundPageView;
  public SavedBondScreen bondPage;
  public View bondPageView;
  public final TabClickListener clickListener;
  public TextView openView;
  public TextView priceView;
  public final PacketCodec refresher;
  public Button rightButton;
  public ViewGroup panel;
  public TextView subtitleView;
  public TextView titleView;
  /**
   * Holds -1 until createView runs, which sets it to 0.
   */
  public int state;

  public BondOpenPage(BasePage host, ViewGroup container) {
    super(host, container);
    state = -1;
    refresher = new PacketCodec(this.host.activity, this.host.pageId, 13);
    // This must be built before createView, which attaches it to the four header views; built
    // later, those views would get a null listener.
    clickListener = new TabClickListener(this, 3);
    view = createView();
  }

  @Override
  public final void navigate(BaseScreen screen, ActionCode event, Object data, boolean descend) {
    if (event == ActionCode.OnBond) {
      bondInfo = (PagedList) data;
      return;
    }
    // Besides storing the list, this fires a click on openView so the shared click listener reacts
    // as if the user had tapped it.
    if (event == ActionCode.Open2701_Info) {
      bondInfo = (PagedList) data;
      openView.performClick();
      return;
    }
    // Every other event goes to the base class unchanged.
    super.navigate(screen, event, data, descend);
  }

  @Override
  public final View createView() {
    BasePage host = this.host;
    View view = LayoutInflater.from(host.activity).inflate(2131493070, container, false);
    container13 = (FrameLayout) view.findViewById(2131296867);
    titleView = (TextView) view.findViewById(2131297742);
    subtitleView = (TextView) view.findViewById(2131297743);
    openView = (TextView) view.findViewById(2131297744);
    priceView = (TextView) view.findViewById(2131297745);
    panel = (ViewGroup) view.findViewById(2131296779);
    leftButton = (Button) view.findViewById(2131296349);
    centerButton = (Button) view.findViewById(2131296463);
    rightButton = (Button) view.findViewById(2131296457);

    leftButton.setOnClickListener(new TabClickListener(this, 0));
    centerButton.setOnClickListener(new TabClickListener(this, 1));
    rightButton.setOnClickListener(new TabClickListener(this, 2));

    titleView.setOnClickListener(clickListener);
    subtitleView.setOnClickListener(clickListener);
    openView.setOnClickListener(clickListener);
    priceView.setOnClickListener(clickListener);

    // Initial header state: the title view is recolored and the panel is hidden with View.GONE
    // (8).
    state = 0;
    titleView.setTextColor(-13205526);
    panel.setVisibility(8);

    SavedBondScreen bondScreen = new SavedBondScreen(host, container13, this);
    bondPage = bondScreen;
    // The dispatcher is set before the view is taken and a refresh is scheduled, so the screen can
    // report through it from the start.
    bondScreen.dispatcher = new CallbackDispatcher(22, this);
    bondPageView = bondScreen.getView();
    container13.addView(bondPageView);
    bondPage.scheduleRefresh();

    fundPage = new QuotePage(host, container13, this);
    fundPageView = fundPage.getView();
    // The quote view starts hidden, so only the bond view shows until the tabs switch.
    fundPageView.setVisibility(8);
    container13.addView(fundPageView);
    fundPage.scheduleRefresh();

    activePage = bondPage;
    return view;
  }

  @Override
  public final void refresh() {
    // clearData already cancels both bond loaders and the refresher; the quote page is then
    // refreshed.
    clearData();
    SavedBondScreen savedBond = bondPage;
    savedBond.requestLoader.cancel();
    savedBond.orderLoader.cancel();
    fundPage.refresh();
  }

  @Override
  public final void onPause() {
    bondPage.getClass();
    // Only the quote page receives onPause.
    fundPage.onPause();
  }

  @Override
  public final void onLoad() {
    if (!pending) {
      BaseScreen active = activePage;
      // activePage may be null, in which case loading does nothing.
      if (active != null) {
        active.onLoad();
      }
    }
  }

  @Override
  public final void clearData() {
    SavedBondScreen savedBond = bondPage;
    savedBond.requestLoader.cancel();
    savedBond.orderLoader.cancel();
    QuotePage quotePage = fundPage;
    quotePage.detailPanel.quoteLoader.cancel();
    quotePage.summaryPanel.reset();
    refresher.cancel();
  }

  @Override
  public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
    // Claims Open2701 without reading data; every other event is left to others.
    return event == ActionCode.Open2701;
  }
}
