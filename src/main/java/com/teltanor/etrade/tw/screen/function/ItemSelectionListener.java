/*
 * Reacts to spinner selections on a ConditionFormHolder form, with mode choosing one of three
 * flows. Mode 0 handles a chosen order row: it fills the info text, updates the row holder's
 * selected key and rebuilds spinner1 with contract entries from the account profile. Mode 1
 * forwards a ClientRequestItem to the panel. Other modes handle a chosen trade item: they reset
 * the order inputs, send a request for that item's code through CallbackDispatcher2 mode 13, and
 * fill spinner2 with the item's child rows. If a pendingUpdate is waiting, they then select the
 * matching row or report that none exists.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.records.ClientRequestItem;
import app.codec.AccountProfile;
import app.codec.ResultCode;
import app.codec.RowHolder;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.codec.ConfirmScreen;
import app.codec.OrderRecord;

public final class ItemSelectionListener implements AdapterView.OnItemSelectedListener {
    /**
     * Decides which selection flow onItemSelected runs; it is fixed for the listener's lifetime.
     */
    public final int mode;
    public final ConditionFormHolder owner;

    public ItemSelectionListener(ConditionFormHolder panel, int m) {
        mode = m;
        owner = panel;
    }

    private void reservedFirst(AdapterView parent) {}

    private void reservedSecond(AdapterView parent) {}

    private void reservedThird(AdapterView parent) {}

    @Override
    public final void onItemSelected(AdapterView adapter, View view, int position, long id) {
        ArrayList items;
        ConditionFormHolder panel = owner;
        int mode = this.mode;
        switch (mode) {
            case 0: {
                NamedItem entry = (NamedItem) adapter.getItemAtPosition(position);
                // Any field in the container that holds focus loses it, and the price input is
                // then emptied so a price typed for the previous row does not stay.
                View focused = panel.ui.container.getFocusedChild();
                if (focused != null) {
                    focused.clearFocus();
                }
                panel.ui.priceInput.setText("");
                String marketLabel = AppUtils.lookupName((byte) 14, entry.target.baseCurrency);
                String kindLabel = AppUtils.lookupName((byte) 15, entry.target.code);

                OrderRecord rec = entry.target;
                String stockName = rec.name;
                // Stored amounts are fixed-point with six decimals: a price of 12345000 becomes
                // 12.345, which is then formatted with a pattern built from rec.decimals.
                String openPrice = StringJoiner.concat(marketLabel, " ",
                        AppUtils.formatWithPattern((double) rec.price / 1e6, AppUtils.buildDecimalPattern(rec.decimals)));
                String highPrice = StringJoiner.concat(marketLabel, " ",
                        AppUtils.formatWithPattern((double) rec.high / 1e6, AppUtils.buildDecimalPattern(rec.decimals)));
                String bidPrice = StringJoiner.concat(kindLabel, " ",
                        AppUtils.formatValueByCode((byte) 15, rec.code, (double) rec.bid / 1e6));
                String askPrice = StringJoiner.concat(kindLabel, " ",
                        AppUtils.formatValueByCode((byte) 15, rec.code, (double) rec.ask / 1e6));
                String openPx = AppUtils.formatValueByCode((byte) 15, rec.code, (double) rec.open / 1e6);
                // changeRate is in hundredths of a percent: 1234 is shown as 12.34%, after the
                // kind label and the formatted open value.
                String changePct = StringJoiner.joinToBuilder(kindLabel, " ", openPx, "(",
                        AppConfig.twoDecimalFormat.format((double) rec.changeRate / 100D)).append("%)").toString();
                // Volume uses the same six-decimal scale and is shown after a (market/kind) label
                // pair.
                String volInfo = "(" + marketLabel + "/" + kindLabel + ") " + AppConfig.paddedFourOptionalTwoFormat.format((double) rec.volume / 1e6);
                String closePrice = StringJoiner.concat(marketLabel, " ",
                        AppUtils.formatValueByCode((byte) 14, rec.baseCurrency, (double) rec.close / 1e6));

                // The eight values fill the placeholders of an HTML resource string, which
                // Html.fromHtml turns into styled text.
                panel.ui.infoView.setText(Html.fromHtml(
                        panel.host.activity.getString(2131693174, stockName, openPrice, highPrice, bidPrice, askPrice, changePct, volInfo, closePrice)));

                RowHolder holder = panel.rowHolder;
                String key = entry.text;
                // A null key stops the owner's pending refresh callback and cancels its loader
                // before the key is cleared. A new key is stored and the holder's view is reset.
                // The same key as before leaves everything as it is.
                if (key == null) {
                    ((ConditionFormHolder) holder.owner).handler.removeCallbacks(((ConditionFormHolder) holder.owner).refreshRunnable);
                    ((ConditionFormHolder) holder.owner).loader.cancel();
                    holder.selectedKey = null;
                } else if (!key.equals(holder.selectedKey)) {
                    holder.selectedKey = key;
                    holder.resetView();
                }
                ConditionFormHolder.refreshSummary(panel);

                AppState state = AppState.getInstance();
                // The profile is looked up by the panel's selected code converted to a string.
                AccountProfile accountProfile = (AccountProfile) state.settingsStore.map.get(panel.selectedCode.toString());

                ArrayList orderItems = new ArrayList();
                // Status "01" together with accountProfile status '0' yields a single ALL entry. Otherwise
                // a blank entry comes first, followed by kind "11" codes: "01" for status "01"
                // rows and "02" for the rest.
                boolean mayHaveTrusteeship = rec.status.equals("01") && accountProfile.status == '0';
                if (mayHaveTrusteeship) {
                    orderItems.add(new ContractItem(panel, accountProfile.code, ResultCode.ALL));
                } else {
                    orderItems.add(new ContractItem(panel, null, null));
                    items = accountProfile.items;
                    // Entries are appended in the profile's own item order, so spinner1 lists the
                    // matching codes in that order after the blank entry.
                    for (int idx = 0; idx < items.size(); idx++) {
                        ResultCode rc = (ResultCode) items.get(idx);
                        if (!rc.kind.equals("11")) {
                            continue;
                        }
                        if (rec.status.equals("01") && rc.code.equals("01")) {
                            orderItems.add(new ContractItem(panel, accountProfile.code, rc));
                        } else if (!rec.status.equals("01") && rc.code.equals("02")) {
                            orderItems.add(new ContractItem(panel, accountProfile.code, rc));
                        }
                    }
                }
                ArrayAdapter adapter2 = new ArrayAdapter(
                        panel.host.activity, android.R.layout.simple_spinner_item, orderItems);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                panel.ui.spinner1.setAdapter(adapter2);
                // pendingUpdate is dropped only here, after the chosen row has been applied to the
                // form.
                panel.pendingUpdate = null;
                break;
            }
            case 1: {
                // Mode 1 reads the item at the reported position and leaves all handling to the
                // panel.
                ClientRequestItem ticket = (ClientRequestItem) adapter.getItemAtPosition(position);
                panel.onItemChosen(ticket);
                break;
            }
            default:
                // This flow reads the adapter's current selection instead of the position
                // argument; picking the PLACEHOLDER entry leaves the form untouched.
                SelectableItem tradeItem = (SelectableItem) adapter.getSelectedItem();
                if (tradeItem != SelectableItem.PLACEHOLDER) {
                    RowHolder holder = panel.rowHolder;
                    String key2 = tradeItem.item.code;
                    // Same key bookkeeping as mode 0, but kept in holder.lastCode and keyed by the
                    // trade item's code.
                    if (key2 == null) {
                        ((ConditionFormHolder) holder.owner).handler.removeCallbacks(((ConditionFormHolder) holder.owner).refreshRunnable);
                        ((ConditionFormHolder) holder.owner).loader.cancel();
                        holder.lastCode = null;
                    } else if (!key2.equals(holder.lastCode)) {
                        holder.lastCode = key2;
                        holder.resetView();
                    }
                    // A newly chosen trade item resets the form: margin is checked instead of
                    // cash, quantity is disabled and emptied, price is emptied and the holder's
                    // pending row is dropped.
                    panel.ui.radioCash.setChecked(false);
                    panel.ui.radioMargin.setChecked(true);
                    panel.ui.quantityInput.setEnabled(false);
                    panel.ui.quantityInput.setText("");
                    panel.ui.priceInput.setText("");
                    panel.rowHolder.pendingRow = null;

                    // Requests data for this one item's code; the reply handler is
                    // CallbackDispatcher2 mode 13, which is given this listener.
                    panel.client.send(ConfirmScreen.encodeCodes(new OrderKey[]{ tradeItem.item }),
                            new CallbackDispatcher2(13, this));

                    ArrayList orderButtons = new ArrayList();
                    ArrayList branch = tradeItem.children;
                    // One NamedItem per child OrderRecord, built from the row's code and the row
                    // itself, in the same order as tradeItem.children.
                    for (int idx = 0; idx < branch.size(); idx++) {
                        OrderRecord row = (OrderRecord) branch.get(idx);
                        orderButtons.add(new NamedItem(row.code, row));
                    }

                    ArrayAdapter adapter3 = new ArrayAdapter(
                            panel.host.activity, android.R.layout.simple_spinner_item, orderButtons);
                    adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    panel.ui.spinner2.setAdapter(adapter3);

                    // With an update waiting, the first entry whose text equals
                    // pendingUpdate.currency is selected, and a null currency never matches.
                    // Example: entries with texts A, B and C and a currency of B give index 1.
                    if (panel.pendingUpdate != null) {
                        int matched = -1;
                        for (int i = 0; i < orderButtons.size(); i++) {
                            NamedItem entry = (NamedItem) orderButtons.get(i);
                            if (panel.pendingUpdate.currency != null
                                    && panel.pendingUpdate.currency.equals(entry.text)) {
                                matched = i;
                                break;
                            }
                        }
                        if (matched != -1) {
                            panel.ui.spinner2.setSelection(matched);
                        } else {
                            // With no match, an error names the pending stock and the currency's
                            // looked-up name (empty when the currency is null), and the pending
                            // update is discarded.
                            String label = panel.pendingUpdate.currency != null
                                    ? AppUtils.lookupName((byte) 1, panel.pendingUpdate.currency)
                                    : "";
                            Context act = panel.host.activity;
                            AppUtils.showErrorDialog(act, null,
                                    act.getString(2131690788,
                                            panel.pendingUpdate.stock.name,
                                            label), null);
                            panel.pendingUpdate = null;
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapter) {
        // Clearing the selection does nothing, whatever the mode.
        int currentMode = mode;
    }
}
