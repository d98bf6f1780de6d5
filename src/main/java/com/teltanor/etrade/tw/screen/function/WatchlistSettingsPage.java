/*
 * Edits the watchlist's freeze count and column layout, kept in the "Watchlist" SharedPreferences.
 * loadSettings fills the count field and the column list from saved values or from defaults.
 * saveSettings writes them back in list order. refresh and onPause both save first, then dispatch
 * WatchlistSettingChanged only when AppUtils.loadWatchlistPreferences returns true. Only type 0
 * has preference keys; any other type leaves the field blank and the list without an adapter.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.autocomplete.ItemClickDispatcher;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;
import app.chart.util.EventRelay;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.developer.ui.ItemSelectedDispatcher;
import text.StringJoiner;

import com.teltanor.component.TouchInterceptor;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class WatchlistSettingsPage extends BaseScreen {
    /**
     * Ordered IndexedFlag2 entries, each a column index and a visible flag. The list order is the
     * saved column order, and the field is null when the current type has no keys.
     */
    public ArrayList columns;
    public ItemListAdapter7 columnAdapter;
    public EditText freezeCountInput;
    public TouchInterceptor columnList;
    public Spinner spinner;
    /**
     * Starts at -1, so the loadSettings call in the constructor finds no keys and shows no
     * columns.
     */
    public int type = -1;

    public WatchlistSettingsPage(BasePage screenContext, ViewGroup viewGroup) {
        super(screenContext, viewGroup);
        // The view must exist before loadSettings runs, because loadSettings writes into
        // freezeCountInput and columnList.
        this.view = this.createView();
        this.loadSettings();
    }

    public final void loadSettings() {
        int[] columnValue;
        int[] availableColumns;
        String freezeCountKey;
        String columnsConfigKey;
        if (this.type == 0) {
            columnValue = AppUtils.fundVisibleColumns;
            availableColumns = AppUtils.defaultColumnsTrade;
            freezeCountKey = "FreezeCountFund";
            columnsConfigKey = "ColumnsFund";
        } else {
            columnsConfigKey = null;
            availableColumns = null;
            freezeCountKey = null;
            columnValue = null;
        }
        String key;
        ArrayList arrayList;
        HashSet activeColumns;
        int i;
        SharedPreferences preferences = this.host.activity.getSharedPreferences("Watchlist", 0);
        if (freezeCountKey != null) {
            // Defaults to 1 when the key has never been saved.
            int freezeCount = preferences.getInt(freezeCountKey, 1);
            this.freezeCountInput.setText(Integer.toString(freezeCount));
        } else {
            this.freezeCountInput.setText("");
        }

        if (columnsConfigKey != null) {
            String config = preferences.getString(columnsConfigKey, null);
            arrayList = new ArrayList<>();
            activeColumns = new HashSet();
            if (config != null) {
                // Each entry is "O<column>" when visible or "X<column>" when hidden
                String[] columnStatus = config.split(",");
                for(i = 0; i < columnStatus.length; ++i) {
                    try {
                        // Entries with any other first letter, or whose number fails to parse, are
                        // dropped. For example, "O3,X7,Q2,Oa" keeps column 3 visible and column 7
                        // hidden.
                        key = columnStatus[i];
                        int colIndex;
                        if (key.startsWith("O")) {
                            colIndex = Integer.parseInt(columnStatus[i].substring(1));
                            arrayList.add(new IndexedFlag2(colIndex, true));
                            activeColumns.add(colIndex);
                        } else if (key.startsWith("X")) {
                            colIndex = Integer.parseInt(columnStatus[i].substring(1));
                            arrayList.add(new IndexedFlag2(colIndex, false));
                            // Hidden columns are recorded as well, so the fill-in pass below does
                            // not add them a second time.
                            activeColumns.add(colIndex);
                        }
                    } catch (Exception e) {
                    }
                }
            } else {
                // With no saved config, every available column is listed in default order, visible
                // only if it is in fundVisibleColumns.
                HashSet defaultVisible = new HashSet();
                for(int j = 0; j < columnValue.length; ++j) {
                    defaultVisible.add(columnValue[j]);
                }

                for(i = 0; i < availableColumns.length; ++i) {
                    arrayList.add(new IndexedFlag2(availableColumns[i], defaultVisible.contains(availableColumns[i])));
                    activeColumns.add(availableColumns[i]);
                }
            }

            // Any available column the saved config does not mention is appended at the end,
            // hidden.
            for(i = 0; i < availableColumns.length; ++i) {
                if (!activeColumns.contains(availableColumns[i])) {
                    arrayList.add(new IndexedFlag2(availableColumns[i], false));
                }
            }

            this.columns = arrayList;
            this.columnAdapter = new ItemListAdapter7(this, 6);
            this.columnList.setAdapter(this.columnAdapter);
            this.columnList.setOnItemClickListener(new ItemClickDispatcher(6, this));
            this.columnList.setDropListener(new EventRelay(12, this));
        } else {
            // The previous type's list is dropped so that no stale columns stay on screen.
            this.columns = null;
            this.columnAdapter = null;
            this.columnList.setAdapter(null);
        }

    }

    public final void saveSettings() {
        String freezeCountKey;
        String columnsConfigKey;
        if (this.type == 0) {
            freezeCountKey = "FreezeCountFund";
            columnsConfigKey = "ColumnsFund";
        } else {
            columnsConfigKey = null;
            freezeCountKey = null;
        }

        SharedPreferences.Editor editor = this.host.activity.getSharedPreferences("Watchlist", 0).edit();
        if (freezeCountKey != null) {
            int freezeCount = 0;

            try {
                // An empty or non-numeric field stores 0 rather than keeping the old value; "abc",
                // for example, saves 0.
                freezeCount = Integer.parseInt(this.freezeCountInput.getText().toString());
            } catch (Exception e) {
            }

            editor.putInt(freezeCountKey, freezeCount);
        }

        if (columnsConfigKey != null) {
            String config = "";
            int visibleCount = 0;

            // Writes the columns in list order as comma-joined entries. Visible 3 followed by
            // hidden 7 gives "O3,X7", the format loadSettings parses.
            for(int i = 0; i < this.columns.size(); ++i) {
                IndexedFlag2 flag = (IndexedFlag2)this.columns.get(i);
                if (flag.flag) {
                    ++visibleCount;
                }

                StringBuilder builder = new StringBuilder();
                builder.append(flag.flag ? "O" : "X");
                builder.append(flag.index);
                String status = builder.toString();
                if (i != 0) {
                    config = StringJoiner.join(config, ",", status);
                } else {
                    config = status;
                }
            }

            // With no visible column the key is removed, so the next load falls back to the
            // default layout.
            if (visibleCount > 0) {
                AppUtils.putStringPref(editor, columnsConfigKey, config);
            } else {
                editor.remove(columnsConfigKey);
            }
        }

        // commit writes synchronously, so the values are stored before loadWatchlistPreferences
        // runs in refresh and onPause.
        editor.commit();
    }

    @Override
    public final boolean allowBack() {
        // With no column list, back is always allowed. Otherwise at least one column must be
        // visible, and an error dialog is shown when none is.
        if (this.columns == null) {
            return true;
        } else {
            boolean hasVisibleColumns = false;
            Iterator iterator = this.columns.iterator();

            while(iterator.hasNext()) {
                if (((IndexedFlag2)iterator.next()).flag) {
                    hasVisibleColumns = true;
                    break;
                }
            }

            if (!hasVisibleColumns) {
                AppUtils.showErrorDialogById(this.host.activity, 2131689707);
            }

            return hasVisibleColumns;
        }
    }

    @Override
    public final View createView() {
        View view = LayoutInflater.from(this.host.activity).inflate(R.layout.layout_030401, this.container, false);
        this.spinner = view.findViewById(R.id.sp030401_type);
        TextView label = view.findViewById(R.id.tv030401_pinNum);
        this.freezeCountInput = view.findViewById(R.id.et030401_pinNum);
        this.columnList = view.findViewById(R.id.ti030401);
        // Spinner selections go through an ItemSelectedDispatcher with code 2.
        this.spinner.setOnItemSelectedListener(new ItemSelectedDispatcher(2, this));
        return view;
    }

    @Override
    public final void refresh() {
        this.saveSettings();
        BasePage context = this.host;
        // Other screens are told of the change only when loadWatchlistPreferences returns true.
        if (AppUtils.loadWatchlistPreferences(context.activity)) {
            context.handler.dispatch(ActionCode.WatchlistSettingChanged, (Object)null);
        }
    }

    @Override
    public final void onPause() {
        this.saveSettings();
        BasePage context = this.host;
        if (AppUtils.loadWatchlistPreferences(context.activity)) {
            context.handler.dispatch(ActionCode.WatchlistSettingChanged, (Object)null);
        }
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode screenEvent, Object obj) {
        if (screenEvent == ActionCode.Open0605) {
            // Open0605 is always consumed, but an ActionTask with code 12 is posted only while
            // pending is set.
            if (this.pending) {
                this.handler.post(new ActionTask(12, this));
            }

            return true;
        } else {
            return false;
        }

    }
}
