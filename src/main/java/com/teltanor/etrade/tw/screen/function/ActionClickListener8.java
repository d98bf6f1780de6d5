/*
 * Handles clicks for several unrelated dialogs and panels, choosing the behaviour by the action
 * code fixed at construction. The constructors fill the same six generic fields with different
 * screens, widgets or tasks, and onClick casts them back according to the action. Actions 0 and 1
 * check the typed text against AppState's userCode and, on a match, encode TradeTicket records
 * with BinaryRecordCodec and send them through the screen's requester. Actions 2 to 5 only adjust
 * widgets or copy selections into settings or a filter item. The default branch sends a 16-byte
 * fingerprint request through the login view's sender.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import text.StringJoiner;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.dispatch.DialogHelper;
import app.dispatch.FingerprintTask;
import app.codec.BinaryRecordCodec;
import app.codec.OrderItem;
import app.codec.TradeTicket;
import app.records.TypeIRecord;
import app.records.TypeSRecord;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.ScreenSession;

public final class ActionClickListener8
implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Three constructors hard-code 2, 3 and 6, and the other two take
     * the value from the caller.
     */
    public final int action;

    /**
     * The object onClick casts by action: a screen (0, 1), the other EditText (2), the fourth
     * Spinner (3), a TradeListHolder (4), a ClickActionListener3 (5) or a FingerprintTask
     * (default). A type that does not match the action fails with ClassCastException.
     */
    public final Object context;

    /**
     * Holds the DialogHelper reset after a wrong code (0, 1), the first radio button (2), a
     * Spinner or ListView (3 to 5), or the button disabled while the fingerprint request runs.
     */
    public final Object dataHolder;

    /**
     * Holds the confirmation AlertDialog dismissed on a match (0, 1), the second radio (2), or the
     * second Spinner or ListView (3 to 5).
     */
    public final KeyEvent.Callback dialogRef;

    public final EditText inputField;

    /**
     * Holds the OrderParams or OrderItem list (0, 1), the button toggled in 2, or the third
     * Spinner or ListView (3 to 5).
     */
    public final Object extra;

    /**
     * Used for actions 0 and 1. The screen must be TradeOrderScreen2 for 0 and EntrustScreen
     * for 1, and extra must be OrderParams or a list of OrderItem.
     */
    public ActionClickListener8(BaseScreen screen, EditText inputField, DialogHelper dialogHelper, AlertDialog dialog, Object extra, int action) {
        this.action = action;
        this.context = screen;
        this.inputField = inputField;
        this.dataHolder = dialogHelper;
        this.dialogRef = dialog;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // Each case ends in return, so exactly one branch runs per click.
        switch (this.action) {
            case 0:
                {
                    // Empty input shows one error and a non-matching code shows another. Only text
                    // exactly equal to AppState's userCode goes on to send.
                    String text = this.inputField.getText().toString();
                    boolean empty = text.isEmpty();
                    TradeOrderScreen2 screen = (TradeOrderScreen2) this.context;
                    if (empty) {
                        Context activity = screen.host.activity;
                        AppUtils.showErrorDialog(activity, null, activity.getString(2131689710), null);
                        this.inputField.requestFocus();
                    } else if (!text.equals(AppState.getInstance().userCode)) {
                        Context activity = screen.host.activity;
                        AppUtils.showErrorDialog(activity, null, activity.getString(2131689711), null);
                        ((DialogHelper) this.dataHolder).resetState();
                        this.inputField.requestFocus();
                    } else {
                        ((AlertDialog) this.dialogRef).dismiss();
                        Dialog dialog = screen.progressDialog;
                        // If the screen's progress dialog is still showing, the click does nothing
                        // more, so a repeated tap while a request runs does not send a second
                        // order.
                        if (dialog == null || !dialog.isShowing()) {
                            BasePage host;
                            ProgressDialog progressDialog = new ProgressDialog((host = screen.host).activity);
                            StringJoiner.configureDialog(progressDialog, true, false);
                            // The dialog is stored on the screen so that the check above sees it
                            // on the next click.
                            screen.progressDialog = progressDialog;
                            // Builds a single ticket with sequence 0 and order type "00". The
                            // fields not taken from params or the current quote are set to empty
                            // strings, zeros or a zero date.
                            TradeTicket ticket = new TradeTicket();
                            ticket.sequence = 0;
                            OrderParams params = (OrderParams) this.extra;
                            ticket.stock = (TypeSRecord) params.stock;
                            char secondSide = params.secondSide;
                            ticket.secondSide = secondSide;
                            ticket.orderType = "00";
                            ticket.validity = params.timeInForce;
                            ticket.marketCode = screen.currentQuote.marketCode;
                            ticket.market = params.marketType;
                            try {
                                // params.symbol is parsed as a number and encoded with scale 2.
                                // Text that does not parse leaves a price of 0 rather than
                                // aborting the send.
                                ticket.price = AppUtils.encodePrice(Double.parseDouble(params.symbol), (short) 2);
                            } catch (Exception e) {
                                ticket.price = 0;
                            }
                            int quantity = params.quantity;
                            // The entered quantity is multiplied by the quote's lot size unless
                            // secondSide is '2', or secondSide is 'N' with quantityUnitCheck
                            // ticked. For example, 3 with lotSize 1000 gives 3000. The mask reads
                            // lotSize's low 16 bits as unsigned.
                            if (secondSide != '2' && (secondSide != 'N' || !screen.quantityUnitCheck.isChecked())) {
                                ticket.quantity = quantity * (screen.currentQuote.lotSize & 0xffff);
                            } else {
                                ticket.quantity = quantity;
                            }
                            ticket.side = params.side;
                            ticket.note = "";
                            ticket.date = new CalendarDate(0, 0, 0);
                            ticket.flags = 0;
                            ticket.account = "";
                            ticket.branch = "";
                            boolean debug = AppConfig.debugEnabled;
                            ticket.channel = "26";
                            ticket.serial = 0;
                            ticket.limit = params.limitType;
                            ticket.memo = "";
                            ticket.groupNo = 0;
                            ticket.groupIndex = 0;
                            ticket.unit = screen.currentQuote.unit;
                            // The single ticket is encoded as a one-row table, and
                            // OrderPanelListener receives the reply for this screen.
                            byte[] payload = BinaryRecordCodec.writeTable(new TradeTicket[]{ticket});
                            OrderPanelListener listener = new OrderPanelListener(screen);
                            screen.requester.send(payload, listener);
                            Activity activity = host.activity;
                            // Hides the soft keyboard only when some view in the activity has
                            // focus, since the window token comes from that view.
                            if (activity.getCurrentFocus() != null) {
                                ((InputMethodManager) activity.getSystemService("input_method"))
                                        .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                            }
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Action 1 runs the same empty / match / mismatch checks as action 0. Here the
                    // match is tested before the mismatch branch.
                    String text = this.inputField.getText().toString();
                    boolean empty = text.isEmpty();
                    EntrustScreen screen = (EntrustScreen) this.context;
                    if (empty) {
                        Context activity = screen.host.activity;
                        AppUtils.showErrorDialog(activity, null, activity.getString(2131689710), null);
                        this.inputField.requestFocus();
                    } else if (text.equals(AppState.getInstance().userCode)) {
                        ((AlertDialog) this.dialogRef).dismiss();
                        ArrayList tickets = new ArrayList<>();
                        ArrayList orders = (ArrayList) this.extra;
                        // Only orders whose type passes AppUtils.isBasicType become tickets.
                        // sequence keeps the index in the original list, so when orders 0 and 2
                        // qualify, the tickets carry sequences 0 and 2.
                        for (int index = 0; index < orders.size(); index++) {
                            OrderItem order = (OrderItem) orders.get(index);
                            if (AppUtils.isBasicType(order.type)) {
                                TradeTicket ticket = new TradeTicket();
                                ticket.sequence = index;
                                ticket.stock = (TypeSRecord) order.stock;
                                ticket.secondSide = order.secondSide;
                                // Order type "04" is used for every ticket in this batch, and the
                                // remaining fields are copied from the OrderItem.
                                ticket.orderType = "04";
                                ticket.validity = order.validity;
                                ticket.marketCode = order.stockId;
                                ticket.market = order.market;
                                ticket.price = 0;
                                try {
                                    // Price text times 100, rounded, so "12.345" gives 1235. Text
                                    // that does not parse leaves the 0 set just above.
                                    ticket.price = (int) Math.round(Double.parseDouble(order.priceText) * 100.0);
                                } catch (Exception e) {
                                }
                                ticket.quantity = order.quantity;
                                ticket.side = order.side;
                                ticket.note = order.note;
                                ticket.date = order.orderDate;
                                ticket.flags = order.flags;
                                ticket.account = order.orderNo;
                                ticket.branch = order.branch;
                                boolean debug = AppConfig.debugEnabled;
                                ticket.channel = "26";
                                ticket.serial = order.serial;
                                ticket.limit = order.limit;
                                ticket.memo = order.memo;
                                ticket.groupNo = order.groupNo;
                                ticket.groupIndex = order.groupIndex;
                                ticket.unit = order.unit;
                                tickets.add(ticket);
                            }
                        }
                        // Nothing is sent when no order qualifies. Otherwise all tickets go in one
                        // table, and ActionListener 20 handles the reply with this listener.
                        if (!tickets.isEmpty()) {
                            screen.quoteQuery.send(BinaryRecordCodec.writeTable((TradeTicket[]) tickets.toArray(new TradeTicket[0])), new ActionListener(20, this));
                        }
                    } else {
                        Context activity = screen.host.activity;
                        AppUtils.showErrorDialog(activity, null, activity.getString(2131689711), null);
                        ((DialogHelper) this.dataHolder).resetState();
                        this.inputField.requestFocus();
                    }
                    return;
                }
            case 2:
                {
                    // Clicking the first radio unchecks the second, disables inputField and the
                    // button, and enables and focuses the other input. Any other click does the
                    // reverse, so exactly one side is editable.
                    View button = (Button) this.extra;
                    View otherInput = (EditText) this.context;
                    CompoundButton firstRadio = (RadioButton) this.dataHolder;
                    if (view == firstRadio) {
                        ((RadioButton) this.dialogRef).setChecked(false);
                        this.inputField.setEnabled(false);
                        button.setEnabled(false);
                        otherInput.setEnabled(true);
                        otherInput.requestFocus();
                    } else {
                        firstRadio.setChecked(false);
                        this.inputField.setEnabled(true);
                        button.setEnabled(true);
                        otherInput.setEnabled(false);
                        this.inputField.requestFocus();
                    }
                    return;
                }
            // Resets all four spinners to position 0 and clears the text. The tag is cleared too,
            // because action 4 reads it back as the selected OrderKey.
            case 3:
                ((Spinner) this.dataHolder).setSelection(0);
                ((Spinner) this.dialogRef).setSelection(0);
                ((Spinner) this.extra).setSelection(0);
                ((Spinner) this.context).setSelection(0);
                this.inputField.setText("");
                this.inputField.setTag(null);
                return;
            case 4:
                {
                    // Copies the three spinner positions and the field's tag into the holder's
                    // settings. lastStock is null after action 3 has cleared the tag.
                    TradeListHolder screen = (TradeListHolder) this.context;
                    screen.settings.sideIndex = ((Spinner) this.dataHolder).getSelectedItemPosition();
                    screen.settings.typeIndex = ((Spinner) this.dialogRef).getSelectedItemPosition();
                    screen.settings.validityIndex = ((Spinner) this.extra).getSelectedItemPosition();
                    screen.settings.lastStock = (OrderKey) this.inputField.getTag();
                    // Once the holder has loaded, the detail view is shown; before that, the list
                    // view is shown.
                    if (screen.loaded) {
                        screen.showDetail(true);
                    } else {
                        TradeListHolder.showListView(screen, true);
                    }
                    return;
                }
            case 5:
                {
                    // getCheckedItemPosition returns -1 when no row is checked.
                    int firstPosition = ((ListView) this.dataHolder).getCheckedItemPosition();
                    int secondPosition = ((ListView) this.dialogRef).getCheckedItemPosition();
                    int thirdPosition = ((ListView) this.extra).getCheckedItemPosition();
                    String text = this.inputField.getText().toString();
                    boolean firstSelected = firstPosition == 0;
                    // The dialog closes when the first list's row 0 is checked. Otherwise, if the
                    // second list is at row 0, a third-list row must be checked; if not, the text
                    // must be non-empty. For example, positions 1, 0 and -1 keep the dialog open
                    // and change nothing.
                    boolean incomplete = secondPosition == 0 ? thirdPosition < 0 : text.equals("");
                    if (firstSelected || !incomplete) {
                        ClickActionListener3 listener = (ClickActionListener3) this.context;
                        FilterItem item = (FilterItem) listener.target;
                        item.selectedIndex = firstPosition;
                        item.selectedSubIndex = secondPosition;
                        item.selectedExtraIndex = thirdPosition;
                        item.text = text;
                        // After the item is updated, the dialog is dismissed, the adapter redraws,
                        // and the confirm state is recomputed from the new values.
                        FundFilterPage state = (FundFilterPage) listener.holder;
                        state.dialog.dismiss();
                        state.adapter.notifyDataSetChanged();
                        state.updateConfirmEnabled();
                    }
                    return;
                }
            default:
                {
                    // Progress is shown and the button disabled before sending, so the request
                    // cannot be started twice while it runs.
                    FingerprintTask task = (FingerprintTask) this.context;
                    ((FingerprintLoginView) task.view).showProgress();
                    ((Button) this.dataHolder).setEnabled(false);
                    ScreenSession sender = ((FingerprintLoginView) task.view).sender;
                    String value = task.record.value;
                    boolean debug = AppConfig.debugEnabled;
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    try {
                        // The payload is the record value in 14 bytes (cut off or zero-padded),
                        // then "26" in 2 bytes, 16 bytes in all. For example, "ABC" gives 3 bytes
                        // followed by 11 zeros. getBytes uses the platform default charset.
                        byte[] valueBytes = new byte[14];
                        byte[] bytes = value.getBytes();
                        System.arraycopy(bytes, 0, valueBytes, 0, Math.min(bytes.length, 14));
                        AppUtils.writeBytes(stream, valueBytes);
                        byte[] channelBytes = new byte[2];
                        byte[] bytes1 = "26".getBytes();
                        System.arraycopy(bytes1, 0, channelBytes, 0, Math.min(bytes1.length, 2));
                        AppUtils.writeBytes(stream, channelBytes);
                    } catch (Exception e) {
                    } catch (Throwable t) {
                        try {
                            stream.close();
                        } catch (Exception e) {
                        }
                        throw t;
                    }
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                    // DispatchListener2 with code 27 handles the reply and receives this listener.
                    sender.send(stream.toByteArray(), new DispatchListener2(27, this));
                    return;
                }
        }
    }

    /**
     * Used by actions 4 and 5, which cast first, second and third to Spinner (4) or ListView (5).
     * The action is not checked against the widget types here.
     */
    public ActionClickListener8(Object context, AdapterView first, AdapterView second, AdapterView third, EditText inputField, int action) {
        this.action = action;
        this.context = context;
        this.dataHolder = first;
        this.dialogRef = second;
        this.extra = third;
        this.inputField = inputField;
    }

    /**
     * Sets action 3. The fourth spinner goes in context, so all four spinners are reset together.
     */
    public ActionClickListener8(Spinner first, Spinner second, Spinner third, Spinner fourth, EditText inputField) {
        this.action = 3;
        this.dataHolder = first;
        this.dialogRef = second;
        this.extra = third;
        this.context = fourth;
        this.inputField = inputField;
    }

    /**
     * Sets action 2. onClick tells the two radios apart by comparing the clicked view with
     * firstRadio.
     */
    public ActionClickListener8(RadioButton firstRadio, RadioButton secondRadio, EditText inputField, Button button, EditText otherInput) {
        this.action = 2;
        this.dataHolder = firstRadio;
        this.dialogRef = secondRadio;
        this.inputField = inputField;
        this.extra = button;
        this.context = otherInput;
    }

    /**
     * Sets action 6, which onClick handles in its default branch.
     */
    public ActionClickListener8(FingerprintTask task, Button button, AlertDialog dialog, EditText inputField, TextView textView) {
        this.action = 6;
        this.context = task;
        this.dataHolder = button;
        this.dialogRef = dialog;
        this.inputField = inputField;
        this.extra = textView;
    }
}
