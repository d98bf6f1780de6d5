package app.list;

/**
 * What KGIListView.setSubBuilder accepts; the list keeps none, so nothing is called on it.
 */
public interface SubBuilder {
}
