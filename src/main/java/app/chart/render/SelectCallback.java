package app.chart.render;

/** Told by a ChartGroup which item the crosshair of its charts is on (-1 for none). */
public interface SelectCallback {
    void onSelect(int index);
}
