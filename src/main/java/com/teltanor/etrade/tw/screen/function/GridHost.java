/*
 * Runs a paged, sortable stock table on a host screen. The constructors find the table, the
 * pagination bar and the add button in the host's view, wire listener objects that call back into
 * the static helpers here, and leave the controls disabled. The mode set by the constructor
 * decides which request type, page listener, click listener and column set later methods use, so
 * each switch on mode must match the casts in its branch. handleEvent starts a new source: it
 * cancels outstanding work, rebuilds the header when the source type changes and loads page 1 into
 * a fresh PagedList. A loaded page is bound by bindBondList or bindStockList, which set the shared
 * row lists and quote map, attach a footer button on the last page of a type-1 source, select a
 * row and send detail requests; in mode 1, onResume keeps the selection in step with the chart
 * stock in AppState.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.Models.QuoteData;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import gms.certificates.IntBytes;
import com.teltanor.component.KGIListView;
import com.teltanor.component.Pagination2;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PageLoader;
import app.chart.util.PageListener;
import app.chart.util.PagedList;
import app.chart.util.SourcePager;
import app.screen.ClickHandler;
import app.screen.ActionCode;
import app.chart.render.FunctionLongClickListener;
import app.list.ListCell;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import refresh.PullMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;
import app.codec.ScreenSession;

/**
 * Most fields are public because the listener objects and static helpers read and write them
 * directly, and several are second names for one object: gridView and grid are listView,
 * actionButton is addButton, stockClickListener is clickListener, and cancelTask is primarySender.
 */
public final class GridHost extends BaseListScreen {
   public final KGIListView listView;
   public final Pagination2 pagination;
   public final ImageButton addButton;
   public final View.OnClickListener clickListener;
   public final View.OnLongClickListener longClickListener;
   /**
    * Both senders are built with the same type, page id and code. Detail requests go out through
    * primarySender, while reset cancels both and syncSelection cancels secondarySender when the
    * chart stock changes.
    */
   public final ScreenSession primarySender;
   public final ScreenSession secondarySender;
   /**
    * Built as GridAdapter2 in mode 0 and StockTableAdapter in mode 1; handleEvent and refreshPage
    * cast it back to their mode's type, so it must not be replaced with another listener type.
    */
   public final PageListener pageListener;
   // 0: list backed by ConfirmScreen requests, 1: list backed by PacketCodec requests
   public final int mode;
   /**
    * Maps each column id to its position in the mode's id array; for example ids {101, 205} give
    * 101 to 0 and 205 to 1. It is rebuilt from scratch on each header rebuild, so a duplicate id
    * keeps its last position.
    */
   public HashMap columnIndex;
   /**
    * Replaced on each handleEvent and refreshPage after the old loader is cancelled. The binders
    * compare its currentPage with totalPages to find the last page, and showStockMenu reuses it as
    * the argument for the stock screens.
    */
   public PagedList currentList;
   /**
    * Null until the first handleEvent. The binders, both menus, isFavoriteSource and the
    * MyFavoriteStockChanged branch of handleAction dereference it, so they must run after a source
    * has been bound. Type 1 switches on the M button, the footer row and the longer menus.
    */
   public CopyItem copyItem;
   /**
    * Replaced with an empty map on every bind, so quotes from a previous page are not carried over
    * to the new rows.
    */
   public HashMap quoteMap;
   /**
    * The binders point stocks and visibleStocks at the same list: the detail requests iterate
    * stocks, and the selection and menu lookups search visibleStocks.
    */
   public List stocks;
   public List visibleStocks;
   /**
    * The row the table keeps selected. Mode 1 copies it from the AppState chart cache together
    * with the AppState navigator. The binders insert it at the top of a page that lacks it, and
    * onStop clears it so the next resume treats the chart stock as new.
    */
   public OrderKey selectedStock = null;
   /**
    * Cleared at the start of every bind.
    */
   public OrderKey pendingStock;
   /**
    * The extra row under the last page of a type-1 source. reset and each bind remove it before
    * one can be added again, so at most one is attached to the list.
    */
   public ImageButton footerButton;
   // The screen this list belongs to (BaseListScreen.screen), under the name the static binders read.
   public final BaseScreen host;
   {
      this.host = (BaseScreen)this.screen;
   }

   // The same objects under the names StockTableAdapter (mode 1) reads and the quote reply
   // fills; the list binders re-point quotes and stockMap whenever they replace quoteMap.
   public HashMap<OrderKey, QuoteData> quotes = new HashMap<>();
   public HashMap stockMap = quotes;
   public final KGIListView gridView;
   public final ImageButton actionButton;
   public final View.OnClickListener stockClickListener;
   public final ScreenSession cancelTask;
   // The shown rows, the table and the current tab under the names the refresh tasks, the item
   // menu handler and the add-to-list callbacks read (set with visibleStocks, listView, copyItem).
   public List rows;
   public KGIListView grid;
   public CopyItem sourceHolder, listState;

