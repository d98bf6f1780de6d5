/*
 * Renders a TextTriple as a labelled amount: the name looked up for its code, a space, the value
 * scaled down by ten to the power of its scale, then the 元 suffix. A null quote renders a fixed
 * prompt string instead.
 */
package com.teltanor.etrade.tw.screen.function;

import app.chart.util.AppUtils;

import app.codec.TextTriple;
import text.StringJoiner;

public final class AmountDisplay {
  public final TextTriple quote;

  public AmountDisplay(TextTriple paramTextTriple) {
    this.quote = paramTextTriple;
  }

  @Override
  public final String toString() {
    TextTriple textTriple = this.quote;
    if (textTriple == null)
      return "請選擇"; 
    String str1 = AppUtils.lookupName((byte)1, textTriple.code);
    double d2 = textTriple.value;
    // The value is stored as a scaled integer amount, so value 12345 with scale 2 gives 12345 /
    // 100 = 123.45, formatted with 2 decimals.
    double d1 = Math.pow(10.0D, textTriple.scale);
    String str2 = AppUtils.formatNumber(d2 / d1, (byte)textTriple.scale);
    return StringJoiner.join(str1, " ", str2, "元");
  }

  @Override
  public final int hashCode() {
    return 0;
  }
}
