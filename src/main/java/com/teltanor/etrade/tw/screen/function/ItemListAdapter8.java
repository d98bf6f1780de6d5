/*
 * List adapter over FlaggedItem rows, where row 0 always holds a title string and later rows hold
 * the entries. Mode 0 lists a TreeNode's children and highlights the owner's currentNode. Mode 1
 * lists stock entries from a list, or a single null row drawn as a ProgressBar when no list is
 * given. Each drawn row's check box shows the item's selected flag and gets a
 * CheckBoxClickListener3 bound to that item (kind 18 in mode 0, kind 19 in mode 1).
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

import java.util.ArrayList;

public final class ItemListAdapter8 extends BaseAdapter {
    /**
     * Set by the constructor: 0 for the tree-node form, 1 for the title-and-list form.
     */
    public final int mode;
    public final StockListPage owner;
    /** owner, under the name the row check boxes (CheckBoxClickListener3 19) count on. */
    public final StockListPage host;
    /**
     * Adapter positions index this list directly, so position 0 is always the title row.
     */
    public final ArrayList rows = new ArrayList<>();

    public ItemListAdapter8(StockListPage owner, app.codec.TreeNode node) {
        this.mode = 0;
        this.owner = owner;
        this.host = owner;
        // A node with three children gives four rows: the title, then the children in their order.
        this.rows.add(new FlaggedItem(node.title));
        ArrayList children = node.children;

        for(int i = 0; i < children.size(); ++i) {
            this.rows.add(new FlaggedItem(children.get(i)));
        }
    }

    public ItemListAdapter8(StockListPage owner, String title, ArrayList list) {
        this.mode = 1;
        this.owner = owner;
        this.host = owner;
        this.rows.add(new FlaggedItem(title));
        // An empty list gives only the title row (count 1). A null list gives the title plus a
        // null row (count 2).
        if(list != null) {
            int size = list.size();
            for(int i = 0; i < size; ++i) {
                this.rows.add(new FlaggedItem(list.get(i)));
            }
        } else {
            // A null row is shown as a loading indicator
            this.rows.add(new FlaggedItem(null));
        }
    }

    @Override
    public final int getCount() {
        // Both modes use the same rows list, so they answer alike.
        switch(this.mode) {
            case 0:
                return this.rows.size();
            default:
                return this.rows.size();
        }
    }

    @Override
    public final Object getItem(int position) {
        switch(this.mode) {
            case 0:
                return this.rows.get(position);
            default:
                return this.rows.get(position);
        }
    }

    @Override
    public final long getItemId(int position) {
        switch(this.mode) {
            case 0:
                return position;
            default:
                return position;
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        switch(this.mode) {
            case 0: {
                StockListPage owner = this.owner;
                // Mode 0 never builds ProgressBar rows, so a recycled view can always be reused as
                // is.
                View row = convertView == null
                        ? LayoutInflater.from(owner.getContext()).inflate(2131493347, parent, false) : convertView;
                FlaggedItem item = (FlaggedItem)this.rows.get(position);
                CheckBox checkBox = (CheckBox)row.findViewById(2131296486);
                TextView label = (TextView)row.findViewById(2131297173);
                ImageView icon = (ImageView)row.findViewById(2131297076);
                // The check box is always hidden in mode 0, though its state and listener are
                // still set.
                checkBox.setVisibility(8);
                // Icon visibility is only set when settings.mode is not 2; otherwise it stays as
                // the inflated or recycled view had it.
                if(owner.settings.mode != 2) {
                    if(position == 0) {
                        icon.setVisibility(0);
                    } else {
                        icon.setVisibility(8);
                    }
                }

                // The title row goes through bindItemView. Other rows show the node's title and
                // are highlighted only when they are the same object as the owner's currentNode;
                // the explicit reset matters because a recycled view may carry the highlight.
                if(position == 0) {
                    ViewUtils.bindItemView(label, (String)item.value, -15000805, row, -3749946);
                    icon.setImageResource(2131231063);
                } else {
                    label.setText(((app.codec.TreeNode)item.value).title);
                    label.setTextColor(-15000805);
                    app.codec.TreeNode selectedNode = owner.currentNode;
                    if(selectedNode != null && item.value == selectedNode) {
                        row.setBackgroundColor(-256);
                    } else {
                        row.setBackgroundColor(0);
                    }

                    icon.setImageResource(2131231062);
                }

                checkBox.setChecked(item.selected);
                checkBox.setOnClickListener(new CheckBoxClickListener3(this, position, checkBox, item, 18));
                return row;
            }
            default: {
                FlaggedItem item = (FlaggedItem)this.rows.get(position);
                Object value = item.value;
                StockListPage owner = this.owner;
                View row;
                // A null row always becomes a new ProgressBar and is never inflated.
                if(value == null) {
                    row = new ProgressBar(owner.getContext());
                } else {
                    // A recycled ProgressBar lacks the row's child views, so a fresh layout is
                    // inflated instead of reusing it.
                    row = convertView == null || convertView instanceof ProgressBar
                            ? LayoutInflater.from(owner.getContext()).inflate(2131493347, parent, false) : convertView;
                    CheckBox checkBox = (CheckBox)row.findViewById(2131296486);
                    TextView label = (TextView)row.findViewById(2131297173);
                    ImageView icon = (ImageView)row.findViewById(2131297076);
                    Object rowValue = item.value;
                    if(position == 0) {
                        ViewUtils.bindItemView(label, (String)rowValue, -15000805, row, -3749946);
                        icon.setImageResource(2131231063);
                        icon.setVisibility(0);
                    } else {
                        // The label is the stock code, a space, then the name appended by
                        // appendAndSetColor.
                        app.stock.StockInfo stock = (app.stock.StockInfo)rowValue;
                        ViewUtils.appendAndSetColor(new StringBuilder().append(stock.code).append(" "), stock.name, label, -15000805);
                        // Mode 1 never highlights a data row, so the background is always reset.
                        row.setBackgroundColor(0);
                        icon.setImageResource(2131231062);
                        icon.setVisibility(8);
                    }

                    // Outside multi-select the check box is hidden.
                    if(!owner.settings.multiSelect) {
                        checkBox.setVisibility(8);
                    }

                    checkBox.setChecked(item.selected);
                    // This constructor takes the check box before the position, unlike the kind 18
                    // call above.
                    checkBox.setOnClickListener(new CheckBoxClickListener3(this, checkBox, position, item, 19));
                }

                return row;
            }
        }
    }
}
