package ui;

import app.chart.render.ChartItemDrawer;

/** A chart layer that draws the tooltip label of the hovered item (TooltipPainter). */
public interface TooltipSource extends ChartItemDrawer {
}
