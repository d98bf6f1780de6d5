/*
 * One callback object serves many list and chart roles, and kind selects the behaviour inside each
 * interface method. The int constructor gives a page-less instance whose format, formatPrice and
 * adjustResult results depend on kind. The OrderListPage constructor fixes kind 30 and links three
 * things on that page: row picks through updateRange, pagination through onSelected, and
 * pull-to-refresh on the detail. All three share page.selectedIndex and refill or update the page
 * from it. The pull and pagination methods return early when page is null.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import app.chart.render.ValueFormatter;
import app.chart.render.PriceFormatter;
import app.chart.util.AppConfig;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import text.StringConcat;
import app.list.DataCallback;
import app.list.ItemListener;
import app.list.SortResultAdjuster;
import app.list.SelectionListener;
import callback.Callback;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public final class MultiTypeCallback
    implements SortResultAdjuster, ValueFormatter, PriceFormatter, ItemListener, DataCallback,
        Callback, SelectionListener
{

    /**
     * The int constructor can pass any value; the page constructor always sets 30.
     */
    public final int kind;

    /**
     * The order list page this callback serves (kind 30), null for the other kinds. For it the
     * callback is the list's action listener (a picked row selects that order), the detail's
     * pull-to-refresh (pulling up pages to the next order, down to the previous one, as
     * PagerListener2 does for BatchOrderScreen) and the pagination's page listener (the 1-based
     * page becomes selectedIndex and the detail is refilled).
     */
    public final OrderListPage page;

    /**
     * A page-less instance: page stays null, so onSelected and both pull-to-refresh methods return
     * immediately.
     */
    public MultiTypeCallback(int type)
    {
        kind = type;
        page = null;
    }

    /**
     * Binds the instance to one order list page, and kind 30 routes updateRange to row selection.
     */
    public MultiTypeCallback(OrderListPage page)
    {
        kind = 30;
        this.page = page;
    }

    @Override
    public void onSelected(int position)
    {
        // The pagination page number is stored directly as the 1-based selectedIndex, and
        // fillDetails(false) then redraws the detail for that order.
        if(page == null)
            return;
        page.selectedIndex = position;
        page.fillDetails(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase view)
    {
        if(page == null)
            return;
        // The completion and the page change are posted to the scroll view, so they run from its
        // message queue after this pull callback has returned; the final local lets the Runnable
        // reach the view.
        final com.handmark.pulltorefresh.library.PullToRefreshScrollView scroll = page.detailHolder.scrollView;
        scroll.post(new Runnable() {
            @Override
            public void run()
            {
                scroll.onRefreshComplete();
                page.detailHolder.pagination.goNextPage();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase view)
    {
        if(page == null)
            return;
        final com.handmark.pulltorefresh.library.PullToRefreshScrollView scroll = page.detailHolder.scrollView;
        scroll.post(new Runnable() {
            @Override
            public void run()
            {
                scroll.onRefreshComplete();
                // This mirrors the pull-up case, but pulling down moves the pagination one page
                // back.
                page.detailHolder.pagination.goPrevPage();
            }
        });
    }

    private final void onAttached()
    {
    }

    private final void onDetached()
    {
    }

    private final void onPaused()
    {
    }

    private final void onResumed()
    {
    }

    private final void onStarted()
    {
    }

    private final void onStopped()
    {
    }

    private final void onShown()
    {
    }

    private final void onHidden()
    {
    }

    private final void onLoaded()
    {
    }

    private final void onCleared()
    {
    }

    private final void onItemsAdded(ArrayList arraylist)
    {
    }

    private final void onItemsRemoved(ArrayList arraylist)
    {
    }

    private final void onItemsChanged(ArrayList arraylist)
    {
    }

    private final void onItemsLoaded(ArrayList arraylist)
    {
    }

    private final void onItemsSorted(ArrayList arraylist)
    {
    }

    @Override
    public String format(double value)
    {
        // Kinds 7 and 8 blank the value. Kind 9 appends a percent sign to the percentFormat text.
        // Kind 10 does the same except for exactly 100. Any other kind also prefixes a plus to
        // positive values.
        switch(kind)
        {
        case 7:
            return "";

        case 8:
            return "";

        case 9:
        {
            StringBuilder builder = new StringBuilder();
            return StringJoiner.appendFormatted(AppConfig.percentFormat, value, builder, "%");
        }

        case 10:
        {
            String s;
            // Only an exact 100.0 is hard-coded to "100%"; a value such as 99.999 still goes
            // through percentFormat.
            if(value == 100D)
            {
                s = "100%";
            } else
            {
                StringBuilder builder = new StringBuilder();
                s = StringJoiner.appendFormatted(AppConfig.percentFormat, value, builder, "%");
            }
            return s;
        }

        default:
        {
            // Zero and negative values are returned exactly as formatted, so 0 gets no plus sign.
            StringBuilder builder = new StringBuilder();
            String s = StringJoiner.appendFormatted(AppConfig.percentFormat, value, builder, "%");
            // Positive values carry an explicit sign
            return value > 0.0D ? StringConcat.concat("+", s) : s;
        }
        }
    }

    @Override
    public void addItem(Object obj)
    {
        if(kind == 30)
            return;
        switch(kind)
        {
        case 12:
        {
            DetailHolder2 detail = (DetailHolder2)obj;
            return;
        }

        case 13:
        {
            OrderHolder order = (OrderHolder)obj;
            return;
        }

        case 16:
        {
            ItemHolder3 item = (ItemHolder3)obj;
            return;
        }

        case 18:
        {
            ProductHolder product = (ProductHolder)obj;
            return;
        }

        case 19:
        {
            QuoteHolder quote = (QuoteHolder)obj;
            return;
        }

        case 20:
        {
            SelectionItem selection = (SelectionItem)obj;
            return;
        }

        case 21:
        {
            QueryHolder query = (QueryHolder)obj;
            return;
        }

        case 22:
        {
            QuoteEntry entry = (QuoteEntry)obj;
            return;
        }

        case 23:
        {
            ValueHolder9 value = (ValueHolder9)obj;
            return;
        }

        case 24:
        {
            ValueHolder5 value = (ValueHolder5)obj;
            return;
        }

        case 25:
        {
            ResultHolder3 result = (ResultHolder3)obj;
            return;
        }

        case 26:
        {
            OrderHolder2 order = (OrderHolder2)obj;
            return;
        }

        case 27:
        {
            DataHolderD data = (DataHolderD)obj;
            return;
        }

        case 28:
        {
            ItemHolder2 item = (ItemHolder2)obj;
            return;
        }

        default:
        {
            StockInfo stock = (StockInfo)obj;
            return;
        }
        }
    }

    @Override
    public int adjustResult(Object obj, Object obj1, int result, boolean flag)
    {
        // All three branches apply the same rule, so kind does not change the ordering. A tagged
        // first entry gives -1, a tagged second entry gives 1, and two tagged entries give 0, so
        // tagged entries are not ordered among themselves. Only when neither entry has a tag is
        // the supplied result used.
        switch(kind)
        {
        case 0:
        {
            OrderKey first = (OrderKey)obj;
            OrderKey second = (OrderKey)obj1;
            // Entries carrying a tag always sort first
            if(first.tag != null && second.tag != null)
                return 0;
            if(first.tag != null)
                return -1;
            if(second.tag != null)
                return 1;
            // Example: with neither entry tagged, a result of 3 and flag true gives -3, reversing
            // that pair; flag false returns 3 unchanged.
            if(flag)
                return -result;
            else
                return result;
        }

        case 1:
        {
            OrderKey first = (OrderKey)obj;
            OrderKey second = (OrderKey)obj1;
            if(first.tag != null && second.tag != null)
                return 0;
            if(first.tag != null)
                return -1;
            if(second.tag != null)
                return 1;
            if(flag)
                return -result;
            else
                return result;
        }

        default:
        {
            OrderKey first = (OrderKey)obj;
            OrderKey second = (OrderKey)obj1;
            if(first.tag != null && second.tag != null)
                return 0;
            if(first.tag != null)
                return -1;
            if(second.tag != null)
                return 1;
            if(flag)
                return -result;
            else
                return result;
        }
        }
    }

    @Override
    public String formatPrice(boolean flag, double value)
    {
        // Both branches format identically: the value goes through percentFormat followed by a
        // percent sign.
        switch(kind)
        {
        case 3:
        {
            StringBuilder builder = new StringBuilder();
            return StringJoiner.appendFormatted(AppConfig.percentFormat, value, builder, "%");
        }

        default:
        {
            StringBuilder builder = new StringBuilder();
            return StringJoiner.appendFormatted(AppConfig.percentFormat, value, builder, "%");
        }
        }
    }

    @Override
    public void clear()
    {
        int kind = this.kind;
    }

    @Override
    public void onReject(Object obj)
    {
        if(kind == 30)
            return;
        switch(kind)
        {
        case 12:
        {
            DetailHolder2 detail = (DetailHolder2)obj;
            return;
        }

        case 13:
        {
            OrderHolder order = (OrderHolder)obj;
            return;
        }

        case 16:
        {
            ItemHolder3 item = (ItemHolder3)obj;
            return;
        }

        case 18:
        {
            ProductHolder product = (ProductHolder)obj;
            return;
        }

        case 19:
        {
            QuoteHolder quote = (QuoteHolder)obj;
            return;
        }

        case 20:
        {
            SelectionItem selection = (SelectionItem)obj;
            return;
        }

        case 21:
        {
            QueryHolder query = (QueryHolder)obj;
            return;
        }

        case 23:
        {
            ValueHolder9 value = (ValueHolder9)obj;
            return;
        }

        case 27:
        {
            DataHolderD data = (DataHolderD)obj;
            return;
        }

        default:
        {
            ItemHolder2 item = (ItemHolder2)obj;
            return;
        }
        }
    }

    @Override
    public void refresh()
    {
        int kind = this.kind;
    }

    @Override
    public void updateRange(int start, int end, Object obj)
    {
        if(kind == 30)
        {
            // A picked list row: that order becomes the selection (1-based index).
            page.selectedOrder = ((ResultHolder4)obj).info;
            // start is the 0-based row, so picking row 0 sets selectedIndex 1, the same numbering
            // onSelected receives from the pagination.
            page.selectedIndex = start + 1;
            // updateButtons runs after both selectedOrder and selectedIndex are set, so it sees
            // the newly picked order.
            page.updateButtons(true);
            return;
        }
        switch(kind)
        {
        case 22:
        {
            QuoteEntry entry = (QuoteEntry)obj;
            return;
        }

        case 24:
        {
            ValueHolder5 value = (ValueHolder5)obj;
            return;
        }

        case 25:
        {
            ResultHolder3 result = (ResultHolder3)obj;
            return;
        }

        case 26:
        {
            OrderHolder2 order = (OrderHolder2)obj;
            return;
        }

        default:
        {
            StockInfo stock = (StockInfo)obj;
            return;
        }
        }
    }

    @Override
    public void setItems(ArrayList arraylist)
    {
        int kind = this.kind;
    }
}
