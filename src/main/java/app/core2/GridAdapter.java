/*
 * Acts in one of several unrelated roles, chosen by the int `type` that each constructor fixes. It
 * can be a network reply listener that hands each Packet to a UI-thread runnable step and clears a
 * screen's in-flight selection on error. It can be the grid host for three tables (types 26, 27
 * and 28), building header views, cell views and column widths and binding row elements to cells.
 * It can also be a date listener for a condition order form, a key=value collector printed by
 * toString (type 0), an id-set gate that runs a stored action once the last outstanding id is
 * removed (types 8 and 11), or a string resource lookup (type 1). Each method casts `source` and
 * `payload` to what its role expects, so a method reached under another role's type fails with a
 * ClassCastException.
 */
package app.core2;

import app.list.ActionClickListener;
import app.list.BorderFrameLayout;
import app.list.BorderView;
import app.list.ClickHandler;
import app.list.DateSelectionListener;
import app.list.LayoutHost;
import app.list.MaskedAutoResizeTextView;

import app.codec.OrderItem;
import models.PayloadRecord;
import app.codec.RecordCodec2;
import app.codec.ResponseListener;
import app.codec.StockInfo;
import trade.QuoteRecord;

import app.chart.util.ActionTask;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.UiTask;

import app.values.DateValue;
import app.net.message.Packet;
import app.pages.BasePage;
import text.StringUtils;
import thread.UiThread;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.component.BorderLinearLayout;
import com.teltanor.component.BorderTextView;
import com.teltanor.etrade.tw.screen.function.BaseScreen;
import com.teltanor.etrade.tw.screen.function.CheckBoxClickListener;
import com.teltanor.etrade.tw.screen.function.ClickActionListener3;
import com.teltanor.etrade.tw.screen.function.ConditionOrderForm;
import com.teltanor.etrade.tw.screen.function.DataTask;
import com.teltanor.etrade.tw.screen.function.DispatchRunnable;
import com.teltanor.etrade.tw.screen.function.EntrustScreen;
import com.teltanor.etrade.tw.screen.function.FlagHolder;
import com.teltanor.etrade.tw.screen.function.FormData;
import com.teltanor.etrade.tw.screen.function.OptionTradePanel;
import com.teltanor.etrade.tw.screen.function.OptionTradeView;
import com.teltanor.etrade.tw.screen.function.OrderPanel;
import com.teltanor.etrade.tw.screen.function.OrderFunctionScreen;
import com.teltanor.etrade.tw.screen.function.QuickOrderView;
import com.teltanor.etrade.tw.screen.function.ResponseRunnable;
import com.teltanor.etrade.tw.screen.function.ScreenTask;
import com.teltanor.etrade.tw.screen.function.ScreenUpdateTask;
import com.teltanor.etrade.tw.screen.function.ScreenUpdateTask3;
import com.teltanor.etrade.tw.screen.function.SelectionKey;
import com.teltanor.etrade.tw.screen.function.SelectionUpdater;
import com.teltanor.etrade.tw.screen.function.SettingCheckBoxItem;
import com.teltanor.etrade.tw.screen.function.StockOrderPanel2;
import com.teltanor.etrade.tw.screen.function.StockOrderScreen;
import com.teltanor.etrade.tw.screen.function.StockReportDetailView;
import com.teltanor.etrade.tw.screen.function.TradeOrderScreen2;
import com.teltanor.etrade.tw.screen.function.TradePanel;
import com.teltanor.etrade.tw.screen.function.UiUpdateTask;
import com.teltanor.etrade.tw.screen.function.UpdateViewTask;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;

/**
 * One instance serves exactly one role for its whole life, because `type` is final and every
 * switch branches on it; the interface methods only make sense for the types whose constructor set
 * up matching `source` and `payload` objects.
 */
public final class GridAdapter implements ResponseListener, DateSelectionListener, LayoutHost {

    /**
     * Role selector read by every switch; the 3-argument constructor takes it from the caller,
     * while the others hard-code 0, 1, 26, 27 or 28, or pass the int through.
     */
    public final int type;
    /**
     * Owner object whose class depends on the role: a screen or view for the grid types, a HashSet
     * of ids for types 8 and 11, a package name String for type 1, a 16-byte array for other int
     * ids, or any object for the reply roles.
     */
    public final Object source;
    /**
     * Mutable role data: an ArrayList of entries for type 0, Resources for type 1, header string
     * ids for the grid types, a 32-byte array for other int ids, or the ActionTask that
     * removeItemAndNotify runs; for ids 8 and 11 it starts null.
     */
    public Object payload;

    /**
     * Generic constructor used by the reply-listener roles; the aliases below are copied once
     * here, so a later change to `payload` is not seen through `data`.
     */
    public GridAdapter(Object src, Object data, int id) {
        type = id;
        source = src;
        payload = data;
        this.target = src;
        this.view = src;
        this.data = data;
    }

    /**
     * source and payload as the 3-argument constructor got them, under the reply steps' names:
     * target and data (ResponseRunnable), view (DispatchRunnable: the requesting view).
     */
    public Object target, view, data;

    /**
     * Ids 8 and 11 (the order forms' request gate): the set of outstanding ids under the names the
     * form helpers read it by (set once in the int constructor).
     */
    public Object pending, flags, runningTasks, waiting;
    /** The id set once more, under the name the quote field updater adds its ids to. */
    public Object host;

    /**
     * Type 1 keeps the app's Resources in `payload` and, in `source`, the package that owns one of
     * the app's own resource ids, so getStringResource looks names up in that package.
     */
    public GridAdapter(Context context) {
        type = 1;
        Checks.checkNotNull(context);
        Resources resources = context.getResources();
        payload = resources;
        source = resources.getResourcePackageName(2131689564);
    }

