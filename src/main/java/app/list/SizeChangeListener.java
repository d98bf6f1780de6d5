/*
 * Single-method callback that receives two integers when a size changes.
 */
package app.list;

public interface SizeChangeListener {
    void onSizeChanged(int i, int i2);
}
