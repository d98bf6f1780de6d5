/*
 * Wraps a small minute-tick chart and a button in an inflated layout and exposes them through the
 * QuoteWidget calls. The constructor wires the chart to a TooltipPainter that hears both chart-set
 * and crosshair events. It also prepares a centred text Paint and keeps that Paint's measured
 * height and baseline offset in fields. setMarketType resets the chart and loads the given stock,
 * while pause and stop only cancel the chart's pending requests.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.teltanor.etrade.tw.component.MiniChartMinTick;

import app.list.ClickHandler;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.values.ChartKey;
import app.chart.util.AppUtils;
import app.chart.util.QuoteWidget;

public final class MiniChartCard implements QuoteWidget
{
    public final Paint paint;
    /**
     * Half the sum of ascent and descent. Ascent is negative, so ascent -11 and descent 3 give -4,
     * and drawing text at y minus this value centres it vertically on y.
     */
    public final float baselineOffset;
    /**
     * Line height rounded up to a whole pixel: bottom 3.5 and top -13.2 give ceil(16.7) = 17.
     */
    public final float textHeight;
    public final BaseScreen screen;
    public final MiniChartMinTick chartView;
    public final View containerView;
    public final Button closeButton;
    public CallbackDispatcher chartPanel;
    public ChartKey chartSettings;
    /** The tooltip layer: it draws the crosshair label and hears when the chart is set. */
    public final TooltipPainter tooltip;
    /** The same views under the names the tooltip painter and the click handler read. */
    public final BaseScreen owner;
    public final MiniChartMinTick chart;
    public final Button actionButton;
    public final float textBaseline;
    
    public MiniChartCard(BaseScreen screen, final ViewGroup viewGroup) {
        this.chartSettings = null;
        final Rect rect = new Rect();
        this.screen = screen;
        final View inflate = LayoutInflater.from(screen.host.context).inflate(2131493044, viewGroup, false);
        this.chartView = (MiniChartMinTick)inflate.findViewById(2131296554);
        this.closeButton = (Button)inflate.findViewById(2131296432);
        this.closeButton.setOnClickListener(new ClickHandler(22, this));
        this.chartView.initialize(screen);
        // Operation stays enabled while the scale, two-finger scale, shift and both price-axis
        // scale options are all turned off.
        this.chartView.getChart().setEnableOperation(true);
        this.chartView.getChart().setEnableScale(false);
        this.chartView.getChart().setEnableScale2Finger(false);
        this.chartView.getChart().setEnableShift(false);
        this.chartView.getChart().setEnableScaleLeftPrice(false);
        this.chartView.getChart().setEnableScaleRightPrice(false);
        this.tooltip = new TooltipPainter(this);
        this.chartView.setOnAfterSetChartListener(this.tooltip);
        // Both listeners are the same TooltipPainter instance, which was created with this card as
        // its argument.
        this.chartView.getChart().setOnDrawCrossHairLineListener(this.tooltip);
        this.containerView = inflate;
        (this.paint = new Paint()).setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(0.0f);
        this.paint.setTextSize(AppUtils.dpToPx(screen.host.context, 12));
        this.paint.setAntiAlias(true);
        this.paint.setTextAlign(Paint.Align.CENTER);
        final Paint.FontMetrics fontMetrics = this.paint.getFontMetrics();
        this.textHeight = (float)(int)Math.ceil(fontMetrics.bottom - fontMetrics.top);
        this.baselineOffset = (fontMetrics.ascent + fontMetrics.descent) / 2.0f;
        this.owner = screen;
        this.chart = this.chartView;
        this.actionButton = this.closeButton;
        this.textBaseline = this.baselineOffset;
    }
    
    @Override
    public final void pause() {
        this.chartView.cancelRequests();
    }
    
    @Override
    public final View getView() {
        return this.containerView;
    }
    
    @Override
    public final void setMarketType(final OrderKey orderKey) {
        // The chart is reset before the null check. Passing null therefore clears the chart and
        // loads nothing, while a non-null key is set on a freshly reset chart.
        this.chartView.reset();
        if (orderKey == null) {
            return;
        }
        this.chartView.setStock(orderKey);
    }
    
    @Override
    public final void stop() {
        this.chartView.cancelRequests();
    }
}
