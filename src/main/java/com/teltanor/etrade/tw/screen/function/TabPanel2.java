/*
 * Runs a three-tab screen whose pages are built lazily, cached by index and shown one at a time in
 * container20. Tab switches go through postTab, which queues switchTask on the handler. selectTab
 * does the actual switch: it lights one button, makes or reuses the page, hides the other
 * children, puts the page first and starts it. handleEvent maps four action codes to tab switches
 * and posts a FlagResetTask while pending is set. refresh and clearData reset every cached page.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.chart.util.PagedList;
import com.teltanor.component.MyToggleButton;
import com.teltanor.etrade.tw.R;
import app.screen.ActionCode;
import app.pages.BasePage;

public class TabPanel2 extends BaseScreen {

    public FrameLayout container20;
    /**
     * Button i selects page i, so indexes 0 to 2 must match the page choices in selectTab.
     */
    public final MyToggleButton[] tabButtons = new MyToggleButton[3];
    /**
     * Pages are keyed by tab index. selectTab only adds entries, so a page and its state last
     * across switches.
     */
    public final SparseArray pages = new SparseArray();
    public final DeferredAction2 switchTask = new DeferredAction2(this, 3);

    public TabPanel2(BasePage host, ViewGroup container) {
        super(host, container);
        view = createView();
    }

    public final void selectTab(int pageIndex) {
        for (int i = 0; i < tabButtons.length; i++) {
            MyToggleButton button = tabButtons[i];
            if (pageIndex == i) {
                button.setOnOff(true);
            } else {
                button.setOnOff(false);
            }
        }

        BaseScreen page = (BaseScreen) pages.get(pageIndex);
        if (page == null) {
            BasePage host = this.host;
            // An index outside 0 to 2 yields no page, so only the buttons change.
            if (pageIndex == 0) {
                page = new StopConditionScreen(host, container20, this);
            } else if (pageIndex == 1) {
                page = new ConditionSearchPanel(host, container20, this);
            } else if (pageIndex == 2) {
                page = new ConditionFunction(host, container20, this);
            }
        }

        if (page != null) {
            pages.put(pageIndex, page);
            // Hide the pages currently in the container
            int childCount = container20.getChildCount();
            // The value 8 is View.GONE. The loop takes its next index from the helper's return
            // value.
            for (int j = 0; j < childCount; j = ViewUtils.setChildVisibility(container20, j, 8, j, 1)) {
            }
            View pageView = page.getView();
            // A view that already has a parent must be detached first, or addView throws
            // IllegalStateException.
            if (pageView.getParent() != null) {
                container20.removeView(pageView);
            }
            // Index 0 keeps the active page first, which onLoad relies on to find it.
            container20.addView(pageView, 0);
            pageView.setVisibility(View.VISIBLE);
            // A refresh is scheduled only when none is already pending.
            if (!page.pending) {
                page.scheduleRefresh();
            }
            page.onStart();
        }
    }

    public final void postTab(int pageIndex, ResponseTask4 responseTask) {
        // Removing any queued switch first means only the last postTab before the handler runs
        // takes effect. For example, postTab(0) followed by postTab(2) shows tab 2 alone.
        handler.removeCallbacks(switchTask);
        switchTask.position = pageIndex;
        switchTask.target = responseTask;
        handler.post(switchTask);
    }

    @Override
    public final View createView() {
        View tabView = LayoutInflater.from(host.activity).inflate(R.layout.equityc_service_center_screen, container, false);
        tabButtons[0] = (MyToggleButton) tabView.findViewById(R.id.service_center_tab1_tab);
        tabButtons[1] = (MyToggleButton) tabView.findViewById(R.id.service_center_tab2_tab);
        tabButtons[2] = (MyToggleButton) tabView.findViewById(R.id.service_center_tab3_tab);
        container20 = (FrameLayout) tabView.findViewById(R.id.baseScreenConvertLayout);

        for (int i = 0; i < tabButtons.length; i++) {
            MyToggleButton button = tabButtons[i];
            button.setTextColors(Color.WHITE, -7303024);
            button.setBackgroundResources(R.drawable.ic_service_tab_on, R.drawable.ic_service_tab_off);
            button.setOnClickListener(new ClickDispatcher(i, 7, this));
        }

        // The first tab appears when the handler runs, not during construction.
        postTab(0, null);
        return tabView;
    }

    @Override
    public final void refresh() {
        int size = pages.size();
        for (int i = 0; i < size; i++) {
            ((BaseScreen) pages.valueAt(i)).reset();
        }
    }

    @Override
    public final void onLoad() {
        // Only the page whose view is child 0, the one selectTab placed last, is refreshed.
        if (container20.getChildCount() != 0) {
            View activeView = container20.getChildAt(0);
            for (int i = 0; i < pages.size(); i++) {
                BaseScreen page = (BaseScreen) pages.valueAt(i);
                if (page.getView() == activeView) {
                    page.scheduleRefresh();
                    break;
                }
            }
        }
    }

    @Override
    public final void clearData() {
        int size = pages.size();
        for (int i = 0; i < size; i++) {
            ((BaseScreen) pages.valueAt(i)).reset();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object payload) {
        if (event == ActionCode.Open2688) {
            if (payload != null && payload instanceof Bundle) {
                // A Bundle payload cancels any queued switch and selects tab 2 at once, so
                // pages.get(2) holds a ConditionFunction by the next line.
                handler.removeCallbacks(switchTask);
                selectTab(2);
                ConditionFunction function = (ConditionFunction) pages.get(2);
                function.params.extras = (Bundle) payload;
                function.applyParams();
            } else if (pending) {
                handler.post(new FlagResetTask(this, 0));
            }
            return true;
        } else if (event == ActionCode.Open2688_Tab1) {
            if (pending) {
                handler.post(new FlagResetTask(this, 1));
            }
            ResponseTask4 task = null;
            // Only a `PagedList` payload is passed to tab 0; any other payload gives a null task.
            if (payload != null && payload instanceof PagedList) {
                PagedList response = (PagedList) payload;
                task = new ResponseTask4(this, response, 11);
            }
            // A null task still switches to tab 0.
            postTab(0, task);
            return true;
        } else if (event == ActionCode.Open2688_Tab2) {
            if (pending) {
                handler.post(new FlagResetTask(this, 2));
            }
            postTab(1, null);
            return true;
        } else if (event == ActionCode.Open2688_Tab3) {
            if (pending) {
                handler.post(new FlagResetTask(this, 3));
            }
            postTab(2, null);
            return true;
        }

        // All other events are left unhandled.
        return false;
    }
}
