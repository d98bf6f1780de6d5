package app.chart.render;

/** Type of KGIChart's item-draw listener; KGIChart keeps none and hands out null. */
public interface OnDrawItemListener {
}
