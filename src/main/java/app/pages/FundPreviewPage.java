/*
 * Shows a header row (icon, title and two buttons inflated from a layout resource) above a WebView
 * that displays a fund web page. When the PreviewQuoteFund event arrives, onEvent stores the
 * passed mode and fills the title from AppState's alertCache entry. It then blanks the WebView and
 * loads a URL built from AppConfig.updateUrl and that entry's code. Header clicks go through
 * LoginClickListener with action codes 0 to 2, and pauseAll stops both the web load and the
 * PacketCodec session created in the constructor.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.LoggingWebViewClient;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.screen.ActionCode;
import app.screen.PageController;
import app.screen.Screen;
import text.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FundPreviewPage extends BasePage {

    public ArrayList items;

    public ImageView icon;

    public TextView title;

    public View firstButton;

    public View secondButton;

    public WebView webView = null;

    /**
     * Overwritten by onEvent with the Integer that accompanies PreviewQuoteFund.
     */
    public int mode = 1;

    /**
     * Created once in the constructor with this page's id, and stopped in pauseAll.
     */
    public final PacketCodec webSession;

    public FundPreviewPage(Activity activity, PageController controller, Screen screen, int pageId, ViewGroup root) {
        super(activity, controller, screen, pageId, root);
        webSession = new PacketCodec(this.activity, pageId, 7);
    }

    @Override
    public final View createView() {
        items = new ArrayList();

        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);

        // The header is inflated with the layout as parent but attachToRoot false, so it gets
        // matching LayoutParams but is not attached yet. It is added explicitly below, before the
        // WebView, which keeps it on top.
        View header = LayoutInflater.from(activity).inflate(2131493395, layout, false);

        icon = (ImageView) header.findViewById(2131296747);
        title = (TextView) header.findViewById(2131297735);
        firstButton = header.findViewById(2131296431);
        secondButton = header.findViewById(2131296373);

        // Click Listener
        icon.setOnClickListener(new LoginClickListener(this, 0));
        firstButton.setOnClickListener(new LoginClickListener(this, 1));
        secondButton.setOnClickListener(new LoginClickListener(this, 2));

        // WebView
        webView = new WebView(activity);
        WebChromeClient webChromeClient = new WebChromeClient();
        webView.setWebChromeClient(webChromeClient);
        WebSettings settings = webView.getSettings();
        // Saving of passwords and form data is turned off, while JavaScript and zoom controls are
        // turned on. LoggingWebViewClient receives the WebView's page-navigation callbacks.
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.setWebViewClient(new LoggingWebViewClient(activity));

        // Views
        layout.addView(header);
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
        if (action == ActionCode.PreviewQuoteFund) {
            // data must be a non-null Integer; any other value makes the cast or the unboxing
            // throw.
            mode = (Integer) data;
            OrderKey stock = AppState.getInstance().alertCache;
            // With no cached entry the title is set to an empty string, so the previous fund's
            // name is not left on screen.
            String text = "";
            if (stock != null) {
                StringBuilder sb = new StringBuilder();
                sb.append(stock.code);
                sb.append(" ");
                sb.append(stock.name);
                text = sb.toString();
            }
            title.setText(text);

            // Stopping the load, clearing history and loading about:blank first blanks the
            // previous fund's page, so it is not shown while the new one loads.
            webView.stopLoading();
            webView.clearHistory();
            webView.loadUrl("about:blank");

            // Load Page
            stock = AppState.getInstance().alertCache;
            String url = StringUtils.buildUrl(AppConfig.updateUrl,
                    "/AnywhereDoor.aspx?Key=20150005&FundCode=",
                    stock.code, "&Channel=26");

            // The full URL is printed to standard output only when AppConfig.debugEnabled is set.
            if (AppConfig.debugEnabled) {
                System.out.println(url);
            }

            webView.loadUrl(url);
            // Returning true marks the event as handled; every other action returns false.
            return true;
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

}
