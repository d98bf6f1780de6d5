/*
 * Shows records that each carry trigger conditions in one of three panels (a filter form, a plain
 * list and a grid), and sends delete requests for chosen records. The constructor builds three
 * codecs, the load task, the callback handler and the grid builder, then the view. createView
 * wires the spinner and buttons and opens the list panel. Loaded rows live in result, and
 * refreshGrid filters and sorts them into whichever view adapterReady selects. scheduleLoad queues
 * the load task once on the handler, stopLoading cancels it together with all three codecs, and
 * onAttach also drops the loaded rows.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;

import app.pages.BasePage;
import app.common.ByteConverter;
import app.screen.ActionCode;
import app.core2.GridAdapter;
import app.records.TypeNullRecord;
import product.ProductKey;
import refresh.PullMode;
import app.list.SortComparator;
import text.TextJoiner;
import text.StringJoiner;
import app.codec.BinaryRecordCodec;
import trade.Condition;
import trade.FuturesOrder;
import trade.OrderAction;
import app.codec.RecordCodec;
import trade.StockOrder;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;
import util.NumberFormats;
import app.developer.ui.ItemSelectedDispatcher;

import java.io.ByteArrayOutputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import app.codec.RecordCodec2;
import app.codec.ListsByCount;
import trade.QuoteRecord;

public class OrderFunctionScreen extends BaseScreen
{
    public Spinner accountSpinner;
    public ImageButton filterButton;
    public MyImageButton switchButton;
    public ImageButton actionButton;
    public TextView titleText;
    /** titleText under the name the load task writes the filter summary into (app.chart.util.ActionTask 26). */
    public TextView filterLabel;
    public ViewGroup filterPanel;
    public ViewGroup listPanel;
    public ViewGroup gridPanel;
    /** The panel buttons' names (ScreenClickListener): the filter form, the two data views and the back button. */
    public ViewGroup gridContainer, listContainer, detailContainer;
    public ImageButton backButton;
    public ListViewHolder2 gridHolder;
    public ListHolder listHolder;
    /**
     * Built in createView from AppUtils.getAccountList() with a TypeNullRecord inserted at index
     * 0, so the spinner's positions run one ahead of the fetched accounts.
     */
    public ArrayList accounts;
    /**
     * Chooses the target of refreshGrid: true sends rows to listHolder's ListView and false to
     * gridHolder's grid; createView starts it at true.
     */
    public boolean adapterReady;
    /**
     * Rebuilt together with itemMap by refreshGrid and set to null by onAttach; each entry is a
     * FlagHolder wrapping one matching record.
     */
    public ArrayList sortedItems;
    /**
     * Keyed by record code; if two matching records share a code, the later record's holder wins
     * here while sortedItems keeps both.
     */
    public HashMap itemMap;
    /**
     * When true, reopening an already inflated list or grid panel reruns refreshGrid; showList and
     * showGrid clear it on every call.
     */
    public boolean needsRefresh = true;
    /**
     * Null until rows are loaded and again after onAttach; refreshGrid does nothing while it is
     * null.
     */
    public ListsByCount result = null;
    /**
     * Holds the product and the status choice (its quantity field) that refreshGrid filters on.
     */
    public final QuoteState filter = new QuoteState(0);
    public final RecordCodec recordCodec;
    /**
     * Carries the delete requests built by sendDeleteRequest.
     */
    public final RecordCodec2 stockInfoParser;
    public final BinaryRecordCodec binaryRecordCodec;
    public final ActionTask loadTask;
    public final TradeCallbackHandler actionListener;
    public final GridAdapter gridBuilder;
    
    public OrderFunctionScreen(final BasePage screenContext, final ViewGroup viewGroup, final Object o) {
        super(screenContext, viewGroup, o);
        final BasePage context = this.screenContext;
        final Activity activity = context.activity;
        final int pageId = context.pageId;
        this.recordCodec = new RecordCodec(activity, pageId, 15);
        this.stockInfoParser = new RecordCodec2(activity, pageId, 19);
        this.binaryRecordCodec = new BinaryRecordCodec(activity, pageId, 1);
        this.loadTask = new ActionTask(26, this);
        this.actionListener = new TradeCallbackHandler(this);
        this.gridBuilder = new GridAdapter(this);
        // Runs after every final field is set, since createView ends in showList and the listeners
        // it creates hold this screen.
        this.view = this.createView();
    }
    
    /**
     * 0 is View.VISIBLE, so this is true only while the filter form is shown, not while it is
     * invisible or gone.
     */
    public static boolean isFilterVisible(final OrderFunctionScreen screen) {
        return screen.filterPanel.getVisibility() == 0;
    }

    /** The load task's name for isFilterVisible (app.chart.util.ActionTask 26): no load while the filter form is up. */
    public static boolean isDetached(final OrderFunctionScreen screen) {
        return isFilterVisible(screen);
    }

    /** The panel buttons' name for isFilterVisible: the filter form (their "grid") is showing. */
    public static boolean isGridVisible(final OrderFunctionScreen screen) {
        return isFilterVisible(screen);
    }

    /** The cancel button's name for sendDeleteRequest. */
    public static void sendRequest(final OrderFunctionScreen screen, final ArrayList records) {
        sendDeleteRequest(screen, records);
    }
    
    /**
     * && binds tighter than ||, so statuses 0 and 1 qualify on their own while 4 and 5 also need
     * conditionType 1. For example, status 4 with conditionType 2 gives false, and statuses 2 and
     * 3 give false in every case.
     */
    public static boolean isCancellable(final OrderFunctionScreen screen, final QuoteRecord record) {
        final byte status = record.status;
        return status == 0 || status == 1 || (status == 4 || status == 5) && record.conditionType == 1;
    }
    
    /**
     * Builds one action per record (type 'D', the record's account and code, flag ' ') and sends
     * them all in one request through stockInfoParser, with a fresh TradeCallbackHandler for the
     * reply; an empty list returns before anything is sent.
     */
    public static void sendDeleteRequest(final OrderFunctionScreen screen, final ArrayList records) {
        if (records.isEmpty()) {
            return;
        }
        final ArrayList actions = new ArrayList<>();
        final int size = records.size();
        for (int i = 0; i < size; i++) {
            final QuoteRecord record = (QuoteRecord) records.get(i);
            final OrderAction action = new OrderAction();
            action.type = 'D';
            action.account = record.account;
            action.code = record.code;
            action.flag = ' ';
            actions.add(action);
        }
        final OrderAction[] array = (OrderAction[]) actions.toArray(new OrderAction[0]);
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            // Byte layout: the action count, then for each action its type char, account bytes,
            // code bytes, an int 0, the flag char, another int 0 and the entry count.
            AppUtils.writeBytes(stream, ByteConverter.toBytes(array.length));
            for (final OrderAction action : array) {
                AppUtils.writeChar(stream, action.type);
                AppUtils.writeBytes(stream, action.account.toBytes());
                AppUtils.writeBytes(stream, ByteConverter.toBytes(action.code));
                AppUtils.writeBytes(stream, ByteConverter.toBytes(0));
                AppUtils.writeChar(stream, action.flag);
                AppUtils.writeBytes(stream, ByteConverter.toBytes(0));
                final ArrayList entries = action.entries;
                final int entryCount = entries.size();
                AppUtils.writeBytes(stream, ByteConverter.toBytes(entryCount));
                if (entryCount > 0) {
                    // entries cannot be encoded here; any entry stops the encoding
                    if (entries.get(0) == null) {
                        throw new NullPointerException();
                    }
                    throw new ClassCastException();
                }
            }
        }
        catch (Exception e) {
            // whatever was written so far is still sent
        }
        finally {
            try {
                stream.close();
            }
            catch (Exception e) {}
        }
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns everything
        // written before the close.
        final byte[] bytes = stream.toByteArray();
        final TradeCallbackHandler callback = new TradeCallbackHandler(screen);
        screen.stockInfoParser.sendRequest(bytes, callback);
    }
    
    /** The list and grid cells' names (OrderListAdapter, core2.GridAdapter) for the condition, type and side texts. */
    public static String buildPriceText(final OrderFunctionScreen screen, final QuoteRecord record) {
        return getConditionText(screen, record);
    }

    public static String getSessionText(final OrderFunctionScreen screen, final QuoteRecord record) {
        return getTypeText(screen, record);
    }

    public static String getOrderTypeText(final OrderFunctionScreen screen, final QuoteRecord record) {
        return getSideText(screen, record);
    }

    /**
     * Maps statuses 0 to 5 onto six string resources; any other status gives an empty string.
     */
    public static String getStatusText(final OrderFunctionScreen screen, final QuoteRecord record) {
        final byte status = record.status;
        final BasePage context = screen.screenContext;
        if (status == 0) {
            return context.activity.getString(2131689578);
        }
        if (status == 1) {
            return context.activity.getString(2131689579);
        }
        if (status == 2) {
            return context.activity.getString(2131689580);
        }
        if (status == 3) {
            return context.activity.getString(2131689581);
        }
        if (status == 4) {
            return context.activity.getString(2131689582);
        }
        if (status == 5) {
            return context.activity.getString(2131689583);
        }
        return "";
    }
    
    /**
     * Renders each condition as a field label, an operator sign and a value, and joins the pieces
     * with " or ". A record with no conditions gives an empty string, and an unknown field or
     * operator leaves its part of the piece empty.
     */
    public static String getConditionText(final OrderFunctionScreen screen, final QuoteRecord record) {
        final ArrayList parts = new ArrayList<>();
        final ArrayList conditions = record.conditions;
        final int size = conditions.size();
        for (int i = 0; i < size; i++) {
            final Condition condition = (Condition) conditions.get(i);
            final byte field = condition.field;
            final String name = field == 3 ? "\u7b2c\u4e00\u8cb7\u50f9"
                    : field == 4 ? "\u7b2c\u4e00\u8ce3\u50f9"
                    : field == 5 ? "\u7b2c\u4e00\u8cb7\u91cf"
                    : field == 6 ? "\u7b2c\u4e00\u8ce3\u91cf"
                    : field == 7 ? "\u6210\u4ea4\u50f9"
                    : field == 8 ? "\u7e3d\u6210\u4ea4\u91d1\u984d"
                    : field == 9 ? "\u55ae\u91cf"
                    : field == 10 ? "\u7e3d\u6210\u4ea4\u91cf" : field == -36 ? "\u6f32\u8dcc\u5e45" : "";
            final byte operator = condition.operator;
            final String sign = operator == 1 ? ">"
                    : operator == 2 ? "<" : operator == 3 ? "\u2267" : operator == 4 ? "\u2266" : operator == 5 ? "=" : operator == 6 ? "\u2260" : "";
            // A price flag of 'U', 'D' or '-' replaces the number with a fixed label whatever the
            // field is; otherwise the field decides how value is scaled.
            final char priceFlag = condition.priceFlag;
            String value = "";
            if (priceFlag == 'U') {
                value = "\u6f32\u505c\u50f9";
            }
            else if (priceFlag == 'D') {
                value = "\u8dcc\u505c\u50f9";
            }
            else if (priceFlag == '-') {
                value = "\u5e73\u76e4\u50f9";
            }
            else if (field == 3 || field == 4 || field == 7) {
                final NumberFormat format = NumberFormats.priceFormat;
                final double amount = condition.value;
                // Prices are stored as scaled integers: value 12350 with priceScale 2 is formatted
                // as 123.5 through priceFormat.
                final double pow = Math.pow(10.0, record.priceScale);
                value = format.format(amount / pow);
            }
            else if (field == 5 || field == 6 || field == 8 || field == 9 || field == 10) {
                value = NumberFormats.integerFormat.format(condition.value);
            }
            else if (field == -36) {
                final StringBuilder builder = new StringBuilder();
                final DecimalFormat format = NumberFormats.twoDecimalFormat;
                final double amount = condition.value;
                // The value is divided by 100 before formatting: 250 gives 2.5 in
                // twoDecimalFormat, with "%" passed along as the suffix.
                value = StringJoiner.appendFormatted(format, amount / 100.0, builder, "%");
            }
            parts.add(name + sign + value);
        }
        String text = "";
        // The separator goes before every piece but the first: pieces A and B give "A or B".
        for (int i = 0; i < parts.size(); i++) {
            if (i != 0) {
                text = StringJoiner.concat(text, " or ");
            }
            text = StringJoiner.newBuilder(text).append((String) parts.get(i)).toString();
        }
        return text;
    }
    
    /**
     * conditionType 1 and 2 map to two string resources; any other value gives an empty string.
     */
    public static String getTypeText(final OrderFunctionScreen screen, final QuoteRecord record) {
        final short conditionType = record.conditionType;
        final BasePage context = screen.screenContext;
        if (conditionType == 1) {
            return context.activity.getString(2131689574);
        }
        if (conditionType == 2) {
            return context.activity.getString(2131689575);
        }
        return "";
    }
    
    /**
     * Product types 1 to 3 read stockOrder and types 5 and 6 read futuresOrder; any other type
     * gives an empty string. The result is a product label, then (for stocks only) a credit label
     * for creditType '3' or '4', empty otherwise, then the side label.
     */
    public static String getSideText(final OrderFunctionScreen screen, final QuoteRecord record) {
        final byte productType = record.productType;
        // The default side label is the one kept for 'S'. 'B' swaps in the other label, and any
        // other side code clears it.
        String side = "\u8ce3\u51fa";
        if (productType != 1 && productType != 2 && productType != 3) {
            if (productType != 5 && productType != 6) {
                return "";
            }
            final String product = productType == 5 ? "\u671f\u8ca8" : productType == 6 ? "\u9078\u64c7\u6b0a" : "";
            final char direction = record.futuresOrder.side;
            if (direction == 'B') {
                side = "\u8cb7\u9032";
            }
            else if (direction != 'S') {
                side = "";
            }
            return product.concat(side);
        }
        final String product = productType == 1 ? "\u73fe\u8ca8" : productType == 2 ? "\u76e4\u5f8c" : productType == 3 ? "\u96f6\u80a1" : "";
        final StockOrder order = record.stockOrder;
        final char credit = order.creditType;
        final String creditText = credit == '3' ? "\u878d\u8cc7" : credit == '4' ? "\u878d\u5238" : "";
        final char direction = order.side;
        if (direction == 'B') {
            side = "\u8cb7\u9032";
        }
        else if (direction != 'S') {
            side = "";
        }
        return StringJoiner.concatAll(product, creditText, side);
    }
    
    /**
     * Futures (types 5 and 6) and stocks (types 1 to 3) use different price-type codes; other
     * product types give an empty string. For codes that name a reference price, a nonzero price
     * is read as a tick offset and appended, so price 3 gives the label plus "+3Tick" and price -2
     * gives the label plus "-2Tick".
     */
    public static String getPriceText(final OrderFunctionScreen screen, final QuoteRecord record) {
        final byte productType = record.productType;
        String text = "\u6210\u4ea4\u50f9";
        if (productType != 1 && productType != 2 && productType != 3) {
            if (productType != 5 && productType != 6) {
                return "";
            }
            final FuturesOrder order = record.futuresOrder;
            final char priceType = order.priceType;
            if (priceType == 'L') {
                // Code 'L' formats the raw price with the order's own decimals and a constant
                // chosen by product type 5 or 6, and returns without a tick suffix.
                return AppUtils.formatPrice(order.price, order.decimals, productType == 5 ? 262144 : 524288);
            }
            if (priceType == 'M') {
                return "\u5e02\u50f9";
            }
            if (priceType == 'P') {
                return "\u7bc4\u570d\u5e02\u50f9";
            }
            if (priceType == '1') {
                text = "\u6f32\u505c\u50f9";
            }
            else if (priceType == '0') {
                text = "\u5e73\u76e4\u50f9";
            }
            else if (priceType == '2') {
                text = "\u8dcc\u505c\u50f9";
            }
            else if (priceType == 'B') {
                text = "\u7b2c\u4e00\u8cb7\u50f9";
            }
            else if (priceType == 'S') {
                text = "\u7b2c\u4e00\u8ce3\u50f9";
            }
            else if (priceType != 'D') {
                text = "";
            }
            if (order.price != 0) {
                final String ticks = order.price + "Tick";
                return StringJoiner.concat(text, order.price > 0 ? TextJoiner.join("+", ticks) : ticks);
            }
            return text;
        }
        final StockOrder order = record.stockOrder;
        final char priceType = order.priceType;
        // A blank price type means a plain price in hundredths: 1250 is formatted from 12.5 with
        // twoDecimalFormat.
        if (priceType == ' ') {
            final NumberFormat format = NumberFormats.twoDecimalFormat;
            final double price = order.price;
            return format.format(price / 100.0);
        }
        if (priceType == 'H') {
            text = "\u6f32\u505c\u50f9";
        }
        else if (priceType == '=') {
            text = "\u5e73\u76e4\u50f9";
        }
        else if (priceType == 'L') {
            text = "\u8dcc\u505c\u50f9";
        }
        else if (priceType == 'B') {
            text = "\u7b2c\u4e00\u8cb7\u50f9";
        }
        else if (priceType == 'S') {
            text = "\u7b2c\u4e00\u8ce3\u50f9";
        }
        else if (priceType != 'P') {
            text = "";
        }
        if (order.price != 0) {
            final String ticks = order.price + "Tick";
            return StringJoiner.concat(text, order.price > 0 ? TextJoiner.join("+", ticks) : ticks);
        }
        return text;
    }
    
    /**
     * Uses the same product-type split as getSideText; other types give an empty string.
     */
    public static String getQuantityText(final OrderFunctionScreen screen, final QuoteRecord record) {
        final byte productType = record.productType;
        if (productType != 1 && productType != 2 && productType != 3) {
            if (productType != 5 && productType != 6) {
                return "";
            }
            return NumberFormats.integerFormat.format(record.futuresOrder.quantity);
        }
        return NumberFormats.integerFormat.format(record.stockOrder.quantity);
    }
    
    /**
     * 8 is View.GONE and 0 is View.VISIBLE, so only gridPanel stays shown, and the action button
     * is made visible.
     */
    public static void showGrid(final OrderFunctionScreen screen, final boolean b) {
        screen.filterPanel.setVisibility(8);
        screen.listPanel.setVisibility(8);
        screen.gridPanel.setVisibility(0);
        screen.switchButton.setOn(false);
        screen.actionButton.setVisibility(0);
        // The grid layout is inflated and configured only on the first visit, while gridPanel has
        // no children. Later visits rebuild rows only if needsRefresh is set.
        if (screen.gridPanel.getChildCount() == 0) {
            screen.gridHolder = new ListViewHolder2();
            final View inflate = LayoutInflater.from(screen.screenContext.activity).inflate(2131492972, screen.gridPanel, true);
            screen.gridHolder.listView = (KGIListView)inflate.findViewById(2131296932);
            screen.gridHolder.button = (Button)inflate.findViewById(2131296372);
            screen.gridHolder.listView.setOnActionListener(screen.actionListener);
            screen.gridHolder.listView.setFreezeCount(1);
            screen.gridHolder.listView.setEnableUnselect(false);
            screen.gridHolder.listView.setEnableSelectTheSameItem(false);
            screen.gridHolder.listView.setEnableSort(false);
            screen.gridHolder.listView.setBuilder(screen.gridBuilder);
            screen.gridHolder.listView.reloadHeader();
            // Pull-to-refresh is off; new data comes only through scheduleLoad.
            screen.gridHolder.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
            screen.gridHolder.button.setEnabled(true);
            screen.gridHolder.button.setOnClickListener(new ScreenClickListener(screen, 0));
            screen.refreshGrid();
        }
        else if (screen.needsRefresh) {
            screen.refreshGrid();
        }
        screen.needsRefresh = false;
        // b asks for a fresh load after the panel switch.
        if (b) {
            screen.scheduleLoad();
        }
    }
    
    /**
     * Cancels a queued load task and stops all three codecs; refresh, clearData and onAttach all
     * end here.
     */
    public final void stopLoading() {
        this.handler.removeCallbacks(this.loadTask);
        this.recordCodec.stop();
        this.stockInfoParser.stop();
        this.binaryRecordCodec.stop();
    }
    
    /**
     * Removing before posting keeps at most one copy of loadTask queued, so several calls in a row
     * lead to a single load.
     */
    public final void scheduleLoad() {
        this.handler.removeCallbacks(this.loadTask);
        this.handler.post(this.loadTask);
    }

    /** The load task's step before its two requests (app.chart.util.ActionTask 26): drops the loaded rows, as onAttach. */
    public final void startLoading() {
        onAttach();
    }

    /** The refresh button's (ScreenClickListener) and account spinner's (ItemSelectedDispatcher) names for scheduleLoad. */
    public final void scheduleRefresh6() {
        scheduleLoad();
    }

    public final void requestRefresh() {
        scheduleLoad();
    }
    
    /**
     * Rebuilds sortedItems and itemMap from result. The view that adapterReady selects must already be
     * inflated, because listHolder or gridHolder is dereferenced without a check.
     */
    public final void refreshGrid() {
        if (this.result == null) {
            return;
        }
        final ArrayList list = new ArrayList<>();
        final HashMap map = new HashMap<>();
        final ArrayList items = this.result.items;
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            final QuoteRecord quoteRecord = (QuoteRecord) items.get(i);
            // Product GROUP_A or GROUP_B keeps every record; any other product keeps only records
            // with the same market and stockCode.
            final QuoteState filter = this.filter;
            final ProductKey product = filter.product;
            boolean matches;
            if (product != ProductKey.GROUP_A && product != ProductKey.GROUP_B) {
                matches = filter.product.market == quoteRecord.market && filter.product.stockCode.equals(quoteRecord.stockCode);
            }
            else {
                matches = true;
            }
            // The status filter reads the filter's quantity. 0 keeps all, 1 keeps status 0, 2
            // keeps status 3, 3 keeps status 1, 4 keeps status 2, and any other value keeps all;
            // for example, quantity 2 drops every record whose status is not 3.
            final int quantity = filter.quantity;
            if (quantity != 0 && (quantity == 1 && quoteRecord.status != 0 || quantity == 2 && quoteRecord.status != 3
                    || quantity == 3 && quoteRecord.status != 1 || quantity == 4 && quoteRecord.status != 2)) {
                matches = false;
            }
            if (matches) {
                final FlagHolder holder = new FlagHolder();
                holder.value = quoteRecord;
                list.add(holder);
                map.put(quoteRecord.code, holder);
            }
        }
        // Rows are ordered by SortComparator, built around this screen, before the new list and
        // map replace the old ones.
        Collections.sort(list, new SortComparator(this));
        this.sortedItems = list;
        this.itemMap = map;
        // The list view gets a new OrderListAdapter on every rebuild, while the grid only swaps
        // its body.
        if (this.adapterReady) {
            final OrderListAdapter adapter = new OrderListAdapter(this, list);
            this.listHolder.listView.setAdapter(adapter);
            return;
        }
        this.gridHolder.listView.setBody(list);
    }
    
    /**
     * Mirrors showGrid for the list panel. It hides the filter and grid panels, inflates the list
     * layout only on the first visit, and reruns refreshGrid on later visits only when
     * needsRefresh is set.
     */
    public final void showList(final boolean b) {
        this.filterPanel.setVisibility(8);
        this.listPanel.setVisibility(0);
        this.gridPanel.setVisibility(8);
        this.switchButton.setOn(false);
        this.actionButton.setVisibility(0);
        if (this.listPanel.getChildCount() == 0) {
            this.listHolder = new ListHolder();
            final View inflate = LayoutInflater.from(this.screenContext.activity).inflate(2131492974, this.listPanel, true);
            this.listHolder.listView = (ListView)inflate.findViewById(2131296932);
            this.refreshGrid();
        }
        else if (this.needsRefresh) {
            this.refreshGrid();
        }
        this.needsRefresh = false;
        if (b) {
            this.scheduleLoad();
        }
    }
    
    @Override
    public final View createView() {
        final BasePage context = this.screenContext;
        // Inflated without attaching to container; the constructor stores the returned root as
        // view.
        final View inflate = LayoutInflater.from(context.activity).inflate(2131492973, this.container, false);
        this.accountSpinner = (Spinner)inflate.findViewById(2131297078);
        this.filterButton = (ImageButton)inflate.findViewById(2131296714);
        this.switchButton = (MyImageButton)inflate.findViewById(2131296711);
        this.actionButton = (ImageButton)inflate.findViewById(2131296721);
        final FrameLayout frameLayout = (FrameLayout)inflate.findViewById(2131296756);
        this.titleText = (TextView)inflate.findViewById(2131297411);
        this.filterLabel = this.titleText;
        this.filterPanel = (ViewGroup)inflate.findViewById(2131296759);
        this.listPanel = (ViewGroup)inflate.findViewById(2131296767);
        this.gridPanel = (ViewGroup)inflate.findViewById(2131296760);
        this.gridContainer = this.filterPanel;
        this.listContainer = this.listPanel;
        this.detailContainer = this.gridPanel;
        this.backButton = this.actionButton;
        (this.accounts = AppUtils.getAccountList()).add(0, new TypeNullRecord(context.activity.getString(2131689505)));
        final ArrayAdapter<Object> adapter = new ArrayAdapter<Object>(context.activity, android.R.layout.simple_spinner_item, this.accounts);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.accountSpinner.setAdapter(adapter);
        // Each listener gets this screen and a kind number; the three ScreenClickListeners differ
        // only in that number (1 for filter, 2 for switch, 3 for action).
        this.accountSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(10, this));
        this.filterButton.setOnClickListener(new ScreenClickListener(this, 1));
        this.switchButton.setPerformClickWhenEnableSwitch(true);
        this.switchButton.setOnClickListener(new ScreenClickListener(this, 2));
        this.actionButton.setOnClickListener(new ScreenClickListener(this, 3));
        this.filterButton.setImageResource(2131231038);
        // The list panel is the starting view. showList(false) inflates it without posting a load,
        // and its refreshGrid returns at once because result is still null.
        this.adapterReady = true;
        this.showList(false);
        return inflate;
    }
    
    @Override
    public final void refresh() {
        this.stopLoading();
    }
    
    @Override
    public final void onLoad() {
        this.scheduleLoad();
    }
    
    @Override
    public final void onStop() {
        this.scheduleLoad();
    }
    
    @Override
    public final void clearData() {
        this.stopLoading();
    }
    
    @Override
    public final void onAttach() {
        this.result = null;
        this.sortedItems = null;
        this.itemMap = null;
        final ListViewHolder2 gridHolder = this.gridHolder;
        if (gridHolder != null) {
            gridHolder.listView.setBody(null);
        }
        final ListHolder listHolder = this.listHolder;
        if (listHolder != null) {
            listHolder.listView.setAdapter(null);
        }
        this.stopLoading();
    }
    
    @Override
    public final boolean handleEvent(final BaseScreen baseScreen, final ActionCode screenEvent, final Object o) {
        return false;
    }
}
