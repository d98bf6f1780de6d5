package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.TextView;
import binding.ColumnBinder;
import binding.RowBinder;
import app.codec.AccountInfo;
import app.codec.AccountRecord3;
import app.codec.Leg;
import app.codec.OrderData;
import app.codec.OrderRecord2;
import app.codec.ReportInfo;
import strings.StringStringJoinerHelper;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.ResponseListener;

/**
 * One binder object serves several list screens. Each bind method casts the row item to its own
 * holder type, so a factory must only be given items of the kind its binder expects.
 */
public final class CellViewFactory implements ColumnBinder, RowBinder, ResponseListener {

    public final int           kind;
    public Object  source;   // reference back to the owning screen

    // bind one column of a row item to its cell view; amounts arrive scaled by 10^6
    private final void bindOrderCell(View cellView, int rowPos, int columnIndex, Object item) {
        // The item must be a QuoteHolder2. Any other row type throws ClassCastException here,
        // before any column is set.
        OrderData orderData = ((QuoteHolder2) item).quoteData;
        if (columnIndex == 0) {
            TextView textView0 = (TextView) cellView;
            // Every branch sets some text, even an empty one. Views are reused between rows, so
            // skipping a branch would leave the previous row's value showing.
            if (!orderData.note.isAbsent())
                textView0.setText(orderData.note.toString());
            else
                textView0.setText("");
        } else if (columnIndex == 1) {
            TextView textView1 = (TextView) cellView;
            StringStringJoinerHelper.appendAndSet(new StringBuilder().append(orderData.quantity), orderData.unit, textView1);
        } else if (columnIndex == 2) {
            TextView textView2 = (TextView) cellView;
            StringBuilder builder = new StringBuilder();
            ViewUtils.appendSuffixed((byte) 1, orderData.marketName, builder, " / ");
            ViewUtils.appendAndShow((byte) 1, orderData.symbolCode, builder, textView2);
        } else {
            // The cast to TransactionPage is made only for columns 3 and up. Columns 0 to 2 bind
            // without touching source, but the later columns need it to be a TransactionPage.
            TransactionPage page = (TransactionPage) source;
            if (columnIndex == 3) {
                ((TextView) cellView).setText(orderData.prefix + page.host.context.getString(2131689630));
            } else if (columnIndex == 4) {
                TextView textView4 = (TextView) cellView;
                // Status codes are compared as strings. Only "00", "01" and "02" map to a label.
                // Any other code, including an empty one, clears the cell rather than showing a
                // dash.
                if (orderData.statusCode.equals("00")) {
                    textView4.setText(2131690449);
                } else if (orderData.statusCode.equals("01")) {
                    textView4.setText(2131690450);
                } else if (orderData.statusCode.equals("02")) {
                    textView4.setText(2131690451);
                } else {
                    textView4.setText("");
                }
            } else if (columnIndex == 5) {
                TextView textView5 = (TextView) cellView;
                // The text is the name looked up from the symbol code, a space, then the cost
                // formatted for that code. For example, a costValue of 12,345,000 is passed on as
                // 12.345.
                StringStringJoinerHelper.joinAndSet(AppUtils.lookupName((byte) 1, orderData.symbolCode), " ", AppUtils.formatValueByCode((byte) 1, orderData.symbolCode, ((double) orderData.costValue / 1E06)), textView5);
            } else if (columnIndex == 6) {
                TextView textView6 = (TextView) cellView;
                // Same layout as the cost column, with the value formatted before the name is
                // looked up. The order of the two calls does not change the text.
                String value = AppUtils.formatValueByCode((byte) 1, orderData.symbolCode, ((double) orderData.netValue / 1E06));
                String name = AppUtils.lookupName((byte) 1, orderData.symbolCode);
                StringStringJoinerHelper.joinAndSet(name, " ", value, textView6);
            } else if (columnIndex == 7) {
                TextView textView7 = (TextView) cellView;
                StringStringJoinerHelper.joinAndSet(AppUtils.lookupName((byte) 1, orderData.symbolCode), " ", AppUtils.formatValueByCode((byte) 1, orderData.symbolCode, ((double) orderData.marketValue / 1E06)), textView7);
            } else if (columnIndex == 8) {
                TextView textView8 = (TextView) cellView;
                // Type "03" shows a fixed string. Type "05" shows a resource string, a space, then
                // the subtype text. Every other type shows the count, a space, then the subtype
                // text.
                if (orderData.typeCode.equals("03")) {
                    textView8.setText(page.host.context.getString(2131691403));
                } else if (orderData.typeCode.equals("05")) {
                    StringBuilder builder = new StringBuilder();
                    StringStringJoinerHelper.appendResource(page.host.context, 2131690652, builder, " ");
                    StringStringJoinerHelper.appendAndSet(builder, orderData.subtypeText, textView8);
                } else {
                    StringStringJoinerHelper.appendAndSet(new StringBuilder().append(orderData.count).append(" "), orderData.subtypeText, textView8);
                }
            } else if (columnIndex == 9) {
                TextView textView9 = (TextView) cellView;
                if (!orderData.rateNote.isAbsent()) {
                    // The cell holds two lines: the formatted price, then the rate note in
                    // parentheses on the next line. Without a rate note, the price is not shown
                    // either.
                    StringStringJoinerHelper.joinFourAndSet(AppUtils.formatPriceWithSuffix(orderData.rawPrice, orderData.priceUnit, 0), "\n(", orderData.rateNote.toString(), ")", textView9);
                } else {
                    textView9.setText("-");
                }
            } else if (columnIndex == 10) {
                TextView textView10 = (TextView) cellView;
                // A lastValue of 1,500,000 is formatted as 1.5. No dash is used, so zero appears
                // as a formatted zero.
                textView10.setText(AppConfig.groupedOptionalSixFourFormat.format(((double) orderData.lastValue / 1E06)));
            } else if (columnIndex == 11) {
                TextView textView11 = (TextView) cellView;
                // Here too the value is shown only when its note is present, and both go into one
                // two-line cell.
                if (!orderData.profitNote.isAbsent()) {
                    textView11.setText(AppConfig.paddedFourOptionalTwoFormat.format(((double) orderData.profitValue / 1E06)) + "\n(" + orderData.profitNote + ")");
                } else {
                    textView11.setText("-");
                }
            } else if (columnIndex == 12) {
                TextView textView12 = (TextView) cellView;
                // typeFlag is masked to its low byte before printing, so a stored -1 shows as 255.
                // Zero means no value and shows a dash.
                if (orderData.typeFlag != 0)
                    textView12.setText(Integer.toString(0xFF & (int) orderData.typeFlag));
                else
                    textView12.setText("-");
            } else if (columnIndex == 13) {
                TextView textView13 = (TextView) cellView;
                if (!orderData.remarkText.isEmpty())
                    textView13.setText(orderData.remarkText);
                else
                    textView13.setText("-");
            } else if (columnIndex == 14) {
                TextView textView14 = (TextView) cellView;
                if (!orderData.extraText.isEmpty())
                    textView14.setText(orderData.extraText);
                else
                    textView14.setText("-");
            } else if (columnIndex == 15) {
                StringBuilder priceBuilder = new StringBuilder();
                // The cell shows the two parts of the price pair separated by one space.
                priceBuilder.append(orderData.pricePair.first.toString()).append(" ").append(orderData.pricePair.second.toString());
                ((TextView) cellView).setText(priceBuilder.toString());
            } else if (columnIndex == 16) {
                ((TextView) cellView).setText(orderData.channelCode);
            }
        }
    }

