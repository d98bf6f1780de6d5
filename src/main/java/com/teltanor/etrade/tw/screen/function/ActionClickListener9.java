/*
 * Dispatches clicks on a conditional order form (ConditionFormHolder) by a fixed action code. The
 * codes cover a one-year date picker, reload, a submit that waits on a load gate, busy and reset
 * toggles, confirmation and info dialogs, and one refresh that stamps the shared selected account
 * time. The largest branch validates the chosen date against the form's trading window, then reads
 * the spinners, radio buttons and inputs. It encodes them as a fixed-layout byte record and sends
 * that record through the panel's session, with QuoteCallback3 handling the reply. Most branches
 * read or write fields on the owning panel, so they share its dialog, progress dialog and
 * pending-update state.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;

import app.records.ClientRequestItem;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import text.StringJoiner;
import app.screen.ActionCode;
import app.codec.AccountProfile;
import app.codec.ResultCode;
import protocol.ProtocolHeader;
import model.OrderUpdate;
import app.list.MonthCalendarView;
import app.codec.OrderRecord;

/**
 * One instance exists per button, and the action passed to the constructor selects the branch in
 * onClick.
 */
public final class ActionClickListener9 implements View.OnClickListener {
    public final int action;
    public final ConditionFormHolder owner;

    public ActionClickListener9(ConditionFormHolder stockOrderPanel, int i) {
        this.action = i;
        this.owner = stockOrderPanel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int flag;
        String message;
        ConditionFormHolder stockOrderPanel = this.owner;
        switch (this.action) {
            case 0:
                EditText editText = stockOrderPanel.holder.priceInput;
                Dialog dialog = stockOrderPanel.dialog;
                // Any earlier picker dialog is dismissed first, so repeated taps never stack
                // dialogs.
                if (dialog != null && dialog.isShowing()) {
                    stockOrderPanel.dialog.dismiss();
                }
                // The field's tag holds the date picked last time (a CalendarDate), and that date
                // is preselected; with no tag, nothing is preselected.
                CalendarDate calendarDate = (CalendarDate) editText.getTag();
                Calendar selected = calendarDate != null ? calendarDate.toCalendar() : null;
                Calendar minDate = AppUtils.currentCalendar();
                Calendar maxDate = (Calendar) minDate.clone();
                // Field 1 is Calendar.YEAR, so selectable dates run from today to the same day one
                // year later.
                maxDate.add(1, 1);
                AlertDialog pickerDialog = new AlertDialog.Builder(stockOrderPanel.page.activity).create();
                MonthCalendarView monthCalendarView = new MonthCalendarView(stockOrderPanel.page.activity);
                monthCalendarView.setDateRange(minDate, maxDate, selected != null ? selected.getTime() : null);
                monthCalendarView.setOnDateSelectedListener(new DatePickerTextListener(pickerDialog, editText, 4));
                pickerDialog.setView(monthCalendarView, 0, 0, 0, 0);
                pickerDialog.show();
                // The dialog is kept on the panel so the next tap can dismiss it.
                stockOrderPanel.dialog = pickerDialog;
                return;
            case 1:
                stockOrderPanel.reloadData();
                return;
            case 2:
                View focusedChild = stockOrderPanel.holder.rootLayout.getFocusedChild();
                if (focusedChild != null) {
                    // Focus is cleared so no input field is still being edited when the task runs.
                    focusedChild.clearFocus();
                }
                ActionTask task = new ActionTask(11, this);
                ItemBuilder itemBuilder = stockOrderPanel.loadGate;
                itemBuilder.payload = task;
                // Run right away when nothing is pending, otherwise the gate runs it later
                if (((HashSet) itemBuilder.host).isEmpty()) {
                    task.run();
                    itemBuilder.payload = null;
                }
                return;
            case 3:
                stockOrderPanel.setBusy(true);
                return;
            case 4:
                // The regex "\n" matches real newline characters; they become <br> because
                // Html.fromHtml would otherwise collapse them into spaces.
                Spanned html = Html.fromHtml(stockOrderPanel.page.activity.getString(2131693162).replaceAll("\\n", "<br>"));
                TextView textView = (TextView) AppUtils.showMessageDialog(stockOrderPanel.page.activity, 0, null, html, null).view;
                textView.setTextColor(-12171706);
                return;
            case 5:
                Calendar now = Calendar.getInstance();
                // The clock is shifted back by the window's offset, and the window's start and end
                // are then placed on that shifted day using HOUR_OF_DAY, MINUTE and SECOND (fields
                // 11, 12 and 13).
                now.setTimeInMillis(now.getTimeInMillis() - stockOrderPanel.timeRange.offsetMillis);
                Calendar rangeStart = (Calendar) now.clone();
                rangeStart.set(11, stockOrderPanel.timeRange.start.hour);
                rangeStart.set(12, stockOrderPanel.timeRange.start.minute);
                rangeStart.set(13, stockOrderPanel.timeRange.start.second);
                Calendar rangeEnd = (Calendar) now.clone();
                rangeEnd.set(11, stockOrderPanel.timeRange.end.hour);
                rangeEnd.set(12, stockOrderPanel.timeRange.end.minute);
                rangeEnd.set(13, stockOrderPanel.timeRange.end.second);
                // A warning message is built unless three things hold: the selected date is the
                // shifted today, now lies within the window (both ends inclusive, since only < 0
                // and > 0 reject), and the current range key equals the selected date. For
                // example, with a window of 09:00:00 to 13:30:00 and a shifted time of 08:59, the
                // message is set and the order is not sent.
                if (stockOrderPanel.selectedDate.equals(new CalendarDate(now))) {
                    if (now.compareTo(rangeStart) < 0) {
                        message = stockOrderPanel.page.activity.getString(2131693104, new Object[]{new ChartKey(rangeStart).format(), new ChartKey(rangeEnd).format()});
                    } else if (now.compareTo(rangeEnd) > 0) {
                        message = stockOrderPanel.page.activity.getString(2131693104, new Object[]{new ChartKey(rangeStart).format(), new ChartKey(rangeEnd).format()});
                    } else {
                        message = !stockOrderPanel.currentRange.key.equals(stockOrderPanel.selectedDate) ? stockOrderPanel.page.activity.getString(2131693104, new Object[]{new ChartKey(rangeStart).format(), new ChartKey(rangeEnd).format()}) : null;
                    }
                } else {
                    message = stockOrderPanel.page.activity.getString(2131693104, new Object[]{new ChartKey(rangeStart).format(), new ChartKey(rangeEnd).format()});
                }
                // With a message the form only shows the alert, whose callback is RefreshViewTask
                // action 1, and relabels its positive button (-1 is BUTTON_POSITIVE). Nothing is
                // sent on this path.
                if (message != null) {
                    Context context = stockOrderPanel.page.activity;
                    AlertDialog alertDialog = (AlertDialog) AppUtils.showAlert(context, context.getString(2131692689), message, new RefreshViewTask(stockOrderPanel, 1)).dialog;
                    alertDialog.getButton(-1).setText(2131690735);
                    return;
                }
                Dialog progressDialog = stockOrderPanel.progressDialog;
                // While an earlier progress dialog is still showing, a further tap does nothing,
                // which keeps a second request from going out while one is in flight.
                if (progressDialog == null || !progressDialog.isShowing()) {
                    ProgressDialog newProgressDialog = new ProgressDialog(stockOrderPanel.page.activity);
                    StringJoiner.configure(newProgressDialog, true, false);
                    stockOrderPanel.progressDialog = newProgressDialog;
                    FunctionViewHolder functionViewHolder = stockOrderPanel.holder;
                    NamedItem namedItem = (NamedItem) functionViewHolder.spinnerThird.getSelectedItem();
                    ClientRequestItem clientRequestItem = (ClientRequestItem) functionViewHolder.spinnerFirst.getSelectedItem();
                    // The account profile is keyed by the selected account item's string form; its
                    // serial goes into the record, and its items are searched below.
                    AccountProfile accountProfile = (AccountProfile) AppState.getInstance().settingsStore.recordMap.get(clientRequestItem.toString());
                    int recordCode = accountProfile.serial;
                    // The side is "01" when the first radio button is checked and "02" otherwise.
                    String side = functionViewHolder.radioFirst.isChecked() ? "01" : "02";
                    boolean debugEnabled = AppConfig.debugEnabled;
                    OrderRecord orderRecord = namedItem.target;
                    String stockCode = orderRecord.code;
                    String branch = orderRecord.branch;
                    CalendarDate orderDate = stockOrderPanel.selectedDate;
                    String account = orderRecord.account;
                    String symbol = orderRecord.symbol;
                    long scaledValue;
                    long scaledQuantity;
                    try {
                        // Commas are stripped and the value is scaled by one million and rounded
                        // to a long; for example "1,234.5" becomes 1234.5 and then 1234500000.
                        // Empty or non-numeric input throws, and the catch closes the progress
                        // dialog and returns without sending.
                        scaledValue = Math.round(Double.parseDouble(functionViewHolder.numericInputSecond.getText().toString().replaceAll(",", "")) * 1000000.0d);
                        scaledQuantity = Math.round(Double.parseDouble(functionViewHolder.quantityInput.getText().toString().replaceAll(",", "")) * 1000000.0d);
                    } catch (NumberFormatException e) {
                        newProgressDialog.dismiss();
                        return;
                    }
                    ContractItem itemLabel = (ContractItem) functionViewHolder.spinnerFourth.getSelectedItem();
                    ResultCode resultCode = itemLabel.resultCode;
                    // With no result code on the chosen item the flag byte is 78, otherwise 89.
                    if (resultCode == null) {
                        flag = 78;
                    } else {
                        flag = 89;
                    }
                    ResultCode fiveCode = ResultCode.FIVE;
                    // The condition code is "03" with no result code and "05" for ResultCode.FIVE;
                    // any other code sends an empty field.
                    String conditionCode = resultCode == null ? "03" : resultCode == fiveCode ? "05" : "";
                    ArrayList items = accountProfile.items;
                    String codeName = "";
                    // For FIVE the name comes from the first profile item whose code is not "02"
                    // and whose kind is "05". With no such item, or with no result code at all,
                    // the name stays empty.
                    if (resultCode != null) {
                        if (resultCode != fiveCode) {
                            codeName = resultCode.name;
                        } else {
                            int size = items.size();
                            int index = 0;
                            while (true) {
                                if (index < size) {
                                    ResultCode candidate = (ResultCode) items.get(index);
                                    if (!candidate.code.equals("02") && candidate.kind.equals("05")) {
                                        codeName = candidate.name;
                                        break;
                                    }
                                    index++;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    // This reads the same result code again and resolves its label by the same
                    // rules used for the name just above.
                    ResultCode labelCode = itemLabel.resultCode;
                    String codeLabel = "";
                    if (labelCode != null) {
                        if (labelCode != fiveCode) {
                            codeLabel = labelCode.label;
                        } else {
                            int labelSize = items.size();
                            int labelIndex = 0;
                            while (true) {
                                if (labelIndex < labelSize) {
                                    ResultCode candidate = (ResultCode) items.get(labelIndex);
                                    if (!candidate.code.equals("02") && candidate.kind.equals("05")) {
                                        codeLabel = candidate.label;
                                        break;
                                    }
                                    labelIndex++;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    // This timestamp is the one stored by action 10.
                    BuildDate buildDate = AppState.getInstance().selectedAccount;
                    // Only the MD5 hex digest of the note text is sent, not the note itself.
                    String md5Hex = AppUtils.md5Hex(stockOrderPanel.inputHolder.noteInput.getText().toString());
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    try {
                        // Each text field is copied into a zero-filled array of fixed width and
                        // cut at that many bytes, in the platform default charset. For example,
                        // code "2330" fills 4 of its 20 bytes and leaves 16 zero bytes. The field
                        // order and widths make up the record layout the receiver parses, so none
                        // may be moved or resized on one side only.
                        AppUtils.writeBytes(byteArrayOutputStream, clientRequestItem.toBytes());
                        AppUtils.writeBytes(byteArrayOutputStream, ProtocolHeader.encode(recordCode));
                        byte[] sideField = new byte[2];
                        byte[] sideBytes = side.getBytes();
                        System.arraycopy(sideBytes, 0, sideField, 0, Math.min(sideBytes.length, 2));
                        AppUtils.writeBytes(byteArrayOutputStream, sideField);
                        byte[] typeField = new byte[2];
                        // The order type field is always "04" for this form.
                        byte[] typeBytes = "04".getBytes();
                        System.arraycopy(typeBytes, 0, typeField, 0, Math.min(typeBytes.length, 2));
                        AppUtils.writeBytes(byteArrayOutputStream, typeField);
                        byte[] codeField = new byte[20];
                        byte[] codeBytes = stockCode.getBytes();
                        System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                        AppUtils.writeBytes(byteArrayOutputStream, codeField);
                        byte[] branchField = new byte[2];
                        byte[] branchBytes = branch.getBytes();
                        System.arraycopy(branchBytes, 0, branchField, 0, Math.min(branchBytes.length, 2));
                        AppUtils.writeBytes(byteArrayOutputStream, branchField);
                        AppUtils.writeBytes(byteArrayOutputStream, orderDate.toBytes());
                        byte[] accountField = new byte[3];
                        byte[] accountBytes = account.getBytes();
                        System.arraycopy(accountBytes, 0, accountField, 0, Math.min(accountBytes.length, 3));
                        AppUtils.writeBytes(byteArrayOutputStream, accountField);
                        byte[] symbolField = new byte[3];
                        byte[] symbolBytes = symbol.getBytes();
                        System.arraycopy(symbolBytes, 0, symbolField, 0, Math.min(symbolBytes.length, 3));
                        AppUtils.writeBytes(byteArrayOutputStream, symbolField);
                        AppUtils.writeBytes(byteArrayOutputStream, android.support.v4.media.session.a_2.a(scaledValue));
                        AppUtils.writeBytes(byteArrayOutputStream, android.support.v4.media.session.a_2.a(scaledQuantity));
                        // Only the low byte of the flag is written.
                        AppUtils.writeByte(byteArrayOutputStream, flag);
                        byte[] conditionField = new byte[2];
                        byte[] conditionBytes = conditionCode.getBytes();
                        System.arraycopy(conditionBytes, 0, conditionField, 0, Math.min(conditionBytes.length, 2));
                        AppUtils.writeBytes(byteArrayOutputStream, conditionField);
                        byte[] nameField = new byte[7];
                        byte[] nameBytes = codeName.getBytes();
                        System.arraycopy(nameBytes, 0, nameField, 0, Math.min(nameBytes.length, 7));
                        AppUtils.writeBytes(byteArrayOutputStream, nameField);
                        byte[] labelField = new byte[20];
                        byte[] labelBytes = codeLabel.getBytes();
                        System.arraycopy(labelBytes, 0, labelField, 0, Math.min(labelBytes.length, 20));
                        AppUtils.writeBytes(byteArrayOutputStream, labelField);
                        AppUtils.writeBytes(byteArrayOutputStream, buildDate.toBytes());
                        byte[] noteBytes = md5Hex.getBytes();
                        // The digest is the one variable-length field, so it is preceded by its
                        // length encoded with ProtocolHeader.
                        AppUtils.writeBytes(byteArrayOutputStream, ProtocolHeader.encode(noteBytes.length));
                        AppUtils.writeBytes(byteArrayOutputStream, noteBytes);
                    } catch (Exception e) {
                        newProgressDialog.dismiss();
                        return;
                    } finally {
                        try {
                            byteArrayOutputStream.close();
                        } catch (Exception e2) {
                        }
                    }
                    // Closing a ByteArrayOutputStream has no effect, so its bytes can still be
                    // read after the finally block.
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    QuoteCallback3 responseListener = new QuoteCallback3(stockOrderPanel, 3);
                    // The progress dialog is left showing here, so the guard above blocks another
                    // submission until it is closed.
                    stockOrderPanel.session.send(byteArray, responseListener);
                }
                return;
            case 6:
                ConditionFormHolder.resetForm(stockOrderPanel);
                return;
            case 7:
                stockOrderPanel.dismiss();
                return;
            case 8:
                stockOrderPanel.setBusy(true);
                return;
            case 9:
                stockOrderPanel.navigate(stockOrderPanel, ActionCode.Open1700_Tab3_Refresh, null, true);
                return;
            case 10:
                // Stamps the shared selected account with the current time; action 5 writes this
                // value into each order record.
                AppState.getInstance().selectedAccount = new BuildDate(AppUtils.currentCalendar());
                stockOrderPanel.clearPending();
                OrderUpdate orderUpdate = stockOrderPanel.pendingUpdate;
                if (orderUpdate != null) {
                    // A stored pending update, if there is one, is applied after the pending state
                    // is cleared.
                    stockOrderPanel.applyUpdate(orderUpdate);
                }
                Handler handler = stockOrderPanel.handler;
                RefreshViewTask refreshViewTask = stockOrderPanel.refreshRunnable;
                // Removing the runnable before posting it leaves at most one refresh queued on the
                // handler.
                handler.removeCallbacks(refreshViewTask);
                handler.post(refreshViewTask);
                return;
            case 11:
                // The confirm dialog's callback is an ActionClickListener with action 29 that
                // holds a reference to this listener.
                ActionClickListener dialogCallback = new ActionClickListener(29, this);
                Context activity = stockOrderPanel.page.activity;
                AppUtils.showConfirmDialog(activity, activity.getString(2131692689), 2131231010, stockOrderPanel.page.activity.getString(2131690797),
                        stockOrderPanel.page.activity.getString(2131691714), dialogCallback, stockOrderPanel.page.activity.getString(2131691713), null, null);
                return;
            default:
                View quoteView = LayoutInflater.from(stockOrderPanel.page.activity).inflate(2131493003, null);
                AppUtils.showViewDialog(stockOrderPanel.page.activity, stockOrderPanel.page.activity.getString(2131693145), quoteView, stockOrderPanel.page.activity.getString(2131693143), null, null);
                // The info request carries an empty payload; its listener receives the inflated
                // view so the reply can be shown in the dialog already on screen.
                stockOrderPanel.infoSession.send(new byte[0], new ItemBuilder(this, quoteView, 17));
                return;
        }
    }
}
