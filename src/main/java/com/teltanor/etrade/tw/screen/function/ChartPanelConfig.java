package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.content.SharedPreferences;

import app.chart.util.AppUtils;
import app.chart.util.ChartConfig;
import app.chart.util.IndexSpec;

/**
 * What one pane of ChartFunction's rack shows: its chart number (id, 1 = the price chart), its
 * share of the rack's height (weight) and its indicators (indexes). indexes is read from the
 * settings ChartSettingsScreen saves: "Chart<id>" lists the indicator types in order (a negative
 * type is switched off) and "Chart<id>_<type>" holds a type's parameters. Each switched-on type
 * gives one ';'-separated part "type,param1,param2,...", which ChartPanel hands to the type's
 * Function_5000_Helper_Index (a touch pages through the parts); a type ChartConfig names no helper
 * for goes on the part before it, whose helper reads it (the price chart's "1,0,1001,5,10,..."). Without saved
 * settings the defaults of ChartConfig apply.
 */
public final class ChartPanelConfig {
    public final int id;
    public final int weight;
    public final String indexes;

    public ChartPanelConfig(Activity activity, int id, int weight) {
        this.id = id;
        this.weight = weight;
        SharedPreferences prefs = activity.getSharedPreferences(AppUtils.prefsName(), 0);
        Object defaults = ChartConfig.selectParams().get(id);
        String order = prefs.getString(String.format("Chart%d", id), defaults == null ? "" : (String) defaults);
        StringBuilder parts = new StringBuilder();
        for (String token : order.split(",")) {
            int type;
            try {
                type = Integer.parseInt(token.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            if (type <= 0) {
                continue;
            }
            IndexSpec spec = ChartConfig.getConfig(type);
            String params = prefs.getString(ChartConfig.chartName(id, type), spec == null ? "" : spec.defaultParams);
            if (parts.length() > 0) {
                // a type without a helper of its own (1001, the price chart's moving averages) is read by the part before it
                parts.append(spec != null && spec.className == null ? ',' : ';');
            }
            parts.append(type);
            if (params != null && params.length() > 0) {
                parts.append(',').append(params);
            }
        }
        this.indexes = parts.toString();
    }
}
