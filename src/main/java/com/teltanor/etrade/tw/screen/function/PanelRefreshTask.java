/*
 * Runs one of two jobs on an OrderHistoryPanel, picked by kind. Kind 0 checks once, while the
 * panel is on screen, whether the order history list came back empty and alerts the user if it
 * did. Every other kind rebuilds the query: it turns the panel's condition indices into a
 * comma-separated summary shown in summaryView, then maps the same indices to the codes of an
 * OrderQuery and sends it on queryRequest with the list's selected entry. Summary and query read
 * the same condition fields and index the same resource arrays, so their switches must stay in
 * step.
 */
package com.teltanor.etrade.tw.screen.function;
import com.teltanor.etrade.tw.R;

import android.content.Context;
import android.widget.AdapterView;

import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.OrderQuery;
import text.StringUtil;
import text.StringJoiner;

import java.util.Calendar;
import app.codec.RecordCodec2;
import app.codec.RecordEntry;

public final class PanelRefreshTask implements Runnable {

    /**
     * 0 selects the empty-list check; any other value selects the query rebuild.
     */
    public final int kind;
    public final OrderHistoryPanel owner;

    public PanelRefreshTask(OrderHistoryPanel panel, int kind) {
        this.kind = kind;
        owner = panel;
    }

    @Override
    public final void run() {
        OrderHistoryPanel panel = owner;
        switch (kind) {
            default:
                // Nothing is sent while a load is in progress or while no row of listView is
                // selected, since the selected entry is part of the request.
                if (!OrderHistoryPanel.isLoading(panel)) {
                    if (panel.listView.getSelectedItemPosition() >= 0) {
                        String str = "";
                        // Each condition field is an index into a string array where 0 means no
                        // filter and adds nothing to the summary; a nonzero index past the array's
                        // end would throw.
                        if (panel.condition.validityDay > 0) {
                            str = StringUtil.append(str, panel.host.context.getResources().getStringArray(R.array.order_validity_day_array)[panel.condition.validityDay]);
                        }
                        if (panel.condition.orderType > 0) {
                            String str0 = panel.host.context.getResources().getStringArray(R.array.order_type_array)[panel.condition.orderType];
                            // A comma goes before each part except the first, so the summary never
                            // starts with one.
                            if (!str.equals("")) {
                                str += ",";
                            }
                            str = StringJoiner.join(str, str0);
                        }
                        if (panel.condition.market > 0) {
                            String str2 = panel.host.context.getResources().getStringArray(R.array.order_market_array)[panel.condition.market];
                            if (!str.equals("")) {
                                str += ",";
                            }
                            str = StringJoiner.join(str, str2);
                        }
                        if (panel.condition.validity > 0) {
                            String str3 = panel.host.context.getResources().getStringArray(R.array.order_validity_array)[panel.condition.validity];
                            if (!str.equals("")) {
                                str += ",";
                            }
                            str = StringJoiner.join(str, str3);
                        }
                        // The stock condition must be a OrderKey, or the cast throws
                        // ClassCastException.
                        if (panel.condition.stock != null) {
                            OrderKey stockInfo = (OrderKey) panel.condition.stock;
                            // The separator is empty when nothing precedes the stock name, the
                            // same rule as for the other parts.
                            str = StringJoiner.joinWith(str, str.equals("") ? "" : ",", stockInfo.name);
                        }
                        // The date range is described only when the order type differs from the
                        // panel's default, though the query below uses the range either way.
                        if (panel.condition.orderType != panel.defaultOrderType) {
                            String str4 = "";
                            switch (panel.condition.range) {
                                case 0: {
                                    str4 = panel.host.context.getString(R.string.query_range1);
                                    break;
                                }
                                case 1: {
                                    str4 = panel.host.context.getString(R.string.query_range3);
                                    break;
                                }
                                case 2: {
                                    str4 = panel.host.context.getString(R.string.query_range6);
                                    break;
                                }
                                case 3: {
                                    str4 = panel.host.context.getString(R.string.query_range12);
                                    break;
                                }
                                case 4: {
                                    // Range 4 is the custom span, shown as the start and end dates
                                    // joined by a dash.
                                    String str5 = panel.condition.startDate.toString();
                                    String str6 = panel.condition.endDate.toString();
                                    str4 = StringJoiner.joinWith(str5, "-", str6);
                                    break;
                                }
                                // Any range outside 0 to 4 gets the query_range12 label, matching
                                // the twelve-month span the query falls back to for it.
                                default:
                                    str4 = panel.host.context.getString(R.string.query_range12);
                            }
                            if (!str.equals("")) {
                                str += ",";
                            }
                            str = StringJoiner.join(str, str4);
                        }
                        panel.summaryView.setText(str);
                        // onConditionChanged runs after the summary text is set and before the
                        // request is built.
                        panel.onConditionChanged();
                        OrderQuery queryCondition = new OrderQuery();
                        // Each switch maps a condition index to the code the request carries, with
                        // an empty string or 0 for index 0 and unknown values. For example
                        // validityDay 2, market 3, orderType 0 and validity 0 give reportCode R03,
                        // marketCode 04, typeCode 0 and an empty validityCode.
                        switch (panel.condition.validityDay) {
                            case 1: {
                                queryCondition.reportCode = "R02";
                                break;
                            }
                            case 2: {
                                queryCondition.reportCode = "R03";
                                break;
                            }
                            case 3: {
                                queryCondition.reportCode = "A01";
                                break;
                            }
                            case 4: {
                                queryCondition.reportCode = "R01";
                                break;
                            }
                            default:
                                queryCondition.reportCode = "";
                        }
                        // Market codes are not in index order: index 3 maps to 04 and index 4 to
                        // 03.
                        switch (panel.condition.market) {
                            case 1: {
                                queryCondition.marketCode = "01";
                                break;
                            }
                            case 2: {
                                queryCondition.marketCode = "02";
                                break;
                            }
                            case 3: {
                                queryCondition.marketCode = "04";
                                break;
                            }
                            case 4: {
                                queryCondition.marketCode = "03";
                                break;
                            }
                            case 5: {
                                queryCondition.marketCode = "05";
                                break;
                            }
                            default:
                                queryCondition.marketCode = "";
                        }
                        switch (panel.condition.orderType) {
                            case 1: {
                                // Order type 1 also replaces the date range further down, whatever
                                // range was chosen.
                                queryCondition.typeCode = 57;
                                break;
                            }
                            case 2: {
                                queryCondition.typeCode = 'C';
                                break;
                            }
                            case 3: {
                                queryCondition.typeCode = 'D';
                                break;
                            }
                            case 4: {
                                queryCondition.typeCode = 'N';
                                break;
                            }
                            case 5: {
                                queryCondition.typeCode = 'P';
                                break;
                            }
                            default:
                                queryCondition.typeCode = 0;
                        }
                        switch (panel.condition.validity) {
                            case 1: {
                                queryCondition.validityCode = "01";
                                break;
                            }
                            case 2: {
                                queryCondition.validityCode = "02";
                                break;
                            }
                            default:
                                queryCondition.validityCode = "";
                        }
                        // Ranges 0 to 3 end today and start 1, 3, 6 or 12 months earlier; range 4
                        // copies the user's dates and any other value uses 12 months. For example
                        // range 1 sends a span from three months before today up to today.
                        switch (panel.condition.range) {
                            case 0: {
                                Calendar cal1 = AppUtils.currentCalendar();
                                // The month shift is given a clone, so cal1 still holds today when
                                // it becomes endDate.
                                Calendar cal2 = (Calendar) cal1.clone();
                                queryCondition.startDate = ViewUtils.addToCalendar(cal2, Calendar.MONTH, -1, cal2);
                                queryCondition.endDate = new CalendarDate(cal1);
                                break;
                            }
                            case 1: {
                                Calendar cal1 = AppUtils.currentCalendar();
                                Calendar cal2 = (Calendar) cal1.clone();
                                queryCondition.startDate = ViewUtils.addToCalendar(cal2, Calendar.MONTH, -3, cal2);
                                queryCondition.endDate = new CalendarDate(cal1);
                                break;
                            }
                            case 2: {
                                Calendar cal1 = AppUtils.currentCalendar();
                                Calendar cal2 = (Calendar) cal1.clone();
                                queryCondition.startDate = ViewUtils.addToCalendar(cal2, Calendar.MONTH, -6, cal2);
                                queryCondition.endDate = new CalendarDate(cal1);
                                break;
                            }
                            case 3: {
                                Calendar cal1 = AppUtils.currentCalendar();
                                Calendar cal2 = (Calendar) cal1.clone();
                                queryCondition.startDate = ViewUtils.addToCalendar(cal2, Calendar.MONTH, -12, cal2);
                                queryCondition.endDate = new CalendarDate(cal1);
                                break;
                            }
                            case 4: {
                                queryCondition.startDate = panel.condition.startDate;
                                queryCondition.endDate = panel.condition.endDate;
                                break;
                            }
                            default:
                                Calendar cal1 = AppUtils.currentCalendar();
                                Calendar cal2 = (Calendar) cal1.clone();
                                queryCondition.startDate = ViewUtils.addToCalendar(cal2, Calendar.MONTH, -12, cal2);
                                queryCondition.endDate = new CalendarDate(cal1);
                        }
                        // Same cast as in the summary; stockCode is sent empty when no stock is
                        // chosen.
                        if (panel.condition.stock != null) {
                            OrderKey stockInfo = (OrderKey) panel.condition.stock;
                            queryCondition.stockCode = stockInfo.code;
                        } else {
                            queryCondition.stockCode = "";
                        }
                        // Type code 57 comes only from order type 1; for it the span chosen above
                        // is overwritten with the fixed wide span below.
                        if (queryCondition.typeCode == 57) {
                            queryCondition.startDate = new CalendarDate(1900, 1, 1);
                            queryCondition.endDate = new CalendarDate(9999, 12, 30);
                        }
                        // The selected list item must be a RecordEntry, or the cast throws; it is
                        // encoded with the query, and the reply reaches a StockQuoteCallback
                        // tagged 29 that holds this task.
                        panel.queryRequest.send(RecordCodec2.encodeProfile(queryCondition, new RecordEntry[]{(RecordEntry) panel.listView.getSelectedItem()}), new StockQuoteCallback(29, this));
                    }
                }
                return;
            case 0:
                // While the panel view is not shown the check is skipped and loaded stays false,
                // so a later run can still make it.
                if (panel.getPanelView().isShown()) {
                    ScreenRef emptyHintUtil = panel.emptyHint;
                    AdapterView stockListView = panel.listView;
                    // loaded is set after the first check whatever its result, so the alert
                    // appears at most once; a list that has rows at that moment means no alert on
                    // later runs either.
                    if (!emptyHintUtil.loaded) {
                        if (stockListView.getCount() == 0) {
                            Context context = emptyHintUtil.screen.host.context;
                            AppUtils.showAlert(context, null, context.getString(R.string.no_other_order_history), null);
                        }
                        emptyHintUtil.loaded = true;
                    }
                }
                return;
        }
    }
}
