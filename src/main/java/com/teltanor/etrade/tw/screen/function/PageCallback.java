/*
 * Serves a stock detail page in several roles, with index picking the variant used by accept and
 * onReply. onConfirm and onReset step the page's cachedQuote using its pageListener. View-pager
 * selection is deferred through PageSelectTask. Replies are forwarded to UiTask, either on the
 * host's worker or on the main thread.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.PagedList;
import app.chart.util.ValueCallback;
import thread.ThreadUtil;
import app.screen.ActionCode;
import app.net.message.Packet;
import pager.PageChangeCallback;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.list.ActionCallback;
import app.list.PageSelectTask;
import app.list.VisibilityListener;
import app.codec.ResponseListener;

public final class PageCallback
    implements ResponseListener, VisibilityListener, ValueCallback, PageChangeCallback, ActionCallback
{

    public final int index;
    public final StockDetailPage page;

    public PageCallback(StockDetailPage stockdetailpage, int i)
    {
        index = i;
        page = stockdetailpage;
    }

    private final void onAttached()
    {
    }

    private final void onDetached()
    {
    }

    private final void onCleared()
    {
    }

    @Override
    public void onVisibilityChanged(boolean flag)
    {
        // The visibility flag is copied straight into paused.
        page.paused = flag;
    }

    @Override
    public void onConfirm()
    {
        StockDetailPage stockdetailpage = page;
        PagedList quoteList = stockdetailpage.cachedQuote;
        // Both paging calls do nothing until cachedQuote exists; onConfirm moves back and onReset
        // moves forward.
        if(quoteList != null)
        {
            quoteList.movePrevious(stockdetailpage.pageListener);
        }
    }

    @Override
    public void onPageScrolled(int i, float f)
    {
    }

    @Override
    public void onPageSelected(int i)
    {
        StockDetailPage stockdetailpage = page;
        // A task is posted only when the pager lands on a page other than currentPage, so
        // reselecting the current page does nothing.
        if(stockdetailpage.currentPage != i)
        {
            stockdetailpage.viewPager.post(new PageSelectTask(i, 4, this));
        }
    }

    @Override
    public void onReset()
    {
        StockDetailPage stockdetailpage = page;
        PagedList quoteList = stockdetailpage.cachedQuote;
        if(quoteList != null)
        {
            quoteList.moveNext(stockdetailpage.pageListener);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public void accept(Object obj)
    {
        switch(index)
        {
        case 2:
        {
            OrderKey orderkey = (OrderKey)obj;
            StockDetailPage stockdetailpage = page;
            stockdetailpage.stock = null;
            // Index 2 clears the shown stock and navigates with OnStock before showing the new
            // OrderKey.
            stockdetailpage.navigate(stockdetailpage, ActionCode.OnStock, stockdetailpage.cachedQuote, true);
            stockdetailpage.showStock(orderkey);
            return;
        }

        case 6:
        {
            OrderKey orderkey = (OrderKey)obj;
            StockDetailPage stockdetailpage = page;
            // Pagination is switched on only when the quote list has several pages, and it is
            // never switched off here.
            if(stockdetailpage.cachedQuote.hasMultiplePages())
            {
                stockdetailpage.pagination.setEnabled(true);
            }
            stockdetailpage.showStock(orderkey);
            return;
        }

        default:
        {
            OrderKey orderkey = (OrderKey)obj;
            StockDetailPage stockdetailpage = page;
            if(stockdetailpage.cachedQuote.hasMultiplePages())
            {
                stockdetailpage.pagination.setEnabled(true);
            }
            stockdetailpage.showStock(orderkey);
            return;
        }
        }
    }

    @Override
    public void onReply(Packet responsedata)
    {
        switch(index)
        {
        case 0:
            // Index 0 goes to the host's worker as UiTask 6; index 1 and any other index run on
            // the main thread as UiTask 8 and 11.
            page.host.postToWorker(new UiTask(this, responsedata, 6));
            return;

        case 1:
            ThreadUtil.runOnMain(new UiTask(this, responsedata, 8));
            return;

        default:
            ThreadUtil.runOnMain(new UiTask(this, responsedata, 11));
            return;
        }
    }

    @Override
    public void onError()
    {
        int index = this.index;
    }
}
