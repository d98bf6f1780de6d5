/*
 * Backs a list for a SelectionListPanel in which each row is a FlaggedObject pairing a value with
 * a checked flag. Three constructors fill the rows and choose the mode: mode 0 from a ListEntry or
 * a GroupInfo and their details, mode 1 from a header and any list. getView draws each row
 * according to the mode. Every row's check box gets a CheckBoxClickListener3 holding this adapter,
 * the position, the box and the row, with kind 22 in mode 0 and 23 in mode 1, so those listeners
 * work on this adapter's items.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.SnapshotRecord;
import data.ListEntry;

/**
 * Row 0 always holds the header string. Mode 0, built from a ListEntry, holds SnapshotRecord rows.
 * Mode 1 holds OrderKey rows, or one loading row when the list is null.
 */
public final class ItemListAdapter extends BaseAdapter {
    public final int mode;
    public final ArrayList<FlaggedObject> items;
    public final SelectionListPanel owner;
    /** owner under the name the row check boxes (CheckBoxClickListener3 23) read. */
    public final SelectionListPanel host;

    public ItemListAdapter(SelectionListPanel owner, ListEntry entry) {
        this.mode = 0;
        this.items = new ArrayList<>();
        this.owner = owner;
        this.host = owner;
        // The header goes in first, so each detail sits one position after its index in details;
        // three details give four rows.
        this.items.add(new FlaggedObject(entry.title));

        ArrayList<SnapshotRecord> list = entry.details;
        int size = list.size();

        for (int i = 0; i < size; i++) {
            SnapshotRecord detail = list.get(i);
            items.add(new FlaggedObject(detail));
        }
    }

    /** The same list for a parsed group (FontLoadCallback's GroupInfo: its header, then its details). */
    public ItemListAdapter(SelectionListPanel owner, app.codec.GroupInfo group) {
        this.mode = 0;
        this.items = new ArrayList<>();
        this.owner = owner;
        this.host = owner;
        this.items.add(new FlaggedObject(group.header));
        // details is read as a raw list and its elements are stored as they are; getView casts
        // them to SnapshotRecord in mode 0.
        ArrayList list = group.details;
        for (int i = 0, size = list.size(); i < size; i++) {
            items.add(new FlaggedObject(list.get(i)));
        }
    }

    public ItemListAdapter(SelectionListPanel owner, String header, ArrayList list) {
        this.mode = 1;
        this.items = new ArrayList<>();
        this.owner = owner;
        this.host = owner;
        items.add(new FlaggedObject(header));

        // A null list means data is still loading: a single FlaggedObject with a null value is
        // added, and getView draws it as a ProgressBar. An empty list adds nothing and leaves only
        // the header.
        if (list != null) {
            int size = list.size();

            for (int i = 0; i < size; i++) {
                Object obj = list.get(i);
                FlaggedObject item = new FlaggedObject(obj);
                items.add(item);
            }
        } else {
            FlaggedObject progress = new FlaggedObject(null);
            items.add(progress);
        }
    }

    @Override
    public final int getCount() {
        // Both modes count the same list, including the header row.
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
        switch (mode) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (mode) {
            case 0: {
                View sub = convertView;
                // Recycled views are reused as they are, since every mode 0 row uses
                // page_item_view.
                if (convertView == null) {
                    LayoutInflater inflater = LayoutInflater.from(owner.getContext());
                    sub = inflater.inflate(R.layout.page_item_view, parent, false);
                }

                FlaggedObject item = items.get(position);
                CheckBox checkBox = (CheckBox) sub.findViewById(R.id.checkbox);
                TextView titleView = (TextView) sub.findViewById(R.id.tv_title);
                ImageView iconView = (ImageView) sub.findViewById(R.id.btn_arrow);
                // In mode 0 the check box is hidden on every row, yet it still gets its state and
                // listener below.
                checkBox.setVisibility(View.GONE);

                // When the handler's mode is 2, the arrow's visibility is left as it is, so a
                // recycled view keeps its old setting. Otherwise only the header shows the arrow.
                if (owner.handler.mode != 2) {
                    if (position == 0) {
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        iconView.setVisibility(View.GONE);
                    }
                }

                // Position 0 is cast to String and every other row to SnapshotRecord, so the
                // header has to stay at index 0.
                if (position == 0) {
                    String title = (String) item.value;
                    ViewUtils.bindItemView(titleView, title, -15000805, sub, -3749946);
                    iconView.setImageResource(R.drawable.arrow_item_expand);
                } else {
                    SnapshotRecord detail = (SnapshotRecord) item.value;
                    ViewUtils.bindItemView(titleView, detail.name, -15000805, sub, 0);
                    iconView.setImageResource(R.drawable.arrow_item_collapse);
                }

                checkBox.setChecked(item.flagged);
                checkBox.setOnClickListener(new CheckBoxClickListener3(this, position, checkBox, item, 22));
                return sub;
            }
            default: {
                FlaggedObject item = items.get(position);

                // A null value marks the loading row. A new ProgressBar is returned each time and
                // convertView is ignored.
                if (item.value == null) {
                    return new ProgressBar(owner.getContext());
                } else {
                    View sub = convertView;
                    // A recycled ProgressBar has no check box or title, so it cannot serve a data
                    // row, and a new row view is inflated instead.
                    if (convertView == null || convertView instanceof ProgressBar) {
                        LayoutInflater inflater = LayoutInflater.from(owner.getContext());
                        sub = inflater.inflate(R.layout.page_item_view, parent, false);
                    }

                    CheckBox checkBox = (CheckBox) sub.findViewById(R.id.checkbox);
                    TextView titleView = (TextView) sub.findViewById(R.id.tv_title);
                    ImageView iconView = (ImageView) sub.findViewById(R.id.btn_arrow);

                    if (position == 0) {
                        String header = (String) item.value;
                        ViewUtils.bindItemView(titleView, header, -15000805, sub, -3749946);
                        iconView.setImageResource(R.drawable.arrow_item_expand);
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        // Rows after the header are cast to OrderKey, so the list given to the
                        // mode 1 constructor must hold only OrderKey items.
                        OrderKey stock = (OrderKey) item.value;
                        ViewUtils.appendAndSetColor(new StringBuilder().append(stock.code).append(" "), stock.name, titleView, -15000805);
                        sub.setBackgroundColor(Color.TRANSPARENT);
                        iconView.setImageResource(R.drawable.arrow_item_collapse);
                        iconView.setVisibility(View.GONE);
                    }

                    // checkable comes from the owner's handler, so the header and every data row
                    // follow the same rule.
                    if (!owner.handler.checkable) {
                        checkBox.setVisibility(View.GONE);
                    }

                    checkBox.setChecked(item.flagged);
                    // Besides kind 23, the arguments come in a different order from mode 0, with
                    // the box before the position.
                    checkBox.setOnClickListener(new CheckBoxClickListener3(this, checkBox, position, item, 23));
                    return sub;
                }
            }
        }
    }
}
