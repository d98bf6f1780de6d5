/*
 * Wraps an account number for display. Two shared sentinel instances render as localized prompts
 * read through the current activity. Any other instance renders its number with the characters at
 * indices 3 to 5 replaced by '*'.
 */
package com.teltanor.etrade.tw.screen.function;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppState;
import text.StringJoiner;

public final class MaskedAccount {

    public static final MaskedAccount UNKNOWN_ACCOUNT = new MaskedAccount("");
    public static final MaskedAccount NO_ACCOUNT = new MaskedAccount("");
    public final String number;

    public MaskedAccount(String number) {
        this.number = number;
    }

    @Override
    public final String toString() {
        String str;
        // Sentinels are recognised by reference, so a new MaskedAccount built with the same number
        // is masked like any other instance.
        if (this == UNKNOWN_ACCOUNT) {
            return AppState.getInstance().activity.getString(R.string.select_option_account);
        } else if (this == NO_ACCOUNT) {
            return AppState.getInstance().activity.getString(R.string.panel_settings_account_none);
        } else {
            String digits = this.number;
            int len = digits.length();
            String masked = "";

            // positions 3 to 5 are hidden behind '*'
            for (int i = 0; i < len; ++i) {
                // For example, "1234567890" becomes "123***7890", "1234" becomes "123*", and a
                // number shorter than four characters comes back unchanged.
                if (i >= 3 && i <= 5) {
                    str = StringJoiner.appendText(masked, "*");
                } else {
                    StringBuilder appender = StringJoiner.newBuilder(masked);
                    char ch = digits.charAt(i);
                    str = appender.append(ch).toString();
                }
                masked = str;
            }
            return masked;
        }
    }
}
