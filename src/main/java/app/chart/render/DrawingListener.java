package app.chart.render;

/** Listener type that DrawingView.setOnDrawingListener accepts. */
public interface DrawingListener {
}
