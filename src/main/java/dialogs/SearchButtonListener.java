package dialogs;

import android.view.View;

import app.dispatch.FunctionScreenHelper;
import com.teltanor.etrade.tw.component.SFuturesBelongAutoCompleteTextView;

/**
 * The futures search dialog's buttons (StockListClickListener's watchlist search, the
 * FunctionScreenHelper in mode 1): which 0 (OK) submits the typed code of the dialog's
 * SFuturesBelongAutoCompleteTextView (helper.task), any other value (cancel) closes the dialog
 * and its drop-down, as app.autocomplete.ButtonClickListener does for the stock search.
 */
public final class SearchButtonListener implements View.OnClickListener {
    public final FunctionScreenHelper helper;
    public final int which;

    public SearchButtonListener(FunctionScreenHelper helper, int which) {
        this.helper = helper;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 0) {
            SFuturesBelongAutoCompleteTextView input = (SFuturesBelongAutoCompleteTextView) helper.task;
            if (input != null) {
                input.submit();
            }
        } else {
            helper.dismissDialogs();
        }
    }
}
