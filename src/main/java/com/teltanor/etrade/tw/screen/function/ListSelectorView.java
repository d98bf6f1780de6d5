/*
 * Shows a checkable list of quotes and hands the checked ones back to the caller. The constructor
 * chooses the action button's listener by type. load installs either ItemAdapter2 (type 0) or
 * ChildAccountAdapter (any other type), with a matching item-click listener. submitSelection and
 * submitSelection2 gather the flagged rows into a PagedList and pass it to the holder's callback.
 * They then close the dialogs through the holder's listener or release the owning screen. The list
 * controller's pending requests are dropped on refresh and before each load.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import java.util.ArrayList;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import app.chart.util.PagedList;
import app.codec.BinaryCodec;

public final class ListSelectorView extends BaseListScreen {
    public final BinaryCodec listController;
    public final ImageButton actionButton;
    public final QuoteHolder holder;
    /** The request options of this list (= holder); ItemAdapter2 reads their mode. */
    public final QuoteHolder options;
    /**
     * Number of checked rows; load sets it back to 0.
     */
    public int selectedCount;
    public final ListView listView;
    /**
     * Holds the constructor's type: 0 selects the ItemAdapter2 path, any other value the
     * ChildAccountAdapter path.
     */
    public final int hasMissingAdapter;

    public ListSelectorView(BaseScreen screen, QuoteHolder holder, int type) {
        super(screen, 1);
        this.hasMissingAdapter = type;
        this.selectedCount = 0;
        this.listController = new BinaryCodec(this.getContext(), screen.host.pageId, 11);
        this.listController.screenId = holder.source;
        this.holder = holder;
        this.options = holder;
        this.listView = (ListView) screen.getView().findViewById(2131296932);
        this.actionButton = (ImageButton) screen.getView().findViewById(2131296422);

        // Type 1 wires the action button to DispatchClickListener mode 2; every other type wires
        // it to ClickDispatcher2 mode 26.
        switch(type) {
            default:
                this.actionButton.setOnClickListener(new ClickDispatcher2(26, this));
                break;
            case 1:
                this.actionButton.setOnClickListener(new DispatchClickListener(2, this));
        }
    }

    @Override
    public final void refresh() {
        switch(this.hasMissingAdapter) {
            case 0:
                this.listController.releaseRequests();
                break;
            default:
                this.listController.releaseRequests();
        }

    }

    @Override
    public final boolean isEnabled() {
        // Clicks position 0 with a null view when the list does not carry the adapter its type
        // expects, and reports whether it did. Once load has installed the matching adapter, it
        // returns false.
        boolean clicked = false;

        switch(this.hasMissingAdapter) {
            case 0:
                if (!(this.listView.getAdapter() instanceof ItemAdapter2)) {
                    this.listView.performItemClick((View)null, 0, 0L);
                    clicked = true;
                }
                break;
            default:
                if (!(this.listView.getAdapter() instanceof ChildAccountAdapter)) {
                    this.listView.performItemClick((View)null, 0, 0L);
                    clicked = true;
                }
        }

        return clicked;
    }

    @Override
    public final void load() {
        // Pending requests are released before the adapter is replaced; the action button is then
        // disabled and the count zeroed.
        switch(this.hasMissingAdapter) {
            case 0:
                this.listController.releaseRequests();
                this.actionButton.setEnabled(false);
                this.selectedCount = 0;
                ItemAdapter2 adapter2 = new ItemAdapter2(this);
                this.listView.setAdapter(adapter2);
                this.listView.setOnItemClickListener(new ItemClickListener2(this, 0));
                break;
            default:
                this.listController.releaseRequests();
                this.actionButton.setEnabled(false);
                this.selectedCount = 0;
                ChildAccountAdapter adapter = new ChildAccountAdapter(this);
                this.listView.setAdapter(adapter);
                this.listView.setOnItemClickListener(new ItemClickListener4(this, 0));
        }

    }

    public static void submitSelection(ListSelectorView selector, FlagHolder2 clickedItem) {
        ArrayList list = new ArrayList();
        ListView listView = selector.listView;
        int count = listView.getCount();
        int selection = 0;

        // Starts at 1, so the row at position 0 is never collected. Every later row must be a
        // FlagHolder2 holding an OrderKey, or the casts throw. selection is the clicked row's
        // index among checked rows: with rows 1–4 flagged true, false, true, true and row 3
        // clicked, the list is [1, 3, 4] and selection is 1. An unchecked clicked row leaves
        // selection at 0.
        for(int i = 1; i < count; ++i) {
            FlagHolder2 localValueHolder = (FlagHolder2)listView.getItemAtPosition(i);
            if (localValueHolder.flag) {
                list.add((OrderKey)localValueHolder.value);
                if (clickedItem == localValueHolder) {
                    selection = list.size() - 1;
                }
            }
        }

        PagedList quoteList = new PagedList(list, selection);
        QuoteHolder holder = selector.holder;

        // The callback is optional, but the list is closed either way: through the holder's
        // listener when it is set, otherwise by releasing the owning screen.
        if (holder.callback != null) {
            holder.callback.onSelected(quoteList);
        }

        if (holder.listener != null) {
            holder.listener.dismissDialogs();
        } else {
            ((BaseScreen)selector.screen).release();
        }

    }

    /**
     * Same as submitSelection, but for ValueHolder7 rows, whose OrderKey sits in payload.
     */
    public static void submitSelection2(ListSelectorView selector, ValueHolder7 clickedItem) {
        ArrayList list = new ArrayList();
        ListView listView = selector.listView;
        int count = listView.getCount();
        int selection = 0;

        for(int i = 1; i < count; ++i) {
            ValueHolder7 localValueHolder7 = (ValueHolder7)listView.getItemAtPosition(i);
            if (localValueHolder7.flag) {
                list.add((OrderKey)localValueHolder7.payload);
                if (clickedItem == localValueHolder7) {
                    selection = list.size() - 1;
                }
            }
        }


        PagedList quoteList = new PagedList(list, selection);
        QuoteHolder holder = selector.holder;

        if (holder.callback != null) {
            holder.callback.onSelected(quoteList);
        }

        if (holder.listener != null) {
            holder.listener.dismissDialogs();
        } else {
            ((BaseScreen)selector.screen).release();
        }

    }
}
