/*
 * A single click listener serves many screens: the integer kind chosen at construction picks one
 * branch of onClick, and that branch casts the stored target to the one component type it works
 * on, so a kind paired with the wrong target throws ClassCastException on the first click. Most
 * branches only flip a flag, cycle an index or forward to a method on the target. The heavier
 * paths are the sortable headers, which cycle between descending, ascending and unsorted; the
 * order tabs, which show cached rows or send a market query; the fingerprint setting, which sends
 * a device-id request or clears stored keys; and adding a favorite group, which picks a free id
 * and order before sending an add request and opening the editor. Kinds above 28 fall into the
 * default branch, which reschedules a filter refresh.
 */
package app.list;

import app.autocomplete.QuoteCardView;
import app.autocomplete.StockDetailView;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.OrderListPanel;
import app.chart.util.PageLoadTask;
import app.codec.BinaryCodec;
import app.codec.WatchlistGroup;
import app.codec.RecordCodec2;
import app.codec.ScreenSession;
import app.core2.GridAdapter;
import app.dispatch.DialogHelper;
import model.OrderRequest;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.pages.BasePage;
import app.screen.ActionCode;
import app.ui.UiThread;
import text.StringUtil;
import gms.certificates.IntBytes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.teltanor.component.KGIListView;
import com.teltanor.component.KGIListViewH;
import com.teltanor.component.KGITabHost;
import com.teltanor.component.MoveSwitcher;
import com.teltanor.component.MyToggleButton;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.CellViewFactory;
import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.FilterPanel;
import com.teltanor.etrade.tw.screen.function.HeaderListPage;
import com.teltanor.etrade.tw.screen.function.IndexedFlag;
import com.teltanor.etrade.tw.screen.function.IndexedFlag2;
import com.teltanor.etrade.tw.screen.function.InfoPanelScreen;
import com.teltanor.etrade.tw.screen.function.ItemListAdapter7;
import com.teltanor.etrade.tw.screen.function.ItemState;
import com.teltanor.etrade.tw.screen.function.MiniChartCard;
import com.teltanor.etrade.tw.screen.function.OrderListScreen;
import com.teltanor.etrade.tw.screen.function.PageCallback2;
import com.teltanor.etrade.tw.screen.function.PivotView;
import com.teltanor.etrade.tw.screen.function.PortfolioDetailPage;
import com.teltanor.etrade.tw.screen.function.PortfolioDetailPage2;
import com.teltanor.etrade.tw.screen.function.PortfolioFunctionA;
import com.teltanor.etrade.tw.screen.function.QuoteDetailScreen;
import com.teltanor.etrade.tw.screen.function.QuotePanel;
import com.teltanor.etrade.tw.screen.function.RadioRow;
import com.teltanor.etrade.tw.screen.function.ReorderableFunctionScreen;
import com.teltanor.etrade.tw.screen.function.RowHolder;
import com.teltanor.etrade.tw.screen.function.RowViewHolder;
import com.teltanor.etrade.tw.screen.function.SectorAnalysisPage;
import com.teltanor.etrade.tw.screen.function.SectorAnalysisPage2;
import com.teltanor.etrade.tw.screen.function.SectorAnalysisPanel;
import com.teltanor.etrade.tw.screen.function.SettingCheckBoxItem;
import com.teltanor.etrade.tw.screen.function.StockChartScreen;
import com.teltanor.etrade.tw.screen.function.StockReportDetailView;
import com.teltanor.etrade.tw.screen.function.TabPage;
import com.teltanor.etrade.tw.screen.function.TickChartPage;
import com.teltanor.etrade.tw.screen.function.ViewHolder3;
import com.teltanor.etrade.tw.screen.function.WatchlistScreen;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the branch of onClick; it is never changed after construction.
     */
    public final int type;
    /**
     * The component the branch acts on, cast per kind (for example KGIListView for 0, FilterPanel
     * for the default).
     */
    public final Object target;
    /** target under the name the fingerprint reply (core2.GridAdapter type 3) reads: kind 6's SettingCheckBoxItem. */
    public final Object item;

    /**
     * Stores the kind and the target, and keeps the same object under item for the fingerprint
     * reply handler.
     */
    public ClickHandler(int i, Object obj) {
        this.type = i;
        this.target = obj;
        this.item = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // i starts at 2 because case 10 searches for a free group id from 2 upward, i3 is both the
        // selected tab index (case 2) and the running maximum total (case 10), and i4 stays -1
        // when no free id is found.
        int i = 2;
        int i3 = 0;
        int i4 = -1;
        Object obj = this.target;
        switch (this.type) {
            case 0:
                KGIListView kGIListView = (KGIListView) obj;
                // Ignores the click when the list has no adapter, sorting is off, or the header
                // cell is not a TextView, since the arrow is written into its text.
                if (kGIListView.adapter == null || !kGIListView.sortEnabled || !(view instanceof TextView)) {
                    return;
                }
                // The header cell's tag must be an Integer column index, or this cast fails.
                int intValue = ((Integer) view.getTag()).intValue();
                int i5 = 0;
                // Same column again advances the cycle: unsorted (0) to secondStyle, secondStyle
                // to firstStyle, anything else back to 0; a new column always starts at
                // secondStyle. Three clicks on one column give ▼, ▲, then no arrow.
                if (kGIListView.pressedIndex == intValue) {
                    i5 = kGIListView.headerIndex != 0 ? kGIListView.headerIndex != kGIListView.secondStyle ? 0 : kGIListView.firstStyle : kGIListView.secondStyle;
                } else {
                    i5 = kGIListView.secondStyle;
                }
                if (i5 != 0) {
                    // The comparator's flag is true unless the state is firstStyle, so it is true
                    // for secondStyle.
                    ColumnSortComparator columnSortComparator = new ColumnSortComparator(kGIListView, i5 != kGIListView.firstStyle, intValue);
                    // sortedItems is reset before every sort, so each sort starts from the reset
                    // list and state 0 simply leaves that list unsorted.
                    kGIListView.resetSortedItems();
                    Collections.sort(kGIListView.sortedItems, columnSortComparator);
                } else {
                    kGIListView.resetSortedItems();
                }
                // Strips both arrows from the previously marked header, so only one header ever
                // carries an arrow.
                if (kGIListView.sortIndicator != null) {
                    TextView textView = kGIListView.sortIndicator;
                    textView.setText(textView.getText().toString().replaceAll("▲", "").replaceAll("▼", ""));
                }
                TextView textView2 = (TextView) view;
                // Arrows are removed from the clicked text before the new one is added, so
                // repeated clicks never stack arrows.
                String replaceAll = textView2.getText().toString().replaceAll("▲", "").replaceAll("▼", "");
                String str = replaceAll;
                if (i5 == kGIListView.secondStyle) {
                    str = StringUtil.concat("▼", replaceAll);
                } else if (i5 == kGIListView.firstStyle) {
                    str = StringUtil.concat("▲", replaceAll);
                }
                textView2.setText(str);
                kGIListView.pressedIndex = intValue;
                kGIListView.headerIndex = i5;
                kGIListView.sortIndicator = (TextView) view;
                // Clears the selected row, since its position no longer matches after reordering.
                kGIListView.selectedPosition = -1;
                kGIListView.adapter.notifyDataSetChanged();
                // The optional listener gets the newly ordered list after the adapter has been
                // told to redraw.
                DataCallback dataCallback = kGIListView.actionListener;
                if (dataCallback != null) {
                    dataCallback.setItems(kGIListView.sortedItems);
                    return;
                }
                return;
            case 1:
                // Same sort cycle as case 0 for the horizontal list, with stateActive in place of
                // secondStyle and stateNormal in place of firstStyle, and without a listener
                // callback.
                KGIListViewH kGIListViewH = (KGIListViewH) obj;
                if (kGIListViewH.adapter == null || !kGIListViewH.sortEnabled || !(view instanceof TextView)) {
                    return;
                }
                int intValue2 = ((Integer) view.getTag()).intValue();
                int i6 = 0;
                if (kGIListViewH.lastPosition == intValue2) {
                    i6 = kGIListViewH.headerIndex != 0 ? kGIListViewH.headerIndex != kGIListViewH.stateActive ? 0 : kGIListViewH.stateNormal : kGIListViewH.stateActive;
                } else {
                    i6 = kGIListViewH.stateActive;
                }
                if (i6 != 0) {
                    SortComparator sortComparator = new SortComparator(kGIListViewH, i6 != kGIListViewH.stateNormal, intValue2);
                    // copyBody resets items before sorting, mirroring resetSortedItems in case 0.
                    kGIListViewH.copyBody();
                    Collections.sort(kGIListViewH.items, sortComparator);
                } else {
                    kGIListViewH.copyBody();
                }
                if (kGIListViewH.headerText != null) {
                    TextView textView3 = kGIListViewH.headerText;
                    textView3.setText(textView3.getText().toString().replaceAll("▲", "").replaceAll("▼", ""));
                }
                TextView textView4 = (TextView) view;
                String replaceAll2 = textView4.getText().toString().replaceAll("▲", "").replaceAll("▼", "");
                String str2 = replaceAll2;
                if (i6 == kGIListViewH.stateActive) {
                    str2 = StringUtil.concat("▼", replaceAll2);
                } else if (i6 == kGIListViewH.stateNormal) {
                    str2 = StringUtil.concat("▲", replaceAll2);
                }
                textView4.setText(str2);
                kGIListViewH.lastPosition = intValue2;
                kGIListViewH.headerIndex = i6;
                kGIListViewH.headerText = (TextView) view;
                // Clears the selected row because rows have moved.
                kGIListViewH.selectedIndex = -1;
                kGIListViewH.adapter.notifyDataSetChanged();
                return;
            case 2:
                // A tap on the tab that is already on does nothing, so the listener is not told
                // again.
                if (((MyToggleButton) view).isOn) {
                    return;
                }
                KGITabHost kGITabHost = (KGITabHost) obj;
                // Every child of the tab host must be a MyToggleButton; the clicked one is
                // switched on and its index kept, all others are switched off.
                int childCount = kGITabHost.getChildCount();
                for (int i7 = 0; i7 < childCount; i7++) {
                    MyToggleButton myToggleButton = (MyToggleButton) kGITabHost.getChildAt(i7);
                    if (view != myToggleButton) {
                        myToggleButton.setOnOff(false);
                    } else {
                        myToggleButton.setOnOff(true);
                        i3 = i7;
                    }
                }
                // If the clicked view is not one of the children, all tabs end off and index 0 is
                // reported.
                kGITabHost.selection = i3;
                IndexSelectListener indexSelectListener = kGITabHost.tabListener;
                if (indexSelectListener != null) {
                    kGITabHost.tabListener.onIndexSelected(i3);
                    return;
                }
                return;
            case 3:
                // Forwards the click to the switcher's listener, if one is set.
                PanelCallbacks panelCallbacks = ((MoveSwitcher) obj).actionListener;
                if (panelCallbacks != null) {
                    panelCallbacks.onShow();
                    return;
                }
                return;
            case 4:
                DialogHelper dialogHelper = (DialogHelper) obj;
                // Flips the checked state, then stores the input text with loggedIn true when on,
                // or an empty string with loggedIn false when off.
                dialogHelper.setChecked(!dialogHelper.checked);
                if (dialogHelper.checked) {
                    AppState.getInstance().lastMessage = ((EditText) dialogHelper.inputView).getText().toString();
                    AppState.getInstance().loggedIn = true;
                } else {
                    AppState.getInstance().lastMessage = "";
                    AppState.getInstance().loggedIn = false;
                }
                ((BaseScreen) dialogHelper.owner).host.screenManager.handleAction(ActionCode.PinCodeLockChanged, dialogHelper);
                return;
            case 5:
                OrderListPanel orderListPanel = (OrderListPanel) obj;
                // All four tab buttons are reset to the same background before the clicked one is
                // highlighted, so exactly one looks selected.
                orderListPanel.firstButton.setBackgroundResource(R.drawable.ico_short);
                ((Button) orderListPanel.tabAllButton).setBackgroundResource(R.drawable.ico_short);
                ((Button) orderListPanel.tabFirstButton).setBackgroundResource(R.drawable.ico_short);
                ((Button) orderListPanel.tabSecondButton).setBackgroundResource(R.drawable.ico_short);
                view.setBackgroundResource(R.drawable.items);
                // Maps the clicked button to a tab code: firstButton 1, tabAllButton 2,
                // tabFirstButton 3, any other view 4.
                int i8 = view == orderListPanel.firstButton ? 1 : view == ((Button) orderListPanel.tabAllButton) ? 2 : view == ((Button) orderListPanel.tabFirstButton) ? 3 : 4;
                // Tabs 1 and 2 read the cached items list and tabs 3 and 4 read pendingData; a
                // cached list is shown without a request.
                if ((i8 == 1 || i8 == 2) && orderListPanel.items != null) {
                    OrderListPanel.showList(orderListPanel, (byte) i8);
                    return;
                } else if ((i8 == 3 || i8 == 4) && (ArrayList) orderListPanel.pendingData != null) {
                    OrderListPanel.showList(orderListPanel, (byte) i8);
                    return;
                } else {
                    // With no cache the list is emptied first, then a "TW" query (tabs 1 and 2) or
                    // "US" query (tabs 3 and 4) is sent; the PageLoadTask carries this handler and
                    // the tab code for the reply.
                    orderListPanel.listView.setAdapter(null);
                    ((BinaryCodec) orderListPanel.dataLoader).send(BinaryCodec.buildQuery(i8 == 1 || i8 == 2 ? "TW" : "US", new String[0]), new PageLoadTask(this, (byte) i8, 0));
                    return;
                }
            case 6:
                boolean isChecked = ((CheckBox) view).isChecked();
                SettingCheckBoxItem settingCheckBoxItem = (SettingCheckBoxItem) obj;
                if (isChecked) {
                    // Turning the setting on is undone at once when the fingerprint check fails,
                    // so the box never stays checked without support.
                    if (!AppUtils.checkFingerprintAvailable(settingCheckBoxItem.context(), true)) {
                        settingCheckBoxItem.checkBox.setChecked(false);
                        return;
                    }
                    // The request object is kept on the item so it stays reachable while the reply
                    // is pending.
                    RecordCodec2 recordCodec2 = new RecordCodec2(settingCheckBoxItem.activity(), settingCheckBoxItem.screen.host.pageId, 15);
                    settingCheckBoxItem.screenshotBox = recordCodec2;
                    String androidId = AppUtils.getAndroidId(settingCheckBoxItem.context());
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    try {
                        // The payload is the Android ID's default-charset bytes in a zero-padded
                        // 36-byte field, cut at 36, then one 0 byte: a 16-character ID gives 16 ID
                        // bytes, 20 zeros and the trailing 0, 37 bytes in all.
                        byte[] bArr = new byte[36];
                        byte[] bytes = androidId.getBytes();
                        System.arraycopy(bytes, 0, bArr, 0, Math.min(bytes.length, 36));
                        AppUtils.writeBytes(byteArrayOutputStream, bArr);
                        AppUtils.writeByte(byteArrayOutputStream, 0);
                    } catch (Exception unused) {
                    } finally {
                        try {
                            byteArrayOutputStream.close();
                        } catch (Exception unused2) {
                        }
                    }
                    // The reply goes to a GridAdapter of kind 3 that holds this handler and the
                    // request.
                    recordCodec2.send(byteArrayOutputStream.toByteArray(), new GridAdapter(this, recordCodec2, 3));
                    return;
                } else {
                    // Turning the setting off removes both stored fingerprint keys from the
                    // private "Common" preferences; commit writes synchronously.
                    SharedPreferences.Editor edit = settingCheckBoxItem.context().getSharedPreferences("Common", 0).edit();
                    edit.remove("FingerprintData");
                    edit.remove("FingerprintAccount");
                    edit.commit();
                    return;
                }
            case 7:
                RadioRow radioRow = (RadioRow) obj;
                // Opens the 0601 start-screen setting when the screen's flag is set, otherwise the
                // 0001 one.
                if (radioRow.screen.isFlagSet()) {
                    radioRow.screen.openScreen(radioRow.screen, ActionCode.Open0601_StartScreen_Setting, null);
                    return;
                } else {
                    radioRow.screen.openScreen(radioRow.screen, ActionCode.Open0001_StartScreen_Setting, null);
                    return;
                }
            case 8:
                ((ReorderableFunctionScreen) obj).performAction();
                return;
            case 9:
                PortfolioFunctionA portfolioFunctionA = (PortfolioFunctionA) obj;
                // All three radios are cleared and the clicked one checked, so exactly one stays
                // on; the clicked view must be a RadioButton.
                portfolioFunctionA.unitRadio.setChecked(false);
                portfolioFunctionA.moneyRadio.setChecked(false);
                portfolioFunctionA.marketRadio.setChecked(false);
                ((RadioButton) view).setChecked(true);
                // Any view other than the money or market radio shows the unit description.
                int i9 = view == portfolioFunctionA.moneyRadio ? R.string.moneyDescription : view == portfolioFunctionA.marketRadio ? R.string.marketDescription : R.string.unitDescription;
                portfolioFunctionA.descriptionText.setText(i9);
                return;
            case 10:
                PageGroupList favoriteEditPage = (PageGroupList) obj;
                // The new group's name is the label's text, and an existing row with the same text
                // stops the add with an error dialog.
                String charSequence = favoriteEditPage.countLabel.getText().toString();
                Iterator<ItemState> it = favoriteEditPage.rows.iterator();
                while (it.hasNext()) {
                    if (it.next().text.equals(charSequence)) {
                        AppUtils.showErrorDialogById(favoriteEditPage.host.activity, R.string.favoriteDuplicate);
                        return;
                    }
                }
                // Rejects at 30 rows, matching the maximum of 30 the message shows.
                if (favoriteEditPage.rows.size() >= 30) {
                    Context context = favoriteEditPage.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(R.string.favoriteMaxHint, 30), null);
                    return;
                }
                WatchlistGroup favoriteTransport = new WatchlistGroup();
                favoriteTransport.kind = favoriteEditPage.rowState;
                favoriteTransport.name = charSequence;
                favoriteTransport.label = favoriteTransport.title = charSequence; // the names the rows, menus and headers show
                // bit set of the group ids already in use
                byte[] bArr2 = new byte[16];
                Iterator<ItemState> it2 = favoriteEditPage.rows.iterator();
                while (it2.hasNext()) {
                    // Each existing row's code is masked to 0..255 and its bit set, byte code/8,
                    // bit code%8; code 10 sets bit 2 of byte 1.
                    int i10 = 255 & it2.next().item.code;
                    bArr2[i10 / 8] = (byte) (bArr2[i10 / 8] | (1 << (i10 % 8)));
                }
                // Scans ids 2..127 for the first clear bit, so 0 and 1 are never handed out; with
                // codes 2, 3 and 5 in use the new id is 4.
                for (; i <= 127; i++) {
                    if (((1 << (i % 8)) & bArr2[i / 8]) == 0) {
                        i4 = i;
                        break;
                    }
                }
                favoriteTransport.code = (byte) i4;
                // When every id from 2 to 127 is taken, i4 stays -1, a toast is shown and nothing
                // is sent.
                if (i4 < 0) {
                    IntBytes.makeToast(favoriteEditPage.host.activity, "I am full", 0).show();
                    return;
                }
                Iterator<ItemState> it3 = favoriteEditPage.rows.iterator();
                while (it3.hasNext()) {
                    // The new group's total is one more than the largest existing total: totals 1,
                    // 4 and 2 give 5, and no rows gives 1.
                    i3 = Math.max(i3, it3.next().item.total);
                }
                favoriteTransport.total = i3 + 1;
                BasePage basePage = favoriteEditPage.host;
                ScreenSession screenSession = new RecordCodec2(basePage.activity, basePage.pageId, 16);
                // Sends an "A" request for the account with the new group; the UiThread callback
                // gets the page, the session and the group for the reply.
                screenSession.send(RecordCodec2.buildRequest(AppState.getInstance().accountId, "A", favoriteTransport, 1), new UiThread(favoriteEditPage, screenSession, favoriteTransport, 16, false));
                // The count, refresh flag and navigation are updated right after sending, without
                // waiting for the reply, so the editor opens on the new group at once.
                favoriteEditPage.updateCount(true);
                favoriteEditPage.needsRefresh = true;
                OrderRequest orderRequest = new OrderRequest(favoriteTransport.name, favoriteTransport);
                favoriteEditPage.navigate(favoriteEditPage, ActionCode.Open0004_EditStock, orderRequest, true);
                return;
            case 11:
                ViewHolder3 viewHolder3 = (ViewHolder3) obj;
                // Cases 11 to 13 flip the row's selected flag and rebind the same row, so the
                // checkbox shows the new state straight away.
                viewHolder3.data.selected = !viewHolder3.data.selected;
                ItemListAdapter7.bindOrderRow(viewHolder3);
                return;
            case 12:
                RowViewHolder rowViewHolder = (RowViewHolder) obj;
                rowViewHolder.owner.selected = !rowViewHolder.owner.selected;
                ItemListAdapter7.bindFundRow(rowViewHolder);
                return;
            case 13:
                RowHolder rowHolder = (RowHolder) obj;
                rowHolder.data.selected = !rowHolder.data.selected;
                ItemListAdapter7.bindStockRow(rowHolder);
                return;
            case 14:
                ((IndexedFlag) obj).flag = ((CheckBox) view).isChecked();
                return;
            case 15:
                ((IndexedFlag2) obj).flag = ((CheckBox) view).isChecked();
                return;
            case 16:
                ((AlertDialog) obj).dismiss();
                return;
            case 17:
                ((StockReportDetailView) obj).performAction();
                return;
            case 18:
                ((HeaderListPage) obj).performAction();
                return;
            case 19:
                WatchlistScreen watchlistScreen = (WatchlistScreen) obj;
                OrderKey stockInfo = watchlistScreen.selectedStock;
                // With no selected stock the click does nothing.
                if (stockInfo != null) {
                    AppUtils.showStockListDialog((BaseScreen) watchlistScreen.host, stockInfo);
                    return;
                }
                return;
            case 20:
                QuotePanel quotePanel = (QuotePanel) obj;
                // The current page decides the step: chart and quote-detail pages move to the next
                // category, other pages jump between the first and last.
                BaseScreen baseScreen = (BaseScreen) quotePanel.pageList.get(quotePanel.pageIndex);
                OrderKey[] stockInfoArr = quotePanel.categories;
                if ((baseScreen instanceof StockChartScreen) || (baseScreen instanceof QuoteDetailScreen)) {
                    i = quotePanel.mainIndex + 1;
                    quotePanel.mainIndex = i;
                } else {
                    // On other pages index 0 jumps to the last category and any other index jumps
                    // to 0; with 5 categories, 0 gives 4 and 3 gives 0.
                    i = quotePanel.mainIndex != 0 ? 0 : stockInfoArr.length - 1;
                    quotePanel.mainIndex = i;
                }
                // Wraps past the end, so with 5 categories a chart page at index 4 goes to 5 and
                // then back to 0.
                if (i >= stockInfoArr.length) {
                    quotePanel.mainIndex = 0;
                }
                quotePanel.reloadPages();
                return;
            case 21:
                TabPage tabPage = (TabPage) obj;
                // A view that is none of the three tabs gives -1, which clears the sub page and
                // adds no new one.
                int i13 = view == tabPage.tabOne ? 0 : view == tabPage.tabTwo ? 1 : view == tabPage.tabThree ? 2 : -1;
                // Only a change of tab rebuilds, so tapping the open tab keeps its page and data.
                if (i13 != tabPage.selectedTab) {
                    tabPage.selectedTab = i13;
                    // refresh is called on the old sub page and its views are removed before it is
                    // replaced, so only one sub page stays in the frame.
                    if (tabPage.subPage != null) {
                        tabPage.subPage.refresh();
                        tabPage.contentFrame.removeAllViews();
                        tabPage.subPage = null;
                    }
                    // All three tabs are reset to the same color, then the chosen one is
                    // recolored.
                    tabPage.tabOne.setTextColor(-9803158);
                    tabPage.tabTwo.setTextColor(-9803158);
                    tabPage.tabThree.setTextColor(-9803158);
                    if (i13 == 0) {
                        tabPage.tabOne.setTextColor(-13205526);
                        // Each tab builds a new sub page, adds its view and then calls onLoad, so
                        // the view is in the frame before loading starts.
                        tabPage.subPage = new SectorAnalysisPage(tabPage.host, tabPage.contentFrame, tabPage);
                        tabPage.contentFrame.addView(tabPage.subPage.getView());
                        tabPage.subPage.onLoad();
                        return;
                    } else if (i13 == 1) {
                        tabPage.tabTwo.setTextColor(-13205526);
                        tabPage.subPage = new SectorAnalysisPage2(tabPage.host, tabPage.contentFrame, tabPage);
                        tabPage.contentFrame.addView(tabPage.subPage.getView());
                        tabPage.subPage.onLoad();
                        return;
                    } else if (i13 == 2) {
                        tabPage.tabThree.setTextColor(-13205526);
                        tabPage.subPage = new SectorAnalysisPanel(tabPage.host, tabPage.contentFrame, tabPage);
                        tabPage.contentFrame.addView(tabPage.subPage.getView());
                        tabPage.subPage.onLoad();
                        return;
                    } else {
                        return;
                    }
                }
                return;
            case 22:
                MiniChartCard miniChartCard = (MiniChartCard) obj;
                // When a chart panel exists, the card's settings are applied to the owner of the
                // panel's target, then the button is hidden (GONE).
                if (miniChartCard.chartPanel != null) {
                    ((PageCallback2) miniChartCard.chartPanel.target).owner.applySettings(miniChartCard.chartSettings);
                    miniChartCard.actionButton.setVisibility(8);
                    return;
                }
                return;
            case 23:
                PivotView pivotView = (PivotView) obj;
                // Cycles the level 0, 1, 2, 0 and then redraws.
                int i14 = pivotView.level + 1;
                pivotView.level = i14;
                if (i14 > 2) {
                    pivotView.level = 0;
                }
                pivotView.refreshPivots();
                return;
            case 24:
                TickChartPage tickChartPage = (TickChartPage) obj;
                String str3 = (String) tickChartPage.modeButton.getTag();
                // The button's tag holds the mode: null or "0" is collapsed, so this click expands
                // it.
                if (str3 == null || str3.equals("0")) {
                    // Expanding marks the tag "1", shows the arrow-up icon, makes the container
                    // VISIBLE, builds pages and refreshes the current stock.
                    tickChartPage.modeButton.setTag("1");
                    tickChartPage.modeButton.setImageResource(R.drawable.quote_icon_arrow_up);
                    tickChartPage.container17.setVisibility(0);
                    tickChartPage.buildPages();
                    tickChartPage.refreshCurrentStock();
                    return;
                }
                // Collapsing hides the container (GONE), then releases each child view that exists
                // before all references are cleared.
                tickChartPage.modeButton.setTag("0");
                tickChartPage.modeButton.setImageResource(R.drawable.quote_icon_arrow_down);
                tickChartPage.container17.setVisibility(8);
                if (tickChartPage.bestFiveTick != null) {
                    tickChartPage.bestFiveTick.releaseRequests();
                }
                if (tickChartPage.miniChart != null) {
                    tickChartPage.miniChart.release();
                }
                if (tickChartPage.overallChart != null) {
                    tickChartPage.overallChart.release();
                }
                if (tickChartPage.chartPage != null) {
                    StockDetailView stockDetailView = tickChartPage.chartPage;
                    // Both quote views reset their request session and are marked not loaded.
                    if (stockDetailView.quoteRequester != null) {
                        stockDetailView.quoteRequester.resetSession();
                    }
                    stockDetailView.loaded = false;
                }
                if (tickChartPage.singleMiniChart != null) {
                    tickChartPage.singleMiniChart.release();
                }
                if (tickChartPage.detailChart != null) {
                    QuoteCardView quoteCardView = tickChartPage.detailChart;
                    if (quoteCardView.quoteRequester != null) {
                        quoteCardView.quoteRequester.resetSession();
                    }
                    quoteCardView.loaded = false;
                }
                tickChartPage.bestFiveTick = null;
                tickChartPage.miniChart = null;
                tickChartPage.overallChart = null;
                tickChartPage.chartPage = null;
                tickChartPage.singleMiniChart = null;
                tickChartPage.detailChart = null;
                // Detaching the adapter drops the pages, and mode is set to -1 after every
                // reference is cleared.
                tickChartPage.viewPager.setAdapter(null);
                tickChartPage.mode = -1;
                return;
            case 25:
                InfoPanelScreen infoPanelScreen = (InfoPanelScreen) obj;
                Context context2 = infoPanelScreen.host.activity;
                // The dialog's message view must be a TextView for the recolor to work.
                View view2 = AppUtils.showTitledDialog(context2, 0, null, context2.getString(R.string.quotePanelAnnounce), null).messageView;
                ((TextView) view2).setTextColor(-12171706);
                return;
            case 26:
                // The target is a cell factory whose source must be an OrderListScreen.
                OrderListScreen.reload((OrderListScreen) ((CellViewFactory) obj).source);
                return;
            case 27:
                ((PortfolioDetailPage) obj).performAction();
                return;
            case 28:
                ((PortfolioDetailPage2) obj).performAction();
                return;
            default:
                FilterPanel filterPanel = (FilterPanel) obj;
                // Any pending run of the refresh task is removed before posting, so repeated
                // clicks leave only one queued run from this path.
                filterPanel.handler.removeCallbacks(filterPanel.refreshTask23);
                filterPanel.handler.post(filterPanel.refreshTask23);
                return;
        }
    }

    /**
     * Stores the kind and target like the two-argument constructor, with the kind taken as the
     * last argument.
     */
    public ClickHandler(ResourceAdapter resourceAdapter, Object obj, int i) {
        this.type = i;
        this.target = obj;
        this.item = obj;
    }
}
