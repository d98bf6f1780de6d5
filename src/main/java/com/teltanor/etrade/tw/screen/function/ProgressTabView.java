/*
 * Shows a stock's tick list with a time filter, a ratio bar that sets up-plus-down volume against
 * total volume, and a tab panel that slides in. Three codecs are created in the constructor, and
 * each is also reachable under a second field name. With no selected time the list follows
 * currentTickList; choosing a time empties the list and requests a five-minute window through
 * detailParser, answered by PageCallback2 code 2. The refresh, clearData and onAttach hooks each
 * cancel all three codecs, and onAttach also resets the selection and paging state and drains the
 * DelayedTask. handleEvent keeps the PagedList from OnStock events, and onLoad replays it to
 * PageCallback2 code 5.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.teltanor.component.KGITabHost;

import java.text.DecimalFormat;
import java.util.Calendar;

import app.chart.util.AppConfig;
import app.chart.util.DelayedTask;
import app.chart.util.PagedList;
import app.chart.util.QuoteWidget;
import app.chart.util.ScreenAdapter;
import app.pages.BasePage;
import app.codec.RecordCodec;
import app.codec.TickList;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringJoiner;
import app.values.ChartKey;
import app.codec.PacketCodec;

public class ProgressTabView extends BaseScreen {
    /**
     * 1000 ms; timeoutMillis reuses this value.
     */
    public final int updateDelay = 1000;
    public final PacketCodec orderParser;
    public final RecordCodec recordCodec;
    public final PacketCodec detailParser;
    public View headerView;
    public PagedList quoteList;
    public EditText timeInput;
    public Button confirmButton;
    public ListView listView;
    public ScreenAdapter adapter;
    public LinearLayout listPanel;
    public TextView leftRatioText;
    public TextView rightRatioText;
    public ImageButton openTabsButton;
    public LinearLayout tabPanel;
    public View leftRatioBar;
    public View rightRatioBar;
    public KGITabHost tabHost;
    public ImageButton closeTabsButton;
    public FrameLayout tabContent;
    /** The tab callbacks' (PageCallback2, ScrollLoadListener) names: the tab content frame, the three sessions and the history request's time-out. */
    public FrameLayout contentFrame;
    /**
     * These aliases point at the same objects, so cancelling recordCodec, orderParser or
     * detailParser also cancels the matching alias.
     */
    public final RecordCodec sessionRequester;
    public final PacketCodec quoteRequester, tickRequester;
    public final int timeoutMillis = updateDelay;
    public QuoteWidget pollTask;
    /**
     * True while the list tracks currentTickList rather than a chosen time window; setSelectedItem
     * and onAttach switch it.
     */
    public boolean followLatest = true;
    /**
     * The two paging flags are both cleared in onAttach.
     */
    public boolean isLoading = false;
    public boolean noMoreData = false;
    /**
     * Null after onAttach until it is assigned; while it is null, choosing a time empties the list
     * but sends no request.
     */
    public OrderKey orderKey;
    public ChartKey selectedTime = null;
    public TickList currentTickList;
    /**
     * Holds the chosen window's ticks; it is cleared each time a new time is chosen.
     */
    public TickList selectedTickList;
    public final boolean autoLoad = true;
    /**
     * Its handler callbacks and pending items are cleared in onAttach.
     */
    public DelayedTask delayedTask = null;

    /**
     * The owner must be a StockDetailPage, otherwise the cast below throws ClassCastException.
     */
    public ProgressTabView(BasePage context, ViewGroup parent, Object owner) {
        super(context, parent, owner);
        this.orderParser = new PacketCodec(this.host.activity, this.host.pageId, 25);
        this.recordCodec = new RecordCodec(this.host.activity, this.host.pageId, 4);
        this.detailParser = new PacketCodec(this.host.activity, this.host.pageId, 25);
        this.sessionRequester = this.recordCodec;
        this.quoteRequester = this.orderParser;
        this.tickRequester = this.detailParser;
        // createView has to run before the owner page is touched, because it assigns headerView,
        // which the page then registers in pageViews and as a page view.
        this.view = this.createView();
        StockDetailPage page = (StockDetailPage) owner;
        View header = this.headerView;
        page.pageViews.add(header);
        page.addPageView(header);
        // Posts ScreenRunnable code 20 on this screen's handler.
        this.delayedTask = new DelayedTask(this.handler, new ScreenRunnable(20, this));
    }

    // Switches between the list panel and the tab panel.
    public static void setListMode(ProgressTabView screen, boolean listMode) {
        BasePage host = screen.host;
        if (listMode) {
            // The hide animation plays only when the tab panel is currently visible (0 is
            // View.VISIBLE), so a repeated list-mode call doesn't replay it.
            if (screen.tabPanel.getVisibility() == 0) {
                Animation animation = AnimationUtils.loadAnimation(host.activity, 2130771980);
                screen.tabPanel.startAnimation(animation);
            }
            screen.listPanel.setVisibility(0);
            // 8 is View.GONE, so the tab panel gives up its space to the list.
            screen.tabPanel.setVisibility(8);
            // Pausing and dropping the polling widget stops it while the list is shown.
            QuoteWidget widget = screen.pollTask;
            if (widget != null) {
                widget.pause();
                screen.pollTask = null;
            }
            KGITabHost tabs = screen.tabHost;
            // The selection is reset to -1 and every tab and its content are removed, so showing
            // the panel again rebuilds the tabs from nothing.
            tabs.selection = -1;
            tabs.removeAllViews();
            screen.tabContent.removeAllViews();
            return;
        }
        // The slide-in animation plays only if the panel isn't already visible.
        if (screen.tabPanel.getVisibility() != 0) {
            Animation animation = AnimationUtils.loadAnimation(host.activity, 2130771981);
            screen.tabPanel.startAnimation(animation);
        }
        screen.listPanel.setVisibility(8);
        screen.tabPanel.setVisibility(0);
        // Four tabs are added in this order, and PageCallback2 code 4 receives tab changes.
        screen.tabHost.addTab(host.activity.getString(2131692105));
        KGITabHost tabs = screen.tabHost;
        Context context = host.activity;
        tabs.addTab(context.getString(2131692106));
        screen.tabHost.addTab(context.getString(2131692107));
        screen.tabHost.addTab(context.getString(2131692108));
        screen.tabHost.setOnTabListener(new PageCallback2(screen, 4));
    }

    /**
     * A null time returns to following the latest data with a new adapter on currentTickList; a time
     * stops following, empties the list and requests that time's window.
     */
    /** setSelectedItem under the names the mini chart's action button (app.list.ClickHandler 22) and the time picker (ActionClickListener2 13) use. */
    public final void applySettings(ChartKey time) {
        setSelectedItem(time);
    }

    public final void setTime(ChartKey time) {
        setSelectedItem(time);
    }

    public final void setSelectedItem(ChartKey time) {
        if (time == null) {
            // Abandons any earlier window request before the live list is bound again.
            this.detailParser.cancel();
            this.followLatest = true;
            this.selectedTime = null;
            this.confirmButton.setEnabled(false);
            this.timeInput.setText("00:00");
            // A fresh adapter is built because the time branch sets adapter to null.
            this.adapter = new ScreenAdapter(this, this.currentTickList, 1);
            this.listView.setAdapter(this.adapter);
        } else {
            this.followLatest = false;
            this.confirmButton.setEnabled(true);
            this.timeInput.setText(time.toTimeString());
            // Drops the previous window's ticks before the new request is sent.
            this.selectedTickList = null;
            this.adapter = null;
            this.listView.setAdapter(null);
            this.selectedTime = time;
            if (this.orderKey != null) {
                Calendar calendar;
                (calendar = time.toCalendar()).add(Calendar.MINUTE, 5);
                ChartKey endTime = new ChartKey(calendar);
                // The reply is handled by PageCallback2 with code 2.
                this.detailParser.send(PacketCodec.packEntryWithParams(this.orderKey, (byte)3, 0, 0, time, endTime), new PageCallback2(this, 2));
            }

        }
    }

    // Sizes the two ratio bars and labels from the current route's volumes.
    public final void updateRatioBars() {
        // A zero total would divide by zero, so it takes the same hidden even-split branch as a
        // null list.
        if (this.currentTickList != null && this.currentTickList.totalVolume != 0L) {
            double amount = this.currentTickList.upVolume + this.currentTickList.downVolume;
            double total = this.currentTickList.totalVolume;
            Double.isNaN(amount);
            Double.isNaN(total);
            // left = (up + down) / total × 100. For example, up 300, down 200 and total 800 give
            // 62.5, leaving 37.5 for the right side.
            float leftPercent = (float)(amount / total * 100.0D);
            float rightPercent = 100.0F - leftPercent;
            DecimalFormat format = AppConfig.optionalTwoDecimalFormat;
            LinearLayout.LayoutParams params;
            (params = (LinearLayout.LayoutParams)this.leftRatioText.getLayoutParams()).weight = leftPercent;
            this.leftRatioText.setLayoutParams(params);
            this.leftRatioText.setText(StringJoiner.appendFormatted(format, leftPercent, new StringBuilder(), "%"));
            (params = (LinearLayout.LayoutParams)this.leftRatioBar.getLayoutParams()).weight = leftPercent;
            this.leftRatioBar.setLayoutParams(params);
            (params = (LinearLayout.LayoutParams)this.rightRatioText.getLayoutParams()).weight = rightPercent;
            this.rightRatioText.setLayoutParams(params);
            this.rightRatioText.setText(StringJoiner.appendFormatted(format, rightPercent, new StringBuilder(), "%"));
            (params = (LinearLayout.LayoutParams)this.rightRatioBar.getLayoutParams()).weight = rightPercent;
            this.rightRatioBar.setLayoutParams(params);
            // Each view is made visible only if it isn't already.
            if (this.leftRatioText.getVisibility() != 0) {
                this.leftRatioText.setVisibility(0);
            }

            if (this.leftRatioBar.getVisibility() != 0) {
                this.leftRatioBar.setVisibility(0);
            }

            if (this.rightRatioText.getVisibility() != 0) {
                this.rightRatioText.setVisibility(0);
            }

            if (this.rightRatioBar.getVisibility() != 0) {
                this.rightRatioBar.setVisibility(0);
            }
        } else {
            LinearLayout.LayoutParams params;
            (params = (LinearLayout.LayoutParams)this.leftRatioText.getLayoutParams()).weight = 1.0F;
            this.leftRatioText.setLayoutParams(params);
            this.leftRatioText.setText("50%");
            (params = (LinearLayout.LayoutParams)this.leftRatioBar.getLayoutParams()).weight = 1.0F;
            this.leftRatioBar.setLayoutParams(params);
            (params = (LinearLayout.LayoutParams)this.rightRatioText.getLayoutParams()).weight = 1.0F;
            this.rightRatioText.setLayoutParams(params);
            this.rightRatioText.setText("50%");
            (params = (LinearLayout.LayoutParams)this.rightRatioBar.getLayoutParams()).weight = 1.0F;
            this.rightRatioBar.setLayoutParams(params);
            // 4 is View.INVISIBLE, so the views keep their space, unlike GONE.
            this.leftRatioText.setVisibility(4);
            this.leftRatioBar.setVisibility(4);
            this.rightRatioText.setVisibility(4);
            this.rightRatioBar.setVisibility(4);
        }

    }

    @Override
    public final View createView() {
        // The layout is inflated against the container without being attached; the constructor
        // stores the returned view.
        View view = LayoutInflater.from(this.host.activity).inflate(2131493039, this.container, false);
        LinearLayout columnHeader = (LinearLayout)view.findViewById(2131296839);
        this.headerView = view.findViewById(2131296881);
        this.timeInput = (EditText)view.findViewById(2131296653);
        this.confirmButton = (Button)view.findViewById(2131296363);
        this.listView = (ListView)view.findViewById(2131296932);
        this.listPanel = (LinearLayout)view.findViewById(2131296849);
        this.leftRatioText = (TextView)view.findViewById(2131297308);
        this.rightRatioText = (TextView)view.findViewById(2131297708);
        this.openTabsButton = (ImageButton)view.findViewById(2131296351);
        this.tabPanel = (LinearLayout)view.findViewById(2131296850);
        this.leftRatioBar = view.findViewById(2131297884);
        this.rightRatioBar = view.findViewById(2131297885);
        this.tabHost = (KGITabHost)view.findViewById(2131297158);
        this.closeTabsButton = (ImageButton)view.findViewById(2131296350);
        this.tabContent = (FrameLayout)view.findViewById(2131296781);
        // contentFrame is the same FrameLayout as tabContent.
        this.contentFrame = this.tabContent;
        // The TimePickerClickListener codes are 0 for the time field, 1 for confirm, 2 to open the
        // tabs and 3 to close them.
        this.timeInput.setOnClickListener(new TimePickerClickListener(this, 0));
        // Confirm stays disabled until setSelectedItem receives a non-null time.
        this.confirmButton.setEnabled(false);
        this.confirmButton.setOnClickListener(new TimePickerClickListener(this, 1));
        // Five label resources are applied in order to the column header's first five children,
        // which must be TextViews or the cast throws.
        int[] labelIds = new int[]{2131692103, 2131692100, 2131692102, 2131692101, 2131692104};

        for(int i = 0; i < 5; ++i) {
            TextView label;
            (label = (TextView)columnHeader.getChildAt(i)).setBackgroundResource(2131231065);
            // 17 is Gravity.CENTER.
            label.setGravity(17);
            label.setTextColor(-3750202);
            label.setText(labelIds[i]);
        }

        this.openTabsButton.setOnClickListener(new TimePickerClickListener(this, 2));
        this.closeTabsButton.setOnClickListener(new TimePickerClickListener(this, 3));
        // ScrollLoadListener code 0 watches the list's scrolling.
        this.listView.setOnScrollListener(new ScrollLoadListener(0, this));
        return view;
    }

    @Override
    public final void refresh() {
        // Cancels all three codecs, then stops and pauses pollTask while keeping the reference.
        this.orderParser.cancel();
        this.recordCodec.cancel();
        this.detailParser.cancel();
        if (this.pollTask != null) {
            this.pollTask.stop();
        }

        if (this.pollTask != null) {
            this.pollTask.pause();
        }

    }

    @Override
    public final void onLoad() {
        // Does nothing until an OnStock event has supplied a quote list.
        if (this.quoteList != null) {
            this.quoteList.emitCurrent(new PageCallback2(this, 5));
        }

    }

    @Override
    public final void clearData() {
        // Cancels the requests and stops pollTask but leaves the view state alone; onAttach does
        // the full reset.
        this.orderParser.cancel();
        this.recordCodec.cancel();
        this.detailParser.cancel();
        if (this.pollTask != null) {
            this.pollTask.stop();
        }

    }

    @Override
    public final void onAttach() {
        // With orderKey cleared, later time choices send no request until a key is assigned.
        this.orderKey = null;
        this.followLatest = true;
        this.selectedTime = null;
        this.confirmButton.setEnabled(false);
        this.timeInput.setText("00:00");
        this.currentTickList = null;
        this.selectedTickList = null;
        this.isLoading = false;
        this.noMoreData = false;
        this.adapter = null;
        this.listView.setAdapter(null);
        // With currentTickList null this hides the bars at an even split.
        this.updateRatioBars();
        // Removes the posted runnable and empties the pending items, so nothing queued before the
        // reattach runs afterward.
        DelayedTask task = this.delayedTask;
        if (task != null) {
            task.handler.removeCallbacks(task.runnable);
            task.pendingItems.clear();
            task.pending = false;
        }

        this.orderParser.cancel();
        this.recordCodec.cancel();
        this.detailParser.cancel();
        // pollTask is kept, but its market type is cleared.
        if (this.pollTask != null) {
            this.pollTask.setMarketType(null);
        }

    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode event, Object data) {
        // Only OnStock is consumed; it returns true even when data is null, and then quoteList
        // keeps its previous value.
        if (event == ActionCode.OnStock) {
            if (data != null) {
                PagedList quotes = (PagedList)data;
                // For an unlinked source a clone is stored; a linked source shares the same
                // PagedList object.
                if (!this.host.isLinked(this, source)) {
                    this.quoteList = quotes.clone();
                } else {
                    this.quoteList = quotes;
                }
            }

            return true;
        } else {
            return false;
        }
    }
}
