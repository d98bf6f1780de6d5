/*
 * Callback that the cancellable progress dialog calls when back is pressed.
 */
package app.list;

public interface CancelListener {
    void onCancel();
}
