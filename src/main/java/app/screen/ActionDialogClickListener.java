/*
 * Runs one fixed action on the main activity when a dialog button is pressed. The action is chosen
 * by the index stored at construction, not by the index that onClick receives.
 */
package app.screen;

import app.chart.util.AppConfig;
import app.chart.util.LoggingWebViewClient;
import app.common.ToastHelper;
import app.dispatch.WebSettingsHelper;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.teltanor.etrade.tw.MainActivity;

public final class ActionDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;

    public final MainActivity activity;

    public ActionDialogClickListener(MainActivity activity_, int which) {
        this.which = which;
        this.activity = activity_;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity activity = this.activity;
        switch (this.which) {
            case 0 -> {
                ActionCode code = ActionCode.Open8603;
                activity.navigateTo(null, code, null);
            }
            case 1 -> {
                // DelayedActivityTask sets updatePending before it reconnects. After that, a press
                // here reconnects again instead of opening the update screen.
                if (activity.updatePending) {
                    MainActivity.connectToServer(activity);
                } else {
                    activity.navigateTo(null, ActionCode.Update, null);
                }
            }
            case 2 -> activity.finish();
            case 3 -> ToastHelper.openDefault(activity);
            case 4 -> {
                // The WebView is created here and not added to any layout. It is set up and given
                // the page, and the activity finishes right after loadUrl returns.
                WebView webView = new WebView(activity);
                webView.setWebChromeClient(new WebChromeClient());
                WebSettings settings = webView.getSettings();
                settings.setSavePassword(false);
                settings.setSaveFormData(false);
                settings.setJavaScriptEnabled(true);
                settings.setSupportZoom(true);
                settings.setBuiltInZoomControls(true);
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
                settings.setDomStorageEnabled(true);
                // The extra helper settings only apply from API level 21. Older devices keep the
                // settings made just above.
                if (Build.VERSION.SDK_INT >= 21) {
                    WebSettingsHelper.configure(settings);
                }
                webView.setWebViewClient(new LoggingWebViewClient(activity));
                webView.loadUrl(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=32&Channel=26"));
                activity.finish();
            }
            case 5 -> {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // The package: URI built from this app's own package name makes the settings
                // screen show this app's details. The activity then finishes.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
                activity.finish();
            }
            // Indexes other than 0 to 5 close the activity, the same as case 2.
            default -> activity.finish();
        }
    }
}
