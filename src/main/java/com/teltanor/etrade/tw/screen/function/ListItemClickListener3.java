/*
 * Handles taps in a SelectionListPanel list that works on two levels. Mode 0 lists snapshot
 * entries, and mode 1 lists the items of one entry with a back row at position 0. Each level
 * change installs a new adapter together with a new listener of the other mode, so the taps that
 * follow are read against the right list. In mode 0, the panel handler's mode decides whether a
 * tap drills down with a request or hands the whole list on as a paged selection.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import app.chart.util.LocalPager;
import app.chart.util.PagedList;
import app.chart.util.ScreenAdapter;
import app.codec.FlagRecord;
import model.CopyItem;
import app.codec.PacketCodec;
import app.codec.SnapshotRecord;

public final class ListItemClickListener3 implements AdapterView.OnItemClickListener {
	public final SelectionListPanel owner;
	public final int mode;

	public ListItemClickListener3(SelectionListPanel parent, int mode) {
		this.mode = mode;
		this.owner = parent;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		SelectionListPanel owner = this.owner;
		FlaggedValue3 selected;
		switch(this.mode) {
		case 0:
			// Handler mode 2 drills into the tapped entry. It clears pending state, disables the
			// action button and resets the selection index before it swaps in a page adapter
			// titled with the entry.
			if(owner.handler.mode == 2) {
				selected = (FlaggedValue3)owner.listView.getItemAtPosition(position);
				SnapshotRecord selectedItem = (SnapshotRecord)selected.value;
				owner.state.reset();
				owner.actionButton.setEnabled(false);
				owner.selectedIndex = 0;
				ScreenAdapter pageAdapter = new ScreenAdapter(owner, selectedItem.title, null, (byte) 0);
				owner.listView.setAdapter(pageAdapter);
				owner.listView.setOnItemClickListener(new ListItemClickListener3(owner, 1));
				// The request copies flag, value, code and name from the entry into one tagged
				// record. The GridAdapter built with the entry and 25 receives the reply.
				FlagRecord request = new FlagRecord();
				request.flag = selectedItem.meta.flag;
				request.value = selectedItem.value;
				request.code = selectedItem.code;
				request.name = selectedItem.name;
				byte[] payload = PacketCodec.packTaggedEntries(new FlagRecord[]{request});
				GridAdapter copyRequest = new GridAdapter(owner, selectedItem, 25);
				owner.state.send(payload, copyRequest);
			} else {
				selected = (FlaggedValue3)owner.listView.getItemAtPosition(position);
				ArrayList quoteForward = new ArrayList();
				int selectedIndex = 0;
				int count = owner.listView.getCount();

				// Every row becomes a CopyItem with its own pager, and the tapped row's position
				// in the built list is kept. A tap on row 2 of five gives a PagedList that starts
				// at index 2.
				for(int index = 0; index < count; ++index) {
					FlaggedValue3 entry = (FlaggedValue3)owner.listView.getItemAtPosition(index);
					SnapshotRecord entryValue = (SnapshotRecord)entry.value;
					LocalPager entryValueDetail = new LocalPager(owner.getActivity(), owner.ownerScreen.host.pageId, entryValue);
					quoteForward.add(new CopyItem(entryValue.title, entryValueDetail, (byte) 0));
					if(selected == entry) {
						selectedIndex = quoteForward.size() - 1;
					}
				}

				PagedList quoteList = new PagedList(quoteForward, selectedIndex);
				if(owner.handler.callback != null) {
					owner.handler.callback.select(quoteList);
				}

				// A set listener dismisses the dialogs; otherwise the owning screen is released.
				if(owner.handler.listener != null) {
					owner.handler.listener.dismissDialogs();
				} else {
					owner.ownerScreen.release();
				}
			}
			break;
		default:
			// Position 0 is the back row. It resets state and restores the mode-0 market list and
			// listener.
			if(position == 0) {
				owner.state.reset();
				owner.actionButton.setEnabled(false);
				owner.selectedIndex = 0;
				ItemListAdapter6 markets = new ItemListAdapter6(owner);
				owner.listView.setAdapter(markets);
				owner.listView.setOnItemClickListener(new ListItemClickListener3(owner, 0));
			} else {
				FlaggedValue3 flagged = (FlaggedValue3)owner.listView.getItemAtPosition(position);
				// Rows without a value are ignored. Other rows are flagged and passed to
				// submitThirdChoice.
				if(flagged.value != null) {
					if(!owner.handler.multiSelect) {
						flagged.flag = true;
					}

					flagged.flag = true;
					SelectionListPanel.submitThirdChoice(owner, flagged);
				}
			}
		}

	}
}
