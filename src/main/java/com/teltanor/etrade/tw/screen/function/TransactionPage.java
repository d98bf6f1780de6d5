/*
 * Shows transaction records for one request session in one of three panels: a search panel, a
 * list, or a detail view of one record at a time. createView builds the search controls, showList
 * and showDetail inflate their panel the first time it is shown, and bindData reads data to fill
 * the list or, when loaded is true, the detail fields of the record at selectedIndex. Loading runs
 * through two RefreshOptionsTask instances posted on the handler: onClickAction from onStart, and
 * refreshAction from onLoad and the show methods. refresh, clearData and onAttach cancel
 * refreshAction and stop presenter. showDatePicker fills a date field from a calendar dialog kept
 * in dialog.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import app.list.MonthCalendarView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.developer.ui.ItemSelectedDispatcher;
import refresh.PullMode;
import text.TextHelper;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import util.NumberFormats;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import app.codec.RecordCodec2;
import app.codec.ListsByCount;
import app.codec.OptionItem;
import data.TransactionRecord;

public class TransactionPage extends BaseScreen {

   /**
    * Action listener for the list; showList wires it in, so it must exist before createView runs.
    */
   public final ViewListener listener;
   public final CellViewFactory rowBuilder;
   /**
    * Task built with 1. scheduleRefresh12 posts it, and refresh, clearData and onAttach remove it
    * from the handler.
    */
   public final RefreshOptionsTask refreshAction;
   /**
    * Task built with 0, posted by onStart only while emptyHint is not loaded.
    */
   public final RefreshOptionsTask onClickAction;
   public TextView titleView;
   /** titleView under the name the load task (RefreshOptionsTask) writes the filter summary to. */
   public TextView filterText;
   public final RecordCodec2 presenter;
   /** presenter, the page's request session, under the name RefreshOptionsTask sends on. */
   public final RecordCodec2 sender;
   /**
    * True only until the first showList or showDetail call; the showList call the constructor
    * makes through createView already clears it.
    */
   public boolean firstLoad = true;
   /**
    * Records to show; while it is null, bindData returns without touching any view.
    */
   public ListsByCount data = null;
   public int selectedIndex = 0;
   /**
    * Chooses what bindData fills: false fills the list, true fills the detail fields. createView
    * starts it at false.
    */
   public boolean loaded;
   public final ScreenRef emptyHint;
   public ViewGroup searchPanel;
   public ViewGroup listPanel;
   public ViewGroup detailPanel;
   public ImageButton toggleButton;
   /**
    * The date picker last opened by showDatePicker, kept so refresh and the next picker can
    * dismiss it.
    */
   public android.app.AlertDialog dialog;
   public Spinner spinner;
   public ImageButton filterButton;
   public MyImageButton switchButton;
   public DetailViews detailHolder;
   public ListViewHolder5 listHolder;
   public final DateRangeFilter2 listState = new DateRangeFilter2(0);
   /** listState (the filter the form writes) under the name RefreshOptionsTask reads. */
   public final DateRangeFilter2 selection = listState;
   /**
    * Filter options: an "all" entry first, then the session's items, filled once in createView.
    */
   public final ArrayList items = new ArrayList();


   public TransactionPage(BasePage context, ViewGroup parent, Object owner) {
      super(context, parent, owner);
      this.presenter = new RecordCodec2(this.host.activity, this.host.pageId, 8);
      this.sender = this.presenter;
      this.emptyHint = new ScreenRef(this);
      this.onClickAction = new RefreshOptionsTask(this, 0);
      this.refreshAction = new RefreshOptionsTask(this, 1);
      this.listener = new ViewListener(this);
      this.rowBuilder = new CellViewFactory(this);
      // createView runs last because its showList call wires listener and rowBuilder into the
      // list, so both must already be built.
      this.view = this.createView();
   }

   public final void scheduleRefresh12() {
      // Removing before posting keeps a single refreshAction queued from here, so calls in quick
      // succession collapse into one run.
      this.handler.removeCallbacks(this.refreshAction);
      this.handler.post(this.refreshAction);
   }

   // Fills either the list or the record shown on the detail page.
   // Detail page numbers start at 1; 0 means no record is shown.
   public final void bindData(boolean resetPage) {
      if(this.data != null) {
         boolean detailMode = this.loaded;
         int index = 0;
         if(!detailMode) {
            // List mode wraps each record in a RowEntry in order, so row i shows record i; an
            // empty record list gives an empty body.
            ArrayList rows = new ArrayList();
            ArrayList records = this.data.records;
            int size = records.size();
            while(index < size) {
               Object item = records.get(index);
               ++index;
               TransactionRecord record = (TransactionRecord)item;
               RowEntry row = new RowEntry();
               row.record = record;
               rows.add(row);
            }

            this.listHolder.listView.setBody(rows);
            return;
         }

         // Detail mode scrolls back to the top first, so a newly shown record starts at its first
         // field.
         this.detailHolder.scrollView.getRefreshableView().scrollTo(0, 0);
         // A reset points at page 1 when there are records, else 0. Without a reset the old page
         // number is kept, so it must still be within the record count.
         if(resetPage) {
            if(this.data.records.isEmpty()) {
               this.selectedIndex = 0;
            } else {
               this.selectedIndex = 1;
            }
         }

         this.detailHolder.pagination.setPageInfo(this.data.records.size(), this.selectedIndex);
         int page = this.selectedIndex;
         if(page != 0) {
            // Pages are 1-based, so page 3 reads records.get(2).
            TransactionRecord record = (TransactionRecord)this.data.records.get(page - 1);
            TextView statusText = this.detailHolder.statusText;
            if(!record.status.isEmpty()) {
               statusText.setText(record.status.toString());
            } else {
               statusText.setText("-");
            }

            TextView codeText = this.detailHolder.codeText;
            TextHelper.appendAndSet(new StringBuilder().append(record.code), record.name, codeText);
            TextView nameText = this.detailHolder.nameText;
            StringBuilder builder = new StringBuilder();
            SymbolFormatter.appendSymbol((byte)1, record.symbol, builder, " / ");
            SymbolFormatter.appendSymbolAndSet((byte)1, record.currency, builder, nameText);
            TextView quantityText = this.detailHolder.quantityText;
            int quantity = record.quantity;
            BasePage context = this.host;
            quantityText.setText(quantity + context.activity.getString(2131689630));
            TextView sideText = this.detailHolder.sideText;
            // Side codes 00, 01 and 02 each pick their own string resource; any other code leaves
            // the field empty.
            if(record.side.equals("00")) {
               sideText.setText(2131690449);
            } else if(record.side.equals("01")) {
               sideText.setText(2131690450);
            } else if(record.side.equals("02")) {
               sideText.setText(2131690451);
            } else {
               sideText.setText("");
            }

            TextView costText = this.detailHolder.costText;
            String costLabel = AppUtils.lookupName((byte)1, record.currency);
            double cost = record.cost;
            // Amounts are stored scaled by one million: a cost of 12345670000 is formatted as
            // 12345.67, prefixed by the currency's lookup name and a space. Market value and
            // profit below follow the same pattern.
            TextHelper.joinAndSet(costLabel, " ", AppUtils.formatAmount((byte)1, record.currency, cost / 1E06), costText);
            TextView marketValueText = this.detailHolder.marketValueText;
            double marketValue = record.marketValue;
            String marketValueAmount = AppUtils.formatAmount((byte)1, record.currency, marketValue / 1E06);
            TextHelper.joinAndSet(AppUtils.lookupName((byte)1, record.currency), " ", marketValueAmount, marketValueText);
            TextView profitText = this.detailHolder.profitText;
            String profitLabel = AppUtils.lookupName((byte)1, record.currency);
            double profit = record.profit;
            TextHelper.joinAndSet(profitLabel, " ", AppUtils.formatAmount((byte)1, record.currency, profit / 1E06), profitText);
            TextView typeText = this.detailHolder.typeText;
            // Kind 03 shows a fixed string, and kind 05 a fixed prefix plus kindName. Any other
            // kind shows kindLabel, a space and kindName.
            if(record.kind.equals("03")) {
               typeText.setText(context.activity.getString(2131691403));
            } else if(record.kind.equals("05")) {
               StringBuilder typeBuilder = new StringBuilder();
               TextHelper.appendString(context.activity, 2131690652, typeBuilder, " ");
               TextHelper.appendAndSet(typeBuilder, record.kindName, typeText);
            } else {
               TextHelper.appendAndSet(new StringBuilder().append(record.kindLabel).append(" "), record.kindName, typeText);
            }

            TextView rateText = this.detailHolder.rateText;
            // The rate is shown only together with its date, which goes in parentheses on a second
            // line. With no date, the field shows a dash.
            if(!record.rateDate.isEmpty()) {
               TextHelper.joinFourAndSet(AppUtils.formatRate(record.rate, record.rateDigits, 0), "\n(", record.rateDate.toString(), ")", rateText);
            } else {
               rateText.setText("-");
            }

            TextView amountText = this.detailHolder.amountText;
            NumberFormat amountFormat = NumberFormats.amountFormat;
            double amount = record.amount;
            // amount uses the same one-million scaling, formatted by the shared amountFormat.
            amountText.setText(amountFormat.format(amount / 1E06));
            TextView feeText = this.detailHolder.feeText;
            if(!record.feeDate.isEmpty()) {
               NumberFormat feeFormat = NumberFormats.feeFormat;
               double fee = record.fee;
               // The fee gets the one-million scaling and its date on a second line; it is shown
               // only when feeDate is non-empty.
               feeText.setText(feeFormat.format(fee / 1E06) + "\n(" + record.feeDate + ")");
            } else {
               feeText.setText("-");
            }

            TextView lotText = this.detailHolder.lotText;
            byte lot = record.lot;
            // lot is a byte read as unsigned, so a stored -56 displays as 200; 0 shows a dash.
            if(lot != 0) {
               lotText.setText(Integer.toString(lot & 0xff));
            } else {
               lotText.setText("-");
            }

            TextView noteText = this.detailHolder.noteText;
            if(!record.note.isEmpty()) {
               noteText.setText(record.note);
            } else {
               noteText.setText("-");
            }

            TextView memoText = this.detailHolder.memoText;
            if(!record.memo.isEmpty()) {
               memoText.setText(record.memo);
            } else {
               memoText.setText("-");
            }

            // Date and time of the record are joined with a single space.
            this.detailHolder.dateText.setText(record.dateTime.date.toString() + " " + record.dateTime.time.toString());
            this.detailHolder.remarkText.setText(record.remark);
            return;
         }
      }
   }

   @Override
   public final boolean handleEvent(BaseScreen sender, ActionCode event, Object payload) {
      return false;
   }

   @Override
   public final View createView() {
      BasePage screenContext = this.host;
      View root = LayoutInflater.from(screenContext.activity).inflate(2131493120, this.container, false);
      this.spinner = (Spinner)root.findViewById(2131297078);
      this.filterButton = (ImageButton)root.findViewById(2131296714);
      this.switchButton = (MyImageButton)root.findViewById(2131296711);
      this.toggleButton = (ImageButton)root.findViewById(2131296721);
      FrameLayout frame = (FrameLayout)root.findViewById(2131296756);
      this.titleView = (TextView)root.findViewById(2131297411);
      // filterText is set to the same TextView as titleView, so writes through either name land in
      // one view.
      this.filterText = this.titleView;
      this.searchPanel = (ViewGroup)root.findViewById(2131296759);
      this.detailPanel = (ViewGroup)root.findViewById(2131296767);
      this.listPanel = (ViewGroup)root.findViewById(2131296760);
      ArrayAdapter adapter = new ArrayAdapter(screenContext.activity, 17367048, AppUtils.getStockItemsStartingWith01());
      adapter.setDropDownViewResource(17367049);
      this.spinner.setAdapter(adapter);
      this.spinner.setOnItemSelectedListener(new ItemSelectedDispatcher(24, this));
      // Clicks on the filter, switch and toggle buttons share RowClickListener and are told apart
      // by 3, 4 and 5; the list header uses 2 and the detail header 1.
      this.filterButton.setOnClickListener(new RowClickListener(this, 3));
      this.switchButton.setPerformClickWhenEnableSwitch(true);
      this.switchButton.setOnClickListener(new RowClickListener(this, 4));
      this.toggleButton.setOnClickListener(new RowClickListener(this, 5));
      // The options list starts with the "all" entry, then the session's items in their order.
      OptionItem allItem = new OptionItem(screenContext.activity.getString(2131689504));
      this.items.add(allItem);
      ArrayList options = this.items;
      ArrayList sessionItems = AppState.getInstance().session.items;
      options.addAll(sessionItems);
      this.filterButton.setImageResource(2131231048);
      // Starts in list mode without scheduling a refresh. data is still null here, so the list
      // comes up empty.
      this.loaded = false;
      this.showList(false);
      return root;
   }

   @Override
   public final void refresh() {
      // Cancels a queued refreshAction and stops the session before dismissing any open date
      // picker; clearData does only the first two steps.
      this.handler.removeCallbacks(this.refreshAction);
      this.presenter.stop();
      android.app.AlertDialog current = this.dialog;
      if(current != null) {
         if(current.isShowing()) {
            this.dialog.dismiss();
         }
      }

   }

   @Override
   public final void onLoad() {
      this.scheduleRefresh12();
   }

   @Override
   public final void onStart() {
      // onClickAction is posted only while emptyHint is not loaded; otherwise starting the page
      // queues nothing.
      if(!this.emptyHint.loaded) {
         this.handler.post(this.onClickAction);
      }

   }

   @Override
   public final void clearData() {
      this.handler.removeCallbacks(this.refreshAction);
      this.presenter.stop();
   }

   @Override
   public final void onAttach() {
      // Drops the records and the page position, then blanks the list and every detail field.
      // Holders that were never built are skipped.
      this.data = null;
      this.selectedIndex = 0;
      ListViewHolder5 holder = this.listHolder;
      if(holder != null) {
         holder.listView.setBody((ArrayList)null);
      }

      DetailViews details = this.detailHolder;
      if(details != null) {
         details.statusText.setText("");
         details.codeText.setText("");
         details.nameText.setText("");
         details.quantityText.setText("");
         details.sideText.setText("");
         details.costText.setText("");
         details.marketValueText.setText("");
         details.profitText.setText("");
         details.rateText.setText("");
         details.amountText.setText("");
         details.feeText.setText("");
         details.lotText.setText("");
         details.noteText.setText("");
         details.memoText.setText("");
         details.dateText.setText("");
         details.remarkText.setText("");
         details.typeText.setText("");
         // Pagination goes to 0 of 0, matching selectedIndex 0.
         details.pagination.setPageInfo(0, 0);
      }

      // After the views are cleared, a queued refreshAction is removed and the session is stopped.
      this.handler.removeCallbacks(this.refreshAction);
      this.presenter.stop();
   }

   /** The name the account-result step (QuoteLoadTask 21) shows its records by (= bindData: showing the list again would ask again). */
   public final void refreshList(boolean resetPage) {
      bindData(resetPage);
   }


   public final void showList(boolean refreshNow) {
      // Hides the search and detail panels and shows the list (visibility 8 and 0). The switch is
      // turned off and the toggle button shown.
      this.searchPanel.setVisibility(8);
      this.detailPanel.setVisibility(8);
      this.listPanel.setVisibility(0);
      this.switchButton.setOn(false);
      this.toggleButton.setVisibility(0);
      // The list layout is inflated into listPanel only while the panel has no children. Later
      // calls just switch visibility and rebind only while firstLoad is still set.
      if(this.listPanel.getChildCount() == 0) {
         this.listHolder = new ListViewHolder5();
         BasePage screenContext = this.host;
         View root = LayoutInflater.from(screenContext.activity).inflate(2131493136, this.listPanel, true);
         this.listHolder.listView = (KGIListView)root.findViewById(2131296932);
         this.listHolder.titleView = (TextView)root.findViewById(2131297461);
         ListViewHolder5 holder = this.listHolder;
         Button button = (Button)root.findViewById(2131296373);
         holder.getClass();
         this.listHolder.listView.setOnActionListener(this.listener);
         this.listHolder.listView.setFreezeCount(1);
         this.listHolder.listView.setEnableUnselect(false);
         this.listHolder.listView.setEnableSelectTheSameItem(false);
         this.listHolder.listView.setEnableSort(false);
         this.listHolder.listView.setCellMargin(AppUtils.dpToPx(screenContext.activity, 1));
         this.listHolder.listView.setBuilder(this.rowBuilder);
         this.listHolder.listView.reloadHeader();
         // Pull-to-refresh is turned off for the list; only the detail scroll view gets a refresh
         // listener.
         this.listHolder.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
         this.listHolder.titleView.setOnClickListener(new RowClickListener(this, 2));
         this.bindData(true);
      } else if(this.firstLoad) {
         this.bindData(true);
      }

      this.firstLoad = false;
      // refreshNow also queues refreshAction through scheduleRefresh12.
      if(refreshNow) {
         this.scheduleRefresh12();
      }

   }

   /**
    * Switches to the detail panel. Like showList, it builds the panel once, binds from page 1 on
    * first build, and queues a refresh when refreshNow is set.
    */
   public static void showDetail(TransactionPage page, boolean refreshNow) {
      page.searchPanel.setVisibility(8);
      page.detailPanel.setVisibility(0);
      page.listPanel.setVisibility(8);
      page.switchButton.setOn(false);
      page.toggleButton.setVisibility(0);
      // The detail layout is inflated once; its holder shares the page's handler.
      if(page.detailPanel.getChildCount() == 0) {
         page.detailHolder = new DetailViews();
         page.detailHolder.handler = page.handler;
         BasePage screenContext = page.host;
         View root = LayoutInflater.from(screenContext.activity).inflate(2131493137, page.detailPanel, true);
         page.detailHolder.scrollView = (PullToRefreshScrollView)root.findViewById(2131297056);
         page.detailHolder.statusText = (TextView)root.findViewById(2131297769);
         page.detailHolder.codeText = (TextView)root.findViewById(2131297790);
         page.detailHolder.nameText = (TextView)root.findViewById(2131297821);
         page.detailHolder.quantityText = (TextView)root.findViewById(2131297837);
         page.detailHolder.sideText = (TextView)root.findViewById(2131297838);
         page.detailHolder.costText = (TextView)root.findViewById(2131297839);
         page.detailHolder.marketValueText = (TextView)root.findViewById(2131297842);
         page.detailHolder.profitText = (TextView)root.findViewById(2131297845);
         page.detailHolder.rateText = (TextView)root.findViewById(2131297848);
         page.detailHolder.amountText = (TextView)root.findViewById(2131297770);
         page.detailHolder.feeText = (TextView)root.findViewById(2131297773);
         page.detailHolder.lotText = (TextView)root.findViewById(2131297775);
         page.detailHolder.noteText = (TextView)root.findViewById(2131297776);
         page.detailHolder.memoText = (TextView)root.findViewById(2131297777);
         page.detailHolder.dateText = (TextView)root.findViewById(2131297780);
         page.detailHolder.remarkText = (TextView)root.findViewById(2131297781);
         page.detailHolder.typeText = (TextView)root.findViewById(2131297782);
         page.detailHolder.headerText = (TextView)root.findViewById(2131297461);
         page.detailHolder.pagination = (Pagination2)root.findViewById(2131296962);
         // Pull-to-refresh and page changes each get their own ViewListener for this page,
         // separate from the list's listener.
         page.detailHolder.scrollView.setOnRefreshListener(new ViewListener(page));
         page.detailHolder.headerText.setOnClickListener(new RowClickListener(page, 1));
         // The page number box is display only: 10sp text and disabled, so the page changes only
         // through the pagination control.
         EditText pageDisplay = page.detailHolder.pagination.getPageDisplay();
         pageDisplay.setTextSize(2, 10.0F);
         pageDisplay.setTextColor(-16777216);
         pageDisplay.setBackgroundColor(0);
         pageDisplay.setEnabled(false);
         page.detailHolder.pagination.setOnPageChangedListener(new ViewListener(page));
         page.bindData(true);
      } else if(page.firstLoad) {
         page.bindData(true);
      }

      // Clears firstLoad for both panels, since showList and showDetail share the flag.
      page.firstLoad = false;
      if(refreshNow) {
         page.scheduleRefresh12();
      }

   }



   public static boolean isListVisible(TransactionPage page) {
      boolean visible;
      // True only when the search panel is shown (visibility 0); list and detail modes both hide
      // it.
      if(page.searchPanel.getVisibility() == 0) {
         visible = true;
      } else {
         visible = false;
      }

      return visible;
   }

   /** isListVisible under the name the account listener calls: the search panel is up. */
   public static boolean isPanelVisible(TransactionPage page) {
      return isListVisible(page);
   }

   public static void showDatePicker(TransactionPage page, EditText field) {
      // An open picker is dismissed first, so dialog only ever tracks the newest one.
      android.app.AlertDialog current = page.dialog;
      if(current != null) {
         if(current.isShowing()) {
            page.dialog.dismiss();
         }
      }

      // The field's tag must be a CalendarDate; it supplies the date selected when the picker
      // opens.
      CalendarDate tag = (CalendarDate)field.getTag();
      Calendar selected = tag.toCalendar();
      Calendar latest = AppUtils.getAdjustedCalendar();
      Calendar earliest = (Calendar)latest.clone();
      // Calendar fields 1, 2 and 5 are year, month and day of month, so the earliest date is
      // January 1 of year 1, and latest is the upper bound.
      earliest.set(1, 1);
      earliest.set(2, 0);
      earliest.set(5, 1);
      BasePage screenContext = page.host;
      android.app.AlertDialog picker = (new AlertDialog.Builder(screenContext.activity)).create();
      MonthCalendarView calendarView = new MonthCalendarView(screenContext.activity);
      calendarView.setDateRange(earliest, latest, selected.getTime());
      calendarView.setOnDateSelectedListener(new DatePickerTextListener(picker, field, 12));
      picker.setView(calendarView, 0, 0, 0, 0);
      picker.show();
      // Stored so that refresh and the next showDatePicker call can dismiss it.
      page.dialog = picker;
   }
}
