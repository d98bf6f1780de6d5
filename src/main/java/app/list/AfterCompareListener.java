package app.list;

/**
 * What KGIListViewH.setOnAfterCompare accepts; the list keeps no listener, so nothing is called
 * on it.
 */
public interface AfterCompareListener {
}
