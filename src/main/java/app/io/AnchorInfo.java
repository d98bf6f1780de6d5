package app.io;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

/**
 * Anchor position and coordinate used when laying out children.
 */
public final class AnchorInfo {

  public OrientationHelper helper;

  public boolean valid;

  public boolean layoutFromEnd;

  public int position;

  public int coordinate;

  public AnchorInfo() {
    reset();
  }

    /**
     * Sets the coordinate to the end or the start inside the padding, depending on the layout direction.
     */
    public final void assignCoordinate() {
      coordinate = layoutFromEnd
          ? helper.getEndAfterPadding()
          : helper.getStartAfterPadding();
  }

    /**
     * Assigns the position and the coordinate of the given child. When laying out from the end, the
     * coordinate is the child's end plus the change in total space since the last layout.
     *
     * @param child The view that will be the anchor
     * @param position The position of the view
     */
    public final void assignFromView(View child, int position) {
      if (layoutFromEnd) {
      // Without an earlier total no shift is added. Otherwise growth from 1000 to 1200 moves a
      // child end of 900 to 1100.
      coordinate = helper.getDecoratedEnd(child) + helper.getTotalSpaceChange();
      } else {
        coordinate = helper.getDecoratedStart(child);
      }
      this.position = position;
  }

    /**
     * Like {@link #assignFromView(View, int)}, but when the total space has shrunk the coordinate is
     * adjusted from the child's edges and the available space.
     */
    public final void assignFromViewChecked(View child, int position) {
      // change in total space since the last layout
      int spaceChange = helper.getTotalSpaceChange();
    // Unchanged or grown space goes through assignFromView; only a shrink takes the adjusted paths
    // below.
    if (spaceChange >= 0) {
      assignFromView(child, position);
      return;
    }
    this.position = position;
    if (layoutFromEnd) {
        // The child keeps its old distance from the end. For example, an end of 800 after a shrink
        // of 200 means an old end of 1000; a child end of 900 leaves mLayoutEnd 100 and a
        // coordinate of 700.
        int previousLayoutEnd = helper.getEndAfterPadding() - spaceChange;
      int childEnd = helper.getDecoratedEnd(child);
      int mLayoutEnd = previousLayoutEnd - childEnd;
      coordinate = helper.getEndAfterPadding() - mLayoutEnd;
      if (mLayoutEnd > 0) {
          int childStart = coordinate - helper.getDecoratedMeasurement(child);
          int layoutStart = helper.getStartAfterPadding();
        // we might need to shift children down
          int topDiff = childStart - (Math.min(helper.getDecoratedStart(child) - layoutStart, 0)
                + layoutStart);
        // The shift is capped at mLayoutEnd, so the coordinate never passes the current end after
        // padding.
        if (topDiff < 0) {
          coordinate = coordinate + Math.min(mLayoutEnd, -topDiff);
        }
      }
    } else {
        int childLeft = helper.getDecoratedStart(child);
      int mGap = childLeft - helper.getStartAfterPadding();
      coordinate = childLeft;
      // The pull-back is capped at mGap, so the child never starts before the start padding.
      if (mGap > 0) { // we need to trim
          int childEnd = coordinate + helper.getDecoratedMeasurement(child);
          int previousLayoutEnd = helper.getEndAfterPadding() - spaceChange - helper.getDecoratedEnd(child);
        int mLayoutEnd = helper.getEndAfterPadding() - Math.min(0, previousLayoutEnd) - childEnd;
        if (mLayoutEnd < 0) {
          coordinate = coordinate - Math.min(mGap, -mLayoutEnd);
        }
      }
      }
  }

  public final void reset() {
		// Position -1, coordinate Integer.MIN_VALUE and valid false are the state every new anchor
		// starts from.
		this.position = -1;
		this.coordinate = Integer.MIN_VALUE;
		this.layoutFromEnd = false;
		this.valid = false;
  }

  @Override
  public final String toString() {
    return "AnchorInfo{"
        + "mPosition=" + position
        + ", mCoordinate=" + coordinate
        + ", mLayoutFromEnd=" + layoutFromEnd
        + ", mValid=" + valid
        + '}';
  }

}
