package com.teltanor.etrade.tw.screen.function;

import android.content.res.Configuration;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

import com.teltanor.etrade.tw.MainActivity;

import java.util.Arrays;
import java.util.List;

import app.chart.util.ActionTask;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import app.list.SlidingPanel;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.screen.ActivityResultBridge;
import app.screen.FlowTask;
import gms.certificates.Clock;

/**
 * The owner is either the BasePage, which marks the root, or a parent screen. getRoot and
 * findAncestor walk this chain.
 */
public abstract class BaseScreen {

    public final BasePage host;
    /** The same page as host, under the name many screens read it by. */
    public final BasePage screenContext;
    /** host again, under the two other names screens and listeners read it by. */
    public final BasePage context;
    public final BasePage page;
    /** host once more, for the listeners that read it as screen. */
    public final BasePage screen;
    /** host again, under the name the tab-switch task (app.list.PageSelectTask) builds the tab screens with. */
    public final BasePage controller;
    public final Object owner;
    public final ActionTask refreshTask = new ActionTask(5, this);
    public final ViewGroup container;
    /** container under the name some screens inflate their view into (PortfolioPanel.createView). */
    public final ViewGroup parent;
    public final Handler handler;
    /** A product handed to the screen to show next; a picked list's step (ItemBuilder) clears it before its OnStock event. */
    public OrderKey pendingQuote;
    public View view;
    /** Whether the screen is shown (a page or tab switched to it): only an active screen loads on refresh. */
    public boolean active;
    public boolean ready;
    public boolean pending;
    /** Set while a panel runs its own request; the flag-reset tasks clear it. */
    public boolean busy;

    public BaseScreen(BasePage basePage, ViewGroup viewGroup) {
        this.active = true;
        this.ready = true;
        this.pending = false;
        // new Handler() binds to the constructing thread's Looper, so screens must be built on a
        // thread that has one, normally the main thread.
        this.handler = new Handler();
        this.host = basePage;
        this.screenContext = basePage;
        this.controller = basePage;
        this.context = basePage;
        this.page = basePage;
        this.screen = basePage;
        this.owner = basePage;
        this.container = viewGroup;
        this.parent = viewGroup;
    }

    // Variant constructor (with explicit owner)
    public BaseScreen(BasePage basePage, ViewGroup viewGroup, Object ownerObj) {
        this.active = true;
        this.ready = true;
        this.pending = false;
        this.handler = new Handler();
        this.host = basePage;
        this.screenContext = basePage;
        this.controller = basePage;
        this.context = basePage;
        this.page = basePage;
        this.screen = basePage;
        this.container = viewGroup;
        this.parent = viewGroup;
        this.owner = ownerObj;
    }

	/**
	 * Data is cleared first, and then the screen is marked ready and not pending.
	 */
	public final void reset() {
        this.clearData();
        this.ready = true;
        this.pending = false;
	}

    public void openScreen(BaseScreen whose, ActionCode action, Object data) {
        navigate(whose, action, data, true);
    }

    public void navigate(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        // For the four stock and bond codes with data, the data must be a PagedList. Stock and
        // bond store a clone in AppState and attach the callback to that clone. The order variants
        // attach it to the passed list itself.
        if (code == ActionCode.OnStock && data != null) {
            AppState state = AppState.getInstance();
            PagedList req = (PagedList) data;
            PagedList clone = req.clone();
            state.primaryHelper = clone;

            EventRelay relay = new EventRelay(5, whose);
            AppState.getInstance().primaryHelper.setCallback(relay);

            // The uncloned list becomes the navigator unless the target is a StockPagerFragment.
            if (!(whose instanceof StockPagerFragment)) {
                AppState.getInstance().navigator = req;
            }

        } else if (code == ActionCode.OnOrderStock && data != null) {
            PagedList req = (PagedList) data;
            Clock clock = new Clock(26, false);
            req.setCallback(clock);

        } else if (code == ActionCode.OnBond && data != null) {
            AppState state = AppState.getInstance();
            PagedList req = (PagedList) data;
            PagedList clone = req.clone();
            state.secondaryHelper = clone;

            Clock clock = new Clock(27, false);
            AppState.getInstance().secondaryHelper.setCallback(clock);

        } else if (code == ActionCode.OnOrderBond && data != null) {
            PagedList req = (PagedList) data;
            Clock clock = new Clock(28, false);
            req.setCallback(clock);
        }

        if (AppConfig.debugEnabled) {
            System.out.println("msg = " + code);
        }

        // Navigation runs on the host only after the AppState updates above.
        RefreshTask3 task = new RefreshTask3(this, whose, code, data, showTransition);
        host.runOnUi(task);
    }

    // The other names screens and listeners call openScreen and navigate by.
    public final void openScreen(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        navigate(whose, code, data, showTransition);
    }

    public final void dispatchEvent(BaseScreen whose, ActionCode code, Object data) {
        openScreen(whose, code, data);
    }

    public final void open(BaseScreen whose, ActionCode action, Object data) {
        openScreen(whose, action, data);
    }

    public final void forwardEvent(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        navigate(whose, code, data, showTransition);
    }

    public final void notifyEvent(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        navigate(whose, code, data, showTransition);
    }

    public final void broadcastEvent(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        navigate(whose, code, data, showTransition);
    }

    public final void publishEvent(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        navigate(whose, code, data, showTransition);
    }

    public final void dispatchEvent(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        navigate(whose, code, data, showTransition);
    }

    public final void switchScreen(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        navigate(whose, code, data, showTransition);
    }

    public final void openFunction(BaseScreen whose, ActionCode code, Object data) {
        openScreen(whose, code, data);
    }

    public final void openFunction(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        navigate(whose, code, data, showTransition);
    }

