/*
 * Backs a ListSelectorView's list with the entries stored under key 3 in AppState's event bus,
 * each TreeNode wrapped in a FlagHolder2. The items are copied once, in the constructor, so
 * entries added to the shared list afterwards do not appear. Each row shows the node's name, and
 * recycled row views are reused.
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

import app.codec.ItemList;
import app.codec.TreeNode;
import app.chart.util.AppState;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

public final class ItemAdapter2 extends BaseAdapter { public final ArrayList items = new ArrayList(); public final ListSelectorView owner;
    
	public ItemAdapter2(ListSelectorView listSelectorView) {
		owner = listSelectorView;
		SparseArray centralFeed = AppState.getInstance().eventBus.lists;
		ItemList filterData = (ItemList) centralFeed.get(3);
		// When nothing is stored under key 3, the adapter stays empty and getCount returns 0.
		if(filterData != null)
		{
			ArrayList otel = filterData.entries;
			int itemLength = otel.size();
			for(int i = 0 ; i < itemLength ; i++)
			{
				TreeNode to = (TreeNode) otel.get(i);
				items.add(new FlagHolder2(to));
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
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListSelectorView btn = owner;
        View panel = convertView;
        if (panel == null) {
            panel = LayoutInflater.from(btn.getContext()).inflate(R.layout.screen_condition_list_item, parent, false);
        }

        FlagHolder2 itemData = (FlagHolder2) items.get(position);
        CheckBox checkBox = (CheckBox) panel.findViewById(R.id.cb);
        TextView tv = (TextView) panel.findViewById(R.id.tv_date);
        ImageView imageView = (ImageView) panel.findViewById(R.id.iv_chevron2);
        // The checkbox is always hidden, yet it still gets its checked state from the item's flag
        // and a ClickActionListener3 listener.
        checkBox.setVisibility(View.GONE);
        // The chevron is hidden unless the owner's options.mode is 2, and the image set below is
        // the empty drawable either way.
        if(btn.options.mode != 2)
        {
        	imageView.setVisibility(View.GONE);
        }
        tv.setText(((TreeNode) itemData.value).name);
        imageView.setImageResource(R.drawable.empty);
        checkBox.setChecked(itemData.flag);
        checkBox.setOnClickListener(new ClickActionListener3(itemData, checkBox, 27));
        return panel;
    }
}