    /**
     * The item must be a StateHolder2. Column 0 binds without source; every other column needs
     * source to be a DividendScreen.
     */
    private final void bindSettlementCell(View cellView, int rowPos, int columnIndex, Object item) {
        Leg leg = ((StateHolder2) item).state;
        if (columnIndex == 0) {
            TextView textView0 = (TextView) cellView;
            if (!leg.costNote.isAbsent())
                textView0.setText(leg.costNote.toString());
            else
                textView0.setText("-");
        } else {
            DividendScreen page = (DividendScreen) source;
            if (columnIndex == 1) {
                TextView textView1 = (TextView) cellView;
                // sideFlag 1 and 2 each pick a label, and any other value shows a dash.
                if (leg.sideFlag == 1) {
                    textView1.setText(page.host.context.getString(2131693221));
                } else if (leg.sideFlag == 2) {
                    textView1.setText(page.host.context.getString(2131693222));
                } else {
                    textView1.setText("-");
                }
            } else if (columnIndex == 2) {
                TextView textView2 = (TextView) cellView;
                if (!leg.noteText.isEmpty())
                    textView2.setText(leg.noteText);
                else
                    textView2.setText("-");
            } else if (columnIndex == 3) {
                TextView textView3 = (TextView) cellView;
                // Only "01" and "02" have labels here. Other codes show a dash.
                if (leg.statusCode.equals("01"))
                    textView3.setText(page.host.context.getString(2131691251));
                else if (leg.statusCode.equals("02"))
                    textView3.setText(page.host.context.getString(2131691253));
                else
                    textView3.setText("-");
            } else if (columnIndex == 4) {
                TextView textView4 = (TextView) cellView;
                StringStringJoinerHelper.appendAndSet(new StringBuilder().append(leg.prefix), leg.suffix, textView4);
            } else if (columnIndex == 5) {
                TextView textView5 = (TextView) cellView;
                textView5.setText(AppConfig.groupedOptionalSixFourFormat.format(((double) leg.feeValue / 1E06)));
            } else if (columnIndex == 6) {
                TextView textView6 = (TextView) cellView;
                if (!leg.feeNote.isAbsent())
                    textView6.setText(leg.feeNote.toString());
                else
                    textView6.setText("-");
            } else if (columnIndex == 7) {
                TextView textView7 = (TextView) cellView;
                // Unlike most columns in this method, an unknown mode code clears the cell instead
                // of showing a dash.
                if (leg.modeCode.equals("01"))
                    textView7.setText(2131690447);
                else if (leg.modeCode.equals("02"))
                    textView7.setText(2131690448);
                else
                    textView7.setText("");
            } else if (columnIndex == 8) {
                TextView textView8 = (TextView) cellView;
                // This column is scaled by 10^4, not 10^6. A unitPrice of 1,234,500 becomes 123.45
                // before formatting.
                textView8.setText(AppConfig.fourDecimalFormat.format((double) leg.unitPrice / 10000.0));
            } else if (columnIndex == 9) {
                TextView textView9 = (TextView) cellView;
                // Zero is treated as no value and shows a dash, not a formatted zero.
                if (leg.pricePart != 0) {
                    StringStringJoinerHelper.joinAndSet(AppUtils.lookupName((byte) 1, leg.symbol), " ", AppUtils.formatValueByCode((byte) 1, leg.symbol, ((double) leg.pricePart / 1E06)), textView9);
                } else {
                    textView9.setText("-");
                }
            } else if (columnIndex == 10) {
                TextView textView10 = (TextView) cellView;
                if (leg.volumeValue != 0) {
                    // The name and the number format are both looked up by marketCode here, where
                    // column 9 uses the symbol.
                    StringStringJoinerHelper.joinAndSet(AppUtils.lookupName((byte) 1, leg.marketCode), " ", AppUtils.formatValueByCode((byte) 1, leg.marketCode, ((double) leg.volumeValue / 1E06)), textView10);
                } else {
                    textView10.setText("-");
                }
            } else if (columnIndex == 11) {
                TextView textView11 = (TextView) cellView;
                // A totalValue of 2,000,000 becomes 2.0 before formatting. Zero is formatted
                // rather than replaced by a dash.
                textView11.setText(AppConfig.groupedOptionalSixFormat.format(((double) leg.totalValue / 1E06)));
            } else if (columnIndex == 12) {
                TextView textView12 = (TextView) cellView;
                // Same three-way rule as the order type column: "03" fixed text, "05" resource
                // string plus text, otherwise count plus text.
                if (leg.kindCode.equals("03"))
                    textView12.setText(page.host.context.getString(2131691403));
                else if (leg.kindCode.equals("05")) {
                    StringBuilder builder = new StringBuilder();
                    StringStringJoinerHelper.appendResource(page.host.context, 2131690652, builder, " ");
                    StringStringJoinerHelper.appendAndSet(builder, leg.kindText, textView12);
                } else
                    StringStringJoinerHelper.appendAndSet(new StringBuilder().append(leg.kindCount).append(" "), leg.kindText, textView12);
            } else if (columnIndex == 13) {
                TextView textView13 = (TextView) cellView;
                if (!leg.extraNote.isAbsent())
                    textView13.setText(leg.extraNote.toString());
                else
                    textView13.setText("-");
            } else if (columnIndex == 14) {
                TextView textView14 = (TextView) cellView;
                textView14.setText(AppConfig.paddedTwoOptionalFourFormat.format(((double) leg.extraValue / 1E06)));
            } else if (columnIndex == 15) {
                TextView textView15 = (TextView) cellView;
                // Zero shows a dash, and any other value is divided by 10^6 first.
                if (leg.rawVolume != 0)
                    textView15.setText(AppConfig.groupedOptionalSixFourFormat.format(((double) leg.rawVolume / 1E06)));
                else
                    textView15.setText("-");
            } else if (columnIndex == 16) {
                TextView textView16 = (TextView) cellView;
                if (!leg.infoText.isEmpty())
                    textView16.setText(leg.infoText);
                else
                    textView16.setText("-");
            } else if (columnIndex == 17) {
                TextView textView17 = (TextView) cellView;
                if (leg.levelCode.equals("01"))
                    textView17.setText(page.host.context.getString(2131693219));
                else if (leg.levelCode.equals("02"))
                    textView17.setText(page.host.context.getString(2131693220));
                else
                    textView17.setText("-");
            } else if (columnIndex == 18) {
                TextView textView18 = (TextView) cellView;
                if (!leg.levelText.isEmpty())
                    textView18.setText(leg.levelText);
                else
                    textView18.setText("-");
            } else if (columnIndex == 19) {
                TextView textView19 = (TextView) cellView;
                if (!leg.bonusNote.isAbsent()) {
                    // Two-line cell: the formatted bonus, then its note in parentheses. It is
                    // shown only when the note is present.
                    StringStringJoinerHelper.joinFourAndSet(AppConfig.paddedFourOptionalTwoFormat.format(((double) leg.bonusValue / 1E06)), "\n(", leg.bonusNote.toString(), ")", textView19);
                } else
                    textView19.setText("-");
            }
        }
    }

