/*
 * Hosts four tabbed child screens under a PageIndicator2 title strip, with a content frame below
 * it. Both the indicator's page listener and the Open3603 tab events lead to scheduleTabSwitch.
 * That method reposts a single PageSelectTask of kind 5 on the screen handler, carrying the
 * requested position. Cached children are held in tabPanels. refresh and clearData reset every
 * cached child, while onLoad refreshes only the child whose view is currently in the frame.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.chart.util.AppUtils;
import app.list.PageSelectTask;
import app.list.TextHolder;
import com.teltanor.component.PageIndicator2;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

public class NavTabPanel extends BaseScreen {
    public final SparseArray<BaseScreen> tabPanels = new SparseArray();
    /** tabPanels under the name the tab-switch task's kind 5 reads. */
    public final SparseArray<BaseScreen> pageCache = tabPanels;
    public FrameLayout contentFrame;
    public PageIndicator2 pageIndicator;
    /**
     * This one task instance is reused for every switch; only its position field changes between
     * posts.
     */
    public final PageSelectTask switchTask = new PageSelectTask(this, 5);

    // Tab switches are posted so that only the latest request runs
    public final void scheduleTabSwitch(int tabId) {
        // Dropping any queued run first means a quick sequence of requests leaves one run. For
        // example, asking for tab 1 and then tab 3 before the handler runs leaves a single run
        // with position 3.
        handler.removeCallbacks(switchTask);
        switchTask.position = tabId;
        handler.post(switchTask);
    }

    public NavTabPanel(BasePage ctx, ViewGroup parent) {
        super(ctx, parent);

        view = createView();
    }

    @Override
    public final View createView() {
        View retval = LayoutInflater.from(host.activity).inflate(R.layout.screen_nav_tab_panel, container, false);
        contentFrame = (FrameLayout) retval.findViewById(R.id.content_frame);
        pageIndicator = (PageIndicator2) retval.findViewById(R.id.page_indicator);

        // The four titles, in this order, become indicator positions 0 to 3, and these positions
        // are the tab ids passed to scheduleTabSwitch.
        ArrayList titleList = new ArrayList(4);
        titleList.add(new TextHolder(host.activity.getString(R.string.ad_filter_tab)));
        titleList.add(new TextHolder(host.activity.getString(R.string.ad_bonds_tab)));
        titleList.add(new TextHolder(host.activity.getString(R.string.ad_sqcc_tab)));
        titleList.add(new TextHolder(host.activity.getString(R.string.ad_act_tab)));

        pageIndicator.setIndicatorMinWidth(AppUtils.dpToPx(host.activity, 80));
        pageIndicator.setItems(titleList);
        pageIndicator.setOnPageListener(new DispatchListener(26, this));
        // The first tab is requested through a post, so it is shown only after createView has
        // returned and the handler runs.
        scheduleTabSwitch(0);
        return retval;
    }

    @Override
    public final void refresh() {
        for (int i = 0, count = tabPanels.size(); i < count; i++) {
            tabPanels.valueAt(i).reset();
        }
    }

    @Override
    public final void onLoad() {
        // If no tab view is in the frame yet, for example before the first posted switch has run,
        // there is nothing to refresh.
        if (contentFrame.getChildCount() == 0) {
            return;
        }

        View view = contentFrame.getChildAt(0);

        for (int i = 0; i < tabPanels.size(); i++) {
            BaseScreen screen = tabPanels.valueAt(i);

            // The shown screen is found by view identity, and only the first cached screen whose
            // view matches is refreshed.
            if (screen.getView() == view) {
                screen.scheduleRefresh();
                return;
            }
        }
    }

    @Override
    public final void clearData() {
        for (int i = 0, count = tabPanels.size(); i < count; i++) {
            tabPanels.valueAt(i).reset();
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object param) {
        Handler handler = this.handler;

        // All five Open3603 events return true. While pending is set, each posts a FlagResetTaskB:
        // 0 for the plain event and 1 to 4 for Tab1 to Tab4. The tab events then switch to
        // positions 0 to 3. Any other event returns false.
        if (event == ActionCode.Open3603) {
            if (pending) {
                handler.post(new FlagResetTaskB(this, 0));
            }

            return true;
        }

        if (event == ActionCode.Open3603_Tab1) {
            if (pending) {
                handler.post(new FlagResetTaskB(this, 1));
            }

            scheduleTabSwitch(0);
            return true;
        }

        if (event == ActionCode.Open3603_Tab2) {
            if (pending) {
                handler.post(new FlagResetTaskB(this, 2));
            }

            scheduleTabSwitch(1);
            return true;
        }

        if (event == ActionCode.Open3603_Tab3) {
            if (pending) {
                handler.post(new FlagResetTaskB(this, 3));
            }

            scheduleTabSwitch(2);
            return true;
        }

        if (event == ActionCode.Open3603_Tab4) {
            if (pending) {
                handler.post(new FlagResetTaskB(this, 4));
            }

            scheduleTabSwitch(3);
            return true;
        } else {
            return false;
        }
    }
}
