/*
 * Hosts the app's pages in one container and moves the user between them. Pages are kept in
 * panelStack, with index 0 as the front page. navigateTo turns an ActionCode into a Screen through
 * ActionRoutes and sends it through update, login and guest checks. It then reuses or builds the
 * page, drops the pages it replaces, hides the others, and lets refreshPanelLayout set bars,
 * margins, tabs and window flags. onCreate asks for permissions and hands each result to
 * ComponentDispatcher, which runs the start-up steps. handleIntent sends trust logins, deep links
 * and push extras into navigateTo, and releaseResources tears everything down once.
 */
package com.teltanor.etrade.tw;

import app.core.ComponentDispatcher;

import app.dispatch.UiTaskRunnable;

import app.thread.ExceptionHolder;

import app.list.CancellableProgressDialog;
import app.list.SlidingPanel;

import app.screen.ActionClickListener;
import app.screen.ActionCode;
import app.screen.ActionDialogClickListener;
import app.screen.ActionRoutes;
import app.screen.ActionTarget;
import app.screen.ActivityCallbacks;
import app.screen.ActivityResultBridge;
import app.screen.ActivityStep;
import app.screen.DialogCancelListener;
import app.screen.FlagResetTask;
import app.screen.ItemInfo;
import app.screen.PageController;
import app.screen.Screen;
import app.screen.ScreenRegistry;

import app.developer.ui.RapidTapListener;

import app.codec.AccountProfile;

import codec.ByteCodec;

import app.pages.BasePage;
import app.pages.ExpandablePage;
import app.pages.FormPage;
import app.pages.TabbedPanelPage;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.CompatApi;
import app.chart.util.KeyValuePair;
import app.chart.util.NotificationHelper;

import app.stock.OrderUpdate;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import thread.UiThread;

import text.StringUtil;

import gms.certificates.IntBytes;

import app.net.message.KmmClient;
import app.net.message.SessionClient;

import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.MenuTabScreen;
import com.teltanor.etrade.tw.screen.function.TaskRunnable2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

public class MainActivity extends Activity {
    // Fields
    public static final int DEFAULT_STATE;
    /**
     * Stays null until onCreate has passed both permission checks; the rationale path returns
     * before it is built, and onRequestPermissionsResult dereferences it.
     */
    public ComponentDispatcher dispatcher;
    /**
     * connectToServer replaces it each time it starts a new loading thread, dismissing the old one
     * first if it is still showing.
     */
    public CancellableProgressDialog progressDialog;
    /**
     * At most one runs at a time, because connectToServer starts a new one only when this is null
     * or no longer alive; releaseResources interrupts it.
     */
    public ExceptionHolder loadingThread;
    public TabbedPanelPage sideMenu;
    public SlidingPanel topBar;
    public BasePage topBarPanel;
    public BasePage bottomPanel;
    public BasePage iconPanel;
    /**
     * Kept outside panelStack, so back handling, canSwitchScreen and refreshPanelLayout never see
     * it; clearPreloadPanel is the only code here that releases it.
     */
    public BasePage preloadPanel;
    /**
     * Set to this in onCreate and passed as the Activity argument to every page constructor in
     * createPanel, so pages built before onCreate would receive null.
     */
    public MainActivity hostActivity = null;
    /**
     * Dereferenced without a null check by showNoticeDialog, navigateTo, hideInactiveViews and
     * refreshPanelLayout, so it must be set before they run; releaseResources checks it.
     */
    public FrameLayout container = null;
    /**
     * While false, navigateTo rewrites every action to Update, so no other screen can open;
     * reaching the Update screen sets it back to false.
     */
    public boolean updatePending = false;
    /**
     * Guards timeoutRunnable so showNoticeDialog posts it once; releaseResources removes both
     * runnables from the container's queue.
     */
    public boolean timeoutArmed = false;
    public final FlagResetTask timeoutRunnable = new FlagResetTask(this, 0);
    /**
     * While false, navigateTo sends actions outside its preview list to the login screen, and
     * handleIntent defers ordinary intents; the Update and Preview screens reset it to false.
     */
    public boolean appReady = false;
    public boolean secondTimeoutArmed = false;
    public final FlagResetTask secondTimeoutRunnable = new FlagResetTask(this, 1);
    /**
     * Chooses between the WM and plain variants of login (LoginWM or Login) and of the menu page
     * (Icon3_WM or Icon3); navigateTo sets it from login and preload actions.
     */
    public boolean wmMode = true;
    /**
     * Index 0 is the front page. navigateTo moves a reused page to index 0 and inserts new ones
     * there, and back or menu keys pop or swap from that end.
     */
    public final ArrayList panelStack = new ArrayList<>();
    public final KmmClient stateHolder = new KmmClient();
    /**
     * Read only by handleIntent: when the app is not ready, a decrypted trust login starts at once
     * only if this is true, otherwise it waits in the pending fields.
     */
    public boolean loginReady = false;
    /**
     * One-way flag set by releaseResources so teardown runs once; the dialog helpers and
     * connectToServer return early once it is set.
     */
    public boolean destroyed = false;
    public DrawerLayout drawerLayout = null;
    public final ArrayList lifecycleListeners = new ArrayList<>();
    /**
     * Tells showPreview to follow the preview with a login; navigateTo clears it when it reaches
     * Login or LoginWM, not when startLogin clears the token and ID.
     */
    public boolean hasPendingToken = false;
    public String pendingToken = null;
    /**
     * Holds the user ID after decryption in handleIntent, not the raw UID extra.
     */
    public String pendingUid = null;
    /**
     * Passed as the PageController to every page constructor, and also set as the cancel listener
     * of the connection progress dialog.
     */
    public final ActivityResultBridge screenNavigator = new ActivityResultBridge(this);
    public final ActivityCallbacks eventListener = new ActivityCallbacks(this);
    // The names other classes use for the fields above.
    public final ArrayList pages = panelStack;
    public final ArrayList recentPages = panelStack;
    public final ActivityCallbacks sessionListener = eventListener;

    static {
        DEFAULT_STATE = 0;
    }

    public static final int INITIAL_STATE = DEFAULT_STATE;