   /**
    * context(), activity(), release() and createView() all return getActivity(); the rest of the
    * class uses them interchangeably.
    */
   public final Activity context() {
      return this.getActivity();
   }

   public final Activity activity() {
      return this.getActivity();
   }

   /**
    * Builds the mode-1 table. It uses PacketCodec senders, three separate StockTableAdapter
    * instances as page listener, action listener and cell builder, StockButtonListener clicks with
    * code 2 for cells and 0 for the add button, and the fund column set. hoster's view must
    * already be inflated, because each view found is used at once.
    */
   public GridHost(BaseScreen hoster) {
      super(hoster, 0);
      this.mode = 1;
      this.primarySender = new PacketCodec(this.release(), hoster.host.pageId, 18);
      this.secondarySender = new PacketCodec(this.release(), hoster.host.pageId, 18);
      this.pageListener = new StockTableAdapter(this);
      StockTableAdapter actionListener = new StockTableAdapter(this);
      StockTableAdapter cellBuilder = new StockTableAdapter(this);
      this.clickListener = new StockButtonListener(this, 2);
      this.longClickListener = new FunctionLongClickListener(3, this);
      View view = hoster.getView();
      // Both constructors look up the same four view ids.
      this.addButton = (ImageButton)view.findViewById(2131296315);
      this.pagination = (Pagination2)view.findViewById(2131296962);
      this.listView = (KGIListView)view.findViewById(2131296932);
      LinearLayout toolbar = (LinearLayout)view.findViewById(2131296887);
      this.buildCopyColumnIndex();
      // 0 is View.VISIBLE and 8 is View.GONE: the add button and the pagination bar show, and the
      // toolbar is removed from the layout.
      this.addButton.setVisibility(0);
      this.pagination.setVisibility(0);
      toolbar.setVisibility(8);
      // The pagination bar and the add button stay disabled until handleEvent gives them a source.
      // The + tag set here is the one handleEvent restores for sources other than type 1.
      this.pagination.setEnabled(false);
      this.pagination.setOnPageChangedListener(new StockTableAdapter(this));
      this.addButton.setImageResource(2131231011);
      this.addButton.setTag("+");
      this.addButton.setEnabled(false);
      this.addButton.setOnClickListener(new StockButtonListener(this, 0));
      // The body is emptied and the header cleared before reloadHeader turns the column index
      // built above into a new header.
      this.listView.setBody((List)null);
      this.listView.clearHeader();
      this.listView.setDrawHeaderBackground(true);
      this.listView.setOnActionListener(actionListener);
      this.listView.setFreezeCount(AppUtils.freezeCountFund);
      this.listView.setEnableUnselect(false);
      this.listView.setEnableSelectTheSameItem(false);
      this.listView.setEnableSort(true);
      // The 1 dp cell margin is converted to pixels for the current display density.
      this.listView.setCellMargin(AppUtils.dpToPx(this.createView(), 1));
      this.listView.setBuilder(cellBuilder);
      this.listView.reloadHeader();
      // Pull-to-refresh is turned off; pages change through the pagination bar's listener and
      // refreshPage.
      this.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
      this.listView.setOnAfterCompare(new MultiTypeCallback(1));
      this.gridView = this.listView;
      this.grid = this.listView;
      this.actionButton = this.addButton;
      this.stockClickListener = this.clickListener;
      this.cancelTask = this.primarySender;
      // A copy of the chart stock, with the AppState navigator set on it, becomes selectedStock.
      // The binders insert it at index 0 of any page that lacks it, so it shows on the first page
      // too.
      if (AppState.getInstance().chartCache != null) {
         this.selectedStock = AppState.getInstance().chartCache.clone();
         this.selectedStock.navigator = AppState.getInstance().navigator;
      }

   }

