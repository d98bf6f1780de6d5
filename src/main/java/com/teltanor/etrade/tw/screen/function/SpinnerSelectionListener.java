/*
 * Reacts to spinner selections on a StopConditionScreen, with mode choosing one of two behaviors.
 * Mode 0 builds a fixed-layout request from the selected ClientRequestItem and sends it on the
 * screen's updateTask, with a kind 8 CallbackDispatcher receiving the reply or the error. Any
 * other mode takes the selected StockEntry, refills the period spinner from its items, resets the
 * form and requests data for the stock on refreshTask9. If a pending currentDetail exists, it then
 * copies that detail's stop conditions, date and order mode into the form and clears
 * currentDetail, so the saved values are applied only once.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.teltanor.etrade.tw.R;

import app.dispatch.MultiBinder;
import app.records.ClientRequestItem;
import gms.certificates.IntBytes;
import app.codec.RecordLayout;
import model.EntryCopy;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import app.codec.PacketCodec;
import app.codec.ScreenSession;

public final class SpinnerSelectionListener
        implements AdapterView.OnItemSelectedListener
{
    /**
     * 0 selects the request path; every other value takes the stock path.
     */
    public final int mode;
    public final StopConditionScreen screen;

    @Override
    public final void onItemSelected(AdapterView list, View selectedItem, int selectedItemPosition, long rowId){
        StopConditionScreen screen = this.screen;
        switch (mode){
            case 0: {
                ClientRequestItem item = (ClientRequestItem)list.getItemAtPosition(selectedItemPosition);
                ScreenSession task = screen.updateTask;
                ClientRequestItem[] items = new ClientRequestItem[] {item};
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // request header with blank fields, followed by a single item
                try{
                    try{
                        // Written in order: two writeByte calls, a 2-byte field, one writeByte,
                        // another 2-byte field and a 20-byte field, then the bytes of
                        // IntBytes.toBytes(1) and the item's own bytes.
                        AppUtils.writeByte(os, 0);
                        AppUtils.writeByte(os, 0);
                        byte[] down_bytes = new byte[2];
                        byte[] fromBytes = "".getBytes();
                        // Each fixed field is a fresh zeroed array with the source copied in up to
                        // the field width by Math.min, so longer text is cut off and shorter text
                        // leaves trailing zero bytes.
                        System.arraycopy(fromBytes, 0, down_bytes, 0, Math.min(fromBytes.length, 2));
                        AppUtils.writeBytes(os, down_bytes);
                        AppUtils.writeByte(os, 0);
                        down_bytes = new byte[2];
                        fromBytes = "".getBytes();
                        System.arraycopy(fromBytes, 0, down_bytes, 0, Math.min(fromBytes.length, 2));
                        AppUtils.writeBytes(os, down_bytes);
                        down_bytes = new byte[20];
                        fromBytes = "".getBytes();
                        System.arraycopy(fromBytes, 0, down_bytes, 0, Math.min(fromBytes.length, 20));
                        AppUtils.writeBytes(os, down_bytes);

                        byte[] down_bytes1 = IntBytes.toBytes(1);
                        AppUtils.writeBytes(os, down_bytes1);

                        byte[] down_bytes2 = items[0].toBytes();
                        AppUtils.writeBytes(os, down_bytes2);
                    }catch (Exception exception){
                    }
                }finally{
                    try {
                        // Closing a ByteArrayOutputStream does not affect toByteArray, which is
                        // read after the close.
                        os.close();
                    } catch (Exception exception2) {
                    }
                }
                byte[] request = os.toByteArray();
                // The kind 8 dispatcher turns the reply into ResponseTask4 code 16 and a failure
                // into ActionTask 27 run on the UI thread.
                task.send(request, new CallbackDispatcher(8, this));
                break;
            }
            default: {
                // The selected item must be a StockEntry; its items become the period spinner
                // entries, and its stock is the key requested below.
                StockEntry holdingSummary = (StockEntry)list.getItemAtPosition(selectedItemPosition);
                ArrayList<String> tokens = holdingSummary.items;
                OrderKey key = holdingSummary.stock;
                // When items is null the period spinner keeps its previous adapter, but the form
                // reset and data request below still run.
                if (tokens != null) {
                    ArrayList<TextHolder> tokenWrappers = new ArrayList();
                    ArrayList<String> stringTokens = holdingSummary.items;
                    Iterator iterator = stringTokens.iterator();
                    while (iterator.hasNext()) {
                        String holdingSummary1 = (String) iterator.next();
                        TextHolder tokenWrapper = new TextHolder(holdingSummary1);
                        tokenWrappers.add(tokenWrapper);
                    }
                    ArrayAdapter<TextHolder> adapter = new ArrayAdapter<TextHolder>(screen.host.activity, android.R.layout.simple_spinner_item, tokenWrappers);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    screen.periodSpinner.setAdapter(adapter);
                    EntryCopy summary = screen.currentDetail;
                    // The pending detail is used only when it belongs to the same stock, matched
                    // by market type and code; its saved period selectedCode is then looked up
                    // among the new spinner entries.
                    if (summary != null && key.marketType == summary.marketType && key.code.equals(summary.code)) {
                        EntryCopy summary1 = screen.currentDetail;
                        String text = summary1.selectedCode;
                        // An empty selectedCode skips the lookup and leaves the spinner's default
                        // selection.
                        if (!text.isEmpty()) {
                            int selectionIndex = 0;
                            // Linear search for the entry whose text equals selectedCode, with -1
                            // meaning not found. Example: entries A, B, C and selectedCode B give
                            // index 1.
                            while (true){
                                if (selectionIndex >= tokenWrappers.size()) {
                                    selectionIndex = -1;
                                    break;
                                }
                                TextHolder tokenWrapper = tokenWrappers.get(selectionIndex);
                                String text2 = tokenWrapper.text;
                                summary1 = screen.currentDetail;
                                text = summary1.selectedCode;
                                if (text2.equals(text)) {
                                    break;
                                }
                                ++selectionIndex;
                            }
                            if (selectionIndex != -1) {
                                screen.periodSpinner.setSelection(selectionIndex);
                            } else {
                                // A saved period missing from the new entries is reported in an
                                // error dialog naming the detail and the result of lookupName(1,
                                // selectedCode), and no entry is selected for it.
                                Context context = screen.host.activity;
                                EntryCopy summary2 = screen.currentDetail;
                                text = summary2.name;
                                String selectedCode = summary2.selectedCode;
                                String text2 = AppUtils.lookupName((byte) 1, selectedCode);
                                AppUtils.showErrorDialog(context, null, context.getString(R.string.stop_invalid_period, text, text2), null);
                            }
                        }
                    }
                }
                // resetForm runs before the pending detail is copied back below, so the restored
                // values are not wiped by the reset; request is cleared on every stock selection.
                screen.resetForm();
                screen.request = null;
                ScreenSession task = screen.refreshTask9;
                byte[] keyBytes = PacketCodec.packEntries(new OrderKey[] {key});
                // The ItemBuilder receives the reply along with this listener, the selected entry
                // and code 28.
                task.send(keyBytes, new ItemBuilder(this, holdingSummary,28));
                EntryCopy summary = screen.currentDetail;
                if (summary != null) {
                    // Each row is released first; a row whose index is beyond the detail's rows is
                    // skipped after that, so with 3 screen rows and 2 saved records, row 2 is
                    // released but not refilled and navButton text is not updated.
                    for (int index = 0; index < screen.rows.length; index++) {
                        MultiBinder button = screen.rows[index];
                        {
                            button.release();
                            summary = screen.currentDetail;
                            ArrayList<RecordLayout> records = summary.rows;
                            if (records.size() <= index) {
                                continue;
                            }
                            summary = screen.currentDetail;
                            RecordLayout record = (RecordLayout)summary.rows.get(index);
                            StopCondition lossLessFormat = StopCondition.LOSS_LESS;
                            StopCondition profitLessFormat = StopCondition.PROFIT_LESS;
                            StopCondition lossGreaterFormat = StopCondition.LOSS_GREATER;
                            StopCondition profitGreaterFormat = StopCondition.PROFIT_GREATER;
                            StopCondition activateLessFormat = StopCondition.NAV_LESS;
                            StopCondition activateGreaterFormat = StopCondition.NAV_GREATER;
                            summary = screen.currentDetail;
                            short scale = summary.priceScale;
                            // Type 1 is divided by 10 to the power of priceScale and labeled
                            // NAV_GREATER for operator 3 or NAV_LESS for 4; types 2 and 3 are
                            // divided by 100. Example: primaryValue 12345 with scale 2 becomes
                            // 123.45 before formatting.
                            if (record.primaryType == 1) {
                                byte b = record.primaryOperator;
                                // An operator other than 3 or 4 leaves first as it was, while
                                // second is still set from the value.
                                if (b == 3) {
                                    button.first = activateGreaterFormat;
                                } else if (b == 4) {
                                    button.first = activateLessFormat;
                                }
                                button.second = AppConfig.optionalSixDecimalFormat.format((double)record.primaryValue / Math.pow(10.0, (double)scale));

                            } else if (record.primaryType == 2 || record.primaryType == 3) {
                                // Operator 3 gives a GREATER label and 4 a LESS label, with type 2
                                // choosing PROFIT and type 3 LOSS. Example: type 2, operator 4,
                                // value 550 gives PROFIT_LESS and 5.5 before formatting.
                                byte b = record.primaryOperator;
                                if (b == 3) {
                                    if (record.primaryType == 2) {
                                        button.first = profitGreaterFormat;
                                    } else {
                                        button.first = lossGreaterFormat;
                                    }
                                } else if (b == 4) {
                                    if (record.primaryType == 2) {
                                        button.first = profitLessFormat;
                                    } else {
                                        button.first = lossLessFormat;
                                    }
                                }
                                button.second = AppConfig.optionalSixDecimalFormat.format((double)record.primaryValue / 100.0);

                            }
                            // The secondary condition follows the same rules but fills fourth
                            // and third.
                            if (record.secondaryType == 1) {
                                byte b = record.secondaryOperator;
                                if (b == 3) {
                                    button.fourth = activateGreaterFormat;
                                } else if (b == 4) {
                                    button.fourth = activateLessFormat;
                                }
                                button.third = AppConfig.optionalSixDecimalFormat.format((double)record.secondaryValue / Math.pow(10.0, (double)scale));

                            } else if (record.secondaryType == 2 || record.secondaryType == 3) {
                                byte b = record.secondaryOperator;
                                if (b == 3) {
                                    if (record.secondaryType == 2) {
                                        button.fourth = profitGreaterFormat;
                                    } else {
                                        button.fourth = lossGreaterFormat;
                                    }
                                } else if (b == 4) {
                                    if (record.secondaryType == 2) {
                                        button.fourth = profitLessFormat;
                                    } else {
                                        button.fourth = lossLessFormat;
                                    }
                                }
                                button.third = AppConfig.optionalSixDecimalFormat.format((double)record.secondaryValue / 100.0);
                            }
                            // Row position, not record content, picks the button; rows past index
                            // 2 are filled but shown on no button.
                            if (index == 0) {
                                screen.profitButton.setText(button.toString());
                            } else if (index == 1) {
                                screen.lossButton.setText(button.toString());
                            } else if (index == 2) {
                                screen.navButton.setText(button.toString());
                            }
                        }
                    }
                    // The date input shows the detail's summary text and keeps the summary object
                    // as its tag.
                    screen.dateInput.setText(screen.currentDetail.summary.toString());
                    screen.dateInput.setTag(screen.currentDetail.summary);
                    summary = screen.currentDetail;
                    // Mode 1 checks the until-cancel radio; any other mode checks day-only, and
                    // the two radios are always set opposite each other.
                    if (summary.mode == 1) {
                        screen.dayOnlyRadio.setChecked(false);
                        screen.untilCancelRadio.setChecked(true);
                    } else {
                        screen.dayOnlyRadio.setChecked(true);
                        screen.untilCancelRadio.setChecked(false);
                    }
                    // With currentDetail cleared, later selections only send fresh requests and
                    // restore nothing until a new detail is set.
                    screen.currentDetail = null;
                }
                break;
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView list){
    }

    /**
     * Arguments come as screen then mode, the reverse of the field order.
     */
    public SpinnerSelectionListener(StopConditionScreen screen, int mode){
        this.mode = mode;
        this.screen = screen;
    }
}
