/*
 * One list adapter serves eight different screens, and type picks which one. getCount and getItem
 * cast owner to the screen class for that type and read its list. getView inflates a row or reuses
 * a recycled one, binds the current item into it and wires its click listeners. The static bind
 * methods then switch the row between collapsed and expanded from the item's selected flag, using
 * the arrow icon and the detail panel's visibility. Every method casts owner, so an owner that
 * does not match type fails with ClassCastException on first use.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.list.ClickHandler;
import app.list.MaskTextWatcher;
import app.list.ResourceAdapter;
import app.screen.ItemInfo;
import app.screen.ScreenRegistry;
import app.chart.util.AppUtils;

public final class ItemListAdapter7 extends ResourceAdapter {
	/**
	 * Values 0 to 6 each name one screen and its list; any other value means CompareView and its
	 * products.
	 */
	public final int type;
	/**
	 * Never used as BaseScreen directly: each method casts it to the class that type selects, and
	 * reaches that screen's host activity for inflating and strings.
	 */
	public final BaseScreen owner;

	public ItemListAdapter7(BaseScreen owner, int type) {
		this.type = type;
		this.owner = owner;
	}


	/**
	 * When expanded, the row shows a down arrow, hides the read-only label and shows the editable
	 * input and the action panel. When collapsed, it shows the label and hides the input.
	 */
	public static void bindPageRow(OrderFormViews2 holder) {
		if (holder.presenter.selected) {
			holder.icon.setImageResource(R.drawable.arrow_down);
			holder.label.setVisibility(View.GONE);
			holder.input.setVisibility(View.VISIBLE);
			holder.panel.setVisibility(View.VISIBLE);
		} else {
			// The red arrow marks type 1 (the records' list) only while collapsed; expanded rows always get the plain
			// down arrow.
			if (holder.presenter.item.type != 1) {
				holder.icon.setImageResource(R.drawable.arrow_right);
			} else {
				holder.icon.setImageResource(R.drawable.arrow_right_red);
			}
			holder.label.setVisibility(View.VISIBLE);
			holder.input.setVisibility(View.GONE);
			// INVISIBLE rather than GONE keeps the panel's layout space while collapsed, whereas
			// the label and input swap with GONE.
			holder.panel.setVisibility(View.INVISIBLE);
		}
	}


	/**
	 * Same collapse pattern with white arrows. The detail container stays in the layout as
	 * INVISIBLE when collapsed.
	 */
	public static void bindOrderRow(ViewHolder3 holder) {
		if (holder.data.selected) {
			holder.icon.setImageResource(R.drawable.arrow_down_w);
			holder.detailContainer.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setImageResource(R.drawable.arrow_right_w);
			holder.detailContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Twin of bindOrderRow for the RowViewHolder rows, keyed on the bound ScreenBase's selected
	 * flag.
	 */
	public static void bindFundRow(RowViewHolder holder) {
		if (holder.owner.selected) {
			holder.iconView.setImageResource(R.drawable.arrow_down_w);
			holder.detailContainer.setVisibility(View.VISIBLE);
		} else {
			holder.iconView.setImageResource(R.drawable.arrow_right_w);
			holder.detailContainer.setVisibility(View.INVISIBLE);
		}
	}


	/**
	 * Twin of bindOrderRow for the RowHolder rows, keyed on the bound StockKey's selected flag.
	 */
	public static void bindStockRow(RowHolder holder) {
		if (holder.data.selected) {
			holder.icon.setImageResource(R.drawable.arrow_down_w);
			holder.detailContainer.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setImageResource(R.drawable.arrow_right_w);
			holder.detailContainer.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Twin of bindOrderRow for the CompareView rows, where the collapsible part is the holder's
	 * container panel.
	 */
	public static void bindConditionRow(ItemViewHolder2 holder) {
		if (holder.data.selected) {
			holder.icon.setImageResource(R.drawable.arrow_down_w);
			holder.container.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setImageResource(R.drawable.arrow_right_w);
			holder.container.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Reads the size of the list that type selects; for example, type 5 returns the watchlist
	 * column function's columnItems size.
	 */
	@Override
	public final int getCount() {
		switch (type) {
			case 0:
				return ((ReorderableFunctionScreen) owner).items.size();
			case 1:
				return ((PageGroupList) owner).rows.size();
			case 2:
				return ((StockEditPanel) owner).items.size();
			case 3:
				return ((EditStockPanel) owner).items.size();
			case 4:
				return ((StockEditScreen) owner).items.size();
			case 5:
				return ((WatchlistColumnsFunction) owner).columnItems.size();
			case 6:
				return ((WatchlistSettingsPage) owner).columns.size();
			default:
				return ((CompareView) owner).products.size();
		}
	}

	@Override
	public final Object getItem(int position) {
		switch (type) {
			case 0:
				return ((ReorderableFunctionScreen) owner).items.get(position);
			case 1:
				return ((PageGroupList) owner).rows.get(position);
			case 2:
				return ((StockEditPanel) owner).items.get(position);
			case 3:
				return ((EditStockPanel) owner).items.get(position);
			case 4:
				return ((StockEditScreen) owner).items.get(position);
			case 5:
				return ((WatchlistColumnsFunction) owner).columnItems.get(position);
			case 6:
				return ((WatchlistSettingsPage) owner).columns.get(position);
			default:
				return ((CompareView) owner).products.get(position);
		}
	}

	/**
	 * The id is just the position, so a row's id changes whenever rows before it are added,
	 * removed or moved.
	 */
	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Every branch inflates only when convertView is null. Types 1 to 4 and the default store a
	 * holder in the view's tag and read it back for both new and recycled rows, so binding runs
	 * through one path. Types 0, 5 and 6 keep no holder and look up the checkbox on each call.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view;
		switch (type) {
			case 0:
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(((ReorderableFunctionScreen) owner).host.activity);
					view = inflater.inflate(R.layout.function_list_item, parent, false);
				} else {
					view = convertView;
				}

				final EventRequest event = (EventRequest) ((ReorderableFunctionScreen) owner).items.get(position);
				// The registry entry for the event's request gives the title resource, and the
				// event's consumed flag drives the check state.
				ItemInfo info = ScreenRegistry.getEntry(event.request);

				CheckBox cb = view.findViewById(R.id.cb);
				cb.setText(((ReorderableFunctionScreen) owner).host.activity.getString(info.titleRes));
				cb.setChecked(event.consumed);
				// The listener is rebuilt on every bind, so it always refers to this position's
				// event even in a recycled view.
				cb.setOnClickListener(new ClickActionListener3(this, event, 0));
				break;
			case 1:
				OrderFormViews2 holder1 = null;
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(((PageGroupList) owner).host.activity);
					view = inflater.inflate(R.layout.item_favorite_edit_layout, parent, false);
					holder1 = new OrderFormViews2();
					holder1.container = (LinearLayout) view.findViewById(R.id.function_panel);
					holder1.icon = (ImageView) view.findViewById(R.id.icon);
					holder1.label = (TextView) view.findViewById(R.id.text);
					holder1.input = (EditText) view.findViewById(R.id.text2);
					holder1.panel = (LinearLayout) view.findViewById(R.id.panel);
					holder1.upButton = (ImageButton) view.findViewById(R.id.up);
					holder1.deleteButton = (ImageButton) view.findViewById(R.id.delete);
					// These listeners are created once per inflated view with the holder. They
					// reach the current item through holder.presenter, which is reassigned on
					// every bind below.
					holder1.container.setOnClickListener(new StockEditClickListener(this, holder1, 0));
					holder1.input.addTextChangedListener(new MaskTextWatcher(this, holder1, 2));
					holder1.deleteButton.setOnClickListener(new StockEditClickListener(this, holder1, 1));
					holder1.upButton.setOnClickListener(new StockEditClickListener(this, holder1, 2));
					view.setTag(holder1);
				} else {
					view = convertView;
				}

				holder1 = (OrderFormViews2)view.getTag();
				ItemState item = (ItemState) ((PageGroupList) owner).rows.get(position);
				holder1.presenter = item;
				// keep the changed flag across the text updates below
				boolean changed = item.changed;
				holder1.label.setText(item.text);
				// Setting the input's text fires the MaskTextWatcher added at inflation, so the
				// watcher runs on every bind as well as on user edits.
				holder1.input.setText(item.text);
				bindPageRow(holder1);
				item.changed = changed;
				break;
			case 2:
				ViewHolder3 holder2 = null;
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(((StockEditPanel) owner).host.activity);
					view = inflater.inflate(R.layout.stock_edit_layout, parent, false);
					holder2 = new ViewHolder3();
					holder2.container = (LinearLayout) view.findViewById(R.id.function_panel);
					holder2.icon = (ImageView) view.findViewById(R.id.icon);
					holder2.label = (TextView) view.findViewById(R.id.title);
					holder2.detailContainer = (LinearLayout) view.findViewById(R.id.panel);
					holder2.actionButton = (ImageButton) view.findViewById(R.id.delete);
					// ClickHandler codes 11, 12 and 13 tell the three edit screens apart. Passing
					// the holder lets the click act on whichever item is currently bound to it.
					holder2.container.setOnClickListener(new ClickHandler(this, holder2, 11));
					holder2.actionButton.setOnClickListener(new ClickActionListener3(this, holder2, 1));
					view.setTag(holder2);
				} else {
					view = convertView;
				}

				holder2 = (ViewHolder3)view.getTag();
				FundKey key = (FundKey) ((StockEditPanel) owner).items.get(position);
				holder2.data = key;
				// The title is the fund's code and name joined by one space.
				holder2.label.setText(key.fund.code + " " + key.fund.name);
				bindOrderRow(holder2);
				break;
			case 3:
				RowViewHolder holder3 = null;
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(((EditStockPanel) owner).host.activity);
					view = inflater.inflate(R.layout.stock_edit_layout, parent, false);
					holder3 = new RowViewHolder();
					holder3.container = (LinearLayout) view.findViewById(R.id.function_panel);
					holder3.iconView = (ImageView) view.findViewById(R.id.icon);
					holder3.titleView = (TextView) view.findViewById(R.id.title);
					holder3.detailContainer = (LinearLayout) view.findViewById(R.id.panel);
					holder3.actionButton = (ImageButton) view.findViewById(R.id.delete);
					holder3.container.setOnClickListener(new ClickHandler(this, holder3, 12));
					holder3.actionButton.setOnClickListener(new ClickActionListener3(this, holder3, 2));
					view.setTag(holder3);
				} else {
					view = convertView;
				}

				holder3 = (RowViewHolder)view.getTag();
				ScreenBase pageItem = (ScreenBase) ((EditStockPanel) owner).items.get(position);
				holder3.owner = pageItem;
				holder3.titleView.setText(pageItem.item.code + " " + pageItem.item.name);
				bindFundRow(holder3);
				break;
			case 4:
				RowHolder holder4 = null;
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(((StockEditScreen) owner).host.activity);
					view = inflater.inflate(R.layout.stock_edit_layout, parent, false);
					holder4 = new RowHolder();
					holder4.container = (LinearLayout) view.findViewById(R.id.function_panel);
					holder4.icon = (ImageView) view.findViewById(R.id.icon);
					holder4.title = (TextView) view.findViewById(R.id.title);
					holder4.detailContainer = (LinearLayout) view.findViewById(R.id.panel);
					holder4.actionButton = (ImageButton) view.findViewById(R.id.delete);
					holder4.container.setOnClickListener(new ClickHandler(this, holder4, 13));
					holder4.actionButton.setOnClickListener(new ClickActionListener3(this, holder4, 3));
					view.setTag(holder4);
				} else {
					view = convertView;
				}

				holder4 = (RowHolder)view.getTag();
				StockKey pageGroup = (StockKey) ((StockEditScreen) owner).items.get(position);
				holder4.data = pageGroup;
				holder4.title.setText(pageGroup.stock.code + " " + pageGroup.stock.name);
				bindStockRow(holder4);
				break;
			case 5:
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(((WatchlistColumnsFunction) owner).host.activity);
					view = inflater.inflate(R.layout.watchlist_column_item, parent, false);
				} else {
					view = convertView;
				}

				// The column's index is turned into display text by AppUtils.getStringByCode, and
				// its flag sets the check state.
				final IndexedFlag selComponent = (IndexedFlag) ((WatchlistColumnsFunction) owner).columnItems.get(position);
				CheckBox cb1 = (CheckBox) view.findViewById(R.id.cb);
				cb1.setText(AppUtils.getStringByCode(((WatchlistColumnsFunction) owner).host.activity, selComponent.index));
				cb1.setChecked(selComponent.flag);
				// Unlike the other rows, this listener gets only the column item and code 14, not
				// the adapter or a holder.
				cb1.setOnClickListener(new ClickHandler(14, selComponent));
				break;
			case 6:
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(((WatchlistSettingsPage) owner).host.activity);
					view = inflater.inflate(R.layout.watchlist_column_item, parent, false);
				} else {
					view = convertView;
				}

				final IndexedFlag2 selComponent2 = (IndexedFlag2) ((WatchlistSettingsPage) owner).columns.get(position);
				CheckBox cb2 = (CheckBox) view.findViewById(R.id.cb);
				cb2.setText(AppUtils.getStringByCode(((WatchlistSettingsPage) owner).host.activity, selComponent2.index));
				cb2.setChecked(selComponent2.flag);
				cb2.setOnClickListener(new ClickHandler(15, selComponent2));
				break;
			default:
				ItemViewHolder2 holder;
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(((CompareView) owner).host.activity);
					view = inflater.inflate(R.layout.list_default_item_layout, parent, false);
					holder = new ItemViewHolder2();
					holder.icon = (ImageView)view.findViewById(R.id.icon);
					holder.title = (TextView)view.findViewById(R.id.title);
					holder.container = (LinearLayout)view.findViewById(R.id.panel);
					holder.actionButton = (ImageButton)view.findViewById(R.id.delete);
					// Here only the icon toggles the row, whereas types 2 to 4 attach the toggle
					// to the whole container.
					holder.icon.setOnClickListener(new ClickDispatcher2(this, holder));
					holder.actionButton.setOnClickListener(new ClickActionListener3(this, holder, 24));
					view.setTag(holder);
				} else {
					view = convertView;
				}

				holder = (ItemViewHolder2)view.getTag();
				ConditionItem item2 = (ConditionItem) ((CompareView) owner).products.get(position);
				holder.data = item2;
				holder.title.setText(item2.item.key.label);
				// Each condition's title is drawn in that condition's own color.
				holder.title.setTextColor(item2.item.color);
				bindConditionRow(holder);
		}

		return view;
	}
}