    private final void bindQuoteCell(View cellView, int rowPos, int columnIndex, Object item) {
        // The item must be a SessionHolder. Columns 3 and up also need source to be a TradePage.
        AccountRecord3 record = ((SessionHolder) item).session;
        if (columnIndex == 0) {
            ((TextView) cellView).setText(record.orderNo.toString());
        } else if (columnIndex == 1) {
            ((TextView) cellView).setText(record.statusNote.toString());
        } else if (columnIndex == 2) {
            TextView textView2 = (TextView) cellView;
            StringBuilder builder = new StringBuilder();
            // The builder starts with the market suffix and a space. The price, divided by 10^6
            // and formatted for that market, is then joined onto it.
            ViewUtils.appendSuffixed((byte) 1, record.market, builder, " ");
            textView2.setText(StringStringJoinerHelper.formatAndJoin((byte) 1, record.market, ((double) record.price / 1E06), builder));
        } else {
            TradePage page = (TradePage) source;
            if (columnIndex == 3) {
                ((TextView) cellView).setText(record.typeCode.equals("01") ? page.host.context.getString(2131690650) : (record.typeCode.equals("02") ? page.host.context.getString(2131690651) : ""));
            } else if (columnIndex == 4) {
                ((TextView) cellView).setText(record.dateText);
            } else if (columnIndex == 5) {
                ((TextView) cellView).setText(record.typeText);
            } else if (columnIndex == 6) {
                ((TextView) cellView).setText(!record.channelCode.equals("06") && !record.channelCode.equals("07") ? record.altText : page.host.context.getString(2131690652));
            } else if (columnIndex == 7) {
                ((TextView) cellView).setText(!record.channelCode.equals("06") && !record.channelCode.equals("07") ? record.label : record.label);
            } else if (columnIndex == 8) {
                ((TextView) cellView).setText(record.refText);
            } else if (columnIndex == 9) {
                ((TextView) cellView).setText(record.memo);
            }
        }
    }

