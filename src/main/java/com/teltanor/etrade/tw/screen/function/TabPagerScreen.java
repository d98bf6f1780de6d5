/*
 * Shows one child screen at a time inside a frame container, switched by a tab indicator whose
 * listener calls scheduleTabSwitch. Child screens are built on first visit and cached in pageViews
 * by tab position, so switching back reuses the same instance. refresh and clearData reset every
 * cached child, and onLoad refreshes only the child whose view is attached. handleEvent consumes
 * Open3201 and posts a background task when the screen is pending.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.chart.util.AppUtils;
import app.list.TextHolder;
import app.pages.BasePage;
import app.screen.ActionCode;

import com.teltanor.component.PageIndicator2;

import java.util.ArrayList;

/**
 * Tabbed container screen that switches between four child pages.
 *
 * Pages:
 *   - tab position 0 -> GroupedListScreen
 *   - tab position 1 -> OrderListScreen2
 *   - tab position 2 -> PageThree
 *   - tab position 3 -> TabbedPage
 */
public class TabPagerScreen extends BaseScreen {

    // View references
    public com.teltanor.component.PageIndicator2 pageIndicator;
    public FrameLayout tabContainer;

    // SparseArray of created child pages keyed by tab position
    public final SparseArray pageViews = new SparseArray();

    public TabPagerScreen(BasePage host, ViewGroup container) {
        super(host, container);
        // createView runs after the field initialiser has built pageViews, which the showPage(0)
        // call inside it needs.
        view = createView();
    }

    @Override
    public final View createView() {
        BasePage host = this.host;
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        View root = inflater.inflate(2131493097, this.container, false);

        // Tab content container
        tabContainer = (FrameLayout) root.findViewById(2131296756);

        // Top tab switcher
        pageIndicator = (PageIndicator2) root.findViewById(2131296734);

        // Build tab titles
        ArrayList<TextHolder> items = new ArrayList<TextHolder>();
        items.add(new TextHolder(host.activity.getString(2131691432)));  // tab 0
        items.add(new TextHolder(host.activity.getString(2131691433)));  // tab 1
        items.add(new TextHolder(host.activity.getString(2131691434)));  // tab 2
        items.add(new TextHolder(host.activity.getString(2131691435)));  // tab 3

        // The indicator's minimum width is 80 dp converted to pixels for the device.
        pageIndicator.setIndicatorMinWidth(AppUtils.dpToPx(host.activity, 80));
        pageIndicator.setItems(items);
        // The indicator and the content both start on tab 0; the tab listener is attached only
        // after this first page is shown.
        pageIndicator.setPagePosition(0);

        // Show the first page
        showPage(0);

        // Tab switch listener
        pageIndicator.setOnPageListener(new DispatchListener(6, this));

        return root;
    }

    @Override
    public final void refresh() {
        int count = pageViews.size();
        // Resets each cached child, including ones not on screen; tabs never visited have no entry
        // and are skipped.
        for (int i = 0; i < count; i++) {
            ((BaseScreen) pageViews.valueAt(i)).reset();
        }
    }

    @Override
    public final void onLoad() {
        // With nothing attached, there is nothing to refresh.
        if (tabContainer.getChildCount() == 0) return;
        View currentTabView = tabContainer.getChildAt(0);
        for (int i = 0; i < pageViews.size(); i++) {
            BaseScreen page = (BaseScreen) pageViews.valueAt(i);
            // Match by identity
            if (page.getView() == currentTabView) {
                // Only the child whose view is the container's first child is refreshed, matched
                // by reference, and the search stops there.
                page.scheduleRefresh();
                return;
            }
        }
    }

    @Override
    public final void clearData() {
        int count = pageViews.size();
        for (int i = 0; i < count; i++) {
            ((BaseScreen) pageViews.valueAt(i)).reset();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode action, Object param) {
        if (action == ActionCode.Open3201) {
            // Open3201 is always consumed; the background task is posted only while this screen is
            // pending.
            if (this.pending) {
                this.handler.post(new BackgroundTask(22, this));
            }
            return true;
        }
        return false;
    }

    // ----------------------------------------------------------------
    // Internal helpers
    // ----------------------------------------------------------------

    /** showPage under the name the tab bar's listener (DispatchListener 6) calls. */
    public final void scheduleTabSwitch(int position) {
        showPage(position);
    }

    /**
     * Switch to the given tab position.
     */
    public final void showPage(int position) {
        // Clearing first keeps exactly one child view attached.
        tabContainer.removeAllViews();

        // Try to reuse cached page
        BaseScreen cached = (BaseScreen) pageViews.get(position);
        if (cached == null) {
            BasePage host = this.host;
            // A position outside 0 to 3 creates nothing and leaves the container empty.
            if (position == 0) {
                cached = new GroupedListScreen(host, tabContainer, this);
            } else if (position == 1) {
                cached = new OrderListScreen2(host, tabContainer, this);
            } else if (position == 2) {
                cached = new PageThree(host, tabContainer, this);
            } else if (position == 3) {
                cached = new TabbedPage(host, tabContainer, this);
            }
        }

        if (cached != null) {
            // Putting a cached page again maps the position to the same instance.
            pageViews.put(position, cached);
            tabContainer.addView(cached.getView());
            // A child that is already pending is not refreshed again; otherwise a refresh is
            // scheduled every time the tab is shown, whether the child is cached or new.
            if (!cached.pending) {
                cached.scheduleRefresh();
            }
        }
    }
}