   /**
    * Builds the mode-0 table like the other constructor, but with ConfirmScreen senders,
    * GridAdapter2 listeners, ModeClickListener clicks, long-click code 2 and the column ids of
    * type 6. It presets no selectedStock and syncSelection does nothing in this mode, so the
    * binders select the first row unless selectedStock is set from outside.
    */
   public GridHost(StockPagerFragment controller) {
      super(controller, 0);
      this.mode = 0;
      this.primarySender = new ConfirmScreen(this.release(), controller.host.pageId, 12);
      this.secondarySender = new ConfirmScreen(this.release(), controller.host.pageId, 12);
      this.pageListener = new GridAdapter2(this);
      GridAdapter2 actionListener = new GridAdapter2(this);
      GridAdapter2 cellBuilder = new GridAdapter2(this);
      this.clickListener = new ModeClickListener(this, 2);
      this.longClickListener = new FunctionLongClickListener(2, this);
      View view = controller.getView();
      this.addButton = (ImageButton)view.findViewById(2131296315);
      this.pagination = (Pagination2)view.findViewById(2131296962);
      this.listView = (KGIListView)view.findViewById(2131296932);
      LinearLayout toolbar = (LinearLayout)view.findViewById(2131296887);
      this.buildColumnIndex();
      this.addButton.setVisibility(0);
      this.pagination.setVisibility(0);
      toolbar.setVisibility(8);
      this.pagination.setEnabled(false);
      this.pagination.setOnPageChangedListener(new GridAdapter2(this));
      this.addButton.setImageResource(2131231011);
      this.addButton.setTag("+");
      this.addButton.setEnabled(false);
      this.addButton.setOnClickListener(new ModeClickListener(this, 0));
      this.listView.setBody((List)null);
      this.listView.clearHeader();
      this.listView.setDrawHeaderBackground(true);
      this.listView.setOnActionListener(actionListener);
      // The freeze count comes from AppUtils.getDefaultDecimals for type 6, the same value
      // handleEvent and handleAction use when they rebuild this mode's header.
      this.listView.setFreezeCount(AppUtils.getDefaultDecimals((byte)6));
      this.listView.setEnableUnselect(false);
      this.listView.setEnableSelectTheSameItem(false);
      this.listView.setEnableSort(true);
      this.listView.setCellMargin(AppUtils.dpToPx(this.createView(), 1));
      this.listView.setBuilder(cellBuilder);
      this.listView.reloadHeader();
      this.listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
      this.listView.setOnAfterCompare(new MultiTypeCallback(0));
      this.gridView = this.listView;
      this.grid = this.listView;
      this.actionButton = this.addButton;
      this.stockClickListener = this.clickListener;
      this.cancelTask = this.primarySender;
      AppState.getInstance();

   }

   /**
    * Mode-0 column index. The id array is fetched again for each position, and handleEvent and
    * handleAction call this before reloadHeader so the new header and the index agree.
    */
   public void buildColumnIndex() {
      this.columnIndex = new HashMap();
      int length = AppUtils.getColumnIdsByType((byte)6).length;

      for(int i = 0; i < length; ++i) {
         this.columnIndex.put(AppUtils.getColumnIdsByType((byte)6)[i], i);
      }

   }

   /**
    * Mode-1 counterpart of buildColumnIndex, built over AppUtils.columnIdsFund.
    */
   public void buildCopyColumnIndex() {
      this.columnIndex = new HashMap();
      int length = AppUtils.columnIdsFund.length;

      for(int i = 0; i < length; ++i) {
         this.columnIndex.put(AppUtils.columnIdsFund[i], i);
      }

   }

   /**
    * Binds a loaded page in mode 1 only, because the cast of primarySender to PacketCodec requires
    * it. An empty or null list cancels the pending detail request instead of selecting a row.
    */
   public static void bindStockList(GridHost screen, List items) {
      BaseScreen host = screen.host;
      // The host is told OnStock with no data before any rows change.
      host.openScreen(host, ActionCode.OnStock, (Object)null);
      screen.pendingStock = null;
      // The old footer is removed first, so rebinding never stacks a second footer.
      if (screen.footerButton != null) {
         screen.listView.getListView().removeFooterView(screen.footerButton);
         screen.footerButton = null;
      }

      // The selected stock is put at index 0 when the page lacks it, found by OrderKey equality;
      // items must be a mutable list for this add.
      if (items != null && screen.selectedStock != null && !items.contains(screen.selectedStock)) {
         items.add(0, screen.selectedStock);
      }

      screen.stocks = items;
      screen.visibleStocks = items;
      screen.rows = items;
      // One new map is used under all three names, so writes through quotes or stockMap are seen
      // through quoteMap.
      screen.quoteMap = new HashMap();
      screen.quotes = screen.stockMap = screen.quoteMap;
      // The footer appears only on the last page of a type-1 source: with currentPage 3 and
      // totalPages 3 the check passes, with 2 of 3 it does not. The cast requires type-1 copy
      // items to carry a SourcePager, and the footer is added only while that group holds fewer
      // than 200 items.
      if (screen.copyItem.type == 1 && screen.currentList.currentPage >= screen.currentList.totalPages) {
         int size = ((SourcePager)screen.copyItem.source).source.items.size();
         boolean debugMode = AppConfig.debugMode;
         if (size < 200) {
            Activity activity = screen.createView();
            screen.footerButton = new ImageButton(activity);
            screen.footerButton.setImageResource(2131231011);
            screen.footerButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            screen.footerButton.setFocusable(false);
            screen.footerButton.setFocusableInTouchMode(false);
            ImageButton footer = screen.footerButton;
            Activity context = screen.createView();
            int firstColumn = AppUtils.columnIdsFund[0];
            // The footer is as wide as the first column for this source type, converted from dp,
            // and 40 dp high.
            footer.setLayoutParams(new AbsListView.LayoutParams(AppUtils.dpToPx(context, AppUtils.getColumnWidth(screen.copyItem.type, firstColumn)), AppUtils.dpToPx(screen.createView(), 40)));
            screen.footerButton.setOnClickListener(new StockButtonListener(screen, 1));
            // Added with isSelectable false, so the footer takes no part in row selection; its own
            // listener with code 1 handles taps.
            screen.listView.getListView().addFooterView(screen.footerButton, (Object)null, false);
         }
      }

      // The body is set after the footer change. An empty or null page then skips selection and
      // cancels the pending PacketCodec request.
      screen.listView.setBody(items);
      if (items != null && !items.isEmpty()) {
         // The selected stock's index is used, falling back to 0 when none is set or indexOf
         // returns -1. After the insertion above, a stock that was missing sits at 0.
         int position = 0;
         if (screen.selectedStock != null) {
            position = items.indexOf(screen.selectedStock);
         }

         KGIListView list = screen.listView;
         if (position < 0) {
            position = 0;
         }

         list.setSelectedItemPosition(position);
         // Two requests are sent: first for rows without a navigator, then for rows with one;
         // either is skipped when it has no rows.
         screen.loadPendingDetails(false);
         screen.loadPendingDetails(true);
      } else {
         ((PacketCodec)screen.primarySender).cancel();
      }

   }

