/*
 * Shows a header (title, subtitle and two controls) over a QuoteChartHolder chart panel and a
 * WebView that starts hidden. onEvent handles PreviewQuote and PreviewQuoteFund. Both set the
 * title from AppState's alertCache entry and the subtitle from a string resource plus a new
 * ChartKey. PreviewQuote keeps the chart and dispatches OnStock with the primary helper.
 * PreviewQuoteFund hides the chart, shows the WebView and calls loadFundPage. PreviewClickListener
 * drives the header controls and calls back into loadFundPage and the panel, and pauseAll stops
 * the web load and the PacketCodec session.
 */
package app.pages;

import app.codec.PacketCodec;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.LoggingWebViewClient;
import app.values.ChartKey;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.screen.ActionCode;
import app.screen.PageController;
import app.screen.Screen;
import text.StringUtils;
import app.ui.UiRunnable;

import com.teltanor.etrade.tw.screen.function.QuoteChartHolder;

import java.util.ArrayList;
import java.util.List;

public class QuotePreviewPage extends BasePage {

    public ArrayList items;

    /**
     * Rewritten both by onEvent and by PreviewClickListener, using the same resource-plus-ChartKey
     * text.
     */
    public TextView subtitle;

    public TextView title;

    /**
     * Set in createView. PreviewClickListener reads its view's visibility to tell whether the
     * chart or the web page is showing.
     */
    public QuoteChartHolder panel = null;

    public WebView webView = null;

    /**
     * Created once in the constructor with this page's id, and stopped in pauseAll.
     */
    public final PacketCodec webSession;

    public QuotePreviewPage(Activity activity, PageController controller, Screen screen, int pageId, ViewGroup root) {
        super(activity, controller, screen, pageId, root);
        webSession = new PacketCodec(this.activity, pageId, 7);
    }

    @Override
    public final View createView() {
        items = new ArrayList();

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Header
        View header = LayoutInflater.from(activity).inflate(2131493394, layout, false);

        // Title
        title = (TextView) header.findViewById(2131297735);
        subtitle = (TextView) header.findViewById(2131297748);

        // Click Listener
        header.findViewById(2131296747).setOnClickListener(new PreviewClickListener(this, 0));
        header.findViewById(2131296438).setOnClickListener(new PreviewClickListener
                (this, 1));

        // Content
        panel = new QuoteChartHolder(this, layout, this);
        items.add(panel);

        // These preview flags are set once, when the view is created, before the panel is shown:
        // the guest preview skips the underlying, trade/best-five and tick push requests.
        panel.overallChart.skipUnderlying = true;
        panel.bestFiveChart.skipSubscribe = true;
        panel.miniChart.tickSubscribed = true;

        // WebView
        webView = new WebView(activity);
        // Hidden at first, so the chart panel is what shows; only the PreviewQuoteFund event makes
        // it visible.
        webView.setVisibility(View.GONE);

        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        WebSettings settings = webView.getSettings();
        // Same WebView settings as FundPreviewPage: no saved passwords or form data, JavaScript
        // and zoom enabled, and LoggingWebViewClient for navigation callbacks.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new LoggingWebViewClient(activity));

        // Views
        layout.addView(header);
        // Both the chart panel and the WebView ask for MATCH_PARENT height. Because a GONE child
        // takes no space in a LinearLayout, whichever one is visible gets the area below the
        // header.
        layout.addView(panel.getView(), -1, -1);
        layout.addView(webView, -1, -1);

        return layout;
    }

    @Override
    public final List getItems() {
        return items;
    }

    @Override
    public final int getType() {
        return 8;
    }

    @Override
    public final boolean onEvent(ActionCode action, Object data) {
        if (action == ActionCode.PreviewQuote || action == ActionCode.PreviewQuoteFund) {
            OrderKey stock = AppState.getInstance().alertCache;
            String text = "";
            // With no cached entry the title becomes an empty string rather than keeping the
            // previous name.
            if (stock != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(stock.code);
                sb.append(" ");
                sb.append(stock.name);
                text = sb.toString();
            }
            title.setText(text);

            StringBuilder sb = new StringBuilder();
            sb.append(activity.getString(2131692013));
            sb.append(" ");
            ChartKey key = new ChartKey();
            sb.append(key.toString());
            subtitle.setText(sb.toString());

            if (action == ActionCode.PreviewQuote) {
                // data is optional: only a Boolean true hides the best-five chart, and null, false
                // or any other type leave it as it is. Once hidden it stays hidden for later
                // PreviewQuote events, since this page never makes it visible again.
                if (data != null) {
                    if (data instanceof Boolean) {
                        if ((Boolean) data) {
                            panel.bestFiveChart.setVisibility(View.GONE);
                        }
                    }
                }

                // handler is inherited from BasePage. The dispatch passes AppState's primaryHelper
                // with OnStock, null as the first argument and false as the last.
                handler.dispatch(null, ActionCode.OnStock, AppState.getInstance().primaryHelper,
                        false);
            } else {
                // Fund preview shows the web page instead of the chart panel
                panel.getView().setVisibility(View.GONE);
                // The PreviewQuote branch never shows the chart again or hides the WebView, so the
                // visibility set here stays until the view is rebuilt.
                webView.setVisibility(View.VISIBLE);
                loadFundPage();
            }
            return true;
        }
        // For these three open actions, a UiRunnable holding code 24 and the action replaces
        // AppState's refreshTask. The method still returns false, so these actions are reported as
        // not handled.
        if (action == ActionCode.Open5000 || action == ActionCode.Open2032 || action == ActionCode.Open1000) {
            AppState.getInstance().refreshTask = new UiRunnable(24,
                    action);
        }
        return false;
    }

    @Override
    public final void pauseAll() {
        // The superclass pause runs first, then the web load and the codec session are stopped.
        // webView is created in createView, so pauseAll needs the view to have been built.
        super.pauseAll();
        webView.stopLoading();
        webSession.stop();
    }

    /**
     * Shared by onEvent and PreviewClickListener. It blanks the WebView, then loads the fund URL
     * built from AppConfig.updateUrl and the alertCache entry's code, so that entry must be
     * non-null.
     */
    public final void loadFundPage() {
        webView.stopLoading();
        webView.clearHistory();
        webView.loadUrl("about:blank");

        // Load Page
        OrderKey stock = AppState.getInstance().alertCache;
        String url = StringUtils.buildUrl(AppConfig.updateUrl,
                "/AnywhereDoor.aspx?Key=20150005&FundCode=",
                stock.code, "&Channel=26");

        // The URL is printed to standard output only when AppConfig.debugEnabled is set.
        if (AppConfig.debugEnabled) {
            System.out.println(url);
        }

        webView.loadUrl(url);
    }

}
