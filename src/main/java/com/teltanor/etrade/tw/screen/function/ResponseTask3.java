/*
 * Decodes fixed-width server reply bodies and runs the screen work that follows them, with run()
 * choosing the branch by the kind field. Most decoding kinds read a Packet body, then post a new
 * ResponseTask3 to the UI thread with themselves as target, the decoded object as data and a
 * paired kind (2 to 1, 4 to 3, 6 to 5, 8 to 7, 12 to 11, 14 to 13, 16 to 15, 18 to 17, 26 to 25).
 * The follow-up kinds reach their dialogs and activity through target.target, so they only work
 * when created by their decoding partner. Kind 0 and the default branch hand off to TaskRunnable
 * and DeferredTask2 instead, and the other kinds act on the UI directly.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;

import codec.ByteReader;
import common.ValueHolder;
import app.dispatch.FingerprintTask;
import app.dispatch.MultiBinder;
import app.list.ActionClickListener;
import app.screen.ScreenTask;
import app.pages.BasePage;
import app.records.TypeIRecord;
import app.records.RecordBase;
import app.net.message.Packet;
import app.codec.ResultMessage;
import app.codec.BinaryCodec;
import app.codec.BinaryRecordCodec;
import protocol.OrderReport;
import app.codec.Credential;
import gms.certificates.IntBytes;
import app.codec.LoginReply;
import app.codec.FrameCodec;
import app.codec.AgreementNotice;
import app.codec.Locale3;
import app.codec.OrderList;
import app.codec.RecordCodec;
import app.codec.RecordCodec2;
import app.codec.StockInfo;
import app.codec.VariantCodec;
import app.codec.TextHolder;
import app.values.BuildDate;
import text.TextUtil;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

// Handles server replies and their UI follow-ups; the work done is chosen by kind.
public final class ResponseTask3 implements Runnable {

    /**
     * Selects the branch in run(); decoding branches build their follow-up task with the paired
     * kind.
     */
    public final int kind;
    /**
     * Object graph the branches cast to reach listeners, dialogs and the host activity; for
     * follow-up kinds it is the decoding ResponseTask3, so the original context is parent.target.
     */
    public final Object target;
    /**
     * Either a Packet whose raw body is decoded (decoding kinds) or an already decoded reply such
     * as Locale3, LoginReply or OrderReport (follow-up kinds).
     */
    public final Object data;

    /**
     * Argument order is target, data, kind, while fields are assigned kind first; callers
     * elsewhere in this class pass this as target when chaining.
     */
    public ResponseTask3(Object target, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    /**
     * Kind 19: the progress indicator is dismissed before the outcome is checked, so it closes on
     * both success and failure. On code "0000" the bind dialog is closed, the account joins a
     * device-key-encrypted list in the "Common" preferences, and an info dialog carries
     * DeferredTask2 kind 2 as its callback. Any other code shows the reply message in an error
     * dialog.
     */
    private final void onBindAccountReply() {
        CallbackContext callback = (CallbackContext) this.target;
        ((FingerprintLoginView) ((FingerprintTask) ((ActionClickListener) callback.target).owner).loginView).dismissProgress();
        Locale3 reply = (Locale3) data;
        boolean success = reply.code.equals("0000");
        ActionClickListener bindDialog = (ActionClickListener) callback.target;
        if (success) {
            ((AlertDialog) bindDialog.data).dismiss();
            FingerprintTask flow = (FingerprintTask) bindDialog.owner;
            BasePage host = ((FingerprintLoginView) flow.loginView).host;
            SharedPreferences preferences = host.activity.getSharedPreferences("Common", 0);
            String saved = "";
            // The stored value is Base64 (flag 2 is NO_WRAP) of bytes encrypted with the device
            // key, so it is decoded and decrypted before splitting.
            String encoded = preferences.getString("BindingAccounts", "");
            try {
                // If decoding or decryption throws, saved stays empty and the list written below
                // holds only the current account.
                saved = new String(AppUtils.decryptWithDeviceKey(host.activity, Base64.decode(encoded, 2)));
            } catch (Exception e) {
            }
            // store the account in the encrypted list unless it is already there
            String[] accounts = saved.split(";");
            // Linear scan of the stored entries: a match breaks out without writing, and reaching
            // the end appends the account. Example: saved "A;B" and account "C" store "A;B;C",
            // while account "B" leaves the preference unchanged.
            int i = 0;
            while (true) {
                int length = accounts.length;
                TypeIRecord account = flow.record;
                if (i >= length) {
                    // An empty saved string splits into one empty element, which is why the join
                    // skips the separator here: saved "" and account "C" store "C", not ";C".
                    String joined = saved.isEmpty() ? account.value
                            : TextUtil.builderOf(saved, ";").append(account.value).toString();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("BindingAccounts",
                            Base64.encodeToString(AppUtils.encryptWithDeviceKey(host.activity, joined.getBytes()), 2));
                    // commit writes synchronously, so the list is on disk before the info dialog
                    // appears.
                    editor.commit();
                    break;
                }
                if (accounts[i].equals(account.value)) {
                    break;
                }
                i++;
            }
            Context context = ((FingerprintLoginView) ((FingerprintTask) bindDialog.owner).loginView).host.activity;
            AppUtils.showInfoDialog(context, 0, context.getString(2131691967), reply.message, new DeferredTask2(2, this));
            return;
        }
        AppUtils.showErrorDialog(((FingerprintLoginView) ((FingerprintTask) bindDialog.owner).loginView).host.activity, null, reply.message, null);
    }

    /**
     * Kind 20: after dismissing progress, success unlocks the code entry (positive button, input
     * field, focus, keyboard), shows the server message, stores the countdown in the request
     * button's tag and runs DeferredTask2 kind 3 synchronously on this thread. Failure shows an
     * error and re-enables the request button so the user can ask again.
     */
    private final void onVerifyCodeReply() {
        CallbackContext callback = (CallbackContext) this.target;
        ((FingerprintLoginView) ((FingerprintTask) ((ActionClickListener8) callback.target).context).loginView).dismissProgress();
        Locale3 reply = (Locale3) data;
        boolean success = reply.code.equals("0000");
        ActionClickListener8 codeDialog = (ActionClickListener8) callback.target;
        if (success) {
            ((AlertDialog) codeDialog.dialogRef).getButton(-1).setEnabled(true);
            codeDialog.inputField.setEnabled(true);
            codeDialog.inputField.requestFocus();
            ((InputMethodManager) ((FingerprintLoginView) ((FingerprintTask) codeDialog.context).loginView).host.activity
                    .getSystemService("input_method")).showSoftInput(codeDialog.inputField, 1);
            ((TextView) codeDialog.extra).setText(reply.message);
            // countdown in seconds before the code can be requested again
            Integer seconds = 60;
            ((Button) codeDialog.dataHolder).setTag(seconds);
            // The countdown task gets this task as its context, so it can reach the button and its
            // tag through target.
            new DeferredTask2(3, this).run();
            return;
        }
        AppUtils.showErrorDialog(((FingerprintLoginView) ((FingerprintTask) codeDialog.context).loginView).host.activity, null, reply.message, null);
        ((Button) codeDialog.dataHolder).setEnabled(true);
    }

    /**
     * Kind 21: only the first decoded entry is looked at. Its exchange field "0000" gives an info
     * dialog, any other value shows the entry's name as the error, and an empty list shows "Count
     * = 0". Case 9 does the same for a LoginPanel owner.
     */
    private final void onRebuildReply() {
        ArrayList entries = VariantCodec.decodeEntriesA(((Packet) data).body).entries;
        boolean empty = entries.isEmpty();
        CallbackContext callback = (CallbackContext) this.target;
        if (!empty) {
            StockInfo entry = (StockInfo) entries.get(0);
            if (entry.exchange.equals("0000")) {
                Context context = ((FingerprintLoginView) ((ScreenTask) ((MultiActionClickListener) callback.target).target).owner).host.activity;
                AppUtils.showInfoDialog(context, 0, null, context.getString(2131691727), null);
                return;
            }
            AppUtils.showErrorDialog(((FingerprintLoginView) ((ScreenTask) ((MultiActionClickListener) callback.target).target).owner).host.activity,
                    null, entry.name, null);
            return;
        }
        AppUtils.showErrorDialog(((FingerprintLoginView) ((ScreenTask) ((MultiActionClickListener) callback.target).target).owner).host.activity,
                null, "Count = 0", null);
    }

    /**
     * Kind 23: the body starts with a 4-byte code and an 80-byte message. Only a code other than
     * "0000" produces visible output, an error dialog whose text is "(" + code + ")" + message,
     * for example code "E001" with message "x" gives "(E001)x".
     */
    private final void onResultReply() {
        byte[] body = ((Packet) data).body;
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        String code = null;
        String message;
        try {
            byte[] codeBytes = new byte[4];
            stream.read(codeBytes);
            code = ByteReader.readString(4, codeBytes);
            byte[] messageBytes = new byte[80];
            stream.read(messageBytes);
            message = ByteReader.readText(80, messageBytes);
        } catch (Exception e) {
            message = null;
        } finally {
            // Closing happens in finally so the stream is released after a decode failure too;
            // close errors are ignored.
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        if (!code.equals("0000")) {
            Context context = ((FingerprintLoginView) ((ScreenTask) ((app.list.ActionClickListener2) ((HandlerCallback) target).source).context).owner).host.activity;
            AppUtils.showErrorDialog(context, context.getString(2131691743), "(" + code + ")" + message, null);
        }
    }

    /**
     * Kind 24: shows a short toast (duration 0 is LENGTH_SHORT) with the failing value, reaching
     * the activity through two nested FontLoadCallback owners and a MainHolder.
     */
    private final void onTokenSetFailed() {
        IntBytes.makeToast(((MainHolder) ((FontLoadCallback) ((FontLoadCallback) target).owner).owner).owner.host.activity,
                "TokenID set fail: " + ((TextHolder) data).value, 0).show();
    }

    /**
     * Kind 26: reads a fixed-width order report field by field, then posts kind 25 to the UI
     * thread with the report. Many fields are read only to advance the stream, so every width must
     * stay as is or all later fields shift. Byte offsets: account 0-21, marketType 39, stockId
     * 40-59, stockName 60-99, tradeType 107, side 108, price 109-122, orderQty 137-140, qty
     * 141-144, orderKind 146, qtyMode 155, lotType 156, status 167.
     */
    private final void parseOrderReport() {
        byte[] body = ((Packet) data).body;
        OrderReport report = new OrderReport();
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try {
            // The account is parsed but not stored in the report.
            byte[] accountBytes = new byte[22];
            stream.read(accountBytes);
            RecordBase.parse(accountBytes);
            stream.read();
            byte[] reserved1 = new byte[16];
            stream.read(reserved1);
            ByteReader.readString(16, reserved1);
            // On a body that ends early, single-byte reads return -1, so marketType or status
            // become -1 and char fields become 0xFFFF; array reads at end of stream leave the
            // array zeroed.
            report.marketType = (byte) stream.read();
            byte[] stockIdBytes = new byte[20];
            stream.read(stockIdBytes);
            report.stockId = ByteReader.readString(20, stockIdBytes);
            byte[] stockNameBytes = new byte[40];
            stream.read(stockNameBytes);
            report.stockName = ByteReader.readText(40, stockNameBytes);
            byte[] reserved2 = new byte[4];
            stream.read(reserved2);
            ByteReader.readNumber(reserved2);
            stream.read(new byte[3]);
            report.tradeType = (char) stream.read();
            report.side = (char) stream.read();
            byte[] priceBytes = new byte[14];
            stream.read(priceBytes);
            report.price = ByteReader.readString(14, priceBytes);
            byte[] reserved3 = new byte[14];
            stream.read(reserved3);
            ByteReader.readString(14, reserved3);
            byte[] orderQtyBytes = new byte[4];
            stream.read(orderQtyBytes);
            report.orderQty = ByteReader.readInt(orderQtyBytes);
            byte[] qtyBytes = new byte[4];
            stream.read(qtyBytes);
            report.qty = ByteReader.readInt(qtyBytes);
            stream.read();
            report.orderKind = (char) stream.read();
            stream.read();
            byte[] reserved4 = new byte[7];
            stream.read(reserved4);
            ByteReader.readString(7, reserved4);
            report.qtyMode = (byte) stream.read();
            report.lotType = (char) stream.read();
            byte[] reserved5 = new byte[10];
            stream.read(reserved5);
            ByteReader.readString(10, reserved5);
            // status selects the label in showOrderReport; a value of -1 from a short body matches
            // none and gives the label "()".
            report.status = (byte) stream.read();
            byte[] reserved6 = new byte[5];
            stream.read(reserved6);
            ByteReader.readString(5, reserved6);
            byte[] reserved7 = new byte[4];
            stream.read(reserved7);
            ByteReader.readInt(reserved7);
            stream.read();
            byte[] reserved8 = new byte[20];
            stream.read(reserved8);
            ByteReader.readString(20, reserved8);
            byte[] reserved9 = new byte[4];
            stream.read(reserved9);
            ByteReader.readInt(reserved9);
            byte[] reserved10 = new byte[2];
            stream.read(reserved10);
            ByteReader.readString(2, reserved10);
            byte[] reserved11 = new byte[4];
            stream.read(reserved11);
            ByteReader.readInt(reserved11);
            byte[] reserved12 = new byte[2];
            stream.read(reserved12);
            ByteReader.readString(2, reserved12);
            stream.read();
        } catch (Exception e) {
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        ((DataCallback2) target).page.host.activity.runOnUiThread(new ResponseTask3(this, report, 25));
    }

    /**
     * Kind 25: builds a toast from the report: status label, "name id", a trade label coloured by
     * side, price and quantity. target is the kind 26 task, whose own target is the DataCallback2
     * giving the activity.
     */
    private final void showOrderReport() {
        OrderReport report = (OrderReport) data;
        byte status = report.status;
        String quantityText = "";
        // Seven status values (0, 1, 2, 10, 11, 12, 13) have labels; any other value leaves the
        // parentheses empty.
        String statusText = "(" + (status == 0 ? "\u59d4\u8a17\u5931\u6557"
                : status == 1 ? "\u6539\u91cf\u5931\u6557"
                : status == 2 ? "\u53d6\u6d88\u5931\u6557"
                : status == 10 ? "\u59d4\u8a17\u6210\u529f"
                : status == 11 ? "\u53d6\u6d88\u6210\u529f"
                : status == 12 ? "\u6210\u4ea4" : status == 13 ? "\u6e1b\u91cf\u6210\u529f" : "") + ")";
        String stockText = report.stockName + " " + report.stockId;
        String tradeText;
        // The trade label exists only for stock market types: a lot-type prefix ('0' and '1' share
        // one) plus a suffix. orderKind '7' takes precedence over side; otherwise side 'B' or 'S'
        // and tradeType pick the suffix, with '1' and '3' sharing one, '2' and '4' sharing
        // another, and other types adding nothing.
        if (AppUtils.isStockMarket(report.marketType)) {
            char lotType = report.lotType;
            if (lotType != '0' && lotType != '1') {
                if (lotType == '2') {
                    tradeText = "\u96f6\u80a1";
                } else if (lotType == '7') {
                    tradeText = "\u5b9a\u50f9";
                } else if (lotType == 'N') {
                    tradeText = "\u8208\u6ac3";
                } else {
                    tradeText = "";
                }
            } else {
                tradeText = "\u6574\u80a1";
            }
            if (report.orderKind == '7') {
                tradeText = tradeText.concat("\u73fe\u5148\u8ce3");
            } else {
                char side = report.side;
                if (side == 'B') {
                    char tradeType = report.tradeType;
                    if (tradeType == '0') {
                        tradeText = tradeText.concat("\u73fe\u8cb7");
                    } else if (tradeType != '1' && tradeType != '3') {
                        if (tradeType == '2' || tradeType == '4') {
                            tradeText = tradeText.concat("\u5238\u8cb7");
                        }
                    } else {
                        tradeText = tradeText.concat("\u8cc7\u8cb7");
                    }
                } else if (side == 'S') {
                    char tradeType = report.tradeType;
                    if (tradeType == '0') {
                        tradeText = tradeText.concat("\u73fe\u8ce3");
                    } else if (tradeType != '1' && tradeType != '3') {
                        if (tradeType == '2' || tradeType == '4') {
                            tradeText = tradeText.concat("\u5238\u8ce3");
                        }
                    } else {
                        tradeText = tradeText.concat("\u8cc7\u8ce3");
                    }
                }
            }
        } else {
            tradeText = "";
        }
        String priceText = "\u50f9\u683c" + report.price;
        // Quantity text is also only for stock markets. qtyMode 3 shows qty under the remaining
        // label, qtyMode 4 shows orderQty minus qty (orderQty 5, qty 2 gives 3), and any other
        // mode shows qty.
        if (AppUtils.isStockMarket(report.marketType)) {
            byte qtyMode = report.qtyMode;
            quantityText = qtyMode == 3 ? "\u5269\u9918\u91cf" + report.qty
                    : qtyMode == 4 ? "\u6578\u91cf" + (report.orderQty - report.qty) : "\u6578\u91cf" + report.qty;
        }
        char side = report.side;
        // -1 as an ARGB int is opaque white, used when side is neither 'B' nor 'S'.
        int color = side == 'B' ? AppConfig.buyColor : side == 'S' ? AppConfig.sellColor : -1;
        ResponseTask3 parent = (ResponseTask3) this.target;
        View view = LayoutInflater.from(((DataCallback2) parent.target).page.host.activity).inflate(2131493399, null, false);
        ((TextView) view.findViewById(2131297716)).setText(statusText);
        ((TextView) view.findViewById(2131297735)).setText(stockText);
        TextView tradeView = (TextView) view.findViewById(2131297301);
        tradeView.setText(tradeText);
        tradeView.setTextColor(color);
        ((TextView) view.findViewById(2131297691)).setText(priceText);
        ((TextView) view.findViewById(2131297864)).setText(quantityText);
        Activity activity = ((DataCallback2) parent.target).page.host.activity;
        // The row is inserted at index 1, after the container's first child, so the container
        // layout must already hold at least one child for addView to succeed.
        ViewGroup group = (LinearLayout) LayoutInflater.from(activity).inflate(2131493364, null, false);
        // -2 is LayoutParams.WRAP_CONTENT for both width and height.
        group.addView(view, 1, new LinearLayout.LayoutParams(-2, -2));
        Toast toast = new Toast(activity);
        toast.setView(group);
        // Duration 0 is Toast.LENGTH_SHORT; the background is applied to the custom view after
        // setView.
        toast.setDuration(0);
        toast.getView().setBackgroundResource(2131231182);
        toast.show();
    }

    /**
     * Kind 27: same toast as kind 24, but the activity comes from a PacketSendTask2 session.
     */
    private final void onNoticeTokenSetFailed() {
        IntBytes.makeToast(((PacketSendTask2) ((FontLoadCallback) ((FontLoadCallback) target).owner).owner).session.host.activity,
                "TokenID set fail: " + ((TextHolder) data).value, 0).show();
    }

    /**
     * Kind 28: renders the notice as HTML with a bold title. "\r\n" is replaced before "\n" so a
     * Windows line break becomes one <br> instead of leaving a stray carriage return.
     */
    private final void showNotice() {
        DialogActionListener confirmTask = new DialogActionListener(9, this);
        AgreementNotice notice = (AgreementNotice) data;
        String html = "<b>" + notice.title + "</b><br>"
                + notice.note.replaceAll("\r\n", "<br>").replaceAll("\n", "<br>");
        FontLoadCallback link = (FontLoadCallback) this.target;
        Context context = ((PacketSendTask2) link.owner).session.host.activity;
        String title = context.getString(2131693218);
        Spanned spanned = Html.fromHtml(html);
        PacketSendTask2 request = (PacketSendTask2) link.owner;
        // Only the confirm button has an action, DialogActionListener kind 9. The other button just
        // closes the dialog.
        AppUtils.showConfirmDialog(context, title, 0, spanned, request.session.host.activity.getString(2131693217), confirmTask,
                request.session.host.activity.getString(2131693215), null, null);
    }

    @Override
    public final void run() {
        // Decoding branches post their follow-up with runOnUiThread, which runs it at once when
        // already on the UI thread and queues it otherwise.
        switch (this.kind) {
            case 0: {
                // Kind 0: the decoded slots go to TaskRunnable kind 29 on the UI thread of the
                // screen reached through MultiBinder.first.
                OrderList record = BinaryCodec.parseSlots(((Packet) data).body);
                ((BaseScreen) ((MultiBinder) ((CallbackContext) this.target).target).first).host.activity
                        .runOnUiThread(new TaskRunnable(this, record, 29));
                return;
            }
            case 1: {
                // Kind 1, follow-up of kind 2: the RecordCodec2 held by the request is released
                // before the reply is checked, so it is freed whatever the result.
                HandlerCallback request = (HandlerCallback) ((ResponseTask3) this.target).target;
                ((RecordCodec2) request.target).release();
                ResultMessage reply = (ResultMessage) data;
                if (!reply.code.equals("0000")) {
                    AppUtils.showErrorDialog(((MenuGroupClickListener) request.source).owner.host.activity, null, reply.message, null);
                } else {
                    try {
                        // Encoding keeps reserved characters from breaking the query string: "a
                        // b&c" becomes "a+b%26c". Encoding or launch failures, including no
                        // activity handling the VIEW intent, are swallowed.
                        String encoded = URLEncoder.encode(reply.data, "UTF-8");
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(AppConfig.updateUrl + "/AnywhereDoor.aspx?Key=26&tySign=QR&Data=" + encoded + "&Channel=26"));
                        ((MenuGroupClickListener) request.source).owner.host.activity.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 2: {
                // Kind 2: decodes the block and posts kind 1.
                ResultMessage reply = RecordCodec2.parseBlock(((Packet) data).body);
                ((MenuGroupClickListener) ((HandlerCallback) this.target).source).owner.host.activity
                        .runOnUiThread(new ResponseTask3(this, reply, 1));
                return;
            }
            case 3: {
                // Kind 3, follow-up of kind 4: releases the FrameCodec first. A code other than
                // "0000" shows a fixed error; success encrypts the Android ID with a key and IV
                // derived from the token in reply.message and launches another installed app with
                // the token and the encrypted ID as extras.
                HandlerCallback request = (HandlerCallback) ((ResponseTask3) this.target).target;
                ((FrameCodec) request.target).release();
                Locale3 reply = (Locale3) data;
                if (!reply.code.equals("0000")) {
                    AppUtils.showErrorDialog(((MenuGroupClickListener) ((DialogActionListener) request.source).target).owner.host.activity,
                            null, "Token\u53d6\u5f97\u5931\u6557", null);
                } else {
                    try {
                        // the token itself keys the encryption of the device id
                        byte[] uid = AppUtils.encryptWith(AppUtils.deriveKey(reply.message), AppUtils.deriveIv(reply.message),
                                AppUtils.getAndroidId(((MenuGroupClickListener) ((DialogActionListener) request.source).target).owner.host.activity).getBytes());
                        PackageManager packageManager = ((MenuGroupClickListener) ((DialogActionListener) request.source).target).owner
                                .host.activity.getPackageManager();
                        Intent launchIntent = packageManager.getLaunchIntentForPackage("tw.com.example.ecapp");
                        // getLaunchIntentForPackage returns null when the package is not installed
                        // or has no launcher activity, so an error is shown instead of launching.
                        if (launchIntent == null) {
                            AppUtils.showErrorDialog(((MenuGroupClickListener) ((DialogActionListener) request.source).target).owner.host.activity,
                                    null, "\u5c1a\u672a\u5b89\u88ddAPP", null);
                            return;
                        }
                        launchIntent.setAction(AppConfig.ecLoginAction);
                        launchIntent.putExtra("Token", reply.message);
                        // Flag 2 is Base64.NO_WRAP, keeping line breaks out of the extra.
                        launchIntent.putExtra("UID", Base64.encodeToString(uid, 2));
                        ((MenuGroupClickListener) ((DialogActionListener) request.source).target).owner.host.activity.startActivity(launchIntent);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 4: {
                // Kind 4: the body is a 4-byte code followed by a 40-byte message; on a decode
                // error the reply keeps whatever was set before the failure and is still posted as
                // kind 3.
                byte[] body = ((Packet) data).body;
                Locale3 reply = new Locale3(false);
                ByteArrayInputStream stream = new ByteArrayInputStream(body);
                try {
                    byte[] codeBytes = new byte[4];
                    stream.read(codeBytes);
                    reply.code = ByteReader.readString(4, codeBytes);
                    byte[] messageBytes = new byte[40];
                    stream.read(messageBytes);
                    reply.message = ByteReader.readString(40, messageBytes);
                } catch (Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
                ((MenuGroupClickListener) ((DialogActionListener) ((HandlerCallback) this.target).source).target).owner.host.activity
                        .runOnUiThread(new ResponseTask3(this, reply, 3));
                return;
            }
            case 5: {
                // Kind 5, follow-up of kind 6: dismisses progress and passes the account from
                // request.target and result.data to LoginPanel.onLoginResult with the last flag
                // true, where case 7 passes false.
                ResponseTask3 parent = (ResponseTask3) this.target;
                ((LoginPanel) ((FingerprintCallback) ((HandlerCallback) parent.target).source).owner).dismissProgress();
                HandlerCallback request = (HandlerCallback) parent.target;
                LoginPanel page = (LoginPanel) ((FingerprintCallback) request.source).owner;
                TypeIRecord account = (TypeIRecord) request.target;
                LoginReply result = (LoginReply) data;
                LoginPanel.onLoginResult(page, account, result.data, result, true);
                return;
            }
            case 6: {
                // Kind 6: decodes the login reply and posts kind 5 to the owner's activity.
                LoginReply result = BinaryRecordCodec.readItems(((Packet) data).body);
                ((FingerprintCallback) ((HandlerCallback) this.target).source).owner.host.activity
                        .runOnUiThread(new ResponseTask3(this, result, 5));
                return;
            }
            case 7: {
                // Kind 7, follow-up of kind 8: the ThemedAttributes holds the click listener
                // (cachedValue), the account (subject) and the string passed on (attributes).
                ResponseTask3 parent = (ResponseTask3) this.target;
                ((LoginClickListener) ((ThemedAttributes) parent.target).cachedValue).owner.dismissProgress();
                ThemedAttributes retry = (ThemedAttributes) parent.target;
                LoginPanel.onLoginResult(((LoginClickListener) retry.cachedValue).owner, (TypeIRecord) retry.subject,
                        (String) retry.attributes, (LoginReply) data, false);
                return;
            }
            case 8: {
                // Kind 8: decodes the login reply and posts kind 7.
                LoginReply result = RecordCodec.parseParsedFile(((Packet) data).body);
                ((LoginClickListener) ((ThemedAttributes) this.target).cachedValue).owner.host.activity
                        .runOnUiThread(new ResponseTask3(this, result, 7));
                return;
            }
            case 9: {
                // Kind 9: same first-entry check as onRebuildReply, for a LoginPanel owner.
                ArrayList entries = VariantCodec.decodeEntriesA(((Packet) data).body).entries;
                boolean empty = entries.isEmpty();
                CallbackContext callback = (CallbackContext) this.target;
                if (!empty) {
                    StockInfo entry = (StockInfo) entries.get(0);
                    if (entry.exchange.equals("0000")) {
                        Context context = ((LoginPanel) ((ScreenTask) ((MultiActionClickListener) callback.target).target).owner).host.activity;
                        AppUtils.showInfoDialog(context, 0, null, context.getString(2131691727), null);
                    } else {
                        AppUtils.showErrorDialog(((LoginPanel) ((ScreenTask) ((MultiActionClickListener) callback.target).target).owner)
                                .host.activity, null, entry.name, null);
                    }
                } else {
                    AppUtils.showErrorDialog(((LoginPanel) ((ScreenTask) ((MultiActionClickListener) callback.target).target).owner)
                            .host.activity, null, "Count = 0", null);
                }
                return;
            }
            case 10: {
                // Kind 10: focuses the field and toggles the keyboard for its window (flags 1 and
                // 1 are SHOW_IMPLICIT and HIDE_IMPLICIT_ONLY); the field must be attached to a
                // window for its token to be usable.
                View input = (EditText) data;
                input.requestFocus();
                ((InputMethodManager) ((LoginPanel) ((ScreenTask) this.target).owner).host.activity
                        .getSystemService("input_method"))
                        .toggleSoftInputFromWindow(input.getWindowToken(), 1, 1);
                return;
            }
            case 11: {
                // Kind 11, follow-up of kind 12: like kind 5 but hands result.secret to
                // FingerprintLoginView.handleLogin.
                ResponseTask3 parent = (ResponseTask3) this.target;
                ((FingerprintLoginView) ((FingerprintCallback) ((HandlerCallback) parent.target).source).owner).dismissProgress();
                HandlerCallback request = (HandlerCallback) parent.target;
                FingerprintLoginView page = (FingerprintLoginView) ((FingerprintCallback) request.source).owner;
                TypeIRecord account = (TypeIRecord) request.target;
                LoginReply result = (LoginReply) data;
                FingerprintLoginView.handleLogin(page, account, result.secret, result, true);
                return;
            }
            case 12: {
                // Kind 12: decodes the login reply and posts kind 11.
                LoginReply result = BinaryRecordCodec.readItems(((Packet) data).body);
                ((FingerprintCallback) ((HandlerCallback) this.target).source).owner.host.activity
                        .runOnUiThread(new ResponseTask3(this, result, 11));
                return;
            }
            case 13: {
                // Kind 13, follow-up of kind 14: by default the account is built from the String
                // in request.target and the token is null. On "0000" the account is rebuilt from
                // the returned user id and the secret is decrypted in place; a decryption failure
                // shows an error and returns without calling handleLogin.
                HandlerCallback request = (HandlerCallback) ((ResponseTask3) this.target).target;
                ((FingerprintLoginView) request.source).dismissProgress();
                TypeIRecord account = new TypeIRecord((String) request.target);
                LoginReply result = (LoginReply) data;
                boolean success = result.code.equals("0000");
                String token = null;
                if (success) {
                    try {
                        String userId = result.id;
                        account = new TypeIRecord(userId);
                        byte[] key = AppUtils.deriveKey(userId);
                        byte[] iv = AppUtils.deriveIv(result.id);
                        // the returned token is encrypted with a key derived from the user id
                        token = result.secret = new String(AppUtils.decryptWith(key, iv, Base64.decode(result.secret, 2)));
                    } catch (Exception e) {
                        AppUtils.showErrorDialog(((FingerprintLoginView) request.source).host.activity, null,
                                "TokenLogin\u56de\u50b3\u8cc7\u6599\u8655\u7406\u7570\u5e38", null);
                        return;
                    }
                }
                FingerprintLoginView.handleLogin((FingerprintLoginView) request.source, account, token, result, true);
                return;
            }
            case 14: {
                // Kind 14: header layout is code 0-3, message 4-203, one skipped byte, kind at
                // 205, user id 206-219, token 220-243, after which the list depends on kind. Any
                // exception stops parsing and the partial result is still posted as kind 13.
                byte[] body = ((Packet) data).body;
                LoginReply result = new LoginReply();
                result.source = ResponseTask3.class.getName();
                ByteArrayInputStream stream = new ByteArrayInputStream(body);
                try {
                    byte[] codeBytes = new byte[4];
                    stream.read(codeBytes);
                    result.code = ByteReader.readString(4, codeBytes);
                    byte[] messageBytes = new byte[200];
                    stream.read(messageBytes);
                    result.message = ByteReader.readText(200, messageBytes);
                    stream.read();
                    result.kind = (char) stream.read();
                    byte[] userIdBytes = new byte[14];
                    stream.read(userIdBytes);
                    result.id = ByteReader.readString(14, userIdBytes);
                    byte[] tokenBytes = new byte[24];
                    stream.read(tokenBytes);
                    result.secret = ByteReader.readString(24, tokenBytes);
                    char mode = result.kind;
                    // In mode 'N' each entry is 139 bytes. Every entry goes to allItems, and only
                    // those whose 3-byte flag field starts with 'Y' also go to activeItems.
                    if (mode == 'N') {
                        byte[] countBytes = new byte[4];
                        stream.read(countBytes);
                        int count = ByteReader.readInt(countBytes);
                        for (int i = 0; i < count; i++) {
                            Credential entry = new Credential();
                            byte[] accountBytes = new byte[22];
                            stream.read(accountBytes);
                            entry.token = RecordBase.parse(accountBytes);
                            stream.read();
                            stream.read();
                            byte[] reserved1 = new byte[4];
                            stream.read(reserved1);
                            ByteReader.readNumber(reserved1);
                            stream.read();
                            byte[] reserved2 = new byte[4];
                            stream.read(reserved2);
                            ByteReader.readNumber(reserved2);
                            byte[] flagBytes = new byte[3];
                            stream.read(flagBytes);
                            entry.userName = ByteReader.readString(3, flagBytes);
                            stream.read();
                            byte[] reserved3 = new byte[3];
                            stream.read(reserved3);
                            ByteReader.readString(3, reserved3);
                            byte[] reserved4 = new byte[4];
                            stream.read(reserved4);
                            ByteReader.readNumber(reserved4);
                            byte[] reserved5 = new byte[4];
                            stream.read(reserved5);
                            ByteReader.readNumber(reserved5);
                            byte[] reserved6 = new byte[4];
                            stream.read(reserved6);
                            ByteReader.readNumber(reserved6);
                            stream.read();
                            byte[] nameBytes = new byte[80];
                            stream.read(nameBytes);
                            entry.realm = ByteReader.readText(80, nameBytes);
                            byte[] entryCodeBytes = new byte[5];
                            stream.read(entryCodeBytes);
                            entry.host = ByteReader.readString(5, entryCodeBytes);
                            entry.marker = (char) stream.read();
                            result.allItems.add(entry);
                            // The flag field is read into userName, so its first character decides
                            // whether the entry counts as active.
                            if (entry.userName.charAt(0) == 'Y') {
                                result.activeItems.add(entry);
                            }
                        }
                    } else if (mode == 'Y') {
                        stream.read();
                        stream.read();
                        byte[] reserved1 = new byte[4];
                        stream.read(reserved1);
                        ByteReader.readNumber(reserved1);
                        stream.read();
                        byte[] reserved2 = new byte[4];
                        stream.read(reserved2);
                        ByteReader.readNumber(reserved2);
                        stream.read();
                        byte[] reserved3 = new byte[3];
                        stream.read(reserved3);
                        ByteReader.readString(3, reserved3);
                        byte[] reserved4 = new byte[6];
                        stream.read(reserved4);
                        ByteReader.readString(6, reserved4);
                        byte[] reserved5 = new byte[4];
                        stream.read(reserved5);
                        ByteReader.readNumber(reserved5);
                        byte[] reserved6 = new byte[4];
                        stream.read(reserved6);
                        ByteReader.readNumber(reserved6);
                        byte[] reserved7 = new byte[4];
                        stream.read(reserved7);
                        ByteReader.readNumber(reserved7);
                        char accountStatus = result.marker = (char) stream.read();
                        byte[] countBytes = new byte[4];
                        stream.read(countBytes);
                        int count = ByteReader.readInt(countBytes);
                        for (int i = 0; i < count; i++) {
                            Credential entry = new Credential();
                            byte[] accountBytes = new byte[22];
                            stream.read(accountBytes);
                            entry.token = RecordBase.parse(accountBytes);
                            stream.read();
                            byte[] nameBytes = new byte[80];
                            stream.read(nameBytes);
                            entry.realm = ByteReader.readText(80, nameBytes);
                            byte[] entryCodeBytes = new byte[5];
                            stream.read(entryCodeBytes);
                            entry.host = ByteReader.readString(5, entryCodeBytes);
                            entry.marker = accountStatus;
                            result.activeItems.add(entry);
                        }
                    }
                } catch (Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
                ((FingerprintLoginView) ((HandlerCallback) this.target).source).host.activity.runOnUiThread(new ResponseTask3(this, result, 13));
                return;
            }
            case 15: {
                // Kind 15, follow-up of kind 16: like kind 7 but for FingerprintLoginView via
                // LoginClickListener2, with the last flag false.
                ResponseTask3 parent = (ResponseTask3) this.target;
                ((LoginClickListener2) ((ThemedAttributes) parent.target).cachedValue).owner.dismissProgress();
                ThemedAttributes retry = (ThemedAttributes) parent.target;
                FingerprintLoginView.handleLogin(((LoginClickListener2) retry.cachedValue).owner, (TypeIRecord) retry.subject,
                        (String) retry.attributes, (LoginReply) data, false);
                return;
            }
            case 16: {
                // Kind 16: decodes the login reply and posts kind 15.
                LoginReply result = RecordCodec.parseParsedFile(((Packet) data).body);
                ((LoginClickListener2) ((ThemedAttributes) this.target).cachedValue).owner.host.activity
                        .runOnUiThread(new ResponseTask3(this, result, 15));
                return;
            }
            case 17: {
                // Kind 17, follow-up of kind 18: after dismissing progress, "0000" runs the
                // FingerprintTask's delegate and any other code calls its fail().
                CallbackContext callback = (CallbackContext) ((ResponseTask3) this.target).target;
                ((FingerprintLoginView) ((FingerprintTask) callback.target).loginView).dismissProgress();
                if (((TextHolder) data).value.equals("0000")) {
                    ((FingerprintTask) callback.target).delegate.run();
                } else {
                    ((FingerprintTask) callback.target).fail();
                }
                return;
            }
            case 18: {
                // Kind 18: only the 4-byte code is read; the rest of the body is ignored.
                byte[] body = ((Packet) data).body;
                TextHolder reply = new TextHolder();
                ByteArrayInputStream stream = new ByteArrayInputStream(body);
                try {
                    byte[] codeBytes = new byte[4];
                    stream.read(codeBytes);
                    reply.value = ByteReader.readString(4, codeBytes);
                } catch (Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
                ((FingerprintLoginView) ((FingerprintTask) ((CallbackContext) this.target).target).loginView).host.activity
                        .runOnUiThread(new ResponseTask3(this, reply, 17));
                return;
            }
            case 19:
                onBindAccountReply();
                return;
            case 20:
                onVerifyCodeReply();
                return;
            case 21:
                onRebuildReply();
                return;
            case 22: {
                // Kind 22: same focus and keyboard toggle as kind 10, for a FingerprintLoginView
                // owner.
                View input = (EditText) data;
                input.requestFocus();
                ((InputMethodManager) ((FingerprintLoginView) ((ScreenTask) this.target).owner).host.activity
                        .getSystemService("input_method"))
                        .toggleSoftInputFromWindow(input.getWindowToken(), 1, 1);
                return;
            }
            case 23:
                onResultReply();
                return;
            case 24:
                onTokenSetFailed();
                return;
            case 25:
                showOrderReport();
                return;
            // Kind 26 decodes first, then posts kind 25, which does the drawing.
            case 26:
                parseOrderReport();
                return;
            case 27:
                onNoticeTokenSetFailed();
                return;
            case 28:
                showNotice();
                return;
            default: {
                // Any kind not listed above, negatives included, lands here: 22 bytes are skipped,
                // the next 7 (offsets 22-28) become a BuildDate in the holder, and DeferredTask2
                // kind 4 receives it on the UI thread even after a decode failure.
                byte[] body = ((Packet) data).body;
                ValueHolder holder = new ValueHolder(17, false);
                ByteArrayInputStream stream = new ByteArrayInputStream(body);
                try {
                    byte[] reserved = new byte[22];
                    stream.read(reserved);
                    ByteReader.readString(22, reserved);
                    byte[] fieldBytes = new byte[7];
                    stream.read(fieldBytes);
                    holder.payload = new BuildDate(fieldBytes);
                } catch (Exception e) {
                } finally {
                    try {
                        stream.close();
                    } catch (Exception e) {
                    }
                }
                ((CallbackBridge) this.target).owner.host.activity.runOnUiThread(new DeferredTask2(4, holder));
                return;
            }
        }
    }
}
