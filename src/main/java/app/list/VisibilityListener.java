/*
 * Callback that receives a boolean flag reporting a visibility change.
 */
package app.list;

public interface VisibilityListener {
    void onVisibilityChanged(boolean z);
}
