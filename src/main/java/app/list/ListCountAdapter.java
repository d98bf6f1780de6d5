package app.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.teltanor.component.KGIListViewH;
import com.teltanor.component.MyLinearLayout;
import com.teltanor.etrade.tw.R;

import java.util.ArrayList;

/**
 * The rows of a KGIListViewH: one row of cells per item, built by the list's LayoutHelper and
 * striped even/odd, with the selected row highlighted.
 */
public final class ListCountAdapter extends RecyclerView.Adapter<ListItemHolder> {
    public final KGIListViewH list;

    public ListCountAdapter(KGIListViewH listView) {
        this.list = listView;
    }

    /**
     * A null item list counts as empty, so the adapter reports zero rows.
     */
    @Override
    public final int getItemCount() {
        ArrayList arrayList = this.list.items;
        if (arrayList != null) {
            return arrayList.size();
        }
        return 0;
    }

    @Override
    public final ListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutHelper builder = this.list.builder;
        MyLinearLayout row = this.list.createCell(parent, builder.getViewsAt(builder.getGap()), true);
        return (ListItemHolder) row.getTag();
    }

    @Override
    public final void onBindViewHolder(ListItemHolder holder, int position) {
        KGIListViewH owner = this.list;
        holder.position = position;
        holder.data = owner.items.get(position);
        owner.layoutHeaderCells(holder.cells, true);
        if (owner.selectedIndex == position) {
            holder.itemView.setBackgroundResource(R.drawable.kgi_list_background_item);
        } else if (position % 2 == 0) {
            holder.itemView.setBackgroundColor(owner.evenRowColor);
        } else {
            holder.itemView.setBackgroundColor(owner.oddRowColor);
        }
        if (holder.cells != null) {
            // Every cell is bound again, because a recycled row still shows its previous item.
            for (int k = 0; k < holder.cells.length; k++) {
                owner.builder.placeChild(holder.cells[k], position, k, holder.data);
            }
        }
    }
}
