/*
 * Lists the tree nodes held in slot 4 of the app-wide event bus lists as rows of a
 * ListSelectorView. The constructor wraps each node in a ValueHolder7. getView binds each
 * wrapper's node label and flag to a row, inflated with the owner's host context or reused.
 */
package com.teltanor.etrade.tw.screen.function;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.codec.ItemList;
import app.codec.TreeNode;
import app.chart.util.AppState;

public final class ChildAccountAdapter extends BaseAdapter {
    public final ArrayList<ValueHolder7> items = new ArrayList<>();
    public final ListSelectorView owner;

    public ChildAccountAdapter(ListSelectorView parent) {
        owner = parent;

        // The constructor fills items from this list only once, so if slot 4 holds nothing at that
        // moment the adapter stays empty and getCount returns 0.
        ItemList body = (ItemList) AppState.getInstance().eventBus.lists.get(4);
        if (body != null) {
            ArrayList nodes = body.nodes;
            for (int i = 0, size = nodes.size(); i < size; i++) {
                TreeNode node = (TreeNode) nodes.get(i);

                ValueHolder7 wrapper = new ValueHolder7(node);
                items.add(wrapper);
            }
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListSelectorView parentView = owner;

        View view = convertView;
        if (view == null) {
            LayoutInflater mInflater = LayoutInflater.from(parentView.getHostContext());
            view = mInflater.inflate(R.layout.screen_list_selectetitem, parent, false);
        }

        final ValueHolder7 wrapper = items.get(position);

        CheckBox vCheck = (CheckBox) view.findViewById(R.id.cb);
        TextView vName = (TextView) view.findViewById(2131297173);
        ImageView vIcon = (ImageView) view.findViewById(R.id.icon);

        // The checkbox is hidden, yet its checked state and click listener are still set below
        // from the wrapper.
        vCheck.setVisibility(View.GONE);

        // The dropdown icon is left visible only when the owner holder's mode is 2.
        if (parentView.holder.mode != 2) {
            vIcon.setVisibility(View.GONE);
        }

        TreeNode account = (TreeNode) wrapper.payload;
        vName.setText(account.label);

        vIcon.setImageResource(R.drawable.dropdown_arrow);
        vCheck.setChecked(wrapper.flag);
        // The listener gets this row's wrapper and checkbox, with kind 2 choosing its behaviour.
        vCheck.setOnClickListener(new ClickAction2(wrapper, vCheck, 2));

        return view;
    }

}