    private final void bindAccountCell(View cellView, int rowPos, int columnIndex, Object item) {
        // The item must be a ValueHolder5. Columns 2 and up need source to be a FilterPanel2.
        OrderRecord2 orderRecord = ((ValueHolder5) item).value;
        if (columnIndex == 0) {
            ((TextView) cellView).setText(orderRecord.account.name.toString());
        } else if (columnIndex == 1) {
            ((TextView) cellView).setText(AppUtils.lookupMarketName("2028", orderRecord.symbol));
        } else {
            FilterPanel2 panel = (FilterPanel2) source;
            if (columnIndex == 2) {
                TextView textView2 = (TextView) cellView;
                // Side "01" and "02" pick a label, and anything else leaves the cell empty.
                textView2.setText(orderRecord.sideCode.equals("01") ? panel.host.context.getString(2131690446) : (orderRecord.sideCode.equals("02") ? panel.host.context.getString(2131690445) : ""));
            } else if (columnIndex == 3) {
                ((TextView) cellView).setText(orderRecord.tradeText);
            } else if (columnIndex == 4) {
                ((TextView) cellView).setText(orderRecord.tradeSubText);
            } else if (columnIndex == 5) {
                ((TextView) cellView).setText(!orderRecord.priceNote.isAbsent() ? orderRecord.priceNote.toString() : "-");
            } else if (columnIndex == 6) {
                ((TextView) cellView).setText(!orderRecord.qtyNote.isAbsent() ? orderRecord.qtyNote.toString() : "-");
            } else if (columnIndex == 7) {
                TextView textView7 = (TextView) cellView;
                // The string array must hold at least three entries. Level "01" reads index 1 and
                // "02" reads index 2, while index 0 is never chosen.
                String[] array = panel.host.context.getResources().getStringArray(2130903060);
                textView7.setText(orderRecord.levelCode.equals("01") ? array[1] : (orderRecord.levelCode.equals("02") ? array[2] : ""));
            } else if (columnIndex == 8) {
                ((TextView) cellView).setText(orderRecord.memoText);
            } else if (columnIndex == 9) {
                ((TextView) cellView).setText(orderRecord.tag.toString());
            }
        }
    }