    /**
     * Type 0 starts with an empty list; `source` only supplies the class name that toString prints
     * in front of the entries.
     */
    public GridAdapter(Object data) {
        type = 0;
        source = data;
        payload = new ArrayList();
    }

    /**
     * Any id other than 8 or 11 gets the two zero-filled byte arrays; `payload` stays null for 8
     * and 11 until a caller stores the action to run.
     */
    public GridAdapter(int id) {
        type = id;
        switch (id) {
            case 8: {
                source = new HashSet<>();
                // The chained assignment makes all six names point at one set, so an id added
                // through any of them is seen by removeItem, clear and removeItemAndNotify.
                target = pending = flags = runningTasks = waiting = host = source;
                return;
            }
            case 11: {
                source = new HashSet<>();
                target = pending = flags = runningTasks = waiting = host = source;
                return;
            }
            default: {
                // Buffers of 32 and 16 bytes; no method of this class reads them.
                payload = new byte[32];
                source = new byte[16];
                return;
            }
        }
    }

    /**
     * Three header ids, one per column, so getAllViews builds three headers and getRowCount
     * returns 3.
     */
    public GridAdapter(StockReportDetailView view) {
        type = 28;
        source = view;

        payload = new int[]{2131691928, 2131691929, 2131691930};
    }

    /**
     * Entry 0 is a placeholder because getAllViews builds a checkbox for column 0 and never looks
     * up a string for it; the 11 entries line up with the 11 widths in getSizes.
     */
    public GridAdapter(OrderFunctionScreen screen) {
        type = 26;
        source = screen;

        payload = new int[]{
                0,
                2131689609,
                2131689612,
                2131689613,
                2131689614,
                2131689615,
                2131689616,
                2131689617,
                2131689618,
                2131689619,
                2131689610,
        };
    }

    /**
     * Entry 0 is again a placeholder, since column 0 gets a button header; 18 entries match the 18
     * widths of getSizes.
     */
    public GridAdapter(EntrustScreen screen) {
        type = 27;
        source = screen;

        payload = new int[]{
                0,
                2131691941,
                2131691952,
                2131691953,
                2131691954,
                2131691955,
                2131691956,
                2131691957,
                2131691958,
                2131691959,
                2131691942,
                2131691943,
                2131691944,
                2131691945,
                2131691946,
                2131691947,
                2131691948,
                2131691951,
        };
    }

    /**
     * Never updates views on the calling thread: each branch wraps the packet in a runnable whose
     * third argument picks the step to run, and posts it to the UI thread. Types with no case,
     * including 8, 11 and the grid types, fall to DispatchRunnable step 23.
     */
    @Override
    public void onReply(Packet in) {
        switch (type) {
            // The codec in `payload` is reset here, on the reply's own thread and before the UI
            // task is queued; onError resets it too, so it is cleared on both outcomes.
            case 3: {
                ((RecordCodec2) payload).reset();
                ((SettingCheckBoxItem) ((ClickHandler) source).item).getActivity().runOnUiThread(new UiTask(this, in, 8));
                return;
            }
            case 4: {
                // The step numbers belong to the runnable class they are passed to, so the same
                // number in two classes names different steps; types 7 and 24 both end in
                // UiUpdateTask step 18.
                UiThread.post(new UiTask(this, in, 24));
                return;
            }
            case 5: {
                UiThread.post(new UiTask(this, in, 28));
                return;
            }
            case 6: {
                UiThread.post(new UiUpdateTask(this, in, 14));
                return;
            }
            case 7: {
                UiThread.post(new UiUpdateTask(this, in, 18));
                return;
            }
            case 9: {
                UiThread.post(new DataTask(this, in, 24));
                return;
            }
            case 10: {
                UiThread.post(new ResponseRunnable(this, in, 4));
                return;
            }
            case 12: {
                UiThread.post(new ResponseRunnable(this, in, 8));
                return;
            }
            case 13: {
                UiThread.post(new ResponseRunnable(this, in, 12));
                return;
            }
            case 14: {
                UiThread.post(new ResponseRunnable(this, in, 18));
                return;
            }
            case 15: {
                UiThread.post(new ResponseRunnable(this, in, 20));
                return;
            }
            case 16: {
                UiThread.post(new ResponseRunnable(this, in, 22));
                return;
            }
            case 17: {
                UiThread.post(new ResponseRunnable(this, in, 26));
                return;
            }
            case 18: {
                UiThread.post(new ResponseRunnable(this, in, 28));
                return;
            }
            // The option view's replies (SelectionUpdater 0's product terms, OptionTradeView's contract terms and
            // underlying quote) are DispatchRunnable's steps 0, 4 and 6.
            case 19: {
                // The Runnable cast gives the conditional expression one type for post; only a
                // SelectionUpdater source gets the DispatchRunnable step, and any other source
                // gets UiUpdateTask step 0.
                UiThread.post(source instanceof SelectionUpdater ? (Runnable) new DispatchRunnable(this, in, 0) : new UiUpdateTask(this, in, 0));
                return;
            }
            case 20: {
                // Same split for contract terms: an OptionTradeView source goes to
                // DispatchRunnable step 4, anything else to UiUpdateTask step 4.
                UiThread.post(source instanceof OptionTradeView ? (Runnable) new DispatchRunnable(this, in, 4) : new UiUpdateTask(this, in, 4));
                return;
            }
            case 21: {
                // The underlying quote follows the same rule with step 6.
                UiThread.post(source instanceof OptionTradeView ? (Runnable) new DispatchRunnable(this, in, 6) : new UiUpdateTask(this, in, 6));
                return;
            }
            case 22: {
                UiThread.post(new UiUpdateTask(this, in, 10));
                return;
            }
            case 23: {
                UiThread.post(new UiUpdateTask(this, in, 16));
                return;
            }
            case 24: {
                UiThread.post(new UiUpdateTask(this, in, 18));
                return;
            }
            // OrderController's quote replies: the underlying's (30) and the chosen contract's (31).
            case 30: {
                // Both quote replies use DispatchRunnable, with steps 18 and 16 as the existing
                // note pairs them.
                UiThread.post(new DispatchRunnable(this, in, 18));
                return;
            }
            case 31: {
                UiThread.post(new DispatchRunnable(this, in, 16));
                return;
            }
            default: {
                // Fallback for every type without its own case.
                UiThread.post(new DispatchRunnable(this, in, 23));
                return;
            }
        }
    }

