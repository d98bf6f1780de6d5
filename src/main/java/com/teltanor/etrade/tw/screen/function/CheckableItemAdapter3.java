/*
 * Builds the rows of a check-box list for a function screen. One constructor fills `items` from a
 * snapshot's entries and the other from an option month group's strike pairs, and both put the
 * header at index 0. `getView` inflates or reuses a row layout and draws either the header or an
 * item, according to mode. Each call also attaches a new `CheckBoxClickListener3` that carries the
 * row position and its holder, so a tick is tied to that holder. `getCount`, `getItem` and
 * `getItemId` read the same list in either mode.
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

import app.codec.IntCharRecord;
import app.codec.OptionMonthGroup;
import app.codec.StrikePair;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.MiscUtil;

import java.util.ArrayList;
import app.codec.SnapshotRecord;

/**
 * List adapter whose row 0 is always a String header and whose other rows hold the items. Mode 1
 * comes from an SnapshotRecord and mode 0 from an OptionMonthGroup, and getView draws each mode differently.
 */
public final class CheckableItemAdapter3 extends BaseAdapter {
    /**
     * Set by the constructor that ran: 1 for a snapshot and 0 for an option group. It picks the
     * `getView` branch and the code (15 or 16) handed to each row's listener.
     */
    public final int mode;
    /**
     * Gives the activity for inflating rows and building progress bars, and gives the presenter
     * flags `editable` and `viewType` that `getView` reads.
     */
    public final FunctionFragment controller;
    /** The same fragment, under the name the row check boxes' listener reads it by. */
    public final FunctionFragment source;
    /**
     * Holds `ObjectHolder2` wrappers, and a list index is the adapter position, so the header sits
     * at 0 and item n sits at n.
     */
    public final ArrayList items;

    public CheckableItemAdapter3(FunctionFragment controller, SnapshotRecord detail) {
        this.mode = 1;
        this.items = new ArrayList();
        this.controller = controller;
        this.source = controller;
        // The header is the code and the name joined with no separator, so code "ABC" and name
        // "Def" show as "ABCDef".
        this.items.add(new ObjectHolder2(detail.code + detail.name));
        // Entries are wrapped in order, and an empty list leaves only the header; in mode 1
        // `getView` casts each entry to `IntCharRecord`.
        ArrayList obs = detail.entries;
        int size = obs.size();
        int i = 0;
        while (true) {
            if (i < size) {
                this.items.add(new ObjectHolder2(obs.get(i)));
                i++;
            } else {
                return;
            }
        }
    }

    public CheckableItemAdapter3(FunctionFragment controller, String title, OptionMonthGroup region) {
        this.mode = 0;
        this.items = new ArrayList();
        this.controller = controller;
        this.source = controller;
        this.items.add(new ObjectHolder2(title));
        // With a non-null group that has no stops, only the header is added; a null group adds the
        // header plus one null holder.
        if (region != null) {
            StrikePair key;
            ArrayList stops = region.stops;
            int size = stops.size();
            int i = 0;
            // Each strike pair adds up to two rows, buy before sell, and a null side is skipped;
            // three pairs with one sell missing give 5 items plus the header, 6 rows in all.
            while (i < size) {
                key = (StrikePair) stops.get(i);
                if (key.buyKey != null) {
                    this.items.add(new ObjectHolder2(key.buyKey));
                }
                if (key.sellKey != null) {
                    this.items.add(new ObjectHolder2(key.sellKey));
                }
                i++;
            }
            return;
        }
        // A null value is shown as a loading indicator
        this.items.add(new ObjectHolder2(null));
    }

