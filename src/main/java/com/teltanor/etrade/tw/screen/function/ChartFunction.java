/*
 * Shows price charts for one stock in a preference-driven number of stacked chart panels, along
 * with a header, a quote line, a small bottom chart and a floating readout box. The constructors
 * pick chartMode, then createView inflates and wires the views, and reloadCharts builds the
 * panels, popup, zoom and float rows from preferences. createView must run first because
 * reloadCharts uses the views it binds. showStock records stockInfo, clears the old state and
 * sends the stock requests. requestStockData picks the request form from chartMode, and
 * QuoteCallback2 instances receive the replies. Most of the shared state sits in chartPanels,
 * which several alias fields point to.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TableLayout;
import android.widget.TextView;

import com.teltanor.component.FloatDisplayer;
import com.teltanor.component.MyImageButton;
import com.teltanor.component.MyLinearLayout;
import com.teltanor.component.Pagination2;
import com.teltanor.component.chart.KGIChart;
import com.teltanor.component.chart.KGIChartShowIndicator;
import com.teltanor.etrade.tw.R;

import app.chart.render.AxisChartView;
import app.chart.render.ChartControlPopup;
import app.chart.render.DataEntry;
import app.chart.render.ChartGroup;
import app.chart.render.FunctionLongClickListener;
import app.chart.render.PaddedScale;
import app.chart.render.PinchZoomHelper;
import app.chart.render.ZoomTouchListener;
import app.codec.BinaryRecordCodec;
import app.codec.QuoteDetail;
import app.codec.RecordCodec;
import app.codec.SectionHeader;
import app.codec.SettingsRow;
import app.screen.ActionCode;
import app.list.ListCell;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import protocol.ProtocolHeader;
import app.pages.BasePage;
import text.TextJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ChartConfig;
import app.chart.util.PagedList;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;

/**
 * 圖表功能。負責圖表顯示、浮動顯示與週期切換。
 */
public class ChartFunction extends BaseScreen {

    // ── UI 元件 ──

    public LinearLayout headerLayout;
    /** The same bar, under the name the hosting stock screen hides it by when embedded. */
    public LinearLayout headerBar;
    /**
     * The header's favourite toggle; its state listener is QuoteCallback2 mode 17, and it is
     * hidden when isFlagSet() holds.
     */
    public MyImageButton favoriteButton;
    public ImageButton searchButton;
    public EditText symbolEdit;
    public Pagination2 pagination;
    /**
     * The header's quote line: name, time, and three labels that showStock blanks and hides for
     * special markets.
     */
    public TextView nameLabel, timeLabel, dateLabel, highLabel, lowLabel;
    /** The quote line's time, change, volume and average labels (timeLabel, dateLabel, highLabel,
     * lowLabel) under the names the quote step (QuoteUpdater) fills them by. */
    public TextView timeText, changeView, volumeView, avgView;
    public FloatDisplayer floatDisplayer;
    /** The same floating box, under the name a chart panel checks before handing it its readout. */
    public FloatDisplayer settingsPanel;
    public TextView priceTitleLabel, openTitleLabel, highTitleLabel, lowTitleLabel;
    public TextView closeTitleLabel, volumeTitleLabel, amountTitleLabel;
    public TextView floatPriceLabel, floatOpenLabel, floatHighLabel, floatLowLabel;
    public TextView floatCloseLabel, floatVolumeLabel, floatAmountLabel;
    /**
     * The same readout views under the names the crosshair callback (QuoteCallback2) and the label
     * click listener (ChartMenuClickListener 1, 2) use: xText in the table row, xTextAlt in the
     * floating box. The date goes into the price column, the change into the volume column and the
     * volume into the amount column, whose captions createView sets to match.
     */
    public TextView dateText, openText, highText, lowText, closeText, changeText, volumeText;
    public TextView dateTextAlt, openTextAlt, highTextAlt, lowTextAlt, closeTextAlt, changeTextAlt, volumeTextAlt;
    public TextView firstInput, secondInput;
    /** The paging control, under the name the stock picker (StockPickListener) enables it by. */
    public Pagination2 pagerButton;
    /** The paging control again, under the name the quote-list callback enables it by. */
    public Pagination2 actionButton;
    /** actionButton under the name the chart search's list callback (CallbackContext 4) disables while the list loads. */
    public Pagination2 submitButton;
    public TableLayout infoTable;
    public FrameLayout completeChartFrame;
    public KGIChart chart;
    public KGIChartShowIndicator chartIndicator;
    public Button buyButton, sellButton, shortButton;
    public MyLinearLayout touchLayout;
    public LinearLayout buttonBar;
    /** The drawing toolbar again, under the name its close button and the popup's toggle show and hide it by. */
    public LinearLayout panel;
    public ImageView floatImage;
    public ImageButton moveLeftButton, moveRightButton;
    public ImageButton zoomInButton, zoomOutButton;
    public ImageButton resetButton;
    public MyImageButton periodButton1, periodButton2, periodButton3;
    public MyImageButton periodButton4, periodButton5, periodButton6;
    /** The six drawing-tool buttons, under the names their state listeners (QuoteCallback2 0-5) select them by. */
    public MyImageButton sessionOption, stateOption, rendererOption, eventOption, controllerOption, dataOption;

    /**
     * Period selector that indexes ChartConfig.periodNames in createView and picks the request
     * form in requestStockData. It starts at 0, or at 1 when isFlagSet() holds, and
     * requestStockData treats values 0 to 9 specially.
     */
    public int chartMode = 0;

    // ── 圖表 ──

    public final ArrayList chartPanels = new ArrayList();
    /** The same list, under the name the drawing toolbar's undo and rotate steps walk it by. */
    public final ArrayList chartItems = chartPanels;
    /**
     * The drawings made with the toolbar, oldest first: undo drops the last, the rotate buttons move
     * one end to the other, a long press on undo clears it. The chart's drawing listener is a no-op
     * (EmptyListener), so nothing adds to it.
     */
    public final ArrayList history = new ArrayList();
    /**
     * history under a second name; both fields hold the same list.
     */
    public final ArrayList pendingDrawings = history;
    /** The same list, under the name the crosshair callback reads it by. */
    public final ArrayList panels = chartPanels;
    public ChartControlPopup controlPopup;
    /** The current control popup again, under the name the drawing toolbar's buttons close it by. */
    public ChartControlPopup helper;
    public ChartGroup chartGroup;

