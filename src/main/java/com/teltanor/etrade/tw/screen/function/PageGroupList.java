/*
 * Edits the favorite groups. Each group in the shared connector becomes an ItemState row in a
 * drag-sortable list, shown with a count label and a confirm button. saveRows sends an update
 * ("U") request: all rows, renumbered by position, when hasChanges is set, and otherwise only rows
 * flagged changed. Results go to MultiBinder or FunctionScreenHelper respectively. When there is
 * nothing to send, notifyFavoritesChanged dispatches MyFavoriteGroupChanged if needsRefresh is
 * set. refresh and onPause both save, and allowBack blocks leaving while a changed row has a blank
 * name.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.teltanor.component.TouchInterceptor;

import java.util.ArrayList;
import java.util.Iterator;

import app.dispatch.FunctionScreenHelper;
import app.dispatch.MultiBinder;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;
import app.chart.util.EventRelay;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.list.ClickHandler;
import app.codec.WatchlistGroup;
import app.autocomplete.DispatchingTextWatcher;
import app.codec.RecordCodec2;

public class PageGroupList extends BaseScreen {

    public EditText countLabel;
    public Button confirmButton;
    public TouchInterceptor dragList;
    public ItemListAdapter7 listAdapter;

    public ArrayList rows;
    public byte rowState = (byte) 1;
    public boolean hasChanges = false;
    public boolean needsRefresh = false;
    public final String countPrefix = this.host.activity.getString(2131691844);

    public PageGroupList(BasePage ctx, ViewGroup container) {
        super(ctx, container);
        this.view = this.createView();
    }

    public final void notifyFavoritesChanged() {
        // needsRefresh is cleared after dispatching, so repeated calls send the event only once
        // until the flag is set again.
        if (this.needsRefresh) {
            this.host.handler.dispatch(ActionCode.MyFavoriteGroupChanged, null);
            this.needsRefresh = false;
        }
    }

    public final void saveRows() {
        ArrayList txResults;
        ArrayList txChanged;
        // With hasChanges set, every row is sent, not only the edited ones.
        if (this.hasChanges) {
            txResults = new ArrayList();
            txChanged = new ArrayList();
            int n = this.rows.size();
            for (int i = 0; i < n; i++) {
                ItemState row = (ItemState) this.rows.get(i);
                WatchlistGroup newItem = row.item.copy();
                newItem.name = row.text;
                // Position is 1-based: the row at index 2 is sent with total 3.
                newItem.total = i + 1;
                txResults.add(newItem);
                txChanged.add(row);
            }
            if (!txResults.isEmpty()) {
                EventRelay txListener = new EventRelay(3);
                RecordCodec2 parser = new RecordCodec2(this.host.activity, this.host.pageId, 16);
                parser.send(RecordCodec2.encodeGroups(AppState.getInstance().accountId,
                        "U", (WatchlistGroup[]) txResults.toArray(new WatchlistGroup[0]), 1),
                        new MultiBinder(this, parser, txListener, txResults, txChanged));
            } else {
                this.notifyFavoritesChanged();
                // This is reached only when there are no rows; the flag is cleared here because no
                // request will go out.
                this.hasChanges = false;
            }
        } else {
            txResults = new ArrayList();
            txChanged = new ArrayList();
            Iterator rowIter = this.rows.iterator();
            while (rowIter.hasNext()) {
                ItemState row = (ItemState) rowIter.next();
                // Only rows flagged changed are sent, each carrying its edited text as the name;
                // total is left as copied.
                if (row.changed) {
                    WatchlistGroup newItem = row.item.copy();
                    newItem.name = row.text;
                    txResults.add(newItem);
                    txChanged.add(row);
                }
            }
            if (!txResults.isEmpty()) {
                RecordCodec2 parser = new RecordCodec2(this.host.activity, this.host.pageId, 16);
                parser.send(RecordCodec2.encodeGroups(AppState.getInstance().accountId,
                        "U", (WatchlistGroup[]) txResults.toArray(new WatchlistGroup[0]), 1),
                        new FunctionScreenHelper(this, parser, txResults, txChanged));
            } else {
                this.notifyFavoritesChanged();
            }
        }
    }

    public final void updateCount(boolean hasExtraRow) {
        // The label shows the prefix plus the row count, plus one when hasExtraRow is true: five
        // rows with true display the prefix followed by 6.
        this.countLabel.setText(this.countPrefix + (this.rows.size() + (hasExtraRow ? 1 : 0)));
    }

    @Override
    public final boolean allowBack() {
        // This stays true unless some changed row has a name that is empty after trimming. The
        // first such row stops the scan and shows the error dialog.
        boolean hasEmptyName = true;
        ArrayList rows = this.rows;
        int n = rows.size();
        for (int i = 0; i < n; i++) {
            ItemState row = (ItemState) rows.get(i);
            if (row.changed && row.text.trim().equals("")) {
                hasEmptyName = false;
                break;
            }
        }
        if (!hasEmptyName) {
            AppUtils.showErrorDialogById(this.host.activity, 2131689704);
        }
        return hasEmptyName;
    }

    @Override
    public final View createView() {
        View v = LayoutInflater.from(this.host.activity).inflate(2131492933, this.container, false);
        this.countLabel = (EditText) v.findViewById(2131296624);
        this.confirmButton = (Button) v.findViewById(2131296417);
        this.dragList = (TouchInterceptor) v.findViewById(2131296932);
        this.rows = new ArrayList();
        // Builds one row per group in the shared connector list, in the same order.
        ArrayList stocks = AppState.getInstance().connector.items;
        int n = stocks.size();
        for (int i = 0; i < n; i++) {
            this.rows.add(new ItemState((WatchlistGroup) stocks.get(i)));
        }
        this.listAdapter = new ItemListAdapter7(this, 1);
        this.dragList.setAdapter(this.listAdapter);
        this.dragList.setDropListener(new EventRelay(7, this));
        this.countLabel.addTextChangedListener(new DispatchingTextWatcher(6, this));
        this.confirmButton.setOnClickListener(new ClickHandler(10, this));
        // The initial count excludes any extra row.
        this.updateCount(false);
        return v;
    }

    @Override
    public final void refresh() {
        this.saveRows();
    }

    @Override
    public final void onPause() {
        this.saveRows();
        ArrayList rows = this.rows;
        int n = rows.size();
        // After saving, every row is deselected and the list is redrawn, so the page reopens with
        // nothing selected.
        for (int i = 0; i < n; i++) {
            ((ItemState) rows.get(i)).selected = false;
        }
        this.listAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void clearData() {
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        if (event == ActionCode.Open0004 || event == ActionCode.Open0604) {
            // The ActionTask is posted only while pending is set, but the event is consumed either
            // way.
            if (this.pending) {
                this.handler.post(new ActionTask(9, this));
            }
            return true;
        }
        return false;
    }
}
