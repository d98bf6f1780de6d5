/*
 * Routes taps from the chart screen to ChartFunction, with the int given at construction picking
 * what a tap does. Action 0 opens a menu that is built on first use. Actions 1 and 2 echo an input
 * field's text. Actions 3 to 7 drive the drawing tools and their shared history list. Actions 8
 * and 9 dismiss the helper, then open settings or show the panel; 10 hides the float display and
 * 11 opens a stock picker. Any other value opens a function screen, and all state lives on the
 * shared ChartFunction owner, so listeners built for different buttons act on the same popup,
 * panel, history and chart panels.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListPopupWindow;

import com.teltanor.component.chart.KGIChart;

import app.chart.util.AppUtils;
import app.chart.util.ChartConfig;
import app.chart.util.ScreenAdapter;
import app.pages.BasePage;
import app.chart.render.DrawingData;
import app.chart.render.DrawingView;
import app.screen.ActionCode;
import app.dispatch.FunctionScreenHelper;
import model.PendingUpdate;
import app.model.RequestParams;
import protocol.ProtocolHeader;
import app.autocomplete.Dialog2;
import app.autocomplete.DialogBuilder2;
import app.autocomplete.ItemClickDispatcher;

import java.util.Iterator;

public final class ChartMenuClickListener implements View.OnClickListener {
    /**
     * Fixed per button; values outside 0 to 11 fall through to the default branch.
     */
    public final int action;
    public final ChartFunction owner;

    public ChartMenuClickListener(ChartFunction chartFunction, int action) {
        this.action = action;
        this.owner = chartFunction;
    }

    @Override
    public final void onClick(View view) {
        ChartFunction chartFunction = this.owner;
        switch (this.action) {
            case 0:
                // The popup and its adapter are built on the first tap only and reused after that,
                // so the item set chosen by isCompactMode is fixed at that moment and later mode
                // changes do not rebuild it.
                if (chartFunction.popupMenu == null) {
                    BasePage screenContext = chartFunction.host;
                    chartFunction.popupMenu = new ListPopupWindow(screenContext.activity);
                    Context context = screenContext.activity;
                    Context context2 = context;
                    chartFunction.popupMenu.setBackgroundDrawable(context.getResources().getDrawable(2131230846));
                    // Item taps go to an ItemClickDispatcher of kind 10 bound to the owner, not
                    // back through this listener.
                    chartFunction.popupMenu.setOnItemClickListener(new ItemClickDispatcher(10, this.owner));
                    int[] menuIds;
                    // Compact mode lists only the first three entries (ids 0 to 2); otherwise all
                    // ten ids 0 to 9 go to a ScreenAdapter of kind 11.
                    if (chartFunction.isCompactMode()) {
                        int[] itemLayoutIds = ChartConfig.itemLayoutIds;
                        menuIds = new int[]{0, 1, 2};
                    } else {
                        int[] itemLayoutIds = ChartConfig.itemLayoutIds;
                        menuIds = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9};
                    }
                    ScreenAdapter screenAdapter = new ScreenAdapter(chartFunction, menuIds, 11);
                    chartFunction.popupMenu.setAdapter(screenAdapter);
                    chartFunction.popupMenu.setWidth(AppUtils.dpToPx(context2, 120));
                    // A modal popup takes touch and key input while open, so a tap outside it
                    // dismisses it instead of reaching the chart.
                    chartFunction.popupMenu.setModal(true);
                }
                // The anchor is reset on every tap, so the single shared popup opens beside
                // whichever view triggered it.
                chartFunction.popupMenu.setAnchorView(view);
                chartFunction.popupMenu.show();
                // The list is styled after show() because ListPopupWindow creates its list view
                // only while showing, and getListView() returns null before that.
                chartFunction.popupMenu.getListView().setDivider(new ColorDrawable(-12171706));
                chartFunction.popupMenu.getListView().setDividerHeight(1);
                chartFunction.popupMenu.getListView().setBackgroundColor(-13816531);
                return;
            case 1:
                // Actions 1 and 2 differ only in which input they read; an empty field shows
                // nothing.
                String editable = chartFunction.firstInput.getText().toString();
                if (!editable.equals("")) {
                    ProtocolHeader.makeText(chartFunction.host.activity, editable, 0).show();
                }
                return;
            case 2:
                String editable2 = chartFunction.secondInput.getText().toString();
                if (!editable2.equals("")) {
                    ProtocolHeader.makeText(chartFunction.host.activity, editable2, 0).show();
                }
                return;
            case 3: {
                // Plays the animation on the panel, hides the panel, then does the same reset as
                // action 4: no active tool and history state (false, 0).
                Animation inAnim = AnimationUtils.loadAnimation(chartFunction.host.activity, 2130771996);
                chartFunction.panel.startAnimation(inAnim);
                chartFunction.panel.setVisibility(View.GONE);
                ChartFunction.setActiveTool(chartFunction, null);
                int defaultMode = DrawingView.DEFAULT_MODE;
                ChartFunction.updateHistoryState(chartFunction, false, 0);
                return;
            }
            case 4: {
                // Clears the active tool and resets the history state without touching the panel
                // or the history list.
                ChartFunction.setActiveTool(chartFunction, null);
                int defaultMode = DrawingView.DEFAULT_MODE;
                ChartFunction.updateHistoryState(chartFunction, false, 0);
                return;
            }
            case 5:
                // Removes the last history entry from the list and from every chart panel's
                // drawing layer, redrawing each layer; an empty history does nothing.
                if (!chartFunction.history.isEmpty()) {
                    Object drawing = chartFunction.history.remove(chartFunction.history.size() - 1);
                    for (Object panel : chartFunction.chartItems) {
                        DrawingView layer = ((ChartPanel) panel).chart.getLayerDrawing();
                        layer.items.remove(drawing);
                        layer.invalidate();
                    }
                }
                return;
            case 6: {
                ChartFunction.setActiveTool(chartFunction, null);
                // With no drawings left, actions 6 and 7 fall back to the same reset as action 4.
                if (chartFunction.history.isEmpty()) {
                    int defaultMode = DrawingView.DEFAULT_MODE;
                    ChartFunction.updateHistoryState(chartFunction, false, 0);
                    return;
                }
                // canRotateHistory is evaluated before updateHistoryState(true, 2) runs, so its
                // answer does not see that call's changes.
                boolean canRotate = ChartFunction.canRotateHistory(chartFunction);
                int defaultMode = DrawingView.DEFAULT_MODE;
                ChartFunction.updateHistoryState(chartFunction, true, 2);
                // Action 6 moves the last entry to the front, e.g. [a, b, c] becomes [c, a, b]; a
                // single entry is left alone.
                if (chartFunction.history.size() > 1 && canRotate) {
                    chartFunction.history.add(0, chartFunction.history.remove(chartFunction.history.size() - 1));
                }

                // The entry ViewUtils.getFromEnd picks with 1 becomes the current drawing data of
                // every chart panel, so all panels agree on one drawing.
                DrawingData current = (DrawingData) ViewUtils.getFromEnd(chartFunction.history, 1);

                Iterator iterator = chartFunction.chartItems.iterator();
                while (iterator.hasNext()) {
                    KGIChart kgiChart = ((ChartPanel) iterator.next()).chart;
                    kgiChart.getLayerDrawing().setCurrentDrawingData(current);
                }
                return;
            }
            case 7: {
                ChartFunction.setActiveTool(chartFunction, null);
                if (chartFunction.history.isEmpty()) {
                    int defaultMode = DrawingView.DEFAULT_MODE;
                    ChartFunction.updateHistoryState(chartFunction, false, 0);
                    return;
                }
                boolean canRotate = ChartFunction.canRotateHistory(chartFunction);
                int defaultMode = DrawingView.DEFAULT_MODE;
                ChartFunction.updateHistoryState(chartFunction, true, 2);
                // Action 7 rotates the other way, e.g. [a, b, c] becomes [b, c, a] as the first
                // entry moves to the end.
                if (chartFunction.history.size() > 1 && canRotate) {
                    chartFunction.history.add(chartFunction.history.remove(0));
                }

                DrawingData current = (DrawingData) ViewUtils.getFromEnd(chartFunction.history, 1);

                Iterator iterator = chartFunction.chartItems.iterator();
                while (iterator.hasNext()) {
                    KGIChart kgiChart = ((ChartPanel) iterator.next()).chart;
                    kgiChart.getLayerDrawing().setCurrentDrawingData(current);
                }
                return;
            }
            case 8:
                // The helper is dismissed first; the PendingUpdate carries
                // ActionCode.TASettingChanged with the host and this function to the settings
                // screen opened under Open5000_Setting.
                chartFunction.helper.dismiss();
                PendingUpdate pendingUpdate = new PendingUpdate(ActionCode.TASettingChanged, chartFunction.host, chartFunction);
                chartFunction.openScreen(chartFunction, ActionCode.Open5000_Setting, pendingUpdate, true);
                return;
            case 9:
                chartFunction.helper.dismiss();
                // Undoes action 3's hiding by making the panel visible again.
                chartFunction.panel.setVisibility(View.VISIBLE);
                return;
            case 10:
                // The stored float state is cleared before the float display is hidden.
                chartFunction.floatShown = false;
                chartFunction.setFloatDisplay(false, false);
                return;
            case 11:
                // Compact mode uses DialogBuilder2 in mode 1 with StockPickListener kind 0;
                // otherwise Dialog2 is given the compact flag and StockPickListener kind 1.
                if (chartFunction.isCompactMode()) {
                    DialogBuilder2 dialogBuilder = new DialogBuilder2(chartFunction);
                    dialogBuilder.mode = 1;
                    dialogBuilder.listener = new StockPickListener(this, 0);
                    dialogBuilder.show();
                } else {
                    Dialog2 dialog = new Dialog2(chartFunction, chartFunction.isCompactMode());
                    dialog.listener = new StockPickListener(this, 1);
                    dialog.show();
                }
                return;
            default:
                // Reached for any action outside 0 to 11. It opens a function screen for a
                // QuoteHolder (kind 2) built from the host page id, with CallbackContext kind 4 as
                // its callback.
                RequestParams pageId = new QuoteHolder(chartFunction.host.pageId, 2);
                pageId.callback = new CallbackContext(4, this);
                new FunctionScreenHelper(chartFunction.host, pageId, chartFunction.isCompactMode()).open();
                return;
        }
    }
}
