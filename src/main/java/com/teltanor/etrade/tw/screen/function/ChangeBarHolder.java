/*
 * Groups one change-bar chart with its container and label, plus a selected index initialised to
 * -1.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.component.chart.KGIChangeBar;

public final class ChangeBarHolder {
   public KGIChangeBar changeBar;
   public LinearLayout container;
   public TextView label;
   public int selectedIndex = -1;
}
