package app.chart.util;

import android.app.Activity;

import app.values.BuildDate;
import app.codec.AlertIndex;
import app.codec.ConfigTable;
import app.codec.ListsByCount;
import app.codec.OrderList;
import app.codec.ReplyListPair;
import app.core.ComponentDispatcher;
import app.dispatch.ConfigSet;
import app.dispatch.FunctionScreenHelper;
import app.io.DispatchHolder;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.tree.UiThread;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import model.TickTable;

import java.util.ArrayList;

/**
 * Process-wide mutable state, reached through getInstance.
 */
public final class AppState {
    public static AppState instance;
    public int pageIndex;
    public boolean loggedIn;
    public String lastMessage;
    public boolean paused;
    public boolean refreshing;
    public ArrayList watchList;
    public ArrayList recentList;
    public ConfigTable session;
    public BuildDate selectedQuote;
    /** When the user accepted the bond order agreement (BondOrderView shows its form once set). */
    public BuildDate agreementTime;
    public BuildDate selectedAccount;
    /**
     * When the user accepted the fund order agreement (LinkTarget shows its form once set and sends
     * it with the order; its agreement OK button, ScreenActionClickListener 9, sets it to now).
     */
    public BuildDate agreementDate;
    public ReplyListPair connector;
    public DispatchHolder quoteStore;
    public FunctionScreenHelper orderStore;
    public AlertIndex accountStore;
    public ListsByCount tradeState;
    public Runnable refreshTask;
    public ConfigSet fontStore;
    public AlertIndex settingsStore;
    /** settingsStore under the name the fund order screen (LinkTarget) reads it by; FontLoadCallback assigns them together. */
    public AlertIndex productTable;
    /** settingsStore under the name the label holder (LabelHolder) reads the per-account records by. */
    public AlertIndex settingsModel;
    /** settingsStore under the name the note-redemption step (app.screen.ActionTask) reads the per-account records by. */
    public AlertIndex accountData;
    /** settingsStore under the name the settlement-account labels (StatusText) read the account's name by. */
    public AlertIndex stockTable;
    public ComponentDispatcher cacheStore;
    public PagedList navigator;
    public PagedList primaryHelper;
    public PagedList secondaryHelper;
    public OrderKey priceCache;
    /** The product another screen hands to the fund order form (LinkTarget.createView takes it as its pending quote). */
    public OrderKey pendingStock;
    public OrderKey volumeCache;
    public OrderKey chartCache;
    public OrderKey indexCache;
    public OrderKey alertCache;
    public ReplyListPair secondaryConnector;
    public UiThread eventBus;
    public final EventRelay lock;
    public String userCode;
    public ArrayList pendingItems;
    public String accountId;
    public OrderList dataSource;
    public OrderList marketSource;
    public OrderList quoteSource;
    public long lastUpdateTime;
    /** When the forex order notice was last acknowledged (OrderScreenClickListener 10); the forex order request carries it (8). */
    public app.values.BuildDate noticeTime;
    public Activity activity;
    // The logged-in user's accounts (AccountEntry) and the tick-size tables.
    public ArrayList accountEntries = new ArrayList();
    public TickTable tickTable = new TickTable();
    // The product the order screens start from when they are opened without one.
    public OrderKey selectedKey;
    /** The product key OrderPanel's order lookup (F/DispatchRunnable 9/10) was started for, cleared
     *  when the lookup is rejected - what selectedKey is for StockOrderScreen's lookup. */
    public OrderKey pendingOrder;
    /** The futures/options catalog (FundOrder groups with their periods) under the name OrderPanel's
     *  lookup reads (orderLimits.items): the same ReplyListPair as secondaryConnector, set with it
     *  (CallbackContext). */
    public ReplyListPair orderLimits;
    public OrderKey currentStock;
    public OrderKey currentOrderKey;
    public boolean recodeFlag;
    public int currentFunction;
    
    public AppState() {
        this.loggedIn = false;
        this.lastMessage = "";
        this.paused = false;
        this.refreshing = false;
        this.watchList = new ArrayList();
        this.recentList = new ArrayList();
        // The product tables stay empty until a preload loads them, so a guest's preview (the bond
        // summary) formats with no product's decimals.
        this.session = new ConfigTable();
        // Each instance gets its own lock, so resetInstance replaces it as well.
        this.lock = new EventRelay(0);
    }
    
    public static AppState getInstance() {
        // Created lazily on first access.
        if(AppState.instance == null) {
            AppState.instance = new AppState();
        }

        return AppState.instance;
    }

    // Replaces the shared state, carrying over the activity, the update time and the refresh task.
    public static void resetInstance() {
        // An instance must already exist; previous is dereferenced without a null check.
        AppState previous = AppState.instance;
        // Every field not copied below, including loggedIn, userCode, accountId and the lists,
        // returns to its constructor default.
        AppState.instance = new AppState();
        AppState appState = AppState.instance;
        appState.activity = previous.activity;
        appState.lastUpdateTime = previous.lastUpdateTime;
        appState.refreshTask = previous.refreshTask;
    }
}
