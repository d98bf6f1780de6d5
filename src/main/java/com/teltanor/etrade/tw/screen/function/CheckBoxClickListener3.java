/*
 * Handles clicks on a list row's check box for many differently typed lists, with an integer mode
 * choosing which one. Each listener holds the adapter, the row position, the clicked CheckBox and
 * that row's model object. On click it reads the box's new state and copies it into a boolean
 * field of the model. Position 0 acts as a header: the state is written to every row and the
 * adapter redraws. In most modes the host screen reached through the adapter keeps a running count
 * of checked rows, and one of its buttons is enabled only while that count is above zero.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import app.chart.util.ScreenAdapter;

import java.util.ArrayList;

/**
 * All fields are final and public, so a listener's mode, adapter, row and item are fixed at
 * construction; a row bound to a different position or item needs a new listener.
 */
public final class CheckBoxClickListener3 implements View.OnClickListener {
	/**
	 * Chooses the switch branch in onClick, and with it the adapter, item and host types that the
	 * casts assume; a mismatch throws ClassCastException at click time, not at construction.
	 */
	public final int mode;

	/**
	 * Cast per mode to ScreenAdapter, ItemPickerAdapter, ItemListAdapter4 and others; it supplies
	 * the full row list for the position-0 path and, in most modes, the host that holds the
	 * counter and button.
	 */
	public final BaseAdapter adapter;

	/**
	 * Row index in the adapter; 0 means the header row that checks or clears every row, and any
	 * other value affects only item.
	 */
	public final int position;

	/**
	 * Read only inside onClick; a CheckBox toggles itself before its click listener runs, so
	 * isChecked() already gives the new state to store.
	 */
	public final CheckBox checkBox;

	/**
	 * Model object of this row, cast per mode to the type whose boolean field mirrors the box; not
	 * read when position is 0, since that path walks the adapter's own list.
	 */
	public final Object item;

	/**
	 * Takes the position before the check box.
	 */
	public CheckBoxClickListener3(BaseAdapter baseAdapter, int i, CheckBox checkBox2, Object obj, int mode) {
		this.mode = mode;
		this.adapter = baseAdapter;
		this.position = i;
		this.checkBox = checkBox2;
		this.item = obj;
	}

	/**
	 * Gives the same result as the other constructor; only the order of the int and CheckBox
	 * parameters differs.
	 */
	public CheckBoxClickListener3(BaseAdapter baseAdapter, CheckBox checkBox2, int i, Object obj, int mode) {
		this.mode = mode;
		this.adapter = baseAdapter;
		this.checkBox = checkBox2;
		this.position = i;
		this.item = obj;
	}

