package app.tree;

import android.util.SparseArray;

/**
 * The menu and category tree the server sends (ConfirmScreen.parseTree); AppState.eventBus holds it.
 */
public final class UiThread {
    /** id -> TreeNode, every node of the tree. */
    public final SparseArray nodes = new SparseArray();
    /** kind -> ItemList of the top-level nodes of that kind, in arrival order. */
    public final SparseArray lists = new SparseArray();
    /** The same id -> TreeNode, under the name ItemPickerScreen looks a category up by its node number. */
    public final SparseArray groups = nodes;

    /** The codec passes a layout kind; every kind starts empty. */
    public UiThread(int kind) {
    }
}
