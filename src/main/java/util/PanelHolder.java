package util;

/**
 * Holds the order panel an order lookup was started from (F/GridAdapter.view in the lookup's reply
 * steps, F/DispatchRunnable 9/10, which cast panel to OrderPanel). Nothing in the tree builds that
 * lookup yet.
 */
public final class PanelHolder {
    public Object panel;

    public PanelHolder(Object panel) {
        this.panel = panel;
    }
}
