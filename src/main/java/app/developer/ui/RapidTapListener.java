/*
 * Counts quick touch releases on a view and calls DeveloperSettingActivity.handleRapidTaps once
 * more than ten of them land within three seconds of the first tap. The state kept between touches
 * is lastTapTime and tapCount. Nothing else reads that state.
 */
package app.developer.ui;

import com.teltanor.etrade.tw.developer.DeveloperSettingActivity;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

public final class RapidTapListener implements View.OnTouchListener {
    public final Activity activity;
    /**
     * Time of the first tap in the current series, not of the most recent tap; it stays null until
     * the first release.
     */
    public Calendar lastTapTime;
    public int tapCount;

    public RapidTapListener(Activity activity) {
        super();
        this.tapCount = 0;
        this.lastTapTime = null;
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Calendar now = Calendar.getInstance();
        // Action 1 is MotionEvent.ACTION_UP, so only finger releases are counted.
        if(event.getAction() == 1) {
            // The count starts over when more than three seconds passed since the first tap of a series.
            if(this.lastTapTime == null || now.getTimeInMillis() - this.lastTapTime.getTimeInMillis() > 3000L) {
                this.tapCount = 0;
                this.lastTapTime = now;
            }

            ++this.tapCount;
            // With eleven releases inside the window, the eleventh calls the activity. The count
            // is not reset afterwards, so each further release in the same window calls it again.
            if(this.tapCount > 10) {
                DeveloperSettingActivity.handleRapidTaps(this.activity);
            }
        }

        // Returning false leaves the touch unconsumed, so the view still handles it as usual.
        return false;
    }
}