    /**
     * On a failed request, most roles clear the two fields in which the requesting screen kept the
     * key and detail of the request in flight, so that request no longer counts as current. Types
     * 7 and 10 queue a follow-up ActionTask instead, and several types do nothing.
     */
    @Override
    public void onError() {
        switch (type) {
            // Unlike the reply path, this resets the codec and unchecks the setting's box
            // directly, without posting to the UI thread.
            case 3: {
                ((RecordCodec2) payload).reset();
                ((SettingCheckBoxItem) ((ClickHandler) source).item).checkBox.setChecked(false);
                return;
            }
            case 4: {
                // For these roles `source` is an ActionTask whose `target` holds the screen or
                // panel; both fields are nulled together so neither is left half set.
                TradeOrderScreen2 screen = (TradeOrderScreen2) ((ActionTask) source).target;
                screen.currentItem = null;
                screen.currentDetail = null;
                return;
            }
            case 5:
            case 6: {
                // Types 5 and 6 leave the switch with nothing to undo; break and return behave the
                // same here because nothing follows the switch.
                break;
            }
            case 7: {
                ((UpdateViewTask) source).screen.host.activity.runOnUiThread(new ActionTask(15, this));
                break;
            }
            case 10: {
                ((ScreenTask) source).screen.host.activity.runOnUiThread(new ActionTask(19, this));
                return;
            }
            case 9: {
                return;
            }
            case 12: {
                // The stock order panel's pending key and info are cleared together.
                StockOrderPanel2 panel = (StockOrderPanel2) ((ActionTask) source).target;
                panel.pendingKey = null;
                panel.pendingInfo = null;
                return;
            }
            case 13: {
                TradePanel panel = (TradePanel) ((ActionTask) source).target;
                panel.currentKey = null;
                panel.currentDetail = null;
                return;
            }
            case 14: {
                QuickOrderView quickView = (QuickOrderView) ((ActionTask) source).target;
                quickView.stock = null;
                quickView.quoteInfo = null;
                return;
            }
            case 15: {
                StockOrderScreen screen = (StockOrderScreen) ((ActionTask) source).target;
                screen.selectedQuote = null;
                screen.pendingRequest = null;
                return;
            }
            case 16: {
                // Type 16 reaches its panel through a ScreenUpdateTask3, not an ActionTask.
                OptionTradePanel panel = ((ScreenUpdateTask3) source).panel;
                panel.selectedSymbol = null;
                panel.selectedInfo = null;
                return;
            }
            case 19: {
                // Unlike onReply, which tests the source's class for type 19, this casts
                // unconditionally, so the type-19 error path expects a SelectionUpdater source.
                OptionTradeView tradeView = ((SelectionUpdater) source).screen;
                tradeView.currentContract = null;
                tradeView.currentTarget = null;
                return;
            }
            case 17:
            case 18: {
                return;
            }
            case 22: {
                // The order panel's pending key and request are cleared, the same pattern as the
                // other panels.
                OrderPanel form = (OrderPanel) ((ActionTask) source).target;
                form.pendingKey = null;
                form.pendingRequest = null;
                return;
            }
            case 20:
            case 21: {
                return;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public View[] getChildViews(int count) {
        switch (type) {
            case 26: {
                View[] views = new View[count];

                for (int i = 0; i < count; ++i) {
                    BaseScreen base = ((OrderFunctionScreen) source);

                    // Row checkboxes use listener mode 1, while the header checkbox built in
                    // getAllViews uses mode 0.
                    if (i == 0) {
                        CheckBox checkBox = new CheckBox(base.host.activity);
                        views[i] = checkBox;

                        checkBox.setOnClickListener(new CheckBoxClickListener(this, 1));
                    } else {
                        MaskedAutoResizeTextView textView = new MaskedAutoResizeTextView(base.host.activity);

                        // Columns 1, 4, 5, 7 and 10 are centred, 2, 3 and 6 are left-aligned, and
                        // the rest (8 and 9) are right-aligned.
                        if (i == 1 || i == 4 || i == 5 || i == 7 || i == 10) {
                            textView.setGravity(Gravity.CENTER);
                        } else if (i == 2 || i == 3 || i == 6) {
                            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        } else {
                            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }

                        // Sets a 10dp floor for the auto-resizing text, in pixels for this
                        // activity.
                        textView.setMinTextSize(AppUtils.dpToPx(base.host.activity, 10));
                        textView.setTextColor(Color.WHITE);

                        // Only column 1 is wrapped in a LinearLayout, and layoutChild reads the
                        // text back with getChildAt(0), so the two methods must keep this
                        // structure in step.
                        if (i == 1) {
                            LinearLayout linearLayout = new LinearLayout(base.host.activity);
                            linearLayout.setGravity(Gravity.CENTER);
                            linearLayout.addView(textView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                            views[i] = linearLayout;
                        } else {
                            views[i] = textView;
                        }
                    }
                }

                return views;
            }
            case 27: {
                View[] views = new View[count];

                for (int i = 0; i < count; ++i) {
                    BaseScreen base = ((EntrustScreen) source);

                    if (i == 0) {
                        // Column 0 holds both controls at once, the button added first (child 0)
                        // and the checkbox second (child 1); layoutChild picks them by those
                        // indices and decides which to show, so both start GONE.
                        BorderFrameLayout layout = new BorderFrameLayout(base.host.activity);
                        Button button = new Button(base.host.activity);
                        CheckBox checkBox = new CheckBox(base.host.activity);

                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        // A 3dp margin on every side of both controls, which fill the cell
                        // otherwise.
                        int dp3 = AppUtils.dpToPx(base.host.activity, 3);

                        lp.gravity = Gravity.CENTER;
                        lp.topMargin = dp3;
                        lp.bottomMargin = dp3;
                        lp.leftMargin = dp3;
                        lp.rightMargin = dp3;

                        button.setVisibility(View.GONE);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        button.setBackgroundResource(2131230900);
                        button.setText(2131691907);

                        checkBox.setVisibility(View.GONE);

                        layout.addView(button, lp);
                        layout.addView(checkBox, lp);

                        views[i] = layout;
                    } else {
                        BorderView borderView = new BorderView(base.host.activity);

                        // The three centred groups add up to columns 1, 3, 4 and 11 to 16; 2, 10
                        // and 17 are left-aligned, and the numeric columns 5 to 9 are
                        // right-aligned.
                        if (i == 1 || i == 3 || i == 4) {
                            borderView.setGravity(Gravity.CENTER);
                        } else if (i == 11 || i == 12 || i == 13) {
                            borderView.setGravity(Gravity.CENTER);
                        } else if (i == 14 || i == 15 || i == 16) {
                            borderView.setGravity(Gravity.CENTER);
                        } else if (i == 2 || i == 10 || i == 17) {
                            borderView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                        } else {
                            borderView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                        }

                        borderView.setMinTextSize(AppUtils.dpToPx(base.host.activity, 10));
                        borderView.setTextColor(Color.WHITE);
                        // 5dp of horizontal padding keeps the text off the cell borders; vertical
                        // padding is zero.
                        borderView.setPadding(
                                AppUtils.dpToPx(base.host.activity, 5),
                                0,
                                AppUtils.dpToPx(base.host.activity, 5),
                                0
                        );

                        views[i] = borderView;
                    }
                }

                return views;
            }
            default: {
                // Type 28, and any type without its own case, builds plain bordered cells: column
                // 2 is centred and the rest are right-aligned.
                View[] views = new View[count];

                for (int i = 0; i < count; ++i) {
                    BaseScreen base = ((StockReportDetailView) source);
                    BorderView borderView = new BorderView(base.host.activity);

                    if (i == 2) {
                        borderView.setGravity(Gravity.CENTER);
                    } else {
                        borderView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                    }

                    borderView.setMinTextSize(AppUtils.dpToPx(base.host.activity, 10));
                    borderView.setTextColor(Color.WHITE);

                    views[i] = borderView;
                }

                return views;
            }
        }
    }

    @Override
    public View[] getAllViews() {
        switch (type) {
            case 26: {
                int[] names = (int[]) payload;
                View[] views = new View[names.length];

                for (int i = 0; i < views.length; ++i) {
                    BaseScreen base = ((OrderFunctionScreen) source);

                    // The header's column 0 is a centred checkbox inside a LinearLayout, wired
                    // with listener mode 0.
                    if (i == 0) {
                        LinearLayout linearLayout = new LinearLayout(base.host.activity);
                        CheckBox checkBox = new CheckBox(base.host.activity);
                        LinearLayout.LayoutParams checkBoxLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                        checkBoxLp.gravity = Gravity.CENTER;

                        linearLayout.addView(checkBox, checkBoxLp);

                        views[i] = linearLayout;

                        checkBox.setOnClickListener(new CheckBoxClickListener(this, 0));
                    } else {
                        TextView textView = new TextView(base.host.activity);
                        textView.setGravity(Gravity.CENTER);
                        // 0xFFC6C6C6 is an opaque light grey in ARGB, used for every header label.
                        textView.setTextColor(0xFFC6C6C6);
                        // setText with an int resolves the string resource with that id.
                        textView.setText(names[i]);

                        views[i] = textView;
                    }
                }

                return views;
            }
            case 27: {
                int[] names = (int[]) payload;
                View[] views = new View[names.length];

                for (int i = 0; i < views.length; ++i) {
                    EntrustScreen screen = ((EntrustScreen) source);

                    // Column 0's header is a button that calls the screen's own actionListener;
                    // setMargins takes raw pixels here, not dp.
                    if (i == 0) {
                        BorderLinearLayout borderLayout = new BorderLinearLayout(screen.host.activity);
                        ViewGroup.MarginLayoutParams borderLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                        borderLp.setMargins(2, 2, 2, 2);

                        Button button = new Button(screen.host.activity);
                        button.setBackgroundResource(2131230860);
                        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                        button.setText(2131691907);
                        button.setTextColor(Color.WHITE);
                        button.setPadding(0, 0, 0, 0);
                        button.setOnClickListener(screen.actionListener);

                        borderLayout.addView(button, borderLp);

                        views[i] = borderLayout;
                    } else {
                        TextView textView = new BorderTextView(screen.host.activity);
                        textView.setGravity(Gravity.CENTER);
                        textView.setTextColor(0xFFC6C6C6);
                        textView.setText(names[i]);

                        views[i] = textView;
                    }
                }

                return views;
            }
            default: {
                int[] names = (int[]) payload;
                View[] views = new View[names.length];

                for (int i = 0; i < views.length; ++i) {
                    // The default header has no special column, so every entry becomes a centred
                    // bordered text label.
                    TextView textView = new BorderTextView(((StockReportDetailView) source).host.activity);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextColor(0xFFC6C6C6);
                    textView.setText(names[i]);

                    views[i] = textView;
                }

                return views;
            }
        }
    }

    @Override
    public int[] getSizes() {
        switch (type) {
            case 26: {
                BaseScreen base = ((OrderFunctionScreen) source);
                int[] sizes = new int[11];

                // Column 0 is the only entry stored as a negative value.
                sizes[0] = -AppUtils.dpToPx(base.host.activity, 40);
                sizes[1] = AppUtils.dpToPx(base.host.activity, 80);
                sizes[2] = AppUtils.dpToPx(base.host.activity, 120);
                sizes[3] = AppUtils.dpToPx(base.host.activity, 150);
                sizes[4] = AppUtils.dpToPx(base.host.activity, 150);
                sizes[5] = AppUtils.dpToPx(base.host.activity, 120);
                sizes[6] = AppUtils.dpToPx(base.host.activity, 120);
                sizes[7] = AppUtils.dpToPx(base.host.activity, 120);
                sizes[8] = AppUtils.dpToPx(base.host.activity, 120);
                sizes[9] = AppUtils.dpToPx(base.host.activity, 80);
                sizes[10] = AppUtils.dpToPx(base.host.activity, 150);

                return sizes;
            }
            case 27: {
                BaseScreen base = ((EntrustScreen) source);
                int[] sizes = new int[18];

                // The widest column is the last one (17) at 160dp, and column 10 is 140dp.
                sizes[0] = AppUtils.dpToPx(base.host.activity, 50);
                sizes[1] = AppUtils.dpToPx(base.host.activity, 110);
                sizes[2] = AppUtils.dpToPx(base.host.activity, 90);
                sizes[3] = AppUtils.dpToPx(base.host.activity, 90);
                sizes[4] = AppUtils.dpToPx(base.host.activity, 70);
                sizes[5] = AppUtils.dpToPx(base.host.activity, 90);
                sizes[6] = AppUtils.dpToPx(base.host.activity, 90);
                sizes[7] = AppUtils.dpToPx(base.host.activity, 90);
                sizes[8] = AppUtils.dpToPx(base.host.activity, 90);
                sizes[9] = AppUtils.dpToPx(base.host.activity, 90);
                sizes[10] = AppUtils.dpToPx(base.host.activity, 140);
                sizes[11] = AppUtils.dpToPx(base.host.activity, 90);
                sizes[12] = AppUtils.dpToPx(base.host.activity, 90);
                sizes[13] = AppUtils.dpToPx(base.host.activity, 100);
                sizes[14] = AppUtils.dpToPx(base.host.activity, 100);
                sizes[15] = AppUtils.dpToPx(base.host.activity, 90);
                sizes[16] = AppUtils.dpToPx(base.host.activity, 110);
                sizes[17] = AppUtils.dpToPx(base.host.activity, 160);

                return sizes;
            }
            default: {
                BaseScreen base = ((StockReportDetailView) source);
                int[] sizes = new int[3];

                // All three report columns get the same 1dp value.
                sizes[0] = AppUtils.dpToPx(base.host.activity, 1);
                sizes[1] = AppUtils.dpToPx(base.host.activity, 1);
                sizes[2] = AppUtils.dpToPx(base.host.activity, 1);

                return sizes;
            }
        }
    }

    @Override
    public String toString() {
        switch (type) {
            case 0: {
                // 100 is only the starting capacity; the builder grows for longer output.
                StringBuilder builder = new StringBuilder(100);
                builder.append(source.getClass().getSimpleName());
                builder.append('{');

                ArrayList list = (ArrayList) payload;
                int size = list.size();

                for (int i = 0; i < size; ++i) {
                    builder.append((String) list.get(i));

                    // The separator goes only between entries, so an empty list prints "Foo{}".
                    if (i < size - 1) {
                        builder.append(", ");
                    }
                }

                builder.append('}');

                return builder.toString();
            }
        }

        return super.toString();
    }

    @Override
    public void layoutChild(View view, int line, int col, Object elem) {
        switch (type) {
            case 26: {
                FlagHolder holder = (FlagHolder) elem;
                QuoteRecord data = holder.value;
                OrderFunctionScreen screen = ((OrderFunctionScreen) source);

                // Column 0 is handled by its own if, and the later if/else chain starts at column
                // 1, so column 0 matches nothing further.
                if (col == 0) {
                    CheckBox checkBox = (CheckBox) view;

                    checkBox.setChecked(holder.changed);

                    // The row index is kept as the checkbox's tag, so a click can be traced back
                    // to its row.
                    checkBox.setTag(line);

                    if (OrderFunctionScreen.isCancellable(screen, holder.value)) {
                        checkBox.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE rather than GONE keeps the checkbox's space, so rows stay
                        // aligned whether or not an order is cancellable.
                        checkBox.setVisibility(View.INVISIBLE);
                    }
                }

                if (col == 1) {
                    LinearLayout ll = (LinearLayout) view;
                    TextView text = (TextView) ll.getChildAt(0);

                    text.setText(OrderFunctionScreen.getStatusText(screen, data));

                    int id;

                    // The icon is chosen by record type: types 0 to 3 each have their own
                    // drawable, while types 4 and 5 borrow type 1's drawable when unit is 1 and
                    // type 2's otherwise; so type 5 with unit 1 shows type 1's icon. Any other
                    // type gets no icon (id 0).
                    if (data.type == 0) {
                        id = 2131231060;
                    } else if (data.type == 1) {
                        id = 2131231061;
                    } else if (data.type == 2) {
                        id = 2131231059;
                    } else if (data.type == 3) {
                        id = 2131231058;
                    } else if (data.type == 4 || data.type == 5) {
                        if (data.unit == 1) {
                            id = 2131231061;
                        } else {
                            id = 2131231059;
                        }
                    } else {
                        id = 0;
                    }

                    if (id == 0) {
                        // Clearing the drawables matters because the view may have shown an icon
                        // for an earlier row.
                        text.setCompoundDrawables(null, null, null, null);
                    } else {
                        BasePage host = screen.host;
                        Drawable img = host.activity.getResources().getDrawable(id);
                        // setCompoundDrawables uses the drawable's own bounds, so the 14dp square
                        // must be set first, or the icon would be drawn with empty bounds.
                        img.setBounds(0, 0, AppUtils.dpToPx(host.activity, 14), AppUtils.dpToPx(host.activity, 14));
                        text.setCompoundDrawables(img, null, null, null);
                        text.setCompoundDrawablePadding(AppUtils.dpToPx(host.activity, 3));
                    }
                } else if (col == 2) {
                    TextView textView = (TextView) view;
                    // The code plus one space is passed with the name, which setDecoratedText uses
                    // to set this view's text.
                    StringUtils.setDecoratedText(new StringBuilder().append(data.code).append(" "), data.name, textView);
                } else if (col == 3) {
                    TextView textView = (TextView) view;
                    textView.setText(OrderFunctionScreen.buildPriceText(screen, data));
                } else if (col == 4) {
                    TextView textView = (TextView) view;
                    textView.setText(OrderFunctionScreen.getSessionText(screen, data));
                } else if (col == 5) {
                    TextView textView = (TextView) view;
                    textView.setText(data.updateTime.toString());
                } else if (col == 6) {
                    TextView textView = (TextView) view;
                    StringUtils.setDecoratedText(new StringBuilder().append(data.changeValue).append(" "), data.changeText, textView);
                } else if (col == 7) {
                    TextView textView = (TextView) view;
                    textView.setText(OrderFunctionScreen.getOrderTypeText(screen, data));

                    // Market flags 1 to 3 take the side from `primary.side` and flags 5 and 6 from
                    // `secondary.sideCode`; 'S' is teal green and any other side gold. Flag 4 and
                    // the rest stay white.
                    if (data.marketFlag == 1 || data.marketFlag == 2 || data.marketFlag == 3) {
                        textView.setTextColor(data.primary.side == 'S' ? AppConfig.colorTealGreen : AppConfig.colorGoldLight);
                    } else if (data.marketFlag == 5 || data.marketFlag == 6) {
                        textView.setTextColor(data.secondary.sideCode == 'S' ? AppConfig.colorTealGreen : AppConfig.colorGoldLight);
                    } else {
                        textView.setTextColor(Color.WHITE);
                    }
                } else if (col == 8) {
                    TextView textView = (TextView) view;
                    textView.setText(OrderFunctionScreen.getPriceText(screen, data));
                } else if (col == 9) {
                    TextView textView = (TextView) view;
                    textView.setText(OrderFunctionScreen.getQuantityText(screen, data));
                } else if (col == 10) {
                    TextView textView = (TextView) view;
                    // Column 10 shows the record's `price` field as text, not a formatted number.
                    textView.setText(data.price.toString());
                }

                return;
            }
            case 27: {
                SelectionKey key = (SelectionKey) elem;
                OrderItem data = key.item;
                EntrustScreen screen = ((EntrustScreen) source);

                if (col == 0) {
                    FrameLayout frameLayout = (FrameLayout) view;

                    Button button = (Button) frameLayout.getChildAt(0);
                    CheckBox checkBox = (CheckBox) frameLayout.getChildAt(1);

                    // selectedIndex picks the column-0 mode: 0 shows the first button text on
                    // cancellable orders, 1 shows the second button text on orders whose type is
                    // not 2 and whose status is 10, 30 or 35, and any other index hides the button
                    // and shows a checkbox that mirrors `key.checked`.
                    if (screen.selectedIndex == 0) {
                        button.setText(2131691907);

                        if (EntrustScreen.isCancelable(data)) {
                            button.setVisibility(View.VISIBLE);
                        } else {
                            button.setVisibility(View.GONE);
                        }

                        checkBox.setVisibility(View.GONE);
                    } else if (screen.selectedIndex == 1) {
                        button.setText(2131691908);

                        if (data.type != 2 && (data.status == 10 || data.status == 30 || data.status == 35)) {
                            button.setVisibility(View.VISIBLE);
                        } else {
                            button.setVisibility(View.GONE);
                        }

                        checkBox.setVisibility(View.GONE);
                    } else {
                        button.setVisibility(View.GONE);

                        if (EntrustScreen.isCancelable(data)) {
                            checkBox.setVisibility(View.VISIBLE);
                        } else {
                            checkBox.setVisibility(View.GONE);
                        }

                        checkBox.setChecked(key.checked);
                    }

                    // Both listeners are set on every bind, even when hidden, so each points at
                    // this row's item and key.
                    button.setOnClickListener(new ClickActionListener3(this, data, 5));

                    checkBox.setOnClickListener(new ActionClickListener(this, key, checkBox, 4));
                } else if (col == 1) {
                    TextView textView = (TextView) view;

                    textView.setText(data.name);
                } else if (col == 2) {
                    TextView textView = (TextView) view;

                    byte status = data.status;
                    String text = "";

                    // Each known status code maps to its own string resource; any other code
                    // leaves the cell empty.
                    if (status == 0) {
                        text = screen.host.activity.getString(2131691898);
                    } else if (status == 10) {
                        text = screen.host.activity.getString(2131691899);
                    } else if (status == 15) {
                        text = screen.host.activity.getString(2131691900);
                    } else if (status == 20) {
                        text = screen.host.activity.getString(2131691901);
                    } else if (status == 30) {
                        text = screen.host.activity.getString(2131691902);
                    } else if (status == 35) {
                        text = screen.host.activity.getString(2131691903);
                    } else if (status == 40) {
                        text = screen.host.activity.getString(2131691904);
                    } else if (status == 50) {
                        text = screen.host.activity.getString(2131691905);
                    }

                    textView.setText(text);
                } else if (col == 3) {
                    TextView textView = (TextView) view;

                    String text = "";

                    // Only basic types get a lot label; lot types '0' and '1' share one label, and
                    // any other type leaves the cell empty.
                    if (AppUtils.isBasicType(data.type)) {
                        char price = data.lotType;

                        if (price == '0' || price == '1') {
                            text = "\u6574\u80a1";
                        } else if (price == '2') {
                            text = "\u96f6\u80a1";
                        } else if (price == '7') {
                            text = "\u5b9a\u50f9";
                        } else if (price == 'N') {
                            text = "\u8208\u6ac3";
                        }
                    }

                    textView.setText(text);
                } else if (col == 4) {
                    TextView textView = (TextView) view;

                    String text = "";

                    if (AppUtils.isBasicType(data.type)) {

                        // tradeFlag '7' wins over side. Otherwise the side ('B' or 'S') and the
                        // session ('0', then '1' or '3', then '2' or '4') pick one of six labels,
                        // and unknown sessions give an empty string.
                        if (data.tradeFlag == '7') {
                            text = "\u73fe\u5148\u8ce3";
                        } else if (data.side == 'B') {
                            if (data.session == '0') {
                                text = "\u73fe\u8cb7";
                            } else if (data.session == '1' || data.session == '3') {
                                text = "\u8cc7\u8cb7";
                            } else if (data.session == '2' || data.session == '4') {
                                text = "\u5238\u8cb7";
                            }
                        } else if (data.side == 'S') {
                            if (data.session == '0') {
                                text = "\u73fe\u8ce3";
                            } else if (data.session == '1' || data.session == '3') {
                                text = "\u8cc7\u8ce3";
                            } else if (data.session == '2' || data.session == '4') {
                                text = "\u5238\u8ce3";
                            }
                        }
                    }

                    textView.setText(text);

                    // The colour follows the side even when the text is empty, for example for
                    // non-basic types.
                    if (data.side == 'B') {
                        textView.setTextColor(AppConfig.colorYellowSoft);
                    } else if (data.side == 'S') {
                        textView.setTextColor(AppConfig.colorSteelDim);
                    } else {
                        textView.setTextColor(Color.WHITE);
                    }
                } else if (col == 5) {
                    TextView textView = (TextView) view;

                    String text = "";

                    if (AppUtils.isBasicType(data.type)) {

                        // For lot type '7', a price that parses to a non-zero number is shown
                        // formatted, while zero, text that is not a number, or a null priceText
                        // (parseDouble throws, and the catch leaves 0) shows the fixed label. For
                        // example, "12.5" is formatted and "0" gives the label.
                        if (data.lotType == '7') {
                            double priceValue = 0;
                            try {
                                priceValue = Double.parseDouble(data.priceText);
                            } catch (Exception e) {
                                // a price that is not a number counts as 0
                            }

                            if (priceValue != 0) {
                                text = AppUtils.parseAndFormat(data.priceText);
                            } else {
                                text = "\u5b9a\u50f9";
                            }
                        } else if (data.priceMode == ' ') {
                            text = AppUtils.parseAndFormat(data.priceText);
                        } else if (data.priceMode == 'H') {
                            text = "\u6f32\u505c\u50f9";
                        } else if (data.priceMode == '=') {
                            text = "\u5e73\u76e4\u50f9";
                        } else if (data.priceMode == 'L') {
                            text = "\u8dcc\u505c\u50f9";
                        }
                    } else if (AppUtils.isFundType(data.type)) {
                        // For fund types 'L' means the opposite of the basic case: it shows the
                        // formatted price, while 'M' and 'P' show labels.
                        if (data.priceMode == 'L') {
                            text = AppUtils.parseAndFormat(data.priceText);
                        } else if (data.priceMode == 'M') {
                            text = "\u5e02\u50f9";
                        } else if (data.priceMode == 'P') {
                            text = "\u7bc4\u570d\u5e02\u50f9";
                        }
                    }

                    textView.setText(text);
                } else if (col == 6) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.wholeNumberFormat.format(data.quantity));
                } else if (col == 7) {
                    TextView textView = (TextView) view;

                    // The quantity not yet filled: quantity 5000 with 2000 filled gives 3000
                    // through the whole-number format. Status 20 forces "0" whatever the numbers
                    // are.
                    String text = AppConfig.wholeNumberFormat.format(data.quantity - data.filled);

                    if (data.status == 20) {
                        text = "0";
                    }

                    textView.setText(text);
                } else if (col == 8) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.wholeNumberFormat.format(data.remaining));
                } else if (col == 9) {
                    TextView textView = (TextView) view;

                    // Filled minus remaining, so 3000 filled with 1000 remaining gives 2000;
                    // status 20 again forces "0".
                    String text = AppConfig.wholeNumberFormat.format(data.filled - data.remaining);

                    if (data.status == 20) {
                        text = "0";
                    }

                    textView.setText(text);
                } else if (col == 10) {
                    TextView textView = (TextView) view;
                    textView.setText(data.orderNo.toString());
                } else if (col == 11) {
                    TextView textView = (TextView) view;

                    String text = data.orderId;

                    // orderId must not be null; an empty one falls back to the numeric sequence
                    // number as text.
                    if (text.isEmpty()) {
                        text = "" + data.seqNo;
                    }

                    textView.setText(text);
                } else if (col == 12) {
                    TextView textView = (TextView) view;
                    textView.setText(data.symbol);
                } else if (col == 13) {
                    TextView textView = (TextView) view;
                    textView.setText(data.createTime.toString());
                } else if (col == 14) {
                    TextView textView = (TextView) view;
                    textView.setText(data.pair.first.toString());
                } else if (col == 15) {
                    TextView textView = (TextView) view;
                    textView.setText(data.pair.second.toString());
                } else if (col == 16) {
                    TextView textView = (TextView) view;
                    textView.setText(data.memo);
                } else if (col == 17) {
                    TextView textView = (TextView) view;

                    String text = "";
                    // statusCode must not be null; an empty code leaves the cell empty. A code
                    // missing from the basic or fund name map falls back to the raw code, so the
                    // cell never shows "null".
                    if (!data.statusCode.isEmpty()) {
                        text = AppUtils.isBasicType(data.type) ?
                                (String) AppState.getInstance().fontStore.basicNames.get(data.statusCode) :
                                (String) AppState.getInstance().fontStore.fundNames.get(data.statusCode);

                        if (text == null) {
                            text = data.statusCode;
                        }
                    }

                    textView.setText(text);
                }

                return;
            }
            default: {
                // Default rows read the FormData's PayloadRecord: price in hundredths, volume, and
                // title.
                PayloadRecord data = ((FormData) elem).payload;

                if (col == 0) {
                    TextView textView = (TextView) view;
                    NumberFormat format = AppConfig.twoDecimalFormat;
                    // The cast to double comes before the division, so cents survive: rawPrice
                    // 12345 is shown as 123.45 with two decimals, where integer division would
                    // have given 123.
                    textView.setText(format.format(((double) data.rawPrice) / 100.0));
                } else if (col == 1) {
                    TextView textView = (TextView) view;
                    textView.setText(AppConfig.wholeNumberFormat.format(data.volume));
                } else if (col == 2) {
                    TextView textView = (TextView) view;
                    textView.setText(data.title.toString());
                }

                return;
            }
        }
    }

