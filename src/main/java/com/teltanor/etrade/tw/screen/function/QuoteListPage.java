/*
 * Loads product list entries into the owner's ListView. load cancels any request still running,
 * then attaches a ScreenAdapter for queryKey and an ItemClickDispatcher of kind 18. It then sends
 * the query encoded by BinaryCodec.writeBundle, with a CallbackContext of kind 16 for the reply.
 * refresh only cancels.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.ListView;

import com.teltanor.etrade.tw.R;

import app.autocomplete.ItemClickDispatcher;
import app.codec.ProductListQuery;
import app.chart.util.ScreenAdapter;
import app.codec.BinaryCodec;

public final class QuoteListPage extends BaseListScreen {

    public final BinaryCodec listLoader;
    public final QuoteHolder fundList;
    public final String queryKey;
    public final ProductListQuery request;
    public final ListView listView;

    public QuoteListPage(BaseScreen owner, QuoteHolder fundList, String queryKey, ProductListQuery request) {
        super(owner, 1);
        // One BinaryCodec per page. Both refresh and load cancel it.
        listLoader = new BinaryCodec(getActivity(), owner.host.pageId, 15);
        this.fundList = fundList;
        this.queryKey = queryKey;
        this.request = request;
        // The list is looked up in the owner's view, so that view must already exist when this
        // page is built.
        listView = (ListView) owner.getView().findViewById(R.id.listView);
    }

    @Override
    public final boolean isEnabled() {  return false; }

    @Override
    public final void refresh() {
        listLoader.cancel();
    }

    @Override
    public final void load() {
        listLoader.cancel();
        ScreenAdapter adapter = new ScreenAdapter(this,queryKey,null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ItemClickDispatcher(18,this));
        byte[] body = BinaryCodec.writeBundle(request);
        CallbackContext callback = new CallbackContext(16,this);
        listLoader.send(body, callback);
    }

}
