/*
 * Acts as a single click handler whose integer action selects one of twelve branches. The branches
 * check a fund amount against available holdings, apply or reset filter widgets, build and send
 * password-confirmed binary requests, pick a default pager page, save trend-analysis settings, or
 * check a new password before sending it. Each instance keeps a target object and three widgets or
 * values from construction, and onClick casts them to whatever its branch expects, so the creator
 * must pass objects that match the chosen action. Many branches write results into the target's
 * fields or SharedPreferences and dismiss the AlertDialog held in secondArg on success.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import gms.certificates.IntBytes;
import app.codec.FundHoldingRecord;
import app.codec.FundHoldingDetail;
import app.codec.AccountProfile;
import app.codec.NoteOrder;
import app.codec.VariantCodec;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import app.pages.BasePage;
import app.records.ClientRequestItem;
import app.records.TypeIRecord;
import app.records.ViewEvent;
import app.records.RecordBase;
import app.screen.ScreenTask;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import app.codec.RecordCodec2;
import app.codec.ScreenSession;

/**
 * Holds no state beyond its constructor arguments, so one instance always performs the same branch
 * with the same objects.
 */
public final class MultiActionClickListener implements View.OnClickListener {
    /**
     * Primary widget for the branch: an EditText, Spinner, CheckBox or a dialog layout searched by
     * id, depending on action.
     */
    public final View view;
    /**
     * Branch-specific second object, such as a holding record, an order record, a spinner, a
     * checkbox or the confirmation field.
     */
    public final Object firstArg;
    /**
     * Screen, panel, task or spinner whose state the branch reads or updates; its runtime type
     * must match what the action casts it to.
     */
    public final Object target;
    /**
     * Typed as KeyEvent.Callback so it can hold a Spinner, a CheckBox or an AlertDialog, all of
     * which implement that interface.
     */
    public final KeyEvent.Callback secondArg;
    /**
     * Selects the branch in onClick; values 0 to 10 have their own cases and any other value runs
     * the default branch.
     */
    public final int action;

