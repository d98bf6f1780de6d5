/*
 * Shows a redeem form for one fund holding: a KGIListView of RateHolder rows, a total of the
 * chosen amounts with its converted value, and confirm and cancel buttons. An Open_Redeem_Specific
 * event stores the holding's FieldValueMap, fills the title, hint and amount label, reloads the
 * list header and posts refreshTask31 on the screen handler. onAttach clears the previous holding
 * group, rows and list body. updateConfirmState and updateTotal recompute the button state and
 * both totals from the rows whose dirty flag is set.
 */
package com.teltanor.etrade.tw.screen.function;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.component.KGIListView;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

import app.codec.FundHoldingGroup;
import app.pages.BasePage;
import app.screen.ActionCode;
import text.StringJoiner;
import app.chart.util.AppUtils;

public class FundRedeemPage extends BaseScreen {
    public TextView vName;
    public TextView vHint;

    public KGIListView list;

    public TextView vAmount;
    public TextView vTotal;
    public TextView vCurrency;

    public Button confirm;
    public Button cancel;

    public FundHoldingGroup redeemStock;
    public FieldValueMap redeemPos;
    // The list and the redeemed position under the names the row binders read them by.
    public KGIListView listView;
    public FieldValueMap selectedRedeem;

    public final ArrayList<RateHolder> rows = new ArrayList<RateHolder>();
    /**
     * One Runnable instance is reused so handleEvent can remove a pending post before posting
     * again, leaving at most one refresh queued.
     */
    public final TaskRunnable2 refreshTask31 = new TaskRunnable2(28, this);
    public final GridAdapter cellBuilder = new GridAdapter(this);

    public FundRedeemPage(BasePage instance, ViewGroup parent) {
        super(instance, parent);

        view = createView();
    }

    @Override
    public final View createView() {
        View content = LayoutInflater.from(host.activity).inflate(R.layout.screen_fund_redeem, container, false);
        vName = (TextView) content.findViewById(2131297749);

        vHint = (TextView) content.findViewById(R.id.hint);
        list = (KGIListView) content.findViewById(R.id.list);
        listView = list;

        vAmount = (TextView) content.findViewById(R.id.amount);
        vTotal = (TextView) content.findViewById(R.id.total);
        vCurrency = (TextView) content.findViewById(R.id.currency);

        ImageView vBook = (ImageView) content.findViewById(R.id.btnBook);
        vBook.setOnClickListener(new FundAmountClickListener(this, 0));

        // Two leading columns stay fixed while the rest scroll; selection, sorting and
        // pull-to-refresh are turned off.
        list.setFreezeCount(2);
        list.setEnableSelect(false);
        list.setEnableUnselect(false);
        list.setEnableSelectTheSameItem(false);
        list.setEnableSort(false);
        list.setCellMargin(AppUtils.dpToPx(host.activity, 1));

        list.setBuilder(cellBuilder);
        list.getPullToRefreshListView().setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.DISABLED);
        list.getListView().setOnScrollListener(new ScrollKeyboardDismisser(this, content));

        confirm = (Button) content.findViewById(R.id.btnConfirm);
        // Confirm starts disabled until updateConfirmState finds a dirty row.
        confirm.setEnabled(false);
        confirm.setOnClickListener(new FundAmountClickListener(this, 1));

        cancel = (Button) content.findViewById(R.id.btnCancel);
        cancel.setOnClickListener(new FundAmountClickListener(this, 2));
        return content;
    }

    @Override
    public final void refresh() {
        // no-op
    }

    @Override
    public final void onLoad() {
        // no-op
    }

    @Override
    public final void clearData() {
        // no-op
    }

    @Override
    public final void onAttach() {
        // Clears what an earlier holding left behind each time the screen is attached; redeemPos
        // is kept until the next Open_Redeem_Specific event replaces it.
        redeemStock = null;
        rows.clear();
        list.setBody(null);
    }

    @Override
    public final boolean handleEvent(BaseScreen event, ActionCode eventCode, Object extra) {
        if (eventCode == ActionCode.Open_Redeem_Specific) {
            redeemPos = (FieldValueMap) extra;
            selectedRedeem = redeemPos;
            // The title joins the fund code and name with "-" together with the redeem-all string.
            StringJoiner.setJoined(redeemPos.config.fundCode, redeemPos.config.fundName, "-", host.activity.getString(R.string.key_redeem_all), vName);
            vHint.setText(host.activity.getString(R.string.key_redeem_hint, redeemPos.config.account.toString()));
            // Currency type "01" is labeled TWD; any other type shows the holding's own currency
            // code.
            if (redeemPos.config.currencyType.equals("01")) {
                vAmount.setText(host.activity.getString(R.string.key_amount, "TWD"));
            } else {
                vAmount.setText(host.activity.getString(R.string.key_amount, redeemPos.config.currency));
            }

            list.reloadHeader();
            Handler hand = handler;
            hand.removeCallbacks(refreshTask31);
            hand.post(refreshTask31);
            return true;
        } else return false;
    }

    public final void updateConfirmState() {
        boolean can = false;
        for (RateHolder row : rows) {
            if (row.dirty) {
                can = true;
                break;
            }
        }

        // setEnabled is called only when the state actually changes.
        if (confirm.isEnabled() != can) {
            confirm.setEnabled(can);
        }
    }

    public final void updateTotal() {
        // Sums rate over dirty rows only; for example, dirty rates 10 and 2.5 give 12.5, formatted
        // with the holding's decimals.
        double total = 0;
        for (RateHolder row : rows) {
            if (row.dirty) {
                total += row.rate;
            }
        }

        String price = AppUtils.formatPrice(total, redeemPos.config.decimals);
        vTotal.setText(price);

        // For type "01" the value is decoded unit price × total × unitMultiplier divided by
        // 1,000,000 and shown as TWD, e.g. price 15.2, total 100, multiplier 1 gives 0.00152;
        // other types use price × total in the holding's currency.
        if (redeemPos.config.currencyType.equals("01")) {
            double value = AppUtils.decodePrice(redeemPos.config.unitPrice, redeemPos.config.priceScale) * total * redeemPos.config.unitMultiplier;
            String amount = AppUtils.formatValueByCode((byte) 1, "TWD", value / 1000000);
            vCurrency.setText(amount);
        } else {
            double value = AppUtils.decodePrice(redeemPos.config.unitPrice, redeemPos.config.priceScale) * total;
            String amount = AppUtils.formatValueByCode((byte) 1, redeemPos.config.currency, value);
            vCurrency.setText(amount);
        }
    }

}
