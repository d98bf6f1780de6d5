/*
 * Button with an on/off state that sets its text color and, when a resource id is nonzero, its
 * background from separate on and off values. Each state change and each color or background
 * setter goes through applyState.
 */
package com.teltanor.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class MyToggleButton extends Button {
    public int onTextColor = 0xFFFFFFFF, offTextColor = 0xFFAAAAAA, onBgRes, offBgRes;
    public boolean on = false;
    /** on under the names the order forms read; applyState keeps them equal to on. */
    public boolean checked, isOn;
    
    public MyToggleButton(Context context, AttributeSet attrs) { super(context, attrs); applyState(on, true); }
    public MyToggleButton(Context context) { super(context); applyState(on, true); }
    
    /**
     * force reapplies the look even when the state is unchanged, which the constructors and
     * setters need for new colors or backgrounds to show at once; a background id of 0 leaves the
     * current background as it is.
     */
    public final void applyState(boolean b, boolean force) {if (force || this.on!=b) {
        this.on = b;
        checked = isOn = b;
        if (on) { setTextColor(onTextColor); if (onBgRes!=0) { setBackgroundResource(onBgRes); } }
           else { setTextColor(offTextColor); if (offBgRes!=0) { setBackgroundResource(offBgRes); } }
    } }
    public final void setBackgroundResources(int onRes, int offRes) {this.onBgRes=onRes; this.offBgRes=offRes; applyState(on, true);}
    public final void setBackgrounds(int onRes, int offRes) { setBackgroundResources(onRes, offRes); }
    public final void setTextColors(int onColor, int offColor) {this.onTextColor=onColor; this.offTextColor=offColor; applyState(on, true);}
    public void setOnOff(boolean b) { applyState(b, false); }
}
