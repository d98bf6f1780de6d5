package render;

/** Told by a ChartGroup when the crosshair of its charts moves, and when they were redrawn. */
public interface ChartListener {
    /** position is the item index, -1 when the crosshair is off. */
    void onTouchPosition(int position);

    void onInvalidate();
}
