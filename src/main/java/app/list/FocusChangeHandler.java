/*
 * Focus listener whose mode, fixed at construction, picks the work: it reparses a numeric or
 * volume field's comma-formatted text back into that field's value, or forwards the change to a
 * search view's query-text focus listener. Mode 0 expects a NumericEditText, mode 1 a VolEditText
 * and any other mode a SearchView; the view is cast on each call, so a mismatched view throws
 * ClassCastException.
 */
package app.list;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.teltanor.component.NumericEditText;
import com.teltanor.component.VolEditText;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final int mode;
    public final View view;

    public FocusChangeHandler(View view, int type) {
        this.mode = type;
        this.view = view;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (this.mode) {
            case 0: {
                NumericEditText edit = (NumericEditText) this.view;
                // Whole-number mode parses as long and decimal mode as double; e.g. "1,234"
                // becomes 1234 once commas are stripped.
                if (!edit.decimalMode) {
                    String txt = edit.getText().toString().replaceAll(",", "");
                    if (!txt.equals("")) {
                        // Empty text leaves the value alone, and unparsable text is swallowed, so
                        // neither the value nor the selection changes.
                        try {
                            edit.setValue(Long.parseLong(txt));
                            if (hasFocus) edit.selectAll();
                        } catch (Exception ignored) {}
                    }
                } else {
                    String txt = edit.getText().toString().replaceAll(",", "");
                    if (!txt.equals("")) {
                        try {
                            edit.setValue(Double.parseDouble(txt));
                            if (hasFocus) edit.selectAll();
                        } catch (Exception ignored) {}
                    }
                }
                // The field's own listener is called even when the text was empty or failed to
                // parse.
                if (edit.onMyFocusChangeListener != null) {
                    edit.onMyFocusChangeListener.onFocusChange(v, hasFocus);
                }
                break;
            }
            case 1: {
                VolEditText edit = (VolEditText) this.view;
                String txt = edit.getText().toString().replaceAll(",", "");
                if (!txt.equals("")) {
                    try {
                        // Text beyond int range also throws NumberFormatException here, so it is
                        // ignored rather than clamped.
                        edit.setVol(Integer.parseInt(txt));
                        if (hasFocus) edit.selectAll();
                    } catch (NumberFormatException ignored) {}
                }
                break;
            }
            default: {
                SearchView searchView = (SearchView) this.view;
                View.OnFocusChangeListener listener = androidx.appcompat.widget.SearchViewFocus.queryTextFocusListener(searchView);
                if (listener != null) {
                    listener.onFocusChange(searchView, hasFocus);
                }
                break;
            }
        }
    }
}
