/*
 * Lists two sections as one flat adapter for a FunctionFragment. The constructor adds a header
 * string, then the items of the event bus list under key 1, then a second header and the items of
 * the list under key 2. getView tells headers from items by the value's type. For example, lists
 * of 2 and 3 entries give 7 rows: a header at 0, entries at 1–2, a header at 3 and entries at 4–6.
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

import app.chart.util.AppState;
import app.codec.ItemList;
import app.codec.TreeNode;
import thread.ThreadUtil;

public final class SectionAdapter extends BaseAdapter
{
	public final FunctionFragment owner;
	/**
	 * Holds String headers and list entries mixed; getView casts each non-String value to
	 * TreeNode.
	 */
	public final ArrayList<ValueHolder10> items = new ArrayList<ValueHolder10>();

	public SectionAdapter(final FunctionFragment owner)
	{
		super();
		this.owner = owner;
		AppState appState = AppState.getInstance();
		app.tree.UiThread bus = appState.eventBus;

		items.add(new ValueHolder10((owner.getContext().getString(2131692261))));

		ItemList markets = (ItemList)bus.lists.get(1);

		// A missing list leaves its header with no rows under it.
		if (markets != null)
		{
			ArrayList list = markets.items;
			int size = list.size();
			for (int i = 0; i < size; i++)
				items.add(new ValueHolder10(list.get(i)));
		}

		items.add(new ValueHolder10((owner.getContext().getString(2131692262))));

		markets = (ItemList)bus.lists.get(2);

		if (markets != null)
		{
			ArrayList list = markets.items;
			int size = list.size();
			for (int i = 0; i < size; i++)
				items.add(new ValueHolder10(list.get(i)));
		}
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		// The position doubles as the id, so ids change whenever rows are added before a row.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		CheckBox checkBox;
		TextView titleView;
		ImageView iconView;
		// A recycled row is reused as is; every field that varies is reset below, so a former
		// header cannot leak its style onto an item.
		if (view == null)
		{
			view = LayoutInflater.from(owner.getContext()).inflate(2131493347, parent, false);
		}

        ValueHolder10 node = items.get(position);

		checkBox = (CheckBox)view.findViewById(2131296486);
		titleView = (TextView)view.findViewById(2131297173);
		iconView = (ImageView)view.findViewById(2131297076);

		// No row in this adapter shows its checkbox.
		checkBox.setVisibility(View.GONE);

		final Object value = node.value;

		if (value instanceof String)
		{
			// this marks a section header
			view.setBackgroundColor(-3749946);
			titleView.setText((String)value);
			titleView.setTypeface(null, Typeface.BOLD);
			iconView.setVisibility(View.GONE);
		}
		else
		{
			view.setBackgroundColor(0);
			// The leading U+3000 ideographic space indents items under their header.
			titleView.setText("\u3000" + ((TreeNode)value).name);
			titleView.setTypeface(null, Typeface.NORMAL);
			iconView.setVisibility(View.VISIBLE);
		}

		// Set for every row, including headers, whose icon is hidden.
		iconView.setImageResource(2131231062);
		return view;
	}
}