    public final void sendEvent(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        navigate(whose, code, data, showTransition);
    }

    public final void switchFunction(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        navigate(whose, code, data, showTransition);
    }

    public final void menuAction(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        navigate(whose, code, data, showTransition);
    }

    public final void loadRows(BaseScreen whose, ActionCode code, Object data, boolean showTransition) {
        navigate(whose, code, data, showTransition);
    }

    /** Shows a progress dialog as the screens' submits do (= text.StringJoiner.configureProgress). */
    public static void showProgressDialog(android.app.ProgressDialog dialog, boolean indeterminate, boolean cancelable) {
        text.StringJoiner.configureProgress(dialog, indeterminate, cancelable);
    }

    public boolean allowBack() {
        return true;
    }

    public final void release() {
        host.postRefresh();
    }

    /** Closes the host page, as release does. */
    public final void close() {
        release();
    }

    public final void finish() {
        release();
    }

    /** Closes the screen's page after a finished order (= release()). */
    public final void closeScreen() {
        release();
    }

    /** A page's back/confirm button closes it (app.list.ClickHandler 8/17/27/28, as HeaderListPage's): = release(). */
    public void performAction() {
        release();
    }

    /** Back from a busy login/list screen (= runOnUi()). */
    public final void goBack() {
        runOnUi();
    }

    /** The host page's activity. */
    public android.app.Activity getContext() {
        return host.activity;
    }

    /** Hands an event to the screen (the search dialog's request): = handleEvent. */
    public final boolean bind(BaseScreen sender, ActionCode action, Object data) {
        return handleEvent(sender, action, data);
    }

    /** The screen's view, built on first use (= getView()). */
    public final View buildView() {
        return getView();
    }

    /** A dialog-hosted screen starts (= scheduleRefresh()). */
    public final void resume() {
        scheduleRefresh();
    }

    public final void runOnUi() {
        BasePage hostPage = this.host;
        ActivityResultBridge bridge = (ActivityResultBridge) hostPage.controller;
        FlowTask task = new FlowTask(bridge, hostPage, true, 1);
        bridge.activity.runOnUiThread(task);
    }

    public boolean isBusy() { return false; }

    /**
     * Every child except the sender is asked; the non-short-circuit | keeps asking after a hit.
     * Each child that returns true is marked ready and refreshed. A null list returns false. With
     * the default getChildren, only this screen is asked, and only when it is not the sender.
     */
    public final boolean dispatchToOthers(BaseScreen sender, ActionCode action, Object data) {

        List screens = getChildren();

        if (screens != null) {

            boolean handled = false;

            for (int i = 0; i < screens.size(); i++) {

                if (sender != screens.get(i)) {

                    BaseScreen screen = (BaseScreen) screens.get(i);
                    boolean result = screen.handleEvent(sender, action, data);

                    if (result) {
                        screen.ready = true;
                        screen.scheduleRefresh();
                    }

                    handled = handled | result;
                }
            }

            return handled;
        } else {

            return false;
        }
    }

    /**
     * Returns null on reaching the page. The match is on exact class, not subclasses, and this
     * screen itself is never tested.
     */
    public final BaseScreen findAncestor(Class screenClass) {

        if (owner instanceof BasePage) {
            return null;
        }

        if (owner.getClass() == screenClass) {
            return (BaseScreen) owner;
        }

        BaseScreen screen = (BaseScreen) owner;
        return screen.findAncestor(screenClass);
    }

    public List getChildren() {
        return Arrays.asList(new BaseScreen[]{this});
    }

    public final BaseScreen getRoot() {

        if (owner instanceof BasePage) {
            return this;
        }

        return ((BaseScreen)owner).getRoot();
    }

	public final View getContentView() {
		return getView();
	}

	/** getView() under the name the portfolio panel's account check (ConditionRunnable 0) reads. */
	public final View getRootView() {
		return getView();
	}

	public final View getView() {

        if (view == null) {
            view = createView();
        }

		return view;
	}

	/**
	 * Requires host.activity to be a MainActivity, or the cast throws.
	 */
	public final boolean isFlagSet() {

        BasePage hostPage = this.host;
        MainActivity mainActivity = (MainActivity) hostPage.activity;
        return mainActivity.wmMode;
    }

    public void onConfigurationChanged(Configuration config) {

    }

    public void onPause() {

    }

    public void onStart() {

    }

    public void onStop() {

    }

    public void onDestroy() {

    }

    public abstract View createView();

    public abstract boolean handleEvent(BaseScreen sender, ActionCode action, Object data);

    /** Clears what the screen shows; a screen with nothing to drop keeps this. */
    public void onAttach() {

    }

    /** Called when the screen is loaded into its page again (a tab or a pager page shown). */
    public abstract void onLoad();

    public abstract void clearData();

    /** The page's landscape/active state; only screens whose layout depends on it override it. */
    public void setBusy(boolean busy) {

    }

    public abstract void refresh();

    /**
     * Removing before posting keeps at most one refresh queued, so repeated calls before it runs
     * give a single refresh.
     */
    public void scheduleRefresh() {
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    public final void closeOverlays() {

        BasePage page = this.host;
        byte pageType = (byte) page.getType();

        // Overlays are handled only for page type 0.
        if (pageType != 0) {
            return;
        }

        ActivityResultBridge bridge = (ActivityResultBridge) this.host.controller;
        MainActivity mainActivity = bridge.activity;

        SlidingPanel borderLayout = mainActivity.topBar;
        if (borderLayout != null) {
            int currentState = borderLayout.state;

            // The top bar is animated only when it is not already in state 2.
            if (currentState != 2) {
                borderLayout.canDrag = true;
                borderLayout.animateToState(2);
            }
        }

        DrawerLayout drawerLayout = mainActivity.drawerLayout;
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

}
