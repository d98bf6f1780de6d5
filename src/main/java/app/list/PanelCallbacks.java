/*
 * Callbacks for a panel being shown, hidden or dismissed.
 */
package app.list;

public interface PanelCallbacks {
    void onDismiss();

    void onHide();

    void onShow();
}
