package com.teltanor.etrade.tw.screen.function;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * The login panel's account field transform: the account is drawn with characters 3 to 5 hidden
 * (MaskedCharSequence), while getText() keeps returning the raw account.
 */
public final class HidePasswordTransform extends PasswordTransformationMethod {

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedCharSequence(source);
    }
}
