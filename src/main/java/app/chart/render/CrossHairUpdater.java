package app.chart.render;

/** Told by a ChartGroup when the crosshair of its charts shows or hides, and where it is. */
public interface CrossHairUpdater {
    void onVisibilityChanged(boolean visible);

    /** position is the item index, -1 when the crosshair is off (the latest item). */
    void onTouchPosition(int position);
}
