/*
 * Shows one announcement in a detail screen. createView inflates the layout, configures the web
 * view and hides the three attachment rows. handleEvent fills in the title, the HTML body and the
 * attachment rows when it receives Open_FundMessageBoard_Detail, and it keeps the announcement in
 * message. All three attachment buttons share one DetailClickListener with code 0, and the logo
 * uses code 1. The refresh, load and clear hooks do nothing, so the shown content stays until
 * another event replaces it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.pages.BasePage;
import app.chart.util.LoggingWebViewClient;
import app.screen.ActionCode;
import app.codec.Announcement;

public class MessageBoardDetailScreen extends BaseScreen {
	public ImageView logoView;
	public TextView titleView;
	public WebView contentWeb;
	public ViewGroup attachment1Container;
	public TextView attachment1Label;
	public ImageButton attachment1Button;
	public ViewGroup attachment2Container;
	public TextView attachment2Label;
	public ImageButton attachment2Button;
	public ViewGroup attachment3Container;
	public TextView attachment3Label;
	public ImageButton attachment3Button;
	public Announcement message;

	public MessageBoardDetailScreen(BasePage context, ViewGroup container) {
		super(context, container);
		this.view = this.createView();
	}

	@Override
	public final View createView() {
		BasePage ctx = this.host;
		// attachToRoot is false, so the view is returned without being added to container.
		View view = LayoutInflater.from(ctx.activity).inflate(2131493332, this.container, false);
		TextView headerView = (TextView)view.findViewById(2131297749);
		this.logoView = (ImageView)view.findViewById(2131296747);
		this.titleView = (TextView)view.findViewById(2131297437);
		TextView subHeaderView = (TextView)view.findViewById(2131297298);
		this.contentWeb = (WebView)view.findViewById(2131297893);
		this.attachment1Container = (ViewGroup)view.findViewById(2131296827);
		this.attachment1Label = (TextView)view.findViewById(2131297207);
		this.attachment1Button = (ImageButton)view.findViewById(2131296707);
		this.attachment2Container = (ViewGroup)view.findViewById(2131296828);
		this.attachment2Label = (TextView)view.findViewById(2131297208);
		this.attachment2Button = (ImageButton)view.findViewById(2131296708);
		this.attachment3Container = (ViewGroup)view.findViewById(2131296829);
		this.attachment3Label = (TextView)view.findViewById(2131297209);
		this.attachment3Button = (ImageButton)view.findViewById(2131296709);
		// A WebChromeClient receives the browser UI callbacks, such as JavaScript dialogs, that a
		// plain WebView drops.
		this.contentWeb.setWebChromeClient(new WebChromeClient());
		WebSettings settings = this.contentWeb.getSettings();
		settings.setSavePassword(false);
		settings.setSaveFormData(false);
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		// -1 is WebSettings.LOAD_DEFAULT, the standard cache behaviour.
		settings.setCacheMode(-1);
		settings.setDomStorageEnabled(true);
		this.contentWeb.setWebViewClient(new LoggingWebViewClient(ctx.activity));
		// The rows start hidden, so no attachment row shows before the first announcement arrives.
		this.attachment1Container.setVisibility(View.GONE);
		this.attachment2Container.setVisibility(View.GONE);
		this.attachment3Container.setVisibility(View.GONE);
		DetailClickListener attachmentListener = new DetailClickListener(this, 0);
		this.attachment1Button.setOnClickListener(attachmentListener);
		this.attachment2Button.setOnClickListener(attachmentListener);
		this.attachment3Button.setOnClickListener(attachmentListener);
		this.logoView.setOnClickListener(new DetailClickListener(this, 1));
		return view;
	}

	/** The logo's back action (DetailClickListener 1): closes the detail like the other pages' back icon (performAction). */
	public final void clearContent() {
		performAction();
	}

	@Override
	public final void refresh() {
	}

	@Override
	public final void onLoad() {
	}

	@Override
	public final void clearData() {
	}

	@Override
	public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
		if(event == ActionCode.Open_FundMessageBoard_Detail) {
			Announcement ann = (Announcement)data;
			this.message = ann;
			this.titleView.setText(ann.title);
			// With a null base URL the body loads as standalone HTML decoded as UTF-8, and
			// relative links in it have no base to resolve against.
			this.contentWeb.loadDataWithBaseURL((String)null, ann.content, "text/html", "utf-8", (String)null);
			// All rows are hidden first so that a previous announcement's attachments do not stay
			// visible. Then each row with a non-empty name is shown with that name. For example,
			// an announcement with only attachment2 set shows just the second row.
			this.attachment1Container.setVisibility(View.GONE);
			this.attachment2Container.setVisibility(View.GONE);
			this.attachment3Container.setVisibility(View.GONE);
			if(!ann.attachment1.isEmpty()) {
				this.attachment1Container.setVisibility(View.VISIBLE);
				this.attachment1Label.setText(ann.attachment1);
			}

			if(!ann.attachment2.isEmpty()) {
				this.attachment2Container.setVisibility(View.VISIBLE);
				this.attachment2Label.setText(ann.attachment2);
			}

			if(!ann.attachment3.isEmpty()) {
				this.attachment3Container.setVisibility(View.VISIBLE);
				this.attachment3Label.setText(ann.attachment3);
			}

			return true;
		} else {
			// Every other event is left unhandled.
			return false;
		}
	}
}
