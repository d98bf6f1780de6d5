package app.autocomplete;

import android.view.View;

import app.dispatch.FunctionScreenHelper;
import com.teltanor.etrade.tw.component.WMStockListAutoCompleteTextView;

/**
 * The OK (which 0) and Cancel (which 1) buttons of FunctionScreenHelper.showStockPicker: OK picks
 * the typed code from the list (the same pick as choosing it in the drop-down), Cancel closes the
 * picker.
 */
public final class ButtonClickListener implements View.OnClickListener {
    public final FunctionScreenHelper owner;
    public final int which;

    public ButtonClickListener(FunctionScreenHelper owner, int which) {
        this.owner = owner;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 0) {
            WMStockListAutoCompleteTextView input = (WMStockListAutoCompleteTextView) owner.task;
            if (input != null) {
                input.submit();
            }
        } else {
            owner.dismissDialogs();
        }
    }
}
