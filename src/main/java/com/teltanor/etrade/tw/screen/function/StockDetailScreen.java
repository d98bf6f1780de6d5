/*
 * Shows the records of a query reply either as a list or as a paged detail view with one record
 * per page, and hands the selected record to one of two order screens. createView builds the
 * header and starts in detail mode. showList and showDetail each inflate their panel only while it
 * is empty, then call showData, which draws from the shared groups reply. Queries go through the
 * handler: requestRefresh replaces any queued refreshTask, while onAttach, clearData and refresh
 * remove it and cancel the parser. The record in selected decides through setButtonsEnabled which
 * action buttons work, and it is what openSell and openBuy read.
 */
package com.teltanor.etrade.tw.screen.function;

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

import java.text.NumberFormat;
import java.util.ArrayList;

import app.pages.BasePage;
import app.screen.ActionCode;
import app.developer.ui.ItemSelectedDispatcher;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import model.OrderUpdate;
import refresh.RefreshMode;
import text.StringJoiner;
import app.codec.FundHoldingRecord;
import app.codec.ReplyList;
import app.chart.util.AppUtils;
import util.Constants;
import app.chart.util.ScreenRef;
import app.list.DualTextView;
import app.codec.SaveFileCodec;
import app.codec.StateHolder;

public class StockDetailScreen extends BaseScreen {

    public Spinner spinner;
    public ImageButton editButton;
    public MyImageButton switchButton;
    public ImageButton addButton;
    public Button orderButton;
    public TextView titleText;
    public ViewGroup summaryPanel;
    public ViewGroup listPanel;
    public ViewGroup detailPanel;

    /**
     * Stays true until the first showList or showDetail call finishes; while it is true, a panel
     * that is already inflated is still redrawn with showData(true).
     */
    public boolean firstLoad = true;

    /**
     * Request session opened with the host page's id; onAttach, clearData and refresh cancel it
     * after removing the queued refreshTask.
     */
    public final SaveFileCodec parser;

    /**
     * Its loaded flag decides in onStart whether loadTask is posted; once it is set, a later start
     * posts nothing.
     */
    public final ScreenRef emptyHint;
    /** The query task's names: the empty-list notice (emptyHint) and the request session (parser). */
    public final ScreenRef hint;
    public final SaveFileCodec session;
    /** The filter summary shown in the header (titleText). */
    public TextView summaryText;
    /**
     * Two tasks of the same type built with second arguments 0 and 1; loadTask is posted from
     * onStart and refreshTask from requestRefresh.
     */
    public final FilterSummaryTask loadTask;
    public final FilterSummaryTask refreshTask;
    /**
     * Listener given to the list view in showList; the detail view's refresh and page-change hooks
     * each get a new instance in showDetail.
     */
    public final PullRefreshListener refreshListener;
    public final CellViewFactory cellFactory;

    /**
     * Latest reply; null before any reply and after onAttach, and showData draws nothing while it
     * is null.
     */
    public ReplyList groups = null;
    /**
     * Record on the current detail page, or null; only the detail branch of showData sets a record
     * here, and openSell and openBuy return at once while it is null.
     */
    public FundHoldingRecord selected = null;
    /**
     * Picks which branch of showData runs; createView sets it to true before building the detail
     * panel.
     */
    public boolean detailMode;
    /**
     * One-based position in the detail pager, with 0 meaning no record; page n shows
     * groups.items.get(n - 1).
     */
    public int pageIndex = 0;

    public final StateHolder state = new StateHolder(1);
    /** The filter state under the button listener's name. */
    public final StateHolder formState = state;
    /** The filter form's apply button's name for the same state. */
    public final StateHolder query = state;

    /** The header views under the button listener's (ActionClickListener2) names: the mode
     * toggle icon (editButton), the filter form (summaryPanel) and the panels and buttons it
     * hides (detailPanel, listPanel, switchButton, addButton, orderButton, spinner). */
    public ImageButton toggleIcon;
    public ViewGroup formContainer, quoteBar, priceBar;
    public MyImageButton switchView;
    public View summaryView, footerView;
    public Spinner typeSpinner;

