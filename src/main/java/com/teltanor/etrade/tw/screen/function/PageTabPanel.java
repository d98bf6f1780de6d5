/*
 * Shows one of four child screens in a content frame under a PageIndicator2 title strip. showTab
 * does the swap directly: it empties the frame, then takes the cached screen for the position or
 * builds one on first use. It adds that screen's view and schedules a refresh unless the child is
 * pending. Children stay in tabPanels for the life of the panel, so returning to a tab reuses the
 * same screen object. refresh and clearData reset all cached children; onLoad refreshes only the
 * one on display.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.chart.util.AppUtils;
import app.list.TextHolder;
import com.teltanor.component.PageIndicator2;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

public class PageTabPanel extends BaseScreen {
    public final SparseArray tabPanels = new SparseArray();
    public FrameLayout contentFrame;
    public PageIndicator2 pageIndicator;

    /**
     * Tab ids 0 to 3 build OrderListScreen, TradeRecordPanel, FilterPanel and MarketFilterScreen.
     * Any other id creates no screen, so the frame is left empty.
     */
    public final void showTab(int tabId) {
        // Clearing first keeps at most one child view in the frame, which onLoad relies on when it
        // reads child 0.
        contentFrame.removeAllViews();

        BaseScreen screen = (BaseScreen) tabPanels.get(tabId);

        // Tab screens are created lazily and cached by position
        if (screen == null) {
            switch (tabId) {
                case 0:
                    screen = new OrderListScreen(host,
                            contentFrame, this);
                    break;

                case 1:
                    screen = new TradeRecordPanel(host,
                            contentFrame, this);
                    break;

                case 2:
                    screen = new FilterPanel(host,
                            contentFrame, this);
                    break;

                case 3:
                    screen = new MarketFilterScreen(host, contentFrame, this);
                    break;
            }
        }

        if (screen != null) {
            // Cached screens are put again under the same key, which leaves the cache unchanged.
            tabPanels.put(tabId, screen);
            contentFrame.addView(screen.getView());

            // A pending child is added to the frame but not refreshed here.
            if (!screen.pending) {
                screen.scheduleRefresh();
            }
        }
    }

    public PageTabPanel(BasePage ctx, ViewGroup parent) {
        super(ctx, parent);

        view = createView();
    }

    @Override
    public final View createView() {
        View retval = LayoutInflater.from(host.activity).inflate(R.layout.screen_page_panel, container, false);
        contentFrame = (FrameLayout) retval.findViewById(R.id.content_frame);
        pageIndicator = (PageIndicator2) retval.findViewById(R.id.page_indicator);

        ArrayList titleList = new ArrayList(4);
        titleList.add(new TextHolder(host.activity.getString(R.string.title_screen_order_list)));
        titleList.add(new TextHolder(host.activity.getString(R.string.title_screen_record_list)));
        titleList.add(new TextHolder(host.activity.getString(R.string.title_screen_filter_list)));
        titleList.add(new TextHolder(host.activity.getString(R.string.title_screen_fund_stock_list)));

        pageIndicator.setIndicatorMinWidth(AppUtils.dpToPx(host.activity, 80));
        pageIndicator.setItems(titleList);
        // Position 0 is selected and tab 0 is built before the page listener is attached, so this
        // first selection does not pass through the listener.
        pageIndicator.setPagePosition(0);
        showTab(0);
        pageIndicator.setOnPageListener(new CallbackDispatcher(26, this));
        return retval;
    }

    @Override
    public final void refresh() {
        for (int i = 0, count = tabPanels.size(); i < count; i++) {
            ((BaseScreen) tabPanels.valueAt(i)).reset();
        }
    }

    @Override
    public final void onLoad() {
        if (contentFrame.getChildCount() == 0) {
            return;
        }

        View view = contentFrame.getChildAt(0);

        for (int i = 0; i < tabPanels.size(); i++) {
            BaseScreen screen = (BaseScreen) tabPanels.valueAt(i);

            if (screen.getView() == view) {
                screen.scheduleRefresh();
                return;
            }
        }
    }

    @Override
    public final void clearData() {
        for (int i = 0, count = tabPanels.size(); i < count; i++) {
            ((BaseScreen) tabPanels.valueAt(i)).reset();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object param) {
        // Open3101 is always reported as handled. A BackgroundTask of kind 3 is posted only while
        // pending is set.
        if (event == ActionCode.Open3101) {
            if (pending) {
                handler.post(new BackgroundTask(3, this));
            }

            return true;
        }

        return false;
    }
}
