/*
 * Single-method callback that receives an integer selection index.
 */
package app.list;

public interface SelectionListener {
    void onSelected(int i);
}
