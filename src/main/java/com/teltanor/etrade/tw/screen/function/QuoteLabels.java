package com.teltanor.etrade.tw.screen.function;

import android.widget.TextView;

/**
 * Holds six TextView references, label1 through label6, which are public and null until assigned.
 */
public final class QuoteLabels {
  public TextView label1;

  public TextView label2;

  public TextView label3;

  public TextView label4;

  public TextView label5;

  public TextView label6;
}
