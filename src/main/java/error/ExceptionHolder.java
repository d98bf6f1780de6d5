package error;

import app.chart.util.AppConfig;
import app.net.message.SessionClient;

import com.teltanor.etrade.tw.MainActivity;

/**
 * MainActivity's loading thread. Kind 1 connects the session to AppConfig's server for the
 * activity's KmmClient, which then hears the open and close events. A failed connect closes the
 * progress dialog and shows the retry/exit notice on the UI thread.
 */
public final class ExceptionHolder extends Thread {
    public final int kind;
    public final MainActivity activity;

    public ExceptionHolder(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
                try {
                    SessionClient.instance.connect(activity.stateHolder.msgID, AppConfig.serverPort, AppConfig.serverHost);
                } catch (Exception ex) {
                    if (!isInterrupted()) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                                    activity.progressDialog.dismiss();
                                }
                                MainActivity.showNoticeDialog(activity);
                            }
                        });
                    }
                }
                return;
        }
    }
}
