/*
 * Handles one TradePanel button, with the action fixed at construction. Action 0 and the default
 * step the volume up or down by one within the buy book's limit. Action 1 checks the order and
 * opens a confirmation dialog, and action 2 resets the price. Action 3 sets buy or sell from which
 * toggle was tapped, action 4 opens a stock search, and actions 5 and 6 move the price one tick
 * down or up. The volume and tick steps do nothing unless both books and the current key are set.
 * Confirming the dialog passes the OrderParams to ActionClickListener2 with code 5.
 */
package com.teltanor.etrade.tw.screen.function;
import com.teltanor.etrade.tw.R;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import codec.ByteDecoder;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.dispatch.FunctionScreenHelper;
import app.list.ActionClickListener2;
import app.records.ViewEvent;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.QuoteHolder;
import text.StringJoiner;
import app.codec.ProductOrderInfo;

public final class OrderActionClickListener3 implements View.OnClickListener {

    /**
     * Selects the onClick branch; any value outside 0 to 6 decrements the volume.
     */
    public final int action;
    public final TradePanel owner;
    /** owner under the name the reply steps (UiTaskRunnable 15) read it by. */
    public final TradePanel screen;

    public OrderActionClickListener3(TradePanel panel, int i) {
        this.action = i;
        this.owner = panel;
        this.screen = panel;
    }

