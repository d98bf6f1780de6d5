package com.teltanor.component;

import app.list.SizeChangeListener;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Reorderable list of the settings and watchlist edit pages. A long press on a row picks it up, a
 * copy of it follows the finger (the list scrolls near its edges), and on release the drop listener gets
 * onSizeChanged(from, to): remove the item at from, then insert it at to in the shortened list.
 * Header views (ChartSettingsScreen pins one) are neither picked up nor counted.
 */
public class TouchInterceptor extends ListView implements AdapterView.OnItemLongClickListener {
    public SizeChangeListener dropListener;
    /** Adapter index of the row being dragged, or -1. */
    public int dragFrom = -1;
    public int dragTo = -1;
    public Bitmap dragBitmap;
    /** Finger y minus the top of the dragged row when it was picked up. */
    public int grabOffset;
    public int touchY;
    public final Paint dragPaint = new Paint();

    public TouchInterceptor(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragPaint.setAlpha(0xB0);
        setOnItemLongClickListener(this);
    }

    /** Readies a list built in code: rows drawn on the screen's background, no drag in progress. */
    public void prepare() {
        setCacheColorHint(0);
        stopDrag();
    }

    public void setDropListener(SizeChangeListener listener) {
        this.dropListener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View row, int position, long id) {
        int index = position - getHeaderViewsCount();
        if (dropListener == null || index < 0 || index >= getAdapterCount()) {
            return false;
        }
        dragFrom = index;
        dragTo = index;
        grabOffset = touchY - row.getTop();
        dragBitmap = Bitmap.createBitmap(Math.max(1, row.getWidth()), Math.max(1, row.getHeight()),
                Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(dragBitmap));
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        invalidate();
        return true;
    }

    /** Items of the list's own adapter, without header and footer rows. */
    public int getAdapterCount() {
        return getCount() - getHeaderViewsCount() - getFooterViewsCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        touchY = (int) ev.getY();
        if (dragFrom >= 0) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        touchY = (int) ev.getY();
        if (dragFrom < 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int position = pointToPosition(getWidth() / 2, touchY);
                if (position != INVALID_POSITION) {
                    dragTo = Math.max(0, Math.min(getAdapterCount() - 1, position - getHeaderViewsCount()));
                }
                // Within a fifth of the height of either edge the list scrolls towards it.
                int edge = getHeight() / 5;
                if (touchY < edge) {
                    smoothScrollBy(-(edge - touchY) / 2, 0);
                } else if (touchY > getHeight() - edge) {
                    smoothScrollBy((touchY - getHeight() + edge) / 2, 0);
                }
                invalidate();
                break;
            }
            case MotionEvent.ACTION_UP: {
                int from = dragFrom, to = dragTo;
                stopDrag();
                if (from != to && dropListener != null) {
                    dropListener.onSizeChanged(from, to);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
        }
        return true;
    }

    public void stopDrag() {
        dragBitmap = null;
        dragFrom = -1;
        dragTo = -1;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (dragBitmap != null) {
            canvas.drawBitmap(dragBitmap, 0, touchY - grabOffset, dragPaint);
        }
    }
}
