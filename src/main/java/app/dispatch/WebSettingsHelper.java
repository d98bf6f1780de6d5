package app.dispatch;

import android.webkit.WebSettings;

/**
 * WebView settings from API 21 on: pages keep loading their http parts inside https pages, as
 * they did before the platform started blocking mixed content by default.
 */
public abstract class WebSettingsHelper {

    public static void configure(WebSettings settings) {
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
    }
}
