/*
 * Turns the direct children of a TreeNode into plain list rows. The constructor wraps each child
 * in a FlaggedValue5 once, and getView shows the child's name beside a fixed icon, with the row's
 * checkbox always hidden.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.codec.TreeNode;

import java.util.ArrayList;

public final class ItemListAdapter10 extends BaseAdapter {

    public final ArrayList items;
    public final MultiSelectPage host;

    /**
     * A null tree leaves items empty, so getCount returns 0; otherwise items keeps the children's
     * order.
     */
    public ItemListAdapter10(MultiSelectPage host, TreeNode treeDatabase) {
        super();
        this.items = new ArrayList();
        this.host = host;
        if (treeDatabase != null) {
            ArrayList children = treeDatabase.children;
            for (int i = 0; i < children.size(); ++i) {
                Object t = children.get(i);
                this.items.add(new FlaggedValue5(t));
            }
        }
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    /**
     * The id is the position itself, so row 4 gets id 4.
     */
    @Override
    public final long getItemId(int index) {
        return (long) index;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused as it is; the checkbox visibility, name and icon are all set
        // again below, so nothing from the row's earlier use stays visible.
        if (convertView == null) {
            convertView = LayoutInflater.from(host.getContext()).inflate(2131493347, viewGroup, false);
        }
        FlaggedValue5 data = (FlaggedValue5) this.items.get(position);
        CheckBox checkBox = (CheckBox) convertView.findViewById(2131296486);
        TextView name = (TextView) convertView.findViewById(2131297173);
        ImageView icon = (ImageView) convertView.findViewById(2131297076);
        checkBox.setVisibility(View.GONE);
        TreeNode entry = (TreeNode) data.value;
        name.setText(entry.name);
        icon.setImageResource(2131231062);
        return convertView;
    }
}
