package app.autocomplete;

import android.app.AlertDialog;
import android.view.WindowManager;

import app.io.DispatchHolder;
import app.screen.CancelHandler;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

/**
 * Product-code input dialog of the wealth-management screens (opened instead of Dialog2 in
 * wmMode): a WMProductAutoCompleteTextView bound to the screen. mode is the view's kind (1 matches
 * the stock code, 3 the product code); callers also name it style, selectionMode or
 * positiveLabelRes. type is the search market type (WMProductAutoCompleteTextView.marketType; 1
 * offers the recent list). cancelable (also named enabled) false leaves the dialog only through a
 * pick. The picked stock goes through DispatchHolder kind 13 to listener (callers hand it in as
 * listener or callback) and the dialog closes. Back cancels it (CancelHandler kind 5) and the
 * soft keyboard opens once it shows (InputHolderE kind 2).
 */
public final class DialogBuilder2 {
    public final BaseScreen screen;
    public ClickCallback listener;
    public ClickCallback callback;
    public int mode;
    public int style;
    public int selectionMode;
    public int positiveLabelRes;
    public int type;
    public boolean cancelable = true;
    public boolean enabled = true;
    public WMProductAutoCompleteTextView inputView;
    public AlertDialog dialog;

    public DialogBuilder2(BaseScreen screen) {
        this.screen = screen;
    }

    public void show() {
        if (listener == null) {
            listener = callback;
        }
        int kind = mode != 0 ? mode : style != 0 ? style : selectionMode != 0 ? selectionMode : positiveLabelRes;
        inputView = new WMProductAutoCompleteTextView(screen.host.activity, null);
        inputView.setHint(R.string.search_help_message);
        if (kind != 0) {
            inputView.setKind((byte) kind);
        }
        if (type != 0) {
            inputView.setSearchMarketType((byte) type);
        }
        inputView.bindScreen(screen);
        inputView.setOnStockClickListener(new DispatchHolder(13, this));
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.host.activity);
        builder.setCancelable(cancelable && enabled);
        builder.setOnCancelListener(new CancelHandler(5, this));
        dialog = builder.create();
        dialog.setView(inputView, 0, 0, 0, 0);
        dialog.setOnShowListener(new InputHolderE(2, this));
        dialog.show();
        // Full-window input; a touch outside the field hides the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(-1, -1);
        dialog.getWindow().getDecorView().setOnTouchListener(new DialogTouchListener(dialog, 2));
    }

    /** show() under the name EditTextClickListener5 calls. */
    public void build() {
        show();
    }

    /** Closes the dialog and its drop-down and closes the view's query codec. */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (inputView != null) {
            inputView.release();
        }
    }
}