    /**
     * Every final helper is assigned before createView runs, because createView ends in
     * showDetail, which wires listeners to this screen.
     */
    public StockDetailScreen(BasePage host, ViewGroup container, Object param) {
        super(host, container, param);
        parser = new SaveFileCodec(host.activity, host.pageId, 1);
        emptyHint = new ScreenRef(this);
        hint = emptyHint;
        session = parser;
        loadTask = new FilterSummaryTask(this, 0);
        refreshTask = new FilterSummaryTask(this, 1);
        refreshListener = new PullRefreshListener(this);
        cellFactory = new CellViewFactory(this);
        view = createView();
    }

    @Override
    public final void onStart() {
        // The load task is posted only while no load has been recorded, so starting the screen
        // again after loading posts no second load.
        if (!emptyHint.loaded) {
            handler.post(loadTask);
        }
    }

    @Override
    public final void onLoad() {
        requestRefresh();
    }

    /**
     * Resets to an empty screen: no reply, no selection, page 0 and disabled buttons. It then
     * blanks every field of whichever holders exist; either holder is still null if its panel was
     * never shown.
     */
    @Override
    public final void onAttach() {
        groups = null;
        selected = null;
        pageIndex = 0;
        setButtonsEnabled(false);

        if (listHolder != null) {
            listHolder.listView.setBody(null);
        }

        if (detailHolder != null) {
            detailHolder.titleText.setText("");
            detailHolder.typeText.setText("");
            detailHolder.priceText.setText("");
            detailHolder.amountText.setText("");
            detailHolder.volumeText.setText("");
            detailHolder.firstDual.setText1("");
            detailHolder.firstDual.setText2("");
            detailHolder.secondDual.setText1("");
            detailHolder.secondDual.setText2("");
            detailHolder.thirdDual.setText1("");
            detailHolder.thirdDual.setText2("");
            detailHolder.accountText.setText("");
            detailHolder.profitText.setText("");
            detailHolder.profitRateText.setText("");
            detailHolder.statusText.setText("");
            detailHolder.rowLabel.setText("");
            detailHolder.orderNoText.setText("");
            detailHolder.sideText.setText("");
            detailHolder.qtyText.setText("");
            detailHolder.priceTypeText.setText("");
            detailHolder.validityText.setText("");
            detailHolder.marketValueText.setText("");
            detailHolder.rowTextQ.setText("");
            ((Pagination2) detailHolder.pager).setPage(0, 0);
        }

        // Drops any refresh still queued and cancels the session, so no queued query runs against
        // the screen just cleared.
        handler.removeCallbacks(refreshTask);
        parser.cancel();
    }

    @Override
    public final void clearData() {
        handler.removeCallbacks(refreshTask);
        parser.cancel();
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object param) {
        // Returns false for every event.
        return false;
    }

    /** The button listener's names for showDetail, showList, isSummaryVisible, openSell, openBuy
     * and requestRefresh. */
    public final void setDetailVisible(boolean refresh) {
        showDetail(refresh);
    }

    public static void expandDetail(StockDetailScreen screen, boolean refresh) {
        showList(screen, refresh);
    }

    public static boolean isLocked(StockDetailScreen screen) {
        return isSummaryVisible(screen);
    }

    /** The filter form's apply button's names for showDetail and showList. */
    public final void showListView(boolean refresh) {
        showDetail(refresh);
    }

    public static void showPanel(StockDetailScreen screen, boolean refresh) {
        showList(screen, refresh);
    }

    public static void openFirstTab(StockDetailScreen screen) {
        openSell(screen);
    }

    public static void openSecondTab(StockDetailScreen screen) {
        openBuy(screen);
    }

    public final void loadFormData() {
        requestRefresh();
    }

    public static boolean isSummaryVisible(StockDetailScreen screen) {
        return screen.summaryPanel.getVisibility() == View.VISIBLE;
    }

    /** The query task's name for isSummaryVisible: no query while the filter form is open. */
    public static boolean isBusy(StockDetailScreen screen) {
        return isSummaryVisible(screen);
    }

    public final void requestRefresh() {
        // Removing before posting means calls here never leave more than one refreshTask queued,
        // so repeated requests within one handler cycle give a single query.
        handler.removeCallbacks(refreshTask);
        handler.post(refreshTask);
    }

