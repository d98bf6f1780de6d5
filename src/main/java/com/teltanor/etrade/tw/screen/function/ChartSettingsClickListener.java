/*
 * Handles clicks on the chart settings screen. Each instance serves one control, and the mode
 * chosen at construction decides what a click does. Modes 1 and 2 store a check box state in the
 * screen's preferences and mark the screen dirty. Mode 3 enables every chart item, and mode 4
 * clears the preferences and restores the default controls. Any other mode treats the clicked view
 * as a chart label: it saves the current list, highlights the label, and builds a new list view
 * from the stored preferences, ordered by the saved selection string. Mode 0 hands control to the
 * screen's release.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.teltanor.component.TouchInterceptor;

import java.util.ArrayList;

import app.chart.util.ChartConfig;
import app.chart.util.IndexSpec;
import app.chart.util.ListFilter;
import app.pages.BasePage;
import app.autocomplete.ItemClickDispatcher;

public final class ChartSettingsClickListener implements View.OnClickListener {

    /**
     * The screen whose preference editor, check boxes, label views and chart list this listener
     * reads and rewrites directly.
     */
    public final ChartSettingsScreen owner;
    /**
     * Selects the branch of onClick. Values 0 to 4 pick fixed actions, and any other value
     * rebuilds the list for the tapped chart label.
     */
    public final int mode;

    public ChartSettingsClickListener(ChartSettingsScreen owner2, int mode) {
        this.mode = mode;
        this.owner = owner2;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                this.owner.release();
                return;
            case 1:
                // commit writes the preference synchronously, and dirty is raised only after that
                // write returns.
                this.owner.prefsEditor.putBoolean("FloatDisplay", this.owner.floatCheck.isChecked());
                this.owner.prefsEditor.commit();
                this.owner.dirty = true;
                return;
            case 2:
                this.owner.prefsEditor.putBoolean("ShowCompleteChart", this.owner.completeCheck.isChecked());
                this.owner.prefsEditor.commit();
                this.owner.dirty = true;
                return;
            case 3:
                this.owner.needsSave = true;
                // Enables every item of the current list in place and marks the list as needing a
                // save; the adapter is then told so the rows redraw.
                Iterable<ListFilter> iterable = this.owner.chartItems;
                for (ListFilter listFilter : iterable) {
                    listFilter.enabled = true;
                }
                this.owner.chartAdapter.notifyDataSetChanged();
                return;
            case 4:
                this.owner.dirty = true;
                this.owner.needsSave = false;
                // Clears every key in the screen's preferences, not only the chart entries, then
                // puts the controls back to their default states.
                this.owner.prefsEditor.clear();
                this.owner.prefsEditor.commit();
                int defaultType = ChartConfig.defaultType;
                this.owner.applyChartType(defaultType);
                // The spinner position is one less than the chart type, so a default type of 1
                // selects position 0.
                this.owner.defaultIndex = defaultType - 1;
                this.owner.chartSpinner.setSelection(this.owner.defaultIndex);
                // performClick runs the first label's own click listener, as a tap on it would.
                this.owner.chartLabels[0].performClick();
                this.owner.floatCheck.setChecked(false);
                this.owner.completeCheck.setChecked(true);
                return;
            default:
                // Stores the list being left before the views are replaced and chartItems is
                // reassigned further down.
                this.owner.saveChartSettings();
                for (View label : this.owner.chartLabels) {
                    label.setBackgroundResource(2131230876);
                }
                // Every label gets the normal background first, and then only the tapped one gets
                // the highlighted background.
                v.setBackgroundResource(2131230877);
                ChartSettingsScreen edit = this.owner;
                // The label's tag carries its chart index as an Integer; the cast fails if a label
                // holds any other kind of tag.
                edit.selectedIndex = (Integer) v.getTag();
                BasePage host = edit.host;
                // Each tap builds a new list view in place of the old one, so its listeners and
                // adapter are attached afresh; chartAdapter stays null until the new adapter is
                // set below.
                TouchInterceptor frame = new TouchInterceptor(host.activity, null);
                frame.prepare();
                edit.chartHost.removeAllViews();
                edit.chartHost.addView(frame, -1, -1);
                edit.chartView = frame;
                edit.chartAdapter = null;
                frame.setDropListener(new CallbackContext(5, edit));
                frame.setOnItemClickListener(new ItemClickDispatcher(11, edit));
                int index = edit.selectedIndex;
                SharedPreferences localSharedPrefs = edit.prefs;
                ArrayList chartSettingsItems;
                // Chart 1 lists the price types and gets a header row; every other chart lists the
                // types in sort order. Each item starts from the stored parameter string for that
                // chart and type, or from the type's default parameters.
                if (index == 1) {
                    int[] chartIds = ChartConfig.chartIds;
                    chartSettingsItems = new ArrayList();
                    for (int type : ChartConfig.priceTypes) {
                        IndexSpec startIndex = (IndexSpec) ChartConfig.indicatorConfigs.get(type);
                        chartSettingsItems.add(new ListFilter(localSharedPrefs.getString(ChartConfig.chartName(1, type), startIndex.defaultParams), type));
                    }
                    // The stored order is a comma-separated list of type ids, kept under a key
                    // built from the chart number, here Chart1. It falls back to the chart's
                    // default selection when no key is stored.
                    String[] split = localSharedPrefs.getString(String.format("Chart%d", Integer.valueOf(1)), (String) ChartConfig.selectParams().get(1)).split(",");
                    // move the saved entries to the front, keeping their saved order
                    for (int i = split.length - 1; i >= 0; i--) {
                        try {
                            // Each entry is a signed type id: a positive id enables the item, and
                            // a negative id moves it but leaves its enabled state as built.
                            // Example with 3,-7,5: the loop moves 5, then 7, then 3 to the front,
                            // giving 3,7,5,… with 3 and 5 enabled. indexOf returns -1 for an id
                            // not in the list, so that entry is ignored.
                            int val = Integer.parseInt(split[i]);
                            int j = chartSettingsItems.indexOf(new ListFilter(Math.abs(val)));
                            if (j >= 0) {
                                ListFilter item = (ListFilter) chartSettingsItems.remove(j);
                                chartSettingsItems.add(0, item);
                                if (val > 0) {
                                    item.enabled = true;
                                }
                            }
                        } catch (Exception e) {
                            // entries that are not numbers are skipped
                        }
                    }
                    Context context = host.activity;
                    // The first item after reordering is shown in a header row. It is always
                    // enabled and checked, its check box cannot be toggled, the row's view
                    // 2131296581 is hidden, and its button shows the item's parameters.
                    View headerView = LayoutInflater.from(context).inflate(2131493276, null);
                    ChartRowHolder holder = new ChartRowHolder();
                    holder.root = headerView;
                    holder.checkBox = (CheckBox) headerView.findViewById(2131296486);
                    holder.paramsButton = (Button) headerView.findViewById(2131296338);
                    headerView.findViewById(2131296581).setVisibility(4);
                    headerView.setTag(holder);
                    ListFilter first = (ListFilter) chartSettingsItems.get(0);
                    IndexSpec firstSpec = ChartConfig.indicatorConfig(first.id);
                    first.enabled = true;
                    holder.checkBox.setText(context.getString(firstSpec.nameRes));
                    holder.checkBox.setChecked(true);
                    holder.checkBox.setClickable(false);
                    holder.paramsButton.setText(first.getLabel(context));
                    holder.item = first;
                    holder.root.setBackgroundColor(-4070675);
                    holder.paramsButton.setOnClickListener(new ChartRowClickListener(edit, holder, 21));
                    edit.chartView.addHeaderView(headerView);
                } else {
                    int[] chartIds = ChartConfig.chartIds;
                    chartSettingsItems = new ArrayList();
                    for (int type2 : ChartConfig.sortOrder) {
                        IndexSpec startIndex2 = (IndexSpec) ChartConfig.indicatorConfigs.get(type2);
                        chartSettingsItems.add(new ListFilter(localSharedPrefs.getString(ChartConfig.chartName(index, type2), startIndex2.defaultParams), type2));
                    }
                    String[] split2 = localSharedPrefs.getString(String.format("Chart%d", Integer.valueOf(index)), (String) ChartConfig.selectParams().get(index)).split(",");
                    // move the saved entries to the front, keeping their saved order
                    for (int i2 = split2.length - 1; i2 >= 0; i2--) {
                        try {
                            int val2 = Integer.parseInt(split2[i2]);
                            int j2 = chartSettingsItems.indexOf(new ListFilter(Math.abs(val2)));
                            if (j2 >= 0) {
                                ListFilter item2 = (ListFilter) chartSettingsItems.remove(j2);
                                chartSettingsItems.add(0, item2);
                                if (val2 > 0) {
                                    item2.enabled = true;
                                }
                            }
                        } catch (Exception e2) {
                            // entries that are not numbers are skipped
                        }
                    }
                }
                edit.chartItems = chartSettingsItems;
                // The adapter mode is 1 for chart 1, which has the header row, and 0 for every
                // other chart.
                CheckableListAdapter adapter = new CheckableListAdapter(edit, edit.selectedIndex == 1 ? 1 : 0);
                edit.chartAdapter = adapter;
                edit.chartView.setAdapter(adapter);
                return;
        }
    }
}
