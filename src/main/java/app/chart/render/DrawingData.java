package app.chart.render;

/** A drawing handed to DrawingView.setCurrentDrawingData. */
public interface DrawingData {
}
