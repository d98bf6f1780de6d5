package com.teltanor.etrade.tw.screen.function;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import model.FundRecord;
import model.StockQuote;
import text.TextJoiner;
import ui.ClickListener;
import ui.ColumnBinder;
import ui.RowBinder;
import ui.TwoLineTextView;
import app.codec.ResponseListener;
import app.codec.TradeRecord;

/**
 * Which bind method runs, and the class of source, must agree: fund rows cast source to
 * ListPanelScreen and trade rows cast it to TradeListScreen, so a mismatch throws
 * ClassCastException on the first cell.
 */
public final class CellViewFactory implements ColumnBinder, RowBinder, ResponseListener {
    public Object source;

    // Fills one column cell of a fund row; column 0 holds an action button and a selection box.
    private final void bindFundRow(View view, int row, int column, Object item) {
      // The item must be a StateHolder; its dirty flag drives the checkbox on pages other than 0.
      StateHolder holder = (StateHolder)item;
      FundRecord record = holder.value;
      ListPanelScreen screen = (ListPanelScreen)this.source;
      String text = "";
      if(column == 0) {
         FrameLayout frame = (FrameLayout)view;
         Button button = (Button)frame.getChildAt(0);
         CheckBox checkBox = (CheckBox)frame.getChildAt(1);
         // Page 0 shows only the action button and hides it for records whose statusFlag is 78;
         // every other page shows only the checkbox. Visibility 8 is View.GONE and 0 is
         // View.VISIBLE.
         if(screen.selectedPage == 0) {
            if(record.statusFlag == 78) {
               button.setVisibility(8);
            } else {
               button.setVisibility(0);
            }

            checkBox.setVisibility(8);
         } else {
            button.setVisibility(8);
            checkBox.setVisibility(0);
            checkBox.setChecked(holder.dirty);
         }

         // Both listeners are set on every bind, so a recycled cell never keeps a listener that
         // points at an earlier row's holder.
         button.setOnClickListener(new CheckBoxClickListener5(2));
         checkBox.setOnClickListener(new ClickListener(this, holder, checkBox, 10));
      } else if(column == 1) {
         ((TextView)view).setText(record.name.toString());
      } else if(column == 2) {
         TextView textView = (TextView)view;
         String currency = record.currency;
         NumberFormat format = AppConfig.groupedTwoDecimalPlainFormat;
         // The ratio is stored in hundredths, so a currency of USD with a ratio of 1234 shows as
         // "USD/12.34".
         double ratio = (double)record.ratio / 100.0D;
         StringBuilder builder = new StringBuilder();
         builder.append(currency);
         builder.append("/");
         builder.append(format.format(ratio));
         textView.setText(builder.toString());
      } else if(column == 3) {
         // A code not in this list leaves text empty, so the cell is cleared instead of keeping a
         // recycled row's label.
         String code = record.code;
         if(code.equals("01")) {
            text = screen.host.handler.getString(2131691560);
         } else if(code.equals("02")) {
            text = screen.host.handler.getString(2131691561);
         } else if(code.equals("03")) {
            text = screen.host.handler.getString(2131691562);
         } else if(code.equals("04")) {
            text = screen.host.handler.getString(2131691563);
         } else if(code.equals("07")) {
            text = screen.host.handler.getString(2131691564);
         } else if(code.equals("08")) {
            text = screen.host.handler.getString(2131691565);
         } else if(code.equals("11")) {
            text = screen.host.handler.getString(2131691566);
         } else if(code.equals("12")) {
            text = screen.host.handler.getString(2131691567);
         } else if(code.equals("13")) {
            text = screen.host.handler.getString(2131691568);
         } else if(code.equals("14")) {
            text = screen.host.handler.getString(2131691569);
         } else if(code.equals("15")) {
            text = screen.host.handler.getString(2131691570);
         } else if(code.equals("16")) {
            text = screen.host.handler.getString(2131691571);
         } else if(code.equals("17")) {
            text = screen.host.handler.getString(2131691572);
         } else if(code.equals("18")) {
            text = screen.host.handler.getString(2131691573);
         } else if(code.equals("19")) {
            text = screen.host.handler.getString(2131691574);
         }

         ((TextView)view).setText(text);
      } else if(column == 4) {
         ((TextView)view).setText(record.label);
      } else if(column == 5) {
         TextView textView = (TextView)view;
         StringBuilder builder = new StringBuilder();
         // The cell shows two lines: the cost, then the value.
         builder.append(record.cost);
         builder.append("\n");
         TextJoiner.appendAndShowText(builder, record.value, textView);
      } else if(column == 6) {
         ((TextView)view).setText(Integer.toString(record.shares));
      } else if(column == 7) {
         ((TextView)view).setText(record.remark);
      } else if(column == 8) {
         ((TextView)view).setText(record.summary.toString());
      }

   }

