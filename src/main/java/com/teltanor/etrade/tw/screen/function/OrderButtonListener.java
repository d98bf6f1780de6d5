/*
 * Handles the buttons of an OptionTradeView order form, with one listener per mode. Modes 0 and 1
 * step the volume down or up, kept between 1 and the product's maximum. Mode 6 steps the price up
 * through AppUtils and every unmatched mode steps it down. Mode 4 switches between buy and sell,
 * mode 5 opens a product search and mode 3 calls the view's onAttach. Mode 2 checks the entered
 * quantity and price against orderInfo and stops at the first failed check with an error dialog
 * and a reset field; otherwise it shows a confirmation dialog whose positive button passes the
 * form data to ActionClickListener2 mode 8.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.records.ViewEvent;
import app.pages.BasePage;
import codec.ByteDecoder;
import app.codec.OrderValidation;
import app.codec.ProductOrderInfo;
import app.list.ActionClickListener2;
import app.model.RequestParams;
import app.dispatch.FunctionScreenHelper;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

public final class OrderButtonListener implements View.OnClickListener {

    /**
     * Chooses the onClick branch and is fixed for the listener's lifetime.
     */
    public final int mode;
    public final OptionTradeView owner;

    public OrderButtonListener(OptionTradeView view, int m) {
        mode = m;
        owner = view;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                // Both the product info and a contract must be loaded, or the click does nothing.
                if (owner.orderInfo != null && owner.currentContract != null) {
                    int qty;
                    try {
                        // Thousands separators are removed before parsing; blank or invalid text
                        // counts as 0.
                        qty = Integer.parseInt(owner.volumeInput.getText().toString().replaceAll(",", ""));
                    } catch (Exception e) {
                        qty = 0;
                    }
                    qty--;
                    // maxQuantity is a short read as unsigned through & 0xffff, and 0 means no
                    // cap. Example: text "1,000" gives 999 after the decrement, which is cut to
                    // 500 if the cap is 500. Blank text gives -1, which is raised to the floor of
                    // 1.
                    short max = owner.orderInfo.maxQuantity;
                    if (max != 0 && qty > (max & 0xffff)) {
                        qty = max & 0xffff;
                    }
                    if (qty <= 0) {
                        qty = 1;
                    }
                    owner.volumeInput.setVol(qty);
                }
                break;
            case 1:
                if (owner.orderInfo != null && owner.currentContract != null) {
                    int qty;
                    try {
                        qty = Integer.parseInt(owner.volumeInput.getText().toString().replaceAll(",", ""));
                    } catch (Exception e) {
                        qty = 0;
                    }
                    // The increment mirrors the decrement: blank text gives 1, and a value already
                    // at the cap stays at the cap.
                    qty++;
                    short max = owner.orderInfo.maxQuantity;
                    if (max != 0 && qty > (max & 0xffff)) {
                        qty = max & 0xffff;
                    }
                    if (qty <= 0) {
                        qty = 1;
                    }
                    owner.volumeInput.setVol(qty);
                }
                break;
            case 2: {
                OptionTradeView view = owner;
                // OrderFormData gathers the current form. priceStr is taken from its stockCode
                // field, and the checks below parse it as the price.
                OrderFormData order = new OrderFormData(view);
                ViewEvent account = order.account;
                char side = order.side;
                int qty = order.quantity;
                String priceStr = order.stockCode;
                short max = view.orderInfo.maxQuantity;
                BasePage host = view.host;
                // A quantity above the unsigned cap shows an error with both numbers and resets
                // the field to the default quantity, focused and selected for retyping.
                if (max != 0 && qty > (max & 0xffff)) {
                    Context act = host.activity;
                    AppUtils.showErrorDialog(act, null,
                            act.getString(2131689725, qty, view.orderInfo.maxQuantity & 0xffff), null);
                    view.volumeInput.setVol(view.orderInfo.defaultQuantity);
                    view.volumeInput.requestFocus();
                    view.volumeInput.selectAll();
                    break;
                }
                double price;
                // Each check sits in its own try block, so any exception, such as an unparsable
                // price, skips just that check. A break inside a try still leaves the whole switch
                // and ends the submit.
                try {
                    price = Double.parseDouble(priceStr);
                    int low = view.orderInfo.lowLimit;
                    // The limit check runs only when at least one of the two limits is nonzero.
                    if (low != 0 || view.orderInfo.highLimit != 0) {
                        double low2 = AppUtils.decodePrice(low, view.orderInfo.tickCode);
                        int high = view.orderInfo.highLimit;
                        double high2 = AppUtils.decodePrice(high, view.orderInfo.tickCode);
                        if (price < high2 || price > low2) {
                            Context act = host.activity;
                            AppUtils.showErrorDialog(act, null,
                                    act.getString(2131689713, AppUtils.formatPriceWithSuffix(view.orderInfo.highLimit, view.orderInfo.tickCode, 0), AppUtils.formatPriceWithSuffix(view.orderInfo.lowLimit, view.orderInfo.tickCode, 0)), null);
                            // After a failed price check the field is reset to overridePrice when
                            // that is nonzero, otherwise to basePrice, formatted with the
                            // product's tick code.
                            if (view.orderInfo.overridePrice != 0) {
                                view.priceInput.setText(AppUtils.formatPriceWithSuffix(view.orderInfo.overridePrice, view.orderInfo.tickCode, 0));
                            } else {
                                view.priceInput.setText(AppUtils.formatPriceWithSuffix(view.orderInfo.basePrice, view.orderInfo.tickCode, 0));
                            }
                            view.priceInput.requestFocus();
                            view.priceInput.selectAll();
                            break;
                        }
                    }
                } catch (Exception ignored) {
                }
                try {
                    OrderValidation val = new OrderValidation();
                    // checkTickSize is given val, and after a failed check the error message reads
                    // val.tickUnit from it.
                    if (!AppUtils.checkTickSize(view.orderInfo.type, view.orderInfo.market, priceStr, val)) {
                        Context act = host.activity;
                        // val.tickSize is scaled by 10000. For example, 500 is shown as 0.05.
                        AppUtils.showErrorDialog(act, null,
                                act.getString(2131689715, AppConfig.optionalFourDecimalFormat.format(val.tickUnit / 10000D)), null);
                        if (view.orderInfo.overridePrice != 0) {
                            view.priceInput.setText(AppUtils.formatPriceWithSuffix(view.orderInfo.overridePrice, view.orderInfo.tickCode, 0));
                        } else {
                            view.priceInput.setText(AppUtils.formatPriceWithSuffix(view.orderInfo.basePrice, view.orderInfo.tickCode, 0));
                        }
                        view.priceInput.requestFocus();
                        view.priceInput.selectAll();
                        break;
                    }
                } catch (Exception ignored) {
                }
                try {
                    // Only the integer part before the first dot is measured: after
                    // ByteDecoder.decode it may be at most 6 characters long.
                    if (ByteDecoder.decode(priceStr.split("\\.")[0]).length() > 6) {
                        Context act = host.activity;
                        AppUtils.showErrorDialog(act, null, act.getString(2131689716), null);
                        if (view.orderInfo.overridePrice != 0) {
                            view.priceInput.setText(AppUtils.formatPriceWithSuffix(view.orderInfo.overridePrice, view.orderInfo.tickCode, 0));
                        } else {
                            view.priceInput.setText(AppUtils.formatPriceWithSuffix(view.orderInfo.basePrice, view.orderInfo.tickCode, 0));
                        }
                        view.priceInput.requestFocus();
                        view.priceInput.selectAll();
                        break;
                    }
                } catch (Exception ignored) {
                }
                String actionLabel;
                // side 83 is the char 'S', so a sell gets one action label and one background
                // colour, and every other side gets the other pair.
                if (side == 83) {
                    actionLabel = host.activity.getString(2131692311);
                } else {
                    actionLabel = host.activity.getString(2131689516);
                }
                String accountId = account.toString();
                String accountName = AppUtils.accountName(account);
                String code = view.orderInfo.code;
                String qtyStr = AppConfig.wholeNumberFormat.format(qty);
                String priceType = host.activity.getString(2131692051);
                char timing = order.validity;
                Context act = host.activity;
                String timingLabel;
                // Validity chars '0', '1' and '2' (48 to 50) each pick their own label and any
                // other char picks a fourth; order type 'F' (70) reads FOK, 'I' (73) reads IOC and
                // anything else ROD.
                if (timing == 48) {
                    timingLabel = act.getString(2131692001);
                } else if (timing == 49) {
                    timingLabel = act.getString(2131691999);
                } else if (timing == 50) {
                    timingLabel = act.getString(2131692000);
                } else {
                    timingLabel = act.getString(2131691998);
                }
                char orderType = order.priceType;
                String orderTypeLabel;
                if (orderType == 70) {
                    orderTypeLabel = "FOK";
                } else if (orderType == 73) {
                    orderTypeLabel = "IOC";
                } else {
                    orderTypeLabel = "ROD";
                }
                String typeLabel = StringJoiner.concat(timingLabel, " ", orderTypeLabel);
                // The eight label lines are shown beside the eight value lines of summary, so
                // adding a field means adding a line to both at the same position.
                String confirmMsg = act.getString(2131691865) + "\n"
                        + act.getString(2131691864) + "\n"
                        + act.getString(2131691874) + "\n"
                        + act.getString(2131691871) + "\n"
                        + act.getString(2131691876) + "\n"
                        + act.getString(2131691870) + "\n"
                        + act.getString(2131691868) + "\n"
                        + act.getString(2131691866);
                // Value lines in order: action, account id, account name, product code, quantity,
                // price text, price type, then validity and order type on one line.
                String summary = androidx.fragment.app.StringBuilders.finish(
                        StringJoiner.joinToBuilder(actionLabel, "\n", accountId, "\n", accountName)
                                .append("\n").append(code)
                                .append("\n").append(qtyStr)
                                .append("\n").append(priceStr)
                                .append("\n").append(priceType),
                        "\n", typeLabel);
                View dialogView = LayoutInflater.from(act).inflate(2131492964, null);
                ViewGroup dialogContent = (ViewGroup) dialogView.findViewById(2131296848);
                TextView fieldLabels = (TextView) dialogView.findViewById(2131297645);
                TextView fieldValues = (TextView) dialogView.findViewById(2131297647);
                fieldLabels.setText(confirmMsg);
                fieldValues.setText(summary);
                if (side == 83) {
                    dialogContent.setBackgroundColor(-5515797);
                } else {
                    dialogContent.setBackgroundColor(-870730);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(act);
                View titleBar = AppUtils.createTitleView(act, act.getString(2131691872), 0);
                builder.setCustomTitle(titleBar);
                // Only the positive button acts on the order, through ActionClickListener2 mode 8
                // with the OrderFormData built at the top of this branch; the negative button just
                // closes the dialog.
                builder.setPositiveButton(2131691852, new ActionClickListener2(view, order, 8));
                builder.setNegativeButton(2131689517, null);
                AlertDialog dialog = builder.create();
                dialog.setView(dialogView, 0, 0, 0, 0);
                // Touching outside the dialog does not dismiss it, so a button must be pressed.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // The title's layout params are changed after show(), once the title view sits in
                // the dialog's layout; height -1 is ViewGroup.LayoutParams.MATCH_PARENT.
                ViewGroup.LayoutParams params = titleBar.getLayoutParams();
                params.height = -1;
                titleBar.setLayoutParams(params);
                break;
            }
            case 3:
                owner.onAttach();
                break;
            case 4:
                // One listener serves both toggles and the clicked view decides the side: any view
                // other than buyToggle selects sell.
                if (v == owner.buyToggle) {
                    OptionTradeView.applySide(owner, 'B');
                } else {
                    OptionTradeView.applySide(owner, 'S');
                }
                owner.refreshSubmitState();
                break;
            case 5: {
                // The search params are tied to the host page and allow only one choice.
                RequestParams params = new QuoteHolder(owner.host.pageId, 2);
                params.multiSelect = false;
                // The search result comes back to this listener through ActionListener mode
                // 12.
                params.callback = new ActionListener(12, this);
                FunctionScreenHelper selector = new FunctionScreenHelper(owner.host, params, false);
                selector.showSearchDialog();
                break;
            }
            case 6:
                if (owner.orderInfo != null && owner.currentContract != null) {
                    double price;
                    try {
                        // An unparsable price becomes negative infinity. adjustPriceUp receives it
                        // along with the reference price (overridePrice when nonzero, otherwise
                        // basePrice), both limits and the tick code.
                        price = Double.parseDouble(owner.priceInput.getText().toString());
                    } catch (Exception ignored) {
                        price = Double.NEGATIVE_INFINITY;
                    }
                    ProductOrderInfo info = owner.orderInfo;
                    double adjusted = AppUtils.adjustPriceUp(info.type, info.market, price,
                            owner.orderInfo.overridePrice != 0 ? owner.orderInfo.overridePrice : owner.orderInfo.basePrice,
                            owner.orderInfo.lowLimit, owner.orderInfo.highLimit, owner.orderInfo.tickCode);
                    owner.priceInput.setText(AppUtils.formatDecimal(adjusted, owner.orderInfo.tickCode, owner.orderInfo.priceUnit));
                }
                break;
            default:
                // Mirror of mode 6 that steps the price down with adjustPriceDown; every mode not
                // matched above lands here.
                if (owner.orderInfo != null && owner.currentContract != null) {
                    double price;
                    try {
                        price = Double.parseDouble(owner.priceInput.getText().toString());
                    } catch (Exception ignored) {
                        price = Double.NEGATIVE_INFINITY;
                    }
                    ProductOrderInfo info = owner.orderInfo;
                    double adjusted = AppUtils.adjustPriceDown(info.type, info.market, price,
                            owner.orderInfo.overridePrice != 0 ? owner.orderInfo.overridePrice : owner.orderInfo.basePrice,
                            owner.orderInfo.lowLimit, owner.orderInfo.highLimit, owner.orderInfo.tickCode);
                    owner.priceInput.setText(AppUtils.formatDecimal(adjusted, owner.orderInfo.tickCode, owner.orderInfo.priceUnit));
                }
                break;
        }
    }
}
