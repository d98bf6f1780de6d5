/*
 * Runnable whose mode selects one of several UI steps on a forex order screen, so one class serves
 * as several posted tasks. Mode 0 compares the entered amount with one hundredth of the quoted
 * price for the product's currency to choose between two radio options, then refreshes the
 * summary. Mode 1 refreshes the form, mode 2 shows a one-time empty-list dialog, mode 3 fills the
 * confirmation panel, modes 4 and 5 send requests, and other modes refresh the summary. Modes 0, 5
 * and above do nothing once the host is destroyed. Mode 0 releases data cache key 2 and the
 * default mode releases key 1.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.TextView;

import app.codec.NamedItem;
import app.codec.RowHolder;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringHelper;
import app.pages.BasePage;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import java.util.Calendar;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;
import app.codec.ScreenSession;
import app.codec.OrderList;
import app.codec.StockItem;
import app.codec.OptionItem;

public final class ViewUpdater implements Runnable {

    public final int mode;
    public final ForexOrderScreen panel;

    public ViewUpdater(ForexOrderScreen panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public void run() {
        ForexOrderScreen parent = panel;
        int type = mode;
        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        // Switch to the confirmation panel and fill in its values
                        FormViews form = parent.orderForm;
                        // The fourth spinner's selection is read first and shown as value M, or as
                        // an empty string when nothing is selected.
                        StatusText status = (StatusText) form.spinnerFourth.getSelectedItem();

                        parent.headerView.setBackgroundResource(2131230957);
                        parent.titleLabel.setTextColor(-1);
                        parent.subtitleLabel.setTextColor(-1);
                        parent.detailLabel.setTextColor(-1);
                        parent.footerLabel.setTextColor(-7303024);

                        // Visibility 8 is GONE and 0 is VISIBLE. The notice, form and footer
                        // collapse so only the detail panel is shown.
                        parent.noticePanel.container.setVisibility(8);
                        form.rootView.setVisibility(8);
                        ResultPanel detail = parent.detailPanel;
                        detail.rootView.setVisibility(0);
                        parent.footerPanel.container.setVisibility(8);

                        detail.labelA.setText(2131693069);
                        detail.labelB.setText(2131693074);
                        detail.labelC.setText(2131693075);
                        detail.labelD.setText(2131693076);
                        detail.labelE.setText(2131693077);
                        detail.labelF.setText(2131693079);
                        detail.labelG.setText(2131693078);
                        detail.labelH.setText(2131693080);
                        detail.labelI.setText(2131693081);
                        detail.labelJ.setText(2131693070);
                        detail.labelK.setText(2131693071);
                        detail.labelL.setText(2131693072);
                        detail.labelM.setText(2131693073);
                        // Row E is hidden, yet valueE is still filled below.
                        detail.labelE.setVisibility(8);
                        detail.valueE.setVisibility(8);

                        // The null checks below let computeAmounts return null, in which case
                        // every amount-based row shows an empty string. Indexes 0 to 3 are read
                        // where each row uses them.
                        double[] amounts = parent.computeAmounts();

                        String keyStr = parent.currentKey.toString();
                        detail.valueA.setText(keyStr);
                        String s2 = form.labelF.getTag().toString();
                        detail.valueB.setText(s2);
                        StockItem product = parent.product;
                        String s3 = "";
                        // The product id is empty when no product is set. String concatenation
                        // turns the id into text.
                        if (product != null) {
                            s3 = "" + product.productId;
                        }
                        detail.valueC.setText(s3);
                        String s4 = parent.currentDate.toString();

                        Calendar today = AppUtils.getAdjustedCalendar();
                        String dateStr2 = parent.currentDate.toString();
                        CalendarDate todayDate = new CalendarDate(today);
                        String todayStr = todayDate.toString();

                        if (!dateStr2.equals(todayStr)) {
                            detail.valueD.setText(s4);
                        } else {
                            detail.valueD.setText(s4);
                        }

                        // The direction text depends only on which of the two radio buttons is
                        // checked.
                        boolean isChecked = form.radioFirst.isChecked();
                        String directionStr;
                        BasePage h = parent.host;
                        int msgId;
                        if (isChecked) {
                            msgId = 2131693138;
                        } else {
                            msgId = 2131693139;
                        }
                        directionStr = h.activity.getString(msgId);
                        detail.valueE.setText(directionStr);

                        TextView view2 = form.numericSecond;
                        CharSequence text2 = view2.getText();
                        String text2Str = text2.toString();
                        // Commas are removed before parsing, so "1,234.5" parses as 1234.5.
                        String cleaned2 = text2Str.replaceAll(",", "");
                        double val2 = Double.parseDouble(cleaned2);
                        // The amount is formatted by the product's currency code and joined after
                        // that currency's name. Both parts are empty without a product.
                        String price2 = product != null ? AppUtils.formatValueByCode((byte)14, product.currencyCode, val2) : "";
                        String currency2 = product != null ? AppUtils.lookupName((byte)14, product.currencyCode) : "";
                        String fullStr2 = StringHelper.join(currency2, " ", price2);
                        detail.valueF.setText(fullStr2);

                        TextView view = form.numericFirst;
                        CharSequence text = view.getText();
                        String text1Str = text.toString();
                        String cleaned = text1Str.replaceAll(",", "");
                        double val1 = Double.parseDouble(cleaned);
                        // The first field is reformatted to the product's precision. Without a
                        // product the raw text is shown as it is.
                        String decimalPattern = product != null ? AppUtils.buildDecimalPattern(product.precision) : null;
                        String price = decimalPattern != null ? AppUtils.formatWithPattern(val1, decimalPattern) : text1Str;
                        detail.valueG.setText(price);

                        String adjusted2;
                        if (amounts != null && product != null) {
                            // Amounts 0 and 1 are shown in the product's currency, prefixed by the
                            // currency name and a space.
                            StringBuilder builder = StringHelper.builderOf(currency2, " ");
                            adjusted2 = StringHelper.appendFormatted((byte)14, product.currencyCode, amounts[0], builder);
                        } else {
                            adjusted2 = "";
                        }
                        detail.valueH.setText(adjusted2);

                        String adjusted3;
                        if (amounts != null && product != null) {
                            StringBuilder builder = StringHelper.builderOf(currency2, " ");
                            adjusted3 = StringHelper.appendFormatted((byte)14, product.currencyCode, amounts[1], builder);
                        } else {
                            adjusted3 = "";
                        }
                        detail.valueI.setText(adjusted3);

                        OptionItem item2 = (OptionItem) form.spinnerThird.getSelectedItem(); // the settlement currency, as updateSummary reads it
                        String displayText = "";
                        if (item2 != null) {
                            displayText = item2.name;
                        }
                        detail.valueJ.setText(displayText);

                        String fee;
                        if (amounts != null) {
                            // Amount 2 uses a fixed decimal format with no currency prefix.
                            fee = AppConfig.paddedFourOptionalTwoFormat.format(amounts[2]);
                        } else {
                            fee = "";
                        }
                        detail.valueK.setText(fee);

                        String taxStr;
                        String name3 = displayText;
                        // Amount 3 uses the selected settlement option's code and name, and it
                        // also gets its own text color.
                        if (amounts != null && item2 != null) {
                            StringBuilder builder = StringHelper.builderOf(name3, " ");
                            taxStr = StringHelper.appendFormatted((byte)15, item2.code, amounts[3], builder);
                        } else {
                            taxStr = "";
                        }
                        detail.valueL.setText(taxStr);
                        detail.valueL.setTextColor(-65536);

                        String statusStr;
                        if (status != null) {
                            statusStr = status.toString();
                        } else {
                            statusStr = "";
                        }
                        detail.valueM.setText(statusStr);
                    } else if (type == 4) {
                        // Unlike the modes beside it, this one does not check host.destroyed. It
                        // sends a request only when a pending key exists, and an ItemBuilder with
                        // code 14 receives the reply.
                        OrderKey pendingKey = parent.pendingKey;
                        if (pendingKey != null) {
                            byte[] codes = ConfirmScreen.encodeCodes(new OrderKey[]{pendingKey});
                            parent.spreadLoader.send(codes, new ItemBuilder(this, pendingKey, 14));
                        }
                    } else if (type == 5) {
                        boolean destroyed = parent.host.destroyed;
                        if (!destroyed) {
                            // The payload packs the submitter's kind, code and name, and the reply
                            // goes to a CallbackDispatcher2 with code 8.
                            ScreenSession sender = parent.limitLoader;
                            RowHolder holder = parent.orderSubmitter;
                            String code = holder.code;
                            String nameStr = (String) holder.name;
                            byte[] payload = PacketCodec.packNamedRecordAlt(holder.kind, code, nameStr);
                            sender.send(payload, new CallbackDispatcher2(8, this));
                        }
                    } else {
                        boolean destroyed = parent.host.destroyed;
                        if (!destroyed) {
                            // The summary is refreshed first, then cache key 1 is released.
                            ForexOrderScreen.updateSummary(parent);
                            parent.dataCache.releaseKey(1);
                        }
                    }
                } else {
                    // Show the empty-list hint once, the first time the screen is visible
                    if (parent.getView().isShown()) {
                        // loaded is set after the first visible run even when the spinner has
                        // items. So a spinner that becomes empty later never opens the dialog.
                        ScreenRef handler = parent.refreshHandler;
                        AdapterView spinner = parent.orderForm.spinnerFirst;
                        boolean loaded = handler.loaded;
                        if (!loaded) {
                            int count = spinner.getCount();
                            if (count == 0) {
                                BasePage host = handler.screen.host;
                                Context ctx = host.activity;
                                String msg = ctx.getString(2131690727);
                                AppUtils.showErrorDialog(ctx, null, msg, null);
                            }
                            handler.loaded = true;
                        }
                    }
                }
            } else {
                ForexOrderScreen.refreshForm(parent);
            }
        } else {
            boolean destroyed = parent.host.destroyed;
            if (!destroyed) {
                FormViews form = parent.orderForm;
                StockItem product = parent.product;
                // The labeled block lets a parse failure skip the radio update while still
                // refreshing the summary and releasing key 2 below.
                priceCheck:
                {
                    if (product != null) {
                        NamedItem priceItem = null;
                        OrderList quotes = parent.pendingOrder;
                        if (quotes != null) {
                            // The quote is found by the product's currency code. With no pending
                            // order list or no match, the radios stay as they are.
                            priceItem = quotes.findByKey(product.currencyCode);
                        }
                        if (priceItem != null) {
                            double inputPrice;
                            try {
                                TextView input = form.numericSecond;
                                CharSequence text = input.getText();
                                String numStr = text.toString();
                                String cleaned = numStr.replaceAll(",", "");
                                inputPrice = Double.parseDouble(cleaned);
                            } catch (Exception e) {
                                break priceCheck;
                            }

                            double price = priceItem.price;
                            // With a quoted price of 3200 the threshold is 32. An input of 50
                            // checks the first radio, enables the first field and sets status 1.
                            // An input of 10 checks the second radio, disables the field, fills it
                            // with the product's default price and sets status 2.
                            double threshold = price / 100.0;

                            RowHolder holder = parent.orderSubmitter;
                            if (inputPrice >= threshold) {
                                form.radioFirst.setChecked(true);
                                form.radioSecond.setChecked(false);
                                form.numericFirst.setEnabled(true);
                                holder.setStatus((byte)1);
                            } else {
                                form.radioFirst.setChecked(false);
                                form.radioSecond.setChecked(true);
                                form.numericFirst.setEnabled(false);
                                StockItem latest = parent.product;
                                if (latest != null) {
                                    TextView numericFirst = form.numericFirst;
                                    // defaultPrice is divided by one million, so 31500000 becomes
                                    // 31.5 before it is formatted to the product's precision.
                                    double displayPrice = latest.defaultPrice / 1E06;
                                    String pattern = AppUtils.buildDecimalPattern(latest.precision);
                                    String formatted = AppUtils.formatWithPattern(displayPrice, pattern);
                                    numericFirst.setText(formatted);
                                }
                                holder.setStatus((byte)2);
                            }
                        }
                    }
                }
                // This runs even when there is no product, no quote or no parseable input.
                ForexOrderScreen.updateSummary(parent);
                parent.dataCache.releaseKey(2);
            }
        }
    }
}
