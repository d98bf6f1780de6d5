package app.chart.render;

/** Told by a ChartGroup when the crosshair of its charts shows or hides. */
public interface CrossHairUpdater {
    void onVisibilityChanged(boolean visible);
}
