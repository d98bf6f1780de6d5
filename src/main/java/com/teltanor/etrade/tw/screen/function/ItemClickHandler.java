/*
 * Handles row taps for a CheckableListFunction's two-level list, with mode telling which level is
 * showing. At the first level (mode 0) with config style 2, a tap swaps in a ScreenAdapter for the
 * tapped group and installs a mode 1 handler; type 1 groups also send a request whose reply goes
 * to a GridAdapter. With any other style, every row becomes a CopyItem in a PagedList that is
 * handed to the config callback before the screen is closed or the listener is told. At the second
 * level (mode 1), row 0 restores the first list and other rows are checked and submitted.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import app.chart.util.AppState;
import app.chart.util.ItemPager;
import app.chart.util.PageLoader;
import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import app.chart.util.ScreenAdapter;
import app.chart.util.SourcePager;
import app.codec.RecordCodec;
import app.codec.WatchlistGroup;
import model.CopyItem;
import app.model.SelectionCallback;
import app.records.RecordBase;

/**
 * Handler object to respond to row taps.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener
{
	public final int mode;
	public final CheckableListFunction owner;

	public ItemClickHandler(CheckableListFunction owner, int mode)
	{
		this.mode = mode;
		this.owner = owner;
	}

	@Override
	public final void onItemClick(AdapterView view, View item, int row, long id)
	{
		switch (mode)
		{
		case 0:
		{
			CheckableListFunction owner = this.owner;
			// Style 2 drills into the tapped group in place, without leaving the screen.
			if (owner.config.style == 2)
			{
				WatchlistGroup club = (WatchlistGroup)((FlaggedValue)owner.listView.getItemAtPosition(row)).value;
				owner.selectAllButton.setEnabled(false);
				owner.position = 0;
				ScreenAdapter adapter = new ScreenAdapter(owner, club, null);
				ListView listView = owner.listView;
				listView.setAdapter(adapter);
				// The new handler is needed because the adapter now shows second-level rows, which
				// mode 1 reads.
				listView.setOnItemClickListener(new ItemClickHandler(owner, 1));

				// Only type 1 groups fetch content from the server; other types show the
				// ScreenAdapter without a request.
				if (club.type == 1)
				{
					final byte[] body = RecordCodec.encodeNamedHeader(AppState.getInstance().accountId,
							(byte)2, (byte)1, new RecordBase[0]);
					GridAdapter resultListener = new GridAdapter(owner, club, 20);
					owner.loader.send(body, resultListener);
				}
			}
			else
			{
				FlaggedValue clubNode = (FlaggedValue)owner.listView.getItemAtPosition(row);
				ArrayList items = new ArrayList();
				// Stays 0 if the tapped node is not found during the scan, so the list then opens
				// on its first item.
				int currentIndex = 0;

				// add all items of the list, and determine the index of the tapped one
				int count = owner.listView.getCount();
				for (int i = 0; i < count; i++)
				{
					FlaggedValue node = (FlaggedValue)owner.listView.getItemAtPosition(i);
					WatchlistGroup club = (WatchlistGroup)node.value;

					PageLoader pager;

					// A type 1 group is paged through the host's data source and tagged with byte
					// 5; every other type uses a SourcePager over the group itself and is tagged
					// with byte 1.
					if (club.type != 1)
					{
						pager = new SourcePager(club);
					}
					else
					{
						pager = new ItemPager(owner.getActivity(), ((BaseScreen)owner.screen).host.dataSource, (byte)2);
					}

					items.add(new CopyItem(club.title, pager,
							club.type == 1 ? (byte)5 : (byte)1));

					// Compared by reference, since the tapped node is the same object the list
					// returns for its row.
					if (clubNode == node)
					{
						// remember the index of the tapped node
						currentIndex = items.size() - 1;
					}
				}
				// For example, tapping the third of five rows gives five items with currentIndex
				// 2.
				PagedList list = new PagedList(items, currentIndex);
				SelectionCallback handler = owner.config.callback;
				// The callback gets the list first; then the listener, if set, replaces the
				// default of finishing the screen.
				if (handler != null)
					handler.onSelected(list);
				EventRelay callback = owner.config.listener;
				if (callback != null)
					callback.onDone();
				else
					((BaseScreen)owner.screen).finish();
			}
			break;
		}

		default:
		{
			CheckableListFunction owner = this.owner;
			// Row 0 of the second level takes the user back to the first list and resets position
			// to 0.
			if (row == 0)
			{
				// show the first list again
				owner.selectAllButton.setEnabled(false);
				owner.position = 0;
				OptionListAdapter adapter = new OptionListAdapter(owner);
				ListView listView = owner.listView;
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(new ItemClickHandler(owner, 0));
			}
			else
			{
				FlaggedValue node = (FlaggedValue)owner.listView.getItemAtPosition(row);
				// Rows whose value is null are ignored.
				if (node.value != null)
				{
					if (!owner.config.multiSelect)
						node.checked = true;
					node.checked = true;
					CheckableListFunction.submitCheckedItems(owner, node);
				}
			}
		}
		}
	}
}
