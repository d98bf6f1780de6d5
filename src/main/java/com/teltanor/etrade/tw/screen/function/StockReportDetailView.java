/*
 * Shows one order report in a detail panel. handleEvent accepts only Open1050_Detail with an
 * OrderItem, fills the header texts from its fields and posts refreshRunnable (ActionTask 28) for
 * the detail request. The fill list is a KGIListView built by listBuilder, with selection, sorting
 * and pull gestures turned off. refresh and clearData cancel the pending request. onAttach, also
 * reached through startLoading, clears reportItem and the list body.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.codec.OrderItem;
import app.codec.ReplyList;
import app.core2.GridAdapter;
import app.screen.ActionCode;
import app.pages.BasePage;
import app.list.ClickHandler;
import refresh.PullMode;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ActionTask;

import com.teltanor.component.KGIListView;
import app.codec.PacketCodec;

public class StockReportDetailView extends BaseScreen {
    public TextView nameText;
    public TextView codeText;
    public TextView typeText;
    public TextView quantityText;
    public TextView directionText;
    public TextView priceFlagText;
    public TextView pendingText;
    public TextView cancelText;
    public TextView statusText;
    public KGIListView listView;

    /**
     * onAttach clears this together with the list body.
     */
    public ReplyList reportItem;
    /**
     * The OrderItem last opened through handleEvent.
     */
    public OrderItem report;

    /**
     * Bound to the host page's activity and page id. refresh and clearData cancel it.
     */
    public final PacketCodec refreshTask28 = new PacketCodec(host.activity, host.pageId, 27);
    public final ActionTask refreshRunnable = new ActionTask(28, this);
    /** refreshTask28 under the name the detail request (ActionTask 28) sends on. */
    public final PacketCodec historyRequester = refreshTask28;
    public final GridAdapter listBuilder = new GridAdapter(this);

    public StockReportDetailView(final BasePage host, final ViewGroup container) {
        super(host, container);
        view = createView();
    }

    @Override
    public final View createView() {
        final View view = LayoutInflater.from(host.activity)
                .inflate(2131492980, container, false);
        final TextView backText = (TextView) view.findViewById(2131297749);
        nameText = (TextView) view.findViewById(2131297769);
        codeText = (TextView) view.findViewById(2131297790);
        typeText = (TextView) view.findViewById(2131297821);
        quantityText = (TextView) view.findViewById(2131297837);
        directionText = (TextView) view.findViewById(2131297838);
        priceFlagText = (TextView) view.findViewById(2131297839);
        pendingText = (TextView) view.findViewById(2131297842);
        cancelText = (TextView) view.findViewById(2131297845);
        statusText = (TextView) view.findViewById(2131297848);
        listView = (KGIListView) view.findViewById(2131296932);
        ((ImageView) view.findViewById(2131296747)).setOnClickListener(new ClickHandler(17, this));
        listView.setCellMargin(0);
        listView.setFreezeCount(0);
        listView.setEnableSelect(false);
        listView.setEnableUnselect(false);
        listView.setEnableSelectTheSameItem(false);
        listView.setEnableSort(false);
        listView.setBuilder(listBuilder);
        listView.reloadHeader();
        // Pull gestures are disabled on the underlying list.
        listView.getPullToRefreshListView().setMode(PullMode.DISABLED);
        return view;
    }

    @Override
    public final boolean handleEvent(final BaseScreen view, ActionCode event, Object data) {
        String title;
        char limitFlag;
        // Other events are not handled and return false.
        if (event == ActionCode.Open1050_Detail) {
            OrderItem selected = (OrderItem) data;
            report = selected;
            title = selected.name.toString();
            nameText.setText(title);
            title = selected.code;
            codeText.setText(title);
            title = "";
            // The lot label applies only to basic types; other types get a blank label. Lot types
            // '0' and '1' share a label, and an unlisted code leaves it blank.
            if (AppUtils.isBasicType(selected.type)) {
                char priceFlag = selected.lotType;
                if (priceFlag == '0' || priceFlag == '1') {
                    title = "整股";
                } else if (priceFlag == '2') {
                    title = "零股";
                } else if (priceFlag == '7') {
                    title = "定價";
                } else if (priceFlag == 'N') {
                    title = "興櫃";
                }
            }
            typeText.setText(title);
            // quantityText shows the date and time joined by one space.
            title = selected.date + " " + selected.time;
            quantityText.setText(title);
            title = "";
            // tradeCode '7' takes precedence over side and kind. Otherwise kinds '1' and '3' share
            // a label, as do '2' and '4'. A side other than B or S, or an unlisted kind, leaves
            // the label blank.
            if (selected.tradeCode == '7') {
                title = "現先賣";
            } else {
                char side = selected.side;
                if (side == 'B') {
                    char kind = selected.kind;
                    if (kind == '0') {
                        title = "現買";
                    } else if (kind == '1' || kind == '3') {
                        title = "資買";
                    } else if (kind == '2' || kind == '4') {
                        title = "券買";
                    }
                } else if (side == 'S') {
                    char kind = selected.kind;
                    if (kind == '0') {
                        title = "現賣";
                    } else if (kind == '1' || kind == '3') {
                        title = "資賣";
                    } else if (kind == '2' || kind == '4') {
                        title = "券賣";
                    }
                }
            }
            directionText.setText(title);
            limitFlag = selected.side;
            // The color follows side alone, even when tradeCode '7' chose the label. Any other
            // side gets -1, which is opaque white.
            if (limitFlag == 'B') {
                directionText.setTextColor(AppConfig.colorYellowSoft);
            } else if (selected.side == 'S') {
                directionText.setTextColor(AppConfig.colorSteelDim);
            } else {
                directionText.setTextColor(-1);
            }
            limitFlag = selected.limitFlag;
            // A blank flag shows the formatted price. H, = and L show fixed labels, and any other
            // flag gives a blank.
            if (limitFlag == ' ') {
                title = AppUtils.parseAndFormat(selected.price);
            } else if (limitFlag == 'H') {
                title = "漲停";
            } else if (limitFlag == '=') {
                title = "平盤";
            } else if (limitFlag == 'L') {
                title = "跌停";
            } else {
                title = "";
            }
            priceFlagText.setText(title);
            // Pending, cancel and status texts start blank for each report opened.
            pendingText.setText("");
            cancelText.setText("");
            statusText.setText("");
            final Handler handler = this.handler;
            final ActionTask task = refreshRunnable;
            // Removing before posting keeps a single pending detail request when reports are
            // opened in quick succession.
            handler.removeCallbacks(task);
            handler.post(task);
            return true;
        }
        return false;
    }

    @Override
    public final void refresh() {
        refreshTask28.cancel();
    }

    @Override
    public final void onLoad() {

    }

    @Override
    public final void clearData() {
        refreshTask28.cancel();
    }

    /** Clears the previous fills before the detail request goes out (ActionTask 28). */
    public final void startLoading() {
        onAttach();
    }

    @Override
    public final void onAttach() {
        reportItem = null;
        listView.setBody(null);
    }
}
