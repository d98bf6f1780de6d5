/*
 * Shows the records of a query either in a table (list mode) or one at a time in a paged detail
 * view, and shows a swipeable row of summary pages, one per market. createView builds the header
 * controls and ends in showList(false). showList and showDetail inflate their panel on first use
 * and then call applyResult, which turns queryResult into rows and market groups and binds
 * whichever holder detailMode picks. requestRefresh posts refreshRunnable on the handler, while
 * refresh, clearData and onAttach cancel any pending post and reset dataLoader. needsRefresh
 * decides whether an already inflated panel is bound again when it is shown.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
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

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.PageIndicator;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import app.pages.BasePage;
import app.codec.OptionItem;
import model.StockQuote;
import app.developer.ui.ItemSelectedDispatcher;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.records.TypeFRecord;
import refresh.PullMode;
import text.TextHelper;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PageLoadTask;
import app.list.MonthCalendarView;
import app.codec.RecordCodec2;
import app.codec.ListsByCount;

public class OrderListScreen2 extends BaseScreen {

   /**
    * Read by applyResult and updatePageIndicator to choose between detailHolder and listHolder;
    * createView starts it false, and the chosen holder must already be inflated.
    */
   public boolean detailMode;
   /**
    * One-based position in rows of the record bindDetail shows; 0 means none, and bindDetail then
    * clears every field.
    */
   public int selectedIndex;
   /**
    * PendingChange wrappers that applyResult builds from queryResult.items in the same order; null
    * after onAttach.
    */
   public ArrayList rows;

   /**
    * Codec session created with kind 11 for the host's activity and page; refresh, clearData and
    * onAttach each reset it.
    */
   public final RecordCodec2 dataLoader;
   /** The load task's (BackgroundTask kinds 27/28) names for the codec session and the account spinner. */
   public final RecordCodec2 session;
   public Spinner filterSpinner;
   /**
    * Starts true; showList and showDetail clear it after binding, and they bind an existing panel
    * again only while it is true.
    */
   public boolean needsRefresh;

   /**
    * Latest query result; null before a load and after onAttach, in which case applyResult only
    * redraws the summary pages.
    */
   public ListsByCount queryResult;
   public int loadedCount;

   /**
    * Spinner entries: the futures items from AppUtils with TypeFRecord.EMPTY at index 0, so the
    * first choice is the empty one.
    */
   public ArrayList typeItems;
   /**
    * Filled once in createView: the "all" option first, then the session's screenId entries.
    */
   public final ArrayList menuItems;
   public Spinner typeSpinner;
   /** The same spinner under ItemSelectedDispatcher's name: its items are the futures accounts. */
   public Spinner accountSpinner;
   public ImageButton refreshButton;
   public MyImageButton toggleButton;
   public ImageButton filterButton;

   public TextView summaryText;
   public ViewGroup placeholderContainer;
   public ViewGroup detailContainer;
   public ViewGroup listContainer;
   /**
    * Null until showDetail first inflates the detail layout; onAttach clears its fields only when
    * it exists.
    */
   public DetailViewHolder detailHolder;
   /**
    * Last date dialog opened; showDatePicker dismisses it if it is still showing before opening
    * another, and refresh dismisses it too.
    */
   public AlertDialog dateDialog;
   /**
    * Maps a market value to its SummaryPanel2 while applyResult groups rows, so rows of one market
    * land on one page.
    */
   public HashMap groupsByKey;
   /**
    * Summary pages in first-seen market order; updatePageIndicator makes sure it holds at least
    * one page.
    */
   public ArrayList groups;
   /**
    * Null until showList first inflates the list layout.
    */
   public ListPagerHolder listHolder;
   public final PagerSyncListener listActionListener;

   public final CellViewFactory cellBuilder;

   /**
    * The task requestRefresh posts; BackgroundTask kind 29 bound to this screen.
    */
   public final BackgroundTask refreshRunnable;
   /**
    * Its state is set back to 0 whenever rows are rebuilt in applyResult or dropped in onAttach.
    */
   public final PageLoadTask pagerController;
   /** The same task under the check boxes' (ActionClickListener) and the summary's (SummaryPanel2) names. */
   public final PageLoadTask selectAllTask, summaryFilter;
   public final SearchCriteria rowTracker = new SearchCriteria(0);
   /** The same query filter under the name the refresh task (BackgroundTask) reads. */
   public final SearchCriteria searchCriteria = rowTracker;

   public OrderListScreen2(BasePage context, ViewGroup container, Object params) {
      super(context, container, params);
      
      this.needsRefresh = true;
      this.queryResult = null;
      this.selectedIndex = 0;
      this.loadedCount = 0;
      this.pagerController = new PageLoadTask(this, 4);
      this.selectAllTask = this.summaryFilter = this.pagerController;
      this.menuItems = new ArrayList();
      this.dataLoader = new RecordCodec2(this.host.activity, this.host.pageId, 11);
      this.session = this.dataLoader;
      this.refreshRunnable = new BackgroundTask(29, this);
      this.listActionListener = new PagerSyncListener(this, 4);
      this.cellBuilder = new CellViewFactory(this);
      
      // createView runs last because showList, called from it, reads menuItems,
      // listActionListener, cellBuilder and needsRefresh, which must already be set.
      this.view = this.createView();
   }
   
   @Override
   public final View createView() {
      
      View contentView;
      // Inflated without attaching to the container; the constructor stores the returned view in
      // this.view.
      contentView = LayoutInflater.from(this.host.activity).inflate(R.layout.order_list2, this.container, false);
      this.typeSpinner = contentView.findViewById(R.id.type);
      // One spinner serves under all three field names, so a change through any of them affects
      // the others.
      this.accountSpinner = this.filterSpinner = this.typeSpinner;
      this.refreshButton = contentView.findViewById(R.id.reload);
      this.toggleButton = contentView.findViewById(R.id.mode);
      this.filterButton = contentView.findViewById(R.id.setting);
      FrameLayout headerContainer = contentView.findViewById(R.id.header);
      this.summaryText = contentView.findViewById(R.id.summary_text);
      this.placeholderContainer = contentView.findViewById(R.id.placeholder_container);
      this.detailContainer = contentView.findViewById(R.id.detail_container);
      this.listContainer = contentView.findViewById(R.id.list_container);
      this.typeItems = AppUtils.getFutureItems();
      // Inserted at index 0 so the empty choice is the spinner's first item and the futures items
      // follow it.
      this.typeItems.add(0, TypeFRecord.EMPTY);
      
      ArrayAdapter typeAdapter;
      typeAdapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, this.typeItems);
      typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
      
      this.typeSpinner.setAdapter(typeAdapter);
      // Selections go to ItemSelectedDispatcher kind 19; the header buttons use
      // PanelToggleListener kinds 2, 3 and 4, while the panels' more buttons use kinds 0 and 1.
      this.typeSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(19, this));
      this.refreshButton.setOnClickListener(new PanelToggleListener(this, 2));
      this.toggleButton.setPerformClickWhenEnableSwitch(true);
      this.toggleButton.setOnClickListener(new PanelToggleListener(this, 3));
      this.filterButton.setOnClickListener(new PanelToggleListener(this, 4));

      OptionItem allOption;
      allOption = new OptionItem(this.host.activity.getString(R.string.tool_all));
      this.menuItems.add(allOption);
      this.menuItems.addAll(AppState.getInstance().session.screenId);
      this.refreshButton.setImageResource(R.drawable.order);
      this.detailMode = false;
      // Opens in list mode without fetching; onLoad posts the first fetch.
      this.showList(false);
      return contentView;
   }
   
   /**
    * True only while the placeholder is shown; showList and showDetail both hide it.
    */
   public static boolean isPlaceholderVisible(OrderListScreen2 screen) {
      return screen.placeholderContainer.getVisibility() == View.VISIBLE;
   }

   /**
    * Switches to list mode by hiding the placeholder and detail views; refresh also posts a fetch
    * once the panel is bound.
    */
   public final void showList(boolean refresh) {
      
      this.placeholderContainer.setVisibility(View.GONE);
      this.detailContainer.setVisibility(View.GONE);
      this.listContainer.setVisibility(View.VISIBLE);
      this.toggleButton.setOn(false);
      this.filterButton.setVisibility(View.VISIBLE);
      
      View contentView;
      // No children means the list layout was never inflated; with attachToRoot true, inflate
      // returns listContainer itself, so the lookups search the new panel.
      if (this.listContainer.getChildCount() == 0) {
         
         this.listHolder = new ListPagerHolder();
         
         contentView = LayoutInflater.from(this.host.activity).inflate(R.layout.order_panel2, this.listContainer, true);
         this.listHolder.listView = (KGIListView)contentView.findViewById(R.id.list);
         // The table serves as its own adapter, so both fields point to one view.
         this.listHolder.adapter = this.listHolder.listView;
         this.listHolder.container = (ViewGroup)contentView.findViewById(R.id.body);
         this.listHolder.pager = (ViewPager)contentView.findViewById(R.id.body_pager);
         this.listHolder.indicator = (PageIndicator)contentView.findViewById(R.id.body_indicator);
         this.listHolder.moreButton = (ImageButton)contentView.findViewById(R.id.more);
         this.listHolder.pager.setPageMargin(AppUtils.dpToPx(this.host.activity, 5));
         this.listHolder.pager.setOnPageChangeListener(new PagerSyncListener(this, 3));
         this.listHolder.indicator.setIndicatorSize(8);
         this.listHolder.moreButton.setOnClickListener(new PanelToggleListener(this, 1));
         this.listHolder.listView.setCellMargin(0);
         this.listHolder.listView.setOnActionListener(this.listActionListener);
         // One frozen column, with selection, reselection and sorting locked; pull-to-refresh is
         // disabled so pulling the table does nothing.
         this.listHolder.listView.setFreezeCount(1);
         this.listHolder.listView.setEnableUnselect(false);
         this.listHolder.listView.setEnableSelectTheSameItem(false);
         this.listHolder.listView.setEnableSort(false);
         this.listHolder.listView.setBuilder(this.cellBuilder);
         this.listHolder.listView.reloadHeader();
         this.listHolder.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
         // Bound only after every holder field is set, because applyResult writes into
         // listHolder.listView and updatePageIndicator into listHolder.pager.
         this.applyResult();
         
      } else if (this.needsRefresh) {
         this.applyResult();
      }
      
      // Collapse the summary panel if it was left expanded
      Boolean isExpanded;
      isExpanded = (Boolean)this.listHolder.moreButton.getTag();
      if (isExpanded != null && isExpanded) {
         
         this.listHolder.moreButton.setTag(Boolean.FALSE);
         this.listHolder.moreButton.setImageResource(R.drawable.order_more);
         
         ViewGroup.LayoutParams containerParam;
         containerParam = this.listHolder.container.getLayoutParams();
         // The dimension is truncated to int before doubling, so 60.5 px becomes 60, then 120 px.
         containerParam.height = (int)this.host.activity.getResources().getDimension(R.dimen.order_list_panel_height) * 2;
         this.listHolder.container.setLayoutParams(containerParam);
      }
      
      // Cleared after binding, so showing this panel again skips applyResult until something sets
      // the flag back to true.
      this.needsRefresh = false;

      if (refresh) {
         this.requestRefresh();
      }
   }
   
   /**
    * Opens a month calendar in a dialog for dateText, whose tag must hold the CalendarDate that
    * supplies the preselected day.
    */
   public static void showDatePicker(OrderListScreen2 screen, EditText dateText) {
      
      // Only one date dialog stays open: a showing one is closed before the new one replaces it in
      // dateDialog.
      if (screen.dateDialog != null && screen.dateDialog.isShowing()) {
         screen.dateDialog.dismiss();
      }
      
      CalendarDate calDate;
      calDate = (CalendarDate)dateText.getTag();
      
      Calendar selected;
      selected = calDate.getCalendar();
      
      AlertDialog dialog;
      dialog = new AlertDialog.Builder(screen.host.activity).create();
      
      Calendar adjustedCalendar;
      adjustedCalendar = AppUtils.getAdjustedCalendar();
      
      // Selectable range runs from January 1 of year 1 up to the adjusted current date
      Calendar minCalendar;
      // Cloned so that setting the lower bound leaves adjustedCalendar intact as the upper bound.
      minCalendar = (Calendar)adjustedCalendar.clone();
      minCalendar.set(Calendar.YEAR, 1);
      minCalendar.set(Calendar.MONTH, 0);
      minCalendar.set(Calendar.DAY_OF_MONTH, 1);
      
      MonthCalendarView calendarView;
      calendarView = new MonthCalendarView(screen.host.activity);
      calendarView.setDateRange(minCalendar, adjustedCalendar, selected.getTime());
      // DatePickerTextListener kind 9 gets both the dialog and the text field it was opened for.
      calendarView.setOnDateSelectedListener(new DatePickerTextListener(dialog, dateText, 9));
      
      dialog.setView(calendarView, 0, 0, 0, 0);
      dialog.show();
      
      screen.dateDialog = dialog;
   }

   /**
    * Detail counterpart of showList: the first call inflates order_detail2 and binds it, later
    * calls bind again only while needsRefresh is true.
    */
   public static void showDetail(OrderListScreen2 screen, boolean refresh) {
      
      screen.placeholderContainer.setVisibility(View.GONE);
      screen.detailContainer.setVisibility(View.VISIBLE);
      screen.listContainer.setVisibility(View.GONE);
      screen.toggleButton.setOn(false);
      screen.filterButton.setVisibility(View.VISIBLE);
      
      View contentView;
      if (screen.detailContainer.getChildCount() == 0) {
         
         screen.detailHolder = new DetailViewHolder();
         
         contentView = LayoutInflater.from(screen.host.activity).inflate(R.layout.order_detail2, screen.detailContainer, true);
         screen.detailHolder.scrollView = (PullToRefreshScrollView)contentView.findViewById(R.id.detail);
         screen.detailHolder.titleText = (TextView)contentView.findViewById(2131297769);
         screen.detailHolder.placeholderPanel = (ViewGroup)contentView.findViewById(R.id.no_order);
         screen.detailHolder.detailPanel = (ViewGroup)contentView.findViewById(R.id.order);
         
         screen.detailHolder.placeholderNameText = (TextView)contentView.findViewById(2131297804);
         screen.detailHolder.placeholderCodeText = (TextView)contentView.findViewById(2131297809);
         
         screen.detailHolder.detailNameText = (TextView)contentView.findViewById(2131297807);
         screen.detailHolder.detailCodeText = (TextView)contentView.findViewById(R.id.order_code);
         screen.detailHolder.detailNameRelText = (TextView)contentView.findViewById(R.id.order_name_rel);
         screen.detailHolder.detailCodeRelText = (TextView)contentView.findViewById(R.id.order_code_rel);
         
         screen.detailHolder.detailTitleText = (TextView)contentView.findViewById(2131297812);
         screen.detailHolder.detailPriceText = (TextView)contentView.findViewById(2131297810);
         screen.detailHolder.detailNameRel2Text = (TextView)contentView.findViewById(R.id.order_name_rel_2);
         screen.detailHolder.detailPriceRelText = (TextView)contentView.findViewById(R.id.order_price_rel);
         
         screen.detailHolder.dateOpenText = (TextView)contentView.findViewById(R.id.date_open);
         screen.detailHolder.dateCloseText = (TextView)contentView.findViewById(R.id.date_close);
         
         screen.detailHolder.changeText = (TextView)contentView.findViewById(R.id.changes);
         screen.detailHolder.volumeText = (TextView)contentView.findViewById(R.id.vol);
         screen.detailHolder.statusAText = (TextView)contentView.findViewById(R.id.status_a);
         screen.detailHolder.statusBText = (TextView)contentView.findViewById(R.id.status_b);
         screen.detailHolder.amountAText = (TextView)contentView.findViewById(R.id.value_a);
         screen.detailHolder.amountBText = (TextView)contentView.findViewById(R.id.value_b);
         screen.detailHolder.extraAText = (TextView)contentView.findViewById(R.id.extra_a);
         screen.detailHolder.extraBText = (TextView)contentView.findViewById(R.id.extra_b);
         screen.detailHolder.changeRateText = (TextView)contentView.findViewById(R.id.changes_rate);
         screen.detailHolder.totalAText = (TextView)contentView.findViewById(2131297770);
         screen.detailHolder.totalBText = (TextView)contentView.findViewById(R.id.cm_b);
         screen.detailHolder.totalCText = (TextView)contentView.findViewById(R.id.cm_c);
         screen.detailHolder.codeText = (TextView)contentView.findViewById(R.id.code);
         screen.detailHolder.labelAText = (TextView)contentView.findViewById(R.id.tv_si_a);
         screen.detailHolder.labelBText = (TextView)contentView.findViewById(R.id.tv_si_b);
         screen.detailHolder.accountCodeText = (TextView)contentView.findViewById(R.id.ac_code);
         screen.detailHolder.accountNameText = (TextView)contentView.findViewById(R.id.ac_name);
         screen.detailHolder.footerText = (TextView)contentView.findViewById(R.id.footer);
         
         screen.detailHolder.bodyContainer = (ViewGroup)contentView.findViewById(R.id.body);
         screen.detailHolder.pagination = (Pagination2)contentView.findViewById(R.id.pagination);
         screen.detailHolder.pager = (ViewPager)contentView.findViewById(R.id.body_pager);
         screen.detailHolder.pageIndicator = (PageIndicator)contentView.findViewById(R.id.body_indicator);
         screen.detailHolder.moreButton = (ImageButton)contentView.findViewById(R.id.more);
         
         screen.detailHolder.pager.setPageMargin(AppUtils.dpToPx(screen.host.activity, 5));
         // Listener kinds wired here: pager 0, pull-to-refresh 1, pagination 2, and
         // PanelToggleListener 0 for the more button; unlike the list, the detail scroll view does
         // have a refresh listener.
         screen.detailHolder.pager.setOnPageChangeListener(new PagerSyncListener(screen, 0));
         screen.detailHolder.pageIndicator.setIndicatorSize(8);
         screen.detailHolder.moreButton.setOnClickListener(new PanelToggleListener(screen, 0));
         screen.detailHolder.scrollView.setOnRefreshListener(new PagerSyncListener(screen, 1));
         
         // The page display only shows the position; it is not editable
         EditText pageDisplay;
         pageDisplay = screen.detailHolder.pagination.getPageDisplay();
         pageDisplay.setTextSize(2, 10);
         pageDisplay.setTextColor(-16777216);
         pageDisplay.setBackgroundColor(0);
         pageDisplay.setEnabled(false);
         screen.detailHolder.pagination.setOnPageChangedListener(new PagerSyncListener(screen, 2));
         // Bound only after every holder field is set, because applyResult and bindDetail write
         // into detailHolder.
         screen.applyResult();
         
      } else if (screen.needsRefresh) {
         screen.applyResult();
      }
      
      // Collapse the summary panel if it was left expanded
      Boolean isExpanded;
      isExpanded = (Boolean)screen.detailHolder.moreButton.getTag();
      if (isExpanded != null && isExpanded) {
         
         screen.detailHolder.moreButton.setTag(Boolean.FALSE);
         screen.detailHolder.moreButton.setImageResource(R.drawable.order_more);
         
         ViewGroup.LayoutParams containerParam;
         containerParam = screen.detailHolder.bodyContainer.getLayoutParams();
         // Same collapsed height as the list panel: the truncated dimension times two.
         containerParam.height = (int)screen.host.activity.getResources().getDimension(R.dimen.order_list_panel_height) * 2;
         screen.detailHolder.bodyContainer.setLayoutParams(containerParam);
      }
      
      screen.needsRefresh = false;

      if (refresh) {
         screen.requestRefresh();
      }
   }

   /**
    * Fills the detail fields from the record at selectedIndex, or clears them all when no valid
    * record is selected; detailHolder must exist.
    */
   public final void bindDetail() {
      
      ScrollView scrollView;
      scrollView = this.detailHolder.scrollView.getRefreshableView();

      // Each newly shown record starts scrolled to the top.
      scrollView.scrollTo(0, 0);
      // One-based check: with 3 rows, selectedIndex 3 shows rows.get(2), while 0 or 4 fall through
      // to clearing.
      if (this.selectedIndex != 0 && this.selectedIndex <= this.rows.size()) {
         
         StockQuote orderItem;
         orderItem = ((PendingChange)this.rows.get(this.selectedIndex - 1)).pending;
         
         this.detailHolder.titleText.setText(orderItem.name);
         
         // A linked record fills the two-leg panel with both legs' names, codes and remarks;
         // otherwise the placeholder panel shows only this record's code and remark.
         if (orderItem.linked != null) {
            
            this.detailHolder.placeholderPanel.setVisibility(View.GONE);
            this.detailHolder.detailPanel.setVisibility(View.VISIBLE);
            this.detailHolder.detailNameText.setText(orderItem.name);
            
            TextHelper.appendText(new StringBuilder(""), orderItem.code, this.detailHolder.detailCodeText);
            this.detailHolder.detailNameRelText.setText(orderItem.linked.name);
            
            TextHelper.appendText(new StringBuilder(""), orderItem.linked.code, this.detailHolder.detailCodeRelText);
            this.detailHolder.detailTitleText.setText(orderItem.name);
            
            TextHelper.appendText(new StringBuilder(""), orderItem.remark, this.detailHolder.detailPriceText);
            this.detailHolder.detailNameRel2Text.setText(orderItem.linked.name);
            
            TextHelper.appendText(new StringBuilder(""), orderItem.linked.remark, this.detailHolder.detailPriceRelText);
            
         } else {
            
            this.detailHolder.placeholderPanel.setVisibility(View.VISIBLE);
            this.detailHolder.detailPanel.setVisibility(View.GONE);
            
            TextHelper.appendText(new StringBuilder(""), orderItem.code, this.detailHolder.placeholderNameText);
            TextHelper.appendText(new StringBuilder(""), orderItem.remark, this.detailHolder.placeholderCodeText);
         }
         
         TextView openLabel;
         TextView closeLabel;
         openLabel = this.detailHolder.dateOpenText;
         closeLabel = this.detailHolder.dateCloseText;
         
         openLabel.setText(orderItem.openPrice.toString());
         closeLabel.setText(orderItem.quantity.toString());
         
         // Amounts are stored scaled by 100; linked orders add both legs
         double changeVal;
         TextView changeText;
         changeText = this.detailHolder.changeText;
         if (orderItem.linked != null) {
            // Example: changeValue 12345 with a linked changeValue of -2345 gives 123.45 +
            // (-23.45) = 100.00, shown as "+100.00".
            changeVal = orderItem.changeValue / 100.0 + orderItem.linked.changeValue / 100.0;
         } else {
            changeVal = orderItem.changeValue / 100.0;
         }
         // Zero counts as non-negative, so 0 shows as "+0.00" in amber; negative values keep the
         // format's own minus sign and turn teal.
         if (changeVal >= 0) {
            changeText.setText("+" + AppConfig.groupedTwoDecimalPlainFormat.format(changeVal));
            changeText.setTextColor(AppConfig.colorAmberDim);
         } else {
            changeText.setText(AppConfig.groupedTwoDecimalPlainFormat.format(changeVal));
            changeText.setTextColor(AppConfig.colorTealDim);
         }
         
         this.detailHolder.volumeText.setText(AppConfig.wholeNumberFormat.format(orderItem.volume));
         
         TextView statusAText;
         TextView statusBText;
         NumberFormat priceFormat;
         statusAText = this.detailHolder.statusAText;
         statusBText = this.detailHolder.statusBText;
         statusAText.setText(statusText(orderItem.statusA));
         statusBText.setText(statusText(orderItem.statusB));
         
         // Prices are stored scaled by 10000
         statusAText = this.detailHolder.amountAText;
         statusBText = this.detailHolder.amountBText;
         priceFormat = AppConfig.optionalFourDecimalFormat;
         // Example: limitUp 1234500 is divided by 10000 to give 123.45 before formatting.
         statusAText.setText(priceFormat.format(orderItem.limitUp / 10000D));
         statusBText.setText(priceFormat.format(orderItem.limitDown / 10000D));
         
         statusAText = this.detailHolder.extraAText;
         statusBText = this.detailHolder.extraBText;
         // The extra fields are always blanked here, even for a valid record.
         statusAText.setText("");
         statusBText.setText("");
         
         changeText = this.detailHolder.changeRateText;
         if (orderItem.linked != null) {
            // Same scale, sum over legs and sign colouring as the change value above.
            changeVal = orderItem.changeRate / 100.0 + orderItem.linked.changeRate / 100.0;
         } else {
            changeVal = orderItem.changeRate / 100.0;
         }
         if (changeVal >= 0) {
            changeText.setText("+" + AppConfig.groupedTwoDecimalPlainFormat.format(changeVal));
            changeText.setTextColor(AppConfig.colorAmberDim);
         } else {
            changeText.setText(AppConfig.groupedTwoDecimalPlainFormat.format(changeVal));
            changeText.setTextColor(AppConfig.colorTealDim);
         }
         
         if (orderItem.linked != null) {
            // Each of the three totals adds two per-leg amounts, over both legs when linked; for
            // example, commission 150 plus tax 30 gives 1.50 + 0.30 = 1.80.
            changeVal = orderItem.commission / 100.0 + orderItem.tax / 100.0 + orderItem.linked.commission / 100.0 + orderItem.linked.tax / 100.0;
         } else {
            changeVal = orderItem.commission / 100.0 + orderItem.tax / 100.0;
         }
         priceFormat = AppConfig.groupedTwoDecimalPlainFormat;
         this.detailHolder.totalAText.setText(priceFormat.format(changeVal));
         
         if (orderItem.linked != null) {
            changeVal = orderItem.handlingFee / 100.0 + orderItem.surcharge / 100.0 + orderItem.linked.handlingFee / 100.0 + orderItem.linked.surcharge / 100.0;
         } else {
            changeVal = orderItem.handlingFee / 100.0 + orderItem.surcharge / 100.0;
         }
         this.detailHolder.totalBText.setText(priceFormat.format(changeVal));
         
         if (orderItem.linked != null) {
            changeVal = orderItem.interest / 100.0 + orderItem.insurance / 100.0 + orderItem.linked.interest / 100.0 + orderItem.linked.insurance / 100.0;
         } else {
            changeVal = orderItem.interest / 100.0 + orderItem.insurance / 100.0;
         }
         this.detailHolder.totalCText.setText(priceFormat.format(changeVal));
         
         this.detailHolder.codeText.setText(orderItem.market);
         
         TextView labelAText;
         TextView labelBText;
         labelAText = this.detailHolder.labelAText;
         labelBText = this.detailHolder.labelBText;
         labelAText.setText(orderItem.typeA);
         labelBText.setText(orderItem.typeB);
         
         // account must be non-null for any record that gets selected.
         this.detailHolder.accountCodeText.setText(orderItem.account.code);
         this.detailHolder.accountNameText.setText(orderItem.account.name);
         this.detailHolder.footerText.setText(orderItem.footer);
         
      } else {
         
         this.detailHolder.titleText.setText("");
         
         this.detailHolder.placeholderNameText.setText("");
         this.detailHolder.placeholderCodeText.setText("");
         
         this.detailHolder.detailNameText.setText("");
         this.detailHolder.detailCodeText.setText("");
         this.detailHolder.detailNameRelText.setText("");
         this.detailHolder.detailCodeRelText.setText("");
         
         this.detailHolder.detailTitleText.setText("");
         this.detailHolder.detailPriceText.setText("");
         this.detailHolder.detailNameRel2Text.setText("");
         this.detailHolder.detailPriceRelText.setText("");
         
         this.detailHolder.dateOpenText.setText("");
         this.detailHolder.dateCloseText.setText("");
         
         this.detailHolder.changeText.setText("");
         this.detailHolder.volumeText.setText("");
         this.detailHolder.statusAText.setText("");
         this.detailHolder.statusBText.setText("");
         this.detailHolder.amountAText.setText("");
         this.detailHolder.amountBText.setText("");
         this.detailHolder.extraAText.setText("");
         this.detailHolder.extraBText.setText("");
         this.detailHolder.changeRateText.setText("");
         this.detailHolder.totalAText.setText("");
         this.detailHolder.totalBText.setText("");
         this.detailHolder.totalCText.setText("");
         
         this.detailHolder.codeText.setText("");
         this.detailHolder.labelAText.setText("");
         this.detailHolder.labelBText.setText("");
         
         this.detailHolder.accountCodeText.setText("");
         this.detailHolder.accountNameText.setText("");
         this.detailHolder.footerText.setText("");
      }
   }
   
   /**
    * Rebuilds the summary pager of the active mode from groups and resets it to page 0.
    */
   public final void updatePageIndicator() {
      
      if (this.groups == null) {
         this.groups = new ArrayList();
      }
      
      // Always show at least one (empty) summary page
      SummaryPanel2 panel;
      // The padding page has an empty market string and stays in groups until applyResult or
      // onAttach replaces the list.
      if (this.groups.isEmpty()) {
         panel = new SummaryPanel2(this, "");
         this.groups.add(panel);
      }
      
      if (this.detailMode) {
         
         if (this.groups != null && !this.groups.isEmpty()) {
            // A fresh adapter is set on every call, so the pages reflect the current groups.
            this.detailHolder.pager.setAdapter(new MultiTypePagerAdapter(this));
            this.detailHolder.pageIndicator.setPageCount(this.groups.size());
            this.detailHolder.pageIndicator.setPagePosition(0);
         } else {
            this.detailHolder.pager.setAdapter(null);
            this.detailHolder.pageIndicator.setPageCount(0);
         }
         
         // The indicator is shown only for two or more pages; a single page, including the padding
         // page, hides it.
         this.detailHolder.pageIndicator.setVisibility(this.detailHolder.pageIndicator.getPageCount() >= 2 ? View.VISIBLE : View.GONE);
         
      } else {
         
         if (this.groups != null && !this.groups.isEmpty()) {
            this.listHolder.pager.setAdapter(new MultiTypePagerAdapter(this));
            this.listHolder.indicator.setPageCount(this.groups.size());
            this.listHolder.indicator.setPagePosition(0);
         } else {
            this.listHolder.pager.setAdapter(null);
            this.listHolder.indicator.setPageCount(0);
         }
         
         this.listHolder.indicator.setVisibility(this.listHolder.indicator.getPageCount() >= 2 ? View.VISIBLE : View.GONE);
      }
   }

   /**
    * Rebuilds rows and market groups from queryResult, then binds the active mode and the summary
    * pages.
    */
   public final void applyResult() {
      
      if (this.queryResult == null) {
         this.updatePageIndicator();
         return;
      }
      
      // Counters are reset because the rows they refer to are about to be replaced.
      this.loadedCount = 0;
      this.pagerController.state = 0;
      
      this.rows = new ArrayList();
      ArrayList items;
      items = this.queryResult.items;
      
      PendingChange row;
      // The row is added in the loop's update clause after the body fills it, so rows keeps the
      // order of items.
      for (Iterator it = items.iterator(); it.hasNext(); this.rows.add(row)) {
         StockQuote quote;
         quote = (StockQuote)it.next();
         row = new PendingChange();
         row.pending = quote;
      }
      
      // Group rows by market, keeping first-seen order
      this.groupsByKey = new HashMap();
      this.groups = new ArrayList();
      
      for (Iterator it = this.rows.iterator(); it.hasNext();) {
         
         PendingChange item;
         item = (PendingChange)it.next();
         
         SummaryPanel2 panel;
         // Example: markets A, B, A give groups [A with 2 rows, B with 1]; HashMap accepts a null
         // market as a key, so such rows share one page.
         panel = (SummaryPanel2)this.groupsByKey.get(item.pending.market);
         
         if (panel == null) {
            panel = new SummaryPanel2(this, item.pending.market);
            this.groupsByKey.put(item.pending.market, panel);
            this.groups.add(panel);
         }
         
         panel.items.add(item);
      }
      
      if (this.detailMode) {
         
         // Detail mode selects the first record, or 0 when rows is empty, and gives the pagination
         // the total and position before binding.
         this.selectedIndex = this.rows.isEmpty() ? 0 : 1;
         this.detailHolder.pagination.setPageInfo(this.rows.size(), this.selectedIndex);
         this.bindDetail();
         
      } else {
         this.listHolder.listView.setBody(this.rows);
      }
      
      // Runs last so that the pager sees the groups just built.
      this.updatePageIndicator();
   }

   /**
    * Maps status codes 1 to 5 to fixed labels for the two status fields; any other value gives an
    * empty string, so the field shows blank.
    */
   public static String statusText(byte status) {
      switch (status) {
      case 1:
         return "\u7576\u6c96";
      case 2:
         return "\u65b0\u5009";
      case 3:
         return "\u5e73\u5009";
      case 4:
         return "\u7121\u6548";
      case 5:
         return "\u5c65\u7d04";
      default:
         return "";
      }
   }

   public final void requestRefresh() {
      // Removing before posting leaves at most one pending copy, so two calls made before the task
      // runs give only one run.
      this.handler.removeCallbacks(this.refreshRunnable);
      this.handler.post(this.refreshRunnable);
   }
   
   @Override
   public final boolean handleEvent(BaseScreen screen, ActionCode event, Object param) {
      // Consumes no event: false is returned for every input.
      return false;
   }
   
   @Override
   public final void refresh() {
      
      this.handler.removeCallbacks(this.refreshRunnable);
      this.dataLoader.reset();
      
      if (this.dateDialog != null && this.dateDialog.isShowing()) {
         this.dateDialog.dismiss();
      }
   }
   
   @Override
   public final void onLoad() {
      // The first fetch starts here, not in createView.
      this.requestRefresh();
   }

   @Override
   public final void clearData() {
      this.handler.removeCallbacks(this.refreshRunnable);
      this.dataLoader.reset();
   }

   @Override
   public final void onAttach() {
      
      this.queryResult = null;
      this.selectedIndex = 0;
      this.loadedCount = 0;
      this.rows = null;
      this.groupsByKey = null;
      this.groups = null;
      
      this.pagerController.state = 0;
      if (this.listHolder != null) {
         this.listHolder.listView.setBody(null);
      }
      if (this.detailHolder != null) {
         this.detailHolder.titleText.setText("");
         this.detailHolder.placeholderNameText.setText("");
         this.detailHolder.placeholderCodeText.setText("");
         this.detailHolder.detailNameText.setText("");
         this.detailHolder.detailCodeText.setText("");
         this.detailHolder.detailNameRelText.setText("");
         this.detailHolder.detailCodeRelText.setText("");
         this.detailHolder.detailTitleText.setText("");
         this.detailHolder.detailPriceText.setText("");
         this.detailHolder.detailNameRel2Text.setText("");
         this.detailHolder.detailPriceRelText.setText("");
         this.detailHolder.dateOpenText.setText("");
         this.detailHolder.dateCloseText.setText("");
         this.detailHolder.changeText.setText("");
         this.detailHolder.volumeText.setText("");
         this.detailHolder.statusAText.setText("");
         this.detailHolder.statusBText.setText("");
         this.detailHolder.amountAText.setText("");
         this.detailHolder.amountBText.setText("");
         this.detailHolder.extraAText.setText("");
         this.detailHolder.extraBText.setText("");
         this.detailHolder.changeRateText.setText("");
         this.detailHolder.totalAText.setText("");
         this.detailHolder.totalBText.setText("");
         this.detailHolder.totalCText.setText("");
         this.detailHolder.codeText.setText("");
         this.detailHolder.labelAText.setText("");
         this.detailHolder.labelBText.setText("");
         this.detailHolder.accountCodeText.setText("");
         this.detailHolder.accountNameText.setText("");
         this.detailHolder.footerText.setText("");
         // Pagination shows 0 of 0 to match the emptied rows.
         this.detailHolder.pagination.setPageInfo(0, 0);
      }
      
      // With groups null, this recreates a single empty summary page in whichever mode detailMode
      // selects.
      this.updatePageIndicator();
      this.handler.removeCallbacks(this.refreshRunnable);
      this.dataLoader.reset();
   }

}