    @Override
    public final int getCount() {
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch (this.mode) {
            case 0:
                return this.items.get(position);
            default:
                return this.items.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch (this.mode) {
            case 0:
                // The id is just the position.
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View parentView, ViewGroup parent) {
        switch (this.mode) {
            case 0: {
                ObjectHolder2 holder = (ObjectHolder2) this.items.get(position);
                // A null holder gets a new `ProgressBar` on every bind.
                if (holder.value == null) {
                    return new ProgressBar(this.controller.getActivity());
                }
                View container;
                // A recycled `ProgressBar` lacks the row's child views, so a fresh row is inflated
                // in its place.
                if (parentView == null || (parentView instanceof ProgressBar)) {
                    container = LayoutInflater.from(this.controller.getActivity()).inflate(2131493347, parent, false);
                } else {
                    container = parentView;
                }
                CheckBox checkBox = (CheckBox) container.findViewById(2131296486);
                TextView textView = (TextView) container.findViewById(2131297173);
                ImageView icon = (ImageView) container.findViewById(2131297076);
                Object value = holder.value;
                // The header shows its String with the icon visible; item rows cast to `OrderKey`
                // and show the symbol, a space and the name, with the icon gone (8).
                if (position == 0) {
                    ItemViewStyler.bindItemView(textView, (String) value, -15000805, container, -3749946);
                    icon.setImageResource(2131231063);
                    icon.setVisibility(0);
                } else {
                    OrderKey key = (OrderKey) value;
                    ItemViewStyler.bindAppendedText(new StringBuilder().append(key.symbol).append(" "), key.name, textView, -15000805);
                    container.setBackgroundColor(0);
                    icon.setImageResource(2131231062);
                    icon.setVisibility(8);
                }
                // The check box is hidden (GONE) when the presenter is not editable.
                if (!this.controller.presenter.editable) {
                    checkBox.setVisibility(8);
                }
                // The checked state comes from `holder.changed`, so a recycled row shows its own
                // holder's state rather than that of the row it last displayed.
                checkBox.setChecked(holder.changed);
                // A new listener is built per bind with the current position and holder; code 15
                // marks a mode 0 row, and the argument order differs from the mode 1 call.
                checkBox.setOnClickListener(new CheckBoxClickListener3(this, checkBox, position, holder, 15));
                return container;
            }
            default: {
                ObjectHolder2 holder = (ObjectHolder2) this.items.get(position);
                if (holder.value == null) {
                    return new ProgressBar(this.controller.getActivity());
                }
                View container;
                if (parentView == null || (parentView instanceof ProgressBar)) {
                    container = LayoutInflater.from(this.controller.getActivity()).inflate(2131493347, parent, false);
                } else {
                    container = parentView;
                }
                CheckBox checkBox = (CheckBox) container.findViewById(2131296486);
                TextView textView = (TextView) container.findViewById(2131297173);
                ImageView icon = (ImageView) container.findViewById(2131297076);
                // In mode 1 the check box is always hidden, yet its state and listener are still
                // set below.
                checkBox.setVisibility(8);
                // When `viewType` is 2 the icon visibility is not touched, so it keeps whatever
                // the inflated or reused row had.
                if (this.controller.presenter.viewType != 2) {
                    if (position == 0) {
                        icon.setVisibility(0);
                    } else {
                        icon.setVisibility(8);
                    }
                }
                Object value = holder.value;
                if (position == 0) {
                    ItemViewStyler.bindItemView(textView, (String) value, -15000805, container, -3749946);
                    icon.setImageResource(2131231063);
                } else {
                    // The number splits into hundreds and remainder, so 2512 shows as "25/12".
                    String text = String.format("%d/%d", new Object[]{Integer.valueOf(((IntCharRecord) value).number / 100), Integer.valueOf(((IntCharRecord) value).number % 100)});
                    // Only flags '1', '2', '4' and '5' append " W" and the flag, giving "25/12
                    // W4"; the label then follows in parentheses, as in "25/12 W4 (abc)".
                    if (((IntCharRecord) value).flag == '1' || ((IntCharRecord) value).flag == '2' || ((IntCharRecord) value).flag == '4' || ((IntCharRecord) value).flag == '5') {
                        text = MiscUtil.concat(text, " W").append(((IntCharRecord) value).flag).toString();
                    }
                    text = MiscUtil.concat(text, " (").append(((IntCharRecord) value).label).append(")").toString();
                    textView.setText(text);
                    textView.setTextColor(-15000805);
                    container.setBackgroundColor(0);
                    icon.setImageResource(2131231062);
                }
                checkBox.setChecked(holder.changed);
                // Code 16 marks a mode 1 row for the listener.
                checkBox.setOnClickListener(new CheckBoxClickListener3(this, position, checkBox, holder, 16));
                return container;
            }
        }
    }
}
