/*
 * Connects a stop-condition screen to its search dialog, its quote paging, the unit spinner and
 * server replies. onShow opens a search dialog whose result comes back through PageEventListener2
 * kind 2. onHide and onDismiss step host.quoteList back or forward. onPageLoaded fills unitSpinner
 * from the loaded OrderKey list. accept and onReply hand their payload to ResponseTask4 on the
 * main thread, and onError closes the host's progress dialog.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Dialog;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import app.chart.util.PageLoadCallback;
import app.chart.util.PagedList;
import app.chart.util.ValueCallback;
import thread.ThreadUtil;
import app.dispatch.FunctionScreenHelper;
import app.net.message.Packet;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import app.list.PanelCallbacks;
import app.codec.ResponseListener;

public final class AccountSpinnerCallback
    implements ValueCallback, PageLoadCallback, PanelCallbacks, ResponseListener
{

    public final StopConditionScreen host;

    public AccountSpinnerCallback(StopConditionScreen screen)
    {
        host = screen;
    }

    @Override
    public void onShow()
    {
        BaseScreen basescreen = host;
        // The search request is tied to the host page's id, and its result goes to
        // PageEventListener2 kind 2 rather than to this object.
        QuoteHolder request = new QuoteHolder(basescreen.host.pageId, 1);
        request.callback = new PageEventListener2(this, 2);
        (new FunctionScreenHelper(basescreen.host, request, true)).showSearchDialog();
    }

    @Override
    public void onHide()
    {
        PagedList quoteList = host.quoteList;
        // Until a quote list exists, paging does nothing; onHide steps backward and onDismiss
        // forward.
        if(quoteList == null)
        {
            return;
        }
        quoteList.movePrevious(new PageEventListener2(this, 0));
    }

    @Override
    public void onDismiss()
    {
        PagedList quoteList = host.quoteList;
        if(quoteList == null)
        {
            return;
        }
        quoteList.moveNext(new PageEventListener2(this, 1));
    }

    @Override
    public void onPageLoaded(int start, int end, List list)
    {
        StopConditionScreen screen = host;
        screen.request = null;
        // Each OrderKey becomes one StockEntry row in list order, so an empty list leaves the
        // spinner with an empty adapter.
        ArrayList arraylist = new ArrayList();
        for(OrderKey orderkey : (List<OrderKey>) list)
        {
            arraylist.add(new StockEntry(orderkey));
        }
        ArrayAdapter adapter = new TypedListAdapter(5, screen.host.activity, arraylist);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        screen.unitSpinner.setAdapter(adapter);
    }

    @Override
    public void accept(Object obj)
    {
        CopyItem item = (CopyItem)obj;
        // This method and onReply both hand their payload to ResponseTask4 on the main thread,
        // kind 14 for a CopyItem and kind 18 for a reply packet.
        host.host.activity.runOnUiThread(new ResponseTask4(this, item, 14));
    }

    @Override
    public void onReply(Packet responsedata)
    {
        ThreadUtil.runOnMain(new ResponseTask4(this, responsedata, 18));
    }

    @Override
    public void onError()
    {
        StopConditionScreen screen = host;
        Dialog dialog = screen.progressDialog;
        // A dialog is dismissed only if it exists and is still showing, so an error after it has
        // closed does nothing.
        if(dialog != null && dialog.isShowing())
        {
            screen.progressDialog.dismiss();
        }
    }
}
