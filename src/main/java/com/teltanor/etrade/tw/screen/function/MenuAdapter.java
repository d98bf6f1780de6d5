package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import app.chart.util.AppState;
import app.codec.GroupInfo;
import app.codec.OrderList;
import app.codec.SnapshotRecord;

/**
 * The outer list of FunctionFragment's mode 0 (the product menu): for every group FontLoadCallback
 * stored in AppState.dataSource, a header row (its header text) followed by one row per merged
 * product (SnapshotRecord). Rows are ObjectHolder2; a String value marks a header, and
 * ListItemClickListener5 mode 0 opens the product's periods (CheckableItemAdapter3). The list is
 * built once; a missing dataSource leaves it empty.
 */
public final class MenuAdapter extends BaseAdapter {
    public final FunctionFragment owner;
    public final ArrayList<ObjectHolder2> items = new ArrayList<ObjectHolder2>();

    public MenuAdapter(FunctionFragment owner) {
        this.owner = owner;
        OrderList book = AppState.getInstance().dataSource;
        if (book == null) {
            return;
        }
        for (int i = 0, size = book.items.size(); i < size; i++) {
            GroupInfo group = (GroupInfo) book.items.get(i);
            items.add(new ObjectHolder2(group.header));
            ArrayList products = group.merged;
            for (int j = 0, count = products.size(); j < count; j++) {
                items.add(new ObjectHolder2(products.get(j)));
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View container = convertView != null ? convertView
                : LayoutInflater.from(owner.getActivity()).inflate(2131493347, parent, false);
        CheckBox checkBox = (CheckBox) container.findViewById(2131296486);
        TextView textView = (TextView) container.findViewById(2131297173);
        ImageView icon = (ImageView) container.findViewById(2131297076);
        checkBox.setVisibility(View.GONE);
        Object value = items.get(position).value;
        if (value instanceof String) {
            // Group headers look like the other lists' header rows.
            ItemViewStyler.bindItemView(textView, (String) value, -15000805, container, -3749946);
            icon.setImageResource(2131231063);
            icon.setVisibility(View.VISIBLE);
        } else {
            SnapshotRecord product = (SnapshotRecord) value;
            textView.setText(product.description);
            textView.setTextColor(-15000805);
            container.setBackgroundColor(0);
            icon.setImageResource(2131231062);
            icon.setVisibility(View.GONE);
        }
        return container;
    }
}
