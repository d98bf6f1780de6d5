/*
 * Hosts a filter bar above a frame that holds one of two list pages, BatchOrderScreen and
 * CurrencyTradeListScreen. The bar has a type spinner, a symbol spinner, refresh and toggle
 * buttons, two radios and two total texts. createView binds the spinners to
 * AccountSpinnerListener5 and the buttons and radios to MarketFilterClickListener. It then adds
 * the list page's view to the frame and sets up one page from the radio state. Several fields are
 * aliases of one widget or object. refresh and clearData reset both pages and clear the codec
 * session. onAttach blanks the bar's data and both pages; onLoad refreshes whichever page's view
 * sits in the frame.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.chart.util.AppUtils;
import app.screen.ActionCode;
import app.codec.ReplyListPair;
import app.records.TypeSRecord;
import app.pages.BasePage;
import app.codec.ConfirmScreen;

public class MarketFilterScreen extends BaseScreen {

    /**
     * onAttach sets this on the symbol spinner, so the spinner shows no entries until a new
     * adapter is given.
     */
    public final ArrayAdapter emptyAdapter;
    public Spinner typeSpinner;
    public ImageButton refreshButton;
    public ImageButton toggleButton;
    public Spinner symbolSpinner;
    public TextView summaryText;
    public TextView statusText;
    public RadioButton firstRadio;
    public RadioButton secondRadio;
    public FrameLayout listContainer;
    public ArrayList options;
    public boolean needsReload;
    /**
     * Cleared in onAttach along with the symbol spinner's entries.
     */
    public ReplyListPair routes;
    // The names BackgroundTask 21 reads: the account spinner, its account list and the request
    // session (the screen's one codec session).
    public Spinner filterSpinner;
    // The account spinner and the two total texts under the names AccountSpinnerListener5 uses.
    public Spinner accountSpinner;
    public TextView amountText, netAmountText;
    public ArrayList queryResult;
    public app.codec.ScreenSession session;
    public final ConfirmScreen errorParser;
    public final BackgroundTask backgroundTask;
    public final BatchOrderScreen listScreen;
    public final CurrencyTradeListScreen stockScreen;
    // The names RecordTask 25 (the position reply) reads: the stock tab is listScreen (shown while
    // firstRadio is checked; its rows open the stock detail, CalculatorDetailPage), the fund tab
    // stockScreen, the currency spinner symbolSpinner.
    public final BatchOrderScreen stockTab;
    public final CurrencyTradeListScreen fundTab;
    public RadioButton modeSwitch;
    public Spinner currencySpinner;

    public MarketFilterScreen(BasePage context, ViewGroup parent, Object arg) {
        super(context, parent, arg);
        emptyAdapter = new ArrayAdapter<>(host.activity, android.R.layout.simple_spinner_item, new ArrayList());
        this.routes = null;
        // errorParser and session are one object, so clear() in refresh or clearData empties the
        // session that BackgroundTask 21 reads.
        this.errorParser = new ConfirmScreen(this.host.activity, this.host.pageId, 27);
        this.session = this.errorParser;
        this.backgroundTask = new BackgroundTask(21, this);
        // The container is only inflated in createView(), so both pages get it before it exists.
        this.listScreen = new BatchOrderScreen(this.host, this.listContainer, this);
        this.stockScreen = new CurrencyTradeListScreen(host, this.listContainer, this);
        this.stockTab = this.listScreen;
        this.fundTab = this.stockScreen;
        this.view = this.createView();
    }

    @Override
    public final void navigate(BaseScreen source, ActionCode event, Object sender, boolean isGoNext) {
        // OnAccount stops here and never reaches super.navigate; every other event goes on to the
        // base handling.
        if (event == ActionCode.OnAccount) {
            TypeSRecord selected = (TypeSRecord) sender;
            return;
        }
        super.navigate(source, event, sender, isGoNext);
    }

    @Override
    public final View createView() {
        BasePage context = this.host;
        View root = LayoutInflater.from(context.activity).inflate(R.layout.marketfilter, container, false);
        this.typeSpinner = (Spinner) root.findViewById(R.id.type_spinner);
        // filterSpinner and accountSpinner are this same type spinner, so a listener using either
        // name sees its selection.
        this.filterSpinner = this.typeSpinner;
        this.accountSpinner = this.typeSpinner;
        this.refreshButton = (ImageButton) root.findViewById(R.id.refreshButton);
        this.toggleButton = (ImageButton) root.findViewById(R.id.toggleButton);
        this.symbolSpinner = (Spinner) root.findViewById(R.id.symbol_spinner);
        this.currencySpinner = this.symbolSpinner;
        this.summaryText = (TextView) root.findViewById(R.id.summaryText);
        this.statusText = (TextView) root.findViewById(R.id.statusText);
        this.amountText = this.summaryText;
        this.netAmountText = this.statusText;
        this.firstRadio = (RadioButton) root.findViewById(R.id.mode_longrange);
        this.secondRadio = (RadioButton) root.findViewById(R.id.mode_shortrange);
        this.modeSwitch = this.firstRadio;
        this.listContainer = (FrameLayout) root.findViewById(R.id.list_container);
        // TypeSRecord.EMPTY is inserted at position 0, shifting the rest down by one. queryResult
        // is the same list, so it sees the insert too.
        this.options = AppUtils.getOptionItems();
        this.queryResult = this.options;
        this.options.add(0, TypeSRecord.EMPTY);
        ArrayAdapter adapter = new ArrayAdapter<>(context.activity, android.R.layout.simple_spinner_item, this.options);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.typeSpinner.setAdapter(adapter);
        // Listener index 0 serves the type spinner and 1 the symbol spinner. The click listeners
        // use 1 for refresh, 0 for toggle and 2 for both radios.
        this.typeSpinner.setOnItemSelectedListener(new AccountSpinnerListener5(this, 0));
        this.refreshButton.setOnClickListener(new MarketFilterClickListener(this, 1));
        this.toggleButton.setOnClickListener(new MarketFilterClickListener(this, 0));
        this.symbolSpinner.setOnItemSelectedListener(new AccountSpinnerListener5(this, 1));
        MarketFilterClickListener modeListener = new MarketFilterClickListener(this, 2);
        this.firstRadio.setOnClickListener(modeListener);
        this.secondRadio.setOnClickListener(modeListener);
        this.refreshButton.setImageResource(R.drawable.refresh);
        this.needsReload = false;
        // Only listScreen's view is added to the frame here, whichever radio is checked.
        this.listContainer.addView(this.listScreen.getView());
        // The initial radio state picks which page is prepared: listScreen with paginated false,
        // or stockScreen with useWideLayout false.
        if (this.firstRadio.isChecked()) {
            this.listScreen.paginated = false;
            this.listScreen.showListView();
        } else {
            this.stockScreen.useWideLayout = false;
            this.stockScreen.showListLayout();
        }
        return root;
    }

    @Override
    public final void refresh() {
        // Both pages are reset before the session is cleared, the same steps clearData takes.
        this.listScreen.reset();
        this.stockScreen.reset();
        this.errorParser.clear();
    }

    @Override
    public final void onLoad() {
        // Only child 0 is compared, against each page's view in turn. An empty frame or any other
        // view schedules nothing, and at most one page refreshes.
        int childCount = this.listContainer.getChildCount();
        if (childCount != 0) {
            View shown = this.listContainer.getChildAt(0);
            BaseScreen page = this.listScreen;
            if (page.getView() == shown) {
                page.scheduleRefresh();
            } else {
                page = this.stockScreen;
                if (page.getView() == shown) {
                    page.scheduleRefresh();
                }
            }
        }
    }

    @Override
    public final void clearData() {
        this.listScreen.reset();
        this.stockScreen.reset();
        this.errorParser.clear();
    }

    @Override
    public final void onAttach() {
        this.routes = null;
        // The empty adapter clears the symbol choices without leaving the spinner with a null
        // adapter.
        this.symbolSpinner.setAdapter(this.emptyAdapter);
        this.summaryText.setText("");
        this.statusText.setText("");
        this.listScreen.onAttach();
        this.stockScreen.onAttach();
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object arg) {
        // Every event is reported as unhandled.
        return false;
    }

}