    // Public access
    public static void showNoticeDialog(MainActivity activity) {
        if (activity.destroyed) {
            return;
        }
        activity.clearPreloadPanel();
        // The armed flags stop a second notice from posting the same runnable twice, which would
        // make it fire twice.
        if (!activity.secondTimeoutArmed) {
            activity.container.postDelayed(activity.secondTimeoutRunnable, 3600000L);
            activity.secondTimeoutArmed = true;
        }
        if (!activity.timeoutArmed) {
            activity.container.postDelayed(activity.timeoutRunnable, 3600000L);
            activity.timeoutArmed = true;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setPositiveButton(2131693356, new ActionDialogClickListener(activity, 1));
        builder.setNegativeButton(2131691850, new ActionDialogClickListener(activity, 2));
        builder.setOnCancelListener(new DialogCancelListener(activity, 0));
        if (ByteCodec.enabled) {
            builder.setNeutralButton("\\^o^/", new ActionDialogClickListener(activity, 3));
        }
        AlertDialog dialog = builder.create();
        // The message is a custom clickable text view so that taps on it reach RapidTapListener,
        // which a plain setMessage text would not allow.
        View messageView = AppUtils.createTextView(activity, activity.getString(2131689626));
        messageView.setClickable(true);
        messageView.setOnTouchListener(new RapidTapListener(activity));
        dialog.setView(messageView, 0, 0, 0, 0);
        // Touches outside do nothing, so the dialog closes only through its buttons or Back, and
        // Back reaches the cancel listener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        AppUtils.resizeDialog(dialog, null);
    }

    public static void showErrorDialog(MainActivity activity) {
        if (activity.destroyed) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setPositiveButton(2131693356, new ActionDialogClickListener(activity, 4));
        // A null listener lets AlertDialog's default behaviour dismiss the dialog with no further
        // action.
        builder.setNegativeButton(2131691850, null);
        AlertDialog dialog = builder.create();
        View messageView = AppUtils.createTextView(activity, activity.getString(2131689730));
        messageView.setClickable(true);
        messageView.setOnTouchListener(new RapidTapListener(activity));
        dialog.setView(messageView, 0, 0, 0, 0);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        AppUtils.resizeDialog(dialog, null);
    }

    /**
     * Does nothing if the activity is destroyed or a loading thread is still alive, so repeated
     * calls can't start parallel connections or stack progress dialogs. Otherwise it shows a
     * cancellable, indeterminate progress dialog and then starts the thread.
     */
    public static void connectToServer(MainActivity activity) {
        if (activity.destroyed) {
            return;
        }
        Thread localThread = activity.loadingThread;
        if (localThread == null || !localThread.isAlive()) {
            activity.loadingThread = new ExceptionHolder(1, activity);
            Dialog dialog = activity.progressDialog;
            // The old dialog is dismissed before the field is overwritten; once replaced it could
            // no longer be reached to close it.
            if (dialog != null && dialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            CancellableProgressDialog newDialog = new CancellableProgressDialog(activity);
            activity.progressDialog = newDialog;
            newDialog.setMessage(activity.getString(2131689624));
            newDialog.setIndeterminate(true);
            newDialog.setCancelable(true);
            newDialog.setCanceledOnTouchOutside(false);
            CancellableProgressDialog dialog2 = activity.progressDialog;
            dialog2.cancelListener = new ActivityResultBridge(activity);
            dialog2.show();
            // Started only after the dialog is showing, so the thread's work always has a visible
            // dialog to update or dismiss.
            activity.loadingThread.start();
            // Warn when connected to a server other than the production one
            if (!AppConfig.serverHost.equals("server.example") || AppConfig.serverPort != 443) {
                Resources resources = activity.getResources();
                Integer portObj = AppConfig.serverPort;
                String text = resources.getString(2131689625, AppConfig.serverPath, AppConfig.serverHost, portObj);
                IntBytes.makeText(activity, text, 0).show();
            }
        }
    }

    /**
     * Posts a notification through NotificationHelper instead of showing a dialog; its body string
     * is the same one showWarningDialog uses, with a different title.
     */
    public static void showDownloadDialog(MainActivity activity) {
        String title = activity.getResources().getString(2131692383);
        String content = activity.getResources().getString(2131692384);
        boolean debugEnabled = AppConfig.debugEnabled;
        NotificationHelper.showNotification(activity, title, content);
    }

    /**
     * Turns an intent into an action and payload, or returns null. A scheme equal to
     * AppConfig.sharedPrefsName, ignoring case, marks a deep link whose tradeType query parameter
     * picks the target. Otherwise the intent counts as a push only if its BASIC bundle has
     * FROM_GCM set. Any exception in either path, such as missing data or an unparsable number, is
     * swallowed and gives null.
     */
    public static ActionTarget parseIntentTarget(Intent intent) {
        if (intent == null) {
            return null;
        }
        if (intent.getScheme() != null && intent.getScheme().equalsIgnoreCase(AppConfig.sharedPrefsName)) {
            // Deep link path
            try {
                // getQueryParameter returns null for an absent key; equalsIgnoreCase on that null
                // throws, the catch below swallows it, and the method returns null.
                String tradeTypeParam = intent.getData().getQueryParameter("tradeType");
                if (tradeTypeParam.equalsIgnoreCase("AllotIndex")) {
                    String shoreIdRaw = intent.getData().getQueryParameter("shoreId");
                    String subCode = intent.getData().getQueryParameter("fundId");
                    // "01".equalsIgnoreCase(null) is false, so a missing shoreId takes the second
                    // byte. For example, tradeType=RspIndex&shoreId=01&fundId=F1 gives
                    // OrderKey(-31, "F1") with category 'B' and subCode "02".
                    byte shoreId = "01".equalsIgnoreCase(shoreIdRaw) ? (byte) -31 : (byte) -32;
                    OrderUpdate orderUpdate = new OrderUpdate(new OrderKey(shoreId, subCode));
                    orderUpdate.tradeCategory = 'B';
                    orderUpdate.subCode = "01";
                    return new ActionTarget(ActionCode.Open1601, orderUpdate);
                }
                if (tradeTypeParam.equalsIgnoreCase("RspIndex")) {
                    String shoreIdRaw = intent.getData().getQueryParameter("shoreId");
                    String subCode = intent.getData().getQueryParameter("fundId");
                    byte shoreId = "01".equalsIgnoreCase(shoreIdRaw) ? (byte) -31 : (byte) -32;
                    OrderUpdate orderUpdate = new OrderUpdate(new OrderKey(shoreId, subCode));
                    orderUpdate.tradeCategory = 'B';
                    orderUpdate.subCode = "02";
                    return new ActionTarget(ActionCode.Open1601, orderUpdate);
                }
                // This branch ignores shoreId, uses a fixed key byte, and leaves subCode unset,
                // unlike the two index branches above.
                if (tradeTypeParam.equalsIgnoreCase("NoteAllot")) {
                    String subCode = intent.getData().getQueryParameter("fundId");
                    OrderUpdate orderUpdate = new OrderUpdate(new OrderKey((byte) -30, subCode));
                    orderUpdate.tradeCategory = 'B';
                    return new ActionTarget(ActionCode.Open1700_Tab1, orderUpdate);
                }
                // These two targets carry no payload; an unknown tradeType falls through all
                // branches to the final null.
                if (tradeTypeParam.equalsIgnoreCase("StockETFIPO")) {
                    return new ActionTarget(ActionCode.Open1605_Tab3, null);
                }
                if (tradeTypeParam.equalsIgnoreCase("KYC")) {
                    return new ActionTarget(ActionCode.Open8603, null);
                }
            } catch (Exception ex) {
            }
        } else {
            // Push notification path
            Bundle extras = intent.getBundleExtra("BASIC");
            if (extras != null && extras.getBoolean("FROM_GCM", false)) {
                try {
                    String notifyUserId = extras.getString("ID", null);
                    // The ID must be "I" followed by the current account ID, matched
                    // case-sensitively: account "A123" needs "IA123", and a push meant for anyone
                    // else gives null.
                    if (notifyUserId != null && !notifyUserId.isEmpty()
                            && notifyUserId.equals("I" + AppState.getInstance().accountId)) {
                        // A missing ScreenID defaults to "0"; a non-numeric value throws
                        // NumberFormatException, which the catch swallows.
                        int screenId = Integer.parseInt(extras.getString("ScreenID", "0"));
                        ActionCode action = null;
                        if (screenId != 0) {
                            // The first entry with this id and a non-null action wins; since the
                            // registry is a HashMap, if several entries share an id, which one is
                            // found depends on iteration order.
                            for (ItemInfo info : (Collection<ItemInfo>) ScreenRegistry.screens.values()) {
                                if (info.id == screenId && info.action != null) {
                                    action = info.action;
                                    break;
                                }
                            }
                        } else {
                            // With screen ID 0 the action stays null, so the method returns null.
                            HashMap screens = ScreenRegistry.screens;
                        }
                        if (action != null) {
                            // The extras bundle is changed in place to carry the intent's action,
                            // then handed on as the navigation payload.
                            extras.putString("Action", intent.getAction());
                            return new ActionTarget(action, extras);
                        }
                    }
                } catch (Exception ex) {
                }
            }
        }
        return null;
    }

    // Public instance methods
    public void clearFocus(View view) {
        // Hides the soft keyboard from the window of whatever view has focus, then pulls focus
        // onto the container so no input field keeps it.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
            IBinder windowToken = currentFocus.getWindowToken();
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
        container.requestFocusFromTouch();
    }

    public final void addLifecycleListener(ActivityStep listener) {
        lifecycleListeners.add(listener);
    }

    /**
     * Rebuilds the menu page only if one exists: it stops, destroys and releases the old page,
     * empties its frame, and lets ensureIconPanel build the variant for the current wmMode. That
     * is why navigateTo sets wmMode before calling this.
     */
    public final void clearIconPanel() {
        if (iconPanel == null) {
            return;
        }
        if (iconPanel != null) {
            iconPanel.stopAll();
            iconPanel.destroy();
            iconPanel.hideKeyboard();
            iconPanel = null;
        }
        FrameLayout iconContainer = (FrameLayout) findViewById(2131296758);
        if (iconContainer != null) {
            iconContainer.removeAllViews();
        }
        ensureIconPanel();
    }

    @Override
    public final void finish() {
        // Resources go first; the later onDestroy calls releaseResources again, and the destroyed
        // flag turns that second call into a no-op.
        releaseResources();
        super.finish();
    }

    /**
     * A trust-login intent must carry both Token and UID. The UID is Base64-decoded (flag 2 is
     * NO_WRAP) and decrypted with a key and IV derived from the token, and any failure shows an
     * error dialog and stops. Other intents are parsed only once the app is ready and are deferred
     * until then.
     */
    public final void handleIntent(Intent intent) {
        String action = intent.getAction();
        if ((action == null ? "" : action).equals(AppConfig.loginIntentAction)) {
            String token = intent.getStringExtra("Token");
            String uid = intent.getStringExtra("UID");
            if (token == null || token.isEmpty() || uid == null || uid.isEmpty()) {
                AppUtils.showErrorDialog(this, null, "Trust資料不完整", null);
                return;
            }
            String userId;
            try {
                byte[] key = AppUtils.deriveKey(token);
                byte[] iv = AppUtils.deriveIv(token);
                // The decrypted bytes become a String in the platform's default charset.
                userId = new String(AppUtils.decrypt(key, iv, Base64.decode(uid, 2)));
            } catch (Exception ex) {
                AppUtils.showErrorDialog(this, null, "Trust資料錯誤", null);
                return;
            }
            // If the app is ready and already on this account (ignoring case), the intent changes
            // nothing. Otherwise the login is held as pending and started through showPreview when
            // ready, at once when loginReady is set, or left waiting when neither holds.
            if (!appReady || !AppState.getInstance().accountId.equalsIgnoreCase(userId)) {
                hasPendingToken = true;
                pendingToken = token;
                pendingUid = userId;
                if (appReady) {
                    showPreview();
                    return;
                }
                if (loginReady) {
                    startLogin();
                    return;
                }
            }
        } else {
            if (!appReady) {
                // Handle the intent once the app is ready
                AppState.getInstance().refreshTask = new UiTaskRunnable(this, intent, 20);
                return;
            }
            ActionTarget target = parseIntentTarget(intent);
            if (target != null) {
                navigateTo(null, target.action, target.payload);
            }
        }
    }

    /**
     * Resolves an action to a screen and brings its page to the front. The caller's page is passed
     * so that asking for the screen already showing is a no-op. Some side effects happen before
     * any check can return: switching wmMode and rebuilding the menu page, clearing
     * hasPendingToken, collapsing the top bar and closing the drawer. They therefore stick even
     * when the navigation is later blocked or the action has no route.
     */
    public final void navigateTo(BasePage page, ActionCode action, Object data) {
        if (action == ActionCode.LoginWM || action == ActionCode.PreloadWM) {
            wmMode = true;
            clearIconPanel();
        } else if (action == ActionCode.Login || action == ActionCode.Preload) {
            wmMode = false;
            clearIconPanel();
        }

        // Update overrides every action, even the preview ones; only once updatePending is true do
        // the preview-list checks below apply.
        if (!updatePending) {
            action = ActionCode.Update;
        } else if (action != ActionCode.Preview &&
                action != ActionCode.PreviewQuote &&
                action != ActionCode.PreviewQuoteFund &&
                action != ActionCode.PreviewQuoteBond &&
                action != ActionCode.Open_FundNewsBoard_Detail &&
                action != ActionCode.Open_FundMessageBoard_Detail &&
                action != ActionCode.Preview_6601 &&
                action != ActionCode.Preview_6602 &&
                action != ActionCode.OnStock &&
                action != ActionCode.SaveStock &&
                action != ActionCode.OnBond) {
            // The original payload travels on with the substituted login action, so Open1601 with
            // an OrderUpdate before login becomes Login carrying that same OrderUpdate.
            if (!appReady) {
                action = wmMode ? ActionCode.LoginWM : ActionCode.Login;
            } else {
                AppState appState = AppState.getInstance();
                String accountId = appState.accountId;
                // The guest account may not open the grouped routes; it gets the confirm dialog
                // and the navigation stops there.
                if ("00000000000000".equals(accountId) &&
                        ActionRoutes.grouped.contains(action)) {
                    showConfirmDialog(null);
                    return;
                }

                // Routes blocked while a PC box record awaits confirmation (no start date, as the preload's ConfirmDialogTask 0 checks); one tracked dialog at a time
                if ((action == ActionCode.Open1601 ||
                        action == ActionCode.Open1601_Combined ||
                        action == ActionCode.Open1601_Combined_Weak ||
                        action == ActionCode.Open1601_Weak ||
                        action == ActionCode.Open1604 ||
                        action == ActionCode.Open1604_Weak ||
                        action == ActionCode.Open1606 ||
                        action == ActionCode.Open1606_Tab2_Refresh ||
                        action == ActionCode.Open1700 ||
                        action == ActionCode.Open1700_Tab1 ||
                        action == ActionCode.Open1700_Tab2 ||
                        action == ActionCode.Open1700_Tab3 ||
                        action == ActionCode.Open1700_Tab3_Refresh)
                        && AppState.getInstance().settingsStore != null) {
                    // Once any record has an empty start date, navigation stops whether or not a
                    // dialog is shown. If a dialog is already tracked under key 1 in the lock,
                    // nothing more happens; otherwise a non-cancellable dialog is shown and
                    // tracked, so at most one appears. A null settingsStore skips the whole check.
                    ArrayList records = AppState.getInstance().settingsStore.records;
                    int size = records.size();
                    for (int i = 0; i < size; i++) {
                        AccountProfile record = (AccountProfile) records.get(i);
                        if (record.startDate.isEmpty()) {
                            List list = (List) ((SparseArray) AppState.getInstance().lock.entries).get(1);
                            if (list != null && list.size() > 0) {
                                return;
                            }
                            ActionDialogClickListener listener = new ActionDialogClickListener(this, 0);
                            AlertDialog alertDialog = (AlertDialog) AppUtils.showMessageDialog(this, getString(2131692689), 2131231010,
                                    Html.fromHtml(getString(2131691716)), getString(2131691714), listener, null, null, null).dialog;
                            alertDialog.setCanceledOnTouchOutside(false);
                            alertDialog.setCancelable(false);
                            AppState.getInstance().lock.track(alertDialog, 1);
                            return;
                        }
                    }
                }
            }
        }

        if (action == ActionCode.LoginWM || action == ActionCode.Login) {
            hasPendingToken = false;
        }

        // An action with no route ends here, after wmMode, the menu page and hasPendingToken may
        // already have changed.
        Screen screen = (Screen) ActionRoutes.routes.get(action);
        if (screen == null) {
            return;
        }

        // UI prep
        SlidingPanel topBarRef = topBar;
        if (topBarRef != null) {
            topBarRef.animateToState(0);
        }
        DrawerLayout drawerLayoutRef = drawerLayout;
        if (drawerLayoutRef != null) {
            drawerLayoutRef.closeDrawers();
        }
        if (page != null && page.model == screen) {
            return;
        }
        // The front page's items can refuse to give way, for example while one of them cannot go
        // back.
        if (!canSwitchScreen()) {
            return;
        }

        // Existing panel lookup
        BasePage existingPanel = null;
        // A reused page is moved rather than rebuilt: with stack [A, B, C], navigating to C gives
        // [C, A, B].
        for (int i = 0; i < panelStack.size(); i++) {
            BasePage panel = (BasePage) panelStack.get(i);
            if (panel.model == screen) {
                panelStack.remove(i);
                panelStack.add(0, panel);
                existingPanel = panel;
                break;
            }
        }

        if (existingPanel == null) {
            ItemInfo info = ScreenRegistry.getEntry(screen);
            if (info != null) {
                BasePage panel = createPanel(info);
                if (panel != null) {
                    // Preload pages replace any earlier preload page and stay out of panelStack
                    // and out of this container, so the layout steps below act on the current
                    // front page instead.
                    if (screen == Screen.Preload || screen == Screen.PreloadWM) {
                        clearPreloadPanel();
                        preloadPanel = panel;
                    } else {
                        panelStack.add(0, panel);
                        View view = panel.view;
                        if (view != null) {
                            // Both sizes are MATCH_PARENT (-1) and gravity 48 is Gravity.TOP. The
                            // tag lets hideInactiveViews get from a child view back to its page.
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                            params.gravity = 48;
                            container.addView(view, params);
                            view.setTag(panel);
                        }
                    }
                    existingPanel = panel;
                }
            }
        }

        if (existingPanel == null) {
            return;
        }

        // Remove panels that the new screen replaces
        Screen panelScreen = existingPanel.model;
        // The list for the new screen names the screens its page replaces; Screen.All removes
        // every page on another screen. The scan runs backwards because removePanel shrinks the
        // list, which leaves lower indices valid. Pages on the new page's own screen, including
        // itself, are kept.
        List allowed = (List) ScreenRegistry.allowedScreens.get(panelScreen);
        if (allowed != null) {
            int allowedSize = allowed.size();
            for (int i = 0; i < allowedSize; i++) {
                Screen allowedScreen = (Screen) allowed.get(i);
                for (int j = panelStack.size() - 1; j >= 0; j--) {
                    BasePage st = (BasePage) panelStack.get(j);
                    Screen stScreen = st.model;
                    if (panelScreen != stScreen && (allowedScreen == Screen.All || stScreen == allowedScreen)) {
                        removePanel(st);
                    }
                }
            }
        }

        // Hide inactive views
        hideInactiveViews(existingPanel);
        refreshPanelLayout();

        // AppState is reset after the layout pass but before dispatch, so the Update or Preview
        // page handles its action against fresh state. Preview leaves updatePending unchanged.
        if (screen == Screen.Update) {
            clearPreloadPanel();
            AppState.resetInstance();
            updatePending = false;
            appReady = false;
        } else if (screen == Screen.Preview) {
            clearPreloadPanel();
            AppState.resetInstance();
            AppState.getInstance().accountId = "00000000000000"; // the guest's account, as the guest button's logout (Sf 1) sets it
            appReady = false;
        }
        // The action passed on may be the rewritten one, Update or Login, while the payload is
        // always the caller's data.
        existingPanel.handler.dispatch(null, action, data, false);
    }

    /**
     * Only visible children are checked. The top bar, bottom panel, side menu and the given page
     * stay; every other visible child is set to GONE (8) and its page gets onHidden. Each such
     * child must carry its BasePage as tag, as navigateTo sets it. Hiding does not remove
     * children, so the index loop stays valid.
     */
    public final void hideInactiveViews(BasePage page) {
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() != 0) {
                continue; // only check visible views
            }
            if ((topBar == null || child != topBar.panelLayout) &&
                    (bottomPanel == null || child != bottomPanel.view) &&
                    (sideMenu == null || child != sideMenu.view) &&
                    (page == null || page.view != child)) {

                child.setVisibility(8); // GONE
                BasePage childPage = (BasePage) child.getTag();
                childPage.onHidden();
            }
        }
    }

