/*
 * View holder for one list row, holding its layouts, cell views, cell states, bound position and
 * data item.
 */
package app.list;

import android.view.View;
import android.widget.LinearLayout;

import com.teltanor.component.MyLinearLayout;
import com.teltanor.component.MyScrollView;

import androidx.recyclerview.widget.RecyclerView;

public final class ListItemHolder extends RecyclerView.ViewHolder {

    public MyLinearLayout contentLayout;
    public MyScrollView scrollView;
    public MyLinearLayout headerLayout;
    public LinearLayout rowLayout;
    public View[] cells;
    public CellState[] items;
    /**
     * Stays -1 until the adapter binds the row to a position.
     */
    public int position = -1;
    public Object data;

    public ListItemHolder(MyLinearLayout myLinearLayout) {
        super(myLinearLayout);
        setIsRecyclable(false);
    }
}