    /**
     * Handles both holders the same way. Each add button follows enable, and the other two follow
     * enable unless the selected record's status is 2. For example, enable true with status 2
     * turns add on and the other two off, and enable false turns all three off.
     */
    public final void setButtonsEnabled(boolean enable) {

        boolean isButtonEnabled = enable;

        // a selected record in status 2 keeps the second and third buttons disabled
        if (enable && selected != null && selected.status == 2) {
            isButtonEnabled = false;
        }

        // Each holder is null until its panel is first inflated, so only the panels built so far
        // are updated.
        if (listHolder != null) {
            listHolder.addButton.setEnabled(enable);
            listHolder.deleteButton.setEnabled(isButtonEnabled);
            listHolder.moveButton.setEnabled(isButtonEnabled);
        }

        if (detailHolder != null) {
            detailHolder.addButton.setEnabled(enable);
            detailHolder.leftButton.setEnabled(isButtonEnabled);
            detailHolder.rightButton.setEnabled(isButtonEnabled);
        }
    }

    @Override
    public final void refresh() {
        handler.removeCallbacks(refreshTask);
        parser.cancel();
    }

    /**
     * Builds an order parameter from the selected record and opens the Open1603 screen. It differs
     * from openBuy only in the character 'T' and the target action. The key's fourth value is
     * Integer.MIN_VALUE.
     */
    public static void openSell(StockDetailScreen screen) {

        if (screen.selected == null) {
            return;
        }

        OrderKey key = new OrderKey(
            screen.selected.market,
            screen.selected.code,
            screen.selected.name,
            Integer.MIN_VALUE
        );

        OrderUpdate param = new OrderUpdate(key, 'T', screen.selected.account, screen.selected.category, screen.selected.id);
        // The note is not a constructor argument, so it is copied onto the parameter separately.
        param.note = screen.selected.note;

        screen.navigate(screen, ActionCode.Open1603, param, true);
    }

    /**
     * Same steps as openSell, but with 'S' and the Open1602 action.
     */
    public static void openBuy(StockDetailScreen screen) {

        if (screen.selected == null) {
            return;
        }

        OrderKey key = new OrderKey(
            screen.selected.market,
            screen.selected.code,
            screen.selected.name,
            Integer.MIN_VALUE
        );

        OrderUpdate param = new OrderUpdate(key, 'S', screen.selected.account, screen.selected.category, screen.selected.id);
        param.note = screen.selected.note;

        screen.navigate(screen, ActionCode.Open1602, param, true);
    }

    public ListViewHolder listHolder;

    /**
     * Switches to list mode by hiding the summary and detail panels, resetting the switch button
     * and showing the add and order buttons.
     */
    public static void showList(StockDetailScreen screen, boolean refresh) {

        screen.summaryPanel.setVisibility(View.GONE);
        screen.detailPanel.setVisibility(View.GONE);
        screen.listPanel.setVisibility(View.VISIBLE);

        screen.switchButton.setOn(false);

        screen.addButton.setVisibility(View.VISIBLE);
        screen.orderButton.setVisibility(View.VISIBLE);

        // The list layout is inflated only while listPanel has no children, so listHolder and its
        // listeners are created once; later calls reuse them and redraw only while firstLoad is
        // still set.
        if (screen.listPanel.getChildCount() == 0) {
            screen.listHolder = new ListViewHolder();
            LayoutInflater inflater = LayoutInflater.from(screen.host.activity);
            View view = inflater.inflate(2131493123, screen.listPanel, true);
            screen.listHolder.listView = (KGIListView) view.findViewById(2131296932);
            screen.listHolder.titleText = (TextView) view.findViewById(2131297461);
            screen.listHolder.addButton = (Button) view.findViewById(2131296373);
            screen.listHolder.deleteButton = (Button) view.findViewById(2131296435);
            screen.listHolder.moveButton = (Button) view.findViewById(2131296466);
            screen.listHolder.listView.setOnActionListener(screen.refreshListener);
            screen.listHolder.listView.setFreezeCount(1);
            screen.listHolder.listView.setEnableUnselect(false);
            screen.listHolder.listView.setEnableSelectTheSameItem(false);
            screen.listHolder.listView.setEnableSort(false);
            screen.listHolder.listView.setCellMargin(AppUtils.dpToPx(screen.host.activity, 1));
            // The cell factory is set before build(), so it is in place when the list is built.
            screen.listHolder.listView.setBuilder(screen.cellFactory);
            screen.listHolder.listView.build();
            screen.listHolder.listView.getPullToRefreshListView().setMode(RefreshMode.DISABLED);
            // Codes 5 to 8 tell the shared click listener which list control fired; the detail
            // panel uses 1 to 4 and the header uses 9 to 12.
            screen.listHolder.titleText.setOnClickListener(new ActionClickListener2(screen, 5));
            screen.listHolder.addButton.setOnClickListener(new ActionClickListener2(screen, 6));
            screen.listHolder.deleteButton.setOnClickListener(new ActionClickListener2(screen, 7));
            screen.listHolder.moveButton.setOnClickListener(new ActionClickListener2(screen, 8));
            // Draws the current reply, if one has arrived; with groups still null nothing is
            // drawn.
            screen.showData(true);
        } else if (screen.firstLoad) {
            screen.showData(true);
        }

        // Cleared after either branch, so from now on an already built panel is not redrawn just
        // because it is shown again.
        screen.firstLoad = false;

        if (refresh) {
            screen.requestRefresh();
        }
    }

