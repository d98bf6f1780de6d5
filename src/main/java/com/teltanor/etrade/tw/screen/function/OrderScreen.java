/*
 * Shows a client's orders either as a paged detail view, one order at a time, or as a table, and
 * drives the actions on the selected order. showScrollPage and showList inflate their sections
 * lazily and rebind orderList through bindData. bindData sets selectedOrder and, through
 * updateButtons, which action buttons are live. requestDetail sends three of the seven request
 * codecs at once for the selected order, and cancelRequests stops all of them plus any pending
 * updateTask. Updates run as PacketSendTask posts on handler, and scheduleUpdate keeps at most one
 * updateTask queued.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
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

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.teltanor.component.KGIListView;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.Pagination2;
import com.teltanor.etrade.tw.R;

import app.codec.FundDetail;
import app.codec.OptionItem;
import app.codec.RecordCodec;
import text.StringUtils;
import app.pages.BasePage;
import app.dispatch.ConfigSet;
import app.dispatch.MultiBinder;
import app.screen.ActionCode;
import app.records.ClientRequestItem;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.developer.ui.ItemSelectedDispatcher;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import java.util.ArrayList;
import java.util.Iterator;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;
import app.codec.ListsByCount;
import app.codec.Locale3;

public class OrderScreen extends BaseScreen
{

    /**
     * Stays true until the first showList or showScrollPage call. While it is true, a section that
     * is already inflated is rebound once when it is shown.
     */
    public boolean firstLoad = true;
    public TextView titleView;
    public ViewGroup summaryContainer;
    public ViewGroup scrollContainer;
    public ViewGroup listContainer;
    public MyImageButton toggleButton;
    public ImageButton filterButton;
    public ImageButton expandButton;
    public Spinner spinner;
    public ProgressDialog progressDialog;
    public AlertDialog dialog;
    public ScrollHolder scrollHolder;
    public ConfigSet listHolder;
    /**
     * Chooses what bindData fills: true binds the paged detail view in scrollHolder, false binds
     * the table in listHolder. createView sets it true.
     */
    public boolean listMode;
    /**
     * Filled in createView with an "all" OptionItem first, followed by the session's captioned
     * items.
     */
    public final ArrayList spinnerItems = new ArrayList();

    /**
     * Seven request codecs, each bound to the host activity and page id with its own numeric
     * argument. cancelRequests cancels every one of them.
     */
    public final RecordCodec pageRequest;
    public final PacketCodec firstRequest;
    public final BinaryCodec secondRequest;
    public final PacketCodec thirdRequest;
    public final BinaryCodec fourthRequest;
    public final ConfirmScreen fifthRequest;
    public final PacketCodec sixthRequest;
    /**
     * onStart checks its loaded flag and posts startTask only while that flag is false.
     */
    public final ScreenRef emptyHintState;
    /**
     * Two PacketSendTask runnables told apart by 0 and 1: startTask is posted from onStart,
     * updateTask from scheduleUpdate.
     */
    public final PacketSendTask startTask;
    public final PacketSendTask updateTask;
    public final ListRefreshListener actionListener;
    public final ItemBuilder cellBuilder;

    public OrderScreen(BasePage aScreenContext, ViewGroup viewGroup, Object aEventHandler)
    {
        super(aScreenContext, viewGroup, aEventHandler);
        // The codecs are created only after super has set host, because each one reads
        // host.activity and host.pageId.
        this.pageRequest = new RecordCodec(this.host.activity, this.host.pageId, 9);
        this.firstRequest = new PacketCodec(this.host.activity, this.host.pageId, 7);
        this.secondRequest = new BinaryCodec(this.host.activity, this.host.pageId, 7);
        this.thirdRequest = new PacketCodec(this.host.activity, this.host.pageId, 9);
        this.fourthRequest = new BinaryCodec(this.host.activity, this.host.pageId, 14);
        this.fifthRequest = new ConfirmScreen(this.host.activity, this.host.pageId, 13);
        this.sixthRequest = new PacketCodec(this.host.activity, this.host.pageId, 14);
        this.emptyHintState = new ScreenRef(this);
        this.startTask = new PacketSendTask(this, 0);
        this.updateTask = new PacketSendTask(this, 1);
        this.actionListener = new ListRefreshListener(this);
        this.cellBuilder = new ItemBuilder(this);
        // createView runs last, so every final field above is already set when it wires listeners
        // and calls showScrollPage.
        this.view = createView();
    }

    @Override
    public final View createView()
    {
        // The layout is inflated against container for its layout params but not attached here;
        // the constructor stores the result in view.
        View view = LayoutInflater.from(host.activity).inflate(R.layout.screen_order, container, false);

        spinner = (Spinner) view.findViewById(R.id.spinner);
        filterButton = (ImageButton) view.findViewById(R.id.filter_button);
        toggleButton = (MyImageButton) view.findViewById(R.id.toggle_button);
        expandButton = (ImageButton) view.findViewById(R.id.expand_button);
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.contentFrame);
        titleView = (TextView) view.findViewById(R.id.page_title);
        summaryContainer = (ViewGroup) view.findViewById(R.id.container_summary);
        scrollContainer = (ViewGroup) view.findViewById(R.id.scrollview_container);
        listContainer = (ViewGroup) view.findViewById(R.id.container_list);

        // The spinner adapter is built from AppUtils.getStockItemsStartingWith01(). It does not use
        // spinnerItems, which is filled further down as a separate list.
        ArrayAdapter captioned = new ArrayAdapter(host.activity,
                android.R.layout.simple_spinner_item,
                AppUtils.getStockItemsStartingWith01());
        captioned.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(captioned);
        // Each control gets a dispatcher tagged with its own code. FormClickListener2 codes 11 to
        // 13 are the header buttons, 1 to 5 the detail view's controls and 6 to 10 the table's.
        spinner.setOnItemSelectedListener(new ItemSelectedDispatcher(13, this));

        filterButton.setOnClickListener(new FormClickListener2(this, 11));


        toggleButton.setPerformClickWhenEnableSwitch(true);
        toggleButton.setOnClickListener(new FormClickListener2(this, 12));


        expandButton.setOnClickListener(new FormClickListener2(this, 13));

        // The "all" entry always sits at index 0 of spinnerItems, ahead of the session items.
        OptionItem all = new OptionItem(host.activity.getString(R.string.label_all));
        spinnerItems.add(all);

        spinnerItems.addAll(AppState.getInstance().session.captionedItems);

        // Starts in the detail view without scheduling an update. bindData does nothing yet
        // because orderList is still null.
        filterButton.setImageResource(R.drawable.icon_hide);
        listMode = true;
        showScrollPage(false);

        return view;
    }

    @Override
    public final void refresh()
    {
        // Stops every outstanding request and any pending update before dismissing an open order
        // dialog.
        cancelRequests();

        if (dialog != null && dialog.isShowing())
        {
            dialog.dismiss();
        }
    }

    @Override
    public final void onLoad()
    {
        scheduleUpdate();
    }

    @Override
    public final void onStart()
    {
        // The start task is posted asynchronously on handler instead of running inline.
        if (!emptyHintState.loaded)
        {
            handler.post(startTask);
        }
    }

    @Override
    public final boolean handleEvent(BaseScreen aScreen, ActionCode aEvent, Object aData)
    {
        return false;
    }

    @Override
    public final void clearData()
    {

        cancelRequests();
    }

    @Override
    public final void onAttach()
    {

        // Resets the selection to none (index 0 means no order) and disables the action buttons.
        // Then it clears whichever sections have been inflated; a section that was never shown has
        // a null holder and is skipped.
        orderList = null;
        selectedOrder = null;
        selectedIndex = 0;
        updateButtons(false);
        if (listHolder != null)
        {
            KGIListView listView;
            listView = ((KGIListView) listHolder.listView);
            listView.setBody(null);
        }

        if (scrollHolder != null)
        {
            scrollHolder.orderTime.setText("");
            scrollHolder.orderNo.setText("");
            scrollHolder.orderName.setText("");
            scrollHolder.quantityText.setText("");
            scrollHolder.ratioText.setText("");
            scrollHolder.statusText.setText("");
            scrollHolder.sideText.setText("");
            scrollHolder.refText.setText("");
            scrollHolder.priceText.setText("");
            scrollHolder.amountText.setText("");
            scrollHolder.feeText.setText("");
            scrollHolder.typeText.setText("");
            scrollHolder.noteText.setText("");
            scrollHolder.extraText.setText("");
            // Zero items with zero selected is the same empty state that bindData sets for an
            // empty list.
            scrollHolder.pagination.setPageInfo(0, 0);
        }

        cancelRequests();
    }

    public static void requestDetail(OrderScreen aOrderScreen)
    {
        // Any open dialog is closed before new detail requests go out.
        if (aOrderScreen.dialog != null && aOrderScreen.dialog.isShowing())
        {
            aOrderScreen.dialog.dismiss();
        }
        if (aOrderScreen.selectedOrder != null)
        {
            // 'F' orders use the first three codecs with ResultCallback4, and 'S' orders use the
            // last three with ResultCallback5. Any other trade type, or no selected order, sends
            // nothing. All three requests go out at once without waiting for a reply. Their
            // callbacks share one MultiBinder and are told apart by index 0, 1 and 2.
            if (aOrderScreen.selectedOrder.tradeType == 'F')
            {
                MultiBinder output = new MultiBinder(aOrderScreen, aOrderScreen.selectedOrder, 9);
                // One key built from serial number and code is encoded two ways for the first two
                // requests. The third request carries code and market code instead.
                OrderKey input = new OrderKey(aOrderScreen.selectedOrder.serialNo, aOrderScreen.selectedOrder.code);
                byte message[] = PacketCodec.packTitledEntry(input);
                ResultCallback4 listener = new ResultCallback4(aOrderScreen, output, 0);
                aOrderScreen.firstRequest.send(message, listener);
                byte message2[] = BinaryCodec.writeEntry(input);
                listener = new ResultCallback4(aOrderScreen, output, 1);
                aOrderScreen.secondRequest.send(message2, listener);
                byte message3[] = PacketCodec.packNamedRecord((byte) 4,
                        aOrderScreen.selectedOrder.code,
                        aOrderScreen.selectedOrder.marketCode);
                listener = new ResultCallback4(aOrderScreen, output, 2);
                aOrderScreen.thirdRequest.send(message3, listener);
            }
            else
            {
                if (aOrderScreen.selectedOrder.tradeType == 'S')
                {
                    // Same three-request pattern as the 'F' branch: a name list holding only the
                    // order code, a Locale3 carrying side and code, and a record with code and
                    // market code.
                    MultiBinder output = new MultiBinder(aOrderScreen, aOrderScreen.selectedOrder, 10);
                    String[] symbols;
                    symbols = new String[]
                    {
                        aOrderScreen.selectedOrder.code
                    };
                    byte[] message = BinaryCodec.writeNames("", symbols);
                    ResultCallback5 callback = new ResultCallback5(aOrderScreen, output, 0);
                    aOrderScreen.fourthRequest.send(message, callback);
                    Locale3 order = new Locale3(false);
                    order.side = aOrderScreen.selectedOrder.side;
                    order.code = aOrderScreen.selectedOrder.code;
                    byte message2[] = ConfirmScreen.encodeName(order);
                    callback = new ResultCallback5(aOrderScreen, output, 1);
                    aOrderScreen.fifthRequest.send(message2, callback);
                    byte message3[] = PacketCodec.packRecordWithByte((byte) 4,
                            aOrderScreen.selectedOrder.code,
                            aOrderScreen.selectedOrder.marketCode);
                    callback = new ResultCallback5(aOrderScreen, output, 2);
                    aOrderScreen.sixthRequest.send(message3, callback);
                }
            }
        }
    }

    /** FormClickListener2 2/7 (first button: an unfilled 01/03 order): the modify dialog, after requestDetail's three replies. */
    public static void showConfirmDialog2(OrderScreen aOrderScreen)
    {
        requestDetail(aOrderScreen);
    }

    /** FormClickListener2 3/8 (second button: a status 'N' order): the trans order-check dialog. */
    public static void showTctConfirmationDialog(OrderScreen aOrderScreen)
    {
        showOrderDialog(aOrderScreen);
    }

    public static void showOrderDialog(OrderScreen aOrderScreen)
    {
        if (aOrderScreen.dialog != null && aOrderScreen.dialog.isShowing())
        {
            aOrderScreen.dialog.dismiss();
        }
        if (aOrderScreen.selectedOrder == null)
        {
            return;
        }
        // Both branches build the same order-check dialog. They differ only in the mode handed to
        // ButtonClickHandler2: 1 for trade type 'S', 0 for anything else.
        if (aOrderScreen.selectedOrder.tradeType == 'S')
        {
            View view = LayoutInflater.from(aOrderScreen.host.activity).inflate(R.layout.dialog_content_trans, null);
            BasePage screenRef = aOrderScreen.host;
            AlertDialog dialog = (AlertDialog) AppUtils.showCustomAlertDialog(screenRef.activity,
                    screenRef.activity.getString(R.string.string_order_check),
                    R.drawable.ic_trade_check,
                    view,
                    screenRef.activity.getString(R.string.string_ok),
                    null,
                    screenRef.activity.getString(R.string.cancel),
                    null, null, null, null).dialog;
            // Outside taps do not cancel the dialog. Keeping it in the dialog field lets refresh,
            // requestDetail and the next call dismiss it.
            dialog.setCanceledOnTouchOutside(false);
            aOrderScreen.dialog = dialog;
            // The message fills its placeholders with fund name, market name plus code in
            // parentheses plus formatted price, and quantity. For example, priceRaw 12345000 is
            // passed on as 12.345.
            FundDetail order = aOrderScreen.selectedOrder;
            ((TextView) view.findViewById(R.id.message_textview)).
                    setText(screenRef.activity.getString(R.string.msg_trans_order_check, order.fundName, StringUtils.join(AppUtils.lookupName((byte) 1, order.marketCode), "(", order.marketCode, ")", AppUtils.formatValueByCode((byte) 1, order.marketCode, ((double) order.priceRaw / 1e6D))), order.quantity));

            // -1 is DialogInterface.BUTTON_POSITIVE. Setting that button's own click listener
            // routes OK taps to ButtonClickHandler2, which is handed the dialog.
            Button btnOk = dialog.getButton(-1);
            btnOk.setOnClickListener(new ButtonClickHandler2(aOrderScreen, order, dialog, 1));

        }
        else
        {
            View view = LayoutInflater.from(aOrderScreen.host.activity).inflate(R.layout.dialog_content_trans, null);
            BasePage screenRef = aOrderScreen.host;
            AlertDialog dialog = (AlertDialog) AppUtils.showCustomAlertDialog(screenRef.activity,
                    screenRef.activity.getString(R.string.string_order_check),
                    R.drawable.ic_trade_check,
                    view,
                    screenRef.activity.getString(R.string.string_ok),
                    null,
                    screenRef.activity.getString(R.string.cancel),
                    null, null, null, null).dialog;
            dialog.setCanceledOnTouchOutside(false);
            aOrderScreen.dialog = dialog;
            FundDetail order = aOrderScreen.selectedOrder;
            ((TextView) view.findViewById(R.id.message_textview)).
                    setText(screenRef.activity.getString(R.string.msg_trans_order_check, order.fundName, StringUtils.join(AppUtils.lookupName((byte) 1, order.marketCode), "(", order.marketCode, ")", AppUtils.formatValueByCode((byte) 1, order.marketCode, ((double) order.priceRaw / 1e6D))), order.quantity));

            Button btnOk = dialog.getButton(-1);
            btnOk.setOnClickListener(new ButtonClickHandler2(aOrderScreen, order, dialog, 0));

        }
    }

    public static void showProgress(OrderScreen aOrderScreen)
    {
        // Returns early when a progress dialog is already showing, so repeated calls do not stack
        // dialogs. Otherwise the new dialog replaces the stored reference.
        if (aOrderScreen.progressDialog != null && aOrderScreen.progressDialog.isShowing())
        {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(aOrderScreen.host.activity);
        StringUtils.setupProgress(dialog, true, false);
        aOrderScreen.progressDialog = dialog;
    }

    public static void hideProgress(OrderScreen aOrderScreen)
    {
        // Safe to call when no progress dialog was ever created or it is already closed.
        if (aOrderScreen.progressDialog != null && aOrderScreen.progressDialog.isShowing())
        {
            aOrderScreen.progressDialog.dismiss();
        }
    }

    public static boolean isListVisible(OrderScreen aOrderScreen)
    {
        // True only while the summary container is visible; showList and showScrollPage both hide
        // it.
        return aOrderScreen.summaryContainer.getVisibility() == View.VISIBLE;
    }

    public static void showList(OrderScreen aOrderScreen, boolean aSchedule)
    {
        aOrderScreen.summaryContainer.setVisibility(View.GONE);
        aOrderScreen.scrollContainer.setVisibility(View.GONE);
        aOrderScreen.listContainer.setVisibility(View.VISIBLE);
        aOrderScreen.toggleButton.setOn(false);
        aOrderScreen.expandButton.setVisibility(View.VISIBLE);

        // The table is inflated and wired only when its container is still empty. Later calls
        // reuse listHolder and skip straight to the firstLoad check.
        if (aOrderScreen.listContainer.getChildCount() == 0)
        {
            aOrderScreen.listHolder = new ConfigSet('\0');
            BasePage screenRef = aOrderScreen.host;
            View v;
            v = LayoutInflater.from(screenRef.activity).inflate(R.layout.include_table2, aOrderScreen.listContainer, true);
            aOrderScreen.listHolder.listView = (KGIListView) v.findViewById(R.id.esun_table_listview);
            aOrderScreen.listHolder.emptyText = (TextView) v.findViewById(R.id.message_text);
            aOrderScreen.listHolder.firstButton = (Button) v.findViewById(R.id.first_button);
            aOrderScreen.listHolder.secondButton = (Button) v.findViewById(R.id.second_button);
            aOrderScreen.listHolder.thirdButton = (Button) v.findViewById(R.id.third_button);
            aOrderScreen.listHolder.fourthButton = (Button) v.findViewById(R.id.fourth_button);

            ((KGIListView) aOrderScreen.listHolder.listView).setOnActionListener(aOrderScreen.actionListener);
            ((KGIListView) aOrderScreen.listHolder.listView).setFreezeCount(1);
            ((KGIListView) aOrderScreen.listHolder.listView).setEnableUnselect(false);
            ((KGIListView) aOrderScreen.listHolder.listView).setEnableSelectTheSameItem(false);
            ((KGIListView) aOrderScreen.listHolder.listView).setEnableSort(false);
            ((KGIListView) aOrderScreen.listHolder.listView).setCellMargin(AppUtils.dpToPx(screenRef.activity, 1));
            ((KGIListView) aOrderScreen.listHolder.listView).setBuilder(aOrderScreen.cellBuilder);
            ((KGIListView) aOrderScreen.listHolder.listView).reloadHeader();
            ((KGIListView) aOrderScreen.listHolder.listView).getPullToRefreshListView().setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);

            ((TextView) aOrderScreen.listHolder.emptyText).setOnClickListener(new FormClickListener2(aOrderScreen, 6));
            ((Button) aOrderScreen.listHolder.firstButton).setOnClickListener(new FormClickListener2(aOrderScreen, 7));
            ((Button) aOrderScreen.listHolder.secondButton).setOnClickListener(new FormClickListener2(aOrderScreen, 8));
            ((Button) aOrderScreen.listHolder.thirdButton).setOnClickListener(new FormClickListener2(aOrderScreen, 9));
            ((Button) aOrderScreen.listHolder.fourthButton).setOnClickListener(new FormClickListener2(aOrderScreen, 10));
            aOrderScreen.bindData(true);
        }
        else if (aOrderScreen.firstLoad)
        {
            // The table is already built, so it is rebound only on the screen's first show.
            aOrderScreen.bindData(true);
        }
        // Cleared after either branch, so later section switches no longer trigger a rebind.
        aOrderScreen.firstLoad = false;
        if (aSchedule)
        {
            aOrderScreen.scheduleUpdate();
        }
    }

    public final void cancelRequests()
    {
        // Drops a queued updateTask as well as calling cancel on every codec, so an update queued
        // before this call does not start afterwards.
        handler.removeCallbacks(updateTask);
        pageRequest.cancel();
        firstRequest.cancel();
        secondRequest.cancel();
        thirdRequest.cancel();
        fourthRequest.cancel();
        fifthRequest.cancel();
        sixthRequest.cancel();
    }

    public final void selectItem(ClientRequestItem aClientRequestItem)
    {
        int i = spinner.getCount();
        for (int j = 0; j < i; j++)
        {
            ClientRequestItem clientRequestItem;
            clientRequestItem = (ClientRequestItem) spinner.getItemAtPosition(j);
            // The first equal item wins, and with no match the selection stays as it is. Each item
            // is cast to ClientRequestItem, so an item of another type throws ClassCastException.
            if (clientRequestItem.equals(aClientRequestItem))
            {
                spinner.setSelection(j);
                break;
            }
        }
    }

    public final void scheduleUpdate()
    {
        // Removing before posting keeps repeated calls from queuing several copies of updateTask.
        handler.removeCallbacks(updateTask);
        handler.post(updateTask);
    }

    /** The account spinner's name for scheduleUpdate (ItemSelectedDispatcher). */
    public final void requestRefresh()
    {
        scheduleUpdate();
    }

    public final void updateButtons(boolean aState)
    {
        // Example: a selected order with status 'N' enables and shows the second button. Status
        // 'Y' with orderType "01" enables the first button, but the same status with "02" shows
        // the first button disabled. A 'T' status leaves both disabled. The third button follows
        // aState.
        boolean enableSecond = false;
        boolean enableFirst = false;
        if (aState)
        {
            if (selectedOrder != null)
            {
                if (selectedOrder.statusCode == 'N')
                {
                    enableSecond = true;
                }
                else
                {
                    if (selectedOrder.statusCode != 'T' && (selectedOrder.orderType.equals("01") || selectedOrder.orderType.equals("03")))
                    {
                        enableFirst = true;
                    }
                }
            }
        }
        else
        {
            enableFirst = aState;
        }
        // Applied to each section that exists, so the table and the detail view stay in step. The
        // fourth button is not touched here.
        if (listHolder != null)
        {
            ((Button) listHolder.firstButton).setEnabled(enableFirst);
            ((Button) listHolder.secondButton).setEnabled(enableSecond);
            ((Button) listHolder.thirdButton).setEnabled(aState);
            // Only one of the first two buttons is visible at a time: the second replaces the
            // first exactly when it is enabled.
            if (enableSecond)
            {
                ((Button) listHolder.firstButton).setVisibility(View.GONE);
                ((Button) listHolder.secondButton).setVisibility(View.VISIBLE);
            }
            else
            {
                ((Button) listHolder.firstButton).setVisibility(View.VISIBLE);
                ((Button) listHolder.secondButton).setVisibility(View.GONE);
            }
        }
        if (scrollHolder != null)
        {
            scrollHolder.firstButton.setEnabled(enableFirst);
            scrollHolder.secondButton.setEnabled(enableSecond);
            scrollHolder.thirdButton.setEnabled(aState);
            if (enableSecond)
            {
                scrollHolder.firstButton.setVisibility(View.GONE);
                scrollHolder.secondButton.setVisibility(View.VISIBLE);
            }
            else
            {
                scrollHolder.firstButton.setVisibility(View.VISIBLE);
                scrollHolder.secondButton.setVisibility(View.GONE);
            }
        }
    }

    /** The page list's name for bindData (ListRefreshListener: a picked page keeps selectedIndex). */
    public final void reload(boolean aSelectFirstItem)
    {
        bindData(aSelectFirstItem);
    }

    public final void bindData(boolean aSelectFirstItem)
    {
        // Nothing is bound until orderList is set, and the previous selection and buttons are left
        // as they are.
        if (orderList == null)
        {
            return;
        }
        // Clears the selection and disables the actions first; only the detail path below selects
        // an order again.
        selectedOrder = null;
        updateButtons(false);

        // Table mode needs listHolder and detail mode needs scrollHolder, so the matching section
        // must already be inflated.
        if (!listMode)
        {
            // In table mode each FundDetail is wrapped in an InfoHolder row for the list
            // builder.
            ArrayList _mds;
            Iterator _i;
            _mds = new ArrayList();
            _i = orderList.items.iterator();
            while (_i.hasNext())
            {
                FundDetail _md;
                _md = (FundDetail) _i.next();
                InfoHolder _adapter = new InfoHolder();
                _adapter.info = _md;
                _mds.add(_adapter);
            }
            ((KGIListView) listHolder.listView).setBody(_mds);
            return;
        }
        else
        {
            // Scrolls the detail view back to the top before showing another order.
            scrollHolder.scrollView.getRefreshableView().scrollTo(0, 0);
            // Example: 3 items with aSelectFirstItem give selectedIndex 1, page info (3, 1) and
            // item 0 shown. An empty list gives 0, sets (0, 0) and returns with the buttons
            // disabled. Without aSelectFirstItem the previous index is kept.
            if (aSelectFirstItem)
            {
                if (orderList.items.isEmpty())
                {
                    selectedIndex = 0;
                }
                else
                {
                    selectedIndex = 1;
                }
            }
            scrollHolder.pagination.setPageInfo(orderList.items.size(), selectedIndex);
            if (selectedIndex == 0)
            {
                return;
            }
            // selectedIndex is 1-based, so index 1 reads item 0. The index has to stay within the
            // current list size.
            FundDetail order = (FundDetail) orderList.items.get(selectedIndex - 1);
            selectedOrder = order;
            // The buttons are enabled only after an order is actually shown.
            updateButtons(true);
            scrollHolder.orderTime.setText(order.fundName);
            scrollHolder.orderNo.setText(order.orderNo);
            scrollHolder.orderName.setText(order.orderName);
            scrollHolder.quantityText.setText(order.quantity + host.activity.getString(R.string.unit_day));

            // A zero quantity shows as "-". For example, bidQty 5 and askQty 0 are joined with " /
            // " as "5 / -".
            String bidQtyText = order.bidQty != 0 ? (new StringBuilder()).append(order.bidQty).toString() : "-";
            String askQtyText = order.askQty != 0 ? (new StringBuilder()).append(order.askQty).toString() : "-";
            StringUtils.setSpacedText(bidQtyText, " / ", askQtyText, scrollHolder.ratioText);

            String orderStatus = "";
            // Each of the five status codes Y, N, C, F and T maps to its own fixed label; any
            // other code leaves the status empty.
            if (order.statusCode == 'Y')
            {
                orderStatus = "\u751f\u6548";
            }
            else if (order.statusCode == 'N')
            {
                orderStatus = "\u7570\u52d5\u5f85\u751f\u6548";
            }
            else if (order.statusCode == 'C')
            {
                orderStatus = "\u5ba2\u6236\u53d6\u6d88";
            }
            else if (order.statusCode == 'F')
            {
                orderStatus = "\u7570\u52d5\u5931\u6557";
            }
            else if (order.statusCode == 'T')
            {
                orderStatus = "\u50b3\u8f38\u4e2d";
            }
            scrollHolder.statusText.setText(orderStatus);

            StringBuilder orderSpec = new StringBuilder();
            ListUtils.appendSuffixed((byte) 1, order.limitValue, orderSpec, "/");
            ListUtils.appendAndShow((byte) 1, order.marketCode, orderSpec, scrollHolder.sideText);
            StringUtils.setBuilderText(new StringBuilder("RR"), order.refNumber, scrollHolder.refText);

            // Raw values are stored scaled by one million
            scrollHolder.priceText.setText(AppUtils.formatValueByCode((byte) 1, order.marketCode, ((double) order.priceRaw / 1e6D)));
            // Example: feeRaw 2500000 is formatted as 2.5 for the market code, and ratioRaw
            // 1250000 is formatted as 1.25 with "%" appended. The two parts are joined by " / ".
            StringBuilder amountBuilder = new StringBuilder().append(AppUtils.formatValueByCode((byte) 1, order.marketCode, ((double) order.feeRaw / 1e6D))).append(" / ");
            scrollHolder.amountText.setText(StringUtils.appendFormatted(AppConfig.paddedTwoOptionalFourFormat, (double) order.ratioRaw / 1e6D, amountBuilder, "%"));

            String feeText;
            // Category "03" shows the lender label. "05" shows the borrower label, a space and
            // tradeLabel. Any other category shows detailLabel and detailCodes, or "-" when
            // detailCodes is empty.
            if (order.categoryCode.equals("03"))
            {
                feeText = host.activity.getString(R.string.label_lender);
            }
            else if (order.categoryCode.equals("05"))
            {
                StringBuilder _sb = new StringBuilder();
                StringUtils.appendResString(host.activity, R.string.label_borrower, _sb, " ");
                feeText = _sb.append(order.tradeLabel).toString();

            }
            else
            {
                if (order.detailCodes.isEmpty())
                {
                    feeText = "-";
                }
                else
                {
                    feeText = order.detailLabel + " " + order.detailCodes;
                }
            }
            scrollHolder.feeText.setText(feeText);


            // A blank extraInfo shows "-" instead of empty text.
            scrollHolder.typeText.setText((order.extraInfo.isBlank() ? "-" : order.extraInfo.toString()));
            scrollHolder.noteText.setText(order.memo);
            scrollHolder.extraText.setText(order.note);


            return;
        }
    }

    public final void showScrollPage(boolean aSchedule)
    {
        summaryContainer.setVisibility(View.GONE);
        scrollContainer.setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.GONE);
        toggleButton.setOn(false);
        expandButton.setVisibility(View.VISIBLE);
        // Like showList, this inflates and wires the detail section only when its container is
        // empty, then rebinds on the screen's first show.
        if (scrollContainer.getChildCount() == 0)
        {
            scrollHolder = new ScrollHolder();
            BasePage screenRef = host;
            View v;
            v = LayoutInflater.from(screenRef.activity).inflate(R.layout.screen_order_detail, scrollContainer, true);
            scrollHolder.scrollView = (PullToRefreshScrollView) v.findViewById(R.id.pull_refresh_scrollview);
            scrollHolder.orderTime = (TextView) v.findViewById(R.id.order_time);
            scrollHolder.orderNo = (TextView) v.findViewById(R.id.order_no);
            scrollHolder.orderName = (TextView) v.findViewById(R.id.stock_name);
            scrollHolder.quantityText = (TextView) v.findViewById(R.id.quantity_text);
            scrollHolder.ratioText = (TextView) v.findViewById(R.id.ratio_text);

            scrollHolder.statusText = (TextView) v.findViewById(R.id.status_text);

            scrollHolder.sideText = ((TextView) v.findViewById(R.id.side_text));
            scrollHolder.refText = ((TextView) v.findViewById(R.id.ref_text));
            scrollHolder.priceText = (TextView) v.findViewById(R.id.price_text);

            scrollHolder.amountText = (TextView) v.findViewById(R.id.amount_text);
            scrollHolder.feeText = (TextView) v.findViewById(R.id.fee_text);
            scrollHolder.typeText = (TextView) v.findViewById(R.id.kind_text);
            scrollHolder.noteText = (TextView) v.findViewById(R.id.note_text);
            scrollHolder.extraText = (TextView) v.findViewById(R.id.extra_text);

            scrollHolder.emptyText = (TextView) v.findViewById(R.id.message_text);
            scrollHolder.firstButton = (Button) v.findViewById(R.id.first_button);
            scrollHolder.secondButton = (Button) v.findViewById(R.id.second_button);
            scrollHolder.thirdButton = (Button) v.findViewById(R.id.third_button);
            scrollHolder.fourthButton = (Button) v.findViewById(R.id.fourth_button);
            scrollHolder.pagination = (Pagination2) v.findViewById(R.id.pagination);

            // Separate ListRefreshListener instances serve pull-to-refresh here and page changes
            // below.
            scrollHolder.scrollView.setOnRefreshListener(new ListRefreshListener(this));

            scrollHolder.emptyText.setOnClickListener(new FormClickListener2(this, 1));
            EditText pageDisplay;
            pageDisplay = scrollHolder.pagination.getPageDisplay();
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the page number is 10 sp. The field is
            // disabled, so it only displays the page.
            pageDisplay.setTextSize(2, 10F);
            pageDisplay.setTextColor(Color.BLACK);
            pageDisplay.setBackgroundColor(Color.TRANSPARENT);
            pageDisplay.setEnabled(false);
            scrollHolder.pagination.setOnPageChangedListener(new ListRefreshListener(this));
            // Codes 2 to 5 go on the four action buttons; updateButtons decides which of the first
            // two is visible.
            scrollHolder.firstButton.setOnClickListener(new FormClickListener2(this, 2));
            scrollHolder.secondButton.setOnClickListener(new FormClickListener2(this, 3));
            scrollHolder.thirdButton.setOnClickListener(new FormClickListener2(this, 4));
            scrollHolder.fourthButton.setOnClickListener(new FormClickListener2(this, 5));
            bindData(true);
        }
        else if (firstLoad)
        {
            bindData(true);
        }
        firstLoad = false;
        if (aSchedule)
        {
            scheduleUpdate();
        }
    }

    /**
     * Null until a result is stored; bindData returns at once while it is null.
     */
    public ListsByCount orderList = null;
    public FundDetail selectedOrder = null;
    /**
     * 1-based position in orderList.items of the shown order; 0 means none.
     */
    public int selectedIndex = 0;

    public final StateHolder3 model = new StateHolder3();
}
