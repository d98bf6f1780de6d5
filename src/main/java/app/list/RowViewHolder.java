package app.list;

import android.view.View;
import android.widget.LinearLayout;

import com.teltanor.component.MyHorizontalScrollView;
import com.teltanor.component.MyLinearLayout;

/**
 * Tag on each list row.
 */
public final class RowViewHolder {
   public View[] cells;
   public Object boundItem;
   /**
    * Stays -1 until the row is first bound.
    */
   public int position = -1;
   /**
    * Indexed in parallel with cells, one entry per cell.
    */
   public CellState[] cellCallbacks;

   public MyLinearLayout rowFirst;
   public MyLinearLayout rowSecond;

   public MyLinearLayout rowThird;
   public MyHorizontalScrollView scrollView;

   public LinearLayout headerRow;

   /** The three text columns of a function list row (FunctionListAdapter binds and fills them). */
   public android.widget.TextView firstColumn, secondColumn, thirdColumn;
}
