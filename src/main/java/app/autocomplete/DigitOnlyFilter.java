package app.autocomplete;

import android.text.InputFilter;
import android.text.Spanned;

/** Keeps only the digits of what is typed or pasted into the field. */
public final class DigitOnlyFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9') {
                if (kept != null) {
                    kept.append(c);
                }
            } else if (kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            }
        }
        // null keeps the source unchanged when every character is a digit.
        return kept == null ? null : kept.toString();
    }
}
