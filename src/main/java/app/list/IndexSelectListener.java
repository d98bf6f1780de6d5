/*
 * Callback receiving the index of an item that was selected.
 */
package app.list;

public interface IndexSelectListener {
    void onIndexSelected(int i);
}