    @Override
    public final void onClick(View view) {
        // Left at negative infinity when the price field cannot be parsed.
        double price = Double.NEGATIVE_INFINITY;
        int parseInt;
        switch (this.action) {
            case 0:
                if (!(this.owner.buyBook == null || this.owner.sellBook == null ||
                        this.owner.currentKey == null)) {
                    try {
                        // Commas are removed before parsing, so "1,234" reads as 1234; text that
                        // cannot be parsed counts as 0.
                        parseInt = Integer
                                .parseInt(this.owner.volumeEdit.getText().toString().replaceAll(",", ""));
                    } catch (Exception unused) {
                        parseInt = 0;
                    }
                    int i = parseInt + 1;
                    // maxQuantity is a short read as unsigned through & 65535, and 0 means no cap.
                    // For example, 1234 + 1 with a max of 1000 becomes 1000.
                    if (!(this.owner.buyBook.maxQuantity == 0 || i <= (this.owner.buyBook.maxQuantity
                            & 65535))) {
                        i = this.owner.buyBook.maxQuantity & 65535;
                    }
                    // The volume never goes below 1, so empty text steps to 1.
                    int i2 = i > 0 ? i : 1;
                    this.owner.volumeEdit.setVol(i2);
                    return;
                }
                return;
            case 1: {
                // OrderParams collects the side, quantity, symbol and order-type fields from the
                // panel.
                OrderParams params = new OrderParams(this.owner);
                ViewEvent stock = params.stock;
                String symbol = params.symbol;
                int quantity = params.quantity;
                short maxQuantity = this.owner.buyBook.maxQuantity;
                BasePage host = this.owner.host;
                // A quantity over the unsigned cap shows an error, puts back defaultQuantity and
                // selects the field for retyping; the dialog is not shown.
                if (maxQuantity != 0 && quantity > (maxQuantity & 65535)) {
                    Context activity = host.activity;
                    AppUtils.showErrorDialog(activity, null,
                            activity.getString(2131689725, Integer.valueOf(quantity),
                                    Integer.valueOf(this.owner.buyBook.maxQuantity & 65535)),
                            null);
                    this.owner.volumeEdit.setVol(this.owner.buyBook.defaultQuantity);
                    this.owner.volumeEdit.requestFocus();
                    this.owner.volumeEdit.selectAll();
                    return;
                }

                // If splitting or decoding the symbol throws, the check is skipped and the
                // confirmation still opens.
                try {
                    // Rejects an integer part longer than six digits and fills in the spread instead.
                    if (ByteDecoder.decode(symbol.split("\\.")[0]).length() > 6) {
                        Context activity = host.activity;
                        AppUtils.showErrorDialog(activity, null,
                                activity.getString(2131689716), null);
                        ProductOrderInfo buyBook = this.owner.buyBook;
                        // Each book's price uses priceOverride when it is nonzero and rawPrice
                        // otherwise. The field is set to sell minus buy, formatted with the buy
                        // book's digits and decimals.
                        double tPrice = AppUtils.decodePrice(buyBook.priceOverride == 0
                                ? buyBook.rawPrice
                                : buyBook.priceOverride, buyBook.priceDigits);
                        ProductOrderInfo sellBook = this.owner.sellBook;
                        double tPrice2 = AppUtils.decodePrice(sellBook.priceOverride == 0
                                ? sellBook.rawPrice
                                : sellBook.priceOverride, sellBook.priceDigits);
                        ProductOrderInfo current = this.owner.buyBook;
                        this.owner.priceEdit.setText(AppUtils
                                .formatDecimal(tPrice2 - tPrice, current.priceDigits, current.decimals));
                        this.owner.priceEdit.requestFocus();
                        this.owner.priceEdit.selectAll();
                        return;
                    }
                } catch (Exception unused2) {
                }

                // Each of side and secondSide maps 'S' to one label and any other character to the
                // other, joined as "first/second".
                String sides = new StringBuilder()
                        .append(params.side == 'S' ? host.activity.getString(2131692310)
                                : host.activity.getString(2131689515))
                        .append("/")
                        .append(params.secondSide == 'S' ? host.activity.getString(2131692310)
                                : host.activity.getString(2131689515))
                        .toString();
                String stockText = stock.toString();
                String itemNote = AppUtils.getItemNote(stock);
                String names = this.owner.buyBook.displayName + "/\n" + this.owner.sellBook.displayName;
                String format = AppConfig.wholeNumberFormat.format(quantity);
                String string = host.activity.getString(2131692050);
                char timeInForce = params.timeInForce;
                Context activity = host.activity;
                // timeInForce '0', '1' and '2' each have a label, and any other character gets the
                // fourth.
                String string2 = timeInForce == '0' ? activity.getString(2131692001)
                        : (timeInForce == '1' ? activity.getString(2131691999)
                                : (timeInForce == '2' ? activity.getString(2131692000)
                                        : activity.getString(2131691998)));
                char marketType = params.marketType;
                // Any marketType other than 'F' or 'I' is shown as ROD.
                String str2 = StringJoiner.join(string2, " ",
                        marketType == 'F' ? "FOK" : marketType == 'I' ? "IOC" : "ROD");
                String description = activity.getString(2131691865) + "\n" + activity.getString(2131691864)
                        + "\n" + activity.getString(2131691874) + "\n"
                        + activity.getString(2131691871) + "\n\n"
                        + activity.getString(2131691876) + "\n"
                        + activity.getString(2131691870) + "\n"
                        + activity.getString(2131691868) + "\n"
                        + activity.getString(2131691866);
                // The message lines are the sides, stock, item note, both book names, formatted
                // quantity, symbol and a fixed label, finished with the time-in-force text through
                // StringBuilders.finish.
                String str3 = androidx.fragment.app.StringBuilders.finish(new StringBuilder(StringJoiner.concat(sides, "\n", stockText, "\n",
                        itemNote)).append("\n").append(names)
                        .append("\n").append(format)
                        .append("\n").append(symbol)
                        .append("\n").append(string), "\n", str2);
                View dialogView = LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_trade_confirmed, null);
                TextView textView = (TextView) dialogView
                        .findViewById(R.id.function_order_dialog_description);
                TextView textView2 = (TextView) dialogView
                        .findViewById(R.id.function_order_dialog_message);
                textView.setText(description);
                textView2.setText(str3);
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                View captionView = AppUtils.createTitleView(activity,
                        activity.getString(2131691872), 0);
                alertDialogBuilder.setCustomTitle(captionView);
                // Only the positive button submits; the negative button has no listener and just
                // closes the dialog.
                alertDialogBuilder.setPositiveButton(2131691852,
                        new ActionClickListener2(this.owner, params, 5));
                alertDialogBuilder.setNegativeButton(2131689517, null);
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.setView(dialogView, 0, 0, 0, 0);
                // Touches outside the dialog do not close it, so only a button answers it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                // Applied after show(), once the title view sits in the dialog; -1 is
                // ViewGroup.LayoutParams.MATCH_PARENT.
                ViewGroup.LayoutParams layoutParams = captionView.getLayoutParams();
                layoutParams.height = -1;
                captionView.setLayoutParams(layoutParams);
                return;
            }
            case 2:
                this.owner.resetPrice();
                return;
            case 3:
                // Any view other than buyToggle counts as sell; submit enablement is then
                // recomputed for the new side.
                if (view == this.owner.buyToggle) {
                    TradePanel.applySide(this.owner, 'B');
                } else {
                    TradePanel.applySide(this.owner, 'S');
                }
                this.owner.updateSubmitEnabled();
                return;
            case 4: {
                // The search result comes back through ActionListener with code 3, which keeps
                // this listener.
                QuoteHolder holder = new QuoteHolder(this.owner.host.pageId, 2);
                holder.enabled = false;
                holder.callback = new ActionListener(3, this);
                new FunctionScreenHelper(this.owner.host, holder, false).showSearchDialog();
                return;
            }
            case 5:
                if (!(this.owner.buyBook == null || this.owner.sellBook == null ||
                        this.owner.currentKey == null)) {
                    try {
                        // If parsing fails, price stays at negative infinity and goes on to the
                        // tick adjustment as it is.
                        price = Double
                                .parseDouble(this.owner.priceEdit.getText().toString());
                    } catch (Exception unused3) {
                    }
                    ProductOrderInfo tVar2 = this.owner.buyBook;
                    // The tick size comes from the buy book's market and tick type, and the result
                    // is formatted with that book's digits and decimals.
                    double adjustPriceDown = AppUtils.adjustPriceDown(tVar2.market,
                            tVar2.tickType, price, 0, 0, 0, tVar2.priceDigits);
                    TextView priceEdit2 = this.owner.priceEdit;
                    ProductOrderInfo current = this.owner.buyBook;
                    priceEdit2.setText(AppUtils.formatDecimal(adjustPriceDown, current.priceDigits,
                            current.decimals));
                    return;
                }
                return;
            case 6:
                if (!(this.owner.buyBook == null || this.owner.sellBook == null ||
                        this.owner.currentKey == null)) {
                    try {
                        price = Double
                                .parseDouble(this.owner.priceEdit.getText().toString());
                    } catch (Exception unused4) {
                    }
                    ProductOrderInfo tVar3 = this.owner.buyBook;
                    // Same as the tick-down step but moving up one tick.
                    double adjustPriceUp = AppUtils.adjustPriceUp(tVar3.market,
                            tVar3.tickType, price, 0, 0, 0, tVar3.priceDigits);
                    TextView priceEdit3 = this.owner.priceEdit;
                    ProductOrderInfo current = this.owner.buyBook;
                    priceEdit3.setText(AppUtils.formatDecimal(adjustPriceUp, current.priceDigits, current.decimals));
                    return;
                }
                return;
            default:
                if (!(this.owner.buyBook == null || this.owner.sellBook == null ||
                        this.owner.currentKey == null)) {
                    try {
                        parseInt = Integer
                                .parseInt(this.owner.volumeEdit.getText().toString().replaceAll(",", ""));
                    } catch (Exception unused5) {
                        parseInt = 0;
                    }
                    // Subtracts one, with the same unsigned cap and the same floor of 1, so "1" or
                    // "0" both give 1.
                    int i4 = parseInt - 1;
                    if (!(this.owner.buyBook.maxQuantity == 0 || i4 <= (this.owner.buyBook.maxQuantity
                            & 65535))) {
                        i4 = this.owner.buyBook.maxQuantity & 65535;
                    }
                    int i5 = i4 > 0 ? i4 : 1;
                    this.owner.volumeEdit.setVol(i5);
                    return;
                }
                return;
        }
    }
}
