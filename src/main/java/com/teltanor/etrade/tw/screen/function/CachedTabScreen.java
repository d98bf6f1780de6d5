/*
 * Shows two toggle buttons over a frame container and swaps in one page screen per button,
 * building each page the first time its index is chosen and caching it by index in a SparseArray.
 * createView wires the buttons and selects index 0; selectTab puts the chosen page's view first in
 * the container and starts it; onLoad, refresh and clearData walk the cached pages. The
 * constructor must create the button array and the page cache before calling createView, because
 * createView runs selectTab(0) at once.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.teltanor.component.MyToggleButton;
import com.teltanor.etrade.tw.R;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.records.TypeTRecord;

public class CachedTabScreen extends BaseScreen {
    public FrameLayout contentContainer;
    /**
     * Page screens keyed by tab index; entries are added only in selectTab and never removed here.
     */
    public final SparseArray pages;
    public final MyToggleButton[] toggleButtons;

    public CachedTabScreen(BasePage context, ViewGroup parent, Object tag) {
        super(context, parent, tag);
        toggleButtons = new MyToggleButton[2];
        pages = new SparseArray<>();

        view = createView();
    }

    @Override
    public final void refresh() {
        // Resets every page built so far, not only the visible one; indexes never selected have no
        // page and are skipped.
        SparseArray pageSet = pages;
        int count = pageSet.size();
        for (int i = 0; i < count; i++) {
            BaseScreen p = (BaseScreen) pageSet.valueAt(i);
            p.reset();
        }
    }

    @Override
    public final void onLoad() {
        // The shown page is the container's child at index 0, since selectTab always inserts it
        // there; the loop finds its screen by view identity and schedules only that page's
        // refresh. With an empty container or no matching page nothing happens.
        if (contentContainer.getChildCount() != 0) {
            View child = contentContainer.getChildAt(0);
            int i = 0;
            SparseArray array;
            while (true) {
                array = pages;
                if (i >= array.size()) {
                    break;
                }
                BaseScreen page = (BaseScreen) array.valueAt(i);
                if (page.getView() == child) {
                    page.scheduleRefresh();
                    return;
                }
                i++;
            }
        }
    }

    @Override
    public final void clearData() {
        SparseArray pageSet = pages;
        int len = pageSet.size();
        for (int i = 0; i < len; i++) {
            ((BaseScreen) pageSet.valueAt(i)).reset();
        }
    }

    @Override
    public final void navigate(BaseScreen sender, ActionCode event, Object data, boolean propagate) {
        // Account events stop here and are not passed to the base class; data must be a
        // TypeTRecord or the cast throws.
        if (event == ActionCode.OnAccount) {
            TypeTRecord account = (TypeTRecord) data;
            return;
        }
        super.navigate(sender, event, data, propagate);
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
        return false;
    }

    @Override
    public final View createView() {
        View wrapper = LayoutInflater.from(host.activity).inflate(R.layout.account_view_payment, container, false);
        toggleButtons[0] = wrapper.findViewById(R.id.home_stock_btn);
        toggleButtons[1] = wrapper.findViewById(R.id.home_fund_btn);
        contentContainer = wrapper.findViewById(R.id.layout_contract_swap_container);

        for (int i = 0; i < toggleButtons.length; i++) {
            MyToggleButton button = toggleButtons[i];
            button.setTextColors(Color.WHITE, 0xff909090);
            button.setBackgroundResources(R.drawable.seg_left_selector, R.drawable.seg_right_selector);
            // Each listener gets the button's index i, the value 14 and this screen.
            button.setOnClickListener(new ClickDispatcher(i, 14, this));
        }

        selectTab(0);
        return wrapper;
    }

    /**
     * An index with no matching button turns every button off, and an index other than 0 or 1 that
     * is not cached yields no screen, so the container is left as it was.
     */
    public final void selectTab(int index) {
        for (int i = 0; i < toggleButtons.length; i++) {
            MyToggleButton button = toggleButtons[i];
            if (index == i) {
                button.setOnOff(true);
            } else {
                button.setOnOff(false);
            }
        }

        SparseArray pageSet = pages;
        BaseScreen screen = (BaseScreen) pageSet.get(index);
        if (screen == null) {
            if (index == 0) {
                // Index 0 builds a DivStockUrlBuilder and index 1 a DivCashScreen, both given the
                // content container as parent.
                screen = new DivStockUrlBuilder(host, contentContainer, this);
            } else if (index == 1) {
                screen = new DivCashScreen(host, contentContainer, this);
            }
        }

        if (screen != null) {
            pageSet.put(index, screen);

            // 隱藏目前所有頁面
            int count = contentContainer.getChildCount();
            // Every current child is set to GONE, with ViewUtils.setChildVisibility's return value
            // serving as the next index to visit.
            for (int i = 0; i < count; i = ViewUtils.setChildVisibility(contentContainer, i, View.GONE, i, 1)) {
            }

            View pageView = screen.getView();
            ViewParent parent = pageView.getParent();
            // When the view already has a parent (the container, from an earlier selection), it is
            // removed first so addView at index 0 moves it to the front instead of failing on a
            // view that still has a parent.
            if (parent != null) {
                contentContainer.removeView(pageView);
            }

            contentContainer.addView(pageView, 0);
            pageView.setVisibility(View.VISIBLE);
            // A refresh is scheduled only when the page has none pending, so switching tabs
            // quickly does not queue duplicates; onStart runs on every selection.
            if (!screen.pending) {
                screen.scheduleRefresh();
            }
            screen.onStart();
        }
    }
}
