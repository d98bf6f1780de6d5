/*
 * Shows the result for one selected condition entry. handleEvent stores the OrderKey that arrives
 * with OnIndex. onLoad then finds that code among the type-2 entries of the shared order list,
 * packs the entry's text and flag into one FlagRecord and sends it through topPanel with an
 * ActionCallback2 in mode 0. The constructor creates three codec channels, and cancelRequests
 * stops all of them. refresh, clearData and onAttach each begin with cancelRequests, and onAttach
 * also detaches the adapter and empties the row cache so a new load starts from nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.screen.ActionCode;
import app.list.MultiTypeListAdapter;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.BinaryRecordCodec;
import app.codec.FlagRecord;
import app.pages.BasePage;

import java.util.ArrayList;
import java.util.HashMap;
import app.codec.PacketCodec;
import app.codec.OrderList;
import app.codec.SnapshotRecord;
import data.ListEntry;

public class ConditionResultPage extends BaseScreen {
    public ArrayList items;
    public MultiTypeListAdapter adapter;
    /**
     * Starts as the configured market entry and is replaced only by an OnIndex event. onLoad reads
     * its code, so the lookup follows whichever key arrived last.
     */
    public OrderKey selected = AppConfig.marketWeighted;
    public final PacketCodec topPanel;
    public final PacketCodec sidePanel;
    public final BinaryRecordCodec gridPanel;
    public ListView listView;
    /**
     * Same instance as orderMap, so clearing it in onAttach also empties orderMap.
     */
    public final HashMap cache = new HashMap();
    /** cache under the name the reply steps (ScreenTask2 1/3) keep the rows by. */
    public final HashMap orderMap = cache;

    public ConditionResultPage(BasePage screenContext, final ViewGroup parent, final Object obj) {
        super(screenContext, parent, obj);
        // Each codec is bound to this page's activity and page id, and cancelRequests stops all
        // three together.
        this.topPanel = new PacketCodec(this.host.activity, this.host.pageId, 22);
        this.sidePanel = new PacketCodec(this.host.activity, this.host.pageId, 21);
        this.gridPanel = new BinaryRecordCodec(this.host.activity, this.host.pageId, 6);
        // Built after the codecs so that listView is already set when the constructor returns.
        this.view = createView();
    }

    public final void cancelRequests() {
        this.topPanel.cancel();
        this.sidePanel.cancel();
        this.gridPanel.cancel();
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final View createView() {
        // Inflated with attachToRoot false, so the unattached layout root is returned and the
        // caller places it in the container.
        View viewInflate = LayoutInflater.from(this.host.activity).inflate(2131493028, this.container, false);
        this.listView = (ListView) viewInflate.findViewById(2131296932);
        return viewInflate;
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        if (event != ActionCode.OnIndex) {
            return false;
        }
        // The OnIndex payload must be an OrderKey. The new key only takes effect on the next
        // onLoad.
        this.selected = (OrderKey) data;
        return true;
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final void refresh() {
        cancelRequests();
    }

    /** refresh() under the name the quote panel (QuotePanel.refresh) calls it by. */
    public final void refresh2() {
        refresh();
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final void clearData() {
        cancelRequests();
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final void onAttach() {
        cancelRequests();
        // The adapter is taken off the ListView before the field is dropped, so the list no longer
        // draws from the discarded adapter.
        this.listView.setAdapter(null);
        this.adapter = null;
        this.cache.clear();
        this.items = null;
    }

    @Override // com.teltanor.etrade.tw.screen.function.BaseScreen
    public final void onLoad() {
        String code = this.selected.code;
        OrderList orderBook = AppState.getInstance().dataSource;
        int size = orderBook.items.size();
        String text = "";
        boolean found = false;
        char flag = '\0';
        // Look up the selected code among the type-2 entries
        for (int i = 0; i < size; i++) {
            ListEntry listItem = (ListEntry) orderBook.items.get(i);
            if (listItem.type == 2) {
                ArrayList details = listItem.items;
                int detailCount = details.size();
                // break leaves only this inner loop while the outer loop keeps scanning. If two
                // type-2 groups hold the same code, the last match supplies the text and flag.
                for (int j = 0; j < detailCount; j++) {
                    SnapshotRecord infoEntry = (SnapshotRecord) details.get(j);
                    if (infoEntry.code.equals(code)) {
                        text = infoEntry.text;
                        flag = infoEntry.flag;
                        found = true;
                        break;
                    }
                }
            }
        }
        // When no entry matches the code, onLoad returns without sending any request.
        if (!found) {
            return;
        }
        FlagRecord record = new FlagRecord();
        record.type = (byte) 2;
        record.code = code;
        record.text = text;
        // The char is narrowed to a byte, keeping its low 8 bits: 'A' (65) stays 65, while a char
        // above 255 loses its high bits.
        record.flag = (byte) flag;
        byte[] packed = PacketCodec.packTaggedEntries(new FlagRecord[]{record});
        ActionCallback2 callback = new ActionCallback2(this, 0);
        this.topPanel.send(packed, callback);
    }
}