    @Override
    public int measureItem(Object elem) {
        switch (type) {
            case 26: {
                return AppUtils.dpToPx(((OrderFunctionScreen) source).host.activity, 40);
            }
            case 27: {
                return AppUtils.dpToPx(((EntrustScreen) source).host.activity, 40);
            }
            default: {
                return AppUtils.dpToPx(((StockReportDetailView) source).host.activity, 40);
            }
        }
    }

    @Override
    public int getOffset(Object elem1, Object elem2, int col) {
        // No element or column ever gets an offset.
        return 0;
    }

    @Override
    public int getRowCount() {
        switch (type) {
            case 26: {
                return ((int[]) payload).length;
            }
            case 27: {
                return ((int[]) payload).length;
            }
            default: {
                return ((int[]) payload).length;
            }
        }
    }

    @Override
    public int getColumnCount() {
        switch (type) {
            case 26: {
                return AppUtils.dpToPx(((OrderFunctionScreen) source).host.activity, 30);
            }
            case 27: {
                return AppUtils.dpToPx(((EntrustScreen) source).host.activity, 30);
            }
            default: {
                return AppUtils.dpToPx(((StockReportDetailView) source).host.activity, 30);
            }
        }
    }

    @Override
    public void onDateSelected(Date date) {
        Calendar calendar = StringUtils.buildCalendar((AlertDialog) payload, date);
        DateValue value = new DateValue(calendar);

        ConditionOrderForm form = (ConditionOrderForm) source;
        form.order = value;
        form.quantityInput.setText(form.order.toString());

        ConditionOrderForm.updateSubmitState(form);
    }