	// Position 0 is the "select all" row; other rows toggle their own item.
	@Override
	public final void onClick(View view) {
		// Each branch reads the box state, then on position 0 writes it to every row and calls
		// notifyDataSetChanged, or else writes it to this row's item only. A single row needs no
		// redraw because its own box already shows the new state, while the header path must
		// redraw because every other row's box is now stale.
		switch (mode) {
			// Mode 0 sets CheckRowItem.checked and keeps no count.
			case 0: {
				// Read once so the loop and the later branch see the same value.
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				// The host comes from the ScreenAdapter's source field; the cast throws
				// ClassCastException if it is not a SimpleListController.
				SimpleListController host = (SimpleListController) screenAdapter.source;
				if (pos == 0) {
					// The items list is re-cast on each pass; an empty list sets nothing, but
					// notifyDataSetChanged still runs.
					for (int i = 0; i < ((ArrayList<CheckRowItem>) screenAdapter.items).size(); i++) {
						((ArrayList<CheckRowItem>) screenAdapter.items).get(i).checked = checked;
					}
					// Redraw after the loop so every visible box reflects the new flags.
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						((ArrayList<CheckRowItem>) screenAdapter.items).size();
						// getClass() here only dereferences host, so a null source makes the click
						// throw NullPointerException; no host state changes in this mode.
						host.getClass();
						return;
					}
					host.getClass();
					return;
				}
				((CheckRowItem) this.item).checked = checked;
				// Both outcomes leave only the item flag changed.
				if (checked) {
					host.getClass();
					return;
				} else {
					host.getClass();
					return;
				}
			}
			// Mode 1 has the same shape as mode 0, setting ValueHolder8.flag with a QuoteListPage
			// host, and likewise keeps no count.
			case 1: {
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				QuoteListPage etfScreen = (QuoteListPage) screenAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < ((ArrayList<ValueHolder8>) screenAdapter.items).size(); i++) {
						((ArrayList<ValueHolder8>) screenAdapter.items).get(i).flag = checked;
					}
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						((ArrayList<ValueHolder8>) screenAdapter.items).size();
						etfScreen.getClass();
						return;
					}
					etfScreen.getClass();
					return;
				}
				((ValueHolder8) this.item).flag = checked;
				if (checked) {
					etfScreen.getClass();
					return;
				} else {
					etfScreen.getClass();
					return;
				}
			}
			// Mode 2 touches no host: it only writes ItemPickerAdapter rows or the FlaggedObject2
			// item, calling isChecked() on each pass instead of caching it.
			case 2: {
				final CheckBox box = this.checkBox;
				if (this.position == 0) {
					// On an empty rows list the loop does nothing, but the redraw below still
					// runs.
					for (int i = 0; i < ((ItemPickerAdapter) this.adapter).rows.size(); i++) {
						((ItemPickerAdapter) this.adapter).rows.get(i).selected = box.isChecked();
					}
					((ItemPickerAdapter) this.adapter).notifyDataSetChanged();
				} else {
					((FlaggedObject2) this.item).selected = box.isChecked();
				}
				return;
			}
			// Mode 3 is mode 2 plus bookkeeping: the adapter's host keeps a count of checked rows
			// in its selection field, and that count gates actionButton.
			case 3: {
				boolean checked = this.checkBox.isChecked();
				ItemPickerAdapter rowAdapter = (ItemPickerAdapter) this.adapter;
				int pos = this.position;
				ItemPickerScreen host = rowAdapter.host;
				if (pos == 0) {
					for (int i = 0; i < rowAdapter.rows.size(); i++) {
						rowAdapter.rows.get(i).selected = checked;
					}
					rowAdapter.notifyDataSetChanged();
					if (checked) {
						// Select all sets the count to rows.size() - 1, leaving out one row to
						// match the header at position 0; with 5 rows the count becomes 4 and
						// actionButton is enabled, while with only the header row it becomes 0.
						host.selection = rowAdapter.rows.size() - 1;
					} else {
						// Clearing all resets the count straight to 0 instead of decrementing per
						// row.
						host.selection = 0;
					}
					// Button state comes from the count, not from scanning rows, so the count must
					// stay in step with the flags.
					if (host.selection > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				} else {
					((FlaggedObject2) this.item).selected = checked;
					if (checked) {
						// A single row shifts the count by one; with 2 checked, checking a third
						// gives 3 and the button stays enabled.
						host.selection = host.selection + 1;
					} else {
						// Unchecking takes 1 to 0, which disables the button below; any value at
						// or below 0 disables it.
						host.selection = host.selection - 1;
					}
					if (host.selection > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 4 stores the state in FlaggedValue5.changed on ItemListAdapter9 rows; the
			// MultiSelectPage host counts in selectedIndex and gates confirmButton.
			case 4: {
				boolean checked = this.checkBox.isChecked();
				ItemListAdapter9 listAdapter = (ItemListAdapter9) this.adapter;
				int pos = this.position;
				MultiSelectPage host = listAdapter.host;
				if (pos == 0) {
					for (int i = 0; i < listAdapter.items.size(); i++) {
						((FlaggedValue5) listAdapter.items.get(i)).changed = checked;
					}
					listAdapter.notifyDataSetChanged();
					if (checked) {
						// Uses the same size - 1 rule as mode 3, so 10 rows yield 9.
						host.selectedIndex = listAdapter.items.size() - 1;
					} else {
						host.selectedIndex = 0;
					}
					if (host.selectedIndex > 0) {
						host.confirmButton.setEnabled(true);
						return;
					} else {
						host.confirmButton.setEnabled(false);
						return;
					}
				} else {
					((FlaggedValue5) this.item).changed = checked;
					if (checked) {
						host.selectedIndex = host.selectedIndex + 1;
					} else {
						// Unchecking when the count is 1 drops it to 0 and disables confirmButton.
						host.selectedIndex = host.selectedIndex - 1;
					}
					if (host.selectedIndex > 0) {
						host.confirmButton.setEnabled(true);
						return;
					} else {
						host.confirmButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 5 sets FlaggedValue.checked on ScreenAdapter items; the CheckableListFunction
			// host counts in its position field and gates selectAllButton.
			case 5: {
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				CheckableListFunction host = (CheckableListFunction) screenAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < ((ArrayList<FlaggedValue>) screenAdapter.items).size(); i++) {
						((ArrayList<FlaggedValue>) screenAdapter.items).get(i).checked = checked;
					}
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						// Counts every item but one, matching the header row at position 0.
						host.position = ((ArrayList<FlaggedValue>) screenAdapter.items).size() - 1;
					} else {
						host.position = 0;
					}
					if (host.position > 0) {
						host.selectAllButton.setEnabled(true);
						return;
					} else {
						host.selectAllButton.setEnabled(false);
						return;
					}
				} else {
					((FlaggedValue) this.item).checked = checked;
					if (checked) {
						// Checking one row from a cleared list takes position from 0 to 1 and
						// enables selectAllButton.
						host.position = host.position + 1;
					} else {
						host.position = host.position - 1;
					}
					if (host.position > 0) {
						host.selectAllButton.setEnabled(true);
						return;
					} else {
						host.selectAllButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 6 sets FlaggedValue2.flagged with a StockSearchPanel host whose selectedIndex
			// counter gates addButton.
			case 6: {
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				StockSearchPanel host = (StockSearchPanel) screenAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < ((ArrayList<FlaggedValue2>) screenAdapter.items).size(); i++) {
						((ArrayList<FlaggedValue2>) screenAdapter.items).get(i).flagged = checked;
					}
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						host.selectedIndex = ((ArrayList<FlaggedValue2>) screenAdapter.items).size() - 1;
					} else {
						host.selectedIndex = 0;
					}
					if (host.selectedIndex > 0) {
						host.addButton.setEnabled(true);
						return;
					} else {
						host.addButton.setEnabled(false);
						return;
					}
				} else {
					((FlaggedValue2) this.item).flagged = checked;
					if (checked) {
						host.selectedIndex = host.selectedIndex + 1;
					} else {
						host.selectedIndex = host.selectedIndex - 1;
					}
					if (host.selectedIndex > 0) {
						host.addButton.setEnabled(true);
						return;
					} else {
						host.addButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 7 sets FlagHolder2.flag with a ListSelectorView host that counts in
			// selectedCount and gates actionButton.
			case 7: {
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				ListSelectorView host = (ListSelectorView) screenAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < ((ArrayList<FlagHolder2>) screenAdapter.items).size(); i++) {
						((ArrayList<FlagHolder2>) screenAdapter.items).get(i).flag = checked;
					}
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						host.selectedCount = ((ArrayList<FlagHolder2>) screenAdapter.items).size() - 1;
					} else {
						host.selectedCount = 0;
					}
					if (host.selectedCount > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				} else {
					((FlagHolder2) this.item).flag = checked;
					if (checked) {
						host.selectedCount = host.selectedCount + 1;
					} else {
						// Unchecking from 1 gives 0 and disables actionButton below.
						host.selectedCount = host.selectedCount - 1;
					}
					if (host.selectedCount > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 8 uses the same host type, counter and button as mode 5, but writes
			// ValueHolder3.dirty instead.
			case 8: {
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				CheckableListFunction host = (CheckableListFunction) screenAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < ((ArrayList<ValueHolder3>) screenAdapter.items).size(); i++) {
						((ArrayList<ValueHolder3>) screenAdapter.items).get(i).dirty = checked;
					}
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						host.position = ((ArrayList<ValueHolder3>) screenAdapter.items).size() - 1;
					} else {
						host.position = 0;
					}
					if (host.position > 0) {
						host.selectAllButton.setEnabled(true);
						return;
					} else {
						host.selectAllButton.setEnabled(false);
						return;
					}
				} else {
					((ValueHolder3) this.item).dirty = checked;
					if (checked) {
						host.position = host.position + 1;
					} else {
						host.position = host.position - 1;
					}
					if (host.position > 0) {
						host.selectAllButton.setEnabled(true);
						return;
					} else {
						host.selectAllButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 9 sets CheckedValue.checked with a SelectionListPanel host whose selectedIndex
			// counts checked rows and gates actionButton; modes 11, 12, 13, 21, 23 and the default
			// drive the same host fields with other row types.
			case 9: {
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				SelectionListPanel host = (SelectionListPanel) screenAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < ((ArrayList<CheckedValue>) screenAdapter.items).size(); i++) {
						((ArrayList<CheckedValue>) screenAdapter.items).get(i).checked = checked;
					}
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						host.selectedIndex = ((ArrayList<CheckedValue>) screenAdapter.items).size() - 1;
					} else {
						host.selectedIndex = 0;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				} else {
					((CheckedValue) this.item).checked = checked;
					if (checked) {
						host.selectedIndex = host.selectedIndex + 1;
					} else {
						host.selectedIndex = host.selectedIndex - 1;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 10 is the count-free variant for ItemListAdapter4, setting ValueHolder4.dirty;
			// mode 11 adds the count.
			case 10: {
				final CheckBox box = this.checkBox;
				if (this.position == 0) {
					for (int i = 0; i < ((ItemListAdapter4) this.adapter).items.size(); i++) {
						((ValueHolder4) ((ItemListAdapter4) this.adapter).items.get(i)).dirty = box.isChecked();
					}
					((ItemListAdapter4) this.adapter).notifyDataSetChanged();
				} else {
					((ValueHolder4) this.item).dirty = box.isChecked();
				}
				return;
			}
			// Mode 11 gets its host from ItemListAdapter4.host instead of a source cast, then
			// follows the same counting rules.
			case 11: {
				boolean checked = this.checkBox.isChecked();
				ItemListAdapter4 listAdapter = (ItemListAdapter4) this.adapter;
				int pos = this.position;
				SelectionListPanel host = listAdapter.host;
				if (pos == 0) {
					for (int i = 0; i < listAdapter.items.size(); i++) {
						((ValueHolder4) listAdapter.items.get(i)).dirty = checked;
					}
					listAdapter.notifyDataSetChanged();
					if (checked) {
						host.selectedIndex = listAdapter.items.size() - 1;
					} else {
						host.selectedIndex = 0;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				} else {
					((ValueHolder4) this.item).dirty = checked;
					if (checked) {
						host.selectedIndex = host.selectedIndex + 1;
					} else {
						host.selectedIndex = host.selectedIndex - 1;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 12 sets FlaggedValue3.flag, counting on the SelectionListPanel host.
			case 12: {
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				SelectionListPanel host = (SelectionListPanel) screenAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < ((ArrayList<FlaggedValue3>) screenAdapter.items).size(); i++) {
						((ArrayList<FlaggedValue3>) screenAdapter.items).get(i).flag = checked;
					}
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						host.selectedIndex = ((ArrayList<FlaggedValue3>) screenAdapter.items).size() - 1;
					} else {
						host.selectedIndex = 0;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				} else {
					((FlaggedValue3) this.item).flag = checked;
					if (checked) {
						host.selectedIndex = host.selectedIndex + 1;
					} else {
						host.selectedIndex = host.selectedIndex - 1;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 13 sets ObjectHolder.dirty, counting on the SelectionListPanel host.
			case 13: {
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				SelectionListPanel host = (SelectionListPanel) screenAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < ((ArrayList<ObjectHolder>) screenAdapter.items).size(); i++) {
						((ArrayList<ObjectHolder>) screenAdapter.items).get(i).dirty = checked;
					}
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						host.selectedIndex = ((ArrayList<ObjectHolder>) screenAdapter.items).size() - 1;
					} else {
						host.selectedIndex = 0;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				} else {
					((ObjectHolder) this.item).dirty = checked;
					if (checked) {
						host.selectedIndex = host.selectedIndex + 1;
					} else {
						host.selectedIndex = host.selectedIndex - 1;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 14 sets ValueHolder7.flag and shares the ListSelectorView counter and button
			// with mode 7.
			case 14: {
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				ListSelectorView host = (ListSelectorView) screenAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < ((ArrayList<ValueHolder7>) screenAdapter.items).size(); i++) {
						((ArrayList<ValueHolder7>) screenAdapter.items).get(i).flag = checked;
					}
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						host.selectedCount = ((ArrayList<ValueHolder7>) screenAdapter.items).size() - 1;
					} else {
						host.selectedCount = 0;
					}
					if (host.selectedCount > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				} else {
					((ValueHolder7) this.item).flag = checked;
					if (checked) {
						host.selectedCount = host.selectedCount + 1;
					} else {
						host.selectedCount = host.selectedCount - 1;
					}
					if (host.selectedCount > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 15 sets ObjectHolder2.changed on CheckableItemAdapter3 items; the
			// FunctionFragment host keeps pendingCount and gates toggleButton.
			case 15: {
				boolean checked = this.checkBox.isChecked();
				CheckableItemAdapter3 itemAdapter = (CheckableItemAdapter3) this.adapter;
				int pos = this.position;
				FunctionFragment host = itemAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < itemAdapter.items.size(); i++) {
						((ObjectHolder2) itemAdapter.items.get(i)).changed = checked;
					}
					itemAdapter.notifyDataSetChanged();
					if (checked) {
						// With 3 items, select all gives pendingCount 2, which enables
						// toggleButton.
						host.pendingCount = itemAdapter.items.size() - 1;
					} else {
						host.pendingCount = 0;
					}
					if (host.pendingCount > 0) {
						host.toggleButton.setEnabled(true);
						return;
					} else {
						host.toggleButton.setEnabled(false);
						return;
					}
				} else {
					((ObjectHolder2) this.item).changed = checked;
					if (checked) {
						host.pendingCount = host.pendingCount + 1;
					} else {
						host.pendingCount = host.pendingCount - 1;
					}
					if (host.pendingCount > 0) {
						host.toggleButton.setEnabled(true);
						return;
					} else {
						host.toggleButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 16 is mode 15 without the count or button.
			case 16: {
				final CheckBox box = this.checkBox;
				if (this.position == 0) {
					for (int i = 0; i < ((CheckableItemAdapter3) this.adapter).items.size(); i++) {
						((ObjectHolder2) ((CheckableItemAdapter3) this.adapter).items.get(i)).changed = box.isChecked();
					}
					((CheckableItemAdapter3) this.adapter).notifyDataSetChanged();
				} else {
					((ObjectHolder2) this.item).changed = box.isChecked();
				}
				return;
			}
			// Mode 17 sets FlaggedValue4.changed and shares the StockSearchPanel counter and
			// addButton with mode 6.
			case 17: {
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				StockSearchPanel host = (StockSearchPanel) screenAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < ((ArrayList<FlaggedValue4>) screenAdapter.items).size(); i++) {
						((ArrayList<FlaggedValue4>) screenAdapter.items).get(i).changed = checked;
					}
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						host.selectedIndex = ((ArrayList<FlaggedValue4>) screenAdapter.items).size() - 1;
					} else {
						host.selectedIndex = 0;
					}
					if (host.selectedIndex > 0) {
						host.addButton.setEnabled(true);
						return;
					} else {
						host.addButton.setEnabled(false);
						return;
					}
				} else {
					((FlaggedValue4) this.item).changed = checked;
					if (checked) {
						host.selectedIndex = host.selectedIndex + 1;
					} else {
						host.selectedIndex = host.selectedIndex - 1;
					}
					if (host.selectedIndex > 0) {
						host.addButton.setEnabled(true);
						return;
					} else {
						host.addButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 18 is the count-free variant for ItemListAdapter8 rows of FlaggedItem.
			case 18: {
				final CheckBox box = this.checkBox;
				if (this.position == 0) {
					for (int i = 0; i < ((ItemListAdapter8) this.adapter).rows.size(); i++) {
						((FlaggedItem) ((ItemListAdapter8) this.adapter).rows.get(i)).selected = box.isChecked();
					}
					((ItemListAdapter8) this.adapter).notifyDataSetChanged();
				} else {
					((FlaggedItem) this.item).selected = box.isChecked();
				}
				return;
			}
			// Mode 19 adds the StockListPage host, whose position field counts checked rows and
			// gates actionButton.
			case 19: {
				boolean checked = this.checkBox.isChecked();
				ItemListAdapter8 listAdapter = (ItemListAdapter8) this.adapter;
				int pos = this.position;
				StockListPage host = listAdapter.host;
				if (pos == 0) {
					for (int i = 0; i < listAdapter.rows.size(); i++) {
						((FlaggedItem) listAdapter.rows.get(i)).selected = checked;
					}
					listAdapter.notifyDataSetChanged();
					if (checked) {
						host.position = listAdapter.rows.size() - 1;
					} else {
						host.position = 0;
					}
					if (host.position > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				} else {
					((FlaggedItem) this.item).selected = checked;
					if (checked) {
						host.position = host.position + 1;
					} else {
						host.position = host.position - 1;
					}
					if (host.position > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 20 sets ValueHolder10.flag on SelectionAdapter rows; its FunctionFragment host
			// shares pendingCount and toggleButton with mode 15.
			case 20: {
				boolean checked = this.checkBox.isChecked();
				SelectionAdapter selectionAdapter = (SelectionAdapter) this.adapter;
				int pos = this.position;
				FunctionFragment host = selectionAdapter.host;
				if (pos == 0) {
					for (int i = 0; i < selectionAdapter.rows.size(); i++) {
						((ValueHolder10) selectionAdapter.rows.get(i)).flag = checked;
					}
					selectionAdapter.notifyDataSetChanged();
					if (checked) {
						host.pendingCount = selectionAdapter.rows.size() - 1;
					} else {
						host.pendingCount = 0;
					}
					if (host.pendingCount > 0) {
						host.toggleButton.setEnabled(true);
						return;
					} else {
						host.toggleButton.setEnabled(false);
						return;
					}
				} else {
					((ValueHolder10) this.item).flag = checked;
					if (checked) {
						host.pendingCount = host.pendingCount + 1;
					} else {
						host.pendingCount = host.pendingCount - 1;
					}
					if (host.pendingCount > 0) {
						host.toggleButton.setEnabled(true);
						return;
					} else {
						host.toggleButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 21 sets ValueHolder.checked, counting on the SelectionListPanel host.
			case 21: {
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				SelectionListPanel host = (SelectionListPanel) screenAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < ((ArrayList<ValueHolder>) screenAdapter.items).size(); i++) {
						((ArrayList<ValueHolder>) screenAdapter.items).get(i).checked = checked;
					}
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						host.selectedIndex = ((ArrayList<ValueHolder>) screenAdapter.items).size() - 1;
					} else {
						host.selectedIndex = 0;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				} else {
					((ValueHolder) this.item).checked = checked;
					if (checked) {
						host.selectedIndex = host.selectedIndex + 1;
					} else {
						host.selectedIndex = host.selectedIndex - 1;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				}
			}
			// Mode 22 is the count-free variant for ItemListAdapter, whose items are already
			// typed, so flagged is set with no cast per row.
			case 22: {
				final CheckBox box = this.checkBox;
				if (this.position == 0) {
					for (int i = 0; i < ((ItemListAdapter) this.adapter).items.size(); i++) {
						((ItemListAdapter) this.adapter).items.get(i).flagged = box.isChecked();
					}
					((ItemListAdapter) this.adapter).notifyDataSetChanged();
				} else {
					((FlaggedObject) this.item).flagged = box.isChecked();
				}
				return;
			}
			// Mode 23 adds the counter held on ItemListAdapter.host.
			case 23: {
				boolean checked = this.checkBox.isChecked();
				ItemListAdapter listAdapter = (ItemListAdapter) this.adapter;
				int pos = this.position;
				SelectionListPanel host = listAdapter.host;
				if (pos == 0) {
					for (int i = 0; i < listAdapter.items.size(); i++) {
						listAdapter.items.get(i).flagged = checked;
					}
					listAdapter.notifyDataSetChanged();
					if (checked) {
						host.selectedIndex = listAdapter.items.size() - 1;
					} else {
						host.selectedIndex = 0;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				} else {
					((FlaggedObject) this.item).flagged = checked;
					if (checked) {
						host.selectedIndex = host.selectedIndex + 1;
					} else {
						host.selectedIndex = host.selectedIndex - 1;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				}
			}
			// Any mode not listed, negatives included, lands here and sets FlagHolderAlt.flag; if
			// the ScreenAdapter's source is not a SelectionListPanel, the cast throws
			// ClassCastException.
			default: {
				boolean checked = this.checkBox.isChecked();
				ScreenAdapter screenAdapter = (ScreenAdapter) this.adapter;
				int pos = this.position;
				SelectionListPanel host = (SelectionListPanel) screenAdapter.source;
				if (pos == 0) {
					for (int i = 0; i < ((ArrayList<FlagHolderAlt>) screenAdapter.items).size(); i++) {
						((ArrayList<FlagHolderAlt>) screenAdapter.items).get(i).flag = checked;
					}
					screenAdapter.notifyDataSetChanged();
					if (checked) {
						host.selectedIndex = ((ArrayList<FlagHolderAlt>) screenAdapter.items).size() - 1;
					} else {
						host.selectedIndex = 0;
					}
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				} else {
					((FlagHolderAlt) this.item).flag = checked;
					if (checked) {
						host.selectedIndex = host.selectedIndex + 1;
					} else {
						host.selectedIndex = host.selectedIndex - 1;
					}
					// Single-row toggles build on the host's earlier count; after select all on 6
					// rows the count is 5, and unchecking one row gives 4, which keeps
					// actionButton enabled.
					if (host.selectedIndex > 0) {
						host.actionButton.setEnabled(true);
						return;
					} else {
						host.actionButton.setEnabled(false);
						return;
					}
				}
			}
		}
	}
}
