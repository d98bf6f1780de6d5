/*
 * Vertical scroll view that, once given a listener, joins the scrollViews list of the KGIListViewH
 * held in that listener's DispatchHolder while it is attached to a window. It calls that list's
 * syncScrollPosition on attach, on a changed layout and on every scroll. Touch handling is off
 * while the single child fits, and an optional extra listener sees each intercepted event.
 */
package com.teltanor.component;

import app.io.DispatchHolder;

import app.list.HorizontalScrollListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    public HorizontalScrollListener myListener;
    
    public MyScrollView(Context context, AttributeSet attrs) { super(context, attrs); }
    @Override public final void onAttachedToWindow() { super.onAttachedToWindow();
        if (myListener!=null) {
            // myListener must be a DispatchHolder whose val is a KGIListViewH, or this cast throws
            // ClassCastException; setMyListener has to be called before attach for the view to be
            // added to the list.
            KGIListViewH listView = (KGIListViewH) ((DispatchHolder) myListener).val;
            listView.scrollViews.add(this);
            listView.syncScrollPosition(null);
        }
    }
    @Override public final void onDetachedFromWindow() { super.onDetachedFromWindow();
        if (myListener!=null) {((KGIListViewH) ((DispatchHolder) myListener).val).scrollViews.remove(this);}
    }
    
    public View.OnTouchListener listener;
    // Touches are only handled while the content is taller than the view
    @Override public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (getChildCount()<=0 || getChildAt(0).getHeight()<=getHeight()) {return false;}
        boolean res = super.onInterceptTouchEvent(ev);
        // The non-short-circuit | makes the extra listener run on every event, even when the
        // scroll view already intercepts it; either side returning true intercepts.
        return (listener!=null) ? (listener.onTouch(this, ev)|res) : res;
    }
    @Override public final boolean onTouchEvent(MotionEvent ev) {
        if (getChildCount()<=0 || getChildAt(0).getHeight()<=getHeight()) {return false;}
        return super.onTouchEvent(ev);
    }
    
    public void setOnInterceptTouchListener(View.OnTouchListener l) {listener=l;}
    public void setMyListener(HorizontalScrollListener l) {myListener=l;}
    
    @Override public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Passes this as the argument, while attach and layout changes pass null; the sync runs
        // before super's handling.
        if (myListener!=null) {((KGIListViewH) ((DispatchHolder) myListener).val).syncScrollPosition(this);}
        super.onScrollChanged(l, t, oldl, oldt);
    }
    @Override public final void onLayout(boolean changed, int l, int t, int r, int b) { super.onLayout(changed, l, t, r, b);
        if (changed && myListener!=null) {((KGIListViewH) ((DispatchHolder) myListener).val).syncScrollPosition(null);}
    }
}