    private final void bindHoldingCell(View cellView, int rowPos, int columnIndex, Object item) {
        // The item must be a RecordHolder. This method never reads source.
        ReportInfo reportInfo = ((RecordHolder) item).record;
        if (columnIndex == 0) {
            TextView textView0 = (TextView) cellView;
            // This method uses "--" for a missing note, not the single dash used by the other
            // binders.
            if (!reportInfo.quoteInfo.priceNote.isAbsent())
                textView0.setText(reportInfo.quoteInfo.priceNote.toString());
            else
                textView0.setText("--");
        } else if (columnIndex == 1) {
            TextView textView1 = (TextView) cellView;
            if (!reportInfo.remarkNote.isAbsent())
                textView1.setText(reportInfo.remarkNote.toString());
            else
                textView1.setText("--");
        } else if (columnIndex == 2) {
            StringBuilder builder = new StringBuilder();
            builder.append("(").append(reportInfo.groupCode).append(")").append(reportInfo.groupName);
            ((TextView) cellView).setText(builder.toString());
        } else if (columnIndex == 3) {
            TextView textView3 = (TextView) cellView;
            // The stored value carries its own decimal scale. A rawValue of 123456 with scale 3
            // gives 123.456, and a scale of 0 leaves it unchanged.
            double rawValue = (double) reportInfo.rawValue;
            double pow = Math.pow(10.0, reportInfo.scale);
            textView3.setText(AppConfig.groupedOptionalEightDigitFormat.format(rawValue / pow));
        } else if (columnIndex == 4) {
            ((TextView) cellView).setText(reportInfo.tradeDate);
        } else if (columnIndex == 5) {
            TextView textView5 = (TextView) cellView;
            // A zero volume leaves the cell empty. Other values are divided by 10^6, so 2,500,000
            // shows as 2.5.
            if (reportInfo.volume != 0)
                textView5.setText(AppConfig.groupedOptionalSixFourFormat.format(((double) reportInfo.volume / 1E06)));
            else
                textView5.setText("");
        } else if (columnIndex == 6) {
            ((TextView) cellView).setText(reportInfo.tradeCount);
        } else if (columnIndex == 7) {
            ((TextView) cellView).setText(reportInfo.highText);
        } else if (columnIndex == 8) {
            ((TextView) cellView).setText(reportInfo.lowText);
        } else if (columnIndex == 9) {
            ((TextView) cellView).setText(reportInfo.tagNote.toString());
        }
    }

