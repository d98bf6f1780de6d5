package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.codec.ContactRecord;
import app.codec.ContactRecord2;
import app.codec.ItemRecord2;
import app.codec.LookupTable;
import app.codec.OrderDetail;
import app.codec.RecordLayout;
import app.codec.SessionInfo;
import app.codec.TradeSummary;
import app.codec.TrainerInfo;
import app.records.TypeNullRecord;
import app.list.ClickHandler;
import table.ClickListener;
import table.ColumnBinder;
import table.RowBinder;
import text.StringJoiner;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import app.codec.ResponseListener;

/**
 * One binder serves many tables, and `kind` picks the layout. Each kind expects its own
 * `dataRecord` holder type and its own `source` screen type, so a mismatched pair fails with a
 * ClassCastException on the first bind.
 */
public final class CellViewFactory implements ColumnBinder, RowBinder, ResponseListener {
    public final int kind;
    public Object source;

    @Override
    public void bindView(View view, int columnIndex, int rowIndex, Object dataRecord) {
        // This stays empty and serves as the blank fallback text in kind 3.
        String result = "";
        switch ( this.kind ) {
            case 0:
                ContactRecord contactRecord = ((DataHolder3 )dataRecord).quoteSource;
                // Status 1 shows triggered, 2 expired and 3 deleted. Any other value shows "-".
                if ( rowIndex == 0 ) {
                    ((TextView) view).setText(contactRecord.status == 1 ? "已觸發" : (contactRecord.status == 2 ? "已過期" : (contactRecord.status == 3 ? "已刪除" : "-")));
                }
                if ( rowIndex == 1 ) {
                    TextView textView = (TextView) view;
                    textView.setText(!contactRecord.symbol.code.isBlank() ? contactRecord.symbol.code.toString() : "-");
                } else if (rowIndex == 2) {
                    TextView textView = (TextView) view;
                    String noteText = null;
                    // A TypeNullRecord note means there is no note, and only the title is shown.
                    if (!(contactRecord.note instanceof TypeNullRecord)) {
                        noteText = "" + contactRecord.note.toString();
                    }
                    String titleText = contactRecord.prefix + contactRecord.suffix;
                    if (noteText != null) {
                        // The span below runs from index 0 to the note's length, so it assumes the
                        // note comes first in the joined text. Only the note is shrunk to 80%, and
                        // the separator and title keep full size. For example, note "AB" and title
                        // "XY" give a span over 0 to 2.
                        String joined = StringJoiner.joinWith(noteText, "\n", titleText);
                        SpannableString spannable = new SpannableString(joined);
                        RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.8f);
                        int noteLength = noteText.length();
                        spannable.setSpan(sizeSpan, 0, noteLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        textView.setText(spannable);
                    } else {
                        textView.setText(titleText);
                    }
                } else if (rowIndex == 3) {
                    TextView textView = (TextView) view;
                    // An empty market code shows "-" without calling the lookup.
                    textView.setText(!contactRecord.marketCode.isEmpty() ? AppUtils.lookupName((byte) 1, contactRecord.marketCode) : "-");
                } else if (rowIndex == 4) {
                    TextView textView = (TextView) view;
                    List<String> lines = new ArrayList<>();
                    RecordLayout layout = contactRecord.layout;
                    List<String> rules = new ArrayList<>();
                    // There are up to five condition slots, A to E. A type of 0 marks a slot as
                    // unused, and that slot adds no rule.
                    byte typeA = layout.typeA;
                    ConditionFunction condition = (ConditionFunction) source;
                    // the host activity is read for each rule but not passed on
                    if (typeA != 0) {
                        Activity activity = condition.host.handler;
                        rules.add(AppUtils.formatRule(contactRecord.market, contactRecord.code, typeA, layout.p1A, layout.p2A, layout.p3A));
                    }
                    byte typeB = layout.typeB;
                    if (typeB != 0) {
                        Activity activity = condition.host.handler;
                        rules.add(AppUtils.formatRule(contactRecord.market, contactRecord.code, typeB, layout.p1B, layout.p2B, layout.p3B));
                    }
                    byte typeC = layout.typeC;
                    if (typeC != 0) {
                        Activity activity = condition.host.handler;
                        rules.add(AppUtils.formatRule(contactRecord.market, contactRecord.code, typeC, layout.p1C, layout.p2C, layout.p3C));
                    }
                    byte typeD = layout.typeD;
                    if (typeD != 0) {
                        Activity activity = condition.host.handler;
                        rules.add(AppUtils.formatRule(contactRecord.market, contactRecord.code, typeD, layout.p1D, layout.p2D, layout.p3D));
                    }
                    byte typeE = layout.typeE;
                    if (typeE != 0) {
                        Activity activity = condition.host.handler;
                        rules.add(AppUtils.formatRule(contactRecord.market, contactRecord.code, typeE, layout.p1E, layout.p2E, layout.p3E));
                    }
                    // Rules are wrapped in parentheses only when there are two or more. Rules r1
                    // and r2 give "(r1) & (r2)", while a single rule r1 stays "r1". With no rules
                    // the cell is empty.
                    boolean parenthesize = rules.size() > 1;

                    String text2 = "";
                    for (String element : rules) {
                        String rule = element;
                        if (!text2.isEmpty()) {
                            text2 += " & ";
                        }
                        if (parenthesize) {
                            text2 = StringJoiner.newBuilder(text2).append("(" + rule + ")").toString();
                        } else {
                            text2 = StringJoiner.appendText(text2, rule);
                        }
                    }
                    if (!text2.isEmpty()) {
                        lines.add(text2);
                    }
                    // Lines get a "1. ", "2. " prefix only when there is more than one of them. A
                    // single line is shown as is.
                    boolean numbered = lines.size() > 1;
                    String text = "";
                    for (int index = 0; index < lines.size(); index++) {
                        String line = lines.get(index);
                        if (!text.isEmpty()) {
                            text += "\n";
                        }
                        if (numbered) {
                            Integer number = index + 1;
                            Object[] args = new Object[]{number, line};
                            String numberedLine = String.format("%d. %s", args);
                            text = StringJoiner.newBuilder(text).append(numberedLine).toString();
                        } else {
                            text = StringJoiner.appendText(text, line);
                        }
                    }
                    textView.setText(text);
                } else if (rowIndex == 5) {
                    TextView textView = (TextView) view;
                    String text = "-";
                    // Period 1 shows daily and 2 shows once. Any other value shows "-".
                    if (contactRecord.period == 1) {
                        text = "每日";
                    } else if (contactRecord.period == 2) {
                        text = "單次";
                    }
                    textView.setText(text);
                } else if (rowIndex == 6) {
                    TextView textView = (TextView) view;
                    textView.setText(contactRecord.startDate.value.toString() + " - " + contactRecord.endDate.toString());
                } else if (rowIndex == 7) {
                    TextView textView = (TextView) view;
                    List<String> channelNames = new ArrayList<>();
                    // `channels` is a bit mask in which each set bit adds one name, always in bit
                    // order. For example, 5 gives "E-Mail ; Line訊息". With no bits set the cell is
                    // empty rather than "-".
                    if ((contactRecord.channels & 1) != 0) {
                        channelNames.add("E-Mail");
                    }
                    if ((contactRecord.channels & 2) != 0) {
                        channelNames.add("推播通知");
                    }
                    if ((contactRecord.channels & 4) != 0) {
                        channelNames.add("Line訊息");
                    }
                    if ((contactRecord.channels & 8) != 0) {
                        channelNames.add("FB訊息");
                    }
                    if ((contactRecord.channels & 16) != 0) {
                        channelNames.add("SMS");
                    }
                    String joined = "";
                    Iterator<String> iterator = channelNames.iterator();
                    while ( iterator.hasNext() ) {
                        String name = iterator.next();
                        if (!joined.isEmpty()) {
                            joined += " ; ";
                        }
                        joined = StringJoiner.appendText(joined, name);
                    }
                    textView.setText(joined);
                }
                break;
            case 1:
                SelectionState pair = (SelectionState) dataRecord;
                SessionInfo value = pair.value;
                // Kind 1 expects an OrderListScreen as `source`. Its `mode` decides whether row 0
                // shows a cancel button or a selection box.
                OrderListScreen destinationSource = (OrderListScreen) source;
                if (rowIndex == 0) {
                    FrameLayout layout = (FrameLayout) view;
                    Button cancelButton = (Button) layout.getChildAt(0);
                    CheckBox selectBox = (CheckBox) layout.getChildAt(1);
                    // Mode 0 shows only the cancel button. Any other mode shows only the check
                    // box, ticked from the row's `changed` flag.
                    if (destinationSource.mode == 0) {
                        cancelButton.setVisibility(View.VISIBLE);
                        selectBox.setVisibility(View.GONE);
                    } else {
                        cancelButton.setVisibility(View.GONE);
                        selectBox.setVisibility(View.VISIBLE);
                        selectBox.setChecked(pair.changed);
                    }
                    // Both listeners are attached on every bind whatever their visibility. Each
                    // one captures the current row, so a reused view never acts on an earlier row.
                    cancelButton.setOnClickListener(new ClickHandler(26, this));
                    selectBox.setOnClickListener(new ClickListener(this, pair, selectBox, 7));
                } else if (rowIndex == 1) {
                    ((TextView) view).setText(value.name);
                } else if (rowIndex == 2) {
                    ((TextView) view).setText(value.code);
                } else if (rowIndex == 3) {
                    TextView textView = (TextView) view;
                    // Type codes '0', '3', '4' and 'S' each map to a string resource. Other codes
                    // show blank, and kind 2 uses the same mapping for its status.
                    String text = value.type == '0' ? destinationSource.host.handler.getString(2131692581) : (value.type == '3' ? destinationSource.host.handler.getString(2131692582) : value.type == '4' ? destinationSource.host.handler.getString(2131692583) : value.type == 'S' ? destinationSource.host.handler.getString(2131692584) : "");
                    textView.setText(text);
                } else if (rowIndex == 4) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.wholeNumberFormat.format(value.quantity));
                } else if (rowIndex == 5) {
                    TextView textView = (TextView) view;
                    // Prices are stored in hundredths: 12345 shows as 123.45.
                    textView.setText(AppConfig.twoDecimalFormat.format(((double) value.price) / 100.0D));
                } else if (rowIndex == 6) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.twoDecimalFormat.format(AppUtils.decodePrice(value.rawPrice, value.scale)));
                } else if (rowIndex == 7) {
                    TextView textView = (TextView) view;
                    // TWD amounts use the integer format and other currencies the two-decimal
                    // format. Both first divide the stored hundredths by 100, so 150050 becomes
                    // 1500.5 before formatting.
                    textView.setText(value.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) value.amount) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) value.amount) / 100.0D));
                } else if (rowIndex == 8) {
                    TextView textView = (TextView) view;
                    textView.setText(value.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) value.fee) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) value.fee) / 100.0D));
                } else if (rowIndex == 9) {
                    TextView textView = (TextView) view;
                    textView.setText(value.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) value.profit) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) value.profit) / 100.0D));
                    // A positive profit takes the amber colour, a negative one teal, and zero the
                    // neutral colour.
                    if (value.profit > 0) {
                        textView.setTextColor(AppConfig.colorAmberDim);
                    } else if (value.profit < 0) {
                        textView.setTextColor(AppConfig.colorTealDim);
                    } else {
                        textView.setTextColor(AppConfig.colorPaper);
                    }
                } else if (rowIndex == 10) {
                    TextView textView = (TextView) view;
                    StringBuilder builder = new StringBuilder();
                    textView.setText(StringJoiner.formatPercent(AppConfig.twoDecimalFormat, ((double) value.ratio) / 100.0D, builder, "%"));
                    // The ratio cell is coloured by the sign of profit, not of ratio, so it always
                    // matches the profit cell.
                    if (value.profit > 0) {
                        textView.setTextColor(AppConfig.colorAmberDim);
                    } else if (value.profit < 0) {
                        textView.setTextColor(AppConfig.colorTealDim);
                    } else {
                        textView.setTextColor(AppConfig.colorPaper);
                    }
                } else if (rowIndex == 11) {
                    TextView textView = (TextView) view;
                    StringJoiner.setColoredValue(new StringBuilder().append(value.currency), value.unit, textView);
                } else if (rowIndex == 12) {
                    ((TextView) view).setText(value.kind.toString());
                }
                break;
            case 2:
                // Kind 2 binds by column rather than by row. It expects a PortfolioDetailPage as
                // `source` for the status strings.
                OrderDetail detail = ((DetailHolder2 )dataRecord).info;
                if ( columnIndex == 0 ) {
                    ((TextView) view).setText(detail.orderRef.toString());
                } else if (columnIndex == 1) {
                    ((TextView) view).setText(detail.symbolText);
                } else if (columnIndex == 2) {
                    ((TextView) view).setText(detail.label);
                } else if (columnIndex == 3) {
                    TextView textView = (TextView) view;
                    String text = detail.status == '0' ? ((PortfolioDetailPage) source).host.handler.getString(2131692581) : (detail.status == '3' ? ((PortfolioDetailPage) source).host.handler.getString(2131692582) : (detail.status == '4' ? ((PortfolioDetailPage) source).host.handler.getString(2131692583) : (detail.status == 'S' ? ((PortfolioDetailPage) source).host.handler.getString(2131692584) : "")));
                    textView.setText(text);
                } else if (columnIndex == 4) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.wholeNumberFormat.format(detail.quantity));
                } else if (columnIndex == 5) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.twoDecimalFormat.format(((double) detail.amount) / 100.0D));
                } else if (columnIndex == 6) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.twoDecimalFormat.format(((double) detail.fee) / 100.0D));
                } else if (columnIndex == 7) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.twoDecimalFormat.format(AppUtils.decodePrice(detail.rawPrice, detail.scale)));
                } else if (columnIndex == 8) {
                    TextView textView = (TextView) view;
                    textView.setText(detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) detail.netAmount) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) detail.netAmount) / 100.0D));
                } else if (columnIndex == 9) {
                    TextView textView = (TextView) view;
                    textView.setText(detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) detail.tax) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) detail.tax) / 100.0D));
                } else if (columnIndex == 10) {
                    TextView textView = (TextView) view;
                    textView.setText(detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) detail.rate) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) detail.rate) / 100.0D));
                    if (detail.rate > 0) {
                        textView.setTextColor(AppConfig.colorAmberDim);
                    } else if (detail.rate < 0) {
                        textView.setTextColor(AppConfig.colorTealDim);
                    } else {
                        textView.setTextColor(AppConfig.colorPaper);
                    }
                } else if (columnIndex == 11) {
                    TextView textView = (TextView) view;
                    StringBuilder builder = new StringBuilder();
                    textView.setText(StringJoiner.formatPercent(AppConfig.twoDecimalFormat, ((double) detail.ratioValue) / 100.0D, builder, "%"));
                    // This cell is coloured by `rate`, not by `ratioValue`, so it matches the
                    // column-10 colour.
                    if (detail.rate > 0) {
                        textView.setTextColor(AppConfig.colorAmberDim);
                    } else if (detail.rate < 0) {
                        textView.setTextColor(AppConfig.colorTealDim);
                    } else {
                        textView.setTextColor(AppConfig.colorPaper);
                    }
                } else if (columnIndex == 12) {
                    TextView textView = (TextView) view;
                    StringJoiner.setColoredValue(new StringBuilder().append(detail.currency), detail.payAmount, textView);
                } else if (columnIndex == 13) {
                    ((TextView) view).setText(detail.remark);
                } else if (columnIndex == 14) {
                    ViewGroup cancelGroup = (ViewGroup) view;
                    Button cancelBtn = (Button) cancelGroup.getChildAt(0);
                    // Only status '0' shows the cancel button. The listener is still attached to
                    // the hidden button.
                    if (detail.status == '0') {
                        cancelBtn.setVisibility(View.VISIBLE);
                    } else {
                        cancelBtn.setVisibility(View.GONE);
                    }
                    cancelBtn.setOnClickListener(new ClickActionListener3(this, detail, 12));
                }
                break;
            case 3:
                TextView tv = (TextView) view;
                TradeSummary info = ((OrderHolder )dataRecord).order;
                // An empty `code` blanks the detail, code, label and note columns of this row,
                // while the cost columns are still filled.
                if ( columnIndex == 0 ) {
                    tv.setText(info.code.isEmpty() ? result : info.detail.toString());
                } else if ( columnIndex == 1 ) {
                    ((TextView) view).setText(info.name);
                } else if ( columnIndex == 2 ) {
                    ((TextView) view).setText(info.code.isEmpty() ? "" : info.code);
                } else if ( columnIndex == 3 ) {
                    ((TextView) view).setText(info.code.isEmpty() ? "" : info.label);
                } else if ( columnIndex == 4 ) {
                    // Quantity is stored in hundredths and is shown with two decimals.
                    tv.setText(AppConfig.twoDecimalFormat.format(((double) info.quantity) / 100.0D));
                } else if ( columnIndex == 5 ) {
                    // A zero count shows as blank instead of "0".
                    tv.setText(info.count != 0 ? AppConfig.wholeNumberFormat.format(info.count) : result);
                } else if ( columnIndex == 6 ) {
                    // The currency comes from the page's detail, not from the row. Every row in
                    // the table therefore formats with the same rule.
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costA) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costA) / 100.0D));
                } else if ( columnIndex == 7 ) {
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costB) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costB) / 100.0D));
                } else if ( columnIndex == 8 ) {
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costC) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costC) / 100.0D));
                } else if ( columnIndex == 9 ) {
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costD) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costD) / 100.0D));
                } else if ( columnIndex == 10 ) {
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costE) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costE) / 100.0D));
                } else if ( columnIndex == 11 ) {
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costF) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costF) / 100.0D));
                } else if ( columnIndex == 12 ) {
                    tv.setText(((PortfolioDetailPage2) this.source).detail.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) info.costG) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) info.costG) / 100.0D));
                } else if ( columnIndex == 13 ) {
                    ((TextView) view).setText(info.code.isEmpty() ? "" : info.note);
                }
                break;
            case 4:
                TrainerInfo trainerInfo = ((OrderSlot) dataRecord).value;
                // Only 'B' and 'S' get a side colour. Any other side keeps -1, which as an ARGB
                // int is opaque white. The colour is set before the row branch, so every cell of
                // the row takes it.
                int sideColor = -1;
                if (trainerInfo.side == 'B') {
                    sideColor = AppConfig.colorYellowSoft;
                } else if (trainerInfo.side == 'S') {
                    sideColor = AppConfig.colorSteelDim;
                }
                TextView bindClickListener1 = (TextView) view;
                bindClickListener1.setTextColor(sideColor);
                if (rowIndex == 0) {
                    bindClickListener1.setText(trainerInfo.reference.toString());
                } else if (rowIndex == 1) {
                    ((TextView) view).setText(trainerInfo.symbol);
                } else if (rowIndex == 2) {
                    ((TextView) view).setText(AppConfig.wholeNumberFormat.format(trainerInfo.lastPrice));
                } else if (rowIndex == 3) {
                    bindClickListener1.setText(AppConfig.twoDecimalFormat.format(((double) trainerInfo.change) / 100.0D));
                } else if (rowIndex == 4) {
                    // A zero here shows as blank. The same holds for dayLow, bid, ask, open,
                    // totalPnl and tagValue, but not for dayHigh, which shows zero.
                    bindClickListener1.setText(trainerInfo.avgPrice == 0L ? "" : (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.avgPrice) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.avgPrice) / 100.0D)));
                } else if (rowIndex == 5) {
                    bindClickListener1.setText(trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.dayHigh) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.dayHigh) / 100.0D));
                } else if (rowIndex == 6) {
                    bindClickListener1.setText(trainerInfo.dayLow == 0L ? "" : (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.dayLow) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.dayLow) / 100.0D)));
                } else if (rowIndex == 7) {
                    bindClickListener1.setText(trainerInfo.bid == 0 ? "" : (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.bid) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.bid) / 100.0D)));
                } else if (rowIndex == 8) {
                    bindClickListener1.setText(trainerInfo.ask == 0 ? "" : (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.ask) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.ask) / 100.0D)));
                } else if (rowIndex == 9) {
                    bindClickListener1.setText(trainerInfo.open == 0 ? "" : (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.open) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.open) / 100.0D)));
                } else if (rowIndex == 10) {
                    char flag = trainerInfo.flag;
                    // Flag '3' shows netValue here and flag '4' shows marketValue. Any other flag
                    // leaves the cell blank, and rows 11 and 12 follow the same split.
                    bindClickListener1.setText(flag == '3' ? (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.netValue) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.netValue) / 100.0D)) : (flag == '4' ? (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.marketValue) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.marketValue) / 100.0D)) : ""));
                } else if (rowIndex == 11) {
                    char flag = trainerInfo.flag;
                    bindClickListener1.setText(flag == '3' ? (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.cost) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.cost) / 100.0D)) : (flag == '4' ? (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.pnl) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.pnl) / 100.0D)) : ""));
                } else if (rowIndex == 12) {
                    char flag = trainerInfo.flag;
                    // Both flags show dayPnl in this row, so the flag only decides whether the
                    // cell is blank.
                    bindClickListener1.setText(flag == '3' ? (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.dayPnl) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.dayPnl) / 100.0D)) : (flag == '4' ? (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.dayPnl) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.dayPnl) / 100.0D)) : ""));
                } else if (rowIndex == 13) {
                    bindClickListener1.setText(trainerInfo.totalPnl == 0 ? "" : (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.totalPnl) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.totalPnl) / 100.0D)));
                } else if (rowIndex == 14) {
                    bindClickListener1.setText(trainerInfo.tagValue == 0 ? "" : (trainerInfo.currency.equals("TWD") ? AppConfig.groupedIntegerFormat.format(((double) trainerInfo.tagValue) / 100.0D) : AppConfig.groupedTwoDecimalFormat.format(((double) trainerInfo.tagValue) / 100.0D)));
                } else if (rowIndex == 15) {
                    StringJoiner.setColoredValue(new StringBuilder().append(trainerInfo.currency), trainerInfo.unit, bindClickListener1);
                } else if (rowIndex == 16) {
                    ((TextView) view).setText(trainerInfo.note);
                } else if (rowIndex == 17) {
                    ((TextView) view).setText(trainerInfo.code);
                } else if (rowIndex == 18) {
                    char state = trainerInfo.state;
                    // State '1', '2' and '3' map to three string resources. Any other state shows
                    // blank.
                    bindClickListener1.setText(state == '1' ? ((TradeRecordPanel) source).host.handler.getString(2131692680) : (state == '2' ? ((TradeRecordPanel) source).host.handler.getString(2131691963) : (state == '3' ? ((TradeRecordPanel) source).host.handler.getString(2131689669) : "")));
                } else if (rowIndex == 19) {
                    ((TextView) view).setText(trainerInfo.owner);
                } else if (rowIndex == 20) {
                    ((TextView) view).setText(trainerInfo.kind.toString());
                }
                break;
            case 5:
                DataHolder2 mulitndex = (DataHolder2) dataRecord;
                LookupTable table = (LookupTable) mulitndex.result;
                if (columnIndex == 0) {
                    ((TextView) view).setText(table.label + "(" + table.currency + ")");
                } else {
                    TextView textView2 = (TextView) view;
                    FilterPanel panel = (FilterPanel) source;
                    // Column 0 holds the label, so column n reads the date at index n - 1 of the
                    // panel's last data. Table entries are keyed by that date.
                    CalendarDate date = (CalendarDate) panel.lastData.entries.get(columnIndex - 1);
                    ContactRecord2 record2 = (ContactRecord2) table.entries.get(date);
                    // A date with no record still shows a formatted zero rather than a blank.
                    long amount = record2 != null ? record2.amount : 0L;
                    String text2 = "";
                    if (table.currency.equals("TWD")) {
                        text2 = AppConfig.groupedIntegerFormat.format(amount / 100.0D);
                    } else {
                        text2 = AppConfig.groupedTwoDecimalFormat.format(amount / 100.0D);
                    }
                    // An 'N' flag appends one more string after a space. A missing record never
                    // gets the suffix.
                    if (record2 != null && record2.flag == 'N') {
                        StringBuilder builder = StringJoiner.builderWith(text2, " ");
                        text2 = StringJoiner.appendString(panel.host.handler, 2131692425, builder);
                    }
                    textView2.setText(text2);
                }
                break;
            case 6:
                // These kinds are bound by their own methods on the same view, column, row and
                // record.
                bindStockCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 7:
                bindOrderCell2(view, columnIndex, rowIndex, dataRecord);
                break;
            case 8:
                bindTradeCell(view, columnIndex, rowIndex, dataRecord);
                break;
           case 9:
                bindPositionCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 10:
                bindDetailCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 11:
                bindSummaryCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 12:
                bindPriceRow(view, columnIndex, rowIndex, dataRecord);
                break;
            case 13:
                bindFundRow(view, columnIndex, rowIndex, dataRecord);
                break;
            case 14:
                bindTradeRow(view, columnIndex, rowIndex, dataRecord);
                break;
            case 15:
                bindSummaryColumn(view, columnIndex, rowIndex, dataRecord);
                break;
            case 16:
                bindOrderColumn(view, columnIndex, rowIndex, dataRecord);
                break;
            case 17:
                bindDealColumn(view, columnIndex, rowIndex, dataRecord);
                break;
            case 18:
                bindOrderCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 19:
                bindSettlementCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 20:
                AmountRow amountRow = (AmountRow) dataRecord;
                if (rowIndex == 0) {
                    TextView textView = (TextView) view;
                    StringJoiner.setColoredValue(new StringBuilder().append(amountRow.currency), amountRow.unit, textView);
                } else if (rowIndex == 1) {
                    ((TextView) view).setText(AppUtils.lookupName((byte) 1, amountRow.code));
                } else if (rowIndex == 2) {
                    TextView textView = (TextView) view;
                    // The value is stored in millionths: 2500000 is passed on as 2.5.
                    textView.setText(AppUtils.formatValueByCode((byte) 1, amountRow.code, ((double) amountRow.value) / 1000000.0D));
                }
                break;
            case 22:
                bindQuoteCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 24:
                bindAccountCell(view, columnIndex, rowIndex, dataRecord);
                break;
            case 27:
                bindHoldingCell(view, columnIndex, rowIndex, dataRecord);
                break;
            default:
                // Every kind without its own case lands here, including 21, 23, 25, 26 and
                // anything above 27. It expects a ResultHolder3 holding an ItemRecord2, and a
                // SearchPanelView as `source`.
                ItemRecord2 record3 = (ItemRecord2) ((ResultHolder3) dataRecord).result;
                if (rowIndex == 0) {
                    ((TextView) view).setText(record3.kind.toString());
                } else if (rowIndex == 1) {
                    ((TextView) view).setText(AppUtils.lookupMarketName(((SearchPanelView) source).resultData.market, record3.key));
                } else if (rowIndex == 2) {
                    ((TextView) view).setText(AppUtils.lookupName((byte) 1, record3.code));
                } else if (rowIndex == 3) {
                    TextView textView3 = (TextView) view;
                    String text = "-";
                    // The key's first character decides which of rows 3 and 4 gets the value. A
                    // key starting with "1" fills row 3 and one starting with "0" fills row 4. Any
                    // other key shows "-" in both rows.
                    if (record3.key.startsWith("1")) {
                        // The absolute value is used, so the sign is carried only by which row
                        // holds the number. The stored value is in millionths: -2500000 is passed
                        // on as 2.5.
                        text = AppUtils.formatValueByCode((byte) 1, record3.code, Math.abs(record3.value) / 1000000.0D);
                    }
                    textView3.setText(text);
                } else if (rowIndex == 4) {
                    TextView textView3 = (TextView) view;
                    String text = "-";
                    if (record3.key.startsWith("0")) {
                        text = AppUtils.formatValueByCode((byte) 1, record3.code, Math.abs(record3.value) / 1000000.0D);
                    }
                    textView3.setText(text);
                } else if (rowIndex == 5) {
                    ((TextView) view).setText(record3.description);
                }
                break;
        }
    }

}
