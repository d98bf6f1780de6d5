/*
 * Builds a settings screen from an inflated layout, with three vertically stacked rows: two
 * check-box rows (created with arguments 1 and 0) and one radio row. Each row is kept in children,
 * so refresh and onPause can walk the rows and call start() on every one. handleEvent claims only
 * Open0601, and when pending is set it posts an ActionTask to the handler.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.teltanor.etrade.tw.R;

import app.screen.ActionCode;
import app.pages.BasePage;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;

import java.util.ArrayList;

public class ChildRowsView extends BaseScreen {
    public LinearLayout container5;
    /**
     * Raw list of the rows added in createView, in display order. Entries are cast to
     * ScreenFunction when iterated, so every element must implement it.
     */
    public final ArrayList children = new ArrayList();

    public ChildRowsView(BasePage ctx, ViewGroup pane) {
        super(ctx, pane);
        // createView reads host and container, so the base constructor must have set both before
        // this call.
        view = createView();
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(host.activity).inflate(R.layout.screen_task_setting, container, false);

        container5 = view.findViewById(R.id.container);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        // This one params object gives every row after the first a 10 dp top gap. row1 is added
        // without params, so it sits flush at the top of the container.
        params.topMargin = AppUtils.dpToPx(host.activity, 10);

        SettingCheckBoxItem row1 = new SettingCheckBoxItem(this, 1);
        container5.addView(row1.createView(container5));
        children.add(row1);

        SettingCheckBoxItem row2 = new SettingCheckBoxItem(this, 0);
        container5.addView(row2.createView(container5), params);
        children.add(row2);

        RadioRow row3 = new RadioRow(this);
        container5.addView(row3.createView(container5), params);
        children.add(row3);

        return view;
    }

    @Override
    public final void refresh() {
        for (int idx = 0; idx < children.size(); ++idx) {
            ScreenFunction row = (ScreenFunction) children.get(idx);
            row.start();
        }
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void onPause() {
        for (int idx = 0; idx < children.size(); ++idx) {
            ScreenFunction row = (ScreenFunction) children.get(idx);
            row.start();
        }
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object payload) {
        // Returns true for Open0601 even when nothing is posted, so the event counts as handled.
        // Any other event returns false so it can be handled elsewhere.
        if (event == ActionCode.Open0601) {
            if (this.pending) {
                this.handler.post(new ActionTask(11, this));
            }

            return true;
        } else {
            return false;
        }
    }
}
