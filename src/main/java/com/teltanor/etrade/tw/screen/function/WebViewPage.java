/*
 * Shows one fixed web page in a WebView. The constructor builds the view at once, so webView is
 * set as soon as construction ends. createView turns off saved passwords and form data, turns on
 * JavaScript, zoom and DOM storage, and loads a page under AppConfig.updateUrl. handleEvent
 * answers only Open6601, posting TaskRunnable2 22 when pending is set; onLoad, refresh and
 * clearData do nothing.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.chart.util.AppConfig;
import app.chart.util.LoggingWebViewClient;
import app.screen.ActionCode;
import app.pages.BasePage;

/**
 * Screen which shows a web page.
 */
public class WebViewPage extends BaseScreen
{
	public WebView webView;

	public WebViewPage(BasePage host, ViewGroup group)
	{
		super(host, group);
		// display a container with a web view
		view = createView();
	}

	@Override
	public final View createView()
	{
		BasePage host = this.host;
		View v = LayoutInflater.from(host.activity).inflate(2131493294, container, false);
		final WebView w = (WebView)v.findViewById(2131297887);
		webView = w;
		w.setWebChromeClient(new WebChromeClient());

		// configure the web view
		WebSettings settings = w.getSettings();
		// Password and form data are not saved, while JavaScript and DOM storage are on for the
		// page's scripts.
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// default: LOAD_DEFAULT
		settings.setCacheMode(-1);
		// default: false
		settings.setDomStorageEnabled(true);

		// The client gets the host activity; the URL is printed only when debugEnabled is set.
		w.setWebViewClient(new LoggingWebViewClient(host.activity));

		// construct the page URL
		String templateUrl = AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=12");

		// log to debug output
		if (AppConfig.debugEnabled)
			System.out.println(templateUrl);
		// load the page
		w.loadUrl(templateUrl);
		return v;
	}

	@Override
	public final boolean handleEvent(BaseScreen source, ActionCode event, Object data)
	{
		ActionCode event1 = event;
		// Open6601 is reported as handled even when pending is false and nothing is posted; every
		// other event returns false.
		boolean handled = true;
		if (event1 == ActionCode.Open6601)
		{
			if (pending)
				handler.post(new TaskRunnable2(22, this));
		}
		else
		{
			handled = false;
		}
		return handled;
	}

	@Override
	public final void onLoad()
	{
	}

	@Override
	public final void refresh()
	{
	}

	@Override
	public final void clearData()
	{
	}
}
