/*
 * A screen that shows a loaded query result either as a paged one-record detail view or as a row
 * list, under an account spinner. createView inflates the root, fills the spinner, wires the
 * buttons and opens the detail panel; each of the two panels is inflated only the first time it is
 * shown. refreshContent reads queryResult, and uses the inflated flag to decide whether it fills
 * the list body or the detail fields for selectedIndex. setButtonsEnabled gates the delete button
 * on the selected record's side. Reloads are posted to the handler through refreshTask5, which
 * cancelPendingWork removes before cancelling both codecs.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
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

import app.codec.OptionItem;
import app.codec.RecordCodec;
import app.codec.ReportInfo;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.pages.BasePage;
import app.records.ClientRequestItem;
import refresh.PullMode;
import app.screen.ActionCode;
import app.developer.ui.ItemSelectedDispatcher;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.list.ActionClickListener2;
import app.list.MonthCalendarView;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.Pagination2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import app.codec.PacketCodec;
import app.codec.ListsByCount;

public class AccountQueryScreen extends BaseScreen {
  public final RecordCodec dateFormatter;
  public final PacketCodec numberHelper;
  public final ScreenRef pageHelper;
  /**
   * Task kind 0, which onStart posts only while pageHelper has not loaded; kind 1 is the reload
   * task that scheduleRefresh3 posts and cancelPendingWork removes.
   */
  public final ReloadTask showListTask;
  public final ReloadTask refreshTask5;
  public final DataListener actionListener;
  public final CellViewFactory rowBuilder;
  /**
   * Built with a null item, and always the first entry in spinnerItems.
   */
  public final AccountItem allAccountItem;
  public ImageButton refreshButton;
  public MyImageButton toggleButton;
  public ImageButton backButton;
  public ViewGroup emptyPanel;
  public ViewGroup detailPanel;
  public ViewGroup listPanel;
  public Spinner accountSpinner;
  /**
   * Null until showDetailPanel first inflates the detail panel; listHolder likewise stays null
   * until showListPanel runs.
   */
  public DetailHolder detailHolder;
  /** detailHolder under the name the paging tasks read (RequestTask 21/22). */
  public DetailHolder content;
  public ListViewHolder4 listHolder;
  public ProgressDialog progressDialog;
  public AlertDialog dialog;
  /**
   * Set true at the end of createView; refreshContent fills the list body only while this is
   * false, and the detail fields otherwise.
   */
  public boolean inflated;
  /**
   * Makes the first panel shown after creation re-render even if it was already inflated; either
   * show method clears it.
   */
  public boolean firstShow = true;
  /**
   * While null, refreshContent returns at once and leaves the views as they are.
   */
  public ListsByCount queryResult = null;
  public ReportInfo selectedRecord = null;
  /**
   * One-based page number into queryResult.records; 0 means no record is selected.
   */
  public int selectedIndex = 0;
  public final ArrayList spinnerItems = new ArrayList();
  public final QueryState listAdapter = new QueryState();
  public final ArrayList menuItems = new ArrayList();
  public TextView titleView;

  public AccountQueryScreen(BasePage context, ViewGroup parent, Object data) {
    super(context, parent, data);
    BasePage hostContext = this.host;
    this.dateFormatter = new RecordCodec(hostContext.activity, hostContext.pageId, 14);
    hostContext = this.host;
    this.numberHelper = new PacketCodec(hostContext.activity, hostContext.pageId, 4);
    this.pageHelper = new ScreenRef(this);
    this.showListTask = new ReloadTask(this, 0);
    this.refreshTask5 = new ReloadTask(this, 1);
    this.actionListener = new DataListener(this);
    this.rowBuilder = new CellViewFactory(this);
    this.allAccountItem = new AccountItem(this, null);
    this.view = createView();
  }

  public static boolean isPanelVisible(AccountQueryScreen screen) {
    // A visibility of 0 is View.VISIBLE.
    return screen.emptyPanel.getVisibility() == 0;
  }

  public static void showDatePicker(AccountQueryScreen screen, EditText editText) {
    // Any open dialog is closed first, so the field holds only the newest picker.
    if ((screen.dialog != null) && (screen.dialog.isShowing())) {
      screen.dialog.dismiss();
    }
    // The field's CalendarDate tag, if set, gives the initially selected day; otherwise the
    // adjusted current date is used.
    CalendarDate tag = (CalendarDate) editText.getTag();
    Calendar selected = tag != null ? tag.toCalendar() : AppUtils.getAdjustedCalendar();
    Calendar maxDate = AppUtils.getAdjustedCalendar();
    // Cloned so that setting the minimum leaves maxDate untouched. The three set calls use YEAR,
    // MONTH and DAY_OF_MONTH, which makes the lower bound January 1 of year 1.
    Calendar minDate = (Calendar) maxDate.clone();
    minDate.set(1, 1);
    minDate.set(2, 0);
    minDate.set(5, 1);
    AlertDialog pickerDialog = new AlertDialog.Builder(screen.host.activity).create();
    MonthCalendarView calendarView = new MonthCalendarView(screen.host.activity);
    calendarView.setDateRange(minDate, maxDate, selected.getTime());
    calendarView.setOnDateSelectedListener(new DatePickerTextListener(pickerDialog, editText, 16));
    pickerDialog.setView(calendarView, 0, 0, 0, 0);
    pickerDialog.show();
    screen.dialog = pickerDialog;
  }

  public static void showDeleteConfirm(AccountQueryScreen screen, ReportInfo reportInfo) {
    // The listener carries the record, so the positive choice acts on the record that was current
    // when the dialog opened.
    ActionClickListener2 listener = new ActionClickListener2(screen, reportInfo, 18);
    Context context = screen.host.activity;
    String message = context.getString(2131692689);
    AppUtils.showMessageDialog(context, message, 2131231004, context.getString(2131690095), context.getString(2131691852), listener, context.getString(2131689517), null, null);
  }

  /**
   * Hides the other two panels and shows the back button. On the first call it inflates the list
   * layout, freezes one column, turns off sorting, unselect and pull-to-refresh, then renders
   * queryResult into it.
   */
  public static void showListPanel(AccountQueryScreen screen, boolean reload) {
    screen.emptyPanel.setVisibility(View.GONE);
    screen.detailPanel.setVisibility(View.GONE);
    screen.listPanel.setVisibility(View.VISIBLE);
    screen.toggleButton.setOn(false);
    screen.backButton.setVisibility(View.VISIBLE);
    if (screen.listPanel.getChildCount() == 0) {
      screen.listHolder = new ListViewHolder4();
      View panelView = LayoutInflater.from(screen.host.activity).inflate(2131493171, screen.listPanel, true);
      screen.listHolder.list = ((KGIListView) panelView.findViewById(2131296932));
      screen.listHolder.title = ((TextView) panelView.findViewById(2131297461));
      screen.listHolder.button = ((Button) panelView.findViewById(2131296372));
      screen.listHolder.list.setOnActionListener(screen.actionListener);
      screen.listHolder.list.setFreezeCount(1);
      screen.listHolder.list.setEnableUnselect(false);
      screen.listHolder.list.setEnableSelectTheSameItem(false);
      screen.listHolder.list.setEnableSort(false);
      screen.listHolder.list.setCellMargin(AppUtils.dpToPx(screen.host.activity, 1));
      screen.listHolder.list.setBuilder(screen.rowBuilder);
      screen.listHolder.list.reloadHeader();
      screen.listHolder.list.getPullToRefreshListView().setMode(PullMode.DISABLED);
      screen.listHolder.title.setOnClickListener(new ClickRouter2(screen, 3));
      screen.listHolder.button.setOnClickListener(new ClickRouter2(screen, 4));
      screen.refreshContent(true);
    } else if (screen.firstShow) {
      screen.refreshContent(true);
    }
    screen.firstShow = false;
    // With reload set, a fresh load is queued after the cached data has been drawn.
    if (reload) {
      screen.scheduleRefresh3();
    }
  }

  public final void cancelPendingWork() {
    this.handler.removeCallbacks(this.refreshTask5);
    this.dateFormatter.cancel();
    this.numberHelper.cancel();
  }

  public final void scheduleRefresh3() {
    Handler mainHandler = this.handler;
    ReloadTask reloadTask = this.refreshTask5;
    // Removing before posting collapses repeated calls into a single pending run.
    mainHandler.removeCallbacks(reloadTask);
    mainHandler.post(reloadTask);
  }

  /**
   * The argument sets both buttons, but a selected record whose side is not 'Y' forces them off.
   * For example, side 'N' with enabled true gives disabled, side 'Y' gives enabled, and with no
   * selected record the argument applies as is.
   */
  public final void setButtonsEnabled(boolean enabled) {
    if (this.listHolder != null) {
      this.listHolder.button.setEnabled(enabled);
      if ((this.selectedRecord != null) && (enabled) && (this.selectedRecord.side != 'Y'))
        this.listHolder.button.setEnabled(false);
    }
    if (this.detailHolder != null) {
      this.detailHolder.deleteButton.setEnabled(enabled);
      if ((this.selectedRecord != null) && (enabled) && (this.selectedRecord.side != 'Y'))
        this.detailHolder.deleteButton.setEnabled(false);
    }
  }

  public final void refreshContent(boolean resetIndex) {
    String str;
    if (this.queryResult == null)
      return;
    // The selection is cleared and the buttons turned off first; they come back on only once a
    // record is actually shown below.
    this.selectedRecord = null;
    setButtonsEnabled(false);
    if (!this.inflated) {
      // List mode wraps each record in a RecordHolder row, keeping the result's order, and leaves
      // the detail fields alone.
      ArrayList rows = new ArrayList();
      Iterator iterator = this.queryResult.records.iterator();
      while (iterator.hasNext()) {
        ReportInfo record = (ReportInfo) iterator.next();
        RecordHolder holder = new RecordHolder();
        holder.record = record;
        rows.add(holder);
      }
      this.listHolder.list.setBody(rows);
      return;
    }
    // Every render starts at the top of the detail scroll view.
    this.detailHolder.scrollView.getRefreshableView().scrollTo(0, 0);
    // The detail view shows one record per page; index 0 means no record
    if (resetIndex)
      if (!this.queryResult.records.isEmpty()) {
        this.selectedIndex = 1;
      } else {
        this.selectedIndex = 0;
      }
    this.detailHolder.pagination.setPageInfo(this.queryResult.records.size(), this.selectedIndex);
    if (this.selectedIndex == 0) {
      return;
    }

    // Converts the one-based page number to the list position.
    ReportInfo reportInfo = (ReportInfo) this.queryResult.records.get(this.selectedIndex - 1);
    this.selectedRecord = reportInfo;
    setButtonsEnabled(true);
    TextView textView = this.detailHolder.branchView;
    // An empty branch or stock is shown as "--" instead of a blank.
    if (!reportInfo.branch.isEmpty()) {
      str = reportInfo.branch.toString();
    } else {
      str = "--";
    }
    textView.setText(str);
    textView = this.detailHolder.accountView;
    if (!reportInfo.stock.isEmpty()) {
      str = reportInfo.stock.toString();
    } else {
      str = "--";
    }
    textView.setText(str);
    this.detailHolder.dateView.setText("(" + reportInfo.dateCode + ")" + reportInfo.dateText);
    // The price is an integer scaled by 10^scale: for example, price 123450 with scale 2 gives
    // 1234.5 before grouping.
    this.detailHolder.amountView.setText(AppConfig.groupedOptionalEightDigitFormat.format((double) reportInfo.price / Math.pow(10.0, reportInfo.scale)));
    this.detailHolder.typeView.setText(reportInfo.unit);
    textView = this.detailHolder.quantityView;
    // Volume is held in millionths: 2500000 shows as 2.5, and 0 shows as an empty field.
    if (reportInfo.volume != 0L)
      str = AppConfig.groupedOptionalSixFourFormat.format((double) reportInfo.volume / (1E+06));
    else {
      str = "";
    }
    textView.setText(str);
    this.detailHolder.infoView1.setText(reportInfo.info1);
    this.detailHolder.infoView2.setText(reportInfo.info2);
    this.detailHolder.infoView3.setText(reportInfo.info3);
    this.detailHolder.codeView.setText(reportInfo.account.toString());
  }

  /**
   * This is the detail counterpart of showListPanel: it hides the other panels, inflates the
   * layout on first use, then renders and, with reload set, queues a load.
   */
  public final void showDetailPanel(boolean reload) {
    this.emptyPanel.setVisibility(View.GONE);
    this.detailPanel.setVisibility(View.VISIBLE);
    this.listPanel.setVisibility(View.GONE);
    this.toggleButton.setOn(false);
    this.backButton.setVisibility(View.VISIBLE);
    if (this.detailPanel.getChildCount() == 0) {
      this.detailHolder = new DetailHolder();
      this.content = this.detailHolder;
      View panelView = LayoutInflater.from(this.host.activity).inflate(2131493172, this.detailPanel, true);
      this.detailHolder.scrollView = ((PullToRefreshScrollView) panelView.findViewById(2131297056));
      this.detailHolder.branchView = ((TextView) panelView.findViewById(2131297769));
      this.detailHolder.accountView = ((TextView) panelView.findViewById(2131297790));
      this.detailHolder.dateView = ((TextView) panelView.findViewById(2131297821));
      this.detailHolder.amountView = ((TextView) panelView.findViewById(2131297837));
      this.detailHolder.typeView = ((TextView) panelView.findViewById(2131297838));
      this.detailHolder.quantityView = ((TextView) panelView.findViewById(2131297839));
      this.detailHolder.infoView1 = ((TextView) panelView.findViewById(2131297842));
      this.detailHolder.infoView2 = ((TextView) panelView.findViewById(2131297845));
      this.detailHolder.infoView3 = ((TextView) panelView.findViewById(2131297848));
      this.detailHolder.codeView = ((TextView) panelView.findViewById(2131297770));
      this.detailHolder.titleView = ((TextView) panelView.findViewById(2131297461));
      // A single Button serves as both deleteButton and actionButton.
      this.detailHolder.deleteButton = this.detailHolder.actionButton = ((Button) panelView.findViewById(2131296372));
      this.detailHolder.pagination = ((Pagination2) panelView.findViewById(2131296962));
      // Each of pull-to-refresh and page changes gets its own DataListener instance on this
      // screen.
      this.detailHolder.scrollView.setOnRefreshListener(new DataListener(this));
      this.detailHolder.titleView.setOnClickListener(new ClickRouter2(this, 1));
      this.detailHolder.deleteButton.setOnClickListener(new ClickRouter2(this, 2));
      EditText editText = this.detailHolder.pagination.getPageDisplay();
      // The page field only displays: it uses 10sp black text on a transparent background and is
      // disabled, so it cannot be typed into.
      editText.setTextSize(2, 10.0F);
      editText.setTextColor(-16777216);
      editText.setBackgroundColor(0);
      editText.setEnabled(false);
      this.detailHolder.pagination.setOnPageChangedListener(new DataListener(this));
      refreshContent(true);
    } else if (this.firstShow) {
      refreshContent(true);
    }
    this.firstShow = false;
    if (reload)
      scheduleRefresh3();
  }

  @Override
  public final View createView() {
    View root = LayoutInflater.from(this.host.activity).inflate(2131492893, this.container, false);
    this.accountSpinner = ((Spinner) root.findViewById(2131297078));
    this.refreshButton = ((ImageButton) root.findViewById(2131296714));
    this.toggleButton = ((MyImageButton) root.findViewById(2131296711));
    this.backButton = ((ImageButton) root.findViewById(2131296721));
    FrameLayout frameLayout = (FrameLayout) root.findViewById(2131296756);
    this.titleView = ((TextView) root.findViewById(2131297411));
    this.emptyPanel = ((ViewGroup) root.findViewById(2131296759));
    this.detailPanel = ((ViewGroup) root.findViewById(2131296767));
    this.listPanel = ((ViewGroup) root.findViewById(2131296760));
    // Spinner order is the all-accounts entry first, then one AccountItem for each item from
    // AppUtils.getStockItems in its returned order.
    Iterator iterator = AppUtils.getStockItems().iterator();
    ArrayList items = this.spinnerItems;
    items.add(this.allAccountItem);
    while (iterator.hasNext()) {
      ClientRequestItem item = (ClientRequestItem) iterator.next();
      items.add(new AccountItem(this, item));
    }
    ArrayAdapter adapter = new ArrayAdapter(this.host.activity, android.R.layout.simple_spinner_item, items);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.accountSpinner.setAdapter(adapter);
    this.accountSpinner.setOnItemSelectedListener(new ItemSelectedDispatcher(28, this));
    this.refreshButton.setOnClickListener(new ClickRouter2(this, 5));
    this.toggleButton.setPerformClickWhenEnableSwitch(true);
    this.toggleButton.setOnClickListener(new ClickRouter2(this, 6));
    this.backButton.setOnClickListener(new ClickRouter2(this, 7));
    // The menu list is one leading option followed by every option in the current session.
    OptionItem optionItem = new OptionItem(this.host.activity.getString(2131689504));
    this.menuItems.add(optionItem);
    this.menuItems.addAll(AppState.getInstance().session.options);
    this.refreshButton.setImageResource(2131231038);
    // Set before showDetailPanel so that its first render goes down the detail path.
    this.inflated = true;
    showDetailPanel(false);
    return root;
  }

  @Override
  public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
    return false;
  }

  @Override
  public final void refresh() {
    // Stops queued loads and the codecs, and closes any open picker or dialog.
    cancelPendingWork();
    if ((this.dialog != null) && (this.dialog.isShowing()))
      this.dialog.dismiss();
  }

  @Override
  public final void onAttach() {
    this.queryResult = null;
    this.selectedRecord = null;
    this.selectedIndex = 0;
    setButtonsEnabled(false);
    if (this.listHolder != null)
      this.listHolder.list.setBody(null);
    if (this.detailHolder != null) {
      this.detailHolder.branchView.setText("");
      this.detailHolder.accountView.setText("");
      this.detailHolder.dateView.setText("");
      this.detailHolder.amountView.setText("");
      this.detailHolder.typeView.setText("");
      this.detailHolder.quantityView.setText("");
      this.detailHolder.infoView1.setText("");
      this.detailHolder.infoView2.setText("");
      this.detailHolder.infoView3.setText("");
      this.detailHolder.codeView.setText("");
      this.detailHolder.pagination.setPageInfo(0, 0);
    }
    cancelPendingWork();
  }

  @Override
  public final void clearData() {
    cancelPendingWork();
  }

  @Override
  public final void onLoad() {
    scheduleRefresh3();
  }

  @Override
  public final void onStart() {
    // The list task is posted only while pageHelper reports that nothing is loaded.
    if (!this.pageHelper.loaded)
      this.handler.post(this.showListTask);
  }
}
