/*
 * Runs one of three actions, chosen by kind, when isEnabled is called, and returns whether it took
 * the step over. Kind 0 gates a flow on a disclaimer. If the accepted text saved in the "Common"
 * preferences differs from the current text resource, it shows a dialog: ClickHandler kind 0 saves
 * the text and proceeds, and CancelHandler kind 0 finishes the activity. Every other kind builds a
 * note-redemption request from the owning order form and sends it, and a CallbackDispatcher2
 * receives the reply.
 */
package app.screen;

import app.records.TypeTRecord;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ViewController;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.teltanor.etrade.tw.screen.function.ForexOrderScreen;
import com.teltanor.etrade.tw.screen.function.NamedItem;
import com.teltanor.etrade.tw.screen.function.CallbackDispatcher2;
import com.teltanor.etrade.tw.screen.function.ConditionFormHolder;
import app.codec.ConfirmScreen;
import app.codec.OptionItem;
import app.codec.AccountProfile;
import app.codec.NoteRedeemRequest;

public final class ActionTask extends ViewController {
    /**
     * Selects the branch of isEnabled and the type that owner is cast to: 0 needs a FlowTask, 1 a
     * ForexOrderScreen and any other value a ConditionFormHolder.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final boolean isEnabled() {
        // Stays false when the stored disclaimer already matches, so the caller carries on and no
        // dialog is shown.
        boolean result = false;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                {
                    ActivityResultBridge holder = ((FlowTask) owner).holder;
                    SharedPreferences sharedPreferences = holder.activity.getSharedPreferences("Common", 0);
                    // The saved value is compared with the current resource text, so changing that
                    // text makes every user accept it again.
                    String disclaimer = sharedPreferences.getString("Disclaimer", "");
                    String expected = holder.activity.getString(2131689666);
                    // Show the disclaimer until the current text has been accepted.
                    if (!disclaimer.equals(expected)) {
                        ClickHandler handler = new ClickHandler(this, sharedPreferences, expected, 0);
                        CancelHandler cancelHandler = new CancelHandler(0, this);
                        Context activity = holder.activity;
                        ((AlertDialog) AppUtils.showDialog(activity, activity.getText(2131689665), 2131231010, holder.activity.getText(2131689663),
                                holder.activity.getString(2131689664), handler, null, null, cancelHandler).dialog).setCanceledOnTouchOutside(false);
                        result = true;
                    }
                    return result;
                }
            case 1:
                {
                    // The profile lookup is keyed by the account's string form and must find an
                    // entry, because its token is read at once.
                    NoteRedeemRequest request = new NoteRedeemRequest();
                    ForexOrderScreen screen = (ForexOrderScreen) owner;
                    request.type = (TypeTRecord) screen.account;
                    request.token = ((AccountProfile) AppState.getInstance().accountData.records.get(request.type.toString())).token;
                    request.function = "NoteRdm";
                    request.noteNo = screen.noteNo;
                    boolean debugEnabled = AppConfig.debugMode;
                    request.typeCode = "04";
                    request.optionCode = ((OptionItem) screen.form.optionSpinner.getSelectedItem()).value;
                    // The fourth form value is scaled to millionths and rounded; for example 12.5
                    // gives 12500000.
                    request.amount = Math.round(screen.getValues()[3] * 1E6);
                    // The request is encoded before it is sent; the dispatcher built with code 7
                    // receives the reply, while the default branch uses 11.
                    screen.connection.send(ConfirmScreen.encode(request), new CallbackDispatcher2(7, this));
                    return true;
                }
            default:
                {
                    // Builds the same request as kind 1, read from a ConditionFormHolder whose
                    // option items are NamedItem rather than OptionItem.
                    NoteRedeemRequest request = new NoteRedeemRequest();
                    ConditionFormHolder holder = (ConditionFormHolder) owner;
                    request.type = (TypeTRecord) holder.account;
                    request.token = ((AccountProfile) AppState.getInstance().accountData.records.get(request.type.toString())).token;
                    request.function = "NoteRdm";
                    request.noteNo = holder.noteNo;
                    boolean debugEnabled = AppConfig.debugMode;
                    request.typeCode = "04";
                    request.optionCode = ((NamedItem) holder.form.optionSpinner.getSelectedItem()).value;
                    request.amount = Math.round(holder.getValues()[3] * 1E6);
                    holder.connection.send(ConfirmScreen.encode(request), new CallbackDispatcher2(11, this));
                    return true;
                }
        }
    }

    /**
     * Kind and owner are fixed here for the life of the task.
     */
    public ActionTask(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }
}
