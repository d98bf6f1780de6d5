/*
 * Callback that receives a single boolean state value.
 */
package app.list;

public interface StateListener {
    void onStateChanged(boolean z);
}
