/*
 * Builds a two-section list for StockListPage from the app-wide event bus's lists 1 and 2, each
 * preceded by a header string from resources. getView styles String entries as bold, shaded
 * headers and TreeNode entries as indented rows with an icon. The contents are fixed at
 * construction.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Typeface;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class SectionedListAdapter extends BaseAdapter {
    public final StockListPage host;
    /**
     * Holds FlaggedItem wrappers in display order: header, entries of bus list 1, header, entries
     * of bus list 2.
     */
    public final ArrayList items = new ArrayList<>();

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(host.getContext()).inflate(2131493347, parent, false);
        }
        FlaggedItem item = (FlaggedItem) items.get(position);
        View checkBox = (CheckBox) view.findViewById(2131296486);
        TextView textView = (TextView) view.findViewById(2131297173);
        ImageView imageView = (ImageView) view.findViewById(2131297076);
        // No row in this list ever shows its checkbox.
        checkBox.setVisibility(View.GONE);
        Object obj = item.value;
        // String values are section headers: shaded background, bold text, no icon. Any other
        // value must be a app.codec.TreeNode.
        if (obj instanceof String) {
            view.setBackgroundColor(-3749946);
            textView.setText((String) obj);
            textView.setTypeface(null, Typeface.BOLD);
            imageView.setVisibility(View.GONE);
        } else {
            view.setBackgroundColor(0);
            // The leading ideographic space indents child rows under their headers.
            textView.setText("\u3000" + ((app.codec.TreeNode) obj).name);
            textView.setTypeface(null, Typeface.NORMAL);
            imageView.setVisibility(View.VISIBLE);
        }
        // Both kinds of row set the same image, so visibility alone decides whether it shows.
        imageView.setImageResource(2131231062);
        return view;
    }

    public SectionedListAdapter(final StockListPage host)
    {
        super();

        this.host = host;

        // Entries are copied into `items` once, so later changes to the bus lists do not appear
        // until a new adapter is built.
        app.tree.UiThread bus = app.chart.util.AppState.getInstance().eventBus;

        items.add(new FlaggedItem(host.getContext().getString(2131692261)));
        // A missing list leaves its header with no rows under it.
        app.codec.ItemList list = (app.codec.ItemList) bus.lists.get(1);

        int i = 0;
        int size = 0;
        if (list != null)
        {
            ArrayList entries = list.items;
            size = entries.size();
            int j = 0;
            while (j < size)
            {
                items.add(new FlaggedItem(entries.get(j)));
                j++;
            }
        }

        // The second header is added even when the first list is missing.
        items.add(new FlaggedItem(host.getContext().getString(2131692262)));
        app.codec.ItemList list2 = (app.codec.ItemList) bus.lists.get(2);

        if (list2 != null)
        {
            ArrayList entries = list2.items;
            size = entries.size();
            // `i` has stayed 0 since its declaration, so this loop starts at the first entry of
            // the second list.
            while (i < size)
            {
                items.add(new FlaggedItem(entries.get(i)));
                i++;
            }
        }
    }
}
