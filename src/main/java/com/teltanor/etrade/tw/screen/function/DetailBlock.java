/*
 * Handles clicks on the stock order panel's controls. The action code given at construction picks
 * what a click does: step the volume, step the price, call the panel's onAttach, switch buy or
 * sell, open a stock search, or check the order and ask for confirmation. Every branch reads or
 * writes the shared StockOrderPanel2, mostly its stockInfo limits and its volume and price edit
 * fields. The submit branch runs its checks in order: volume, price range, tick size, then integer
 * digits. It stops at the first failure after showing an error dialog and resetting the failing
 * field. Only when every check passes does it build a confirmation dialog, whose positive button
 * hands the order to ActionClickListener2.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.list.ActionClickListener2;
import codec.ByteCodec;
import app.pages.BasePage;
import app.codec.OrderValidation;
import app.dispatch.FunctionScreenHelper;
import app.model.RequestParams;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

public final class DetailBlock implements View.OnClickListener {

    /**
     * Picks the branch in onClick. 0 steps the volume up, 1 validates and confirms the order, 2
     * calls onAttach, 3 sets the side, 4 opens the search, and 5 and 6 step the price down and up.
     * Any value above 6 steps the volume down.
     */
    public final int action;
    public final StockOrderPanel2 panel;

    public DetailBlock(StockOrderPanel2 stockBuySellPresenter, int i) {
        this.action = i;
        this.panel = stockBuySellPresenter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        int parsed;
        double parsed2;
        int upperRange;
        int titleRes;
        String message;
        double parsed3;
        // Only case 4 reads this value, passing it as the first argument of ActionListener.
        int parsed4 = 1;
        switch (this.action) {
            case 0:
                // Nothing happens until the panel has both stockInfo and pendingKey; the price
                // steps and the volume step down use the same guard.
                if (this.panel.stockInfo != null && this.panel.pendingKey != null) {
                    try {
                        // Commas are stripped before parsing, so "1,000" gives 1000. Text that
                        // won't parse counts as 0, so the step up yields 1.
                        parsed = Integer.parseInt(this.panel.volumeEdit.getText().toString().replaceAll(",", ""));
                    } catch (Exception e) {
                        parsed = 0;
                    }
                    int applyQuantityPreset = parsed + 1;
                    short maxBuyQty = this.panel.stockInfo.maxVolume;
                    // maxVolume is a short read as unsigned through & 0xFFFF, so a stored -1 means
                    // 65535, and a maximum of 0 means no cap. Example: 500 in the field with
                    // maxVolume 500 gives 501, which is capped back to 500.
                    if (maxBuyQty != 0 && applyQuantityPreset > (maxBuyQty & 0xFFFF)) {
                        applyQuantityPreset = maxBuyQty & 0xFFFF;
                    }
                    // The floor of 1 keeps the volume positive even when the field held 0 or a
                    // negative number.
                    if (applyQuantityPreset <= 0) {
                        applyQuantityPreset = 1;
                    }
                    this.panel.volumeEdit.setVol(applyQuantityPreset);
                    return;
                }
                return;
            case 1:
                // OrderFormData is built from the panel. The checks below read its side, quantity
                // and stockCode, and the stockCode text serves as the price string.
                OrderFormData order = new OrderFormData(this.panel);
                char type = order.side;
                int volume = order.quantity;
                String price = order.stockCode;
                short maxBuyQty2 = this.panel.stockInfo.maxVolume;
                BasePage screenContext = this.panel.host;
                // Uses the same unsigned, zero-means-no-cap rule as the step branches. An
                // over-limit volume shows an error naming the entered and maximum volumes, resets
                // the field to defaultVolume and selects it for retyping.
                if (maxBuyQty2 != 0 && volume > (this.panel.stockInfo.maxVolume & 0xFFFF)) {
                    AppUtils.showErrorDialog(screenContext.activity, null, screenContext.activity.getString(2131689725, volume, Integer.valueOf(this.panel.stockInfo.maxVolume & 0xFFFF)), null);
                    this.panel.volumeEdit.setVol(this.panel.stockInfo.defaultVolume);
                    this.panel.volumeEdit.requestFocus();
                    this.panel.volumeEdit.selectAll();
                    return;
                }
                // A price that won't parse as a double lands in the empty catch. That skips only
                // the range check; the later checks still run.
                try {
                    parsed3 = Double.parseDouble(price);
                    // The range check applies only when either limit is nonzero. Both limits are
                    // stored as integers and decoded with the stock's decimals before the
                    // comparison.
                    if (this.panel.stockInfo.upperLimit != 0 || this.panel.stockInfo.lowerLimit != 0) {
                        upperRange = this.panel.stockInfo.upperLimit;
                        parsed2 = AppUtils.decodePrice(upperRange, this.panel.stockInfo.decimals);
                        if (parsed3 < AppUtils.decodePrice(this.panel.stockInfo.lowerLimit, this.panel.stockInfo.decimals) || parsed3 > parsed2) {
                            AppUtils.showErrorDialog(screenContext.activity, null, screenContext.activity.getString(2131689713, AppUtils.formatPriceWithSuffix(this.panel.stockInfo.lowerLimit, this.panel.stockInfo.decimals, 0), AppUtils.formatPriceWithSuffix(this.panel.stockInfo.upperLimit, this.panel.stockInfo.decimals, 0)), null);
                            // Each price error resets the field to lastPrice, or to referencePrice
                            // when lastPrice is 0, then focuses and selects it.
                            if (this.panel.stockInfo.lastPrice != 0) {
                                this.panel.priceEdit.setText(AppUtils.formatPriceWithSuffix(this.panel.stockInfo.lastPrice, this.panel.stockInfo.decimals, 0));
                            } else {
                                this.panel.priceEdit.setText(AppUtils.formatPriceWithSuffix(this.panel.stockInfo.referencePrice, this.panel.stockInfo.decimals, 0));
                            }
                            this.panel.priceEdit.requestFocus();
                            this.panel.priceEdit.selectAll();
                            return;
                        }
                    }
                } catch (Exception e2) {
                }
                try {
                    // checkTickSize fills tickValidation. On failure its tickUnit is divided by
                    // 10000 for the message, so a tickUnit of 500 becomes 0.05 before formatting.
                    OrderValidation tickValidation = new OrderValidation();
                    if (!AppUtils.checkTickSize(this.panel.stockInfo.market, this.panel.stockInfo.category, price, tickValidation)) {
                        AppUtils.showErrorDialog(screenContext.activity, null, screenContext.activity.getString(2131689715, AppConfig.optionalFourDecimalFormat.format(tickValidation.tickUnit / 10000.0d)), null);
                        if (this.panel.stockInfo.lastPrice != 0) {
                            this.panel.priceEdit.setText(AppUtils.formatPriceWithSuffix(this.panel.stockInfo.lastPrice, this.panel.stockInfo.decimals, 0));
                        } else {
                            this.panel.priceEdit.setText(AppUtils.formatPriceWithSuffix(this.panel.stockInfo.referencePrice, this.panel.stockInfo.decimals, 0));
                        }
                        this.panel.priceEdit.requestFocus();
                        this.panel.priceEdit.selectAll();
                        return;
                    }
                } catch (Exception e3) {
                }
                // The text before the first dot goes through ByteCodec.normalize before its length
                // is counted. An exception here is ignored, as in the two checks above.
                try {
                    // the integer part of the price may have at most six digits
                    if (ByteCodec.normalize(price.split("\\.")[0]).length() > 6) {
                        AppUtils.showErrorDialog(screenContext.activity, null, screenContext.activity.getString(2131689716), null);
                        if (this.panel.stockInfo.lastPrice != 0) {
                            this.panel.priceEdit.setText(AppUtils.formatPriceWithSuffix(this.panel.stockInfo.lastPrice, this.panel.stockInfo.decimals, 0));
                        } else {
                            this.panel.priceEdit.setText(AppUtils.formatPriceWithSuffix(this.panel.stockInfo.referencePrice, this.panel.stockInfo.decimals, 0));
                        }
                        this.panel.priceEdit.requestFocus();
                        this.panel.priceEdit.selectAll();
                        return;
                    }
                } catch (Exception e4) {
                }
                String sideText;
                // Only 'S' takes the first label; every other side value takes the second. The
                // same test picks the layout's background color below.
                if (type == 'S') {
                    sideText = screenContext.activity.getString(2131692311);
                } else {
                    sideText = screenContext.activity.getString(2131689516);
                }
                message = order.account.toString();
                String itemNote = AppUtils.getItemNote(order.account);
                String stockName = this.panel.stockInfo.name;
                String volumeText = AppConfig.wholeNumberFormat.format(volume);
                String conditionText = screenContext.activity.getString(2131692050);
                // Session chars '0', '1' and '2' each pick their own title string; any other value
                // falls back to a fourth.
                if (order.session == '0') {
                    titleRes = 2131692001;
                } else if (order.session == '1') {
                    titleRes = 2131691999;
                } else if (order.session == '2') {
                    titleRes = 2131692000;
                } else {
                    titleRes = 2131691998;
                }
                // Validity 'F' shows FOK, 'I' shows IOC and any other value ROD, placed after the
                // session title and a space.
                String sessionText = StringJoiner.concat(screenContext.activity.getString(titleRes), " ",
                        order.validity == 'F' ? "FOK" : order.validity == 'I' ? "IOC" : "ROD");
                // Eight fixed strings, one per line, fill the first text view of the confirmation
                // layout.
                String warningText = screenContext.activity.getString(2131691865) + "\n"
                        + screenContext.activity.getString(2131691864) + "\n"
                        + screenContext.activity.getString(2131691874) + "\n"
                        + screenContext.activity.getString(2131691871) + "\n"
                        + screenContext.activity.getString(2131691876) + "\n"
                        + screenContext.activity.getString(2131691870) + "\n"
                        + screenContext.activity.getString(2131691868) + "\n"
                        + screenContext.activity.getString(2131691866);
                // The second text view lists side, account, item note, stock name, formatted
                // volume, price, condition text and session text, one per line.
                String sbStr = androidx.fragment.app.StringBuilders.finish(StringJoiner.concatToBuilder(sideText, "\n", message, "\n", itemNote)
                        .append("\n").append(stockName).append("\n").append(volumeText).append("\n").append(price)
                        .append("\n").append(conditionText), "\n", sessionText);
                View warningSpan = LayoutInflater.from(screenContext.activity).inflate(2131492964, null);
                ViewGroup root = (ViewGroup) warningSpan.findViewById(R.id.root);
                TextView leftLabel = (TextView) warningSpan.findViewById(R.id.text1);
                TextView rightDetail = (TextView) warningSpan.findViewById(R.id.text2);
                leftLabel.setText(warningText);
                rightDetail.setText(sbStr);
                if (type == 'S') {
                    root.setBackgroundColor(-5515797);
                } else {
                    root.setBackgroundColor(-870730);
                }
                // The positive button passes the panel and this order to ActionClickListener2 with
                // code 3. The negative button has no listener, so it only dismisses, and touches
                // outside the dialog do not close it.
                AlertDialog.Builder builder = new AlertDialog.Builder(screenContext.activity);
                View titleView = AppUtils.createTitleView(screenContext.activity, screenContext.activity.getString(2131691872), 0);
                builder.setCustomTitle(titleView);
                builder.setPositiveButton(2131691852, new ActionClickListener2(this.panel, order, 3));
                builder.setNegativeButton(2131689517, null);
                AlertDialog confirmDialog = builder.create();
                confirmDialog.setView(warningSpan, 0, 0, 0, 0);
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();
                // -1 is ViewGroup.LayoutParams.MATCH_PARENT. The title view's params are read and
                // changed after show().
                ViewGroup.LayoutParams params = titleView.getLayoutParams();
                params.height = -1;
                titleView.setLayoutParams(params);
                return;
            case 2:
                this.panel.onAttach();
                return;
            case 3:
                // The clicked view decides the side: the panel's buyToggle sets 'B', and any other
                // view this listener is attached to sets 'S'. updateSubmitEnabled then runs with
                // the new side in place.
                if (v == this.panel.buyToggle) {
                    StockOrderPanel2.applyTradeSide(this.panel, 'B');
                } else {
                    StockOrderPanel2.applyTradeSide(this.panel, 'S');
                }
                this.panel.updateSubmitEnabled();
                return;
            case 4:
                // The search request uses the host page id with kind 2 and has enabled cleared.
                // Its callback is an ActionListener carrying this block, and FunctionScreenHelper
                // shows the search dialog for it.
                RequestParams params2 = new QuoteHolder(this.panel.host.pageId, 2);
                params2.enabled = false;
                params2.callback = new ActionListener(parsed4, this);
                new FunctionScreenHelper(this.panel.host, params2, false).showSearchDialog();
                return;
            case 5:
                // Unparseable price text becomes negative infinity and is still passed to
                // adjustPriceDown. The base price is lastPrice, or referencePrice when lastPrice
                // is 0, passed along with both limits and the decimals.
                if (this.panel.stockInfo != null && this.panel.pendingKey != null) {
                    try {
                        parsed2 = Double.parseDouble(this.panel.priceEdit.getText().toString());
                    } catch (Exception e5) {
                        parsed2 = Double.NEGATIVE_INFINITY;
                    }
                    double adjustPriceDown = AppUtils.adjustPriceDown(this.panel.stockInfo.market, this.panel.stockInfo.category, parsed2, this.panel.stockInfo.lastPrice != 0 ? this.panel.stockInfo.lastPrice : this.panel.stockInfo.referencePrice, this.panel.stockInfo.upperLimit, this.panel.stockInfo.lowerLimit, this.panel.stockInfo.decimals);
                    // The adjusted price is formatted with the stock's decimals and displayMode
                    // before going back into the price field.
                    this.panel.priceEdit.setText(AppUtils.formatDecimal(adjustPriceDown, this.panel.stockInfo.decimals, this.panel.stockInfo.displayMode));
                    return;
                }
                return;
            case 6:
                // Mirrors case 5, calling adjustPriceUp with the same inputs.
                if (this.panel.stockInfo != null && this.panel.pendingKey != null) {
                    try {
                        parsed2 = Double.parseDouble(this.panel.priceEdit.getText().toString());
                    } catch (Exception e6) {
                        parsed2 = Double.NEGATIVE_INFINITY;
                    }
                    double adjustPriceUp = AppUtils.adjustPriceUp(this.panel.stockInfo.market, this.panel.stockInfo.category, parsed2, this.panel.stockInfo.lastPrice != 0 ? this.panel.stockInfo.lastPrice : this.panel.stockInfo.referencePrice, this.panel.stockInfo.upperLimit, this.panel.stockInfo.lowerLimit, this.panel.stockInfo.decimals);
                    this.panel.priceEdit.setText(AppUtils.formatDecimal(adjustPriceUp, this.panel.stockInfo.decimals, this.panel.stockInfo.displayMode));
                    return;
                }
                return;
            // Any action value above 6 steps the volume down by one, with the same cap at
            // maxVolume and the same floor of 1. For example, 1 in the field gives 0, which is
            // raised to 1.
            default:
                if (this.panel.stockInfo != null && this.panel.pendingKey != null) {
                    try {
                        parsed = Integer.parseInt(this.panel.volumeEdit.getText().toString().replaceAll(",", ""));
                    } catch (Exception e7) {
                        parsed = 0;
                    }
                    int applyQuantityPreset2 = parsed - 1;
                    short maxBuyQty3 = this.panel.stockInfo.maxVolume;
                    if (maxBuyQty3 != 0 && applyQuantityPreset2 > (maxBuyQty3 & 0xFFFF)) {
                        applyQuantityPreset2 = maxBuyQty3 & 0xFFFF;
                    }
                    if (applyQuantityPreset2 <= 0) {
                        applyQuantityPreset2 = 1;
                    }
                    this.panel.volumeEdit.setVol(applyQuantityPreset2);
                    return;
                }
                return;
        }
    }
}
