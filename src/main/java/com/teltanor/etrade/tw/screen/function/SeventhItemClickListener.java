/*
 * Handles taps in a SelectionListPanel in two modes that swap the list's adapter and the listener
 * back and forth. In mode 0 with config mode 2, a tapped record opens a ScreenAdapter detail list
 * in mode 1 and requests its flag quote. Otherwise mode 0 wraps every row as a paged item and
 * hands it to the config callback before closing. In mode 1, row 0 restores the selectable list in
 * mode 0, and other rows with a value are submitted.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import app.codec.SnapshotRecord;

public final class SeventhItemClickListener implements AdapterView.OnItemClickListener {
	public final int mode;

	public final SelectionListPanel owner;

	public SeventhItemClickListener(SelectionListPanel selectionListPanel, int i) {
		this.mode = i;
		this.owner = selectionListPanel;
	}

	@Override
	public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
		SelectionListPanel selectionListPanel = this.owner;
		switch (this.mode) {
			case 0:
				if (selectionListPanel.config.mode == 2) {
					SnapshotRecord itemDetail = (SnapshotRecord) ((FlagHolderAlt) selectionListPanel.listView.getItemAtPosition(i)).value;
					// The pending request is cancelled, the button disabled and selectedIndex
					// reset before the adapter is replaced, so the detail list starts with nothing
					// chosen.
					selectionListPanel.requester.cancel();
					selectionListPanel.actionButton.setEnabled(false);
					selectionListPanel.selectedIndex = 0;
					app.chart.util.ScreenAdapter screenAdapter = new app.chart.util.ScreenAdapter(selectionListPanel, itemDetail.name, null, (short) 0);
					ListView listView = selectionListPanel.listView;
					listView.setAdapter(screenAdapter);
					listView.setOnItemClickListener(new SeventhItemClickListener(selectionListPanel, 1));
					app.codec.FlagRecord flagRecord = new app.codec.FlagRecord();
					flagRecord.categoryId = itemDetail.group.id;
					flagRecord.code = itemDetail.code;
					flagRecord.market = itemDetail.market;
					flagRecord.flag = (byte) itemDetail.flag;
					// Sends a single-record flag quote request for the tapped item; the reply goes
					// to a HandlerCallback that holds the record.
					byte[] securitiesFlagQuoteRequestPacket = app.codec.PacketCodec.buildFlagQuoteRequest(new app.codec.FlagRecord[]{flagRecord});
					HandlerCallback callback = new HandlerCallback(selectionListPanel, itemDetail, 3);
					selectionListPanel.requester.request(securitiesFlagQuoteRequestPacket, callback);
					return;
				}
				FlagHolderAlt searchItem = (FlagHolderAlt) selectionListPanel.listView.getItemAtPosition(i);
				ArrayList pageItems = new ArrayList();
				int count = selectionListPanel.listView.getCount();
				int i2 = 0;
				// Makes one CopyItem with its own LocalPager for every row, not just the tapped
				// one. i2 ends as the tapped row's index, found by identity: tapping the third of
				// five rows gives start index 2.
				for (int i3 = 0; i3 < count; i3++) {
					FlagHolderAlt listItem = (FlagHolderAlt) selectionListPanel.listView.getItemAtPosition(i3);
					SnapshotRecord itemDetail2 = (SnapshotRecord) listItem.value;
					app.chart.util.LocalPager pager = new app.chart.util.LocalPager(selectionListPanel.getActivityContext(), ((BaseScreen) selectionListPanel.parentScreen).screenContext.dataSource, itemDetail2);
					pageItems.add(new model.CopyItem(itemDetail2.name, pager, (byte) 0));
					if (searchItem == listItem) {
						i2 = pageItems.size() - 1;
					}
				}
				app.chart.util.PagedList pagedList = new app.chart.util.PagedList(pageItems, i2);
				app.model.SelectionCallback callback = selectionListPanel.config.callback;
				if (callback != null) {
					callback.onSelected(pagedList);
				}
				selectionListPanel.config.getClass();
				// With a listener set, closing is left to its onClose. Without one, the parent
				// screen closes directly, which needs parentScreen to be a BaseScreen.
				app.chart.util.EventRelay callback2 = selectionListPanel.config.listener;
				if (callback2 != null) {
					callback2.onClose();
				} else {
					((BaseScreen) selectionListPanel.parentScreen).close();
				}
				return;
			default:
				// In mode 1, row 0 rebuilds the selectable list and switches the listener back to
				// mode 0 without sending any request.
				if (i == 0) {
					selectionListPanel.requester.cancel();
					selectionListPanel.actionButton.setEnabled(false);
					selectionListPanel.selectedIndex = 0;
					SelectableItemAdapter2 adapter = new SelectableItemAdapter2(selectionListPanel);
					ListView listView2 = selectionListPanel.listView;
					listView2.setAdapter(adapter);
					listView2.setOnItemClickListener(new SeventhItemClickListener(selectionListPanel, 0));
					return;
				}
				FlagHolderAlt searchItem2 = (FlagHolderAlt) selectionListPanel.listView.getItemAtPosition(i);
				// Rows whose value is null are ignored; any other row is flagged and submitted.
				if (searchItem2.value != null) {
					if (!selectionListPanel.config.multiSelect) {
						searchItem2.flag = true;
					}
					searchItem2.flag = true;
					SelectionListPanel.submitSeventhChoice(selectionListPanel, searchItem2);
					return;
				}
				return;
		}
	}
}