    public void addEntry(Object elem, String key) {
        // Type 0 only: each call appends one "key=text" string, where text is
        // String.valueOf(elem), so a null elem is stored as "null".
        ArrayList<String> list = (ArrayList<String>) payload;

        String text = String.valueOf(elem);

        // The builder is sized exactly as key length, plus 1 for '=', plus text length.
        StringBuilder builder = new StringBuilder(key.length() + 1 + text.length());
        builder.append(key).append("=").append(text);

        list.add(builder.toString());
    }

    public void removeOne() {
        // Removes the id 1, boxed to an Integer; it never runs the stored action, even when the
        // set becomes empty.
        HashSet<Integer> ids = (HashSet<Integer>) source;
        ids.remove(1);
    }

    public void removeItem(int elem) {
        HashSet<Integer> ids = (HashSet<Integer>) source;
        // Removing an id that is absent changes nothing, and this path never runs the stored
        // action; only removeItemAndNotify does.
        ids.remove(elem);
    }

    /** removeItem and removeItemAndNotify under the names the order form helpers call. */
    public void markDirty(int elem) {
        removeItem(elem);
    }

    /**
     * Same as removeItem: it removes the id without running the action.
     */
    public void clearFlag(int elem) {
        removeItem(elem);
    }

    public void clear(int elem) {
        // Same as removeItem, under another name; the no-argument clear below empties the whole
        // set.
        removeItem(elem);
    }

