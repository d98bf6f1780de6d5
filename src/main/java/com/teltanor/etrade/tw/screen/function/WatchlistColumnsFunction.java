/*
 * Edits the column order, column visibility and frozen-column count of one watchlist type, stored
 * in the "Watchlist" shared preferences. listType picks the default and full column tables from
 * AppUtils and the pair of preference keys. loadSettings fills freezeCountInput and a list of
 * IndexedFlag items bound to the draggable column list. saveSettings writes them back as a
 * comma-separated list of "O" (shown) or "X" (hidden) plus the column index. refresh and onPause
 * both save, then dispatch WatchlistSettingChanged when AppUtils.loadWatchlistPreferences returns
 * true. allowBack stops the user leaving while no column is shown.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.autocomplete.ItemClickDispatcher;
import app.developer.ui.ItemSelectedDispatcher;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;
import app.chart.util.EventRelay;

import com.teltanor.component.TouchInterceptor;

import java.util.ArrayList;
import java.util.HashSet;

public class WatchlistColumnsFunction extends BaseScreen
{
    public Spinner typeSpinner;
    public TextView titleView;
    public TouchInterceptor columnList;
    public EditText freezeCountInput;

    /**
     * Starts at -1, which matches no branch, so the constructor's loadSettings blanks the freeze
     * count and empties the list until another type is set.
     */
    public int listType = -1;
    /**
     * Holds IndexedFlag items in display order; null when the current type has no column key.
     */
    public ArrayList columnItems;
    public ItemListAdapter7 columnAdapter;

    public WatchlistColumnsFunction(BasePage context, ViewGroup container)
    {
        super(context, container);
        view = createView();
        loadSettings();
    }
    
    public final void loadSettings()
    {
        // Every local stays null when listType is not 0 to 3.
        int[] defaultColumns = null, allColumns = null;
        String freezeCountKey = null, columnSettingKey = null;
        
        if (listType == 0)
        {
            defaultColumns = AppUtils.stockVisibleColumns;
            allColumns = AppUtils.stockColumns;
            freezeCountKey = "FreezeCount";
            columnSettingKey = "Columns";
        }
        else if (listType == 1)
        {
            defaultColumns = AppUtils.futuresVisibleColumns;
            allColumns = AppUtils.futuresColumns;
            freezeCountKey = "FreezeCountFutures";
            columnSettingKey = "ColumnsFutures";
        }
        else if (listType == 2)
        {
            defaultColumns = AppUtils.optionVisibleColumns;
            allColumns = AppUtils.optionColumns;
            // The option type has no freeze-count key, so its field is left blank and saveSettings
            // writes no count for it.
            columnSettingKey = "ColumnsOption";
        }
        else if (listType == 3)
        {
            defaultColumns = AppUtils.fundVisibleColumns;
            allColumns = AppUtils.fundColumns;
            freezeCountKey = "FreezeCountFund";
            columnSettingKey = "ColumnsFund";
        }
        
        SharedPreferences prefs = host.activity.getSharedPreferences("Watchlist", Context.MODE_PRIVATE);
        
        if (freezeCountKey != null)
        {
            // A missing count defaults to 1.
            int freezeCount = prefs.getInt(freezeCountKey, 1);
            freezeCountInput.setText(Integer.toString(freezeCount));
        }
        else freezeCountInput.setText("");
        
        if (columnSettingKey != null)
        {
            String configuredColumns = prefs.getString(columnSettingKey, null);
            ArrayList items = new ArrayList();
            // Records each index already placed, so the final pass appends only columns that are
            // still missing.
            final HashSet seenColumns = new HashSet();
            
            // handle stored order and show/hide setting
            if (configuredColumns != null)
            {
                // A stored value such as "O3,X7,O1" gives column 3 shown, 7 hidden and 1 shown, in
                // that order.
                String[] columnParts = configuredColumns.split(",");
                
                for (int i = 0; i < columnParts.length; i++)
                {
                    // Parts with any other prefix are ignored, and a non-numeric index is caught
                    // and skipped.
                    try
                    {
                        if (columnParts[i].startsWith("O"))
                        {
                            int columnIndex = Integer.parseInt(columnParts[i].substring(1));
                            items.add(new IndexedFlag(columnIndex, true));
                            seenColumns.add(columnIndex);
                        }
                        else if (columnParts[i].startsWith("X"))
                        {
                            int columnIndex = Integer.parseInt(columnParts[i].substring(1));
                            items.add(new IndexedFlag(columnIndex, false));
                            seenColumns.add(columnIndex);
                        }
                    }
                    catch (Exception e)
                    {
                    }
                }
            }
            else  // handle default order and show/hide setting
            {
                // step1: build a lookup table for visible columns
                final HashSet visibleStockColumns = new HashSet();

                // Defaults take their order from allColumns and their visibility from membership
                // in defaultColumns: all {1,2,3} with defaults {2} gives 1 hidden, 2 shown, 3
                // hidden.
                for (int i = 0; i < defaultColumns.length; i++)
                {
                    visibleStockColumns.add(defaultColumns[i]);
                }

                // step2: use all-columns settings to create list columns
                for (int i = 0; i < allColumns.length; i++)
                {
                    items.add(new IndexedFlag(allColumns[i], visibleStockColumns.contains(allColumns[i])));
                    seenColumns.add(allColumns[i]);
                }
            }
            
            // append columns missing from the stored setting as hidden
            for (int i = 0; i < allColumns.length; i++)
            {
                // A stored "O1" with all columns {1,2} yields 1 shown, then 2 appended as hidden.
                if (!seenColumns.contains(allColumns[i]))
                {
                    items.add(new IndexedFlag(allColumns[i], false));
                }
            }
            
            // bind the column items to the draggable list
            this.columnItems = items;
            this.columnAdapter = new ItemListAdapter7(this, 5);
            columnList.setAdapter(columnAdapter);
            columnList.setOnItemClickListener(new ItemClickDispatcher(5, this));
            columnList.setDropListener(new EventRelay(11, this));
        }
        else
        {
            // A type without a column key leaves the list empty and its adapter removed.
            columnItems = null;
            columnAdapter = null;
            columnList.setAdapter(null);
        }
    }
    
    public final void saveSettings()
    {
        String freezeCountKey = null, columnSettingKey = null;

        if (listType == 0)
        {
            freezeCountKey = "FreezeCount";
            columnSettingKey = "Columns";
        }
        else if (listType == 1)
        {
            freezeCountKey = "FreezeCountFutures";
            columnSettingKey = "ColumnsFutures";
        }
        else if (listType == 2)
        {
            columnSettingKey = "ColumnsOption";
        }
        else if (listType == 3)
        {
            freezeCountKey = "FreezeCountFund";
            columnSettingKey = "ColumnsFund";
        }

        SharedPreferences prefs = host.activity.getSharedPreferences("Watchlist", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        
        if (freezeCountKey != null)
        {
            // Empty or unparsable input is saved as 0.
            int freezeCount = 0;

            try { freezeCount = Integer.parseInt(freezeCountInput.getText().toString()); }
            catch (Exception e) {}

            editor.putInt(freezeCountKey, freezeCount);
        }

        // Assumes loadSettings has already run for the same listType, since columnItems is read
        // here.
        if (columnSettingKey != null)
        {
            boolean hasValue = false;
            String colOrder = "";
            
            for (int i = 0; i < columnItems.size(); i++)
            {
                IndexedFlag columnSetting = (IndexedFlag) columnItems.get(i);
                if (columnSetting.flag) hasValue = true;
                String itemText = (columnSetting.flag ? "O" : "X") + columnSetting.index;
                // Items for column 3 shown and column 7 hidden produce "O3,X7", the format
                // loadSettings reads.
                colOrder = (i != 0) ? colOrder + "," + itemText : itemText;
            }
            
            if (hasValue)
            {
                AppUtils.putStringPref(editor, columnSettingKey, colOrder);
            }
            else
            {
                // no columns are selected
                editor.remove(columnSettingKey);
            }
        }
        
        // commit() writes synchronously before the preferences are reloaded in refresh and
        // onPause.
        editor.commit();
    }

    @Override
    public final boolean allowBack()
    {
        ArrayList items = columnItems;
        // With no column list there is nothing to check, so leaving is allowed.
        if (items == null) return true;
        boolean hasSelection = false;
        
        for (int i = 0, length = items.size(); i < length; i++)
        {
            IndexedFlag setting = (IndexedFlag) items.get(i);
            if (setting.flag) { hasSelection = true; break; }
        }
        
        if (!hasSelection)
        {
            // When no column is shown, an error dialog appears and the screen stays.
            AppUtils.showErrorDialogById(host.activity, 2131689707);
            return false;
        }
        
        return true;
    }

    @Override
    public final View createView()
    {
        View view = LayoutInflater.from(host.activity).inflate(2131492936, container, false);
        typeSpinner = (Spinner) view.findViewById(2131297133);
        titleView = (TextView) view.findViewById(2131297434);
        freezeCountInput = (EditText) view.findViewById(2131296623);
        columnList = (TouchInterceptor) view.findViewById(2131296932);
        // Type changes go through ItemSelectedDispatcher with code 1.
        typeSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(1, this));
        return view;
    }
    
    @Override
    public final void refresh()
    {
        // Saves first so the reload reads the values just written; listeners are notified only
        // when the reload reports a change.
        saveSettings();
        BasePage context = host;
        
        if (AppUtils.loadWatchlistPreferences(context.activity))
        {
            context.handler.dispatch(ActionCode.WatchlistSettingChanged, null);
        }
    }
    
    @Override
    public final void onPause()
    {
        saveSettings();
        BasePage context = host;
        
        if (AppUtils.loadWatchlistPreferences(context.activity))
        {
            context.handler.dispatch(ActionCode.WatchlistSettingChanged, null);
        }
    }
    
    @Override
    public final void onLoad() {}
    
    @Override
    public final void clearData() {}

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data)
    {
        // Open0005 is always consumed, but ActionTask code 10 is posted only while the pending
        // flag is set.
        if (event == ActionCode.Open0005)
        {
            if (this.pending)
                handler.post(new ActionTask(10, this));
            return true;
        }

        return false;
    }

}
