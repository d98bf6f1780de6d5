/*
 * One click handler shared by many list screens, where kind names the adapter type the clicked
 * list holds. For kinds 0 to 11 it writes the clicked position into that adapter's selected-index
 * field and calls notifyDataSetChanged, so the adapter's getView can redraw the highlight. The
 * adapter installed on the list must match kind, or the cast throws ClassCastException. Kind 12
 * and any other value instead mark the row checked on the ListView itself.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public final class ItemSelectListener2 implements AdapterView.OnItemClickListener {

    /**
     * Fixed at construction; picks the branch in onItemClick for every click on the list this
     * listener is attached to.
     */
    public final int kind;

    public ItemSelectListener2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, final int pos, long id) {
        // Only pos is used; the clicked view and id are ignored, so the stored index is always the
        // adapter position.
        switch (kind) {
            case 0:
                // For example, tapping the third row of a MonthAdapter3 list sets selectedIndex to
                // 2, and the redraw lets the adapter show that row as chosen.
                MonthAdapter3 adapter3 = ((MonthAdapter3) adapterView.getAdapter());
                adapter3.selectedIndex = pos;
                adapter3.notifyDataSetChanged();
                return;
            case 1:
                MonthPickerAdapter monthAdapter = ((MonthPickerAdapter) adapterView.getAdapter());
                monthAdapter.selectedPosition = pos;
                monthAdapter.notifyDataSetChanged();
                return;
            case 2:
                MonthAdapter monthAdapter2 = ((MonthAdapter) adapterView.getAdapter());
                monthAdapter2.selectedIndex = pos;
                monthAdapter2.notifyDataSetChanged();
                return;
            case 3:
                MonthListAdapter adapter = (MonthListAdapter) adapterView.getAdapter();
                adapter.selectedPosition = pos;

                adapter.notifyDataSetChanged();
                return;
            case 4:
                PriceListAdapter priceListAdapter = (PriceListAdapter) adapterView.getAdapter();
                priceListAdapter.selectedPosition = pos;

                priceListAdapter.notifyDataSetChanged();
                return;
            case 5:
                CallPutAdapter callPutAdapter = (CallPutAdapter) adapterView.getAdapter();
                callPutAdapter.selectedIndex = pos;

                callPutAdapter.notifyDataSetChanged();
                return;
            case 6:
                MonthWeekAdapter weekAdapter = (MonthWeekAdapter) adapterView.getAdapter();
                weekAdapter.selectedIndex = pos;

                weekAdapter.notifyDataSetChanged();
                return;
            case 7:
                PriceListAdapter2 priceListAdapter2 = (PriceListAdapter2) adapterView.getAdapter();
                priceListAdapter2.selectedPosition = pos;

                priceListAdapter2.notifyDataSetChanged();
                return;
            case 8:
                FundTypeAdapter typeAdapter = (FundTypeAdapter) adapterView.getAdapter();
                typeAdapter.selectedIndex = pos;
                typeAdapter.notifyDataSetChanged();
                return;
            case 9:
                MonthAdapter2 monthAdapter3 = (MonthAdapter2) adapterView.getAdapter();
                monthAdapter3.selectedPosition = pos;
                monthAdapter3.notifyDataSetChanged();
                return;
            case 10:
                PriceListAdapter3 priceListAdapter3 = (PriceListAdapter3) adapterView.getAdapter();
                priceListAdapter3.selected = pos;
                priceListAdapter3.notifyDataSetChanged();
                return;
            case 11:
                CallPutAdapter2 callPutAdapter2 = (CallPutAdapter2) adapterView.getAdapter();
                callPutAdapter2.selected = pos;
                callPutAdapter2.notifyDataSetChanged();
                return;
            case 12:
                // setItemChecked follows the ListView's choice mode: in single-choice mode it
                // unchecks the former row, and with choice mode none it has no effect.
                // invalidateViews then redraws the visible rows so their checked look updates.
                ListView mainListView = (ListView) adapterView;
                mainListView.setItemChecked(pos, true);
                mainListView.invalidateViews();
                return;
            default:
                // Same handling as kind 12, so any kind above 12, or a negative one, behaves the
                // same way.
                ListView listView = (ListView) adapterView;
                listView.setItemChecked(pos, true);
                listView.invalidateViews();
        }
    }
}
