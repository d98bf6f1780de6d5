/*
 * Feeds a picker list of FlaggedObject2 rows, each wrapping a value and a selected flag, in one of
 * two layouts fixed by the constructor. Mode 0 lists the children of a TreeNode as plain titled
 * rows. Mode 1 lists a String title row followed by OrderKey rows, or a loading spinner when no
 * list is given. Both layouts inflate cell_stock_search_list and give each row's check box a
 * CheckBoxClickListener3 that holds this adapter and the row's FlaggedObject2; the host's
 * selectionHost settings decide whether the check box and icon show.
 */
package com.teltanor.etrade.tw.screen.function;
import com.teltanor.etrade.tw.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.TreeNode;

public final class ItemPickerAdapter extends BaseAdapter {

    /**
     * Row order matches list position, so getItem and getItemId index straight into this list in
     * both modes.
     */
    public final ArrayList<FlaggedObject2> items;
    /** The same list, under the name the rows' check boxes (CheckBoxClickListener3 2, 3) walk it by. */
    public final ArrayList<FlaggedObject2> rows;
    public final ItemPickerScreen host;

    /**
     * Set only by the constructors, 0 for the tree layout and 1 for the title-plus-stocks layout;
     * every switch below sends any value but 0 down the mode 1 path.
     */
    public final int mode;

    /**
     * A null node leaves the list empty, so getCount returns 0 and no rows are drawn.
     */
    public ItemPickerAdapter(ItemPickerScreen host, TreeNode node) {
        mode = 0;
        items = new ArrayList<>();
        rows = items;
        this.host = host;
        if (node != null) {
            ArrayList all = node.children;
            int i = 0;
            while (i < all.size()) {
                items.add(new FlaggedObject2(all.get(i)));
                i += 1;
            }
        }
    }
    
    /**
     * Row 0 always holds the title. With items null a single row holding null follows it, which
     * getView draws as a ProgressBar: a null list gives two rows, title then spinner, while a list
     * of three stocks gives four rows.
     */
    public ItemPickerAdapter(ItemPickerScreen host, String title, ArrayList items) {
        mode = 1;
        this.items = new ArrayList<>();
        this.rows = this.items;
        this.host = host;
        this.items.add(new FlaggedObject2(title));
        if (items != null) {
            int count = items.size();
            int i = 0;
            while (i < count) {
                this.items.add(new FlaggedObject2(items.get(i)));
                i += 1;
            }
        } else {
            this.items.add(new FlaggedObject2(null));
        }
    }
    
    @Override
    public final int getCount() {
        switch (mode) {
            default:
                return items.size();
            case 0:
                return items.size();
        }
    }

    @Override
    public final Object getItem(int paramInt) {
        switch (mode) {
            default: {
                return items.get(paramInt);
            }
            case 0: {
                return items.get(paramInt);
            }
        }
    }

    @Override
    public final long getItemId(int paramInt) {
        switch (mode) {
            default: {
                return paramInt;
            }
            case 0: {
                return paramInt;
            }
        }
    }

    @Override
    public final View getView(final int index, View view, ViewGroup paramViewGroup) {
        switch (mode) {
            default: {
                FlaggedObject2 item = items.get(index);
                ItemPickerScreen localHost = host;
                if (item.value == null) {
                    // The spinner is built anew on each call; the recycled view passed in is not
                    // used for it.
                    return new ProgressBar(localHost.getHostContext());
                } else {
                    // A ProgressBar placeholder has none of the cell's child views, so it cannot
                    // be reused for a data row and a fresh cell is inflated instead.
                    boolean create = view == null || (view instanceof ProgressBar);
                    final View result;
                    if (create) {
                        LayoutInflater inflater = LayoutInflater.from(
                                localHost.getHostContext());
                        result = inflater.inflate(R.layout.cell_stock_search_list, paramViewGroup, false);
                    } else {
                        result = view;
                    }
                    final CheckBox cb = result.findViewById(R.id.checkbox);
                    TextView text = result.findViewById(R.id.textview);
                    ImageView typeView = result.findViewById(R.id.icon);
                    Object v = item.value;
                    // Index 0 is the title row and must hold a String. Every other row must hold a
                    // OrderKey, or the cast fails.
                    if (index == 0) {
                        ViewUtils.bindItemView(text, (String) v, -15000805, result, -3749946);
                        typeView.setImageResource(R.drawable.bg_stock_search_imgt);
                        typeView.setVisibility(View.VISIBLE);
                    } else {
                        // The text starts with the stock code and a space, and appendAndSetColor
                        // then adds the name and sets it on the view.
                        OrderKey stockInfo = (OrderKey) v;
                        StringBuilder id = new StringBuilder();
                        id.append(stockInfo.code);
                        id.append(" ");
                        ViewUtils.appendAndSetColor(id, stockInfo.name, text, -15000805);
                        // Stock rows reset the background to 0 because a recycled cell may be the
                        // former title row, whose bindItemView call passes a non-zero value.
                        result.setBackgroundColor(0);
                        typeView.setImageResource(R.drawable.bg_stock_search_imgf);
                        typeView.setVisibility(View.GONE);
                    }
                    // In single-select mode the check box is hidden on every row, the title row
                    // included.
                    if (!this.host.selectionHost.multiSelect) {
                        cb.setVisibility(View.GONE);
                    }
                    // The checked state is reapplied from the row's flag on each bind because the
                    // cell may have been recycled from another position.
                    cb.setChecked(item.selected);
                    cb.setOnClickListener(new CheckBoxClickListener3(this, cb, index, item, 3));
                    return result;
                }
            }
            case 0: {
            FlaggedObject2 item = items.get(index);
            ItemPickerScreen localHost = host;
            final View result;
            // Mode 0 never produces a ProgressBar, so any non-null recycled view can be reused as
            // it is.
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(
                        localHost.getHostContext());
                result = inflater.inflate(R.layout.cell_stock_search_list, paramViewGroup, false);
            } else {
                result = view;
            }
            CheckBox cb = result.findViewById(R.id.checkbox);
            TextView label = result.findViewById(R.id.textview);
            ImageView subStateImage = result.findViewById(R.id.icon);
            // Mode 0 rows hold the TreeNode children wrapped by the first constructor, so this
            // cast matches them.
            TreeNode node = (TreeNode) item.value;
            cb.setVisibility(View.GONE);
            // The icon stays visible only while the selection host is in mode 2; the check box is
            // hidden in this layout whatever the host's settings.
            if (this.host.selectionHost.mode != 2) {
                subStateImage.setVisibility(View.GONE);
            }
            ViewUtils.bindItemView(label, node.title, -15000805, result, 0);
            subStateImage.setImageResource(R.drawable.bg_stock_search_imgf);
            cb.setChecked(item.selected);
            cb.setOnClickListener(new CheckBoxClickListener3(this, index, cb, item, 2));
            return result;
            }
        }
    }
}