   // Fills one column cell of a quote row; a quote flagged '1' also shows its nested quote.
   private final void bindPriceRow(View view, int row, int column, Object item) {
      // The item must be a PendingChange; the quote it holds supplies every column below.
      PendingChange change = (PendingChange)item;
      StockQuote quote = change.pending;
      if(column == 4) {
         CheckBox checkBox = (CheckBox)((ViewGroup)view).getChildAt(0);
         checkBox.setChecked(change.changed);
         checkBox.setOnClickListener(new ClickListener(this, change, checkBox, 9));
      } else if(column == 0) {
         ViewGroup group = (ViewGroup)view;
         TextView codeView = (TextView)group.getChildAt(0);
         TextView nestedCodeView = (TextView)group.getChildAt(1);
         TextView codeCopyView = (TextView)group.getChildAt(2);
         TextView nestedCodeCopyView = (TextView)group.getChildAt(3);
         // Flag 49 turns on the paired layout. The copy views repeat the same codes, and a missing
         // nested quote blanks its half instead of leaving stale text.
         if(quote.flag == 49) {
            nestedCodeView.setVisibility(0);
            codeCopyView.setVisibility(0);
            nestedCodeCopyView.setVisibility(0);
            String code = quote.code;
            codeView.setText(code);
            codeCopyView.setText(code);
            StockQuote nested = quote.nested;
            if(nested != null) {
               String nestedCode = nested.code;
               nestedCodeView.setText(nestedCode);
               nestedCodeCopyView.setText(nestedCode);
            } else {
               nestedCodeView.setText("");
               nestedCodeCopyView.setText("");
            }
         } else {
            nestedCodeView.setVisibility(8);
            codeCopyView.setVisibility(8);
            nestedCodeCopyView.setVisibility(8);
            codeView.setText(quote.code);
         }
      } else if(column == 1) {
         ViewGroup group = (ViewGroup)view;
         TextView quantityView = (TextView)group.getChildAt(0);
         TextView nestedQuantityView = (TextView)group.getChildAt(1);
         TextView amountView = (TextView)group.getChildAt(2);
         TextView nestedAmountView = (TextView)group.getChildAt(3);
         if(quote.flag == 49) {
            amountView.setVisibility(0);
            nestedAmountView.setVisibility(0);
            // Appending to an empty prefix turns the int quantity into text.
            StringBuilder quantityText = new StringBuilder();
            quantityText.append("");
            quantityText.append(quote.quantity);
            quantityView.setText(quantityText.toString());
            TextJoiner.appendAndShow(new StringBuilder(""), quote.amountText, amountView);
            StockQuote nested = quote.nested;
            if(nested != null) {
               StringBuilder nestedQuantityText = new StringBuilder();
               nestedQuantityText.append("");
               nestedQuantityText.append(nested.quantity);
               nestedQuantityView.setText(nestedQuantityText.toString());
               TextJoiner.appendAndShow(new StringBuilder(""), quote.nested.amountText, nestedAmountView);
            } else {
               nestedQuantityView.setText("");
               nestedAmountView.setText("");
            }
         } else {
            amountView.setVisibility(8);
            nestedAmountView.setVisibility(8);
            StringBuilder quantityText = new StringBuilder();
            quantityText.append("");
            quantityText.append(quote.quantity);
            quantityView.setText(quantityText.toString());
            // Without the flag, child 2 and child 3 are hidden, and the amount goes into child 1,
            // whose visibility this method never changes.
            TextJoiner.appendAndShow(new StringBuilder(""), quote.amountText, nestedQuantityView);
         }
      } else if(column == 2) {
         ViewGroup group = (ViewGroup)view;
         TextView firstView = (TextView)group.getChildAt(0);
         TextView secondView = (TextView)group.getChildAt(1);
         firstView.setText(quote.firstValue.toString());
         secondView.setText(quote.secondValue.toString());
      } else {
         // This total is reused by columns 3, 9, 10, 11 and 12. Each branch assigns it before
         // reading it.
         double total;
         if(column == 3) {
            TextView rateView = (TextView)view;
            StockQuote nested = quote.nested;
            if(nested != null) {
               double ownRate = (double)quote.rate;
               Double.isNaN(ownRate);
               double nestedRate = (double)nested.rate;
               Double.isNaN(nestedRate);
               // Rates are stored in hundredths, and a nested quote adds its own rate. For
               // example, 150 plus a nested -50 gives 1.00, shown as "+1.00".
               total = nestedRate / 100.0D + ownRate / 100.0D;
            } else {
               double ownRate = (double)quote.rate;
               Double.isNaN(ownRate);
               total = ownRate / 100.0D;
            }

            // Zero counts as a gain here, so it shows as "+0.00" in the amber color. A negative
            // total takes its minus sign from the formatter.
            if(total >= 0.0D) {
               StringBuilder signed = new StringBuilder();
               signed.append("+");
               signed.append(AppConfig.groupedTwoDecimalPlainFormat.format(total));
               rateView.setText(signed.toString());
               rateView.setTextColor(AppConfig.colorAmberDim);
            } else {
               rateView.setText(AppConfig.groupedTwoDecimalPlainFormat.format(total));
               rateView.setTextColor(AppConfig.colorTealDim);
            }
         } else if(column == 5) {
            ((TextView)view).setText(AppConfig.wholeNumberFormat.format(quote.amount));
         } else if(column == 6) {
            ViewGroup group = (ViewGroup)view;
            TextView statusViewA = (TextView)group.getChildAt(0);
            TextView statusViewB = (TextView)group.getChildAt(1);
            statusViewA.setText(OrderListScreen2.statusText(quote.statusCodeA));
            statusViewB.setText(OrderListScreen2.statusText(quote.statusCodeB));
         } else if(column == 7) {
            ViewGroup group = (ViewGroup)view;
            TextView lowView = (TextView)group.getChildAt(0);
            TextView highView = (TextView)group.getChildAt(1);
            NumberFormat format = AppConfig.optionalFourDecimalFormat;
            double low = (double)quote.low;
            Double.isNaN(low);
            // Low and high are stored in ten-thousandths, so 123456 shows as 12.3456.
            lowView.setText(format.format(low / 10000.0D));
            double high = (double)quote.high;
            Double.isNaN(high);
            highView.setText(format.format(high / 10000.0D));
         } else if(column == 8) {
            ViewGroup group = (ViewGroup)view;
            TextView firstView = (TextView)group.getChildAt(0);
            TextView secondView = (TextView)group.getChildAt(1);
            // Both lines are always blanked, so a recycled cell never shows another row's text.
            firstView.setText("");
            secondView.setText("");
         } else if(column == 9) {
            TextView ratioView = (TextView)view;
            StockQuote nested = quote.nested;
            if(nested != null) {
               double ownRatio = (double)quote.ratio;
               Double.isNaN(ownRatio);
               double nestedRatio = (double)nested.ratio;
               Double.isNaN(nestedRatio);
               total = nestedRatio / 100.0D + ownRatio / 100.0D;
            } else {
               double ownRatio = (double)quote.ratio;
               Double.isNaN(ownRatio);
               total = ownRatio / 100.0D;
            }

            if(total >= 0.0D) {
               StringBuilder signed = new StringBuilder();
               signed.append("+");
               signed.append(AppConfig.groupedTwoDecimalPlainFormat.format(total));
               ratioView.setText(signed.toString());
               ratioView.setTextColor(AppConfig.colorAmberDim);
            } else {
               ratioView.setText(AppConfig.groupedTwoDecimalPlainFormat.format(total));
               ratioView.setTextColor(AppConfig.colorTealDim);
            }
         } else if(column == 10) {
            TextView priceView = (TextView)view;
            StockQuote nested = quote.nested;
            if(nested != null) {
               double priceA = (double)quote.priceA;
               Double.isNaN(priceA);
               double priceB = (double)quote.priceB;
               Double.isNaN(priceB);
               double nestedPriceA = (double)nested.priceA;
               Double.isNaN(nestedPriceA);
               double nestedPriceB = (double)nested.priceB;
               Double.isNaN(nestedPriceB);
               // The total adds up to four hundredths-based fields. For example, priceA 100 and
               // priceB 250 with no nested quote give 3.50.
               total = nestedPriceB / 100.0D + (nestedPriceA / 100.0D + (priceB / 100.0D + priceA / 100.0D));
            } else {
               double priceA = (double)quote.priceA;
               Double.isNaN(priceA);
               double priceB = (double)quote.priceB;
               Double.isNaN(priceB);
               total = priceB / 100.0D + priceA / 100.0D;
            }

            priceView.setText(AppConfig.groupedTwoDecimalPlainFormat.format(total));
         } else if(column == 11) {
            TextView volumeView = (TextView)view;
            StockQuote nested = quote.nested;
            if(nested != null) {
               double volumeA = (double)quote.volumeA;
               Double.isNaN(volumeA);
               double volumeB = (double)quote.volumeB;
               Double.isNaN(volumeB);
               double nestedVolumeA = (double)nested.volumeA;
               Double.isNaN(nestedVolumeA);
               double nestedVolumeB = (double)nested.volumeB;
               Double.isNaN(nestedVolumeB);
               total = nestedVolumeB / 100.0D + (nestedVolumeA / 100.0D + (volumeB / 100.0D + volumeA / 100.0D));
            } else {
               double volumeA = (double)quote.volumeA;
               Double.isNaN(volumeA);
               double volumeB = (double)quote.volumeB;
               Double.isNaN(volumeB);
               total = volumeB / 100.0D + volumeA / 100.0D;
            }

            volumeView.setText(AppConfig.groupedTwoDecimalPlainFormat.format(total));
         } else if(column == 12) {
            TextView valueView = (TextView)view;
            StockQuote nested = quote.nested;
            if(nested != null) {
               double valueA = (double)quote.valueA;
               Double.isNaN(valueA);
               double valueB = (double)quote.valueB;
               Double.isNaN(valueB);
               double nestedValueA = (double)nested.valueA;
               Double.isNaN(nestedValueA);
               double nestedValueB = (double)nested.valueB;
               Double.isNaN(nestedValueB);
               total = nestedValueB / 100.0D + (nestedValueA / 100.0D + (valueB / 100.0D + valueA / 100.0D));
            } else {
               double valueA = (double)quote.valueA;
               Double.isNaN(valueA);
               double valueB = (double)quote.valueB;
               Double.isNaN(valueB);
               total = valueB / 100.0D + valueA / 100.0D;
            }

            valueView.setText(AppConfig.groupedTwoDecimalPlainFormat.format(total));
         } else if(column == 13) {
            ((TextView)view).setText(quote.label);
         } else if(column == 14) {
            ViewGroup group = (ViewGroup)view;
            TextView labelViewA = (TextView)group.getChildAt(0);
            TextView labelViewB = (TextView)group.getChildAt(1);
            labelViewA.setText(quote.labelA);
            labelViewB.setText(quote.labelB);
         } else if(column == 15) {
            ((TextView)view).setText(quote.header.title);
         } else if(column == 16) {
            ((TextView)view).setText(quote.header.subtitle);
         } else if(column == 17) {
            ((TextView)view).setText(quote.note);
         }
      }

   }

