package ui;

import app.chart.render.ChartItemDrawer;
import minichart.AfterSetChartListener;

/**
 * A chart layer that draws the tooltip label of the hovered item (TooltipPainter). The mini chart
 * card also registers it as the chart's after-set listener, so that a rebuilt chart gets its
 * selection back (ChartUpdateTask 13).
 */
public interface TooltipSource extends ChartItemDrawer, AfterSetChartListener {
}
