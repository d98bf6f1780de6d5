package com.teltanor.etrade.tw.screen.function;

import android.view.View;

/**
 * The header row's parameter button on the chart settings screen (ChartSettingsClickListener,
 * mode 21): opens the chart option dialog for the header's indicator, as a list row's button does
 * (CheckRowClickListener).
 */
public final class ChartRowClickListener implements View.OnClickListener {
    public final ChartSettingsScreen owner;
    public final ChartRowHolder holder;
    public final int mode;

    public ChartRowClickListener(ChartSettingsScreen owner, ChartRowHolder holder, int mode) {
        this.owner = owner;
        this.holder = holder;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        ChartSettingsScreen.showChartOptionDialog(owner, holder.toRow());
    }
}
