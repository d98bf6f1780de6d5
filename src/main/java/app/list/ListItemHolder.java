package app.list;

import android.view.View;
import android.widget.LinearLayout;

import com.teltanor.component.MyLinearLayout;
import com.teltanor.component.MyScrollView;

import app.io.ItemViewHolder;

/**
 * Holds one row's views, per-cell state and bound data. Position stays -1 until a row is bound.
 */
public final class ListItemHolder extends ItemViewHolder {

    public LinearLayout container;
    public MyScrollView scrollView;
    public MyLinearLayout fixedLayout;
    public MyLinearLayout scrollLayout;
    public View[] cells;
    public CellState[] cellStates;
    public int position = -1;
    public Object data;

    public ListItemHolder(MyLinearLayout myLinearLayout) {
        super(myLinearLayout);
        setIsRecyclable(false);
    }
}
