package app.chart.render;

import com.teltanor.component.chart.KGIChart;

/**
 * What a ChartGroup sets on each of its charts: KGIChart reads it back as the redraw and range
 * listener to reach the other charts, and as touch listener it moves their crosshairs along.
 */
public final class ChartGroupRef implements OnRedrawAllListener, OnShowChartListener, ChartItemUpdater {
    public final ChartGroup group;

    public ChartGroupRef(ChartGroup group) {
        this.group = group;
    }

    @Override
    public void updateItem(KGIChart chart, ChartRenderState state, int index) {
        group.onTouchPos(chart, state, index);
    }
}
