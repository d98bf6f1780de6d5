/*
 * Dispatches a click to one of several behaviours chosen by the integer kind fixed at
 * construction, while the three Object fields hold whatever toggle, list, adapter, view or screen
 * that behaviour casts them to. The behaviours include switching pages from a toggle, sending a
 * fixed-width request through a session, setting or clearing every check item in a list, keeping a
 * screen's checked count and select-all state in step with one checkbox, resetting spinners and
 * text, and showing a dialog of tick-stepped prices. Each kind expects particular runtime types in
 * its fields, and a mismatch fails with a ClassCastException on click.
 */
package app.list;

import app.autocomplete.DialogBuilder;
import app.chart.util.ActionTask;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.PageLoadTask;
import app.chart.util.ScreenAdapter;
import app.codec.ProductOrderInfo;
import app.codec.ScreenSession;
import app.core2.GridAdapter;
import app.dispatch.FingerprintTask;
import app.pages.BasePage;
import app.records.TypeIRecord;
import app.request.RequestParams;
import request.OrderRequest;
import app.screen.ActivityResultBridge;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.teltanor.component.MyToggleButton;
import com.teltanor.component.PageIndicator2;
import com.teltanor.etrade.tw.MainActivity;
import com.teltanor.etrade.tw.screen.function.CallbackContext;
import com.teltanor.etrade.tw.screen.function.CellViewFactory;
import com.teltanor.etrade.tw.screen.function.CheckOption;
import com.teltanor.etrade.tw.screen.function.CheckItemQ;
import com.teltanor.etrade.tw.screen.function.ClickActionListener3;
import com.teltanor.etrade.tw.screen.function.DeferredAction2;
import com.teltanor.etrade.tw.screen.function.DismissRemover;
import com.teltanor.etrade.tw.screen.function.EntrustScreen;
import com.teltanor.etrade.tw.screen.function.FingerprintLoginView;
import com.teltanor.etrade.tw.screen.function.FundFilterPage;
import com.teltanor.etrade.tw.screen.function.GroupedListScreen;
import com.teltanor.etrade.tw.screen.function.ItemClickHandler3;
import com.teltanor.etrade.tw.screen.function.ListPanelScreen;
import com.teltanor.etrade.tw.screen.function.NumericValue;
import com.teltanor.etrade.tw.screen.function.OrderGroup;
import com.teltanor.etrade.tw.screen.function.OrderListScreen;
import com.teltanor.etrade.tw.screen.function.OrderListScreen2;
import com.teltanor.etrade.tw.screen.function.PendingChange;
import com.teltanor.etrade.tw.screen.function.QuoteListAdapter;
import com.teltanor.etrade.tw.screen.function.SavedBondScreen;
import com.teltanor.etrade.tw.screen.function.SelectionKey;
import com.teltanor.etrade.tw.screen.function.SelectionState;
import com.teltanor.etrade.tw.screen.function.SettingsHolder;
import com.teltanor.etrade.tw.screen.function.StateHolder;
import com.teltanor.etrade.tw.screen.function.SummaryPanel;
import com.teltanor.etrade.tw.screen.function.SummaryPanel2;
import com.teltanor.etrade.tw.screen.function.ToolbarFunction;
import com.teltanor.etrade.tw.screen.function.TotalsPanel;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.TreeSet;

/**
 * One class serves every kind; only the constructor used and the order of its arguments decide
 * which object lands in which field.
 */
public final class ActionClickListener implements View.OnClickListener
{
	/**
	 * Kinds 0 to 12 have their own cases, and any other value runs the default page-switch branch.
	 */
	public final int kind;
	public final Object target;
	public final Object data;
	public final Object owner;
	
	/**
	 * Stores the view as target, the first spinner as data and the second as owner, so kind 2
	 * resets all three and kind 5 expects the view to be an EditText.
	 */
	public ActionClickListener(final View view, final Spinner firstSpinner, final Spinner secondSpinner, final int kind) {
        super();
        this.kind = kind;
        this.target = view;
        this.data = firstSpinner;
        this.owner = secondSpinner;
    }
	