    /**
     * Stores the arguments unchanged; nothing is validated here, so a mismatched object only fails
     * with a ClassCastException when clicked.
     */
    public MultiActionClickListener(Object target, View view, Object firstArg, KeyEvent.Callback secondArg, int action) {
        this.action = action;
        this.target = target;
        this.view = view;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /**
     * Casts the stored objects per action and runs one branch; the clicked view itself is used
     * only by the checkbox branches.
     */
    @Override
    public final void onClick(View clicked) {
        switch (this.action) {
            case 0: {
                FundOrderPanel orderPanel = (FundOrderPanel) this.target;
                EditText amountText = (EditText) this.view;
                // Grouping commas are removed so "1,500" parses as 1500; an empty field does
                // nothing and the dialog stays open.
                String amountString = amountText.getText().toString().replaceAll(",", "");
                if (!amountString.isEmpty()) {
                    double amount = 0.0D;

                    try {
                        amount = Double.parseDouble(amountString);
                    } catch (Exception ignored) {
                        amountText.requestFocus();
                        // Unparseable text exits the switch with focus back on the field, leaving
                        // the dialog open for correction.
                        break;
                    }

                    FundHoldingRecord info = (FundHoldingRecord) this.firstArg;
                    // For example, total 5,000,000,000 and held 2,000,000,000 give a limit of
                    // 3000, so entering 3,500 shows the error while 3,000 is accepted.
                    double available = info.total - info.held;
                    // The available amount is kept in millionths of the entered unit
                    if (amount > available / 1000000.0D) {
                        Context context = orderPanel.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131690751), null);
                        amountText.requestFocus();
                    } else {
                        // Only an amount within the limit reaches the order section's holder, and
                        // the dialog in secondArg is dismissed only on this path.
                        orderPanel.orderSection.amountHolder.setValue(amount);
                        View focusedChild = orderPanel.orderSection.panel.getFocusedChild();
                        if (focusedChild != null) {
                            focusedChild.clearFocus();
                        }

                        ((AlertDialog) this.secondArg).dismiss();
                    }
                }
                break;
            }
            // Repeats the amount check of action 0 but stores into the panel's amountSection and
            // reports the limit with a different message resource.
            case 1: {
                FundOrderPanel amountPanel = (FundOrderPanel) this.target;
                EditText amountText = (EditText) this.view;
                String amountString = amountText.getText().toString().replaceAll(",", "");
                if (!amountString.isEmpty()) {
                    double amount = 0.0D;

                    try {
                        amount = Double.parseDouble(amountString);
                    } catch (Exception ignored) {
                        amountText.requestFocus();
                        break;
                    }

                    FundHoldingRecord info = (FundHoldingRecord) this.firstArg;
                    double available = info.total - info.held;
                    // Uses the same millionths scaling as action 0 when comparing the entered
                    // amount with total minus held.
                    if (amount > available / 1000000.0D) {
                        Context context = amountPanel.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131690753), null);
                        amountText.requestFocus();
                    } else {
                        amountPanel.amountSection.amountHolder.setValue(amount);
                        View focusedChild = amountPanel.amountSection.panel.getFocusedChild();
                        if (focusedChild != null) {
                            focusedChild.clearFocus();
                        }

                        ((AlertDialog) this.secondArg).dismiss();
                    }
                }
                break;
            }
            case 2: {
                OrderFunctionScreen orderScreen = (OrderFunctionScreen) this.target;
                Spinner keySpinner = (Spinner) this.view;
                // Copies all three spinner choices into the shared filter before redrawing, so the
                // redraw sees a consistent product, quantity and price selection.
                orderScreen.filter.product = (OrderKey) keySpinner.getSelectedItem();
                orderScreen.filter.quantity = ((Spinner) this.firstArg).getSelectedItemPosition();
                orderScreen.filter.price = ((Spinner) this.secondArg).getSelectedItemPosition();
                // adapterReady chooses between refreshing the list and the static grid display;
                // both are called with true.
                if (orderScreen.adapterReady) {
                    orderScreen.showList(true);
                } else {
                    OrderFunctionScreen.showGrid(orderScreen, true);
                }
                break;
            }
            case 3: {
                StockHoldingScreen holdingScreen = (StockHoldingScreen) this.target;
                // The password field is looked up inside the dialog layout stored in view rather
                // than being the view itself.
                EditText passwordText = (EditText) this.view.findViewById(2131296640);
                String password = passwordText.getText().toString();
                // An empty password shows an error and sends nothing; the dialog is not dismissed
                // here on either path.
                if (password.isEmpty()) {
                    Context context = holdingScreen.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(2131691088), null);
                } else {
                    FundHoldingDetail fundHoldingDetail = (FundHoldingDetail) this.firstArg;
                    String productCode = fundHoldingDetail.productCode;
                    ClientRequestItem request = fundHoldingDetail.request;
                    // The account index comes from the settings store's boxes map, keyed by the
                    // request's string form.
                    int boxIndex = ((AccountProfile) AppState.getInstance().settingsStore.boxes.get(request.toString())).index;
                    boolean debugEnabled = AppConfig.debugEnabled;

                    // "07", "08" and "09" share the code of "01", "02" and "03"
                    String kindCode = "";
                    // Any other kind leaves kindCode empty, which is later written as two zero
                    // bytes.
                    if (fundHoldingDetail.kind.equals("01") || fundHoldingDetail.kind.equals("07")) {
                        kindCode = "01";
                    } else if (fundHoldingDetail.kind.equals("02") || fundHoldingDetail.kind.equals("08")) {
                        kindCode = "02";
                    } else if (fundHoldingDetail.kind.equals("03") || fundHoldingDetail.kind.equals("09")) {
                        kindCode = "03";
                    }

                    // Date and time are both taken from the same adjusted calendar so the two
                    // parts of the timestamp agree.
                    Calendar calendar = AppUtils.getAdjustedCalendar();

                    CalendarDate date = new CalendarDate(calendar);
                    ChartKey time = new ChartKey(calendar);
                    String passwordHash = AppUtils.md5Hex(password);
                    Dialog dialog = holdingScreen.progressDialog;
                    // A new progress dialog is created only when none is showing, and it is stored
                    // on the screen so repeated clicks reuse the visible one.
                    if (dialog == null || !dialog.isShowing()) {
                        ProgressDialog progressDialog = new ProgressDialog(holdingScreen.host.activity);
                        BaseScreen.showProgressDialog(progressDialog, true, false);
                        holdingScreen.progressDialog = progressDialog;
                    }

                    BasePage host = holdingScreen.host;
                    ScreenSession sender = new RecordCodec2(host.activity, host.pageId, 20);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    try {
                        // Payload layout: 20-byte product code, request bytes, account index,
                        // two-byte "04", two-byte kind code, 7-byte timestamp, then a
                        // length-prefixed password hash.
                        byte[] field = new byte[20];
                        byte[] source = productCode.getBytes();
                        // New Java byte arrays are zero-filled, so codes shorter than 20 bytes are
                        // zero-padded and longer ones are cut at 20.
                        System.arraycopy(source, 0, field, 0, Math.min(source.length, 20));
                        AppUtils.writeBytes(stream, field);
                        AppUtils.writeBytes(stream, request.toBytes());
                        AppUtils.writeBytes(stream, IntBytes.fromInt(boxIndex));
                        field = new byte[2];
                        source = "04".getBytes();
                        System.arraycopy(source, 0, field, 0, Math.min(source.length, 2));
                        AppUtils.writeBytes(stream, field);
                        field = new byte[2];
                        source = kindCode.getBytes();
                        System.arraycopy(source, 0, field, 0, Math.min(source.length, 2));
                        AppUtils.writeBytes(stream, field);
                        // The 7-byte timestamp takes the first 4 bytes of the date encoding
                        // followed by the first 3 bytes of the time encoding.
                        field = new byte[7];
                        System.arraycopy(date.toBytes(), 0, field, 0, 4);
                        System.arraycopy(time.toBytes(), 0, field, 4, 3);
                        AppUtils.writeBytes(stream, field);
                        source = passwordHash.getBytes();
                        // The hash is variable length, so its byte count is written first and the
                        // hash bytes follow it.
                        AppUtils.writeBytes(stream, IntBytes.fromInt(source.length));
                        AppUtils.writeBytes(stream, source);
                    } catch (Exception ignored) {
                    } finally {
                        // Closing a ByteArrayOutputStream has no effect on its buffer, so
                        // toByteArray below still returns everything written.
                        try {
                            stream.close();
                        } catch (Exception ignored) {
                        }
                    }

                    // The reply is handled by an ItemBuilder holding this listener and the same
                    // sender, with selector 3.
                    sender.send(stream.toByteArray(), new ItemBuilder(this, sender, 3));
                }
                break;
            }
            case 4: {
                OrderListPage listPage = (OrderListPage) this.target;
                // Follows the same password-and-send flow as action 3, but for an order record on
                // the order list page.
                EditText passwordText = (EditText) this.view.findViewById(2131296640);
                String password = passwordText.getText().toString();
                if (password.isEmpty()) {
                    Context context = listPage.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(2131691088), null);
                } else {
                    NoteOrder trip = (NoteOrder) this.firstArg;
                    String tripId = trip.tripId;
                    ClientRequestItem request = trip.request;
                    int boxIndex = ((AccountProfile) AppState.getInstance().settingsStore.boxes.get(request.toString())).index;
                    boolean debugEnabled = AppConfig.debugEnabled;

                    String suffix = trip.suffix;
                    String passwordHash = AppUtils.md5Hex(password);
                    Dialog dialog = listPage.progressDialog;
                    if (dialog == null || !dialog.isShowing()) {
                        ProgressDialog progressDialog = new ProgressDialog(listPage.host.activity);
                        BaseScreen.showProgressDialog(progressDialog, true, false);
                        listPage.progressDialog = progressDialog;
                    }

                    BasePage host = listPage.host;
                    // The order request is built through a RecordCodec2 created with 23, where
                    // action 3 uses 20.
                    ScreenSession sender = new RecordCodec2(host.activity, host.pageId, 23);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();

                    try {
                        // Payload layout: 20-byte trip id, request bytes, account index, two-byte
                        // "04", 3-byte suffix, then a length-prefixed password hash, with no kind
                        // code or timestamp.
                        byte[] field = new byte[20];
                        byte[] source = tripId.getBytes();
                        System.arraycopy(source, 0, field, 0, Math.min(source.length, 20));
                        AppUtils.writeBytes(stream, field);
                        AppUtils.writeBytes(stream, request.toBytes());
                        AppUtils.writeBytes(stream, IntBytes.fromInt(boxIndex));
                        field = new byte[2];
                        source = "04".getBytes();
                        System.arraycopy(source, 0, field, 0, Math.min(source.length, 2));
                        AppUtils.writeBytes(stream, field);
                        field = new byte[3];
                        source = suffix.getBytes();
                        // The suffix is zero-padded or cut to exactly 3 bytes, just as the trip id
                        // is fitted to 20.
                        System.arraycopy(source, 0, field, 0, Math.min(source.length, 3));
                        AppUtils.writeBytes(stream, field);
                        field = passwordHash.getBytes();
                        AppUtils.writeBytes(stream, IntBytes.fromInt(field.length));
                        AppUtils.writeBytes(stream, field);
                    } catch (Exception ignored) {
                    } finally {
                        try {
                            stream.close();
                        } catch (Exception ignored) {
                        }
                    }

                    // The reply goes to an ItemBuilder with selector 19 instead of the 3 used by
                    // action 3.
                    sender.send(stream.toByteArray(), new ItemBuilder(this, sender, 19));
                }
                break;
            }
            case 5: {
                ((CheckBox) this.view).setChecked(false);
                ((CheckBox) this.firstArg).setChecked(false);
                ((CheckBox) this.secondArg).setChecked(false);
                ((CheckBox) clicked).setChecked(true);
                // Views are compared by identity, so a clicked view that is not one of the three
                // stored boxes falls back to position 0.
                int position;
                if(clicked == view){
                    position = 0;
                }else if(clicked == firstArg){
                    position = 1;
                }else if(clicked == secondArg){
                    position = 2;
                }else {
                    position = 0;
                }

                StockPagerFragment fragment = (StockPagerFragment) this.target;
                BasePage host = fragment.host;
                // The choice is kept in three places: the "Watchlist" preferences under
                // "AddInfoPos", the static AppUtils.addInfoPos and the fragment's defaultPage.
                SharedPreferences.Editor editor = host.activity.getSharedPreferences("Watchlist", 0).edit();
                editor.putInt("AddInfoPos", position);
                AppUtils.addInfoPos = position;
                fragment.defaultPage = position;
                // commit writes the preferences synchronously before the pager is moved.
                editor.commit();
                // The pager is switched only while visible; otherwise the stored defaultPage takes
                // effect later.
                if (fragment.pager.getVisibility() == View.VISIBLE) {
                    fragment.pager.setCurrentItem(position);
                }
                break;
            }
            case 6: {
                // Both start as the same error resource; parseError is cleared only when the swing
                // text parses as an integer.
                int errorId = 2131689709;
                int parseError = 2131689709;
                int swing;

                try {
                    swing = Integer.parseInt(((EditText) this.view).getText().toString());
                    parseError = 0;
                } catch (Exception e) {
                    swing = 0;
                }

                // The multiple is parsed only after the swing parsed, and a failure restores the
                // error resource.
                float multiple = 0.0F;
                if (parseError == 0) {
                    try {
                        multiple = Float.parseFloat(((EditText) this.firstArg).getText().toString());
                    } catch (Exception e) {
                        parseError = 2131689709;
                    }
                }

                // Swing must lie in 1..999 and the multiple in 1..10
                if (parseError != 0 || swing >= 1 && swing <= 999 && !(multiple < 1.0F) && !(multiple > 10.0F)) {
                    // errorId becomes 0 only when both values parsed and lie in range; for example
                    // swing 1000 parses but fails the range, so errorId keeps its initial resource
                    // and the error dialog appears.
                    errorId = parseError;
                }

                SectorAnalysisPage2 analysisPage = (SectorAnalysisPage2) this.target;
                if (errorId != 0) {
                    AppUtils.showErrorDialogById(analysisPage.host.activity, errorId);
                } else {
                    // Values are applied to the page before being persisted, and the dialog is
                    // dismissed only on this valid path.
                    analysisPage.trendSwing = swing;
                    analysisPage.trendMultiple = multiple;
                    SharedPreferences.Editor editor = analysisPage.host.activity.getSharedPreferences("User", 0).edit();
                    editor.putInt("SectorAnalysisP2TrendSwing", analysisPage.trendSwing);
                    // The multiple is saved as text formatted by optionalOneDecimalFormat, not as
                    // a float.
                    AppUtils.setDecimalValue(editor, "SectorAnalysisP2TrendMultiple", AppConfig.optionalOneDecimalFormat.format(analysisPage.trendMultiple));
                    editor.commit();
                    // The list is refreshed only when sector data is already loaded.
                    if (analysisPage.sectors != null) {
                        analysisPage.listView.refresh(4);
                    }

                    ((AlertDialog) this.secondArg).dismiss();
                }
                break;
            }
            case 7: {
                ((CheckBox) this.view).setChecked(false);
                ((CheckBox) this.firstArg).setChecked(false);
                ((CheckBox) this.secondArg).setChecked(false);
                ((CheckBox) clicked).setChecked(true);
                int position;
                if(clicked == view){
                    position = 0;
                }else if(clicked == firstArg){
                    position = 1;
                }else if(clicked == secondArg){
                    position = 2;
                }else {
                    position = 0;
                }

                // Repeats the exclusive checkbox choice of action 5 but saves it into the tick
                // chart page's savedPage and viewPager.
                TickChartPage chartPage = (TickChartPage) this.target;
                BasePage host = chartPage.host;
                SharedPreferences.Editor editor = host.activity.getSharedPreferences("Watchlist", 0).edit();
                editor.putInt("AddInfoPos", position);
                AppUtils.addInfoPos = position;
                chartPage.savedPage = position;
                editor.commit();
                if (chartPage.viewPager.getVisibility() == View.VISIBLE) {
                    chartPage.viewPager.setCurrentItem(position);
                }
                break;
            }
            case 8: {
                ConditionSearchPanel searchPanel = (ConditionSearchPanel) this.target;
                EditText keyText = (EditText) this.view;
                // The product comes from the text field's tag rather than its text; action 9
                // resets this tag to null.
                searchPanel.filter.product = (OrderKey) keyText.getTag();
                searchPanel.filter.quantity = ((Spinner) this.firstArg).getSelectedItemPosition();
                searchPanel.filter.price = ((Spinner) this.secondArg).getSelectedItemPosition();
                // useListView picks between refreshing the list view and the static panel display,
                // both with true.
                if (searchPanel.useListView) {
                    searchPanel.showListView(true);
                } else {
                    ConditionSearchPanel.showPanel(searchPanel, true);
                }
                break;
            }
            case 9: {
                ((Spinner) this.firstArg).setSelection(0);
                ((Spinner) this.secondArg).setSelection(0);
                ((Spinner) this.target).setSelection(0);
                // Clearing both the text and the tag means a later filter apply of action 8 reads
                // a null product.
                EditText keyText = (EditText) this.view;
                keyText.setText("");
                keyText.setTag(null);
                break;
            }
            case 10: {
                EditText passwordText = (EditText) this.view;
                String password = passwordText.getText().toString();
                EditText confirmText = (EditText) this.firstArg;
                String confirmation = confirmText.getText().toString();
                int length = password.length();
                ScreenTask task = (ScreenTask) this.target;
                // The task's owner must be a LoginPanel; the fingerprint variant in the default
                // branch uses a FingerprintLoginView instead.
                LoginPanel loginPanel = (LoginPanel) task.owner;
                // A new password needs at least 7 characters with both digits and letters
                if (length < 7) {
                    Context context = loginPanel.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(2131691725), null);
                    passwordText.requestFocus();
                } else if (password.matches(".*[0-9].*") && password.matches(".*[a-zA-Z].*")) {
                    // The confirmation is compared only after the password itself passes the
                    // rules, so a weak password is reported before any mismatch.
                    if (!confirmation.equals(password)) {
                        Context context = loginPanel.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131691726), null);
                        confirmText.requestFocus();
                    } else {
                        ((AlertDialog) this.secondArg).dismiss();
                        ScreenSession sender = loginPanel.requestSender;
                        TypeIRecord record = (TypeIRecord) task.target;
                        // The request encodes the task's record, its value, the task payload
                        // string and the new password, and the reply goes to a DispatchListener2
                        // with code 23.
                        sender.send(VariantCodec.encodeSummary(record, record.value, (String) task.payload, password), new DispatchListener2(23, this));
                    }
                } else {
                    Context context = loginPanel.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(2131691725), null);
                    passwordText.requestFocus();
                }
                break;
            }
            // Runs for any action outside 0 to 10, applying the same password rules as action 10
            // for a fingerprint login view.
            default: {
                EditText passwordText = (EditText) this.view;
                String password = passwordText.getText().toString();
                EditText confirmText = (EditText) this.firstArg;
                String confirmation = confirmText.getText().toString();
                int length = password.length();
                ScreenTask task = (ScreenTask) this.target;
                FingerprintLoginView loginView = (FingerprintLoginView) task.owner;
                if (length < 7) {
                    Context context = loginView.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(2131691725), null);
                    passwordText.requestFocus();
                } else if (password.matches(".*[0-9].*") && password.matches(".*[a-zA-Z].*")) {
                    if (!confirmation.equals(password)) {
                        Context context = loginView.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131691726), null);
                        confirmText.requestFocus();
                    } else {
                        ((AlertDialog) this.secondArg).dismiss();
                        // Unlike action 10, the first record comes from task.extra while the value
                        // still comes from task.target, and the reply listener uses code 28.
                        loginView.requestSender.send(VariantCodec.encodeSummary((RecordBase) task.extra, ((TypeIRecord) task.target).value, (String) task.payload, password), new DispatchListener2(28, this));
                    }
                } else {
                    Context context = loginView.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(2131691725), null);
                    passwordText.requestFocus();
                }
                break;
            }
        }

    }

    /**
     * Builds the action 9 reset listener; the third spinner is stored in target and the text field
     * in view, matching how that branch casts them.
     */
    public MultiActionClickListener(Spinner firstSpinner, Spinner secondSpinner, Spinner thirdSpinner, EditText keyText) {
        this.action = 9;
        this.firstArg = firstSpinner;
        this.secondArg = secondSpinner;
        this.target = thirdSpinner;
        this.view = keyText;
    }
}
