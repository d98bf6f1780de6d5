package app.autocomplete;

import android.app.AlertDialog;
import android.view.WindowManager;

import app.io.DispatchHolder;
import app.screen.CancelHandler;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.StockAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

/**
 * Stock-code input dialog of the securities screens (the one opened when the activity is not in
 * wmMode): a StockAutoCompleteTextView bound to the host screen. The stock the user picks goes
 * through DispatchHolder kind 12 to callback, and the dialog closes; callers hand the receiver in
 * as callback or as listener, so show() takes listener when callback is unset. Back cancels it
 * (CancelHandler kind 4) and the soft keyboard opens once it shows (InputHolderE kind 1).
 * The second constructor argument is the caller's isFlagSet(); what the dialog did with it is not
 * readable from its callers, so it is not kept.
 */
public final class Dialog2 {
    public final BaseScreen host;
    public ClickCallback callback;
    public ClickCallback listener;
    public StockAutoCompleteTextView inputView;
    public AlertDialog dialog;

    public Dialog2(BaseScreen host, boolean flag) {
        this.host = host;
    }

    public void show() {
        if (callback == null) {
            callback = listener;
        }
        inputView = new StockAutoCompleteTextView(host.host.activity, null);
        inputView.setHint(R.string.search_help_message);
        inputView.bindScreen(host);
        inputView.setOnStockClickListener(new DispatchHolder(12, this));
        AlertDialog.Builder builder = new AlertDialog.Builder(host.host.activity);
        builder.setOnCancelListener(new CancelHandler(4, this));
        dialog = builder.create();
        dialog.setView(inputView, 0, 0, 0, 0);
        dialog.setOnShowListener(new InputHolderE(1, this));
        dialog.show();
        // Full-window input; a touch outside the field hides the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(-1, -1);
        dialog.getWindow().getDecorView().setOnTouchListener(new DialogTouchListener(dialog, 1));
    }

    /** Closes the dialog and its drop-down and drops the pending stock query. */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (inputView != null) {
            inputView.ignoreChanges = true;
            inputView.dismissDropDown();
            if (inputView.codec != null) {
                inputView.codec.resetSession();
                inputView.codec = null;
            }
        }
    }
}