	/**
	 * Unlike the spinner constructor, owner comes first here, and callers must pass the objects in
	 * the order the chosen kind reads them.
	 */
	public ActionClickListener(final Object owner, final Object target, final Object data, final int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.data = data;
    }
	
	@Override
	public final void onClick(final View view) {
        switch (kind) {
            default: {
                MyToggleButton myToggleButton = (MyToggleButton)target;
                // Clicking an already checked toggle does nothing; only an unchecked one switches
                // the page.
                if (myToggleButton.checked) {
                    break;
                }
                final ActivityResultBridge dataSource = ((ToolbarFunction)owner).dataSource;
                // Without a data source there is no activity to switch pages on, so the click is
                // ignored.
                if (dataSource == null) {
                    break;
                }
                int initial_STATE = MainActivity.INITIAL_STATE;
                final MainActivity activity = dataSource.activity;
                // When the activity is not ready the click is dropped rather than retried later.
                if (activity.isReady()) {
                    // move the page to the front of the recent list
                    final ArrayList recentPages = activity.recentPages;
                    final BasePage page = (BasePage)data;
                    // Removing before inserting keeps the page from appearing twice; if it was not
                    // in the list, remove does nothing and the page is simply added at index 0.
                    recentPages.remove(page);
                    recentPages.add(0, page);
                    activity.openPage(page);
                    activity.refreshLayout();
                    break;
                }
                break;
            }
            case 12: {
            	String search = ((EditText)this.target).getText().toString();
                // An empty entry returns before the progress view is shown or anything is sent.
                if (search.isEmpty()) {
                    break;
                }
                FingerprintTask task = (FingerprintTask)this.owner;
                ((FingerprintLoginView)task.loginView).showProgress();
                final FingerprintLoginView loginView = (FingerprintLoginView)task.loginView;
                final ScreenSession session = loginView.session;
                final String value = task.record.value;
                final boolean debugEnabled = AppConfig.debugEnabled;
                // The device's Android ID fills the last, 36-byte field of the request.
                final String androidId = AppUtils.getAndroidId(loginView.host.activity);
                final ByteArrayOutputStream printCallback = new ByteArrayOutputStream();
                // fixed-width fields, zero-padded or truncated
                try {
                    // The record value takes the first 14 bytes; a shorter value leaves the rest
                    // of the field zero and a longer one is cut, so each field keeps its width
                    // whatever the input length.
                    final byte[] newAnInt = new byte[14];
                    final byte[] bytes = value.getBytes();
                    System.arraycopy(bytes, 0, newAnInt, 0, Math.min(bytes.length, 14));
                    AppUtils.writeBytes(printCallback, newAnInt);
                    final byte[] newAnInt2 = new byte[10];
                    // For example, a 4-byte entry fills 4 of the 10 bytes and leaves 6 zero bytes,
                    // while a 12-byte entry loses its last 2 bytes.
                    final byte[] bytes2 = search.getBytes();
                    System.arraycopy(bytes2, 0, newAnInt2, 0, Math.min(bytes2.length, 10));
                    AppUtils.writeBytes(printCallback, newAnInt2);
                    final byte[] newAnInt3 = new byte[2];
                    // This two-byte field carries the text "26", the same number the
                    // CallbackContext below is created with.
                    final byte[] bytes3 = "26".getBytes();
                    System.arraycopy(bytes3, 0, newAnInt3, 0, Math.min(bytes3.length, 2));
                    AppUtils.writeBytes(printCallback, newAnInt3);
                    final byte[] newAnInt4 = new byte[36];
                    final byte[] bytes4 = androidId.getBytes();
                    System.arraycopy(bytes4, 0, newAnInt4, 0, Math.min(bytes4.length, 36));
                    AppUtils.writeBytes(printCallback, newAnInt4);
                }
                catch (Exception ex) {}
                finally {
                    // Closing a ByteArrayOutputStream does not discard its contents, so
                    // toByteArray below still returns what was written.
                    try {
                        printCallback.close();
                    }
                    catch (Exception ex2) {}
                }
                // The reply is routed through a CallbackContext holding this listener, and the
                // whole buffer is sent in one call.
                session.send(printCallback.toByteArray(), new CallbackContext(26, this));
                break;
            }
            case 11: {
                // The button's tag holds the value to apply next: true checks every option and
                // false clears them. It must be a Boolean, or unboxing fails.
                final boolean selected = (boolean)view.getTag();
                final ArrayList list = (ArrayList)target;
                for (int size = list.size(), index = 0; index < size; ++index) {
                    ((CheckOption)list.get(index)).checked = selected;
                }
                ((ScreenAdapter)data).notifyDataSetChanged();
                // Flipping the tag makes the next click do the opposite, and the label switches
                // between two string resources accordingly.
                view.setTag(Boolean.valueOf(!selected));
                ((Button)view).setText((CharSequence)((FundFilterPage)((ClickActionListener3)owner).holder).host.activity.getString((selected ? 2131689634 : 2131692307)));
                break;
            }
            case 10: {
                // Each click adds one to the screen's checked count when the box ends up checked
                // and subtracts one otherwise, so the count tracks the checked items only if every
                // click changes the box's state.
                final boolean checked = ((CheckBox)data).isChecked();
                final StateHolder stateHolder = (StateHolder)target;
                stateHolder.dirty = checked;
                final CellViewFactory cellViewFactory = (CellViewFactory)owner;
                final ListPanelScreen listPanelScreen = (ListPanelScreen)cellViewFactory.source;
                int delta;
                if (checked) {
                    delta = 1;
                }
                else {
                    delta = -1;
                }
                listPanelScreen.checkedCount += delta;
                final PageLoadTask selectAllTask = ((ListPanelScreen)cellViewFactory.source).selectAllTask;
                final ListPanelScreen taskScreen = (ListPanelScreen)selectAllTask.target;
                final int count = taskScreen.checkedCount;
                // True when no item or every item is checked; for example, with 5 items, counts 0
                // and 5 give true and 3 gives false.
                final boolean allOrNone = count == 0 || count == taskScreen.items.size();
                final ListPanelScreen screen = (ListPanelScreen)cellViewFactory.source;
                // a change of the select-all state refreshes every panel, otherwise only the item's own
                if (allOrNone && selectAllTask.state != 0) {
                    selectAllTask.state = 0;
                }
                else {
                    // The state becomes 0 on reaching all-or-none and 1 on leaving it, and only
                    // these transitions refresh every panel. Example with 5 items and state 0: a
                    // count going from 0 to 1 sets the state to 1 and refreshes all panels, while
                    // a later move from 1 to 2 refreshes just the item's own group panel.
                    if (allOrNone || selectAllTask.state == 1) {
                        final TotalsPanel totalsPanel = (TotalsPanel)screen.groupMap.get(stateHolder.value.groupKey);
                        // A group key missing from the map is skipped without refreshing anything.
                        if (totalsPanel != null) {
                            totalsPanel.refresh();
                        }
                        break;
                    }
                    selectAllTask.state = 1;
                }
                final ArrayList panels = screen.groups;
                for (int size = panels.size(), index = 0; index < size; ++index) {
                    ((TotalsPanel)panels.get(index)).refresh();
                }
                break;
            }
            case 9: {
                final boolean checked = ((CheckBox)data).isChecked();
                final PendingChange pendingChange = (PendingChange)target;
                pendingChange.changed = checked;
                final CellViewFactory cellViewFactory = (CellViewFactory)this.owner;
                final OrderListScreen2 source = (OrderListScreen2)cellViewFactory.source;
                int delta;
                if (checked) {
                    delta = 1;
                }
                else {
                    delta = -1;
                }
                source.loadedCount += delta;
                // Here updateState on the select-all task decides whether the selection state
                // changed; if it did, every panel refreshes, otherwise only the panel for the
                // item's market.
                final boolean stateChanged = ((OrderListScreen2)cellViewFactory.source).selectAllTask.updateState();
                final OrderListScreen2 screen = (OrderListScreen2)cellViewFactory.source;
                if (stateChanged) {
                    for (int size = screen.groups.size(), index = 0; index < size; ++index) {
                        ((SummaryPanel2)screen.groups.get(index)).refresh();
                    }
                }
                else {
                    final SummaryPanel2 summaryPanel2 = (SummaryPanel2)screen.groupsByKey.get(pendingChange.pending.market);
                    if (summaryPanel2 == null) {
                        break;
                    }
                    summaryPanel2.refresh();
                    break;
                }
                break;
            }
            case 8: {
                final boolean checked = ((CheckBox)data).isChecked();
                final SettingsHolder settingsHolder = (SettingsHolder)target;
                settingsHolder.modified = checked;
                final CellViewFactory cellViewFactory = (CellViewFactory)owner;
                final GroupedListScreen source = (GroupedListScreen)cellViewFactory.source;
                int delta;
                if (checked) {
                    delta = 1;
                }
                else {
                    delta = -1;
                }
                source.totalCount += delta;
                // Same bookkeeping as kind 10, with totalCount as the checked count and panels
                // looked up by product code.
                final PageLoadTask selectAllTask = ((GroupedListScreen)cellViewFactory.source).selectAllTask;
                final GroupedListScreen taskScreen = (GroupedListScreen)selectAllTask.target;
                final int count = taskScreen.totalCount;
                final boolean allOrNone = count == 0 || count == taskScreen.items.size();
                final GroupedListScreen screen = (GroupedListScreen)cellViewFactory.source;
                if (allOrNone && selectAllTask.state != 0) {
                    selectAllTask.state = 0;
                }
                else {
                    if (allOrNone || selectAllTask.state == 1) {
                        final SummaryPanel summaryPanel = (SummaryPanel)screen.groupMap.get(settingsHolder.settings.productCode);
                        if (summaryPanel != null) {
                            summaryPanel.refresh();
                        }
                        break;
                    }
                    selectAllTask.state = 1;
                }
                final ArrayList panels = screen.groups;
                for (int size = panels.size(), index = 0; index < size; ++index) {
                    ((SummaryPanel)panels.get(index)).refresh();
                }
                break;
            }
            case 7: {
                final boolean checked = ((CheckBox)data).isChecked();
                final SelectionState selectionState = (SelectionState)target;
                selectionState.changed = checked;
                final CellViewFactory cellViewFactory = (CellViewFactory)owner;
                final OrderListScreen source = (OrderListScreen)cellViewFactory.source;
                int delta;
                if (checked) {
                    delta = 1;
                }
                else {
                    delta = -1;
                }
                source.checkedCount += delta;
                // Same bookkeeping again, with panels keyed by the item's currency.
                final PageLoadTask selectAllTask = ((OrderListScreen)cellViewFactory.source).selectAllTask;
                final OrderListScreen taskScreen = (OrderListScreen)selectAllTask.target;
                final int count = taskScreen.checkedCount;
                final boolean allOrNone = count == 0 || count == taskScreen.items.size();
                final OrderListScreen screen = (OrderListScreen)cellViewFactory.source;
                if (allOrNone && selectAllTask.state != 0) {
                    selectAllTask.state = 0;
                }
                else {
                    if (allOrNone || selectAllTask.state == 1) {
                        final OrderGroup orderGroup = (OrderGroup)screen.groupMap.get(selectionState.value.currency);
                        if (orderGroup != null) {
                            orderGroup.refresh();
                        }
                        break;
                    }
                    selectAllTask.state = 1;
                }
                final ArrayList groups = screen.groups;
                for (int size = groups.size(), index = 0; index < size; ++index) {
                    ((OrderGroup)groups.get(index)).refresh();
                }
                break;
            }
            case 6: {
                // Works like kind 11, but over CheckItemQ entries and with a SavedBondScreen as
                // the host for the label text.
                final boolean selected = (boolean)view.getTag();
                final ArrayList list = (ArrayList)target;
                for (int size = list.size(), index = 0; index < size; ++index) {
                    ((CheckItemQ)list.get(index)).checked = selected;
                }
                ((ScreenAdapter)data).notifyDataSetChanged();
                view.setTag(Boolean.valueOf(!selected));
                ((Button)view).setText((CharSequence)((SavedBondScreen)((ClickActionListener3)owner).holder).host.activity.getString((selected ? 2131689634 : 2131692307)));
                break;
            }
            case 5:
                ((EditText)target).setText((CharSequence)"");
                ((EditText)target).setTag((Object)null);
                ((Spinner)data).setSelection(0);
                ((Spinner)owner).setSelection(0);
                break;
            case 4: {
                final boolean checked = ((CheckBox)data).isChecked();
                ((SelectionKey)target).checked = checked;
                final Object source = ((GridAdapter)owner).source;
                break;
            }
            case 3: {
                // Builds a dialog listing selectable prices for the draft order, centred on the
                // last price, or on the reference price when the last price is 0.
                final EntrustScreen entrustScreen = (EntrustScreen)owner;
                final RequestParams requestParams = (RequestParams)target;
                final ProductOrderInfo productOrderInfo = ((OrderRequest)requestParams).draft;
                final BasePage host = entrustScreen.host;
                final View inflate = LayoutInflater.from(host.activity).inflate(2131492977, null);
                final ListView listView = (ListView)inflate.findViewById(2131296932);
                final Button button = (Button)inflate.findViewById(2131296364);
                final int lastPrice = productOrderInfo.lastPrice;
                final double basePrice = AppUtils.decodePrice((lastPrice != 0) ? lastPrice : productOrderInfo.refPrice, productOrderInfo.decimals);
                // The TreeSet drops prices that compare equal and keeps the rest sorted by
                // NumericValue's ordering, which is the order the list shows.
                final TreeSet set = new TreeSet();
                final int upperLimit = productOrderInfo.upperLimit;
                // A zero upper or lower limit is treated as having no limits at all.
                if (upperLimit == 0 || productOrderInfo.lowerLimit == 0) {
                    // without limits, list up to 200 ticks above and below the price
                    set.add(new NumericValue(basePrice, productOrderInfo.decimals, productOrderInfo.format));
                    double price = basePrice;
                    // Each step asks adjustPriceUp for the next tick from the previous price and
                    // rounds it to the draft's decimals, giving up to 200 prices above the base.
                    for (int step = 0; step < 200; ++step) {
                        price = AppUtils.roundToDecimals(AppUtils.adjustPriceUp(productOrderInfo.market, productOrderInfo.category, price, 0, 0, 0, productOrderInfo.decimals), productOrderInfo.decimals);
                        set.add(new NumericValue(price, productOrderInfo.decimals, productOrderInfo.format));
                    }
                    double lowerPrice = basePrice;
                    for (int step = 0; step < 200; ++step) {
                        lowerPrice = AppUtils.roundToDecimals(AppUtils.adjustPriceDown(productOrderInfo.market, productOrderInfo.category, lowerPrice, 0, 0, 0, productOrderInfo.decimals), productOrderInfo.decimals);
                        // Stepping down stops at the first non-positive price, so fewer than 200
                        // lower prices may be listed.
                        if (lowerPrice <= 0.0) {
                            break;
                        }
                        set.add(new NumericValue(lowerPrice, productOrderInfo.decimals, productOrderInfo.format));
                    }
                }
                else {
                    // list every tick from the lower to the upper limit
                    final double upperPrice = AppUtils.decodePrice(upperLimit, productOrderInfo.decimals);
                    double price = AppUtils.decodePrice(productOrderInfo.lowerLimit, productOrderInfo.decimals);
                    set.add(new NumericValue(price, productOrderInfo.decimals, productOrderInfo.format));
                    // The last price added is the first one not below the upper limit.
                    while (price < upperPrice) {
                        price = AppUtils.roundToDecimals(AppUtils.adjustPriceUp(productOrderInfo.market, productOrderInfo.category, price, 0, productOrderInfo.upperLimit, productOrderInfo.lowerLimit, productOrderInfo.decimals), productOrderInfo.decimals);
                        set.add(new NumericValue(price, productOrderInfo.decimals, productOrderInfo.format));
                    }
                }
                final ArrayList prices = new ArrayList();
                prices.addAll(set);
                final QuoteListAdapter adapter = new QuoteListAdapter(entrustScreen, productOrderInfo, prices);
                listView.setAdapter(adapter);
                // The adapter is wrapped as task 27 and added to the request's pending tasks; the
                // same task and request go to the dismiss listener set below.
                final ActionTask actionTask = new ActionTask(27, adapter);
                requestParams.pendingTasks.add(actionTask);
                final AlertDialog create = new AlertDialog.Builder(host.activity).create();
                create.setView(inflate, 0, 0, 0, 0);
                create.show();
                // The dialog is 150 dp wide, and its height value -2 is WRAP_CONTENT.
                create.getWindow().setLayout(AppUtils.dpToPx(host.activity, 150), -2);
                // Finding the base price relies on NumericValue equality agreeing with the set's
                // ordering; if the price is not listed, no scroll is posted.
                final int index = prices.indexOf(new NumericValue(basePrice, productOrderInfo.decimals, productOrderInfo.format));
                if (index != -1) {
                    // Posting runs the positioning later on the UI thread instead of during this
                    // click.
                    listView.post(new DeferredAction2(entrustScreen, listView, index));
                }
                // Picking a price targets the EditText held in data, and the dialog and kind 6 are
                // passed along with it.
                listView.setOnItemClickListener(new ItemClickHandler3((EditText)data, create, 6));
                button.setOnClickListener(new ClickHandler(16, create));
                create.setOnDismissListener(new DismissRemover(requestParams, actionTask));
                break;
            }
            case 2:
                ((Spinner)target).setSelection(0);
                ((Spinner)data).setSelection(0);
                ((Spinner)owner).setSelection(0);
                break;
            case 1: {
                final DialogBuilder dialogBuilder = (DialogBuilder)owner;
            	CompoundButton radioButton = (RadioButton)target;
                // The two radio buttons act as one group. Clicking target unchecks data, sets
                // input kind 1 and clears the recode flag; any other click unchecks target, sets
                // kind 3 and sets the flag. Both paths clear the input field.
                if (view == radioButton) {
                    ((RadioButton)data).setChecked(false);
                    dialogBuilder.inputKind = 1;
                    dialogBuilder.inputField.setKind((byte)1);
                    dialogBuilder.inputField.setText("");
                    AppState.getInstance().recodeFlag = false;
                }
                else {
                    radioButton.setChecked(false);
                    dialogBuilder.inputKind = 3;
                    dialogBuilder.inputField.setKind((byte)3);
                    dialogBuilder.inputField.setText("");
                    AppState.getInstance().recodeFlag = true;
                }
                break;
            }
            case 0: {
                // If the toggle is not already checked, the indicator moves to data's position in
                // its items, which is -1 when data is absent, and the listener, if present,
                // receives that same index.
                if (((MyToggleButton)target).checked) {
                    break;
                }
                final PageIndicator2 pageIndicator2 = (PageIndicator2)owner;
                final int indexOf = pageIndicator2.items.indexOf(data);
                pageIndicator2.setPagePosition(indexOf);
                final PageListener onPageListener = pageIndicator2.onPageListener;
                if (onPageListener != null) {
                    onPageListener.onPageSelected(indexOf);
                }
                break;
            }
        }
    }
}