   @Override
   public final void reset() {
      // Both branches cancel the two senders, remove the footer and cancel the page loader. They
      // differ only in the sender casts, which must match the type the constructor built.
      switch (this.mode) {
         case 0:
            ((ConfirmScreen)this.primarySender).cancel();
            ((ConfirmScreen)this.secondarySender).cancel();
            if (this.footerButton != null) {
               this.listView.getListView().removeFooterView(this.footerButton);
               this.footerButton = null;
            }

            if (this.currentList != null && this.currentList.loader != null) {
               this.currentList.loader.cancel();
            }

            return;
         default:
            ((PacketCodec)this.primarySender).cancel();
            ((PacketCodec)this.secondarySender).cancel();
            if (this.footerButton != null) {
               this.listView.getListView().removeFooterView(this.footerButton);
               this.footerButton = null;
            }

            if (this.currentList != null && this.currentList.loader != null) {
               this.currentList.loader.cancel();
            }

            return;
      }
   }

   /**
    * Binds a loaded page in mode 0 only, because the cast of primarySender to ConfirmScreen requires
    * it. An empty or null list cancels the pending detail request instead of selecting a row.
    */
   public static void bindBondList(GridHost screen, List items) {
      // Mode-0 version of bindStockList: it signals OnBond, sizes the footer from the type-6
      // column ids, gives the footer a ModeClickListener and sends details through fetchStockInfo.
      BaseScreen host = screen.host;
      host.openScreen(host, ActionCode.OnBond, (Object)null);
      screen.pendingStock = null;
      if (screen.footerButton != null) {
         screen.listView.getListView().removeFooterView(screen.footerButton);
         screen.footerButton = null;
      }

      // The mode-0 constructor leaves selectedStock null, so this insertion happens only when it
      // has been set from outside.
      if (items != null && screen.selectedStock != null && !items.contains(screen.selectedStock)) {
         items.add(0, screen.selectedStock);
      }

      screen.stocks = items;
      screen.visibleStocks = items;
      screen.rows = items;
      screen.quoteMap = new HashMap();
      screen.quotes = screen.stockMap = screen.quoteMap;
      // This applies the same last-page and fewer-than-200-items rule as bindStockList, with the
      // same SourcePager cast.
      if (screen.copyItem.type == 1 && screen.currentList.currentPage >= screen.currentList.totalPages) {
         int size = ((SourcePager)screen.copyItem.source).source.items.size();
         boolean debugMode = AppConfig.debugMode;
         if (size < 200) {
            Activity activity = screen.createView();
            screen.footerButton = new ImageButton(activity);
            screen.footerButton.setImageResource(2131231011);
            screen.footerButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            screen.footerButton.setFocusable(false);
            screen.footerButton.setFocusableInTouchMode(false);
            ImageButton footer = screen.footerButton;
            Activity context = screen.createView();
            int firstColumn = AppUtils.getColumnIdsByType((byte)6)[0];
            footer.setLayoutParams(new AbsListView.LayoutParams(AppUtils.dpToPx(context, AppUtils.getColumnWidth(screen.copyItem.type, firstColumn)), AppUtils.dpToPx(screen.createView(), 40)));
            screen.footerButton.setOnClickListener(new ModeClickListener(screen, 1));
            screen.listView.getListView().addFooterView(screen.footerButton, (Object)null, false);
         }
      }

      // As in bindStockList, an empty or null page cancels the pending ConfirmScreen request
      // instead of selecting a row.
      screen.listView.setBody(items);
      if (items != null && !items.isEmpty()) {
         int position = 0;
         if (screen.selectedStock != null) {
            position = items.indexOf(screen.selectedStock);
         }

         KGIListView list = screen.listView;
         if (position < 0) {
            position = 0;
         }

         list.setSelectedItemPosition(position);
         screen.fetchStockInfo(false);
         screen.fetchStockInfo(true);
      } else {
         ((ConfirmScreen)screen.primarySender).cancel();
      }

   }

   /**
    * Returns the type-6 ids whatever the mode; screen is not used.
    */
   public static int[] columnIds(GridHost screen) {
      return AppUtils.getColumnIdsByType((byte)6);
   }

