/*
 * Listener with two hooks that each take one object: add an item, or reject one.
 */
package app.list;

public interface ItemListener {
    void addItem(Object obj);

    void onReject(Object obj);
}
