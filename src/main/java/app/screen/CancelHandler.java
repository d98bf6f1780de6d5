/*
 * Reacts to a cancelled dialog, with kind choosing both the cast of owner and the reaction. Most
 * kinds undo or close something: they finish the activity, dismiss dialogs or progress, cancel an
 * SSL error handler or a cancellation signal, clear a busy state, or select tab 2 and hide a view.
 * A few move the flow on instead: kind 2 turns screenshots off and proceeds, kind 11 returns to
 * login, and kinds 13 and 14 open an order screen on tab 2. Each instance holds one final kind and
 * owner.
 */
package app.screen;

import app.autocomplete.Dialog2;
import app.autocomplete.DialogBuilder;
import app.autocomplete.DialogBuilder2;
import app.chart.util.AppConfig;
import app.chart.util.OrderListPanel;
import app.dispatch.FunctionScreenHelper;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.CancellationSignal;
import android.view.inputmethod.InputMethodManager;
import android.webkit.SslErrorHandler;

import com.teltanor.etrade.tw.screen.function.TaskRunner;
import com.teltanor.etrade.tw.screen.function.ResponseTask;
import com.teltanor.etrade.tw.screen.function.TabbedTradeScreen;
import com.teltanor.etrade.tw.screen.function.ResponseHandler;
import com.teltanor.etrade.tw.screen.function.SubmitDialogScreen;
import com.teltanor.etrade.tw.screen.function.TaskCallback;
import com.teltanor.etrade.tw.screen.function.FundTabScreen;
import com.teltanor.etrade.tw.screen.function.ActionCallback3;
import com.teltanor.etrade.tw.screen.function.LoginPanel;
import com.teltanor.etrade.tw.screen.function.DialogCallback2;
import com.teltanor.etrade.tw.screen.function.FingerprintLoginView;
import com.teltanor.etrade.tw.screen.function.FilterSpinnerPage;
import com.teltanor.etrade.tw.screen.function.PasswordChangeClickListener;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.FunctionScreen;

public final class CancelHandler implements DialogInterface.OnCancelListener {
    /**
     * Values 0 to 19 have their own branch; every other value, negatives included, falls to the
     * default.
     */
    public final int kind;
    public final Object owner;

    @Override
    public final void onCancel(DialogInterface di) {
        switch (kind) {
            case 0:
                ((FlowTask) ((ActionTask) owner).owner).holder.activity.finish();
                return;
            case 1:
                ((ConfirmDialog) owner).activity.finish();
                return;
            case 2:
                {
                    // Cancelling counts as declining screenshots: the selection id is reset to 0,
                    // the setting is stored as 0 and the window is made secure before the dialog's
                    // flow goes on.
                    AppConfig.lastSelectedId = 0;
                    ConfirmDialog dialog = (ConfirmDialog) owner;
                    SharedPreferences.Editor editor = dialog.activity.getSharedPreferences("Common", 0).edit();
                    editor.putInt("ScreenshotEnable", 0);
                    // commit writes synchronously, so the stored setting is in place before the
                    // flag is set and proceed runs.
                    editor.commit();
                    // FLAG_SECURE
                    dialog.activity.getWindow().addFlags(8192);
                    dialog.proceed();
                    return;
                }
            case 3:
                ((FunctionScreenHelper) owner).dismissDialogs();
                return;
            case 4:
                ((Dialog2) owner).dismiss();
                return;
            case 5:
                ((DialogBuilder2) owner).dismiss();
                return;
            case 6:
                ((DialogBuilder) owner).dismiss();
                return;
            case 7:
                ((FunctionScreenHelper) owner).dismissDialogs();
                return;
            case 8:
                ((SslErrorHandler) owner).cancel();
                return;
            case 9:
                ((OrderListPanel) owner).dismissDialog();
                return;
            case 10:
                // Kind 10 does nothing: the break leaves the switch and the method ends.
                break;
            case 11:
                {
                    PasswordChangeClickListener listener = (PasswordChangeClickListener) owner;
                    ((InputMethodManager) listener.dialog.host.activity.getSystemService("input_method"))
                            .hideSoftInputFromWindow(listener.dialog.view.getWindowToken(), 2);
                    BaseScreen screen = listener.dialog;
                    screen.navigate(screen, ActionCode.Login, null, true);
                    break;
                }
            case 12:
                FilterSpinnerPage.dismissProgress((FilterSpinnerPage) owner);
                return;
            case 13:
                {
                    // The owner must be a ResponseTask whose owner is another ResponseTask owned
                    // by a ResponseHandler, whose owner's owner is the TabbedTradeScreen; any
                    // other shape fails the casts.
                    ResponseTask task = (ResponseTask) owner;
                    TabbedTradeScreen screen = (TabbedTradeScreen) ((ResponseHandler) ((ResponseTask) task.owner).owner).owner.owner;
                    // As the dialog's confirm (DialogActionListener 2): tab 2 is selected before the
                    // order screen is opened.
                    screen.navigate2(2);
                    screen.openScreen(((ResponseHandler) ((ResponseTask) task.owner).owner).owner);
                    return;
                }
            case 14:
                {
                    ResponseTask task = (ResponseTask) owner;
                    // Same as kind 13, but the chain ends in a TaskCallback instead of a
                    // ResponseHandler.
                    TabbedTradeScreen screen = (TabbedTradeScreen) ((TaskCallback) ((ResponseTask) task.owner).owner).owner.owner;
                    screen.navigate2(2);
                    screen.openScreen(((TaskCallback) ((ResponseTask) task.owner).owner).owner);
                    return;
                }
            case 15:
                {
                    ResponseTask task = (ResponseTask) owner;
                    ((FundTabScreen) ((ActionCallback3) ((ResponseTask) task.owner).owner).host.owner).selectTab(2);
                    ((ActionCallback3) ((ResponseTask) task.owner).owner).host.loadingView.setVisibility(8);
                    return;
                }
            case 16:
                {
                    ResponseTask task = (ResponseTask) owner;
                    ((FundTabScreen) ((DialogCallback2) ((ResponseTask) task.owner).owner).owner.owner).selectTab(2);
                    ((DialogCallback2) ((ResponseTask) task.owner).owner).owner.errorView.setVisibility(8);
                    return;
                }
            case 17:
                ((LoginPanel) owner).cancelSignal.cancel();
                return;
            case 18:
                {
                    CancellationSignal signal = ((FingerprintLoginView) owner).fingerprintSignal;
                    // The fingerprint signal may not exist yet, so it is cancelled only when set.
                    if (signal != null) {
                        signal.cancel();
                    }
                    return;
                }
            case 19:
                ((SubmitDialogScreen) ((TaskRunner) owner).target).host.handler.setBusy(false);
                return;
            default:
                ((SubmitDialogScreen) owner).host.handler.setBusy(false);
                return;
        }
    }

    public CancelHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
