/*
 * Gradient button whose constructor reads an optional integer style from the XML attributes, taken
 * at index 0 of ScreenIds.ids, and applies one of three preset gradient palettes.
 */
package com.teltanor.etrade.tw.component;

import app.list.IconGradientButton;

import app.screen.ScreenIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class MyKGIButton extends IconGradientButton {	
	
	public MyKGIButton(Context context, AttributeSet attr) {
		super(context, attr);
	
		TypedArray typedArray = getContext().obtainStyledAttributes(attr, ScreenIds.ids);
		// Without the attribute, or with a style other than 0 to 2, the inherited colour fields
		// stay untouched; each preset zeroes solidColor and sets four gradient colours.
		if (typedArray.hasValue(0)) {
			int style = typedArray.getInt(0, 0);
			switch (style) {
			case 0:
				solidColor = 0;
				topStartColor = -1480343;
				topEndColor = -4246730;
				bottomStartColor = -5365212;
				bottomEndColor = -4118229;
				
				invalidate();
				break;
			case 1:
				solidColor = 0;
				topStartColor = -1014712;
				topEndColor = -3120602;
				bottomStartColor = -3976170;
				bottomEndColor = -3187168;
				
				invalidate();
				break;
			case 2:
				solidColor = 0;
				topStartColor = -8536092;
				topEndColor = -12351827;
				bottomStartColor = -13865066;
				bottomEndColor = -12812379;
				
				invalidate();  
				break;
			default:
				break;
			}
		}
		// Returns the TypedArray for reuse; it must come after the last read from it.
		typedArray.recycle();
	}
}