    /** Forgets every outstanding id; the stored action stays for the next round. */
    public void clear() {
        ((HashSet<Integer>) source).clear();
    }

    public void markDone(int elem) {
        // The only alias that can run the stored action, through removeItemAndNotify.
        removeItemAndNotify(elem);
    }

    public void removeItemAndNotify(int elem) {
        // For example, with ids {3, 7}, removing 3 leaves {7} and nothing runs; removing 7 empties
        // the set and runs the action on the calling thread. `payload` is then nulled, so the
        // action runs once per store. The check looks only at the set after removal, so with an
        // already empty set and an action stored, removing any id runs it. If run throws,
        // `payload` is never nulled.
        HashSet<Integer> ids = (HashSet<Integer>) source;
        ids.remove(elem);

        if ((ids).isEmpty() && payload != null) {
            ActionTask action = (ActionTask) payload;
            action.run();

            payload = null;
        }
    }

    public String getStringResource(String name) {
        // Type 1 only: the name is looked up as a "string" resource in the package saved by the
        // Context constructor; getIdentifier returns 0 for an unknown name, which becomes null
        // here rather than an exception from getString.
        Resources resources = (Resources) payload;
        String packageName = (String) source;
        int id = resources.getIdentifier(name, "string", packageName);

        if (id == 0) {
            return null;
        } else {
            return resources.getString(id);
        }
    }

}