    public DetailHolder3 detailHolder;
    /** The detail holder under the pull-to-refresh listener's name (its scrollView is refreshView). */
    public DetailHolder3 scrollHolder;

    /** The detail holder under the page-turn task's name (RequestTask 7/8 turn its pager). */
    public DetailHolder3 content;

    /** The list and pager listener's name for setButtonsEnabled, run once a row is selected. */
    public final void refreshDetail(boolean enable) {
        setButtonsEnabled(enable);
    }

    /** The pager listener's name for showData: redraws the page at pageIndex. */
    public final void reloadPage(boolean reset) {
        showData(reset);
    }

    /**
     * Redraws from groups for the current mode. It first clears selected and disables the buttons,
     * so they come back on only when a detail page with a record is drawn. List mode wraps each
     * record in a RequestHolder row. Detail mode scrolls to the top, picks the page and fills
     * every field from that record.
     */
    public final void showData(boolean reset) {

        if (groups == null) {
            return;
        }

        selected = null;

        setButtonsEnabled(false);

        if (!detailMode) {

            ArrayList dataSet = new ArrayList();

            for (Object b : groups.items) {
                FundHoldingRecord info = (FundHoldingRecord) b;
                RequestHolder summary = new RequestHolder();
                summary.request = info;
                dataSet.add(summary);
            }

            listHolder.listView.setBody(dataSet);

        } else {

            detailHolder.refreshView.getRefreshableView().scrollTo(0, 0);

            // With reset, a reply of 3 records gives pageIndex 1, the first record, and an empty
            // reply gives 0. Without reset the current pageIndex is kept, as when the pager asks
            // for a redraw.
            if (reset) {
                if (groups.items.isEmpty()) {
                    pageIndex = 0;
                } else {
                    pageIndex = 1;
                }
            }

            ((Pagination2) detailHolder.pager).setPage(groups.items.size(), pageIndex);

            // Page 0 means an empty reply: the fields keep their earlier text and the buttons stay
            // disabled.
            if (pageIndex != 0) {

                FundHoldingRecord fundHoldingRecord = (FundHoldingRecord) groups.items.get(pageIndex - 1);

                selected = fundHoldingRecord;

                setButtonsEnabled(true);

                // The title joins the record's code with its name.
                StringJoiner.joinTo(new StringBuilder().append(fundHoldingRecord.code), fundHoldingRecord.name, detailHolder.titleText);

                String text = "-";

                // Only statuses 1 and 2 have labels; any other status shows "-".
                if (fundHoldingRecord.status == 1) {

                    text = host.activity.getString(2131693221);
                    detailHolder.sideText.setText(text);

                } else if (fundHoldingRecord.status == 2) {

                    text = host.activity.getString(2131693222);
                    detailHolder.sideText.setText(text);

                } else {
                    detailHolder.sideText.setText(text);
                }

                text = "-";

                // An empty memo shows "-" instead of a blank field; memo2 below follows the same
                // rule.
                if (!fundHoldingRecord.memo.isEmpty()) {
                    text = fundHoldingRecord.memo;
                    detailHolder.qtyText.setText(text);
                } else {
                    detailHolder.qtyText.setText(text);
                }

                text = "-";

                if (!fundHoldingRecord.memo2.isEmpty()) {
                    text = fundHoldingRecord.memo2;
                    detailHolder.priceTypeText.setText(text);
                } else {
                    detailHolder.priceTypeText.setText(text);
                }

                text = "-";

                // Only flags 1 and 2 (the record's one-byte validity code) have labels; any other value shows "-".
                if (fundHoldingRecord.flag == 1) {

                    text = host.activity.getString(2131693219);
                    detailHolder.validityText.setText(text);

                } else if (fundHoldingRecord.flag == 2) {

                    text = host.activity.getString(2131693220);
                    detailHolder.validityText.setText(text);

                } else {
                    detailHolder.validityText.setText(text);
                }

                String source = "";

                // Categories "01", "02" and "11" pick a label; any other category leaves source
                // empty, and "/RR" is still appended after it.
                if (fundHoldingRecord.category.equals("01")) {

                    source = host.activity.getString(2131690417);

                } else if (fundHoldingRecord.category.equals("02")) {

                    source = host.activity.getString(2131690420);

                } else if (fundHoldingRecord.category.equals("11")) {

                    source = host.activity.getString(2131690418);

                }

                source = StringJoiner.joinWith(source, "/RR");

                StringJoiner.joinColored(source, fundHoldingRecord.subtitle, detailHolder.typeText);

                // amounts are carried scaled by 1,000,000
                text = AppUtils.asPriceWithUnit(((double) fundHoldingRecord.costRaw / 1000000.0D), fundHoldingRecord.unit);

                detailHolder.priceText.setText(text);

                // The price is formatted with the record's precision, and the change label follows
                // on a second line in parentheses.
                text = AppUtils.formatPriceWithSuffix(fundHoldingRecord.priceRaw, fundHoldingRecord.precision, 0) + "\n" + "(" + fundHoldingRecord.changeLabel + ")";

                detailHolder.amountText.setText(text);

                // A volume of zero shows "-"; otherwise, for example, a raw 2,500,000 is formatted
                // as 2.5 with the padded format.
                if (fundHoldingRecord.volumeRaw != 0.0D) {

                    NumberFormat format = Constants.paddedFourOptionalTwoFormat;

                    text = format.format((fundHoldingRecord.volumeRaw / 1000000.0D));

                    detailHolder.volumeText.setText(text);

                } else {

                    text = "-";

                    detailHolder.volumeText.setText(text);
                }

                // The first column always shows the currency's name. The second column depends on
                // currencyType: "01" shows a fixed string resource, "02" shows the same currency
                // name again, and anything else is blank.
                source = AppUtils.lookupName((byte) 1, fundHoldingRecord.currency);

                detailHolder.firstDual.setText1(source);

                if (fundHoldingRecord.currencyType.equals("01")) {

                    detailHolder.firstDual.setText2(2131690446);

                } else if (fundHoldingRecord.currencyType.equals("02")) {

                    source = AppUtils.lookupName((byte) 1, fundHoldingRecord.currency);

                    detailHolder.firstDual.setText2(source);

                } else {

                    text = "";

                    detailHolder.firstDual.setText2(text);
                }

                text = fundHoldingRecord.currency;

                // The amount is shown in the record's currency. The second column shows amountTwd
                // in TWD for type "01", the same amount again for "02", and nothing otherwise; for
                // example, an amount of 1,250,000 is shown as 1.25.
                detailHolder.secondDual.setText1(AppUtils.formatValueByCode((byte) 1, text, ((double) fundHoldingRecord.amount / 1000000.0D)));

                if (fundHoldingRecord.currencyType.equals("01")) {

                    detailHolder.secondDual.setText2(AppUtils.formatValueByCode((byte) 1, "TWD", ((double) fundHoldingRecord.amountTwd / 1000000.0D)));

                } else if (fundHoldingRecord.currencyType.equals("02")) {

                    text = fundHoldingRecord.currency;

                    detailHolder.secondDual.setText2(AppUtils.formatValueByCode((byte) 1, text, ((double) fundHoldingRecord.amount / 1000000.0D)));

                } else {

                    text = "";

                    detailHolder.secondDual.setText2(text);
                }

                text = fundHoldingRecord.currency;

                // Same pattern as the row above, using amountAlt and, for type "01", amountAlt2 in
                // TWD.
                detailHolder.thirdDual.setText1(AppUtils.formatValueByCode((byte) 1, text, ((double) fundHoldingRecord.amountAlt / 1000000.0D)));

                if (fundHoldingRecord.currencyType.equals("01")) {

                    detailHolder.thirdDual.setText2(AppUtils.formatValueByCode((byte) 1, "TWD", ((double) fundHoldingRecord.amountAlt2 / 1000000.0D)));

                } else if (fundHoldingRecord.currencyType.equals("02")) {

                    text = fundHoldingRecord.currency;

                    detailHolder.thirdDual.setText2(AppUtils.formatValueByCode((byte) 1, text, ((double) fundHoldingRecord.amountAlt / 1000000.0D)));

                } else {

                    text = "";

                    detailHolder.thirdDual.setText2(text);
                }

                source = fundHoldingRecord.currencyAlt;

                // A priceAlt of zero shows "-"; otherwise the line is the name of currencyAlt, a
                // space and the scaled value in that currency.
                if (fundHoldingRecord.priceAlt != 0) {

                    source = AppUtils.lookupName((byte) 1, source);

                    text = AppUtils.formatValueByCode((byte) 1, fundHoldingRecord.currencyAlt, ((double) fundHoldingRecord.priceAlt / 1000000.0D));

                    StringJoiner.joinAndShow(source, " ", text, detailHolder.accountText);

                } else {

                    detailHolder.accountText.setText("-");
                }

                // The currency for the profit line is TWD for type "01", the record's own currency
                // for "02", and empty otherwise.
                if (fundHoldingRecord.currencyType.equals("01")) {

                    source = "TWD";

                } else if (fundHoldingRecord.currencyType.equals("02")) {

                    source = fundHoldingRecord.currency;

                } else {

                    source = "";
                }

                String name = AppUtils.lookupName((byte) 1, source);

                text = "";

                // A positive diff gets amber and a "+" prefix, a negative diff gets teal with no
                // added prefix, and zero keeps the paper colour.
                int foreground = Constants.colorPaper;

                if (fundHoldingRecord.diff > 0) {

                    foreground = Constants.colorAmberDim;

                    text = "+";

                } else if (fundHoldingRecord.diff < 0) {

                    foreground = Constants.colorTealDim;
                }

                StringBuilder builder = StringJoiner.newBuilder(text);

                String value = StringJoiner.formatAndAppend((byte) 1, source, (fundHoldingRecord.diff / 1000000.0D), builder);

                // The percentage is carried in hundredths: a diffPercent of 1234 becomes 12.34, so
                // a positive diff ends as "name +value(+12.34%)".
                source = TextColorUtil.formatAndAppend(Constants.twoDecimalFormat, ((double) fundHoldingRecord.diffPercent / 100.0D), StringJoiner.newBuilder(text));

                source = StringJoiner.concat(name, " ", value, "(", source);
                // The closing "%)" is appended here in the chosen colour, completing the string
                // built above.
                TextColorUtil.setAndAppendColor(source, "%)", detailHolder.profitText, foreground);

                // The second profit line repeats the same steps with diff2 and diffPercent2.
                if (fundHoldingRecord.currencyType.equals("01")) {

                    source = "TWD";

                } else if (fundHoldingRecord.currencyType.equals("02")) {

                    source = fundHoldingRecord.currency;

                } else {

                    source = "";
                }

                name = AppUtils.lookupName((byte) 1, source);

                text = "";
                foreground = Constants.colorPaper;

                if (fundHoldingRecord.diff2 > 0) {

                    foreground = Constants.colorAmberDim;

                    text = "+";

                } else if (fundHoldingRecord.diff2 < 0) {

                    foreground = Constants.colorTealDim;
                }

                StringBuilder valueBuilder = StringJoiner.newBuilder(text);
                value = StringJoiner.formatAndAppend((byte) 1, source, (fundHoldingRecord.diff2 / 1000000.0D), valueBuilder);

                builder = StringJoiner.newBuilder(text);
                source = TextColorUtil.formatAndAppend(Constants.twoDecimalFormat, ((double) fundHoldingRecord.diffPercent2 / 100.0D), builder);

                source = StringJoiner.concat(name, " ", value, "(", source);
                TextColorUtil.setAndAppendColor(source, "%)", detailHolder.profitRateText, foreground);

                // A zero sizeA or sizeB shows "-"; any other value is scaled down by 1,000,000 and
                // formatted.
                if (fundHoldingRecord.sizeA != 0.0D) {

                    NumberFormat format = Constants.paddedTwoOptionalFourFormat;

                    text = format.format((fundHoldingRecord.sizeA / 1000000.0D));

                    detailHolder.marketValueText.setText(text);

                } else {

                    text = "-";

                    detailHolder.marketValueText.setText(text);
                }

                if (fundHoldingRecord.sizeB != 0.0D) {

                    NumberFormat format = Constants.paddedTwoOptionalFourFormat;

                    text = format.format((fundHoldingRecord.sizeB / 1000000.0D));

                    detailHolder.rowTextQ.setText(text);

                } else {

                    text = "-";

                    detailHolder.rowTextQ.setText(text);
                }

                // Unlike the fields above, marketValue is formatted even when it is zero, so it
                // never shows "-".
                text = Constants.groupedOptionalSixFourFormat.format((fundHoldingRecord.marketValue / 1000000.0D));

                detailHolder.statusText.setText(text);

                // Shared "-" placeholder for the order number and the row label below.
                String key = "-";


                if (!fundHoldingRecord.extra.isEmpty()) {

                    text = fundHoldingRecord.extra.toString();

                    detailHolder.orderNoText.setText(text);

                } else {

                    detailHolder.orderNoText.setText(key);
                }

                // Only category "11" shows the record's note here; any other category shows "-".
                if (fundHoldingRecord.category.equals("11")) {

                    text = fundHoldingRecord.note;

                    detailHolder.rowLabel.setText(text);

                } else {

                    detailHolder.rowLabel.setText(key);
                }

            }
        }
    }

