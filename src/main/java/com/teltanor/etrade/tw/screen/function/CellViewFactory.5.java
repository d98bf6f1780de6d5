package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.chart.util.AppUtils;
import app.chart.util.CellRenderer;
import app.chart.util.ColumnSpec;
import app.chart.util.CellData;
import app.list.BorderFrameLayout;
import app.list.BorderView;
import app.list.ColumnBinder;
import app.list.MaskedAutoResizeTextView;
import app.list.MaskedTextView;
import app.list.RowBinder;
import com.teltanor.component.BorderLinearLayout;
import com.teltanor.component.BorderRelativeLayout;
import com.teltanor.component.BorderTextView;
import com.teltanor.component.BorderTwoLineTextView;
import com.teltanor.etrade.tw.R;
import app.codec.ResponseListener;

/**
 * Supplies cell views for table rows. kind is final, so one instance always builds the same
 * layout. Most kinds read the owning screen from source; the CellRenderer kinds read data instead.
 */
public final class CellViewFactory implements ColumnBinder, RowBinder, ResponseListener {
    public final int kind;
    public Object source;
    public Object data;

    // Builds the cell views of one table row; the layout of each column depends on kind.
    @Override
    public View[] getChildViews(int count) {
        // kind decides which type source or data is cast to. A mismatch throws ClassCastException
        // when the first cell is built. When count is 0, no cast runs and an empty array is
        // returned for every kind.
        switch (kind) {
            case 0: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    ConditionFunction screen = (ConditionFunction) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    // Only the first column gets the cell background drawable; the others keep the
                    // view default.
                    if (i == 0) {
                        views[i].setBackgroundResource(R.drawable.table_cell_bg);
                    }
                    // Listed columns center; the rest align left and centered vertically.
                    switch (i) {
                        case 0:
                        case 1:
                        case 3:
                        case 5:
                        case 6:
                        case 7:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                            break;

                        default:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            break;
                    }
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    // Horizontal padding is 5 dp on each side, converted to pixels for this
                    // context. Vertical padding stays zero so the text can use the full row
                    // height.
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }
                return views;
            }

            case 1: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    OrderListScreen screen = (OrderListScreen) source;
                    if (i == 0) {
                        BorderFrameLayout layout = new BorderFrameLayout(screen.host.context);
                        Button modifyBtn = new Button(screen.host.context);
                        modifyBtn.setVisibility(View.GONE);
                        // The text size is given in dp, not sp, so the label does not grow with
                        // the system font scale.
                        modifyBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        modifyBtn.setBackgroundResource(R.drawable.table_button_bg);
                        modifyBtn.setText(R.string.order_edit);

                        // The checkbox is stacked over the button. If both become visible, the one
                        // added last is drawn on top.
                        CheckBox checkBox = new CheckBox(screen.host.context);
                        checkBox.setVisibility(View.GONE);

                        // -1 is MATCH_PARENT on both axes, so the button and the checkbox fill the
                        // cell less the 3 dp margin on each side. For example, a cell 40 dp tall
                        // gives a control 34 dp tall.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                        params.gravity = Gravity.CENTER;
                        int margin_size = AppUtils.dpToPx(screen.host.context, 3);
                        params.rightMargin = margin_size;
                        params.topMargin = margin_size;
                        params.leftMargin = margin_size;
                        params.bottomMargin = margin_size;

                        // The button and the checkbox share one params object and overlap in the
                        // same frame. Both start GONE, so the first column is blank until one of
                        // them is made visible.
                        layout.addView(modifyBtn, params);
                        layout.addView(checkBox, params);
                        views[i] = layout;
                    } else {
                        views[i] = new BorderView(screen.host.context);

                        // Columns 1 to 3, 11 and 12 center. All other text columns align right,
                        // which keeps numeric columns lined up on their last digit.
                        switch (i) {
                            case 1:
                            case 2:
                            case 3:
                            case 11:
                            case 12:
                                ((BorderView) views[i]).setGravity(Gravity.CENTER);

                                break;

                            default:
                                ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }
                        ((BorderView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                        ((BorderView) views[i]).setTextColor(Color.WHITE);
                        int spacing = AppUtils.dpToPx(screen.host.context, 5);
                        views[i].setPadding(spacing, 0, spacing, 0);
                    }
                }
                return views;
            }

