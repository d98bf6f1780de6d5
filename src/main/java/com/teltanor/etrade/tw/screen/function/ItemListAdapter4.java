/*
 * List adapter for a SelectionListPanel that wraps every row in a ValueHolder4, with the header at
 * position 0 and typed values after it. Both modes inflate the same row layout. Each row's
 * checkbox takes its checked state from the holder's dirty flag. A click on it is handed to
 * CheckBoxClickListener3 with code 10 in mode 0 or code 11 in mode 1, so the listener can tell the
 * two row kinds apart.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.util.ArrayList;
import app.codec.SnapshotRecord;
import app.codec.GroupInfo;

/**
 * The constructor picks the mode. Mode 0 shows a header string followed by SnapshotRecord children.
 * Mode 1 shows a header string followed by OrderKey entries, or by one null placeholder when
 * entries is null.
 */
public final class ItemListAdapter4 extends BaseAdapter {
    public final SelectionListPanel host;
    public final int mode;
    /**
     * Position 0 holds the header String; later positions hold SnapshotRecord in mode 0, and
     * OrderKey or a single null in mode 1. getView casts by position on this basis.
     */
    public final ArrayList items;

    public ItemListAdapter4(SelectionListPanel host, GroupInfo entry) {
        super();
        mode = 0;
        items = new ArrayList();
        this.host = host;
        items.add(new ValueHolder4(entry.header));
        ArrayList children = entry.children;
        // entry.children must be non-null, because size() is called on it directly.
        int size = children.size();

        for (int i = 0; i < size; ++i) {
            Object child = children.get(i);
            items.add(new ValueHolder4(child));
        }
    }

    public ItemListAdapter4(SelectionListPanel host, String value, ArrayList entries) {
        super();
        mode = 1;
        items = new ArrayList();
        this.host = host;
        items.add(new ValueHolder4(value));
        if (entries != null) {
            int size = entries.size();

            for (int i = 0; i < size; ++i) {
                Object entry = entries.get(i);
                items.add(new ValueHolder4(entry));
            }
        } else {
            // A null value makes getView show a ProgressBar in place of a row, so the list reads
            // as still loading.
            items.add(new ValueHolder4((Object) null));
        }
    }

    @Override
    public final int getCount() {
        // Both modes count the header, so a group with 3 children reports 4 rows.
        switch (mode) {
            case 0:
                return items.size();
            default:
                return items.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (mode) {
            case 0:
                return items.get(position);
            default:
                return items.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        // The row id is just the position, so ids follow the row's place in the list and not its
        // content.
        switch (mode) {
            case 0:
                return (long) position;
            default:
                return (long) position;
        }
    }

    @Override
    public final View getView(int i, View view, ViewGroup parent) {
        switch (mode) {
            case 0: {
                // A recycled row is reused as is, so every view state set below must be set again
                // for each position.
                if (view == null) {
                    view = LayoutInflater.from(host.getContext()).inflate(2131493347, parent, false);
                }

                ValueHolder4 h = (ValueHolder4) items.get(i);
                CheckBox box = view.findViewById(2131296486);
                TextView label = view.findViewById(2131297173);
                ImageView icon = view.findViewById(2131297076);
                box.setVisibility(View.GONE);
                // When the handler's mode is 2, icon visibility is not touched and keeps whatever
                // the inflated or recycled row already had.
                if (this.host.handler.mode != 2) {
                    if (i == 0) {
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        icon.setVisibility(View.GONE);
                    }
                }

                // The header row passes -3749946 as the last colour to bindItemView and child rows
                // pass 0. This keeps a recycled header row's colour from carrying over to a child
                // row.
                if (i == 0) {
                    ViewUtils.bindItemView(label, (String) h.value, -15000805, view, -3749946);
                    icon.setImageResource(2131231063);
                } else {
                    ViewUtils.bindItemView(label, ((SnapshotRecord) h.value).label, -15000805, view, 0);
                    icon.setImageResource(2131231062);
                }

                box.setChecked(h.dirty);
                // The listener gets this adapter, the position, the box and the holder so it can
                // update the holder's dirty flag for this row.
                box.setOnClickListener(new CheckBoxClickListener3(this, i, box, h, 10));
                return view;
            }
            default: {
                ValueHolder4 h = (ValueHolder4) items.get(i);
                // Placeholder rows get a new ProgressBar every time and never reuse convertView.
                if (h.value == null) {
                    view = new ProgressBar(host.getContext());
                } else {
                    // A recycled ProgressBar has none of the row's child views, so a real row must
                    // be inflated again in its place.
                    if (view == null || view instanceof ProgressBar) {
                        view = LayoutInflater.from(host.getContext()).inflate(2131493347, parent, false);
                    }

                    CheckBox box = view.findViewById(2131296486);
                    TextView label = view.findViewById(2131297173);
                    ImageView icon = view.findViewById(2131297076);
                    Object value = h.value;
                    if (i == 0) {
                        ViewUtils.bindItemView(label, (String) value, -15000805, view, -3749946);
                        icon.setImageResource(2131231063);
                        icon.setVisibility(View.VISIBLE);
                    } else {
                        OrderKey key = (OrderKey) value;
                        // The label reads as the key's code, a space, then its name, coloured
                        // -15000805.
                        ViewUtils.appendAndSetColor((new StringBuilder()).append(key.code).append(" "), key.name, label, -15000805);
                        // Clears any background a recycled header row left behind.
                        view.setBackgroundColor(0);
                        icon.setImageResource(2131231062);
                        icon.setVisibility(View.GONE);
                    }

                    if (!host.handler.selectable) {
                        box.setVisibility(View.GONE);
                    }

                    box.setChecked(h.dirty);
                    // Code 11 marks an OrderKey row for CheckBoxClickListener3.
                    box.setOnClickListener(new CheckBoxClickListener3(this, box, i, h, 11));
                }

                return view;
            }
        }
    }

}
