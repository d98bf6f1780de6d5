/*
 * Shows a banner WebView, five tabs and a row of buttons. The arrows, refresh and the three
 * buttons go to MenuClickListener modes 0 to 5, and tab changes go to CallbackContext 13. The web
 * page is loaded once, when the view is created. onLoad and clearData mark the screen started or
 * stopped and start or pause the optional data widget, while onStop queues reloadTask on the
 * screen's handler. handleEvent accepts only Preview events, and isBusy hands control to a
 * FlowTask on the UI thread and always reports busy.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.teltanor.component.KGITabHost;

import app.screen.ActivityResultBridge;
import app.screen.FlowTask;
import app.screen.ActionCode;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.LifecycleWidget;
import app.pages.BasePage;
import app.list.ModeTouchListener;

public class WebPageScreen3 extends BaseScreen {
    /**
     * May be null; onLoad and clearData check for that before starting or pausing it.
     */
    public LifecycleWidget data;
    public Button firstButton;
    public Button refreshButton;
    public FrameLayout container9;
    public View rightArrow;
    public View leftArrow;
    public KGITabHost tabHost;
    public Button secondButton;
    public boolean loaded = false;
    /** True between onLoad (the screen's start) and clearData (its stop): the tab listener (CallbackContext 13) starts a new panel only then. */
    public boolean started;
    public Button thirdButton;
    public WebView webView;
    public final FlagResetRunnable2 reloadTask = new FlagResetRunnable2(this, 0);

    public WebPageScreen3(BasePage host, ViewGroup parent) {
        super(host, parent);
        this.view = createView();
    }

    @Override
    public final void clearData() {
        this.started = false;
        if (this.data != null) {
            this.data.pause();
        }
    }

    @Override
    public final View createView() {
        BasePage host = this.host;
        View view = LayoutInflater.from(host.activity).inflate(2131493331, this.container, false);
        this.webView = (WebView) view.findViewById(2131297887);
        this.leftArrow = view.findViewById(2131296833);
        this.rightArrow = view.findViewById(2131296838);
        this.refreshButton = (Button) view.findViewById(2131296352);
        this.tabHost = (KGITabHost) view.findViewById(2131297158);
        this.container9 = (FrameLayout) view.findViewById(2131296905);
        this.firstButton = (Button) view.findViewById(2131296411);
        this.secondButton = (Button) view.findViewById(2131296423);
        this.thirdButton = (Button) view.findViewById(2131296400);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.webView.getLayoutParams();
        // Example: a width of 1084 pixels gives 1084 / 542 * 199 = 398 pixels of height, truncated
        // by the int cast.
        double width = host.activity.getResources().getDisplayMetrics().widthPixels;
        // keep the web view at a 542:199 aspect ratio of the screen width
        params.height = (int) (width / 542.0d * 199.0);
        this.webView.setLayoutParams(params);
        WebSettings settings = this.webView.getSettings();
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Mode 2 is WebSettings.LOAD_NO_CACHE, so each load goes to the network.
        settings.setCacheMode(2);
        settings.setDomStorageEnabled(true);
        this.webView.setOnTouchListener(new ModeTouchListener(2));
        WebViewClientImpl client = new WebViewClientImpl(this, host.activity, 1);
        this.webView.setWebViewClient(client);
        // The page is loaded at construction, so it starts loading before onLoad runs.
        this.webView.loadUrl(AppConfig.updateUrl.concat("/AnywhereDoor.aspx?Key=13"));
        this.leftArrow.setOnClickListener(new MenuClickListener(this, 0));
        this.rightArrow.setOnClickListener(new MenuClickListener(this, 1));
        this.refreshButton.setOnClickListener(new MenuClickListener(this, 2));
        // All five tabs share the same styling and the same sizes converted from dp; they differ
        // only in their label string.
        this.tabHost.addTab(host.activity.getString(2131692032), -2, 0, -7303024, 2131231165, 2131231175, AppUtils.dpToPx(host.activity, 10), AppUtils.dpToPx(host.activity, 60), AppUtils.dpToPx(host.activity, 4));
        this.tabHost.addTab(host.activity.getString(2131692049), -2, 0, -7303024, 2131231165, 2131231175, AppUtils.dpToPx(host.activity, 10), AppUtils.dpToPx(host.activity, 60), AppUtils.dpToPx(host.activity, 4));
        this.tabHost.addTab(host.activity.getString(2131692035), -2, 0, -7303024, 2131231165, 2131231175, AppUtils.dpToPx(host.activity, 10), AppUtils.dpToPx(host.activity, 60), AppUtils.dpToPx(host.activity, 4));
        this.tabHost.addTab(host.activity.getString(2131692042), -2, 0, -7303024, 2131231165, 2131231175, AppUtils.dpToPx(host.activity, 10), AppUtils.dpToPx(host.activity, 60), AppUtils.dpToPx(host.activity, 4));
        this.tabHost.addTab(host.activity.getString(2131692045), -2, 0, -7303024, 2131231165, 2131231175, AppUtils.dpToPx(host.activity, 10), AppUtils.dpToPx(host.activity, 60), AppUtils.dpToPx(host.activity, 4));
        this.tabHost.setOnTabListener(new CallbackContext(13, this));
        this.firstButton.setOnClickListener(new MenuClickListener(this, 3));
        this.secondButton.setOnClickListener(new MenuClickListener(this, 4));
        this.thirdButton.setOnClickListener(new MenuClickListener(this, 5));
        return view;
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object payload) {
        // Every event other than Preview is left to others by returning false.
        if (event != ActionCode.Preview) {
            return false;
        }
        // Preview is consumed even when pending is false; the flag reset is posted only when
        // pending is set.
        if (this.pending) {
            this.handler.post(new FlagResetRunnable2(this, 1));
        }
        return true;
    }

    @Override
    public final boolean isBusy() {
        BasePage host = this.host;
        ActivityResultBridge bridge = (ActivityResultBridge) host.controller;
        // Always returns true after queuing the FlowTask on the activity's UI thread.
        FlowTask task = new FlowTask(bridge, host, true, 1);
        bridge.activity.runOnUiThread(task);
        return true;
    }

    @Override
    public final void onLoad() {
        this.started = true;
        if (this.data != null) {
            this.data.start();
        }
    }

    @Override
    public final void onStop() {
        Handler handler = this.handler;
        FlagResetRunnable2 q = this.reloadTask;
        // Removing the task before posting it keeps at most one copy of reloadTask queued from
        // here, however often onStop runs.
        handler.removeCallbacks(q);
        handler.post(q);
    }

    @Override
    public final void refresh() {
    }
}