    // ── 狀態 ──

    public boolean ignoreEvents = false;
    /**
     * The stock being charted. It is null until showStock gets a non-null key, and
     * requestStockData sends nothing while it is null.
     */
    public OrderKey stockInfo;
    /**
     * Detail of the current stock; showStock nulls it together with quote whenever the stock
     * changes.
     */
    public QuoteDetail quoteDetail;
    /** quoteDetail under the name QuoteUpdater reads it by; set with it. */
    public QuoteDetail quote;
    /**
     * Pageable stock list behind the pager. onStop and handleEvent take it from AppState's
     * primaryHelper, and onLoad refreshes it.
     */
    public PagedList quoteList;
    /** A stock list waiting to replace quoteList (as QuoteChartHolder's); a picked stock drops it (StockPickListener). */
    public PagedList pendingSelection;
    /**
     * Optional popup list; onConfigurationChanged dismisses it when set.
     */
    public ListPopupWindow popupMenu;
    /** The three period buttons (buyButton, sellButton, shortButton), the chart and its indicator under the names the period menu (ItemClickDispatcher 10) reads; set with them in createView. */
    public TextView firstLabel, secondLabel, thirdLabel;
    public KGIChart chartView;
    public KGIChartShowIndicator showIndicator;

    // ── 請求 ──

    public final ConfirmScreen errorParser = new ConfirmScreen(host.activity, host.channel, 0x1a);
    public final BinaryRecordCodec binaryCodec = new BinaryRecordCodec(host.activity, host.channel, 0x6);
    public final PacketCodec orderParser = new PacketCodec(host.activity, host.channel, 0x13);
    public final RecordCodec recordCodec = new RecordCodec(host.activity, host.channel, 0x1);
    public final BinaryRecordCodec binaryCodec2 = new BinaryRecordCodec(host.activity, host.channel, 0x3);
    /**
     * Copy of the FloatDisplay preference taken in reloadCharts. setBusy reads it to decide
     * whether the floating box stays when busy ends.
     */
    public boolean floatShown = false;
    /** The favourite toggle's last state (QuoteCallback2 17 records it). */
    public boolean panelVisible;
    /** The chart frame the touch follow-up (QuoteCallback2.onTouchPosition) is posted on (= completeChartFrame). */
    public View chartContainer;
    /** The action button under the name QuoteUpdater 1 uses (set with it). */
    public Pagination2 reloadButton;

    // ── 待處理回應 ──

    public final ArrayList pendingLoads = new ArrayList();
    /**
     * Last section header; requestStockData nulls it. While set, rebuildCharts hands it with
     * chartMode to every new panel, so rebuilt panels can show data without a new request.
     */
    public SectionHeader sectionHeader;

    /**
     * Installed as the drawing listener of every panel chart in reloadCharts.
     */
    public final EmptyListener emptyListener = new EmptyListener(this);

    /**
     * QuoteCallback2 in mode 6; it is also exposed as selection.
     */
    public final QuoteCallback2 quoteCallback = new QuoteCallback2(this, 6);
    /** The same callback, under the name the pager steps the quote list with (QuoteCallback2). */
    public final QuoteCallback2 selection = quoteCallback;

    /**
     * Quote refresh task posted on handler by onStop and removed by handleEvent. It is removed
     * before each post so at most one run is queued.
     */
    public final QuoteUpdater quoteUpdater = new QuoteUpdater(this, 1);

    /**
     * Set as the ChartGroup's linkListener each time reloadCharts builds the group.
     */
    public final QuoteCallback2 chartCallback = new QuoteCallback2(this, 14);

    /**
     * Reused by updateFloatPosition for the box's global rectangle, so no Rect is allocated per
     * touch.
     */
    public final android.graphics.Rect scratchRect = new Rect();

    /**
     * Passed to every ChartPanel that reloadCharts creates.
     */
    public final QuoteCallback2 itemCallback = new QuoteCallback2(this, 15);

    // ── 構造 ──

    public ChartFunction(BasePage ctx, ViewGroup parent) {
        super(ctx, parent);
        if (isFlagSet()) {
            chartMode = 1;
        }
        // The view must exist before reloadCharts, which touches floatDisplayer, touchLayout,
        // shortButton and completeChartFrame.
        this.view = createView();
        reloadCharts();
    }

    public ChartFunction(BasePage ctx, ViewGroup parent, Object payload) {
        super(ctx, parent, payload);
        if (isFlagSet()) {
            chartMode = 1;
        }
        this.view = createView();
        reloadCharts();
    }

    /**
     * Makes the six drawing-tool buttons act as a radio group by clearing the checked state of
     * every button except the given one. A view that is none of them clears all six.
     */
    public static void uncheckOthers(ChartFunction se, View view) {
        if (view != se.periodButton1) {
            se.periodButton1.setCheckedState(false, false);
        }
        if (view != se.periodButton2) {
            se.periodButton2.setCheckedState(false, false);
        }
        if (view != se.periodButton3) {
            se.periodButton3.setCheckedState(false, false);
        }
        if (view != se.periodButton4) {
            se.periodButton4.setCheckedState(false, false);
        }
        if (view != se.periodButton5) {
            se.periodButton5.setCheckedState(false, false);
        }
        if (view != se.periodButton6) {
            se.periodButton6.setCheckedState(false, false);
        }
    }

    /** setDrawingForAll under the names the tool buttons, the toolbar and the long press call. */
    public static void setOverlayEnabled(ChartFunction se, boolean enable, int mode) {
        setDrawingForAll(se, enable, mode);
    }

    /**
     * Same as setDrawingForAll, under the name the history steps use.
     */
    public static void updateHistoryState(ChartFunction se, boolean enable, int mode) {
        setDrawingForAll(se, enable, mode);
    }

    public static void applyDrawingMode(ChartFunction se, boolean enable, int mode) {
        setDrawingForAll(se, enable, mode);
    }

    /** isDrawingMode under the names the toolbar and the long press ask it by. */
    public static boolean hasDrawingMode(ChartFunction se) {
        return isDrawingMode(se);
    }

    /**
     * Same as isDrawingMode, under the name the rotate buttons ask it by.
     */
    public static boolean canRotateHistory(ChartFunction se) {
        return isDrawingMode(se);
    }

