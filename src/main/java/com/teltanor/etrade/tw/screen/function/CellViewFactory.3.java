package com.teltanor.etrade.tw.screen.function;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.ResponseListener;
import app.codec.TradeRecord;

/**
 * Binds cells for several grid screens. Each binder casts its data argument to one holder type
 * and, for some columns, casts source to one page type. Passing the wrong type throws
 * ClassCastException.
 */
public final class CellViewFactory
        implements Views.ColumnBinder, Views.RowBinder, ResponseListener {

    /** The owner screen; the binders cast it to the concrete page type whose state they read. */
    public Object source;

    /* ----------------------------------------------------------------
     * Cell bindings
     * ---------------------------------------------------------------- */

    private final void bindOrderCell2(
            final View template, final int column,
            final int row, final Object data) {
        // Order grid, with (column, row) parameters. The data argument must be an ItemHolder3, or
        // the cast throws ClassCastException.
        final Models.OrderRecord3 rec =
                ((ItemHolder3) data).item;
        // Text colour follows the record's side: 'B' yellow, 'S' dim steel, anything else white.
        // It is set before the column checks, so every column of a row shares it and none keeps a
        // colour from an earlier bind.
        final int fg;
        if (rec.side == 'B') {
            fg = AppConfig.colorYellowSoft;
        } else if (rec.side == 'S') {
            fg = AppConfig.colorSteelDim;
        } else {
            fg = Color.WHITE;
        }
        final TextView tv = (TextView) template;
        tv.setTextColor(fg);
        if (column == 0) {
            tv.setText(rec.id.toString());
            return;
        }
        if (column == 1) {
            tv.setText(rec.column1Text);
            return;
        }
        if (column == 2) {
            tv.setText(rec.column2Text);
            return;
        }
        if (column == 3) {
            tv.setText(rec.column3Text);
            return;
        }
        if (column == 4) {
            tv.setText(AppConfig.wholeNumberFormat.format(rec.quantity));
            return;
        }
        if (column == 5) {
            tv.setText(AppConfig.twoDecimalFormat.format(rec.column5Value / 100.0));
            return;
        }
        // The page cast happens only here. Columns 0 to 5 bind even when source is not a
        // CalculatorDetailPage. Columns from 6 on require that type and a non-null
        // selectedItem.currency.
        final CalculatorDetailPage act =
                ((CalculatorDetailPage) source);
        if (column == 6) {
            // Amounts are held in hundredths. TWD uses the grouped integer format, and any other
            // currency uses two grouped decimals. For example, 123456 becomes 1234.56 before
            // formatting. The same rule repeats through column 15.
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column6Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column6Amount / 100.0));
            }
            return;
        }
        if (column == 7) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column7Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column7Amount / 100.0));
            }
            return;
        }
        if (column == 8) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column8Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column8Amount / 100.0));
            }
            return;
        }
        if (column == 9) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column9Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column9Amount / 100.0));
            }
            return;
        }
        if (column == 10) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column10Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column10Amount / 100.0));
            }
            return;
        }
        if (column == 11) {
            // The amount depends on the selected item's type. '3' and '4' each pick their own
            // field, and any other type shows zero.
            long amt = 0L;
            if (act.selectedItem.type == '3') {
                amt = rec.type3Column11Amount;
            } else if (act.selectedItem.type == '4') {
                amt = rec.type4Column11Amount;
            }
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(amt / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(amt / 100.0));
            }
            return;
        }
        if (column == 12) {
            long amt = 0L;
            if (act.selectedItem.type == '3') {
                amt = rec.type3Column12Amount;
            } else if (act.selectedItem.type == '4') {
                amt = rec.type4Column12Amount;
            }
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(amt / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(amt / 100.0));
            }
            return;
        }
        if (column == 13) {
            final int premium = rec.column13Amount;
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(premium / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(premium / 100.0));
            }
            return;
        }
        if (column == 14) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column14Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column14Amount / 100.0));
            }
            return;
        }
        if (column == 15) {
            if (act.selectedItem.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column15Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column15Amount / 100.0));
            }
            return;
        }
        // Column 16 is the last one handled. A higher column keeps whatever text the view already
        // had; only its colour is updated.
        if (column == 16) {
            tv.setText(rec.column16Text);
            return;
        }
    }

    /**
     * Trade grid. Parameters are (row, column), the reverse of bindOrderCell2, bindPositionCell
     * and bindSummaryCell. The data argument must be a DataHolder4. No text colour is set here and
     * the currency comes from the record itself, so source is never read.
     */
    private final void bindTradeCell(
            final View template, final int row,
            final int column, final Object data) {
        final TradeRecord rec =
                ((DataHolder4) data).data;
        final TextView tv;
        if (column == 0) {
            tv = (TextView) template;
            tv.setText(rec.column0Text);
            return;
        }
        if (column == 1) {
            tv = (TextView) template;
            tv.setText(rec.column1Text);
            return;
        }
        if (column == 2) {
            tv = (TextView) template;
            // Only 'W' and 'X' have a label. Any other day-trade type clears the cell, so an
            // earlier label is not left behind.
            final char tradeType = rec.dayTradeType;
            final String text;
            if (tradeType == 'W') {
                text = "\u73fe\u80a1\u7576\u6c96";
            } else if (tradeType == 'X') {
                text = "\u8cc7\u5238\u7576\u6c96";
            } else {
                text = "";
            }
            tv.setText(text);
            return;
        }
        if (column == 3) {
            tv = (TextView) template;
            tv.setText(AppConfig.wholeNumberFormat.format(rec.quantity));
            return;
        }
        if (column == 4) {
            tv = (TextView) template;
            // Amounts use the record's own currency: TWD as grouped integers, others with two
            // decimals, after dividing the hundredths by 100.
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column4Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column4Amount / 100.0));
            }
            return;
        }
        if (column == 5) {
            tv = (TextView) template;
            tv.setText(AppConfig.twoDecimalFormat.format(rec.column5Value / 100.0));
            return;
        }
        if (column == 6) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column6Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column6Amount / 100.0));
            }
            return;
        }
        if (column == 7) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column7Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column7Amount / 100.0));
            }
            return;
        }
        if (column == 8) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column8Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column8Amount / 100.0));
            }
            return;
        }
        // Column 9, like column 5, is a plain two-decimal value rather than a currency amount, so
        // the currency does not affect it.
        if (column == 9) {
            tv = (TextView) template;
            tv.setText(AppConfig.twoDecimalFormat.format(rec.column9Value / 100.0));
            return;
        }
        if (column == 10) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column10Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column10Amount / 100.0));
            }
            return;
        }
        if (column == 11) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column11Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column11Amount / 100.0));
            }
            return;
        }
        if (column == 12) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column12Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column12Amount / 100.0));
            }
            return;
        }
        if (column == 13) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column13Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column13Amount / 100.0));
            }
            return;
        }
        if (column == 14) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column14Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column14Amount / 100.0));
            }
            return;
        }
        if (column == 15) {
            tv = (TextView) template;
            if (rec.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column15Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column15Amount / 100.0));
            }
            return;
        }
        // The record id is shown in the last column here, not the first as in the order and
        // summary grids.
        if (column == 16) {
            tv = (TextView) template;
            tv.setText(rec.id.toString());
            return;
        }
    }

    private final void bindPositionCell(
            final View template, final int column,
            final int row, final Object data) {
        // Position grid with (column, row) parameters. The data must be a ProductHolder. Colours
        // follow the same side rule as the order grid.
        final app.codec.MoveInfo rec =
                ((ProductHolder) data).product;
        final int fg;
        if (rec.side == 'B') {
            fg = AppConfig.colorYellowSoft;
        } else if (rec.side == 'S') {
            fg = AppConfig.colorSteelDim;
        } else {
            fg = Color.WHITE;
        }
        final TextView tv = (TextView) template;
        tv.setTextColor(fg);
        if (column == 0) {
            tv.setText(rec.column0Text);
            return;
        }
        if (column == 1) {
            tv.setText(rec.column1Text);
            return;
        }
        if (column == 2) {
            tv.setText(rec.column2Text);
            return;
        }
        if (column == 3) {
            // Only the low 16 bits of unitSize are used, read as an unsigned value from 0 to
            // 65535, then multiplied by quantity. For example, a unit size of 1000 and a quantity
            // of 5 show 5000.
            final long depth =
                    (rec.unitSize & 0xFFFF) * rec.quantity;
            tv.setText(AppConfig.wholeNumberFormat.format(depth));
            return;
        }
        if (column == 4) {
            tv.setText(AppConfig.twoDecimalFormat.format(rec.column4Value / 100.0));
            return;
        }
        // Columns 0 to 4 bind without reading source. From column 5 on, source must be a
        // HorizontalListHolder, and its data.currency picks the format.
        final HorizontalListHolder act =
                ((HorizontalListHolder) source);
        if (column == 5) {
            if (act.data.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column5Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column5Amount / 100.0));
            }
            return;
        }
        if (column == 6) {
            if (act.data.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column6Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column6Amount / 100.0));
            }
            return;
        }
        if (column == 7) {
            if (act.data.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column7Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column7Amount / 100.0));
            }
            return;
        }
        if (column == 8) {
            if (act.data.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column8Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column8Amount / 100.0));
            }
            return;
        }
        if (column == 9) {
            if (act.data.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column9Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column9Amount / 100.0));
            }
            return;
        }
        if (column == 10) {
            if (act.data.currency.equals("TWD")) {
                tv.setText(AppConfig.groupedIntegerFormat.format(rec.column10Amount / 100.0));
            } else {
                tv.setText(AppConfig.groupedTwoDecimalFormat.format(rec.column10Amount / 100.0));
            }
            return;
        }
        if (column == 11) {
            tv.setText(rec.column11Text);
            return;
        }
    }

    private final void bindDetailCell(
            final View template, final int row,
            final int column, final Object data) {
        // Detail grid with (row, column) parameters. The data must be a SettingsHolder, and column
        // 0 also needs source to be a GroupedListScreen.
        final SettingsHolder wrapper =
                ((SettingsHolder) data);
        final app.codec.DetailInfo rec = wrapper.settings;
        final ViewGroup container;
        final TextView nameLabel;
        final TextView codeLabel;

        if (column == 0) {
            // Column 0 expects a FrameLayout whose first child is the Button and whose second is
            // the CheckBox. Reordering the layout breaks these casts.
            container = (FrameLayout) template;
            final Button swapBtn =
                    (Button) container.getChildAt(0);
            final CheckBox checkBox =
                    (CheckBox) container.getChildAt(1);
            final GroupedListScreen self =
                    (GroupedListScreen) source;
            // Page 0 shows only the button. Every other page shows only the check box, ticked from
            // the holder's modified flag.
            if (self.pageIndex == 0) {
                swapBtn.setVisibility(View.VISIBLE);
                checkBox.setVisibility(View.GONE);
            } else {
                swapBtn.setVisibility(View.GONE);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setChecked(wrapper.modified);
            }
            // Both listeners are attached on every bind, whatever is visible, so a reused view
            // always acts on the holder it currently shows.
            swapBtn.setOnClickListener(new IndexedClickListener(1));
            checkBox.setOnClickListener(new Views.BoundClickListener(
                    CellViewFactory.this, wrapper, checkBox, 8));
            return;
        }
        if (column == 1) {
            container = (ViewGroup) template;
            nameLabel = (TextView) container.getChildAt(0);
            codeLabel = (TextView) container.getChildAt(1);
            // Two-line cell. Type '3' records show the second TextView; any other type hides it,
            // so a reused view does not show a stale second line.
            if (rec.type == '3') {
                codeLabel.setVisibility(View.VISIBLE);
                nameLabel.setText(rec.column1Text);
                codeLabel.setText(rec.column1SecondText);
            } else {
                codeLabel.setVisibility(View.GONE);
                nameLabel.setText(rec.column1Text);
            }
            return;
        }
        if (column == 2) {
            container = (ViewGroup) template;
            nameLabel = (TextView) container.getChildAt(0);
            codeLabel = (TextView) container.getChildAt(1);
            if (rec.type == '3') {
                codeLabel.setVisibility(View.VISIBLE);
                nameLabel.setText(String.valueOf(rec.column2Value));
                text.TextHelper.appendAndSetText(
                        new StringBuilder(""), rec.column2SecondValue, codeLabel);
            } else {
                codeLabel.setVisibility(View.GONE);
                text.TextHelper.appendAndSetText(
                        new StringBuilder(""), rec.column2Value, nameLabel);
            }
            return;
        }
        if (column == 3) {
            final TextView tv = (TextView) template;
            tv.setText(AppConfig.wholeNumberFormat.format(rec.quantity));
            return;
        }
        if (column == 4) {
            final TextView tv = (TextView) template;
            return;
        }
        if (column == 5) {
            final TextView tv = (TextView) template;
            // This value carries four implied decimals, so 125000 divides to 12.5 before
            // formatting.
            tv.setText(AppConfig.defaultPriceFormat.format(rec.column5Value / 10000.0));
            return;
        }
        if (column == 6) {
            container = (ViewGroup) template;
            nameLabel = (TextView) container.getChildAt(0);
            codeLabel = (TextView) container.getChildAt(1);
            if (rec.type == '3') {
                codeLabel.setVisibility(View.VISIBLE);
                nameLabel.setText(
                        AppUtils.formatPriceWithSuffix(rec.column6Price, rec.column6PriceSuffix, 0));
                codeLabel.setText(
                        AppUtils.formatPriceWithSuffix(rec.column6SecondPrice, rec.column6SecondPriceSuffix, 0));
            } else {
                codeLabel.setVisibility(View.GONE);
                nameLabel.setText(
                        AppUtils.formatPriceWithSuffix(rec.column6Price, rec.column6PriceSuffix, 0));
            }
            return;
        }
        if (column == 7) {
            final TextView tv = (TextView) template;
            tv.setText(rec.column7Text);
            return;
        }
        if (column == 8) {
            final TextView tv = (TextView) template;
            tv.setText(rec.details.column8Text);
            return;
        }
        if (column == 9) {
            final TextView tv = (TextView) template;
            tv.setText(rec.details.column9Text);
            return;
        }
        if (column == 10) {
            final TextView tv = (TextView) template;
            tv.setText(rec.column10Text);
            return;
        }
    }

    private final void bindSummaryCell(
            final View template, final int column,
            final int row, final Object data) {
        // Summary grid with (column, row) parameters. The data must be a QuoteHolder, and source
        // is never read.
        final app.codec.PositionInfo rec =
                ((QuoteHolder) data).quote;

        if (column == 0) {
            final TextView tv = (TextView) template;
            tv.setText(rec.id.toString());
            return;
        }
        if (column == 1) {
            final TextView tv = (TextView) template;
            tv.setText(rec.column1Text);
            return;
        }
        if (column == 2) {
            // Column 2 layout: child 0 is the single-value TextView, and children 1 and 2 are rows
            // of two TextViews used only for type '3' records.
            final ViewGroup container1 = (ViewGroup) template;
            final TextView innerTv0 =
                    (TextView) container1.getChildAt(0);
            final ViewGroup optionContainer2 =
                    (ViewGroup) container1.getChildAt(1);
            final ViewGroup optionContainer3 =
                    (ViewGroup) container1.getChildAt(2);
            // These are assigned only in the type '3' branch. The other branch returns early, and
            // that return is what lets the code below use them.
            final TextView optTv04;
            final TextView optTv05;
            final TextView optTv06;
            final TextView optTv07;

            // Type '3' shows both two-value rows and hides the single value. Other types do the
            // reverse and stop after filling the single value.
            if (rec.type == '3') {
                innerTv0.setVisibility(View.GONE);
                optionContainer2.setVisibility(View.VISIBLE);
                optionContainer3.setVisibility(View.VISIBLE);

                optTv04 = (TextView) optionContainer2.getChildAt(0);
                optTv05 = (TextView) optionContainer2.getChildAt(1);
                optTv06 = (TextView) optionContainer3.getChildAt(0);
                optTv07 = (TextView) optionContainer3.getChildAt(1);
            } else {
                innerTv0.setVisibility(View.VISIBLE);
                optionContainer2.setVisibility(View.GONE);
                optionContainer3.setVisibility(View.GONE);
                text.TextHelper.appendAndSetText(
                        new StringBuilder(""), rec.column2Value, innerTv0);
                return;
            }

            optTv04.setText(rec.column1Text);
            text.TextHelper.appendAndSetText(
                    new StringBuilder(""), rec.column2Value, optTv05);
            optTv06.setText(rec.column2SecondText);
            text.TextHelper.appendAndSetText(
                    new StringBuilder(""), rec.column2SecondValue, optTv07);
            return;
        }
        if (column == 3) {
            final TextView tv = (TextView) template;
            tv.setText(AppConfig.wholeNumberFormat.format(rec.quantity));
            return;
        }
        if (column == 4) {
            final TextView tv = (TextView) template;
            tv.setText(
                    AppConfig.paddedTwoOptionalTwoFormat.format(rec.column4Value / 10000.0));
            return;
        }
        if (column == 5) {
            final TextView tv = (TextView) template;
            // Both prices share one cell, separated by " / ".
            tv.setText(
                    AppUtils.formatPriceWithSuffix(rec.column5Price, rec.column5PriceSuffix, 0)
                    + " / "
                    + AppUtils.formatPriceWithSuffix(rec.column5SecondPrice, rec.column5SecondPriceSuffix, 0));
            return;
        }
        if (column == 6) {
            final TextView tv = (TextView) template;
            return;
        }
        if (column == 7) {
            final TextView tv = (TextView) template;
            tv.setText(rec.column7Text);
            return;
        }
        if (column == 8) {
            final TextView tv = (TextView) template;
            text.TextHelper.appendAndSetText(
                    new StringBuilder(""), rec.column8Value, tv);
            return;
        }
        if (column == 9) {
            final TextView tv = (TextView) template;
            tv.setText(rec.column9Text);
            return;
        }
    }

}
