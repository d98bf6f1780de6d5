/*
 * Lets other code report results to the main activity. postResult passes the page, action and
 * payload to a ScreenTask that runs on the UI thread. A cancel shows the activity's error dialog.
 */
package app.screen;

import app.list.CancelListener;
import app.pages.BasePage;

import com.teltanor.etrade.tw.MainActivity;

public final class ActivityResultBridge implements CancelListener, PageController {
    public final MainActivity activity;

    public ActivityResultBridge(MainActivity activity_) {
        this.activity = activity_;
    }

    @Override
    public void postResult(BasePage page, ActionCode action, Object payload) {
        this.activity.runOnUiThread(new ScreenTask(this, action, payload, page, 0));
    }

    @Override // app.list.CancelListener
    public void onCancel() {
        MainActivity.showErrorDialog(this.activity);
    }
}
