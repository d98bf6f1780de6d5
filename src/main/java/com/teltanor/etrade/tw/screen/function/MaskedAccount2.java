package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppState;
import text.StringJoiner;

/**
 * Wraps an account string and shows it with its last four characters masked. Two sentinel
 * instances show fixed labels instead.
 */
public final class MaskedAccount2 {

    /**
     * The two sentinels are recognised by reference in toString. Another instance with the same
     * text is masked like any account.
     */
    public static final MaskedAccount2 HIDDEN = new MaskedAccount2("");
    public static final MaskedAccount2 UNAVAILABLE = new MaskedAccount2("");

    public String text;
    /** The same account text under the name the login screens read it by. */
    public final String account;

    public MaskedAccount2(String s) {
        this.text = s;
        this.account = s;
    }

    /**
     * Returns string value representation.
     */
    public String toString() {
        if (this == HIDDEN)
            return AppState.getInstance().activity.getString(R.string.account_hide);
        else if (this == UNAVAILABLE)
            return AppState.getInstance().activity.getString(R.string.account_unavail);
        else {
            // The last four characters become "*", so "12345678" shows as "1234****". Text of four
            // characters or fewer comes out all stars.
            int len = text.length();
            String result = "";
            for (int i = 0; i < len; ++i)
                if (i >= len - 4)
                    result = StringJoiner.appendSymbol(result, "*");
                else
                    result = StringJoiner.toBuilder(result).append(text.charAt(i))
                            .toString();
            return result;
        }
    }

}
