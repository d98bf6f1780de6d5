/*
 * Click listener for RecommendPage. Operation 0 opens a DialogBuilder in style 4 whose result goes
 * to CallbackDispatcher 19. Any other operation turns the mini chart area on or off, using the
 * button's tag to hold the state.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.autocomplete.DialogBuilder;

public final class ToggleClickListener3 implements View.OnClickListener {
    public final RecommendPage owner;
    public final int operation;

    public ToggleClickListener3(RecommendPage owner, int operation) {
        this.operation = operation;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (this.operation) {
            case 0:
                DialogBuilder builder = new DialogBuilder(this.owner);
                builder.style = 4;
                builder.callback = new CallbackDispatcher(19, this);
                builder.show();
                return;
            default:
                String state = (String) owner.toggleButton.getTag();
                // A missing tag counts as off, so the first tap shows the chart: the tag becomes
                // "1", the container becomes visible, and the chart is shown and refreshed.
                if (state == null || state.equals("0")) {
                    owner.toggleButton.setTag("1");
                    owner.toggleButton.setImageResource(2131231050);
                    owner.chartContainer.setVisibility(0);
                    owner.showMiniChart();
                    owner.refreshMiniChart();
                    return;
                }
                // Turning off hides the container, then drops the chart and pager adapter and sets
                // pageState to -1.
                owner.toggleButton.setTag("0");
                owner.toggleButton.setImageResource(2131231049);
                owner.chartContainer.setVisibility(8);
                // The null check covers a chart that was never created or was already dropped.
                if (owner.miniChart != null) {
                    owner.miniChart.cancelRequests();
                }
                owner.miniChart = null;
                owner.pager.setAdapter(null);
                owner.pageState = -1;
                return;
        }
    }
}
