/*
 * Shows four tabs in a PageIndicator2 above a FrameLayout and keeps child screens in a
 * SparseArray. Building the view and handling Open3601_Tab1_Refresh both reschedule the shared
 * DeferredAction2 at position 0. The refresh event first resets and drops every cached page and
 * empties the container, then gives the action a QuoteLoadTask as its target when the payload is a
 * ClientRequestItem. onLoad schedules a refresh only for the page shown as the container's first
 * child; refresh and clearData reset all cached pages but keep them.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.records.ClientRequestItem;
import app.pages.BasePage;
import app.list.TextHolder;
import app.screen.ActionCode;
import app.chart.util.AppUtils;

import com.teltanor.component.PageIndicator2;

import java.util.ArrayList;

public class TabPagerPage extends BaseScreen {
  public FrameLayout container14;
  public PageIndicator2 indicator;
  public final DeferredAction2 refreshTask34;
  /**
   * Child screens keyed by int; updateAllPages and onLoad walk it by index, not by key.
   */
  public final SparseArray pages;

  public TabPagerPage(BasePage host, ViewGroup container) {
    super(host, container);
    pages = new SparseArray();
    refreshTask34 = new DeferredAction2(this, 4);
    view = createView();
  }

  @Override
  public final View createView() {
    BasePage host = this.host;
    View view = LayoutInflater.from(host.activity).inflate(2131493141, container, false);
    container14 = (FrameLayout) view.findViewById(2131296756);
    indicator = (PageIndicator2) view.findViewById(2131296734);

    ArrayList tabs = new ArrayList();
    tabs.add(new TextHolder(host.activity.getString(2131689745)));
    tabs.add(new TextHolder(host.activity.getString(2131689746)));
    tabs.add(new TextHolder(host.activity.getString(2131689747)));
    tabs.add(new TextHolder(host.activity.getString(2131689748)));

    indicator.setIndicatorMinWidth(AppUtils.dpToPx(host.activity, 80));
    indicator.setItems(tabs);
    indicator.setOnPageListener(new DispatchListener(12, this));

    Handler handler = this.handler;
    DeferredAction2 action = refreshTask34;
    // Removing before posting leaves one queued copy of the action, which runs with the position
    // and target set below.
    handler.removeCallbacks(action);
    action.position = 0;
    // No target is set at build time, so the first run has no load task.
    action.target = null;
    handler.post(action);
    return view;
  }

  @Override
  public final void refresh() {
    updateAllPages();
  }

  public final void updateAllPages() {
    SparseArray cached = pages;
    int size = cached.size();
    for (int idx = 0; idx < size; idx++) {
      BaseScreen child = (BaseScreen) cached.valueAt(idx);
      child.reset();
    }
  }

  @Override
  public final void onLoad() {
    // With an empty container there is no shown page to refresh.
    if (container14.getChildCount() == 0) {
      return;
    }
    View top = container14.getChildAt(0);
    for (int i = 0; i < pages.size(); i++) {
      BaseScreen page = (BaseScreen) pages.valueAt(i);
      // Pages are matched by view identity; if no cached page owns the first child, nothing is
      // scheduled.
      if (page.getView() == top) {
        page.scheduleRefresh();
        return;
      }
    }
  }

  @Override
  public final void clearData() {
    updateAllPages();
  }

  @Override
  public final boolean handleEvent(BaseScreen target, ActionCode eventType, Object payload) {
    QuoteLoadTask task;
    if (eventType == ActionCode.Open3601) {
      // The RequestTask is posted only while pending, but the event counts as handled either way.
      if (pending) {
        handler.post(new RequestTask(2, this));
      }
      return true;
    }
    if (eventType == ActionCode.Open3601_Tab1_Refresh) {
      // Pages are reset before the map is cleared so the dropped pages still get their reset.
      updateAllPages();
      pages.clear();
      container14.removeAllViews();

      task = null;
      // Any other payload, null included, leaves task null, and the action then runs with no
      // target.
      if (payload != null && payload instanceof ClientRequestItem) {
        ClientRequestItem requestItem = (ClientRequestItem) payload;
        task = new QuoteLoadTask(this, requestItem, 7);
      }

      Handler handler = this.handler;
      DeferredAction2 action = refreshTask34;
      handler.removeCallbacks(action);
      action.position = 0;
      action.target = task;
      handler.post(action);
      return true;
    }
    return false;
  }
}
