/*
 * Callback with two no-argument hooks, one to confirm and one to reset.
 */
package app.list;

public interface ActionCallback {
    void onConfirm();

    void onReset();
}
