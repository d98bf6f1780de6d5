/*
 * Item decoration that reserves an inset left of each row item and paints a strip at each child's
 * right edge, only where that strip reaches past the list header's width.
 */
package app.list;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.teltanor.component.KGIListViewH;

import androidx.recyclerview.widget.RecyclerView;

public final class ListDividerDecoration extends RecyclerView.ItemDecoration {

    public final KGIListViewH list;
    /**
     * Width in pixels of both the left inset and each painted strip.
     */
    public int dividerWidth = 1;
    public final Paint paint;

    public ListDividerDecoration(KGIListViewH listView) {
        this.list = listView;
        Paint paint = new Paint();
        this.paint = paint;
        // Color 0 is fully transparent, so strips stay invisible until the paint's color is
        // changed.
        paint.setColor(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0.0f);
    }

    @Override
    public final void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        rect.left = this.dividerWidth;
    }

    @Override
    public final void onDraw(Canvas canvas, RecyclerView baseRecyclerView) {
        int childCount = baseRecyclerView.getChildCount();
        if (childCount > 0) {
            int paddingTop = baseRecyclerView.getPaddingTop();
            int height = baseRecyclerView.getHeight() - baseRecyclerView.getPaddingBottom();
            int width = this.list.headerContainer.getWidth();
            for (int i = 0; i < childCount; i++) {
                int childRight = baseRecyclerView.getChildAt(i).getRight();
                int right = this.dividerWidth + childRight;
                // With a header width of 300 and dividerWidth 1, a child whose right edge is 300
                // gets a strip from 300 to 301, while one ending at 299 gets none.
                if (right > width) {
                    canvas.drawRect((float) childRight, (float) paddingTop, (float) right, (float) height, this.paint);
                }
            }
        }
    }
}
