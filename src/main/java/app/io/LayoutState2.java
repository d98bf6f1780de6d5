/*
 * Tracks where the next item view comes from while a linear list is filled. currentPosition and
 * itemDirection pick the adapter position, and the other fields carry space and offset figures for
 * the layout that uses this state. nextViewForward takes views from scrapList, matching by
 * position, when that list is set. Otherwise it takes them from the recycler's obtainHolder,
 * stepping currentPosition by itemDirection.
 */
package app.io;

import android.view.View;

import com.teltanor.component.MyLinearLayout;

import java.util.List;

public final class LayoutState2 {

    public boolean infinite;

    public boolean recycle = true;

    // when set, views are taken from this list instead of the recycler
    public List<ItemViewHolder> scrapList = null;

    public int availableSpace;

    public int scrollingOffset;

    public int lastScrollDelta;

    public int offset;

    public int reservedSpace = 0;

    public int currentPosition;

    public int itemDirection;

    public int extraSpace;

    public LayoutState2() {
    }

    /**
     * Moves currentPosition to the nearest remaining scrap item ahead of it. With currentPosition
     * 5, direction 1 and scrap positions 3, 7, 6, the differences are -2, 2, 1, so 6 is chosen;
     * with direction -1 they are 2, -2, -1 and 3 is chosen. A difference of 0 ends the scan, and
     * -1 means none is left.
     */
    public final void assignNearestPosition(MyLinearLayout exclude) {
        int size = scrapList.size();
        View match = null;
        int lowestPositionDiff = Integer.MAX_VALUE;
        for (int i = 0; i < size; i++) {
            View target = this.scrapList.get(i).itemView;
            ItemLayoutParams ld = (ItemLayoutParams) target.getLayoutParams();
            if (target != exclude && !ld.viewHolder.isRemoved()) {
                int positionDiff = (ld.viewHolder.getPosition() - this.currentPosition) * this.itemDirection;
                if (positionDiff >= 0 && positionDiff < lowestPositionDiff) {
                    match = target;
                    lowestPositionDiff = positionDiff;
                    if (positionDiff == 0) {
                        break;
                    }
                }
            }
        }

        if (match == null) {
            this.currentPosition = -1;
        } else {
            this.currentPosition = ((ItemLayoutParams) match.getLayoutParams()).viewHolder.getPosition();
        }
    }

    public final View nextViewForward(BaseOrderScreen recycler) {
        MyLinearLayout v;
        if (scrapList != null) {
            
            int size = this.scrapList.size();
            
            for(int i = 0; i < size; i++) {
                v = this.scrapList.get(i).itemView;
                ItemLayoutParams lp = (ItemLayoutParams) v.getLayoutParams();
                if (!lp.viewHolder.isRemoved() && this.currentPosition == lp.viewHolder.getPosition()) {
                    this.assignNearestPosition(v);
                    return v;
                }
            }

            return null;
        } else {
            v = recycler.obtainHolder(this.currentPosition, Long.MAX_VALUE).itemView;
            this.currentPosition += this.itemDirection;
            return v;
        }
    }
}
