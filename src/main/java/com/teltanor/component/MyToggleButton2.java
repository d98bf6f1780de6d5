/*
 * Button that, while true_switch is set, acts as a latching switch: a touch release flips on, the
 * pressed look mirrors on, and the StateListener hears each change. With one_time_switch cleared a
 * touch can only turn it on, while setOn can still turn it off.
 */
package com.teltanor.component;

import app.list.StateListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

public class MyToggleButton2 extends Button {
    public MyToggleButton2(Context context, AttributeSet attrs) { super(context, attrs); }
    
    public boolean on = false, true_switch = true, one_time_switch = true;
    public StateListener ol;
    @Override public final boolean onTouchEvent(MotionEvent ev) {
        if (!true_switch) {return super.onTouchEvent(ev);}
        switch (ev.getAction()) {
            // Consuming DOWN is needed for this view to receive the matching UP.
            case MotionEvent.ACTION_DOWN: return true;
            case MotionEvent.ACTION_UP:
                if (!on || one_time_switch) {
                    on = !on; setPressed(on);
                    if (ol!=null) {ol.onStateChanged(on);}
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
    
    public void setOnStateChangedListener(StateListener l) { ol = l; }
    
    public void setOn (boolean b) { if (on!=b) {on=b; setPressed(on); if (ol!=null) {ol.onStateChanged(on);}} }
    public void setEnableSwitch (boolean b) {true_switch=b;}
    public void setEnableClickOff (boolean b) {one_time_switch=b;}
    
    @Override public void setPressed(boolean b) {
        // In switch mode the requested value b is ignored; otherwise a button that is on stays
        // pressed and one that is off follows b.
        if (true_switch) {super.setPressed(on);}
        else if (on) {super.setPressed(true);}
        else {super.setPressed(b);}
    }
}
