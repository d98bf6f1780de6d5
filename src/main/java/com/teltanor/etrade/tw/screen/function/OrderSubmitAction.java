/*
 * Runs one of three fund order actions when isEnabled is called, chosen by kind, and returns
 * whether it acted. Kind 0 builds a QuoteRecord from the panel's selected product, fund and inputs
 * and sends it, with the reply going to EventRelay 27. Kind 1 shows a confirmation dialog. Other
 * kinds send a one-byte request, answered through EventRelay 28, but only when the selected
 * product's type is "02".
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;

import com.teltanor.etrade.tw.R;

import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;
import app.chart.util.EventRelay;
import app.chart.util.ViewController;
import app.records.TypeTRecord;
import app.codec.FundHoldingRecord;
import app.codec.AccountProfile;
import app.codec.QuoteRecord;
import app.codec.BinaryCodec;
import app.codec.RecordCodec2;

public final class OrderSubmitAction extends ViewController {
    public final int kind;
    public final FundOrderPanel screen;

    public OrderSubmitAction(FundOrderPanel panel, int kind) {
        this.kind = kind;
        this.screen = panel;
    }

    @Override
    public final boolean isEnabled() {
        boolean bl = false;
        FundOrderPanel panel = this.screen;
        switch (this.kind) {
            case 0: {
                QuoteRecord quoteRecord = new QuoteRecord();
                quoteRecord.product = (app.records.ClientRequestItem) panel.currentItem;
                // The account number comes from the settings record stored under the product's
                // toString value.
                quoteRecord.accountNo = ((AccountProfile) AppState.getInstance().settingsStore.records
                        .get(quoteRecord.product.toString())).accountNo;
                quoteRecord.orderType = 3;
                quoteRecord.currency = ((SelectItemWrapper) panel.orderSection.productSpinner.getSelectedItem()).item.currency;
                boolean debugMode = AppConfig.debugMode;
                quoteRecord.channel = "04";
                FundHoldingRecord fund = ((TaggedItem) panel.orderSection.stockSpinner.getSelectedItem()).item;
                quoteRecord.fundCode = fund.fundCode;
                double d2 = 0.0d;
                // With useAmountBox checked, d2 starts as a unit figure, either all unlocked units
                // or the typed amount, and is then multiplied by the decoded NAV. Otherwise the
                // typed quantity is used as is.
                if (panel.orderSection.useAmountBox.isChecked()) {
                    if (panel.orderSection.unitBox.isChecked()) {
                        // Units are held scaled by 1,000,000: for example, 2,500,000,000 units
                        // with 500,000,000 locked gives 2000.0.
                        d2 = (fund.units - fund.lockedUnits) / 1000000.0d;
                    } else {
                        try {
                            // Commas are stripped before parsing; empty or non-numeric text yields
                            // 0.
                            d2 = Double.parseDouble(panel.orderSection.amountInput.getText().toString().replaceAll(",", ""));
                        } catch (Exception e2) {
                            d2 = 0.0d;
                        }
                    }
                    // Foreign-currency funds are converted with the scaled exchange rate
                    if (fund.currencyType.equals("01")) {
                        // The result is divided by 1,000,000, so the exchange rate is stored
                        // scaled: a rate of 30,000,000 multiplies by 30.
                        d2 = (d2 * AppUtils.decodePrice(fund.navValue, fund.priceScale) * fund.exchangeRate) / 1000000.0d;
                    } else {
                        d2 *= AppUtils.decodePrice(fund.navValue, fund.priceScale);
                    }
                } else {
                    try {
                        d2 = Double.parseDouble(panel.orderSection.quantityInput.getText().toString().replaceAll(",", ""));
                    } catch (Exception e3) {
                        d2 = 0.0d;
                    }
                }
                // The value is sent rounded and scaled by 1,000,000, so 1234.5 becomes 1234500000.
                quoteRecord.amount = Math.round(d2 * 1000000.0d);
                panel.orderSender.send(RecordCodec2.encodeSummary(quoteRecord), new EventRelay(27, this));
                bl = true;
                break;
            }
            case 1: {
                // ActionClickListener kind 14 answers the OK button of the dialog below.
                ActionClickListener callback = new ActionClickListener(14, this);
                Context context = panel.host.activity;
                AppUtils.showMessageDialog(context, context.getString(R.string.kgi_about), R.drawable.icon,
                        panel.host.activity.getString(2131690794), panel.host.activity.getString(R.string.btn_ok),
                        callback, panel.host.activity.getString(R.string.btn_cancel), null, null);
                bl = true;
                break;
            }
            default:
                // Products of any other type send nothing, and the method returns false.
                if (((SelectItemWrapper) panel.orderSection.productSpinner.getSelectedItem()).item.type.equals("02")) {
                    panel.sender.send(BinaryCodec.writeBytes(new byte[]{2}), new EventRelay(28, this));
                    bl = true;
                }
                break;
        }
        return bl;
    }
}