    /** setDrawingClassForAll under the names the tool buttons and the toolbar call (null: no tool). */
    public static void applyOverlay(ChartFunction se, Class cls) {
        setDrawingClassForAll(se, cls);
    }

    /**
     * Same as setDrawingClassForAll, under the name the active-tool step uses.
     */
    public static void setActiveTool(ChartFunction se, Class cls) {
        setDrawingClassForAll(se, cls);
    }

    /** uncheckOthers under the name the tool buttons' state listener calls. */
    public static void selectOption(ChartFunction se, View view) {
        uncheckOthers(se, view);
    }

    /** Compact (wealth-management) mode: the chart menu offers only its first entries. */
    public final boolean isCompactMode() {
        return isFlagSet();
    }

    /**
     * Applies the enable flag and the mode to the drawing layer of each panel chart, so all panels
     * stay in one drawing state; isDrawingMode relies on this and reads only the first panel.
     */
    public static void setDrawingForAll(ChartFunction se, boolean enable, int mode) {
        ArrayList panels = se.chartPanels;
        int i = 0;
        int n = panels.size();
        while (i < n) {
            ChartPanel p = (ChartPanel) panels.get(i);
            i++;
            KGIChart panelChart = p.chart;
            panelChart.getLayerDrawing().setEnableDrawing(enable);
            panelChart.getLayerDrawing().setMode(mode);
        }
    }

    /**
     * Reads only the first panel, so chartPanels must not be empty. The result is true only when
     * that panel's drawing layer is enabled and its mode equals 2; any other mode, or a disabled
     * layer, gives false.
     */
    public static boolean isDrawingMode(ChartFunction se) {
        ChartPanel panel = (ChartPanel) se.chartPanels.get(0);
        KGIChart panelChart = panel.chart;
        if (panelChart.getLayerDrawing().enabled) {
            int thisMode = panelChart.getLayerDrawing().getMode();
            if (thisMode == 2) {
                return true;
            }
        }
        return false;
    }

    public static void setDrawingClassForAll(ChartFunction se, Class cls) {
        ArrayList panels = se.chartPanels;
        int i = 0;
        int n = panels.size();
        while (i < n) {
            ChartPanel p = (ChartPanel) panels.get(i);
            i++;
            p.chart.getLayerDrawing().setDrawingClass(cls);
        }
    }

    /** QuoteUpdater 0's name for updateFloatPosition: after a busy change the floating quote is placed again. */
    public final void setLoading(boolean certain) {
        updateFloatPosition(certain);
    }

    /** DelayedAction 18/19's name for updateFloatPosition: run once the chart has taken a new layer. */
    public final void reload(boolean certain) {
        updateFloatPosition(certain);
    }

