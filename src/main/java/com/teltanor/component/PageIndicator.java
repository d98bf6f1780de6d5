/*
 * View that draws one dot or small bar per page in a single row, painting the slot at pagePosition
 * in the selected color and the rest in the unselected color. Each slot is indicatorSize pixels
 * wide, 20dp by default, and the row is centered, left- or right-aligned in the view; each setter
 * invalidates to redraw.
 */
package com.teltanor.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class PageIndicator extends View {
    public PageIndicator(Context context, AttributeSet attrs) { super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
        
        indicatorSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getContext().getResources().getDisplayMetrics());
    }
    
    public int pageCount = 0;
    public int pagePosition = -1;
    public final int selectedColor = 0xFF367FEA, unselectedColor = 0xFF6A6A6A;
    public int indicatorSize;
    // style: 0 = circle, 1 = rectangle; align: 0 = center, 1 = left, 2 = right
    public byte indicatorStyle = 0, align = 0;
    public final Paint paint;
    
    @Override public final void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        final int indicatorOffset = (w/2);
        final int indicatorWidth = (pageCount*indicatorSize);
        
        int x = indicatorOffset, y = h/2;
        switch (align) {
            case 1:
                // Example: width 300, three pages and size 60 give indicatorWidth 180; centered, x
                // is 150 and the slot centers are 90, 150 and 210. Align 1 moves the row to start
                // at 0, align 2 to end at 300, and any other value keeps it centered.
                x = indicatorWidth/2;
                break;
            case 2:
                x = w-indicatorWidth/2;
                break;
        }
        
        for (int i=0; i<pageCount; i++) {
            int drawPos = x - indicatorWidth/2 + i*indicatorSize + indicatorSize/2;
            // pagePosition -1, the default, highlights no slot.
            if (i==pagePosition) {
                paint.setColor(selectedColor);
            } else {
                paint.setColor(unselectedColor);
            }
            // Any style other than 1 draws a circle of radius indicatorSize/4; the bar is half a
            // slot wide and spans the middle half of the height.
            if (indicatorStyle==1) {
                canvas.drawRect(drawPos-indicatorSize/4, h/4, drawPos+indicatorSize/4, 3*h/4, paint);
            } else {
                canvas.drawCircle(drawPos, y, indicatorSize/4, paint);
            }
        }
    }
    
    public void setIndicatorStyle(byte indicatorStyle) {this.indicatorStyle=indicatorStyle;invalidate();}
    public void setAlign(byte align) {this.align=align;invalidate();}
    public void setIndicatorSize(int size) {
        // size is in dp and is converted to pixels here, truncated toward zero.
        indicatorSize = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, getContext().getResources().getDisplayMetrics());
        invalidate();
    }
    public void setPageCount(int count) {pageCount=count;invalidate();}
    public void setPagePosition(int pos) {pagePosition=pos;invalidate();}
    public int getPageCount () {return pageCount;}
}
