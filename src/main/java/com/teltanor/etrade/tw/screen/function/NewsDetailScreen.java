/*
 * Shows one news item's detail: handleEvent receives the item and sets its title, and onLoad
 * queues refreshTask25 on the handler. The web view runs JavaScript with DOM storage and zoom, and
 * saves no passwords or form data. loadDetailUrl builds a URL from the configured base and a
 * Base64-encoded code and loads it into the view held by webHolder. Three closable panels start
 * hidden and share one click listener.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import model.NoticeDetail;
import app.codec.Rule;
import app.pages.BasePage;
import app.screen.ActionCode;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.LoggingWebViewClient;
import app.core.ComponentDispatcher;
import app.codec.PacketCodec;

public class NewsDetailScreen extends BaseScreen {
	public ViewGroup panelOne;
	public TextView labelOne;
	public ImageButton closeButtonOne;
	public ViewGroup panelTwo;
	public TextView labelTwo;
	public ImageButton closeButtonTwo;
	public ViewGroup panelThree;
	public TextView labelThree;
	public ImageButton closeButtonThree;
	public ImageView logoImage;
	public TextView titleText;
	public WebView webView;
	
	public Rule newsItem;
	/**
	 * Not assigned in this class; refresh and clearData cancel it only when something has set it.
	 */
	public PacketCodec refresher;
	public NoticeDetail detailData;
	
	public final ComponentDispatcher webHolder;

	public final TaskRunnable2 refreshTask25;
	
	public NewsDetailScreen(BasePage param, ViewGroup panel) {
		super(param, panel);
		
		webHolder = new ComponentDispatcher(this.host.activity, 24);
		refreshTask25 = new TaskRunnable2(26, this);
		
		this.view = this.createView();
	}
	
	/**
	 * The code's bytes use the platform default charset and are encoded with NO_WRAP so no line
	 * break lands in the query: "A1" becomes "QTE=". The page loads into the view held by
	 * webHolder, not the webView field.
	 */
	public static void loadDetailUrl(final NewsDetailScreen param, final String detailCode) {
		String url = StringJoiner.join(AppConfig.updateUrl,
				"/AnywhereDoor.aspx?Key=2015000D&Channel=26&DLFL=",
				Base64.encodeToString(detailCode.getBytes(), Base64.NO_WRAP));
		WebView browser = (WebView)param.webHolder.view;
		browser.loadUrl(url);
	}
	
	@Override
	public final View createView() {
		BasePage page = this.host;
		LayoutInflater inflater = LayoutInflater.from(page.activity);
		
		View root =inflater.inflate(R.layout.screen_news_detail, this.container, false);
		
		TextView refreshText = (TextView)root.findViewById(R.id.textRefresh);
		logoImage = (ImageView)root.findViewById(R.id.buttonSettings);
		titleText = (TextView)root.findViewById(R.id.textNewsTitle);
		TextView bannerText = (TextView)root.findViewById(R.id.textBannerText);
		webView = (WebView)root.findViewById(R.id.webView);
		
		panelOne = (ViewGroup)root.findViewById(R.id.layoutOne);
		labelOne = (TextView)root.findViewById(R.id.labelOne);
		closeButtonOne = (ImageButton)root.findViewById(R.id.buttonCloseOne);
		panelTwo = (ViewGroup)root.findViewById(R.id.layoutTwo);
		labelTwo = (TextView)root.findViewById(R.id.labelTwo);
		closeButtonTwo = (ImageButton)root.findViewById(R.id.buttonCloseTwo);
		panelThree = (ViewGroup)root.findViewById(R.id.layoutThree);
		labelThree = (TextView)root.findViewById(R.id.labelThree);
		closeButtonThree = (ImageButton)root.findViewById(R.id.buttonCloseThree);
		
		webView.setWebChromeClient(new WebChromeClient());
		WebSettings settings = webView.getSettings();
		
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		
		settings.setDomStorageEnabled(true);
		webView.setWebViewClient(new LoggingWebViewClient(page.activity));
		
		// All three panels start hidden.
		panelOne.setVisibility(View.GONE);
		panelTwo.setVisibility(View.GONE);
		panelThree.setVisibility(View.GONE);
		
		// One listener instance serves all three close buttons, while the logo gets a listener of
		// its own.
		LinkClickListener clickHandler = new LinkClickListener(this, 0);
		closeButtonOne.setOnClickListener(clickHandler);
		closeButtonTwo.setOnClickListener(clickHandler);
		closeButtonThree.setOnClickListener(clickHandler);
		logoImage.setOnClickListener(new LinkClickListener(this, 1));
		
		return root;
	}

	@Override
	public final void refresh() {
		if (this.refresher != null) {
			this.refresher.cancel();
		}
	}
	
	@Override
	public final void onLoad() {
		Handler h = this.handler;
		// Removing first keeps at most one pending copy of the task.
		h.removeCallbacks(this.refreshTask25);
		h.post(this.refreshTask25);
	}

	@Override
	public final void clearData() {
		if (this.refresher != null) {
			this.refresher.cancel();
		}
	}

	@Override
	public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
		// Only Open_FundNewsBoard_Detail is consumed. Its data must be a Rule, and titleText
		// already exists because the constructor runs createView.
		if (event == ActionCode.Open_FundNewsBoard_Detail) {
			this.newsItem = (Rule)data;
			this.titleText.setText(this.newsItem.title);
			return true;
		}
		
		return false;
	}

}
