/*
 * Runs one of two jobs on an OrderListPage, chosen by the mode given at construction. Mode 0 shows
 * a one-time message when the visible page has no account in its spinner. Any other mode builds a
 * comma-separated summary of the chosen filter conditions, shows it in conditionText and calls
 * onAttach on the page. It then maps the filter's category, status and period indexes to request
 * codes in an OrderQuery and sends it, with the selected account, through conditionRequest to a
 * CallbackDispatcher2 in mode 15 that holds this task.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.widget.AdapterView;

import app.records.ClientRequestItem;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.values.DateValue;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.OrderQuery;
import text.TextJoiner;
import text.StringJoiner;
import app.codec.RecordCodec2;

public final class ConditionSearchTask implements Runnable {
    /**
     * 0 selects the empty-account hint, and every other value selects the search.
     */
    public final int mode;
    public final OrderListPage page;

    public ConditionSearchTask(OrderListPage orderListPage, int i) {
        this.mode = i;
        this.page = orderListPage;
    }

    @Override // java.lang.Runnable
    public final void run() {
        OrderListPage orderListPage = this.page;
        switch (this.mode) {
            case 0:
                // Tell the user once when there is no account to search with
                if (orderListPage.getContentView().isShown()) {
                    ScreenRef hint = orderListPage.emptyHint;
                    AdapterView spinner = orderListPage.accountSpinner;
                    if (!hint.shown) {
                        // The message appears only when the spinner holds no accounts.
                        if (spinner.getCount() == 0) {
                            Context context = hint.screen.host.activity;
                            AppUtils.showMessage(context, null, context.getString(2131690727), null);
                        }
                        hint.shown = true;
                    }
                }
                return;
            default:
                // Searches only on an active page with a spinner selection. A position below 0
                // means nothing is selected, and the task then does nothing.
                if (!OrderListPage.isInactive(orderListPage) && orderListPage.accountSpinner.getSelectedItemPosition() >= 0) {
                    // Build the readable summary of the chosen conditions
                    String summary;
                    // Index 0 adds nothing. A positive index picks the text at that same position
                    // in the string array, so array order must match the filter values.
                    if (orderListPage.filter.category > 0) {
                        summary = TextJoiner.concat("", orderListPage.host.activity.getResources().getStringArray(2130903151)[orderListPage.filter.category]);
                    } else {
                        summary = "";
                    }
                    if (orderListPage.filter.periodType > 0) {
                        String part = orderListPage.host.activity.getResources().getStringArray(2130903150)[orderListPage.filter.periodType];
                        // A comma goes in only when something is already present. For example,
                        // category 1 and status 2 give "categoryText,statusText" with no leading
                        // comma.
                        if (!summary.equals("")) {
                            summary = summary.concat(",");
                        }
                        summary = StringJoiner.concat(summary, part);
                    }
                    if (orderListPage.filter.status > 0) {
                        String part = orderListPage.host.activity.getResources().getStringArray(2130903149)[orderListPage.filter.status];
                        if (!summary.equals("")) {
                            summary = summary.concat(",");
                        }
                        summary = StringJoiner.concat(summary, part);
                    }
                    OrderKey stock = orderListPage.filter.stock;
                    if (stock != null) {
                        String name = stock.name;
                        if (!summary.equals("")) {
                            summary = summary.concat(",");
                        }
                        summary = StringJoiner.concat(summary, name);
                    }
                    OrderFilterPage filter = orderListPage.filter;
                    // The date range is added only when the period differs from the page's default
                    // period, formatted as start-end from the two DateValue strings.
                    if (filter.periodType != orderListPage.defaultPeriod) {
                        String part = StringJoiner.concat3(((DateValue) filter.startDate).toString(), "-", ((DateValue) orderListPage.filter.endDate).toString());
                        if (!summary.equals("")) {
                            summary = summary.concat(",");
                        }
                        summary = StringJoiner.concat(summary, part);
                    }
                    orderListPage.conditionText.setText(summary);
                    // Runs after the summary text is set and before the query is built.
                    orderListPage.onAttach();

                    // Map the chosen conditions to the request codes
                    OrderQuery query = new OrderQuery();
                    OrderFilterPage current = orderListPage.filter;
                    int category = current.category;
                    // Category 1 maps to R02, 2 to R03, 3 to A01 and 4 to R01. Index 0 or any
                    // other value leaves the code empty.
                    if (category != 1) {
                        if (category != 2) {
                            if (category != 3) {
                                if (category != 4) {
                                    query.categoryCode = "";
                                } else {
                                    query.categoryCode = "R01";
                                }
                            } else {
                                query.categoryCode = "A01";
                            }
                        } else {
                            query.categoryCode = "R03";
                        }
                    } else {
                        query.categoryCode = "R02";
                    }
                    int status = current.status;
                    // Status 1 maps to 01, 2 to 02, 3 to 04 and 4 to 03. Anything else gives an
                    // empty code.
                    if (status != 1) {
                        if (status != 2) {
                            if (status != 3) {
                                if (status != 4) {
                                    query.statusCode = "";
                                } else {
                                    query.statusCode = "03";
                                }
                            } else {
                                query.statusCode = "04";
                            }
                        } else {
                            query.statusCode = "02";
                        }
                    } else {
                        query.statusCode = "01";
                    }
                    int periodType = current.periodType;
                    // Period 1 maps to '9', 2 to 'C', 3 to 'D', 4 to 'N' and 5 to 'P'. Any other
                    // value leaves '\0'.
                    if (periodType != 1) {
                        if (periodType != 2) {
                            if (periodType != 3) {
                                if (periodType != 4) {
                                    if (periodType != 5) {
                                        query.periodCode = '\0';
                                    } else {
                                        query.periodCode = 'P';
                                    }
                                } else {
                                    query.periodCode = 'N';
                                }
                            } else {
                                query.periodCode = 'D';
                            }
                        } else {
                            query.periodCode = 'C';
                        }
                    } else {
                        query.periodCode = '9';
                    }
                    // The keyword is always sent empty, so only the coded conditions, dates and
                    // symbol narrow the search.
                    query.keyword = "";
                    query.startDate = (DateValue) current.startDate;
                    query.endDate = (DateValue) current.endDate;
                    OrderKey selectedStock = current.stock;
                    // Without a chosen stock the symbol is empty instead of null.
                    if (selectedStock != null) {
                        query.symbol = selectedStock.symbol;
                    } else {
                        query.symbol = "";
                    }
                    // Period '9' searches the whole date range
                    if (query.periodCode == '9') {
                        // Overrides the filter dates copied above, so period 1 ignores whatever
                        // dates the filter holds.
                        query.startDate = new DateValue(1900, 1, 1);
                        query.endDate = new DateValue(9999, 12, 30);
                    }
                    // Only the one account selected in the spinner goes into the packed request,
                    // as a single-element ClientRequestItem array.
                    orderListPage.conditionRequest.send(RecordCodec2.packQuery(query, new ClientRequestItem[]{(ClientRequestItem) orderListPage.accountSpinner.getSelectedItem()}), new CallbackDispatcher2(15, this));
                }
                return;
        }
    }
}