    /**
     * Switches to detail mode panels. The detail layout is inflated only while detailPanel is
     * empty, and its holder is stored under detailHolder, scrollHolder and content so that each
     * listener reads the same object.
     */
    public final void showDetail(boolean refresh) {
        summaryPanel.setVisibility(View.GONE);
        detailPanel.setVisibility(View.VISIBLE);
        listPanel.setVisibility(View.GONE);

        switchButton.setOn(false);

        addButton.setVisibility(View.VISIBLE);
        orderButton.setVisibility(View.VISIBLE);

        if (detailPanel.getChildCount() == 0) {
            detailHolder = new DetailHolder3();
            View view = LayoutInflater.from(host.activity).inflate(2131493127, detailPanel, true);
            detailHolder.refreshView = (PullToRefreshScrollView) view.findViewById(2131297056);
            detailHolder.scrollView = detailHolder.refreshView;
            scrollHolder = detailHolder;
            content = detailHolder;
            detailHolder.titleText = (TextView) view.findViewById(2131297769);
            detailHolder.typeText = (TextView) view.findViewById(2131297790);
            detailHolder.priceText = (TextView) view.findViewById(2131297821);
            detailHolder.amountText = (TextView) view.findViewById(2131297837);
            detailHolder.volumeText = (TextView) view.findViewById(2131297838);
            detailHolder.firstDual = (DualTextView) view.findViewById(2131297839);
            detailHolder.secondDual = (DualTextView) view.findViewById(2131297842);
            detailHolder.thirdDual = (DualTextView) view.findViewById(2131297845);
            detailHolder.accountText = (TextView) view.findViewById(2131297848);
            detailHolder.profitText = (TextView) view.findViewById(2131297770);
            detailHolder.profitRateText = (TextView) view.findViewById(2131297773);
            detailHolder.statusText = (TextView) view.findViewById(2131297775);
            detailHolder.rowLabel = (TextView) view.findViewById(2131297776);
            detailHolder.orderNoText = (TextView) view.findViewById(2131297777);
            detailHolder.sideText = (TextView) view.findViewById(2131297780);
            detailHolder.qtyText = (TextView) view.findViewById(2131297781);
            detailHolder.priceTypeText = (TextView) view.findViewById(2131297782);
            detailHolder.validityText = (TextView) view.findViewById(2131297783);
            detailHolder.marketValueText = (TextView) view.findViewById(2131297784);
            detailHolder.rowTextQ = (TextView) view.findViewById(2131297791);
            detailHolder.linkText = (TextView) view.findViewById(2131297461);
            detailHolder.addButton = (Button) view.findViewById(2131296373);
            detailHolder.leftButton = (Button) view.findViewById(2131296435);
            detailHolder.rightButton = (Button) view.findViewById(2131296466);
            detailHolder.pager = (Pagination2) view.findViewById(2131296962);
            // The refresh and page-change callbacks each get a new PullRefreshListener, separate
            // from the refreshListener field.
            detailHolder.refreshView.setOnRefreshListener(new PullRefreshListener(this));
            detailHolder.firstDual.setGravity1(16);
            detailHolder.firstDual.setGravity2(21);
            detailHolder.secondDual.setGravity1(16);
            detailHolder.secondDual.setGravity2(21);
            detailHolder.thirdDual.setGravity1(16);
            detailHolder.thirdDual.setGravity2(21);
            // the page field only displays the position, it is not editable
            EditText pageDisplay = ((Pagination2) detailHolder.pager).getPageDisplay();
            pageDisplay.setTextSize(2, 10.0F);
            pageDisplay.setTextColor(-16777216);
            pageDisplay.setBackgroundColor(0);
            pageDisplay.setEnabled(false);
            ((Pagination2) detailHolder.pager).setOnPageChangedListener(new PullRefreshListener(this));
            // Codes 1 to 4 identify the detail panel's link text and its three buttons to the
            // shared click listener.
            detailHolder.linkText.setOnClickListener(new ActionClickListener2(this, 1));
            detailHolder.addButton.setOnClickListener(new ActionClickListener2(this, 2));
            detailHolder.leftButton.setOnClickListener(new ActionClickListener2(this, 3));
            detailHolder.rightButton.setOnClickListener(new ActionClickListener2(this, 4));
            showData(true);
        } else if (firstLoad) {
            showData(true);
        }

        firstLoad = false;

        if (refresh) {
            requestRefresh();
        }
    }