    private final void releaseBindings() {
    }

    private final void clearBindings() {}

    private final void recycle() {}

    // money columns are in hundredths, shown without decimals for TWD
    private final void bindStockCell(View cellView, int rowPos, int columnIndex, Object item) {
        // The item must be a ValueHolder6. No column reads source.
        AccountInfo accountInfo = ((ValueHolder6) item).value;
        if (columnIndex == 0) {
            ((TextView) cellView).setText(accountInfo.accountName);
        } else if (columnIndex == 1) {
            ((TextView) cellView).setText(accountInfo.accountCode);
        } else if (columnIndex == 2) {
            TextView textView2 = (TextView) cellView;
            textView2.setText(accountInfo.statusText);
            // The colour is set on every branch, with -1 (opaque white) as the fallback. Otherwise
            // a reused view would keep the previous row's buy or sell colour.
            if (accountInfo.sideChar == 'B')
                textView2.setTextColor(AppConfig.colorYellowSoft);
            else if (accountInfo.sideChar == 'S')
                textView2.setTextColor(AppConfig.colorSteelDim);
            else
                textView2.setTextColor(-1);
        } else if (columnIndex == 3) {
            ((TextView) cellView).setText(AppConfig.wholeNumberFormat.format(accountInfo.quantity));
        } else if (columnIndex == 4) {
            TextView textView4 = (TextView) cellView;
            // The rate is stored in hundredths: 1250 becomes 12.5 before two-decimal formatting.
            textView4.setText(AppConfig.twoDecimalFormat.format((double) accountInfo.rate / 100.0));
        } else if (columnIndex == 5) {
            TextView textView5 = (TextView) cellView;
            // A valueA of 1,234,567 becomes 12,345.67. For TWD that number is then passed to the
            // integer format.
            if (accountInfo.currency.equals("TWD"))
                textView5.setText(AppConfig.groupedIntegerFormat.format(accountInfo.valueA / 100.0));
            else
                textView5.setText(AppConfig.groupedTwoDecimalFormat.format(accountInfo.valueA / 100.0));
        } else if (columnIndex == 6) {
            TextView textView6 = (TextView) cellView;
            long field6 = accountInfo.valueB;
            if (accountInfo.currency.equals("TWD"))
                textView6.setText(AppConfig.groupedIntegerFormat.format(field6 / 100.0));
            else
                textView6.setText(AppConfig.groupedTwoDecimalFormat.format(field6 / 100.0));
        } else if (columnIndex == 7) {
            TextView textView7 = (TextView) cellView;
            double value = accountInfo.valueC;
            if (accountInfo.currency.equals("TWD"))
                textView7.setText(AppConfig.groupedIntegerFormat.format(value / 100.0));
            else
                textView7.setText(AppConfig.groupedTwoDecimalFormat.format(value / 100.0));
        } else if (columnIndex == 8) {
            TextView textView8 = (TextView) cellView;
            long field8 = accountInfo.valueD;
            if (accountInfo.currency.equals("TWD"))
                textView8.setText(AppConfig.groupedIntegerFormat.format(field8 / 100.0));
            else
                textView8.setText(AppConfig.groupedTwoDecimalFormat.format(field8 / 100.0));
        } else if (columnIndex == 9) {
            TextView textView9 = (TextView) cellView;
            double valueE = accountInfo.valueE;
            if (accountInfo.currency.equals("TWD"))
                textView9.setText(AppConfig.groupedIntegerFormat.format(valueE / 100.0));
            else
                textView9.setText(AppConfig.groupedTwoDecimalFormat.format(valueE / 100.0));
        } else if (columnIndex == 10) {
            TextView textView10 = (TextView) cellView;
            long field10 = accountInfo.valueF;
            if (accountInfo.currency.equals("TWD"))
                textView10.setText(AppConfig.groupedIntegerFormat.format(field10 / 100.0));
            else
                textView10.setText(AppConfig.groupedTwoDecimalFormat.format(field10 / 100.0));
        } else if (columnIndex == 11) {
            TextView textView11 = (TextView) cellView;
            // Only kind '3' and '4' select an amount. Any other kind shows a formatted zero, not a
            // dash.
            long amount = 0L;
            if (accountInfo.kindChar == '3')
                amount = accountInfo.bidVolume;
            else if (accountInfo.kindChar == '4')
                amount = accountInfo.askVolume;
            if (accountInfo.currency.equals("TWD"))
                textView11.setText(AppConfig.groupedIntegerFormat.format(amount / 100.0));
            else
                textView11.setText(AppConfig.groupedTwoDecimalFormat.format(amount / 100.0));
        } else if (columnIndex == 12) {
            TextView textView12 = (TextView) cellView;
            // Same selection as the volume column, using the bid and ask values instead.
            long amount = 0L;
            if (accountInfo.kindChar == '3')
                amount = accountInfo.bidValue;
            else if (accountInfo.kindChar == '4')
                amount = accountInfo.askValue;
            if (accountInfo.currency.equals("TWD"))
                textView12.setText(AppConfig.groupedIntegerFormat.format(amount / 100.0));
            else
                textView12.setText(AppConfig.groupedTwoDecimalFormat.format(amount / 100.0));
        } else if (columnIndex == 13) {
            TextView textView13 = (TextView) cellView;
            // The division is by 100.0, so the int is converted to double. An odd value such as
            // 12345 keeps its fraction as 123.45.
            int intValue = accountInfo.intValue;
            if (accountInfo.currency.equals("TWD"))
                textView13.setText(AppConfig.groupedIntegerFormat.format(intValue / 100.0));
            else
                textView13.setText(AppConfig.groupedTwoDecimalFormat.format(intValue / 100.0));
        } else if (columnIndex == 14) {
            TextView textView14 = (TextView) cellView;
            double valueG = accountInfo.valueG;
            if (accountInfo.currency.equals("TWD"))
                textView14.setText(AppConfig.groupedIntegerFormat.format(valueG / 100.0));
            else
                textView14.setText(AppConfig.groupedTwoDecimalFormat.format(valueG / 100.0));
        } else if (columnIndex == 15) {
            TextView textView15 = (TextView) cellView;
            double valueH = accountInfo.valueH;
            if (accountInfo.currency.equals("TWD"))
                textView15.setText(AppConfig.groupedIntegerFormat.format(valueH / 100.0));
            else
                textView15.setText(AppConfig.groupedTwoDecimalFormat.format(valueH / 100.0));
        } else if (columnIndex == 16) {
            TextView textView16 = (TextView) cellView;
            // The cell text is the currency code immediately followed by the remark.
            StringStringJoinerHelper.appendAndSet(new StringBuilder().append(accountInfo.currency), accountInfo.remark, textView16);
        } else if (columnIndex == 17) {
            ((TextView) cellView).setText(accountInfo.detailText);
        } else if (columnIndex == 18) {
            ((TextView) cellView).setText(accountInfo.ownerNote.toString());
        }
    }

}
