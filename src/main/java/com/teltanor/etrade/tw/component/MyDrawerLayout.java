/*
 * DrawerLayout that ignores child requests to stop intercepting touches: the empty override
 * neither records them nor passes them to its parent.
 */
package com.teltanor.etrade.tw.component;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

public class MyDrawerLayout extends DrawerLayout {

	public MyDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public final void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		// do nothing here
	}

}
