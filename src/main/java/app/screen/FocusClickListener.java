/*
 * Click listener that clears focus from the clicked view through the activity; every mode value
 * leads to the same clearFocus call.
 */
package app.screen;

import android.view.View;

import com.teltanor.etrade.tw.MainActivity;

public final class FocusClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int mode;

    public FocusClickListener(MainActivity activity, int no) {

        this.mode = no;

        this.activity = activity;
    }

    @Override
    public final void onClick(View v0) {

        switch(this.mode) {
        case 0:
            this.activity.clearFocus(v0);
            return;
        default:
            this.activity.clearFocus(v0);
        }
    }
}
