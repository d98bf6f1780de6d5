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

import com.teltanor.etrade.tw.screen.function.BrowserCallback;
import com.teltanor.etrade.tw.screen.function.ResponseTask;
import com.teltanor.etrade.tw.screen.function.FunctionContainer;
import com.teltanor.etrade.tw.screen.function.ResponseHandler;
import com.teltanor.etrade.tw.screen.function.BrowserScreen;
import com.teltanor.etrade.tw.screen.function.StockOrderCallback2;
import com.teltanor.etrade.tw.screen.function.FunctionContainer2;
import com.teltanor.etrade.tw.screen.function.QuoteCallback;
import com.teltanor.etrade.tw.screen.function.AuthScreen;
import com.teltanor.etrade.tw.screen.function.QuoteCallback2;
import com.teltanor.etrade.tw.screen.function.AuthScreen2;
import com.teltanor.etrade.tw.screen.function.QueryScreen;
import com.teltanor.etrade.tw.screen.function.LoginRedirectListener;
import com.teltanor.etrade.tw.screen.function.FunctionScreen;

/**
 * Dialog cancel listener chosen by kind. Owner is cast to a different type in each case, so the
 * kind and the owner type must match.
 */
public final class CancelHandler implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object owner;

    @Override
    public final void onCancel(DialogInterface di) {
        switch (kind) {
            // Cancelling the disclaimer finishes the activity. The app cannot be used without
            // accepting it.
            case 0:
                ((FlowTask) ((ActionTask) owner).owner).holder.activity.finish();
                return;
            case 1:
                ((ConfirmDialog) owner).activity.finish();
                return;
            case 2:
                {
                    // Cancelling here counts as declining screenshots. The preference is stored as
                    // 0 and the window is secured before proceeding.
                    AppConfig.lastSelectedId = 0;
                    ConfirmDialog dialog = (ConfirmDialog) owner;
                    SharedPreferences.Editor editor = dialog.activity.getSharedPreferences("Common", 0).edit();
                    editor.putInt("ScreenshotEnable", 0);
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
                // Kind 10 does nothing on cancel.
                break;
            case 11:
                {
                    LoginRedirectListener listener = (LoginRedirectListener) owner;
                    ((InputMethodManager) listener.dialog.page.context.getSystemService("input_method"))
                            .hideSoftInputFromWindow(listener.dialog.rootView.getWindowToken(), 2);
                    FunctionScreen screen = listener.dialog;
                    screen.switchFunction(screen, ItemWrapper2.Login, null, true);
                    break;
                }
            case 12:
                QueryScreen.onDialogCancelled((QueryScreen) owner);
                return;
            case 13:
                {
                    ResponseTask task = (ResponseTask) owner;
                    FunctionContainer screen = (FunctionContainer) ((ResponseHandler) ((ResponseTask) task.owner).owner).function.container;
                    // Same owner chain as ClickHandler kind 13. The container state is set before
                    // the order function is closed.
                    screen.setState(2);
                    screen.closeChild(((ResponseHandler) ((ResponseTask) task.owner).owner).function);
                    return;
                }
            case 14:
                {
                    ResponseTask task = (ResponseTask) owner;
                    FunctionContainer screen = (FunctionContainer) ((StockOrderCallback2) ((ResponseTask) task.owner).owner).owner.container;
                    screen.setState(2);
                    screen.closeChild(((StockOrderCallback2) ((ResponseTask) task.owner).owner).owner);
                    return;
                }
            case 15:
                {
                    ResponseTask task = (ResponseTask) owner;
                    ((FunctionContainer2) ((QuoteCallback) ((ResponseTask) task.owner).owner).host.container).setState(2);
                    ((QuoteCallback) ((ResponseTask) task.owner).owner).host.loadingView.setVisibility(8);
                    return;
                }
            case 16:
                {
                    ResponseTask task = (ResponseTask) owner;
                    ((FunctionContainer2) ((QuoteCallback2) ((ResponseTask) task.owner).owner).owner.container).setState(2);
                    ((QuoteCallback2) ((ResponseTask) task.owner).owner).owner.loadingView.setVisibility(8);
                    return;
                }
            case 17:
                ((AuthScreen) owner).cancelSignal.cancel();
                return;
            case 18:
                {
                    CancellationSignal signal = ((AuthScreen2) owner).cancelSignal;
                    // A null signal is skipped.
                    if (signal != null) {
                        signal.cancel();
                    }
                    return;
                }
            case 19:
                ((BrowserScreen) ((BrowserCallback) owner).target).page.indicator.setVisible(false);
                return;
            // Covers kind 20 and above, where owner is the browser screen itself.
            default:
                ((BrowserScreen) owner).page.indicator.setVisible(false);
                return;
        }
    }

    public CancelHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }
}
