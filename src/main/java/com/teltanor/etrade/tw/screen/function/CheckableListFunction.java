/*
 * Shows a list of checkable rows in one of two modes and returns the checked values to a caller.
 * The mode decides which adapter and item-click handler load installs and which click action the
 * select-all button sends. refresh removes the adapter and cancels the record loader; isEnabled
 * then sees the mode's adapter missing and clicks row 0. The static submit methods collect the
 * checked rows into a PagedList that also records which one is first, pass it to the config
 * callback, and then either dismiss dialogs or close the host.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListView;

import app.codec.RecordCodec;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import app.chart.util.PagedList;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

public final class CheckableListFunction extends BaseListScreen {

    /**
     * 0 selects the option adapter; 1 and every other value select the item adapter.
     */
    public final int mode;
    public int position;

    public final ImageButton selectAllButton;
    public final ListView listView;
    public final RecordCodec loader;
    public final QuoteHolder config;

    public CheckableListFunction(BaseScreen owner, QuoteHolder config, int mode) {

        super(owner, 1);
        this.mode = mode;
        this.position = 0;
        // The last argument selects what the record codec loads.
        this.loader = new RecordCodec(getActivity(), owner.host.pageId, 16);
        this.config = config;
        this.listView = (ListView) owner.getContentView().findViewById(R.id.lv);
        // Only the click action differs between the branches: 27 for mode 1, and 25 for any other
        // mode, including 0.
        if (mode == 1) {
            selectAllButton = (ImageButton) owner.getContentView().findViewById(R.id.ibtn_selectall);
            selectAllButton.setOnClickListener(new ClickDispatcher2(27, this));
        } else {
            selectAllButton = (ImageButton) owner.getContentView().findViewById(R.id.ibtn_selectall);
            selectAllButton.setOnClickListener(new ClickDispatcher2(25, this));
        }
    }

    @Override
    public final void load() {
        switch(mode) {
            case 0:
                // Select-all starts disabled on every load and the position is reset to 0.
                selectAllButton.setEnabled(false);
                position = 0;
                listView.setAdapter(new OptionListAdapter(this));
                listView.setOnItemClickListener(new ItemClickHandler(this, 0));
                break;
            case 1:
            default:
                selectAllButton.setEnabled(false);
                position = 0;
                listView.setAdapter(new ItemListAdapter3(this));
                listView.setOnItemClickListener(new ListItemClickHandler(this, 0));
                break;
        }
    }

    /**
     * Returns true after clicking row 0 when the mode's adapter is not installed, which is the
     * case after refresh. Returns false when the adapter is already in place.
     */
    @Override
    public final boolean isEnabled() {
        switch(mode) {
            case 0:
                ListView listView = this.listView;
                if (!(listView.getAdapter() instanceof OptionListAdapter)) {
                    listView.performItemClick(null, 0, 0);
                    return true;
                }
                return false;
            case 1:
            default:
                ListView listView1 = this.listView;
                if (!(listView1.getAdapter() instanceof ItemListAdapter3)) {
                    listView1.performItemClick(null, 0, 0);
                    return true;
                }
                return false;
        }
    }

    @Override
    public final void refresh() {
        listView.setAdapter(null); // the next category's page shows alone
        switch(mode) {
            case 0:
                loader.cancel();
                break;
            case 1:
            default:
                loader.cancel();
                break;
        }
    }

    /**
     * Collects the values of dirty-flagged rows, skipping row 0. firstPosition is the index in the
     * result list of the designated row. Example: rows 2 and 4 are flagged and row 4 is
     * designated, giving [row 2, row 4] with firstPosition 1. If the designated row is not
     * flagged, firstPosition stays 0.
     */
    public static void submitCheckedOptions(CheckableListFunction screen, ValueHolder3 checkFlagDesignatedAsFirst) {
        ArrayList<OrderKey> codeList = new ArrayList<OrderKey>();
        int firstPosition = 0;
        AdapterView<ListAdapter> listView = screen.listView;
        for (int i = 1, size = listView.getCount(); i < size; i++) {
            ValueHolder3 checkFlag = (ValueHolder3) listView.getItemAtPosition(i);
            if (checkFlag.dirty) {
                codeList.add((OrderKey) checkFlag.value);
                if (checkFlagDesignatedAsFirst == checkFlag) {
                    firstPosition = codeList.size() - 1;
                }
            }
        }
        PagedList holder = new PagedList(codeList, firstPosition);
        // The callback receives the selection before the dialogs are dismissed or the host is
        // closed.
        if (screen.config.callback != null) {
            screen.config.callback.onSelected(holder);
        }
        if (screen.config.listener != null) {
            screen.config.listener.dismissDialogs();
        } else {
            ((BaseScreen) screen.host).close();
        }
    }

    /**
     * Same as submitCheckedOptions, but it reads the checked flag of FlaggedValue rows.
     */
    public static void submitCheckedItems(CheckableListFunction screen, FlaggedValue checkFlagDesignatedAsFirst) {
        ArrayList<OrderKey> codeList = new ArrayList<OrderKey>();
        int firstPosition = 0;
        AdapterView<ListAdapter> listView = screen.listView;
        for (int i = 1, size = listView.getCount(); i < size; i++) {
            FlaggedValue checkFlag = (FlaggedValue) listView.getItemAtPosition(i);
            if (checkFlag.checked) {
                codeList.add((OrderKey) checkFlag.value);
                if (checkFlagDesignatedAsFirst == checkFlag) {
                    firstPosition = codeList.size() - 1;
                }
            }
        }
        PagedList holder = new PagedList(codeList, firstPosition);
        if (screen.config.callback != null) {
            screen.config.callback.onSelected(holder);
        }
        // With no listener the host screen itself is closed instead.
        if (screen.config.listener != null) {
            screen.config.listener.dismissDialogs();
        } else {
            ((BaseScreen) screen.host).close();
        }
    }
}
