package app.autocomplete;

import android.app.AlertDialog;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.io.DispatchHolder;
import app.list.ActionClickListener;
import app.screen.CancelHandler;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

/**
 * Product input dialog with a choice of what is typed: two radio buttons switch inputKind and the
 * field's kind between 1 (stock code) and 3 (product code) (app.list.ActionClickListener kind 1,
 * which also sets AppState.recodeFlag). The search market type
 * (WMProductAutoCompleteTextView.marketType) is the one number callers set, under the names
 * level, type, selectionMode or style (level first where two are set). The picked stock goes
 * through DispatchHolder kind 14 to listener (callers hand it in as listener or callback) and the
 * dialog closes. Back cancels it (CancelHandler kind 6) and the soft keyboard opens once it shows
 * (InputHolderE kind 3).
 */
public class DialogBuilder {
    public final BaseScreen screen;
    public ClickCallback listener;
    public ClickCallback callback;
    public int style;
    public int type;
    public int selectionMode;
    public int level;
    public int inputKind = 1;
    public WMProductAutoCompleteTextView inputField;
    /** inputField under the name UiRunnable opens the keyboard on. */
    public WMProductAutoCompleteTextView inputView;
    public AlertDialog dialog;

    public DialogBuilder(BaseScreen screen) {
        this.screen = screen;
    }

    public void show() {
        if (listener == null) {
            listener = callback;
        }
        int market = level != 0 ? level : type != 0 ? type : selectionMode != 0 ? selectionMode : style;
        LinearLayout layout = new LinearLayout(screen.host.activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout radios = new LinearLayout(screen.host.activity);
        RadioButton codeRadio = new RadioButton(screen.host.activity);
        codeRadio.setText(R.string.search_by_code);
        RadioButton productRadio = new RadioButton(screen.host.activity);
        productRadio.setText(R.string.bond_header_prod_id);
        codeRadio.setChecked(inputKind != 3);
        productRadio.setChecked(inputKind == 3);
        codeRadio.setOnClickListener(new ActionClickListener(this, codeRadio, productRadio, 1));
        productRadio.setOnClickListener(new ActionClickListener(this, codeRadio, productRadio, 1));
        radios.addView(codeRadio);
        radios.addView(productRadio);
        layout.addView(radios);
        inputField = new WMProductAutoCompleteTextView(screen.host.activity, null);
        inputView = inputField;
        inputField.setHint(R.string.search_help_message);
        inputField.setKind((byte) inputKind);
        if (market != 0) {
            inputField.setSearchMarketType((byte) market);
        }
        inputField.bindScreen(screen);
        inputField.setOnStockClickListener(new DispatchHolder(14, this));
        layout.addView(inputField);
        AlertDialog.Builder builder = new AlertDialog.Builder(screen.host.activity);
        builder.setOnCancelListener(new CancelHandler(6, this));
        dialog = builder.create();
        dialog.setView(layout, 0, 0, 0, 0);
        dialog.setOnShowListener(new InputHolderE(3, this));
        dialog.show();
        // Full-window input; a touch outside the field hides the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.getWindow().setLayout(-1, -1);
        dialog.getWindow().getDecorView().setOnTouchListener(new DialogTouchListener(dialog, 3));
    }

    /** Closes the dialog and its drop-down and closes the field's query codec. */
    public void dismiss() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (inputField != null) {
            inputField.release();
        }
    }
}
