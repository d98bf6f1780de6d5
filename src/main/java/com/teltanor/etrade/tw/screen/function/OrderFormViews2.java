package com.teltanor.etrade.tw.screen.function;

import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Bundles references to two layouts, an input field, a label, an icon and two image buttons, plus
 * the ItemState that goes with them. All fields are public and start null.
 */
public final class OrderFormViews2 {
  public LinearLayout container;

  public LinearLayout panel;

  public EditText input;

  public TextView label;

  public ImageView icon;

  public ImageButton deleteButton;

  public ImageButton upButton;

  public ItemState presenter;
}