   /**
    * Mode 0 only. Sends one ConfirmScreen request for the items that match withNavigator, and sends
    * nothing when none match. stocks must already be set by a bind.
    */
   public void fetchStockInfo(boolean withNavigator) {
      ArrayList selected = new ArrayList();
      Iterator iterator = this.stocks.iterator();

      while(iterator.hasNext()) {
         OrderKey item = (OrderKey)iterator.next();
         // Rows are split by whether they carry a navigator: for stocks [A with navigator, B, C],
         // false sends B and C and true sends A.
         if (withNavigator) {
            if (item.navigator != null) {
               selected.add(item);
            }
         } else if (item.navigator == null) {
            selected.add(item);
         }
      }

      if (!selected.isEmpty()) {
         byte[] request = ConfirmScreen.encodeCodes((OrderKey[])selected.toArray(new OrderKey[0]));
         // A new GridAdapter2 receives each reply, so two requests sent back to back each get
         // their own listener.
         GridAdapter2 listener = new GridAdapter2(this);
         ((ConfirmScreen)this.primarySender).send(request, listener);
      }

   }

   /**
    * Handles a tap on a table cell. A tap with no cell data returns false and changes nothing, so
    * the caller can treat it as unhandled; any other tap selects the tapped row and returns true.
    */
   public static boolean showStockMenu(GridHost screen, View view) {
      KGIListView list = screen.listView;
      ListCell cell = KGIListView.getCellInfo(view);
      if (cell != null && cell.data != null) {
         OrderKey item = (OrderKey)cell.data;
         // Column 0 opens an action menu; any other column opens the stock screens for the tapped
         // row.
         if (cell.column == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(screen.createView());
            // Markets for which isFundType or isSpecialFund is true are titled by name alone; the
            // others use code and name.
            String title = !AppUtils.isFundType(item.market) && !AppUtils.isSpecialFund(item.market) ? item.code + " " + item.name : item.name;
            builder.setTitle(screen.createView().getString(2131692308, new Object[]{title}));
            int[] itemIds;
            // Type-1 sources get six actions and others five. The id array is passed to
            // ClickHandler, so a chosen label's position maps back to its id.
            if (screen.copyItem.type == 1) {
               itemIds = new int[]{2131691812, 2131691805, 2131691809, 2131691813, 2131691811, 2131691810};
            } else {
               itemIds = new int[]{2131691812, 2131691805, 2131691813, 2131691811, 2131691810};
            }

            String[] labels = new String[itemIds.length];

            for(int i = 0; i < itemIds.length; ++i) {
               labels[i] = screen.createView().getString(itemIds[i]);
            }

            builder.setItems(labels, new ClickHandler(screen, itemIds, item, 9));
            builder.setNegativeButton(2131689517, null);
            builder.create().show();
         } else {
            // The shared PagedList is changed in place: its items become the visible rows and its
            // currentIndex the tapped row (0 if not found). The same object is then passed to both
            // OnStock and Open2601.
            int index = screen.visibleStocks.indexOf(item);
            if (index < 0) {
               index = 0;
            }

            PagedList quoteList = screen.currentList;
            quoteList.items = screen.visibleStocks;
            quoteList.currentIndex = index;
            BaseScreen host = screen.host;
            host.openScreen(host, ActionCode.OnStock, quoteList);
            host.openScreen(host, ActionCode.Open2601, screen.currentList);
         }

         list.setSelectedItemPosition(cell.position);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Handles a tap in the mode-1 table like showStockMenu. Column 0 shows two actions, the second
    * depending on the source type, and other columns only select the row.
    */
   public static boolean showFundMenu(GridHost screen, View view) {
      KGIListView list = screen.listView;
      ListCell cell = KGIListView.getCellInfo(view);
      if (cell != null && cell.data != null) {
         OrderKey item = (OrderKey)cell.data;
         if (cell.column == 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(screen.createView());
            builder.setTitle(screen.createView().getString(2131692308, new Object[]{item.name}));
            int[] itemIds;
            if (screen.copyItem.type == 1) {
               itemIds = new int[]{2131691808, 2131691807};
            } else {
               itemIds = new int[]{2131691808, 2131691806};
            }

            String[] labels = new String[itemIds.length];

            for(int i = 0; i < itemIds.length; ++i) {
               labels[i] = screen.createView().getString(itemIds[i]);
            }

            builder.setItems(labels, new ClickHandler(screen, itemIds, item, 8));
            builder.setNegativeButton(2131689517, null);
            builder.create().show();
         }

         list.setSelectedItemPosition(cell.position);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Mode 1 only. Sends one PacketCodec request for the items that match withNavigator, and sends
    * nothing when none match. stocks must already be set by a bind.
    */
   public void loadPendingDetails(boolean withNavigator) {
      ArrayList selected = new ArrayList();
      Iterator iterator = this.stocks.iterator();

      // The outer loop body runs once: it returns when no row matches, and otherwise after sending
      // one request.
      while(true) {
         while(iterator.hasNext()) {
            OrderKey item = (OrderKey)iterator.next();
            if (withNavigator) {
               if (item.navigator != null) {
                  selected.add(item);
               }
            } else if (item.navigator == null) {
               selected.add(item);
            }
         }

         if (selected.isEmpty()) {
            return;
         }

         OrderKey[] keys = (OrderKey[])selected.toArray(new OrderKey[0]);
         ByteArrayOutputStream stream = new ByteArrayOutputStream();

         // request body: item count, then per item its market byte and a 20-byte code field
         try {
            // The count comes first as IntBytes.toBytes(keys.length), then each item follows in
            // list order.
            AppUtils.writeBytes(stream, IntBytes.toBytes(keys.length));

            for(int i = 0; i < keys.length; ++i) {
               AppUtils.writeByte(stream, keys[i].market);
               // String.getBytes uses the platform default charset. The code is cut at 20 bytes or
               // zero-padded, so a 3-byte code is followed by 17 zero bytes.
               byte[] codeField = new byte[20];
               byte[] codeBytes = keys[i].code.getBytes();
               System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
               AppUtils.writeBytes(stream, codeField);
            }
         } catch (Exception ignored) {
            ;
         } finally {
            try {
               stream.close();
            } catch (Exception ignored) {
               ;
            }

         }

         // toByteArray still works after close, since closing a ByteArrayOutputStream has no
         // effect.
         byte[] request = stream.toByteArray();
         // Replies go to a new StockTableAdapter for this request.
         StockTableAdapter listener = new StockTableAdapter(this);
         ((PacketCodec)this.primarySender).send(request, listener);
         return;
      }
   }

   @Override
   public final void handleEvent(CopyItem item) {
      // Both branches take the same steps and differ only in the header builder, freeze count and
      // listener type.
      switch (this.mode) {
         case 0: {
            // reset first cancels the old requests and loader and removes the footer, before
            // copyItem changes.
            this.reset();
            // The header is rebuilt when there was no previous source or the source type changed;
            // a new source of the same type keeps the header.
            boolean typeChanged = this.copyItem == null || this.copyItem.type != item.type;
            this.copyItem = item;
            this.sourceHolder = this.listState = item;
            if (typeChanged) {
               this.listView.clearHeader();
               this.buildColumnIndex();
               this.listView.setFreezeCount(AppUtils.getDefaultDecimals((byte)6));
               this.listView.reloadHeader();
            }

            // Type 1 turns the add button into the enabled M button; other types restore the
            // disabled + button.
            if (item.type == 1) {
               this.addButton.setImageResource(2131231036);
               this.addButton.setTag("M");
               this.addButton.setEnabled(true);
            } else {
               this.addButton.setImageResource(2131231011);
               this.addButton.setTag("+");
               this.addButton.setEnabled(false);
            }

            if (this.currentList != null && this.currentList.loader != null) {
               this.currentList.loader.cancel();
            }

            // A fresh PagedList is made for the new source. Page 1 is loaded through the page
            // listener, unless the list already has items after construction, in which case they
            // go to onPageLoaded at once.
            this.currentList = new PagedList((ArrayList)null, -1, item.source, 0, 0);
            GridAdapter2 listener = (GridAdapter2)this.pageListener;
            List loaded = this.currentList.items;
            if (loaded == null) {
               this.currentList.loadPage(1, listener);
            } else {
               listener.onPageLoaded(this.currentList.currentPage, this.currentList.totalPages, loaded);
            }

            return;
         }
         default: {
            this.reset();
            boolean typeChanged = this.copyItem == null || this.copyItem.type != item.type;
            this.copyItem = item;
            this.sourceHolder = this.listState = item;
            if (typeChanged) {
               this.listView.clearHeader();
               // Mode 1 rebuilds with the fund column index and AppUtils.freezeCountFund instead.
               this.buildCopyColumnIndex();
               this.listView.setFreezeCount(AppUtils.freezeCountFund);
               this.listView.reloadHeader();
            }

            if (item.type == 1) {
               this.addButton.setImageResource(2131231036);
               this.addButton.setTag("M");
               this.addButton.setEnabled(true);
            } else {
               this.addButton.setImageResource(2131231011);
               this.addButton.setTag("+");
               this.addButton.setEnabled(false);
            }

            if (this.currentList != null && this.currentList.loader != null) {
               this.currentList.loader.cancel();
            }

            this.currentList = new PagedList((ArrayList)null, -1, item.source, 0, 0);
            StockTableAdapter listener = (StockTableAdapter)this.pageListener;
            List loaded = this.currentList.items;
            if (loaded == null) {
               this.currentList.loadPage(1, listener);
            } else {
               listener.onPageLoaded(this.currentList.currentPage, this.currentList.totalPages, loaded);
            }

            return;
         }
      }
   }

   /** The page came back: the list follows the chart's current stock again. */
   @Override
   public final void onResume() {
      this.syncSelection();
   }

   public final void syncSelection() {
      // Mode 0 does no work here beyond fetching the AppState instance; mode 1 acts only when the
      // AppState chart cache is set.
      switch (this.mode) {
         case 0:
            AppState.getInstance();
            return;
         default:
            if (AppState.getInstance().chartCache != null) {
               // With a null selectedStock, equals returns false for a non-null receiver, so the
               // first branch runs and sets the selection.
               boolean sameStock = AppState.getInstance().chartCache.equals(this.selectedStock);
               KGIListView list = this.listView;
               // For a different chart stock, the secondary request is cancelled, and the
               // previously selected row is redrawn with updateItem if it carries a navigator.
               if (!sameStock) {
                  ((PacketCodec)this.secondarySender).cancel();
                  OrderKey previous = this.selectedStock;
                  if (previous != null) {
                     int index = this.visibleStocks.indexOf(previous);
                     if (index >= 0) {
                        OrderKey item = (OrderKey)this.visibleStocks.get(index);
                        if (item.navigator != null) {
                           list.updateItem(item);
                        }
                     }
                  }

                  // The new selection is a copy of the chart stock with the AppState navigator. If
                  // the table lacks it, it is appended and a navigator detail request is sent.
                  this.selectedStock = AppState.getInstance().chartCache.clone();
                  this.selectedStock.navigator = AppState.getInstance().navigator;
                  if (this.selectedStock != null && this.visibleStocks != null) {
                     if (!this.visibleStocks.contains(this.selectedStock)) {
                        list.addItem(this.selectedStock);
                        this.loadPendingDetails(true);
                     }

                     // The row is selected and the inner list scrolled to position index + 1 with
                     // a top offset of 0.
                     int index = this.visibleStocks.indexOf(this.selectedStock);
                     if (index >= 0) {
                        list.setSelectedItemPosition(index);
                        list.innerListView.setSelectionFromTop(index + 1, 0);
                     }
                  }
               } else if (this.selectedStock.navigator != AppState.getInstance().navigator) {
                  this.selectedStock.navigator = AppState.getInstance().navigator;
                  int index = this.visibleStocks.indexOf(this.selectedStock);
                  if (index >= 0) {
                     list.setSelectedItemPosition(index);
                     list.innerListView.setSelectionFromTop(index + 1, 0);
                  }
               }
            }

            return;
      }
   }

   @Override
   public final void onStop() {
      // Both modes clear the selection, so the next syncSelection treats the chart stock as new.
      switch (this.mode) {
         case 0:
            this.selectedStock = null;
            return;
         default:
            this.selectedStock = null;
            return;
      }
   }

   @Override
   public final void clear() {
      // Sends both detail requests again for the current stocks; stocks must have been set by a
      // bind first.
      switch (this.mode) {
         case 0:
            this.fetchStockInfo(false);
            this.fetchStockInfo(true);
            return;
         default:
            this.loadPendingDetails(false);
            this.loadPendingDetails(true);
            return;
      }
   }

   @Override
   public final boolean handleAction(ActionCode event, Object data) {
      // WatchlistSettingChanged rebuilds the mode's header and rebinds the same stocks, returning
      // false. WatchlistCountChanged returns whether a source is bound. MyFavoriteStockChanged
      // returns true when data is the very group object behind the SourcePager source, compared by
      // reference.
      switch (this.mode) {
         case 0:
            if (event == ActionCode.WatchlistSettingChanged) {
               this.listView.setBody((List)null);
               this.listView.clearHeader();
               this.buildColumnIndex();
               this.listView.setFreezeCount(AppUtils.getDefaultDecimals((byte)6));
               this.listView.reloadHeader();
               this.listView.setBody(this.stocks);
               return false;
            } else if (event == ActionCode.WatchlistCountChanged) {
               return this.copyItem != null;
            } else if (event == ActionCode.MyFavoriteStockChanged) {
               PageLoader source = this.copyItem.source;
               return source instanceof SourcePager ? ((SourcePager)source).source == data : false;
            } else {
               return false;
            }
         default:
            if (event == ActionCode.WatchlistSettingChanged) {
               this.listView.setBody((List)null);
               this.listView.clearHeader();
               this.buildCopyColumnIndex();
               this.listView.setFreezeCount(AppUtils.freezeCountFund);
               this.listView.reloadHeader();
               this.listView.setBody(this.stocks);
               return false;
            } else if (event == ActionCode.WatchlistCountChanged) {
               return this.copyItem != null;
            } else if (event == ActionCode.MyFavoriteStockChanged) {
               PageLoader source = this.copyItem.source;
               return source instanceof SourcePager ? ((SourcePager)source).source == data : false;
            } else {
               return false;
            }
      }
   }

   /** refreshPage() under the name the list-edit callbacks call after a change. */
   public final void reloadGrid() {
      refreshPage();
   }

   public final void refreshPage() {
      // Reloads the current page of a SourcePager source, restoring the scroll position only when
      // the page number is unchanged. Other sources and an unbound screen are left as they are.
      switch (this.mode) {
         case 0:
            if (this.copyItem != null && this.copyItem.source instanceof SourcePager) {
               this.reset();
               CopyItem item = this.copyItem;
               KGIListView list = this.listView;
               // The scroll position is read before the reload; getChildAt(0) needs at least one
               // row on screen here.
               int firstVisiblePosition = list.getListView().getFirstVisiblePosition();
               int top = list.getListView().getChildAt(0).getTop();
               // Pages are counted at 20 items: 45 items give ceil(2.25) = 3 pages, so a current
               // page of 4 becomes 3. Page 0 becomes 1 when items exist and stays 0 for an empty
               // group.
               int pageCount = (int)Math.ceil((float)((SourcePager)item.source).source.items.size() / 20.0F);
               int currentPage = this.pagination.getCurrentPage();
               int page = Math.min(currentPage, pageCount);
               if (page <= 0 && pageCount > 0) {
                  page = 1;
               }

               if (this.currentList != null && this.currentList.loader != null) {
                  this.currentList.loader.cancel();
               }

               this.currentList = new PagedList((ArrayList)null, -1, item.source, 0, 0);
               this.currentList.loadPage(page, (GridAdapter2)this.pageListener);
               if (currentPage == page) {
                  list.getListView().setSelectionFromTop(firstVisiblePosition, top);
               }
            }

            return;
         default:
            // This branch takes the same steps as mode 0, loading through StockTableAdapter.
            if (this.copyItem != null && this.copyItem.source instanceof SourcePager) {
               this.reset();
               CopyItem item = this.copyItem;
               KGIListView list = this.listView;
               int firstVisiblePosition = list.getListView().getFirstVisiblePosition();
               int top = list.getListView().getChildAt(0).getTop();
               int pageCount = (int)Math.ceil((float)((SourcePager)item.source).source.items.size() / 20.0F);
               int currentPage = this.pagination.getCurrentPage();
               int page = Math.min(currentPage, pageCount);
               if (page <= 0 && pageCount > 0) {
                  page = 1;
               }

               if (this.currentList != null && this.currentList.loader != null) {
                  this.currentList.loader.cancel();
               }

               this.currentList = new PagedList((ArrayList)null, -1, item.source, 0, 0);
               this.currentList.loadPage(page, (StockTableAdapter)this.pageListener);
               if (currentPage == page) {
                  list.getListView().setSelectionFromTop(firstVisiblePosition, top);
               }
            }

            return;
      }
   }

   public static boolean isFavoriteSource(GridHost screen) {
      // True when the source is a SourcePager whose group is in AppState's connector groups, found
      // by equals; any other source gives false. copyItem must be set.
      PageLoader source = screen.copyItem.source;
      return source instanceof SourcePager ? AppState.getInstance().connector.groups.contains(((SourcePager)source).source) : false;
   }

   /** The owner Activity, used as the Context of the senders, dialogs and views built here. */
   public final Activity release() {
      return this.getActivity();
   }

   public final Activity createView() {
      return this.getActivity();
   }

   // The static helpers under the names the list's listeners call them by.
   public static int[] getColumnIds(GridHost screen) {
      return columnIds(screen);
   }

   /** A loaded page of the mode-0 list (GridAdapter2). */
   public static void applyItems(GridHost screen, List items) {
      bindBondList(screen, items);
   }

   /** A loaded page of the mode-1 list (its table adapter). */
   public static void applyTableItems(GridHost screen, List items) {
      bindStockList(screen, items);
   }

   /** Only a favourite group can be edited or ordered from. */
   public static boolean canOrder(GridHost screen) {
      return isFavoriteSource(screen);
   }

   /**
    * This runs the same test as canOrder.
    */
   public static boolean isEditable(GridHost screen) {
      return isFavoriteSource(screen);
   }

   /** A tap on a mode-0 cell (ModeClickListener). */
   public static boolean handleClick(GridHost screen, View view) {
      return showStockMenu(screen, view);
   }

   /** A tap on a mode-1 cell (StockButtonListener). */
   public static boolean onItemClick(GridHost screen, View view) {
      return showFundMenu(screen, view);
   }

   /**
    * A second name for handleClick.
    */
   public static boolean showCellMenu(GridHost screen, View view) {
      return showStockMenu(screen, view);
   }

   /**
    * A second name for onItemClick.
    */
   public static boolean showRowMenu(GridHost screen, View view) {
      return showFundMenu(screen, view);
   }

   // RecommendPage's names for the calls TickChartPage makes on its controller (both build it on
   // the same stock-list layout): bind a card, drop it, resume, pause and pass an event on.
   public final void bind(CopyItem item) {
      handleEvent(item);
   }

   /**
    * Cancels requests and removes the footer but keeps copyItem and the rows, so refreshPage or a
    * later bind still has a source.
    */
   public final void stop() {
      reset();
   }

   /**
    * Re-syncs the selection with the chart stock; it does not reload any page.
    */
   public final void reload() {
      onResume();
   }

   public final void pause() {
      onStop();
   }

   public final boolean onEvent(ActionCode event, Object data) {
      return handleAction(event, data);
   }
}
