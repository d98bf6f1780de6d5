package common;

import android.app.ProgressDialog;

import text.StringJoiner;

/** StockOrderFunction's name for the string and dialog helpers of StringJoiner. */
public class Routines extends StringJoiner {

    /** Sets the progress dialog's indeterminate and cancelable flags and shows it. */
    public static void setUpDialog(ProgressDialog dialog, boolean indeterminate, boolean cancelable) {
        showDialog(dialog, indeterminate, cancelable);
    }
}
