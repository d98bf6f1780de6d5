/*
 * Screen panel for a trade list with two layouts in one frame: a detail page showing one
 * DetailEntry at a time with pagination, and a summary list of entries. Each layout is inflated
 * lazily the first time it is shown. createView builds the period spinner, the three buttons and
 * three filter lists, then opens the detail page without loading. Loads run through RefreshTask4
 * posted on the handler: firstRunnable on start and refreshRunnable on load or on forced shows.
 * refresh, clearData and onAttach cancel the queued refresh and release the VariantCodec.
 * fillDetail writes the ReplyList held in data into the list rows or the detail views, depending
 * on loaded.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.Pagination2;

import java.text.NumberFormat;
import java.util.ArrayList;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.screen.ActionCode;
import text.StringJoiner;
import app.codec.DetailEntry;
import app.codec.OptionItem;
import app.codec.ConfigTable;
import app.codec.ReplyList;
import app.codec.SymbolEntry;
import app.codec.VariantCodec;
import app.pages.BasePage;
import refresh.PullMode;
import app.io.SettingsModel;
import app.list.DualTextView;
import app.list.ListViewHolder;

public class TradeListHolder extends BaseScreen {

    public ReplyList data = null;

    public ImageButton prevButton;
    public MyImageButton toggleButton;
    public ImageButton expandButton;

    public TextView titleText;
    public Spinner periodSpinner;
    public ViewGroup listContainer;
    public ViewGroup detailContainer;
    public ViewGroup summaryContainer;

    public boolean loaded;
    public boolean firstShow = true;

    public int selectedIndex = 0;

    public TradeListHolder(BasePage host, ViewGroup container, Object params) {
        super(host, container, params);

        // Field initializers have run by now, so createView can add to symbols, firstOptions and
        // secondOptions, which are built at declaration.
        view = createView();
    }

    @Override
    public final View createView() {
        final View view;
        view = LayoutInflater.from(host.activity).inflate(2131493205, container, false);

        periodSpinner = ((Spinner) view.findViewById(2131297078));
        prevButton = (ImageButton) view.findViewById(2131296714);
        toggleButton = ((MyImageButton) view.findViewById(2131296711));
        expandButton = ((ImageButton) view.findViewById(2131296721));
        FrameLayout containerLayout = (FrameLayout) view.findViewById(2131296756);
        titleText = ((TextView) view.findViewById(2131297411));
        listContainer = ((ViewGroup) view.findViewById(2131296759));
        detailContainer = ((ViewGroup) view.findViewById(2131296767));
        summaryContainer = ((ViewGroup) view.findViewById(2131296760));

        // //////////////////////////////////////////////////
        // Period Spinner
        // //////////////////////////////////////////////////
        periods = AppUtils.getStockItemsStartingWith01();

        // periods comes from AppUtils.getStockItemsStartingWith01 above; the spinner shows it with
        // the platform's simple item layouts, and picks reach SpinnerSelectionDispatcher kind 3.
        final ArrayAdapter<CharSequence> periodAdapter = new ArrayAdapter<CharSequence>(host.activity,
                android.R.layout.simple_spinner_item, periods);
        periodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        periodSpinner.setAdapter(periodAdapter);

        periodSpinner.setOnItemSelectedListener(new SpinnerSelectionDispatcher(3, this));

        // //////////////////////////////////////////////////
        // Toggle Buttons
        // //////////////////////////////////////////////////
        prevButton.setOnClickListener(new PanelActionListener(this, 0));
        toggleButton.setPerformClickWhenEnableSwitch(true);
        toggleButton.setOnClickListener(new PanelActionListener(this, 1));
        expandButton.setOnClickListener(new PanelActionListener(this, 2));

        // //////////////////////////////////////////////////
        // Filter
        // //////////////////////////////////////////////////
        // Symbols
        symbols.add(new SymbolEntry(host.activity.getString(2131689504)));
        // Each filter list starts with one entry from the same string resource, ahead of the
        // shared entries copied from AppState, so index 0 in every spinner is that leading entry
        // and shared entry n sits at index n+1.
        symbols.addAll(AppState.getInstance().quoteSource.entries);

        // Types 1
        firstOptions.add(new OptionItem(host.activity.getString(2131689504)));
        final ConfigTable session = AppState.getInstance().session;
        firstOptions.addAll(session.primaryTypes);

        // Types 2
        secondOptions.add(new OptionItem(host.activity.getString(2131689504)));
        secondOptions.addAll(session.secondaryTypes);

        // //////////////////////////////////////////////////
        // Init
        // //////////////////////////////////////////////////
        prevButton.setImageResource(2131231038);

        // fillDetail reads this flag: true sends data to the detail views, false to the list rows.
        loaded = true;

        // Passing false opens the detail page without scheduling a load; data is still null here,
        // so fillDetail returns at once.
        showDetail(false);

        return view;
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
        return false;
    }

    @Override
    public final void refresh() {
        // Cancels the queued load before releasing the codec, so the queued refresh cannot run
        // after the release.
        handler.removeCallbacks(refreshRunnable);
        codec.release();
    }

    @Override
    public final void onLoad() {
        // scheduleRefresh21 replaces any queued refresh, so repeated loads queue just one.
        scheduleRefresh21();
    }

    @Override
    public final void onAttach() {
        this.data = null;
        selectedIndex = 0;

        // The list and detail holders exist only after showListView or showDetail has inflated
        // them, hence the null checks.
        if (listViews != null) {
            listViews.listView.setBody(null);
        }

        if (detailViews != null) {
            detailViews.titleView.setText("");
            detailViews.pullRefreshHelper.setText1("");
            detailViews.pullRefreshHelper.setText2("");
            detailViews.valueView.setText("");
            detailViews.dateView.setText("");
            detailViews.rateView.setText("");
            detailViews.priceView.setText("");
            detailViews.yieldView.setText("");
            detailViews.noteView.setText("");

            // Page info of 0 and 0 matches the cleared data and selectedIndex.
            detailViews.paginationView.setPageInfo(0, 0);
        }

        handler.removeCallbacks(refreshRunnable);
        codec.release();
    }

    @Override
    public final void onStart() {
        // Posts the first load on each start while emptyHint.loaded is still false; once it is
        // true, starts post nothing.
        if (!emptyHint.loaded) {
            handler.post(firstRunnable);
        }
    }

    @Override
    public final void clearData() {
        handler.removeCallbacks(refreshRunnable);
        codec.release();
    }

    // //////////////////////////////////////////////////
    // List
    // //////////////////////////////////////////////////

    public static boolean isListShown(TradeListHolder self) {
        return self.listContainer.getVisibility() == View.VISIBLE;
    }

    public static void showListView(TradeListHolder self, boolean force) {
        // The summary container hosts the list page. The other two containers are hidden and the
        // toggle is turned off, the same steps showDetail takes for its own container.
        self.listContainer.setVisibility(View.GONE);
        self.detailContainer.setVisibility(View.GONE);
        self.summaryContainer.setVisibility(View.VISIBLE);
        self.toggleButton.setOn(false);
        self.expandButton.setVisibility(View.VISIBLE);

        // An empty container means the list layout was never inflated; inflating it once and
        // reusing it keeps listViews tied to one view tree.
        if (self.summaryContainer.getChildCount() == 0) {
            self.listViews = new ListViewHolder();

            final View view = LayoutInflater.from(self.host.activity)
                    .inflate(2131493213, self.summaryContainer, true);
            self.listViews.listView = (KGIListView) view.findViewById(2131296932);
            // The list under the names the detail refresh runnables post through (loader.handler).
            self.listViews.handler = self.listViews.listView;
            self.loader = self.listViews;
            self.listViews.listView.setOnActionListener(self.callbacks);
            // The first column is frozen, row selection can't be cleared or repeated, sorting is
            // off and pull-to-refresh is disabled.
            self.listViews.listView.setFreezeCount(1);
            self.listViews.listView.setEnableUnselect(false);
            self.listViews.listView.setEnableSelectTheSameItem(false);
            self.listViews.listView.setEnableSort(false);
            self.listViews.listView.setCellMargin(AppUtils.dpToPx(self.host.activity, 1));
            self.listViews.listView.setBuilder(self.gridAdapter);
            self.listViews.listView.reloadHeader();
            self.listViews.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);

            // A freshly inflated list is filled at once; later shows refill only if neither page
            // has been shown yet, because firstShow is shared with showDetail.
            self.fillDetail(true);
        } else if (self.firstShow) {
            self.fillDetail(true);
        }

        self.firstShow = false;

        if (force) {
            // force asks for a fresh load after the page is shown; without it the page shows the
            // data already held.
            self.scheduleRefresh21();
        }
    }

    public final void scheduleRefresh21() {
        // Removing first keeps at most one refreshRunnable queued.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    public final void fillDetail(boolean forceScroll) {
        // Until a reply arrives, both pages stay as they are.
        if (data == null) {
            return;
        }

        // With loaded false, every entry becomes one QuoteHolder3 row in the list and the detail
        // views are left alone; createView sets loaded to true before any data arrives.
        if (!loaded) {
            final ArrayList cells = new ArrayList<>();
            for (final Object entry : data.entries) {
                final QuoteHolder3 cellData = new QuoteHolder3();
                cellData.quote = (DetailEntry) entry;
                cells.add(cellData);
            }

            listViews.listView.setBody(cells);
            return;
        }

        detailViews.scrollView.getRefreshableView().scrollTo(0, 0);

        // selectedIndex is 1-based, with 0 meaning no entry. forceScroll picks the first entry
        // when there is one, so 3 entries give page 1 of 3, and an empty reply gives 0 of 0.
        if (forceScroll) {
            if (data.entries.isEmpty()) {
                selectedIndex = 0;
            } else {
                selectedIndex = 1;
            }
        }

        detailViews.paginationView.setPageInfo(data.entries.size(), selectedIndex);

        // With no selection, the texts keep their earlier values and only the page info above
        // changes.
        if (selectedIndex != 0) {
            // Page n shows entry n-1; for example, selectedIndex 2 reads entries.get(1).
            final DetailEntry q = (DetailEntry) data.entries.get(selectedIndex - 1);

            final TextView titleView = detailViews.titleView;
            StringJoiner.setFormattedText((new StringBuilder("(")).append(q.code).append(")"), q.name, titleView);

            final DualTextView pullRefreshHelper = detailViews.pullRefreshHelper;
            pullRefreshHelper.setText1(AppUtils.lookupName((byte) 12, q.typeCode));
            pullRefreshHelper.setText2(AppUtils.lookupName((byte) 11, q.kindCode));

            final NumberFormat df8 = AppConfig.groupedOptionalEightDigitFormat;
            // Amounts are divided by 10 to the power scale: base 12345, added 500 and deducted 45
            // at scale 2 give (12345 + 500 - 45) / 10^2 = 128, formatted with the grouped
            // eight-digit format.
            double v1 = q.baseAmount + q.addedAmount - q.deductedAmount;
            v1 /= Math.pow(10D, q.scale);
            detailViews.valueView.setText(df8.format(v1));

            v1 = q.baseAmount;
            v1 /= Math.pow(10D, q.scale);
            detailViews.dateView.setText(df8.format(v1));

            v1 = q.addedAmount;
            v1 /= Math.pow(10D, q.scale);
            detailViews.rateView.setText(df8.format(v1));

            v1 = q.deductedAmount;
            v1 /= Math.pow(10D, q.scale);
            detailViews.priceView.setText(df8.format(v1));

            detailViews.yieldView.setText(q.remark);

            // status is shown through its toString, so it must be non-null.
            detailViews.noteView.setText(q.status.toString());
        }
    }

    // //////////////////////////////////////////////////
    // Detail
    // //////////////////////////////////////////////////

    public final void showDetail(boolean forceRefresh) {
        listContainer.setVisibility(View.GONE);
        // The detail page replaces the other two containers; like showListView, it turns the
        // toggle off and leaves the expand button visible.
        detailContainer.setVisibility(View.VISIBLE);
        summaryContainer.setVisibility(View.GONE);
        toggleButton.setOn(false);
        expandButton.setVisibility(View.VISIBLE);

        // The detail layout is inflated only once; binding and listPager are set together with the
        // holder, so their other names stay in step.
        if (detailContainer.getChildCount() == 0) {
            detailViews = new ResultViewHolder2();
            binding = detailViews;

            final View view = LayoutInflater.from(host.activity)
                    .inflate(2131493214, detailContainer, true);
            detailViews.scrollView = (PullToRefreshScrollView) view.findViewById(2131297056);
            detailViews.titleView = (TextView) view.findViewById(2131297769);
            detailViews.pullRefreshHelper = ((DualTextView) view.findViewById(2131297790));
            detailViews.valueView = (TextView) view.findViewById(2131297821);
            detailViews.dateView = (TextView) view.findViewById(2131297837);
            detailViews.rateView = (TextView) view.findViewById(2131297838);
            detailViews.priceView = (TextView) view.findViewById(2131297839);
            detailViews.yieldView = (TextView) view.findViewById(2131297842);
            detailViews.noteView = (TextView) view.findViewById(2131297845);
            detailViews.paginationView = ((Pagination2) view.findViewById(2131296962));
            detailViews.listPager = detailViews.paginationView;

            // Pull-to-refresh and page changes each get their own RefreshCallbacks2 for this
            // screen.
            detailViews.scrollView.setOnRefreshListener(new RefreshCallbacks2(this));
            detailViews.pullRefreshHelper.setGravity1(Gravity.CENTER_VERTICAL);
            detailViews.pullRefreshHelper.setGravity2(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

            final EditText pageDisplay = detailViews.paginationView.getPageDisplay();
            // The page number box is display-only: small black text on a transparent background,
            // disabled so it can't be typed into.
            pageDisplay.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            pageDisplay.setTextColor(Color.BLACK);
            pageDisplay.setBackgroundColor(Color.TRANSPARENT);
            pageDisplay.setEnabled(false);
            detailViews.paginationView.setOnPageChangedListener(new RefreshCallbacks2(this));

            fillDetail(true);
        } else if (firstShow) {
            fillDetail(true);
        }

        firstShow = false;

        if (forceRefresh) {
            // As in showListView, forceRefresh queues one load through scheduleRefresh21.
            scheduleRefresh21();
        }
    }

    // //////////////////////////////////////////////////
    // List Views
    // //////////////////////////////////////////////////
    public final SettingsModel settings = new SettingsModel(2);
    public final ArrayList symbols = new ArrayList<>();
    public final ArrayList firstOptions = new ArrayList<>();
    public final ArrayList secondOptions = new ArrayList<>();
    // The filter window (PanelActionListener) fills its three spinners from the three filter lists
    // built in createView, in order; settings.sideIndex/typeIndex/validityIndex select into them.
    public final ArrayList sideItems = symbols;
    public final ArrayList typeItems = firstOptions;
    public final ArrayList validityItems = secondOptions;
    /** The filter choice under the name the load task (RefreshTask4) reads it by. */
    public final SettingsModel selection = settings;
    public ArrayList periods;

    /**
     * Codec of kind 5 for the host page; refresh, clearData and onAttach release it after
     * cancelling the queued load.
     */
    public final VariantCodec codec = new VariantCodec(host.activity, host.pageId, 5);
    public final ScreenRef emptyHint = new ScreenRef(this);
    // The same objects under the names the load task (RefreshTask4) reads: the one-shot empty-period
    // hint flag and the session the list query goes out on.
    public final ScreenRef hintState = emptyHint;
    public final VariantCodec session = codec;

    /**
     * Both run RefreshTask4: kind 0 is posted by onStart, and kind 1 by scheduleRefresh21.
     */
    public final RefreshTask4 firstRunnable = new RefreshTask4(this, 0);
    public final RefreshTask4 refreshRunnable = new RefreshTask4(this, 1);

    /**
     * Used as the list's action listener; showDetail builds separate RefreshCallbacks2 instances.
     */
    public final RefreshCallbacks2 callbacks = new RefreshCallbacks2(this);
    public final GridAdapter gridAdapter = new GridAdapter(this);

    /**
     * Null until showListView first inflates the list; loader then points to the same holder.
     */
    public ListViewHolder listViews;

    public ListViewHolder loader;
    /**
     * Null until showDetail first inflates the detail page, which happens during createView.
     */
    public ResultViewHolder2 detailViews;
    /** detailViews, under the name DelayedAction 0 reads (set with it). */
    public ResultViewHolder2 binding;
}
