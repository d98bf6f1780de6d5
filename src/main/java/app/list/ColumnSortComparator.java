/*
 * Orders list items by one column. compare asks the list view's builder for a raw result for the
 * two items. When no afterCompare adjuster is set, that result is negated for ascending order (raw
 * 3 becomes -3) and kept for descending; otherwise the adjuster decides.
 */
package app.list;

import com.teltanor.component.KGIListView;

import java.util.Comparator;

public final class ColumnSortComparator implements Comparator {
   public final KGIListView listView;
   public final boolean ascending;
   public final int sortColumn;

   public ColumnSortComparator(KGIListView listView, boolean ascending, int column) {
      this.listView = listView;
      this.ascending = ascending;
      this.sortColumn = column;
   }

   @Override
   public final int compare(Object itemA, Object itemB) {
      KGIListView target = this.listView;
      int rawResult = target.builder.getOffset(itemA, itemB, this.sortColumn);
      SortResultAdjuster resultAdjuster = target.afterCompare;
      return resultAdjuster == null ? (this.ascending ? -1 : 1) * rawResult :
         resultAdjuster.adjustResult(itemA, itemB, rawResult, this.ascending);
   }
}