   // Fills one column cell of a trade row; amounts are stored in millionths.
   private final void bindTradeRow(View view, int column, int row, Object item) {
      // The parameter order here is column, then row, which is the reverse of the other two bind
      // methods. A caller that swaps them selects the wrong column.
      TradeSelection selection = (TradeSelection)item;
      TradeRecord record = selection.trade;
      if(column == 0) {
         ViewGroup group = (ViewGroup)view;
         TextView keyView = (TextView)group.getChildAt(0);
         CheckBox checkBox = (CheckBox)group.getChildAt(1);
         keyView.setText(record.key.toString());
         checkBox.setChecked(selection.selected);
         // The tag carries the selection, so a listener attached elsewhere can find the row from
         // the checkbox alone.
         checkBox.setTag(selection);
         // Only records with lockFlag 0 can be selected.
         checkBox.setEnabled(record.lockFlag == 0);
      } else if(column == 1) {
         ((TextView)view).setText(record.name.toString());
      } else {
         // Columns 0 and 1 never touch source, so only these columns need it to be a
         // TradeListScreen.
         TradeListScreen screen = (TradeListScreen)this.source;
         String text = "";
         if(column == 2) {
            TextView textView = (TextView)view;
            if(record.typeCode.equals("01")) {
               text = screen.host.handler.getString(2131690417);
            } else if(record.typeCode.equals("02")) {
               text = screen.host.handler.getString(2131690420);
            } else if(record.typeCode.equals("11")) {
               text = screen.host.handler.getString(2131690418);
            }

            textView.setText(text);
         } else if(column == 3) {
            TwoLineTextView cell = (TwoLineTextView)view;
            // The first line is always the currency name. The second line is a fixed string for
            // settleType "01", the currency name again for "02", and empty for any other type.
            String currencyName = AppUtils.lookupName((byte)1, record.currency);
            if(record.settleType.equals("01")) {
               text = screen.host.handler.getString(2131690446);
            } else if(record.settleType.equals("02")) {
               text = AppUtils.lookupName((byte)1, record.currency);
            }

            cell.setText1(currencyName);
            cell.setText2(text);
         } else if(column == 4) {
            TwoLineTextView cell = (TwoLineTextView)view;
            String currency = record.currency;
            double amount = (double)record.amount;
            Double.isNaN(amount);
            // Amounts are stored in millionths, so 1500000 is formatted as 1.5 in the record's
            // currency.
            cell.setText1(AppUtils.formatValueByCode((byte)1, currency, amount / 1.0E6D));
            // For settleType "01" the second line is the TWD amount. For "02" it stays empty. Any
            // other type repeats the first line.
            if(record.settleType.equals("01")) {
               double amountTwd = (double)record.amountTwd;
               Double.isNaN(amountTwd);
               text = AppUtils.formatValueByCode((byte)1, "TWD", amountTwd / 1.0E6D);
            } else if(!record.settleType.equals("02")) {
               String sameCurrency = record.currency;
               double sameAmount = (double)record.amount;
               Double.isNaN(sameAmount);
               text = AppUtils.formatValueByCode((byte)1, sameCurrency, sameAmount / 1.0E6D);
            }

            cell.setText2(text);
         } else if(column == 5) {
            TwoLineTextView cell = (TwoLineTextView)view;
            String currency = record.currency;
            double cost = (double)record.cost;
            Double.isNaN(cost);
            cell.setText1(AppUtils.formatValueByCode((byte)1, currency, cost / 1.0E6D));
            // This branch runs the other way round from the amount column: "02" repeats the first
            // line, and any type other than "01" or "02" leaves it empty.
            if(record.settleType.equals("01")) {
               double costTwd = (double)record.costTwd;
               Double.isNaN(costTwd);
               text = AppUtils.formatValueByCode((byte)1, "TWD", costTwd / 1.0E6D);
            } else if(record.settleType.equals("02")) {
               String sameCurrency = record.currency;
               double sameCost = (double)record.cost;
               Double.isNaN(sameCost);
               text = AppUtils.formatValueByCode((byte)1, sameCurrency, sameCost / 1.0E6D);
            }

            cell.setText2(text);
         } else if(column == 6) {
            TextView textView = (TextView)view;
            TextJoiner.joinFourAndShow(AppUtils.formatPriceWithSuffix(record.price, screen.priceInfo.scale, 0), "\n(", record.priceRemark.toString(), ")", textView);
         } else if(column == 7) {
            TextView textView = (TextView)view;
            NumberFormat format = AppConfig.paddedFourOptionalTwoFormat;
            double units = (double)record.units;
            Double.isNaN(units);
            // Units are also stored in millionths, so 2500000 shows as 2.5 before padding.
            textView.setText(format.format(units / 1.0E6D));
         } else if(column == 8) {
            TextView textView = (TextView)view;
            String currencyName = AppUtils.lookupName((byte)1, record.feeCurrency);
            String feeCurrency = record.feeCurrency;
            double fee = (double)record.fee;
            Double.isNaN(fee);
            TextJoiner.joinThreeAndShow(currencyName, " / ", AppUtils.formatValueByCode((byte)1, feeCurrency, fee / 1.0E6D), textView);
         } else if(column == 9) {
            TextView textView = (TextView)view;
            double rateA = (double)record.rateA;
            Double.isNaN(rateA);
            String rateTextA = AppUtils.formatPrice(rateA / 1.0E6D, screen.displayInfo.decimals);
            double rateB = (double)record.rateB;
            Double.isNaN(rateB);
            TextJoiner.joinThreeAndShow(rateTextA, " / ", AppUtils.formatPrice(rateB / 1.0E6D, screen.displayInfo.decimals), textView);
         } else if(column == 10) {
            TextView textView = (TextView)view;
            byte lockFlag = record.lockFlag;
            // A lockFlag other than 0 or 1 leaves nothing before the " / ".
            if(lockFlag == 0) {
               text = "N";
            } else if(lockFlag == 1) {
               text = "Y";
            }

            // An empty date shows as "-", so the separator is never left dangling.
            TextJoiner.joinThreeAndShow(text, " / ", !record.dateText.isEmpty() ? record.dateText.toString() : "-", textView);
         } else if(column == 11) {
            TextView textView = (TextView)view;
            String currency = "TWD";
            // The profit currency is TWD for settleType "01", the record's own currency for "02",
            // and empty for any other type.
            if(!record.settleType.equals("01")) {
               if(record.settleType.equals("02")) {
                  currency = record.currency;
               } else {
                  currency = "";
               }
            }

            // Gains are shown with a leading plus sign; the color follows the sign of the profit.
            int color = AppConfig.colorPaper;
            long profit = record.profit;
            if(profit > 0L) {
               color = AppConfig.colorAmberDim;
               // The "+" is used as the prefix for both the profit and its rate, so only gains
               // carry it. Losses take their minus sign from the formatter, and zero gets no sign
               // and the paper color.
               text = "+";
            } else if(profit < 0L) {
               color = AppConfig.colorTealDim;
            }

            String currencyName = AppUtils.lookupName((byte)1, currency);
            StringBuilder profitBuilder = TextJoiner.builderWith(text);
            double profitValue = (double)record.profit;
            Double.isNaN(profitValue);
            // Profit is stored in millionths, so 2500000 is formatted as 2.5 in the chosen
            // currency.
            String profitText = TextJoiner.appendValueByCode((byte)1, currency, profitValue / 1.0E6D, profitBuilder);
            StringBuilder rateBuilder = TextJoiner.builderWith(text);
            DecimalFormat rateFormat = AppConfig.twoDecimalFormat;
            double profitRate = (double)record.profitRate;
            Double.isNaN(profitRate);
            // The rate is stored in hundredths. Profit 2500000 with profitRate 1234 renders as
            // "<currency name> +<2.5 formatted>(+12.34%)", drawn in one color.
            ViewUtils.appendAndSetColor(TextJoiner.joinFive(currencyName, " ", profitText, "(", ViewUtils.appendFormatted(rateFormat, profitRate / 100.0D, rateBuilder)), "%)", textView, color);
         } else if(column == 12) {
            ((TextView)view).setText(record.typeCode.equals("11") ? record.noteAlt : record.note);
         } else if(column == 13) {
            ((TextView)view).setText(record.status);
         }
      }
   }
}
