/*
 * Input filter with two behaviors: mode 0 limits how many characters may follow the decimal point,
 * and every other mode caps the total length but passes any insertion containing a comma whole
 * while any room is left.
 */
package app.list;

import android.text.InputFilter;
import android.text.Spanned;

public final class MaxLengthFilter implements InputFilter {
    public final int maxLength;

    public final int mode;

    public MaxLengthFilter(int i, int type) {
        this.mode = type;
        this.maxLength = i;
    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        switch (this.mode) {
            case 0:
                if ("".equals(source.toString())) {
                    return null;
                }
                String[] parts = dest.toString().split("\\.");
                if (parts.length > 1) {
                    // dotLen counts the point plus the digits after it in the current text; with
                    // maxLength 3, "1.23" gives excess 0 and input passes, while "1.234" gives
                    // excess 1 and the source loses its last character.
                    int dotLen = parts[1].length() + 1;
                    int excess = dotLen - this.maxLength;
                    return excess > 0 ? source.subSequence(start, Math.max(start, end - excess)) : null;
                }
                return null;
            case 1: {
                int destLen = dest.length() - (dend - dstart);
                // Room left once the replaced range is removed; e.g. maxLength 5, dest "1234" with
                // one character selected gives 5 - 3 = 2.
                int available = this.maxLength - destLen;
                CharSequence result = "";
                if (available > 0) {
                    if (available >= end - start || source.toString().indexOf(",") >= 0) {
                        result = null;
                    } else {
                        int endIdx = available + start;
                        // If the cut would split a surrogate pair the end moves back one; if that
                        // leaves nothing, the empty result rejects the whole input.
                        if (!Character.isHighSurrogate(source.charAt(endIdx - 1)) || --endIdx != start) {
                            result = source.subSequence(start, endIdx);
                        }
                    }
                }
                return result;
            }
            default:
                int destLen = dest.length() - (dend - dstart);
                int available = this.maxLength - destLen;
                CharSequence result = "";
                if (available > 0) {
                    if (available >= end - start || source.toString().indexOf(",") >= 0) {
                        result = null;
                    } else {
                        int endIdx = available + start;
                        if (!Character.isHighSurrogate(source.charAt(endIdx - 1)) || --endIdx != start) {
                            result = source.subSequence(start, endIdx);
                        }
                    }
                }
                return result;
        }
    }
}