    /**
     * Moves the floating box, and only while it is visible. With certain set, it pins the box to
     * the top-left of the first chart's inner axis area, or to 0,0 when there is no area. Without
     * certain, it moves the box sideways only when the bar under the touch falls inside the box's
     * horizontal span.
     */
    public final void updateFloatPosition(boolean certain) {
        if (floatDisplayer.getVisibility() == 0) {
            KGIChart firstGroup = ((ChartPanel) chartPanels.get(0)).chart;

            Rect area = firstGroup.getLayerAxis().getInnerArea();
            DataEntry itemHere = null;
            if (certain) {
                if (area != null) {
                    View view = floatDisplayer;
                    int x = area.left;
                    int y = area.top;
                    FrameLayout.LayoutParams passer = (FrameLayout.LayoutParams) view.getLayoutParams();
                    passer.leftMargin = x;
                    passer.topMargin = y;
                    view.setLayoutParams(passer);
                } else {
                    View view2 = floatDisplayer;
                    FrameLayout.LayoutParams passer2 = (FrameLayout.LayoutParams) view2.getLayoutParams();
                    passer2.leftMargin = 0;
                    passer2.topMargin = 0;
                    view2.setLayoutParams(passer2);
                }
            } else {
                // A negative touch position means no bar is touched; the box is then left where it
                // is.
                int m = firstGroup.getTouchPos();
                if (m >= 0) {
                    List items = firstGroup.chartItemList;
                    if (items != null) {
                        itemHere = (DataEntry) items.get(m);
                    }
                }

                // The box's on-screen extent, used below to test whether the touched bar lies
                // under it.
                Rect helpRect = scratchRect;
                floatDisplayer.getGlobalVisibleRect(helpRect);

                if (itemHere != null) {
                    float x1 = itemHere.xPos;
                    float x2 = itemHere.yPos;
                    // Takes the midpoint of the entry's xPos and yPos; for example, 100 and 111
                    // give 105 after truncation.
                    int xPos = (int) ((x1 + x2) / 2.0F);
                    if (xPos >= helpRect.left && xPos <= helpRect.right) {
                        // The box jumps to the opposite side of the touch. With area 40..640 the
                        // centre is 340, so a touch at 200 sends the box to the right edge (parent
                        // width 720 minus box width 200 gives 520), and a touch at 400 sends it to
                        // area.left, 40.
                        if (area != null && xPos < (area.left + area.right) / 2) {
                            floatDisplayer.setLeftLocation(((View) floatDisplayer.getParent()).getWidth() - floatDisplayer.getWidth());
                        } else if (area != null) {
                            floatDisplayer.setLeftLocation(area.left);
                        } else {
                            floatDisplayer.setLeftLocation(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears every panel so the old stock's or old period's series is not shown while a new
     * request is pending. showStock and the period change (updateSettings) call it.
     */
    public final void resetChartPanels() {
        int i = 0;
        while (i < chartPanels.size()) {
            ChartPanel panel = (ChartPanel) chartPanels.get(i);
            panel.chartData = null;
            panel.previousKey = "X";
            panel.chart.clearChart();
            if (panel.indexHelper != null) {
                panel.indexHelper.clear();
            }
            i++;
        }
    }

    /**
     * Puts the captions back into both readouts: the table row and the floating box. The crosshair
     * callback writes values into these same views, so this is how they revert. The volume column
     * is left blank, and the price column gets eight spaces.
     */
    public final void setDefaultInfoText() {
        priceTitleLabel.setText("        ");
        openTitleLabel.setText(2131692641);
        highTitleLabel.setText(2131692593);
        lowTitleLabel.setText(2131692621);
        closeTitleLabel.setText(2131692592);
        volumeTitleLabel.setText("");
        amountTitleLabel.setText(2131692656);
        floatPriceLabel.setText("        ");
        floatOpenLabel.setText(2131692641);
        floatHighLabel.setText(2131692593);
        floatLowLabel.setText(2131692621);
        floatCloseLabel.setText(2131692592);
        floatVolumeLabel.setText(" ");
        floatAmountLabel.setText(2131692656);
    }

    /**
     * The period menu's steps (ItemClickDispatcher 10) after chartMode changes: the panels drop the
     * old period's data (updateSettings), the info line goes back to its titles
     * (updateIndicators), and the stock's data is requested for the new period (reloadChart).
     */
    public final void updateSettings() {
        resetChartPanels();
    }

    public final void updateIndicators() {
        setDefaultInfoText();
    }

    public final void reloadChart() {
        requestStockData();
    }

    /**
     * Rebuilds the panels from preferences. It first detaches the old panels' containers from
     * their holders, then drops the panel list and the pending loads.
     */
    public final void reloadCharts() {
        for (int i = 0; i < chartPanels.size(); i++) {
            ChartPanel panel = (ChartPanel) chartPanels.get(i);
            LinearLayout lay = panel.container;
            panel.holder.removeView(lay);
        }
        chartPanels.clear();
        pendingLoads.clear();
        BasePage ctx = host;
        SharedPreferences prefs = ctx.activity.getSharedPreferences(
                AppUtils.prefsName(), 0);
        // A missing, zero or negative ChartNum falls back to ChartConfig.DEFAULT_CHART_COUNT, so
        // at least one panel is built whenever that default is positive.
        int chartCount = prefs.getInt("ChartNum", ChartConfig.DEFAULT_CHART_COUNT);
        if (chartCount <= 0) {
            chartCount = ChartConfig.DEFAULT_CHART_COUNT;
        }
        ArrayList charts = new ArrayList();
        for (int k = 0; k < chartCount; k++) {
            // Panels are numbered from 1, and the first gets 2 as its last argument while the
            // others get 1; for ChartNum 3 the configs are (1, 2), (2, 1), (3, 1).
            ChartPanelConfig cell = new ChartPanelConfig(ctx.activity, k + 1, k == 0 ? 2 : 1);

            ChartPanel panel = new ChartPanel(this, cell, itemCallback);
            chartPanels.add(panel);
            charts.add(panel.chart);

            panel.chart.getLayerDrawing().setOnDrawingListener(this.emptyListener);
        }

        chartGroup = new ChartGroup(ctx.activity, charts);
        chartGroup.linkListener = chartCallback;

        // The previous popup is detached before a new one replaces it, so only the newest is
        // attached; helper tracks the same popup.
        if (this.controlPopup != null) {
            this.controlPopup.detach();
        }
        ChartControlPopup popup0 = new ChartControlPopup(ctx.activity, charts, (KGIChart) charts.get(0));
        this.controlPopup = popup0;
        this.helper = popup0;
        popup0.state = 0;
        ChartMenuClickListener ne1 = new ChartMenuClickListener(this, 8);
        popup0.settingsButton.setVisibility(0);
        popup0.settingsButton.setOnClickListener(ne1);
        // The popup's panel view and toggle button (listener 9) are shown only when
        // AppConfig.showAds is set; the settings button (listener 8) is always wired.
        if (AppConfig.showAds) {
            this.controlPopup.panelView.setVisibility(0);
            ChartControlPopup popup1 = this.controlPopup;
            ChartMenuClickListener ne2 = new ChartMenuClickListener(this, 9);
            popup1.toggleButton.setVisibility(0);
            popup1.toggleButton.setOnClickListener(ne2);
        }

        // Pinch zoom is driven from touchLayout and targets the first panel's chart; both the
        // intercept and touch listeners share one helper.
        PinchZoomHelper zoom = new PinchZoomHelper(ctx.activity, touchLayout, (KGIChart) charts.get(0));
        if (touchLayout != null) {
            touchLayout.setOnInterceptTouchListener(new ZoomTouchListener(zoom, 0));
            touchLayout.setOnTouchListener(new ZoomTouchListener(zoom, 1));
        }
        // Keeps the first two children, floatImage and the readout added in createView, and drops
        // the per-panel rows of the previous build.
        while (floatDisplayer.getChildCount() > 2) {
            floatDisplayer.removeViewAt(2);
        }
        // Adds one vertical row group per panel, tagged with that panel; applyInfoLayout finds a
        // panel's group by this tag, searching from index 2. For 3 panels the box ends with 5
        // children.
        for (int n = 0; n < chartPanels.size(); n++) {
            ChartPanel panel = (ChartPanel) chartPanels.get(n);
            LinearLayout layout = new LinearLayout(ctx.activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setTag(panel);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = AppUtils.dpToPx(ctx.activity, 5);
            floatDisplayer.addView(layout, params);
        }
        // The FloatDisplay preference (default off) is applied with a forced update, so the box
        // and the info table are set even when the visibility already matches.
        boolean showFloat = prefs.getBoolean("FloatDisplay", false);
        floatShown = showFloat;
        setFloatDisplay(showFloat, true);
        int sz5 = showFloat ? View.VISIBLE : View.GONE;
        shortButton.setVisibility(sz5);
        // The bottom chart frame is shown unless ShowCompleteChart is stored as false.
        boolean showComplete = prefs.getBoolean("ShowCompleteChart", true);
        int sz = (showComplete ? View.VISIBLE : View.GONE);
        completeChartFrame.setVisibility(sz);
        KGIChartShowIndicator ind = chartIndicator;
        KGIChart firstChart = (KGIChart) charts.get(0);
        KGIChart bottomChart = chart;

        // The indicator follows the first panel chart and the bottom chart; stateListener is
        // replaced on every rebuild, as is the group itself.
        ind.chart = firstChart;
        ind.itemChart = bottomChart;

        chartGroup.stateListener = new QuoteCallback2(this, 16);
    }

    /** The search history a pick is saved to: the wealth-management one in that mode. */
    public final boolean searchCategory() {
        return isFlagSet();
    }

    /** showStock under the name the quote-list callback calls. */
    public final void loadStock(OrderKey info) {
        showStock(info);
    }

    /** showStock under the name the stock picker calls. */
    public final void selectStock(OrderKey info) {
        showStock(info);
    }

    /** showStock under the name the function screen's stock picker (ActionClickListener11) calls. */
    public final void updateStock(OrderKey info) {
        showStock(info);
    }

    /** showStock under the name the quote-list reply (GridAdapter) calls after navigating. */
    public final void setStock(OrderKey info) {
        showStock(info);
    }

    /** Puts the readout back to its captions (setDefaultInfoText) when no bar is under the crosshair. */
    public final void clearQuote() {
        setDefaultInfoText();
    }

    /**
     * Used on TASettingChanged: it resets the captions, rebuilds the panels, and refills them from
     * sectionHeader if one was kept.
     */
    public final void rebuildCharts() {
        setDefaultInfoText();
        reloadCharts();
        if (sectionHeader != null) {
            for (int i = 0; i < chartPanels.size(); i++) {
                ChartPanel panel = (ChartPanel) chartPanels.get(i);
                panel.setData(chartMode, sectionHeader);
            }
        }
    }

    /**
     * Switches the charted stock. When the owner is a BasePage, the quote list is saved first
     * through openScreen with SaveStock, even for a null key. A null key stops after that step.
     */
    public final void showStock(OrderKey info) {
        if (owner instanceof BasePage) {
            openScreen(this, ActionCode.SaveStock, quoteList, true);
        }
        if (info != null) {
            symbolEdit.setText(info.toDisplayText());
            TextView p1;
            p1 = nameLabel;
            TextJoiner.appendAndShow(new StringBuilder().append(info.code).append(" "), info.name, p1);
            // Special markets hide highLabel and lowLabel; the others show them again.
            if (AppUtils.isSpecialMarket(info.market)) {
                highLabel.setVisibility(8);
                lowLabel.setVisibility(8);
            } else {
                highLabel.setVisibility(0);
                lowLabel.setVisibility(0);
            }
            // With pending set and the same stock, only the header text is refreshed; no state is
            // cleared and no request is sent.
            if (pending && info.equals(stockInfo)) {
                return;
            }
            // Everything tied to the old stock is dropped before the requests: quotes, labels,
            // captions, panels, the bottom chart, the indicator count and text with its pending
            // hide, the popup and pending loads.
            stockInfo = info;
            quote = quoteDetail = null;
            timeLabel.setText("00:00");
            dateLabel.setText("");
            highLabel.setText("");
            lowLabel.setText("");
            setDefaultInfoText();
            resetChartPanels();
            chart.clearChart();
            KGIChartShowIndicator indicator = chartIndicator;
            indicator.lastCount = 0;
            indicator.showText = false;
            indicator.removeCallbacks(indicator.hideRunnable);
            indicator.invalidate();
            controlPopup.hide();
            pendingLoads.clear();

            // Three requests follow: the stock record on binaryCodec (callback 9), the code pair
            // on errorParser (callback 10), and the chart data through requestStockData.
            byte[] infoRec = BinaryRecordCodec.encodeOne(info);
            QuoteCallback2 quoteCallback = new QuoteCallback2(this, 9);
            binaryCodec.request(infoRec, quoteCallback);

            OrderKey[] arr = new OrderKey[1];
            arr[0] = info;
            byte[] codecRec = ConfirmScreen.encodeCodePairs(arr);
            QuoteCallback2 quoteCallback2 = new QuoteCallback2(this, 10);
            errorParser.request(codecRec, quoteCallback2);

            requestStockData();
        }
    }

    /** applyInfoLayout under the name a reloaded chart panel calls while the floating box shows. */
    public final void updateSettingsPanel(ChartPanel panel, boolean fieldFlag) {
        applyInfoLayout(panel, fieldFlag);
    }

    /**
     * Moves one panel's readout cells between the panel's info row (first child of infoLayout) and
     * that panel's group in the floating box. It does nothing when the panel has no group in the
     * box or no info row.
     */
    public final void applyInfoLayout(ChartPanel panel, boolean fieldFlag) {
        ViewGroup floatGroup = null;
        int z = 2;
        int ct = floatDisplayer.getChildCount();
        // Starts at 2 to skip floatImage and the readout view that createView placed first.
        while (z < ct) {
            View ch = floatDisplayer.getChildAt(z);
            if (ch.getTag() == panel) {
                floatGroup = (LinearLayout) ch;
                break;
            }
            z++;
        }

        if (floatGroup != null) {
            LinearLayout grid = (LinearLayout) panel.infoLayout.getChildAt(0);
            if (grid != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.leftMargin = AppUtils.dpToPx(host.activity, 5);
                // true moves cells into the box, two per row after a first single cell; false
                // moves them back into one flat row.
                if (fieldFlag) {
                    int childCount = grid.getChildCount();
                    if (childCount > 0) {
                        // Each pass takes child 0, because removing it shifts the rest down;
                        // childCount is read once before the loop for that reason.
                        floatGroup.removeAllViews();
                        for (int idx = 0; idx < childCount; idx++) {
                            View rowView = grid.getChildAt(0);
                            grid.removeView(rowView);
                            if (idx == 0) {
                                floatGroup.addView(rowView, -2, -2);
                            } else {
                                // 奇數項開新的一列，每列放兩項
                                if (idx % 2 != 0) {
                                    // Odd cells open a new row, and a row whose first cell has
                                    // empty text is hidden. Cell idx goes into row ceil(idx/2):
                                    // for 5 cells, cell 0 sits alone, cells 1 and 2 fill row 1,
                                    // and cells 3 and 4 fill row 2.
                                    LinearLayout row = new LinearLayout(
                                            host.activity);
                                    row.setOrientation(0);
                                    floatGroup.addView(row,
                                            -2, -2);
                                    String text = ((TextView) rowView).getText().toString();
                                    if (text.equals("")) {
                                        row.setVisibility(View.GONE);
                                    }
                                }
                                double rowIndex = idx;
                                Double.isNaN(rowIndex);
                                LinearLayout boxClone = (LinearLayout) floatGroup.getChildAt((int) Math.ceil(rowIndex / 2.0));
                                boxClone.addView(rowView, params);
                            }
                        }
                    }
                } else {
                    // Reverse move: the single first child returns as it is, then each later row
                    // is unwrapped and its first two children are appended in order.
                    int childCount2 = floatGroup.getChildCount();
                    if (childCount2 > 0) {
                        grid.removeAllViews();
                        for (int idx = 0; idx < childCount2; idx++) {
                            View rowView = floatGroup.getChildAt(0);
                            floatGroup.removeView(rowView);
                            if (idx == 0) {
                                grid.addView(rowView, -2, -2);
                            } else {
                                ViewGroup wrapper = (LinearLayout) rowView;
                                View v1 = wrapper.getChildAt(0);
                                View v2 = wrapper.getChildAt(1);
                                wrapper.removeAllViews();
                                grid.addView(v1, params);
                                grid.addView(v2, params);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Requests the chart series for stockInfo under chartMode. With no stock it sends nothing and
     * leaves sectionHeader as it is.
     */
    public final void requestStockData() {
        if (stockInfo == null) {
            return;
        }
        // sectionHeader is dropped and the three series channels are cancelled, so a reply to an
        // earlier stock or period cannot land after this request.
        sectionHeader = null;
        PacketCodec n2 = orderParser;
        n2.cancel();
        RecordCodec p2 = recordCodec;
        p2.cancel();
        BinaryRecordCodec p_ = binaryCodec2;
        p_.cancel();
        // 依圖表模式決定查詢方式、週期種類與分鐘數
        int first = 1;
        int second = 0;
        int third = 11;
        // first picks the request path, third is a type byte and second a count. Modes 0, 1, 2 and
        // 9 give third 11, 12, 13 and 21 with second 0. Modes 3 to 8 give first 0 and third 3,
        // with second 1, 5, 10, 15, 30 and 60. Any other mode gives first 1, third 11 and second
        // 0.
        if (chartMode != 0) {
            if (chartMode == 1) {
                first = 1;
                third = 12;
            } else if (chartMode == 2) {
                first = 1;
                third = 13;
            } else if (chartMode == 9) {
                first = 1;
                third = 21;
            } else if (chartMode == 3) {
                first = 0;
                third = 3;
                second = 1;
            } else if (chartMode == 4) {
                first = 0;
                third = 3;
                second = 5;
            } else if (chartMode == 5) {
                first = 0;
                third = 3;
                second = 10;
            } else if (chartMode == 6) {
                first = 0;
                third = 3;
                second = 15;
            } else if (chartMode == 7) {
                first = 0;
                third = 3;
                second = 0x1e;
            } else if (chartMode == 8) {
                first = 0;
                third = 3;
                second = 0x3c;
            } else {
                first = 1;
            }
        }
        // Non-zero first sends a slot record on recordCodec (callback 11); zero sends a header
        // plus one stock record on binaryCodec2 (callback 12).
        if (first != 0) {
            RecordCodec recCodec = p2;
            byte[] fields = RecordCodec.encodeSlot(stockInfo);
            QuoteCallback2 recCallback = new QuoteCallback2(this, 11);
            recCodec.request(fields, recCallback);
        } else {
            OrderKey[] arr = new OrderKey[1];
            arr[0] = stockInfo;
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                AppUtils.writeBytes(stream, ProtocolHeader.create(1));
                OrderKey item = arr[0];
                // A 22-byte record: the market byte at offset 0, the code's bytes from offset 1,
                // and zeros for the rest.
                byte[] record = new byte[22];
                record[0] = item.market;
                byte[] codeBytes = item.code.getBytes();
                System.arraycopy(codeBytes, 0, record, 1, codeBytes.length);
                AppUtils.writeBytes(stream, record);
            } catch (Exception e) {
            } finally {
                try {
                    stream.close();
                } catch (Exception e) {
                }
            }
            binaryCodec2.request(stream.toByteArray(), new QuoteCallback2(this, 12));
        }
        // This request is sent for every mode: market, code, third as a byte, second as a short
        // and a fixed 400, packed and sent on orderParser with callback 13. For mode 5 that is
        // third 3 and second 10.
        OrderKey c0 = stockInfo;
        SettingsRow row = new SettingsRow(c0.market, c0.code, (byte) third, (short) second, 400);
        byte[] recData = PacketCodec.packFullRecord(row);
        QuoteCallback2 orderCallback = new QuoteCallback2(this, 13);
        n2.request(recData, orderCallback);
    }

    /** cancelRequests under the name the hosting stock screen stops the chart by. */
    public final void stopUpdates() {
        cancelRequests();
    }

    /** reloadCharts under the name the hosting stock screen calls on TASettingChanged. */
    public final void reloadSettings() {
        reloadCharts();
    }

    /**
     * Cancels all five channels; refresh, clearData and stopUpdates go through here.
     */
    public final void cancelRequests() {
        errorParser.cancel();
        binaryCodec.cancel();
        orderParser.cancel();
        recordCodec.cancel();
        binaryCodec2.cancel();
    }

    /**
     * Runs when forceUpdate is set or when show differs from the box's current state. For example,
     * a visible box with show true is skipped, and a gone box with show true is updated.
     */
    public final void setFloatDisplay(boolean show, boolean forceUpdate) {
        if (forceUpdate || (floatDisplayer.getVisibility() != View.VISIBLE || !show)
                && (floatDisplayer.getVisibility() == View.VISIBLE || show)) {
            int visTarget = View.GONE;
            floatDisplayer.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
              updateFloatPosition(true);
            }

            // The info table is shown exactly when the box is hidden, and each panel's cells move
            // to whichever of the two is shown.
            infoTable.setVisibility(!show ? View.VISIBLE : visTarget);
            ArrayList panels = chartPanels;
            int n = panels.size();
            for (int i = 0; i < n; i++) {
              ChartPanel panel = (ChartPanel) panels.get(i);
              applyInfoLayout(panel, show);
            }
        }
    }

    /**
     * Inflates the screen, binds every view and its alias fields, and wires the listeners.
     * floatImage is added to the box before the readout, so those two are always children 0 and 1
     * of the box; reloadCharts and applyInfoLayout count on this.
     */
    @Override
    public final View createView() {
        LayoutInflater inflater = LayoutInflater.from(host.activity);
        View root = inflater.inflate(2131493274, container, false);

        headerLayout = (LinearLayout) root.findViewById(R.id.chart_header);
        headerBar = headerLayout;
        favoriteButton = (MyImageButton) root.findViewById(R.id.favorite_button);
        searchButton = (ImageButton) root.findViewById(R.id.search_button);
        symbolEdit = (EditText) root.findViewById(R.id.header_symbol_edit);
        pagination = (Pagination2) root.findViewById(R.id.chart_pagination);
        pagerButton = pagination;
        actionButton = pagination;
        reloadButton = actionButton;
        submitButton = actionButton;
        nameLabel = (TextView) root.findViewById(R.id.chart_name_label);
        timeLabel = (TextView) root.findViewById(R.id.chart_time_label);
        dateLabel = (TextView) root.findViewById(R.id.chart_date_label);
        highLabel = (TextView) root.findViewById(R.id.chart_high_label);
        lowLabel = (TextView) root.findViewById(R.id.chart_low_label);
        timeText = timeLabel;
        changeView = dateLabel;
        volumeView = highLabel;
        avgView = lowLabel;
        infoTable = (TableLayout) root.findViewById(R.id.chart_info_table);
        priceTitleLabel = (TextView) root.findViewById(R.id.chart_price_title);
        openTitleLabel = (TextView) root.findViewById(R.id.chart_open_title);
        highTitleLabel = (TextView) root.findViewById(R.id.chart_high_title);
        lowTitleLabel = (TextView) root.findViewById(R.id.chart_low_title);
        closeTitleLabel = (TextView) root.findViewById(R.id.chart_close_title);
        volumeTitleLabel = (TextView) root.findViewById(R.id.chart_volume_title);
        amountTitleLabel = (TextView) root.findViewById(R.id.chart_amount_title);
        buyButton = (Button) root.findViewById(R.id.chart_buy_button);
        sellButton = (Button) root.findViewById(R.id.chart_sell_button);
        shortButton = (Button) root.findViewById(R.id.chart_short_button);
        touchLayout = (MyLinearLayout) root.findViewById(R.id.chart_touch_layout);
        completeChartFrame = (FrameLayout) root.findViewById(R.id.chart_complete_frame);
        chartContainer = completeChartFrame;
        chart = (KGIChart) root.findViewById(R.id.chart);
        chartIndicator = (KGIChartShowIndicator) root.findViewById(R.id.chart_indicator);
        firstLabel = buyButton;
        secondLabel = sellButton;
        thirdLabel = shortButton;
        chartView = chart;
        showIndicator = chartIndicator;
        floatDisplayer = (FloatDisplayer) root.findViewById(R.id.chart_float_displayer);
        settingsPanel = floatDisplayer;

        // The floating readout comes from its own layout but reuses the table row's ids, so the
        // Alt fields mirror the table fields one for one.
        View floatView = inflater.inflate(2131493272, floatDisplayer, false);
        floatPriceLabel = (TextView) floatView.findViewById(R.id.chart_price_title);
        floatOpenLabel = (TextView) floatView.findViewById(R.id.chart_open_title);
        floatHighLabel = (TextView) floatView.findViewById(R.id.chart_high_title);
        floatLowLabel = (TextView) floatView.findViewById(R.id.chart_low_title);
        floatCloseLabel = (TextView) floatView.findViewById(R.id.chart_close_title);
        floatVolumeLabel = (TextView) floatView.findViewById(R.id.chart_volume_title);
        floatAmountLabel = (TextView) floatView.findViewById(R.id.chart_amount_title);
        dateText = priceTitleLabel;
        openText = openTitleLabel;
        highText = highTitleLabel;
        lowText = lowTitleLabel;
        closeText = closeTitleLabel;
        changeText = volumeTitleLabel;
        volumeText = amountTitleLabel;
        dateTextAlt = floatPriceLabel;
        openTextAlt = floatOpenLabel;
        highTextAlt = floatHighLabel;
        lowTextAlt = floatLowLabel;
        closeTextAlt = floatCloseLabel;
        changeTextAlt = floatVolumeLabel;
        volumeTextAlt = floatAmountLabel;
        firstInput = volumeTitleLabel;
        secondInput = amountTitleLabel;
        floatImage = new ImageView(host.activity);
        floatImage.setImageResource(2131230999);
        floatImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        floatImage.setVisibility(View.GONE);
        floatDisplayer.addView(floatImage, -1,
                AppUtils.dpToPx(host.activity, 20));
        floatDisplayer.addView(floatView);
        floatImage.setOnClickListener(new ChartMenuClickListener(this, 10));

        if (isFlagSet()) {
            timeLabel.setVisibility(View.GONE);
        }

        favoriteButton.setOnStateChangedListener(new QuoteCallback2(this, 17));
        if (isFlagSet()) {
            favoriteButton.setVisibility(View.GONE);
        }

        symbolEdit.setOnClickListener(new ChartMenuClickListener(this, 11));
        searchButton.setOnClickListener(new ChartMenuClickListener(this, 12));
        pagination.setEnabled(false);
        pagination.setOnActionListener(new QuoteCallback2(this, 18));

        // All three period buttons get the label for the current chartMode and share listener 0;
        // chartMode must be a valid index into periodNames.
        buyButton.setText(ChartConfig.periodNames[chartMode]);
        sellButton.setText(ChartConfig.periodNames[chartMode]);
        shortButton.setText(ChartConfig.periodNames[chartMode]);
        ChartMenuClickListener ne = new ChartMenuClickListener(this, 0);
        buyButton.setOnClickListener(ne);
        sellButton.setOnClickListener(ne);
        shortButton.setOnClickListener(ne);

        volumeTitleLabel.setOnClickListener(new ChartMenuClickListener(this, 1));
        amountTitleLabel.setOnClickListener(new ChartMenuClickListener(this, 2));

        // The bottom chart takes no gestures, draws no items, and uses an added PaddedScale
        // without reserving Y-axis space.
        chart.setEnableOperation(false);
        chart.getLayerAxis().setDrawItem(false);
        AxisChartView axis = chart.getLayerAxis();
        PaddedScale scale = new PaddedScale();
        axis.scales.add(scale);
        chart.getLayerAxis().setReserveYSpaceForNoAxis(false);

        buttonBar = (LinearLayout) root.findViewById(R.id.chart_button_bar);
        panel = buttonBar;
        moveLeftButton = (ImageButton) root.findViewById(R.id.chart_move_left_button);
        moveRightButton = (ImageButton) root.findViewById(R.id.chart_move_right_button);
        zoomInButton = (ImageButton) root.findViewById(R.id.chart_zoom_in_button);
        zoomOutButton = (ImageButton) root.findViewById(R.id.chart_zoom_out_button);
        resetButton = (ImageButton) root.findViewById(R.id.chart_reset_button);
        periodButton1 = (MyImageButton) root.findViewById(R.id.chart_period_button_1);
        periodButton2 = (MyImageButton) root.findViewById(R.id.chart_period_button_2);
        periodButton3 = (MyImageButton) root.findViewById(R.id.chart_period_button_3);
        periodButton4 = (MyImageButton) root.findViewById(R.id.chart_period_button_4);
        periodButton5 = (MyImageButton) root.findViewById(R.id.chart_period_button_5);
        periodButton6 = (MyImageButton) root.findViewById(R.id.chart_period_button_6);
        sessionOption = periodButton1;
        stateOption = periodButton2;
        rendererOption = periodButton3;
        eventOption = periodButton4;
        controllerOption = periodButton5;
        dataOption = periodButton6;

        moveLeftButton.setOnClickListener(new ChartMenuClickListener(this, 3));
        moveRightButton.setOnClickListener(new ChartMenuClickListener(this, 4));
        zoomInButton.setOnClickListener(new ChartMenuClickListener(this, 5));
        // A long press on zoom-in goes to a FunctionLongClickListener in mode 10, separate from
        // its click listener 5.
        zoomInButton.setOnLongClickListener(new FunctionLongClickListener(10, this));
        zoomOutButton.setOnClickListener(new ChartMenuClickListener(this, 6));
        resetButton.setOnClickListener(new ChartMenuClickListener(this, 7));
        // Tool buttons report state changes to QuoteCallback2 modes 0 to 5, in button order.
        periodButton1.setOnStateChangedListener(new QuoteCallback2(this, 0));
        periodButton2.setOnStateChangedListener(new QuoteCallback2(this, 1));
        periodButton3.setOnStateChangedListener(new QuoteCallback2(this, 2));
        periodButton4.setOnStateChangedListener(new QuoteCallback2(this, 3));
        periodButton5.setOnStateChangedListener(new QuoteCallback2(this, 4));
        periodButton6.setOnStateChangedListener(new QuoteCallback2(this, 5));
        return root;
    }

    /**
     * controlPopup is set by reloadCharts in the constructor, so it is not null here; popupMenu
     * may be.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        controlPopup.hide();
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
    }

    /**
     * Cancels every request and detaches the popup; reloadCharts attaches a new popup on the next
     * rebuild.
     */
    @Override
    public final void refresh() {
        cancelRequests();
        controlPopup.detach();
    }

    @Override
    public final void onPause() {
        controlPopup.hide();
    }

    /**
     * The pager stays disabled until the quote-list callback (mode 7) enables it again after the
     * list update.
     */
    @Override
    public final void onLoad() {
        if (quoteList != null) {
            pagination.setEnabled(false);
            quoteList.update(new QuoteCallback2(this, 7));
        }
    }

    /**
     * Takes a copy of the global list unless ignoreEvents is set, so paging here does not move the
     * shared list, then reposts the quote refresh.
     */
    @Override
    public final void onStop() {
        AppState st = AppState.getInstance();
        PagedList orig = st.primaryHelper;
        if (orig != null && !ignoreEvents) {
            quoteList = orig.clone();
            Handler a1 = handler;
            QuoteUpdater w0 = quoteUpdater;
            a1.removeCallbacks(w0);
            a1.post(w0);
        }
    }

    @Override
    public final void clearData() {
        cancelRequests();
    }

    @Override
    public final boolean handleEvent(BaseScreen source, ActionCode type, Object o) {
        if (type == ActionCode.Open5000 ||
                type == ActionCode.Open5000_Weak ||
                type == ActionCode.Open5600 ||
                type == ActionCode.Open5600_Weak ||
                type == ActionCode.OnStock) {
            AppState st = AppState.getInstance();
            PagedList orig = st.primaryHelper;
            if (orig != null) {
                // With ignoreEvents set, only Open5000 and Open5600 still replace the list; the
                // weak variants and OnStock are consumed unchanged.
                if (ignoreEvents && type != ActionCode.Open5000 && type != ActionCode.Open5600) {
                    return true;
                }
                // A source in the same group shares the global list instance; any other source
                // gets a copy.
                boolean same = host.isSameGroup(this, source);
                if (!same) {
                    quoteList = orig.clone();
                } else {
                    quoteList = orig;
                }
            }
            // All five open events remove a queued quote refresh and return true, even when there
            // is no global list.
            Handler a1 = handler;
            QuoteUpdater w0 = quoteUpdater;
            a1.removeCallbacks(w0);
            return true;
        }
        // A settings change rebuilds the panels and drops the queued refresh, but returns false.
        if (type == ActionCode.TASettingChanged) {
            rebuildCharts();
            Handler a1 = handler;
            QuoteUpdater w0 = quoteUpdater;
            a1.removeCallbacks(w0);
        }
        return false;
    }

    @Override
    public final void setBusy(boolean busy) {
        // The header is hidden while busy only when the owner is a BasePage. The name label
        // and buy button show only while busy.
        if (owner instanceof BasePage) {
            int sz = busy ? View.GONE : View.VISIBLE;
            headerLayout.setVisibility(sz);
        }
        nameLabel.setVisibility(busy ? View.VISIBLE : View.GONE);
        buyButton.setVisibility(busy ? View.VISIBLE : View.GONE);
        if (busy) {
            // Busy forces the box on without a forced update; leaving busy hides it only when the
            // FloatDisplay preference was off, and shortButton follows that preference.
            setFloatDisplay(true, false);
            shortButton.setVisibility(View.GONE);
        } else {
            if (!floatShown) {
                setFloatDisplay(false, false);
                shortButton.setVisibility(View.GONE);
            } else {
                shortButton.setVisibility(View.VISIBLE);
            }
        }
        // Queued on the box's view, so the box is placed again only after the visibility changes
        // above have been posted.
        floatDisplayer.post(new QuoteUpdater(this, 0));
    }
}
