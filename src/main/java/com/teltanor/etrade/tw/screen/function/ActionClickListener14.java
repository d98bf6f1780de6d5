/*
 * Handles clicks on a MinTickSettingsPage, with the behaviour picked by the action code fixed at
 * construction. Codes 0 and 1 only mark the page dirty. Code 2 turns every detail record of the
 * kind-2 list entries into a FlagRecord and sends the batch through the page's loader. Code 3
 * opens a Dialog2, and code 4 applies the settings. Any other code falls through the switch to the
 * radio handling at the end. Replies from the send and the dialog go to CallbackDispatcher objects
 * built around this listener with selectors 4 and 5.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.RadioButton;

import app.autocomplete.Dialog2;
import app.codec.FlagRecord;
import app.chart.util.AppState;

import java.util.ArrayList;
import app.codec.PacketCodec;
import app.codec.SnapshotRecord;
import data.ListEntry;

public final class ActionClickListener14 implements View.OnClickListener {

    public final MinTickSettingsPage owner;
    public final int action;

    public ActionClickListener14(MinTickSettingsPage page, int id) {
        this.action = id;
        this.owner = page;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.owner.dirty = true;
                return;
            case 1:
                this.owner.dirty = true;
                return;
            case 2:
                final MinTickSettingsPage page1 = this.owner;
                final ArrayList allForBatch = new ArrayList();
                final ArrayList masterItems = AppState.getInstance().dataSource.items;
                for (Object item : masterItems) {
                    ListEntry entry = (ListEntry) item;
                    // Only entries of kind 2 contribute, so every FlagRecord in the batch carries
                    // kind 2. With no such entries, or no details in them, an empty array is
                    // packed and still sent.
                    if (entry.kind != 2) continue;
                    for (Object detailItem : entry.details) {
                        SnapshotRecord detail = (SnapshotRecord) detailItem;
                        FlagRecord fav = new FlagRecord();
                        fav.kind = entry.kind;
                        fav.code = detail.code;
                        fav.name = detail.name;
                        fav.value = detail.value;
                        allForBatch.add(fav);
                    }
                }
                // Sending does not mark the page dirty, unlike codes 0 and 1.
                page1.loader.send(PacketCodec.packTaggedEntries(
                    (FlagRecord[]) allForBatch.toArray(new FlagRecord[0])), new CallbackDispatcher(4, this));
                return;
            case 3:
                final MinTickSettingsPage p = this.owner;
                Dialog2 dialog = new Dialog2(p, false);
                dialog.callback = new CallbackDispatcher(5, this);
                dialog.show();
                return;
            case 4:
                this.owner.applySettings();
                return;
        }
        final MinTickSettingsPage p = this.owner;
        // If the clicked view is the extra kind radio, it is left unchecked after the click. Any
        // other view only marks the page dirty.
        if (view == p.kindRadioExtra) {
            ((RadioButton) view).setChecked(false);
        }
        p.dirty = true;
    }
}