    /**
     * The header is inflated with attach set to false; the constructor stores the returned view in
     * view.
     */
    @Override
    public final View createView() {

        LayoutInflater inflater = LayoutInflater.from(host.activity);

        View view = inflater.inflate(2131493120, container, false);

        spinner = (Spinner) view.findViewById(2131297078);
        editButton = (ImageButton) view.findViewById(2131296714);
        switchButton = (MyImageButton) view.findViewById(2131296711);
        addButton = (ImageButton) view.findViewById(2131296721);
        orderButton = (Button) view.findViewById(2131296455);

        FrameLayout frameLayout = (FrameLayout) view.findViewById(2131296756);

        titleText = (TextView) view.findViewById(2131297411);
        summaryText = titleText;
        summaryPanel = (ViewGroup) view.findViewById(2131296759);
        detailPanel = (ViewGroup) view.findViewById(2131296767);
        listPanel = (ViewGroup) view.findViewById(2131296760);
        toggleIcon = editButton;
        formContainer = summaryPanel;
        quoteBar = detailPanel;
        priceBar = listPanel;
        switchView = switchButton;
        summaryView = addButton;
        footerView = orderButton;
        typeSpinner = spinner;

        ArrayAdapter adapter = new ArrayAdapter(host.activity, android.R.layout.simple_spinner_item, AppUtils.getStockItemsStartingWith01());

        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinner.setAdapter(adapter);
        // The spinner is filled from AppUtils's item list, and its selection is dispatched to this
        // screen with code 22.
        spinner.setOnItemSelectedListener(new ItemSelectedDispatcher(22, this));

        // Codes 9 to 12 identify the header controls to the shared click listener.
        editButton.setOnClickListener(new ActionClickListener2(this, 9));
        switchButton.setPerformClickWhenEnableSwitch(true);
        switchButton.setOnClickListener(new ActionClickListener2(this, 10));
        addButton.setOnClickListener(new ActionClickListener2(this, 11));
        orderButton.setVisibility(View.VISIBLE);
        orderButton.setOnClickListener(new ActionClickListener2(this, 12));

        editButton.setImageResource(2131231038);

        // detailMode is set before showDetail so that the first showData takes the detail branch.
        // groups is still null here, so only the panel gets built, and false queues no query.
        detailMode = true;
        showDetail(false);

        return view;
    }
}