            case 2: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    PortfolioDetailPage screen = (PortfolioDetailPage) source;
                    // Column 14 holds a button instead of text. The container carries the same
                    // fill as the text cells, so the area around the button matches the rest of
                    // the row.
                    if (i == 14) {
                        BorderLinearLayout layout = new BorderLinearLayout(screen.host.context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        layout.setBackgroundColor(-15198184);
                        layout.setGravity(Gravity.CENTER);

                        Button button = new Button(screen.host.context);
                        button.setText(R.string.detail_table_delete_all_btn);
                        // -2 is WRAP_CONTENT, so the button is only as wide as its label and a
                        // fixed 40 dp tall. The layout gravity keeps it centered in the cell.
                        layout.addView(button, -2, AppUtils.dpToPx(screen.host.context, 40));
                        views[i] = layout;
                    } else {
                        views[i] = new BorderView(screen.host.context);
                        ((BorderView) views[i]).setTextColor(Color.WHITE);
                        ((BorderView) views[i]).setBackgroundColor(-15198184);
                        ((BorderView) views[i]).setGravity(Gravity.CENTER);
                        // A new handler is created per cell. The number passed differs by kind: 1
                        // here, then 2 to 7 in the other kinds that use long clicks.
                        views[i].setOnLongClickListener(new LongClickHandler(1));
                    }
                }
                return views;
            }
            case 3: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    PortfolioDetailPage2 screen = (PortfolioDetailPage2) source;
                    views[i] = new BorderView(screen.host.context);
                    ((BorderView) views[i]).setTextColor(Color.WHITE);
                    ((BorderView) views[i]).setBackgroundColor(-15198184);
                    ((BorderView) views[i]).setGravity(Gravity.CENTER);
                    views[i].setOnLongClickListener(new LongClickHandler(2));
                }
                return views;
            }
            case 4: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    OrderListScreen2 screen = (OrderListScreen2) source;
                    views[i] = new BorderView(screen.host.context);

                    // Columns 0, 1 and 15 to 20 center; all others align right.
                    switch (i) {
                        case 0:
                        case 1:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            ((BorderView) views[i]).setGravity(Gravity.CENTER);

                            break;

                        default:
                            ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            break;
                    }
                    ((BorderView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                    ((BorderView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }
                return views;
            }
            case 5: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    FilterPanel screen = (FilterPanel) source;
                    views[i] = new BorderView(screen.host.context);
                    ((BorderView) views[i]).setTextColor(Color.WHITE);
                    ((BorderView) views[i]).setBackgroundColor(-15198184);
                    ((BorderView) views[i]).setGravity(Gravity.CENTER);
                    views[i].setOnLongClickListener(new LongClickHandler(3));
                }
                return views;
            }

            case 6: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    OrderListScreen3 screen = (OrderListScreen3) source;
                    views[i] = new BorderView(screen.host.context);

                    // Columns 0 to 2 and 16 to 18 center; all others align right.
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                        case 16:
                        case 17:
                        case 18:
                            ((BorderView) views[i]).setGravity(Gravity.CENTER);

                            break;

                        default:
                            ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            break;
                    }
                    ((BorderView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                    ((BorderView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }
                return views;
            }

            case 7: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    CalculatorDetailPage screen = (CalculatorDetailPage) source;
                    views[i] = new BorderTextView(screen.host.context);
                    ((BorderTextView) views[i]).setBorderColor(-13619152);

                    ((BorderTextView) views[i]).setTextColor(Color.WHITE);
                    ((BorderTextView) views[i]).setBackgroundColor(-15198184);
                    ((BorderTextView) views[i]).setGravity(Gravity.CENTER);
                    views[i].setOnLongClickListener(new LongClickHandler(4));
                }
                return views;
            }
            case 8: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    StockListPage screen = (StockListPage) source;
                    views[i] = new BorderView(screen.host.context);

                    // Columns 0 to 2 and 16 center; all others align right.
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                        case 16:
                            ((BorderView) views[i]).setGravity(Gravity.CENTER);

                            break;

                        default:
                            ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                            break;
                    }
                    ((BorderView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                    ((BorderView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }
                return views;
            }

            case 9: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    HorizontalListHolder screen = (HorizontalListHolder) source;
                    views[i] = new BorderTextView(screen.host.context);
                    ((BorderTextView) views[i]).setBorderColor(-13619152);

                    ((BorderTextView) views[i]).setTextColor(Color.WHITE);
                    ((BorderTextView) views[i]).setBackgroundColor(-15198184);
                    ((BorderTextView) views[i]).setGravity(Gravity.CENTER);
                    views[i].setOnLongClickListener(new LongClickHandler(5));
                }
                return views;
            }

            case 10: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    GroupedListScreen screen = (GroupedListScreen) source;
                    if (i == 0) {
                        BorderFrameLayout layout = new BorderFrameLayout(screen.host.context);
                        Button modifyBtn = new Button(screen.host.context);
                        modifyBtn.setVisibility(View.GONE);
                        modifyBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        modifyBtn.setBackgroundResource(R.drawable.table_button_bg);
                        modifyBtn.setText(R.string.stock_group_edit);

                        CheckBox checkBox = new CheckBox(screen.host.context);
                        checkBox.setVisibility(View.GONE);

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                        params.gravity = Gravity.CENTER;
                        int margin_size = AppUtils.dpToPx(screen.host.context, 3);
                        params.rightMargin = margin_size;
                        params.topMargin = margin_size;
                        params.leftMargin = margin_size;
                        params.bottomMargin = margin_size;

                        layout.addView(modifyBtn, params);
                        layout.addView(checkBox, params);
                        views[i] = layout;
                    } else if (i == 1 || i == 2 || i == 6) {
                        LinearLayout layout = new LinearLayout(screen.host.context);
                        layout.setOrientation(LinearLayout.VERTICAL);
                        if (i == 1) {
                            layout.setBackgroundResource(R.drawable.table_cell_bg);
                        }

                        BorderView one = new BorderView(screen.host.context);
                        BorderView two = new BorderView(screen.host.context);
                        int gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        // Column 1 aligns left and column 2 centers horizontally. Column 6 keeps
                        // the right-aligned default set just above.
                        if (i == 1) {
                            gravity = Gravity.CENTER_VERTICAL;
                        } else if (i == 2) {
                            gravity = Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL;
                        }
                        one.setGravity(gravity);
                        two.setGravity(gravity);
                        one.setTextColor(Color.WHITE);
                        two.setTextColor(Color.WHITE);
                        one.setVisibility(View.VISIBLE);
                        two.setVisibility(View.GONE);
                        // A height of 0 with weight 1 splits the cell height among the visible
                        // lines. While two is GONE, one fills the cell. Once two is shown, each
                        // line gets half, for example 24 px each in a 48 px row.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                        params.weight = 1;
                        layout.addView(one, params);
                        layout.addView(two, params);
                        views[i] = layout;
                    } else {
                        // Cells other than columns 0, 1, 2 and 6 are plain BorderViews. Columns 7
                        // to 10 center and the rest align right. These cells get no horizontal
                        // padding.
                        views[i] = new BorderView(screen.host.context);

                        switch (i) {
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                                ((BorderView) views[i]).setGravity(Gravity.CENTER);

                                break;

                            default:
                                ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }
                        ((BorderView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                        ((BorderView) views[i]).setTextColor(Color.WHITE);
                    }
                }
                return views;
            }

            case 11: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    FuturesPortfolioDetailPage screen = (FuturesPortfolioDetailPage) source;
                    // Column 2 is a stacked container. Every other column is a plain BorderView
                    // with the shared fill, and its alignment is chosen by the switch below.
                    if (i == 2) {
                        LinearLayout layout = new LinearLayout(screen.host.context);
                        layout.setBackgroundColor(-15198184);
                        layout.setOrientation(LinearLayout.VERTICAL);

                        // params stacks rows vertically with equal weight. params2 takes the
                        // leftover width, and params3 is a fixed 30 dp column. For example, a 120
                        // dp cell gives 90 dp and 30 dp.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
                        params.weight = 1;
                        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
                        params2.weight = 1;
                        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(AppUtils.dpToPx(screen.host.context, 30), LinearLayout.LayoutParams.MATCH_PARENT);

                        TextView tv1 = new BorderView(screen.host.context);
                        tv1.setTextColor(Color.WHITE);
                        tv1.setGravity(Gravity.CENTER);

                        LinearLayout ll1 = new LinearLayout(screen.host.context);
                        ll1.setOrientation(LinearLayout.HORIZONTAL);
                        TextView one = new BorderView(screen.host.context);
                        TextView two = new BorderView(screen.host.context);
                        one.setTextColor(Color.WHITE);
                        two.setTextColor(Color.WHITE);
                        one.setGravity(Gravity.CENTER);
                        two.setGravity(Gravity.CENTER);
                        ll1.addView(one, params2);
                        ll1.addView(two, params3);
                        // Both detail rows start GONE, so tv1 alone fills the cell until one of
                        // them is shown. Each row shown takes an equal share of the height.
                        ll1.setVisibility(View.GONE);

                        LinearLayout ll2 = new LinearLayout(screen.host.context);
                        ll2.setOrientation(LinearLayout.HORIZONTAL);
                        TextView three = new BorderView(screen.host.context);
                        TextView four = new BorderView(screen.host.context);
                        three.setTextColor(Color.WHITE);
                        four.setTextColor(Color.WHITE);
                        three.setGravity(Gravity.CENTER);
                        four.setGravity(Gravity.CENTER);
                        ll2.addView(three, params2);
                        ll2.addView(four, params3);
                        ll2.setVisibility(View.GONE);

                        layout.addView(tv1, params);
                        layout.addView(ll1, params);
                        layout.addView(ll2, params);

                        views[i] = layout;

                    } else {
                        views[i] = new BorderView(screen.host.context);
                        ((BorderView) views[i]).setTextColor(Color.WHITE);
                        ((BorderView) views[i]).setBackgroundColor(-15198184);
                        // Here the default is reversed from the other order lists. Columns 3 to 6
                        // right-align and every other column centers.
                        switch (i) {
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                                ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                            default:
                                ((BorderView) views[i]).setGravity(Gravity.CENTER);
                                break;
                        }
                        views[i].setOnLongClickListener(new LongClickHandler(6));
                    }
                }
                return views;
            }
            case 12: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    BatchOrderScreen screen = (BatchOrderScreen) source;
                    if (i == 4) {
                        BorderFrameLayout layout = new BorderFrameLayout(screen.host.context);
                        CheckBox checkBox = new CheckBox(screen.host.context);
                        // The checkbox wraps its content and is centered, so it stays its natural
                        // size however wide the column is. Unlike the other kinds, it starts
                        // visible.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                        params.gravity = Gravity.CENTER;
                        layout.addView(checkBox, params);

                        views[i] = layout;
                    } else {
                        if (i == 0) {
                            LinearLayout layout = new LinearLayout(screen.host.context);
                            layout.setOrientation(LinearLayout.VERTICAL);
                            layout.setBackgroundResource(R.drawable.table_cell_bg);

                            BorderView one = new BorderView(screen.host.context);
                            BorderView two = new BorderView(screen.host.context);
                            BorderView three = new BorderView(screen.host.context);
                            BorderView four = new BorderView(screen.host.context);
                            one.setGravity(Gravity.CENTER_VERTICAL);
                            two.setGravity(Gravity.CENTER_VERTICAL);
                            three.setGravity(Gravity.CENTER_VERTICAL);
                            four.setGravity(Gravity.CENTER_VERTICAL);
                            one.setTextColor(Color.WHITE);
                            two.setTextColor(Color.WHITE);
                            three.setTextColor(Color.WHITE);
                            four.setTextColor(Color.WHITE);
                            one.setVisibility(View.VISIBLE);
                            two.setVisibility(View.GONE);
                            three.setVisibility(View.GONE);
                            four.setVisibility(View.GONE);
                            // Same weighted split as in other kinds, over four lines. With k lines
                            // visible, each gets 1/k of the height, so the single visible line
                            // starts out full height.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                            params.weight = 1;
                            layout.addView(one, params);
                            layout.addView(two, params);
                            layout.addView(three, params);
                            layout.addView(four, params);
                            views[i] = layout;
                        } else if (i == 1) {
                            LinearLayout layout = new LinearLayout(screen.host.context);
                            layout.setOrientation(LinearLayout.VERTICAL);

                            BorderView one = new BorderView(screen.host.context);
                            BorderView two = new BorderView(screen.host.context);
                            BorderView three = new BorderView(screen.host.context);
                            BorderView four = new BorderView(screen.host.context);
                            one.setGravity(Gravity.CENTER);
                            two.setGravity(Gravity.CENTER);
                            three.setGravity(Gravity.CENTER);
                            four.setGravity(Gravity.CENTER);
                            one.setTextColor(Color.WHITE);
                            two.setTextColor(Color.WHITE);
                            three.setTextColor(Color.WHITE);
                            four.setTextColor(Color.WHITE);
                            // In this column two of the four lines start visible, so each begins
                            // at half the cell height.
                            one.setVisibility(View.VISIBLE);
                            two.setVisibility(View.VISIBLE);
                            three.setVisibility(View.GONE);
                            four.setVisibility(View.GONE);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                            params.weight = 1;
                            layout.addView(one, params);
                            layout.addView(two, params);
                            layout.addView(three, params);
                            layout.addView(four, params);
                            views[i] = layout;
                        } else if (i == 2 || i == 6 || i == 7 || i == 8 || i == 14) {
                            LinearLayout layout = new LinearLayout(screen.host.context);
                            layout.setOrientation(LinearLayout.VERTICAL);

                            TextView one = new BorderView(screen.host.context);
                            TextView two = new BorderView(screen.host.context);
                            int gravity = Gravity.CENTER;
                            if (i == 7 || i == 8) {
                                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                            }

                            one.setGravity(gravity);
                            two.setGravity(gravity);
                            one.setTextColor(Color.WHITE);
                            two.setTextColor(Color.WHITE);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
                            params.weight = 1;
                            layout.addView(one, params);
                            layout.addView(two, params);
                            views[i] = layout;
                        } else {
                            views[i] = new BorderView(screen.host.context);

                            // Columns 13 and 15 to 17 center; the rest align right.
                            switch (i) {
                                case 6:
                                case 13:
                                case 15:
                                case 16:
                                case 17:
                                    ((BorderView) views[i]).setGravity(Gravity.CENTER);

                                    break;

                                default:
                                    ((BorderView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                    break;
                            }
                            ((BorderView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                            ((BorderView) views[i]).setTextColor(Color.WHITE);

                        }
                    }
                }
                return views;
            }

            case 13: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    ListPanelScreen screen = (ListPanelScreen) source;
                    if (i == 0) {
                        // This frame has no border, unlike the first column in kinds 1 and 10. The
                        // button label is the delete string.
                        FrameLayout layout = new FrameLayout(screen.host.context);
                        Button modifyBtn = new Button(screen.host.context);
                        modifyBtn.setVisibility(View.GONE);
                        modifyBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        modifyBtn.setBackgroundResource(R.drawable.table_button_bg);
                        modifyBtn.setText(R.string.stock_info_delete);

                        CheckBox checkBox = new CheckBox(screen.host.context);
                        checkBox.setVisibility(View.GONE);

                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
                        params.gravity = Gravity.CENTER;
                        int margin_size = AppUtils.dpToPx(screen.host.context, 3);
                        params.rightMargin = margin_size;
                        params.topMargin = margin_size;
                        params.leftMargin = margin_size;
                        params.bottomMargin = margin_size;

                        layout.addView(modifyBtn, params);
                        layout.addView(checkBox, params);
                        views[i] = layout;
                    } else {
                        // Every column after the first uses an auto-resizing text view with a 10
                        // dp minimum.
                        views[i] = new MaskedAutoResizeTextView(screen.host.context);

                        if (i == 0) {
                            views[i].setBackgroundResource(R.drawable.table_cell_bg);
                        }

                        // Columns 1 and 3 to 8 center; column 2 and all columns from 9 up align
                        // right.
                        switch (i) {
                            case 1:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                ((MaskedAutoResizeTextView) views[i]).setGravity(Gravity.CENTER);
                                break;

                            default:
                                ((MaskedAutoResizeTextView) views[i]).setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                                break;
                        }
                        ((MaskedAutoResizeTextView) views[i]).setMinTextSize(AppUtils.dpToPx(screen.host.context, 10));
                        ((MaskedAutoResizeTextView) views[i]).setTextColor(Color.WHITE);
                    }
                }
                return views;
            }

            case 14: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    // Kinds 14, 16, 17 and 19 read the renderer from data, not source. Its items
                    // must have an entry for every index below count, and that entry is cast per
                    // column: to ColumnSpec here, and to CellData in the kinds that delegate.
                    CellRenderer bodyRenderer = (CellRenderer) data;
                    ColumnSpec spec = (ColumnSpec) bodyRenderer.items.get(i);
                    View view = null;
                    // Only spans 1, 2 and 3 build a view. Any other span leaves view null, and
                    // that null is stored in the returned array for this column.
                    if (spec.span == 2) {
                        view = new BorderTwoLineTextView(bodyRenderer.context);
                        ((BorderTwoLineTextView) view).setBorderColor(-13619152);

                        view.setBackgroundColor(-15198184);

                        // a column with its own gravity gets no gravity on the first line
                        int gravity1 = spec.gravity != 0 ? 0 : Gravity.CENTER_VERTICAL;
                        int gravity2 = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                        ((BorderTwoLineTextView) view).setGravity1(gravity1);
                        ((BorderTwoLineTextView) view).setGravity2(gravity2);
                        ((BorderTwoLineTextView) view).setTextColor(Color.WHITE);
                        int margin = AppUtils.dpToPx(bodyRenderer.context, 5);
                        view.setPadding(margin, 0, margin, 0);
                    } else if (spec.span == 1) {
                        view = new BorderTextView(bodyRenderer.context);
                        ((BorderTextView) view).setBorderColor(-13619152);
                        view.setBackgroundColor(-15198184);


                        // A spec gravity of 0 means none was given, so the text centers.
                        int gravity = spec.gravity != 0 ? spec.gravity : Gravity.CENTER;
                        ((BorderTextView) view).setGravity(gravity);
                        ((BorderTextView) view).setTextColor(Color.WHITE);
                        int margin = AppUtils.dpToPx(bodyRenderer.context, 5);
                        view.setPadding(margin, 0, margin, 0);
                    } else if (spec.span == 3) {
                        view = new BorderRelativeLayout(bodyRenderer.context);

                        ((BorderRelativeLayout) view).setBorderColor(-13619152);
                        view.setBackgroundColor(-15198184);

                        TextView textView = new TextView(bodyRenderer.context);
                        textView.setTextColor(Color.WHITE);
                        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(-2, -2);
                        // map the column's gravity bits onto RelativeLayout rules
                        int gravity = spec.gravity;
                        // Gravity bits overlap, so these tests are looser than the rule names
                        // suggest. Any vertical gravity that is set, TOP (0x30) and BOTTOM (0x50)
                        // included, contains the CENTER_VERTICAL bit (0x10) and passes this test.
                        if ((gravity & Gravity.CENTER_VERTICAL) == Gravity.CENTER_VERTICAL) {
                            p.addRule(RelativeLayout.CENTER_VERTICAL);
                        }
                        // For the same reason, any horizontal gravity that is set passes here. For
                        // example, RIGHT is 0x05 and LEFT is 0x03, and each ANDed with
                        // CENTER_HORIZONTAL (0x01) gives 0x01. A gravity of 0 adds no rules, so
                        // the text sits at the top left of the cell.
                        if ((gravity & Gravity.CENTER_HORIZONTAL) == Gravity.CENTER_HORIZONTAL) {
                            p.addRule(RelativeLayout.CENTER_HORIZONTAL);
                        }
                        // ALIGN_PARENT_RIGHT is added on top of whatever CENTER_HORIZONTAL rule
                        // the previous test already added for the same gravity value.
                        if ((gravity & Gravity.RIGHT) == Gravity.RIGHT)
                            p.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                        ((BorderRelativeLayout) view).addView(textView, p);
                        CheckBox checkBox = new CheckBox(bodyRenderer.context);
                        // The column spec owns the click handler. Every row built from this spec
                        // shares the same listener instance.
                        checkBox.setOnClickListener(spec.handler);
                        // The checkbox is pinned to the right edge and centered vertically,
                        // independent of the text's rules.
                        RelativeLayout.LayoutParams r = new RelativeLayout.LayoutParams(-2, -2);
                        r.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        r.addRule(RelativeLayout.CENTER_VERTICAL);
                        ((BorderRelativeLayout) view).addView(checkBox, r);
                        int margin = AppUtils.dpToPx(bodyRenderer.context, 5);
                        view.setPadding(margin, 0, margin, 0);
                    }

                    views[i] = view;

                }
                return views;
            }

            case 15: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    RealizedDetailPage screen = (RealizedDetailPage) source;
                    views[i] = new BorderTextView(screen.host.context);
                    ((BorderTextView) views[i]).setBorderColor(-13619152);

                    ((BorderTextView) views[i]).setTextColor(Color.WHITE);
                    ((BorderTextView) views[i]).setBackgroundColor(-15198184);
                    ((BorderTextView) views[i]).setGravity(Gravity.CENTER);
                    views[i].setOnLongClickListener(new LongClickHandler(7));
                }
                return views;
            }

            case 16: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    CellRenderer bodyRenderer = (CellRenderer) data;
                    // Building the view is left entirely to the renderer. This method only walks
                    // the items in index order.
                    views[i] = bodyRenderer.createCellView((CellData) bodyRenderer.items.get(i));
                }
                return views;
            }
            case 17: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    CellRenderer bodyRenderer = (CellRenderer) data;
                    views[i] = bodyRenderer.createCellView((CellData) bodyRenderer.items.get(i));
                }
                return views;
            }

            case 18: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    TransactionPage screen = (TransactionPage) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    if (i == 0) {
                        views[i].setBackgroundResource(R.drawable.table_cell_bg);
                    }
                    // Column 1 aligns left, the listed columns center, and every other column
                    // aligns right.
                    switch (i) {
                        case 0:
                        case 2:
                        case 3:
                        case 4:
                        case 8:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                            break;
                        case 1:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            break;

                        default:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            break;
                    }
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }

                return views;
            }

            case 19: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    CellRenderer bodyRenderer = (CellRenderer) data;
                    views[i] = bodyRenderer.createCellView((CellData) bodyRenderer.items.get(i));
                }
                return views;
            }

            case 20: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    FundDividendPage screen = (FundDividendPage) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    // Column 0 aligns left, column 1 centers, and all later columns align right.
                    if (i == 1) {
                        ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                    } else if (i == 0) {
                        ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                    } else {
                        ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    }
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }
                return views;
            }

            case 22: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    TradePage screen = (TradePage) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    if (i == 0) {
                        views[i].setBackgroundResource(R.drawable.table_cell_bg);
                    }
                    // Column 2 aligns right, column 8 aligns left, and every other column centers.
                    switch (i) {
                        case 2:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            break;
                        case 8:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            break;
                        default:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                            break;
                    }
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }

                return views;
            }

            case 24: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    FilterPanel2 screen = (FilterPanel2) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    if (i == 0) {
                        views[i].setBackgroundResource(R.drawable.table_cell_bg);
                    }
                    ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }

                return views;
            }
            case 27: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    AccountQueryScreen screen = (AccountQueryScreen) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    if (i == 0) {
                        views[i].setBackgroundResource(R.drawable.table_cell_bg);
                    }
                    // Columns 0 to 2, 4 and 6 to 9 center; columns 3 and 5 and all columns from 10
                    // up align right.
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                        case 4:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                            break;

                        default:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            break;
                    }
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }

                return views;
            }

            // Every kind without its own case lands here, including the gaps 21, 23, 25 and 26,
            // negatives, and anything above 27. In all of these, source must be a SearchPanelView.
            default: {
                View[] views = new View[count];
                for (int i = 0; i < count; i++) {
                    SearchPanelView screen = (SearchPanelView) source;
                    views[i] = new MaskedTextView(screen.host.context);
                    if (i == 0) {
                        views[i].setBackgroundResource(R.drawable.table_cell_bg);
                    }
                    // Columns 0 to 2 center, column 5 aligns left, and the rest align right.
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER);
                            break;
                        case 5:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                            break;

                        default:
                            ((MaskedTextView) views[i]).setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                            break;
                    }
                    ((MaskedTextView) views[i]).setTextColor(Color.WHITE);
                    int spacing = AppUtils.dpToPx(screen.host.context, 5);
                    views[i].setPadding(spacing, 0, spacing, 0);
                }

                return views;
            }
        }
    }

}
