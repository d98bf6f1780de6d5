/*
 * Drives a watchlist quote table inside a StockPagerFragment's content view. The constructor
 * configures the list and the add button, then posts a first RefreshTask2. handleEvent clears
 * state and loads rows from a FilteredPagedSource, either directly from its filter or through an
 * encoded request. loadData asks three caches, and a fourth on request, for data on the selected
 * stocks. Each reply goes to its own QuoteGridAdapter mode, and reset cancels all five caches.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.codec.BinaryRecordCodec;
import app.codec.RecordCodec;
import app.codec.OptionMonthGroup;
import app.core.ComponentDispatcher;
import app.screen.ActionCode;
import app.list.ClickHandler;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import refresh.PullMode;
import app.chart.render.FunctionLongClickListener;
import app.chart.util.AppUtils;
import app.chart.util.FilteredPagedSource;

import com.teltanor.component.KGIListView;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;
import java.util.HashMap;
import app.codec.BinaryCodec;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;

public final class WatchlistScreen extends BaseListScreen {

    public final KGIListView listView;
    public final ImageButton addButton;
    public final ConfirmScreen quoteCache;
    public final RecordCodec2 lastCache;
    public final RecordCodec balanceCache;
    public final BinaryRecordCodec rateCache;
    public final ConfirmScreen summaryCache;
    public final FunctionLongClickListener refreshHandler;
    public ArrayList selectedStocks;
    public OrderKey selectedStock;
    public OptionMonthGroup currentWatchlist;
    /**
     * Both are filled by buildCodeIndex: codeValues maps a column position to its id, and
     * codeIndex maps a prefixed key string to that position.
     */
    public int[] codeValues;
    public HashMap codeIndex;
    public HashMap rowIndex;
    public HashMap columnIndex;
    public TextView countText;
    public int selectedIndex;
    /** The hosting screen (= parent), as QuoteGridAdapter reads it. */
    public final Object host;

    public WatchlistScreen(StockPagerFragment centralFeedAdapter) {
        super(centralFeedAdapter, 0);
        host = parent;

        quoteCache = new ConfirmScreen(getActivity(), centralFeedAdapter.host.pageId, 26);
        rateCache = new BinaryRecordCodec(getActivity(), centralFeedAdapter.host.pageId, 6);
        balanceCache = new RecordCodec(getActivity(), centralFeedAdapter.host.pageId, 6);
        lastCache = new RecordCodec2(getActivity(), centralFeedAdapter.host.pageId, 6);
        summaryCache = new ConfirmScreen(getActivity(), centralFeedAdapter.host.pageId, 26);
        selectedIndex = -1;

        // Mode 6 handles list actions and mode 0 builds cells. The other modes serve as reply
        // callbacks further down.
        QuoteGridAdapter rowBuilder = new QuoteGridAdapter(this, 6);
        QuoteGridAdapter cellBuilder = new QuoteGridAdapter(this, 0);
        refreshHandler = new FunctionLongClickListener(4, this);

        View panel = centralFeedAdapter.getContentView();
        addButton = (ImageButton) panel.findViewById(R.id.btn_add);
        listView = (KGIListView) panel.findViewById(R.id.listview);
        View pager = (Pagination2) panel.findViewById(R.id.pagination);
        View sortBar = (LinearLayout) panel.findViewById(R.id.ll_sort);
        buildCodeIndex();

        addButton.setVisibility(View.VISIBLE);
        pager.setVisibility(View.GONE);
        sortBar.setVisibility(View.GONE);
        addButton.setImageResource(R.drawable.btn_number_pad);
        // The add button starts disabled and tagged "+", and handleEvent disables it again on each
        // new load.
        addButton.setTag("+");
        addButton.setEnabled(false);
        addButton.setOnClickListener(new ClickHandler(19, this));

        listView.setBody(null);
        listView.clearHeader();
        listView.setDrawHeaderBackground(false);
        listView.setOnActionListener(rowBuilder);
        listView.setFreezeCount(0);
        listView.setEnableUnselect(false);
        listView.setEnableSelectTheSameItem(true);
        listView.setEnableSort(false);
        listView.setCellMargin(AppUtils.dpToPx(getContext(), 1));
        listView.setBuilder(cellBuilder);
        listView.reloadHeader();
        listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
        listView.post(new RefreshTask2(this, 0));
    }

    @Override
    public final void handleEvent(CopyItem event) {
        // parent must be a BaseScreen. The OnStock screen is opened before the watchlist state is
        // cleared.
        BaseScreen screen = (BaseScreen) parent;
        screen.openScreen(screen, ActionCode.OnStock, null);

        selectedStock = null;
        // Pending requests on all five caches are cancelled, and the selection and rowIndex start
        // fresh before the new rows load.
        reset();
        addButton.setEnabled(false);
        selectedIndex = -1;
        rowIndex = new HashMap();
        FilteredPagedSource source = (FilteredPagedSource) event.payload;
        QuoteGridAdapter adapter = new QuoteGridAdapter(this, 1);

        // A source that already carries filter data fills the adapter at once without a request.
        // Otherwise its fields are encoded and sent through its own requestSender, and the
        // ComponentDispatcher passes the reply to adapter mode 1.
        if (source.filter != null) {
            adapter.setData(source.filter);
            return;
        }

        byte[] encoded = BinaryCodec.writeRecord(source.sortOrder, source.keyword, source.separator, source.offset);
        ComponentDispatcher dispatcher = new ComponentDispatcher(source, adapter, 22, false);
        source.requestSender.send(encoded, dispatcher);
    }

    @Override
    public final boolean handleAction(ActionCode action, Object payload) {
        // Rebuilds the column index and header, then shows currentWatchlist's rows and count.
        // countText and currentWatchlist must already be set. The method returns false in every
        // case.
        if (action == ActionCode.WatchlistSettingChanged) {
            listView.setBody(null);
            listView.clearHeader();
            buildCodeIndex();
            listView.reloadHeader();
            countText.setText(getContext().getString(R.string.size_stock, currentWatchlist.count));
            listView.setBody(currentWatchlist.rows);
            listView.post(new RefreshTask2(this, 1));
        }

        return false;
    }

    @Override
    public final void clear() {
        // Reloads without the summary request.
        loadData(false);
    }

    @Override
    public final void reset() {
        quoteCache.cancel();
        rateCache.cancel();
        balanceCache.cancel();
        lastCache.cancel();
        summaryCache.cancel();
    }

    /**
     * Lays the columns out as a mirror around a center id of 16. With optLen n, codeValues has
     * 2n+1 slots: "C" ids fill positions n-1 down to 0, 16 sits at n, and "P" ids fill n+1 up to
     * 2n. If columnIdsOption held 5, 7, 9, codeValues would be {9, 7, 5, 16, 5, 7, 9}, and
     * codeIndex would map C5 to 2, C9 to 0, 16 to 3 and P9 to 6. A repeated id keeps the position
     * of its last occurrence.
     */
    public final void buildCodeIndex() {
        codeIndex = new HashMap();
        int optLen = AppUtils.columnIdsOption.length;
        codeValues = new int[(optLen * 2) + 1];

        for (int idx = 0; idx < optLen; ++idx) {
            int targetIdx = optLen - idx - 1;
            codeIndex.put("C" + AppUtils.columnIdsOption[idx], targetIdx);
            codeValues[targetIdx] = AppUtils.columnIdsOption[idx];
        }

        codeIndex.put("16", optLen);
        codeValues[optLen] = 16;

        for (int idx = 0; idx < optLen; ++idx) {
            int targetIdx = optLen + 1 + idx;
            codeIndex.put("P" + AppUtils.columnIdsOption[idx], targetIdx);
            codeValues[targetIdx] = AppUtils.columnIdsOption[idx];
        }
    }

    public final void loadData(boolean clearFirst) {
        // Nothing is sent when the selection is null or empty. The elements must be OrderKey
        // objects, because two encoders copy them into OrderKey arrays.
        if (selectedStocks == null || selectedStocks.isEmpty()) {
            return;
        }

        // The same stock list is sent in three encodings, one per cache, and the replies return to
        // QuoteGridAdapter modes 2, 3 and 4.
        byte[] body = BinaryRecordCodec.encodeList(selectedStocks);
        rateCache.send(body, new QuoteGridAdapter(this, 2));
        body = RecordCodec.encodeSlotsAlt((OrderKey[]) selectedStocks.toArray(new OrderKey[0]));
        balanceCache.send(body, new QuoteGridAdapter(this, 3));
        body = ConfirmScreen.encodeCodePairs((OrderKey[]) selectedStocks.toArray(new OrderKey[0]));
        quoteCache.send(body, new QuoteGridAdapter(this, 4));

        // With clearFirst set to true, the current watchlist's kind and code also go to
        // summaryCache, which replies to mode 5. currentWatchlist must then be set.
        if (clearFirst) {
            body = ConfirmScreen.encodeCodePairs(new OrderKey[]{new OrderKey(currentWatchlist.kind, currentWatchlist.code)});
            summaryCache.send(body, new QuoteGridAdapter(this, 5));
        }
    }
}