    /**
     * True when there is no page, or the front page's view is not VISIBLE; otherwise every item on
     * the front page must allow going back, and one refusal blocks the switch.
     */
    public final boolean canSwitchScreen() {
        if (panelStack.isEmpty()) {
            return true;
        }
        BasePage top = (BasePage) panelStack.get(0);
        View topView = top.view;
        if (topView.getVisibility() != 0) {
            return true;
        }

        List screens = top.getItems();

        for (int i = 0; i < screens.size(); i++) {
            BaseScreen screen = (BaseScreen) screens.get(i);
            if (!screen.allowBack()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Builds a page through its public constructor taking (Activity, PageController, Screen, int,
     * ViewGroup), then creates and stores its view. A missing constructor or any exception from
     * construction or createView prints the stack trace and gives null, which navigateTo checks
     * for.
     */
    public final BasePage createPanel(ItemInfo entry) {
        try {
            Class[] paramTypes = {Activity.class, PageController.class, Screen.class, int.class, ViewGroup.class};
            BasePage screen = (BasePage) entry.viewClass.getConstructor(paramTypes)
                    .newInstance(hostActivity, screenNavigator, entry.screen, entry.id, container);
            screen.view = screen.createView();
            return screen;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Runs once, guarded by destroyed. In order it cancels both timers, interrupts the loader,
     * empties the page stack, shuts the session client, stops worker threads, tears down the fixed
     * panels, cancels the notification with tag "Undefine" and id 10000, drops the preload page,
     * and clears AppState.
     */
    public final void releaseResources() {
        if (destroyed) {
            return;
        }
        destroyed = true;

        if (container != null) {
            container.removeCallbacks(timeoutRunnable);
            container.removeCallbacks(secondTimeoutRunnable);
        }

        Thread loadingThreadRef = loadingThread;
        if (loadingThreadRef != null && loadingThreadRef.isAlive()) {
            loadingThread.interrupt();
        }

        clearPanelStack();

        // Shut down the message client
        SessionClient instance = SessionClient.instance;
        // The static is cleared before shutdown starts, so code that looks it up from now on gets
        // null instead of a client that is closing.
        SessionClient.instance = null;
        if (instance != null) {
            instance.subscribersById.clear();
            instance.subscribersByKey.clear();
            instance.keysBySubscriber.clear();
            // closing is set before disconnect, and the subscriber maps are already empty by then.
            instance.closing = true;
            instance.disconnect();
        }

        // Stop the worker threads
        UiThread uiThreadInstance = UiThread.instance;
        if (uiThreadInstance != null) {
            ArrayList threads = (ArrayList) uiThreadInstance.threads;
            int i = 0;
            // Every worker thread is interrupted before the lists and the queue are cleared, so
            // none keeps running with pending work still queued.
            while (i < threads.size()) {
                ((Thread) threads.get(i)).interrupt();
                i++;
            }
            threads.clear();
            ((HashSet) uiThreadInstance.threadSet).clear();
            ((LinkedBlockingQueue) UiThread.instance.queue).clear();
            UiThread.instance = null;
        }

        // An exception here skips the rest of the top, bottom and menu teardown, but the side
        // menu, notification and AppState steps below still run. The menu page's view is not
        // removed from any container here; only drawerLayout is cleared.
        try {
            SlidingPanel topBarRef = topBar;
            if (topBarRef != null) {
                container.removeView(topBarRef.panelLayout);
                topBar = null;
                topBarPanel.stopAll();
                topBarPanel.destroy();
                topBarPanel.hideKeyboard();
                topBarPanel = null;
            }

            BasePage bottomPanelRef = bottomPanel;
            if (bottomPanelRef != null) {
                container.removeView(bottomPanelRef.view);
                bottomPanel.stopAll();
                bottomPanel.destroy();
                bottomPanel.hideKeyboard();
                bottomPanel = null;
            }

            BasePage iconPanelRef = iconPanel;
            if (iconPanelRef != null) {
                drawerLayout = null;
                iconPanelRef.stopAll();
                iconPanel.destroy();
                iconPanel.hideKeyboard();
                iconPanel = null;
            }
        } catch (Exception ex) {
        }

        TabbedPanelPage sideMenuRef = sideMenu;
        if (sideMenuRef != null) {
            container.removeView(sideMenuRef.view);
            sideMenu.stopAll();
            sideMenu.destroy();
            sideMenu.hideKeyboard();
            sideMenu = null;
        }

        NotificationManager notifManager = (NotificationManager) getSystemService("notification");
        notifManager.cancel("Undefine", 10000);

        clearPreloadPanel();
        AppState.instance = null;
    }

    public final void startLogin() {
        // Only a trust login hands its token and ID on; the guest's 立即登入 opens the login as it is.
        KeyValuePair credentials = this.pendingUid == null ? null : new KeyValuePair(this.pendingToken, this.pendingUid);
        if (this.wmMode) {
            navigateTo(null, ActionCode.LoginWM, credentials);
        } else {
            navigateTo(null, ActionCode.Login, credentials);
        }
        this.pendingToken = null;
        this.pendingUid = null;
    }

    /**
     * The preview first resets AppState to the guest account, so any pending trust login that
     * follows starts from a clean state.
     */
    public final void showPreview() {
        navigateTo(null, ActionCode.Preview, null);
        if (this.hasPendingToken) {
            this.startLogin();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        // The locale is applied before super so that any resources read afterwards use
        // AppConfig.language instead of the locale in the new configuration.
        applyLocale();
        super.onConfigurationChanged(configuration);
        // Each page on the stack is told of the change, hidden ones included, and an expanded top
        // bar is collapsed to state 0.
        for (int i = 0; i < panelStack.size(); i++) {
            ((BasePage) panelStack.get(i)).onConfigurationChanged(configuration);
        }
        SlidingPanel topBarRef = topBar;
        if (topBarRef != null) {
            topBarRef.canDrag = true;
            topBarRef.animateToState(0);
            topBarPanel.onConfigurationChanged(configuration);
        }
        BasePage bottomPanelRef = bottomPanel;
        if (bottomPanelRef != null) {
            bottomPanelRef.onConfigurationChanged(configuration);
        }
        BasePage iconPanelRef = iconPanel;
        if (iconPanelRef != null) {
            iconPanelRef.onConfigurationChanged(configuration);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Feature 1 is Window.FEATURE_NO_TITLE, which must be requested before any content is set,
        // hence before super.onCreate.
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        hostActivity = this;
        AppState.getInstance().activity = this;

        try {
            getPackageManager().getInstallerPackageName(getPackageName()).startsWith("com.android.vending");
        } catch (Exception ex) {
        }

        ArrayList permissionList = new ArrayList<>();
        int sdkVersion = Build.VERSION.SDK_INT;
        PermissionInfo permInfo = null;

        // Storage permission before Android 13
        String permStorage = "android.permission.WRITE_EXTERNAL_STORAGE";
        // A non-zero result means not granted (PERMISSION_GRANTED is 0). Storage is checked only
        // below API 33 and notifications only from 33, so at most one permission is ever added.
        if (sdkVersion < 33 && checkPermission(permStorage, android.os.Process.myPid(),
                android.os.Process.myUid()) != 0) {
            // When the system advises a rationale, the permission's description is shown and
            // onCreate returns, so the dispatcher is never built on this path. Flag 128 is
            // GET_META_DATA.
            if (sdkVersion >= 23 ? shouldShowRequestPermissionRationale(permStorage) : false) {
                try {
                    permInfo = getPackageManager().getPermissionInfo(permStorage, 128);
                } catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                }
                showPermissionRationale(permInfo.loadDescription(getPackageManager()).toString());
                return;
            }
            permissionList.add(permStorage);
        }

        // Notification permission on Android 13+
        String permPostNotif = "android.permission.POST_NOTIFICATIONS";
        if (sdkVersion >= 33 && checkPermission(permPostNotif, android.os.Process.myPid(),
                android.os.Process.myUid()) != 0) {
            if (sdkVersion >= 23 ? shouldShowRequestPermissionRationale(permPostNotif) : false) {
                try {
                    permInfo = getPackageManager().getPermissionInfo(permPostNotif, 128);
                } catch (PackageManager.NameNotFoundException ex) {
                    ex.printStackTrace();
                }
                showPermissionRationale(permInfo.loadDescription(getPackageManager()).toString());
                return;
            }
            permissionList.add(permPostNotif);
        }

        // Every start-up step goes through completeStep, with the granted permission's name or
        // with "" when nothing needed asking.
        dispatcher = new ComponentDispatcher(this, permissionList);

        if (!permissionList.isEmpty()) {
            String[] permissionArray = (String[]) permissionList.toArray(new String[0]);
            for (int i = 0; i < permissionArray.length; i++) {
                // Repeats the platform rule that a permission request may hold no null or empty
                // names.
                if (TextUtils.isEmpty(permissionArray[i])) {
                    throw new IllegalArgumentException(androidx.fragment.app.StringBuilders.finish(
                            new StringBuilder("Permission request for permissions "),
                            Arrays.toString(permissionArray), " must not contain null or empty values"));
                }
            }
            if (Build.VERSION.SDK_INT >= 23) {
                CompatApi.requestAppPermissions(this, permissionArray);
            }
        } else {
            dispatcher.completeStep("");
        }
    }

    @Override
    public final void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Back. Back handling stops at the first step that acts: an open drawer
        // (8388611 is Gravity.START), then an expanded top bar, then the bottom panel's handler,
        // then the front page's handler.
        if (keyCode == 4) {
            DrawerLayout drawer = drawerLayout;
            if (drawer != null) {
                boolean drawerOpen = drawer.isDrawerOpen(8388611);
                if (drawerOpen) {
                    drawerLayout.closeDrawers();
                    return true;
                }
            }
            SlidingPanel topBarRef = topBar;
            if (topBarRef != null && topBarRef.state != 0) {
                topBarRef.canDrag = true;
                topBarRef.animateToState(0);
                return true;
            }
            BasePage bottomPanelRef = bottomPanel;
            if (bottomPanelRef != null && bottomPanelRef.handler.handleBack()) {
                return true;
            }
        }
        ArrayList stack = panelStack;
        if (stack.size() > 0) {
            BasePage top = (BasePage) stack.get(0);
            if (keyCode == 4) {
                if (top.handler.handleBack()) {
                    return true;
                }
                // On the last page, Back opens the menu drawer, and it is consumed even without a
                // drawer, so Back never leaves the activity from here.
                if (stack.size() <= 1) {
                    // Last page: open the drawer instead of leaving
                    DrawerLayout drawer = drawerLayout;
                    if (drawer != null) {
                        boolean drawerOpen = drawer.isDrawerOpen(8388611);
                        if (!drawerOpen) {
                            ((ExpandablePage) iconPanel).prepareDrawer();
                            drawerLayout.openDrawer(8388611);
                            return true;
                        }
                    }
                    return true;
                }
                if (!canSwitchScreen()) {
                    return true;
                }
                // Pops the front page; refreshPanelLayout then shows the next one and starts it if
                // it is not running.
                removePanel((BasePage) stack.get(0));
                refreshPanelLayout();
                return true;
            }
            // Key code 82 is Menu. With a side menu and at least two pages it swaps the front two:
            // [A, B, C] becomes [B, A, C].
            if (keyCode == 82) {
                // Menu key switches to the previous page
                if (sideMenu != null && stack.size() > 1) {
                    if (!canSwitchScreen()) {
                        return true;
                    }
                    BasePage previous = (BasePage) stack.remove(1);
                    stack.add(0, previous);
                    hideInactiveViews(previous);
                    refreshPanelLayout();
                    sideMenu.showButton(previous);
                    return true;
                }
            }
        }
        // Other keys go to the platform. A Menu press that did not swap pages expands the top bar
        // to state 2 when it is visible, and is consumed in every case.
        if (keyCode != 82) {
            return super.onKeyDown(keyCode, event);
        }
        SlidingPanel topBarRef = topBar;
        if (topBarRef != null && topBarRef.panelLayout.getVisibility() == 0) {
            SlidingPanel bar = topBar;
            bar.canDrag = true;
            bar.animateToState(2);
        }
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The size is read once before the loop, so steps added while it runs are not called this
        // time. The other lifecycle methods below work the same way.
        ArrayList listeners = this.lifecycleListeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((ActivityStep) listener).onStart();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 is handled. Each granted permission completes its step and any
        // denial finishes the activity, but the loop goes on, so later grants still reach the
        // dispatcher. An empty result array, as when the request is interrupted, does nothing.
        if (requestCode == 1) {
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == 0) {
                    dispatcher.completeStep(permissions[i]);
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    public final void onRestart() {
        super.onRestart();
        ArrayList listeners = this.lifecycleListeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((ActivityStep) listener).onReset();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        ArrayList listeners = this.lifecycleListeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((ActivityStep) listener).onStop();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        ArrayList listeners = this.lifecycleListeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((ActivityStep) listener).getClass();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        ArrayList listeners = this.lifecycleListeners;
        int size = listeners.size();
        int i = 0;
        while (i < size) {
            Object listener = listeners.get(i);
            i++;
            ((ActivityStep) listener).getClass();
        }
    }

    /**
     * Does nothing when a menu page already exists, when its frame is absent, or when no registry
     * entry exists for the current mode's screen; otherwise the page is started before its view is
     * added.
     */
    public final void ensureIconPanel() {
        if (iconPanel != null) {
            return;
        }
        FrameLayout iconContainer = (FrameLayout) findViewById(2131296758);
        if (iconContainer == null) {
            return;
        }
        ItemInfo entry = ScreenRegistry.getEntry(wmMode ? Screen.Icon3_WM : Screen.Icon3);
        if (entry == null) {
            return;
        }
        iconPanel = createPanel(entry);
        iconPanel.startAll();
        iconContainer.addView(iconPanel.view);
    }

    /**
     * Always releases from the front. Only running pages are stopped, but every page is destroyed,
     * removed from the container and side menu, and has its keyboard hidden.
     */
    public final void clearPanelStack() {
        while (!panelStack.isEmpty()) {
            BasePage top = (BasePage) panelStack.get(0);
            if (top.resumed) {
                top.stopAll();
            }
            top.destroy();
            panelStack.remove(0);
            View view = top.view;
            if (view != null) {
                container.removeView(view);
            }
            TabbedPanelPage sideMenuRef = sideMenu;
            if (sideMenuRef != null) {
                sideMenuRef.removeButton(top);
            }
            top.hideKeyboard();
        }
    }

    public final void clearPreloadPanel() {
        if (preloadPanel == null) return;
        preloadPanel.stopAll();
        preloadPanel.destroy();
        preloadPanel.hideKeyboard();
        preloadPanel = null;
    }

    /**
     * Same release sequence as one pass of clearPanelStack, for any page on the stack; for a page
     * not on the stack, the list removal does nothing.
     */
    public final void removePanel(BasePage page) {
        if (page.resumed) {
            page.stopAll();
        }
        page.destroy();
        panelStack.remove(page);
        View view = page.view;
        if (view != null) {
            container.removeView(view);
        }
        TabbedPanelPage sideMenuRef = sideMenu;
        if (sideMenuRef != null) {
            sideMenuRef.removeButton(page);
        }
        page.hideKeyboard();
    }

    /**
     * 0 (VISIBLE) shows the bars. Any other value hides the top bar and collapses it, passes the
     * exact value to the bottom panel, resets its tabs, and locks the drawer closed (lock mode 1);
     * showing unlocks it (mode 0). The bottom panel must be a FormPage.
     */
    public final void setBarsVisibility(int visibility) {
        if (topBar != null) {
            if (visibility == 0) { // View.VISIBLE
                View panel = topBar.panelLayout;
                if (panel != null) {
                    panel.setVisibility(0);
                }
            } else {
                View panel = topBar.panelLayout;
                if (panel != null) {
                    panel.setVisibility(8);
                    topBar.canDrag = true;
                    topBar.animateToState(0);
                }
            }
        }
        if (bottomPanel != null) {
            FormPage tabPage = (FormPage) bottomPanel;
            View viewRef = tabPage.view;
            viewRef.setVisibility(visibility);
            if (visibility != 0) {
                MenuTabScreen menuTab = tabPage.helper;
                menuTab.resetTabs();
            }
        }
        DrawerLayout drawer = drawerLayout;
        if (drawer != null) {
            if (visibility != 0) {
                drawer.closeDrawers();
                drawerLayout.setDrawerLockMode(1);
            } else {
                drawer.setDrawerLockMode(0);
            }
        }
    }

    public final void applyLocale() {
        String locale = AppConfig.language;
        // A null or empty language falls back to the device's default locale; otherwise the code
        // is used as the language of a new Locale.
        if (locale == null || locale.equals("")) {
            Resources res = getResources();
            Configuration config = res.getConfiguration();
            config.locale = Locale.getDefault();
            res.updateConfiguration(config, res.getDisplayMetrics());
        } else {
            Resources res = getResources();
            Configuration config = res.getConfiguration();
            config.locale = new Locale(AppConfig.language);
            res.updateConfiguration(config, res.getDisplayMetrics());
        }
    }

    /**
     * Both listeners carry the same callback, marked 0 for yes and 1 for no; the middle button
     * gets no listener, and navigateTo passes a null callback.
     */
    public final void showConfirmDialog(TaskRunnable2 callback) {
        ActionClickListener yesButton = new ActionClickListener(this, callback, 0);
        ActionClickListener noButton = new ActionClickListener(this, callback, 1);
        String title = getString(2131692689);
        String message = getString(2131690646);
        String yesLabel = getString(2131690645);
        String skipLabel = getString(2131689517);
        String noLabel = getString(2131690648);
        AppUtils.showCustomAlertDialog(this, title, 2131231010, AppUtils.createTextView(this, message),
                yesLabel, yesButton, skipLabel, null, noLabel, noButton, null);
    }

    public final void showWarningDialog() {
        String title = getResources().getString(2131692382);
        String message = getResources().getString(2131692384);
        boolean debugEnabled = AppConfig.debugEnabled;
        NotificationHelper.showNotification(this, title, message);
    }

    /**
     * The argument is the permission's description text shown under the heading. The two buttons
     * go to ActionDialogClickListener codes 5 and 6 and cancelling goes to DialogCancelListener 1.
     */
    public final void showPermissionRationale(String permissionName) {
        ActionDialogClickListener settingsButton = new ActionDialogClickListener(this, 5);
        ActionDialogClickListener closeButton = new ActionDialogClickListener(this, 6);
        DialogCancelListener cancelListener = new DialogCancelListener(this, 1);
        AlertDialog alertDialog = (AlertDialog) AppUtils.showMessageDialog(this, "權限設定", 0,
                StringUtil.concat("請開啟以下權限:\n", permissionName), "設定", settingsButton, "關閉", closeButton,
                cancelListener).dialog;
        alertDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Lays out the front page after any stack change. It hides the keyboard even when the stack is
     * empty, then stops background pages and sets orientation. It then shows and notifies the
     * front page, sets window flags, bars and margins, and selects its bottom tab. The top bar is
     * raised last, and the front page is started if it is not running.
     */
    public final void refreshPanelLayout() {
        InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
        IBinder windowToken = container.getWindowToken();
        imm.hideSoftInputFromWindow(windowToken, 2); // HIDE_NOT_ALWAYS

        if (panelStack.isEmpty()) {
            return;
        }

        // Stop background panels whose priority is above their position
        int size = panelStack.size();
        // Index 0 is skipped, so the front page is never stopped here. A running page at position
        // i stops when 0 ≤ priority < i: a page with priority 1 runs at index 1 but stops at index
        // 2; a negative priority never stops.
        int i = 1;
        while (i < size) {
            BasePage panel = (BasePage) panelStack.get(i);
            if (panel.resumed) {
                int priority = panel.getPriority();
                if (priority >= 0 && priority < i) {
                    panel.stopAll();
                }
            }
            i++;
        }

        // Get top panel
        BasePage topPanel = (BasePage) panelStack.get(0);

        // Set orientation
        setRequestedOrientation(topPanel.getLayoutMode());

        // Show if hidden
        View panelView = topPanel.view;
        // Items get onStart only when the view was hidden; the onStop loop after it runs for every
        // item on every call.
        if (panelView.getVisibility() != 0) {
            panelView.setVisibility(0);
            List items = topPanel.getItems();
            for (int j = 0; j < items.size(); j++) {
                BaseScreen item = (BaseScreen) items.get(j);
                item.onStart();
            }
        }

        List items = topPanel.getItems();
        for (i = 0; i < items.size(); i++) {
            BaseScreen item = (BaseScreen) items.get(i);
            item.onStop();
        }

        // An active front page is full screen with no bars, no side menu and zero margins.
        // Otherwise full screen depends on AppConfig.loggedIn, and the bars follow the page.
        if (topPanel.active) {
            getWindow().clearFlags(2048); // FLAG_FORCE_NOT_FULLSCREEN
            getWindow().addFlags(1024);   // FLAG_FULLSCREEN

            setBarsVisibility(8); // GONE
            TabbedPanelPage sideMenuRef = sideMenu;
            if (sideMenuRef != null) {
                sideMenuRef.view.setVisibility(8);
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topPanel.view.getLayoutParams();
            params.bottomMargin = 0;
            params.topMargin = 0;
            topPanel.view.setLayoutParams(params);
        } else {
            if (AppConfig.loggedIn) {
                getWindow().clearFlags(2048); // FLAG_FORCE_NOT_FULLSCREEN
                getWindow().addFlags(1024);   // FLAG_FULLSCREEN
            } else {
                getWindow().clearFlags(1024);
                getWindow().addFlags(2048);
            }

            setBarsVisibility(topPanel.getBarsVisibility());

            TabbedPanelPage sideMenuRef = sideMenu;
            if (sideMenuRef != null) {
                if (topPanel.getTitle() != null) {
                    sideMenuRef.view.setVisibility(0);
                    sideMenuRef.showButton(topPanel);
                } else {
                    sideMenuRef.view.setVisibility(8);
                }
            }

            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topPanel.view.getLayoutParams();

            BasePage bottomPanelRef = bottomPanel;
            // Margins are read after setBarsVisibility and the side menu update, so they match the
            // bars as now shown: a margin only where its bar is VISIBLE.
            if (bottomPanelRef != null && bottomPanelRef.view.getVisibility() == 0) {
                params.bottomMargin = getResources().getDimensionPixelSize(2131165299);
            } else {
                params.bottomMargin = 0;
            }

            TabbedPanelPage sideMenuRef2 = sideMenu;
            if (sideMenuRef2 != null && sideMenuRef2.view.getVisibility() == 0) {
                params.topMargin = getResources().getDimensionPixelSize(2131165329);
            } else {
                params.topMargin = 0;
            }

            topPanel.view.setLayoutParams(params);
        }

        // Select bottom tab
        if (bottomPanel != null) {
            FormPage formPage = (FormPage) bottomPanel;
            // The front screen must have a registry entry. Tab 0 selects tab2, 1 selects tab4, 2
            // selects tab3, 3 selects tab5 and 5 selects tab6; 4 or any other index leaves all
            // seven tabs deselected.
            int tab = ScreenRegistry.getEntry(topPanel.model).tabIndex;
            MenuTabScreen tabScreen = formPage.helper;
            MenuTabScreen.deselectTab(tabScreen.tab1);
            MenuTabScreen.deselectTab(tabScreen.tab2);
            MenuTabScreen.deselectTab(tabScreen.tab3);
            MenuTabScreen.deselectTab(tabScreen.tab4);
            MenuTabScreen.deselectTab(tabScreen.tab5);
            MenuTabScreen.deselectTab(tabScreen.tab6);
            MenuTabScreen.deselectTab(tabScreen.tab7);

            if (tab == 0) {
                MenuTabScreen.selectTab(tabScreen.tab2);
            } else if (tab == 2) {
                MenuTabScreen.selectTab(tabScreen.tab3);
            } else if (tab == 1) {
                MenuTabScreen.selectTab(tabScreen.tab4);
            } else if (tab == 3) {
                MenuTabScreen.selectTab(tabScreen.tab5);
            } else if (tab == 5) {
                MenuTabScreen.selectTab(tabScreen.tab6);
            }
        }

        // Bring top bar to front
        if (topBar != null) {
            // Raising the top bar after the front page's view is shown keeps the bar drawn above
            // it.
            topBar.panelLayout.bringToFront();
        }

        // Start top panel if not resumed
        if (!topPanel.resumed) {
            topPanel.startAll();
        }
    }

    // Start-up steps that ComponentDispatcher.completeStep runs.
    /** Loads the saved settings (watchlists, order and notification options) into AppConfig. */
    public final void loadSettings() {
        AppUtils.loadUserPreferences(this);
    }

    /** Applies the language that start-up read from the preferences. */
    public final void setupUi() {
        applyLocale();
    }

    /** Puts the menu page (Icon3, or Icon3_WM in wealth-management mode) into the drawer. */
    public final void setupDrawer() {
        ensureIconPanel();
    }

    // The names other classes call these methods by.
    public static ActionTarget parseIntent(Intent intent) {
        return parseIntentTarget(intent);
    }

    public final BasePage createPage(ItemInfo entry) {
        return createPanel(entry);
    }

    public final boolean canSwitchPage() {
        return canSwitchScreen();
    }

    public final boolean isReady() {
        return canSwitchScreen();
    }

    /**
     * Only hides other views; it neither reorders the stack nor lays anything out, so a caller
     * needing the new front page shown must also call refreshPanelLayout.
     */
    public final void showPage(BasePage page) {
        hideInactiveViews(page);
    }

    public final void openPage(BasePage page) {
        hideInactiveViews(page);
    }

    public final void updateTabs() {
        refreshPanelLayout();
    }

    public final void refreshLayout() {
        refreshPanelLayout();
    }

    public final void refreshPanel() {
        refreshPanelLayout();
    }

    /** Shows the page that was moved to the front of the stack. */
    public final void refreshPageOrder() {
        // Needs a non-empty stack, since get(0) throws on an empty list.
        hideInactiveViews((BasePage) panelStack.get(0));
        refreshPanelLayout();
    }
}
