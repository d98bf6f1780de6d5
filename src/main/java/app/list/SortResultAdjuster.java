/*
 * Lets a list view rewrite a column comparison, given the direction.
 */
package app.list;

public interface SortResultAdjuster {
   int adjustResult(Object itemA, Object itemB, int rawResult, boolean ascending);
}
