package app.dispatch;

import android.webkit.WebSettings;

/**
 * WebView settings from API 21 on: http parts inside https pages are not loaded, as the
 * platform blocks mixed content by default.
 */
public abstract class WebSettingsHelper {

    public static void configure(WebSettings settings) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
}
