package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.chart.util.AppConfig;

/**
 * Steps a numeric EditText by mode. Modes 0 and 1 subtract or add 1 as integers, kept within 1 to
 * 999. Modes 2 and 3 subtract or add 0.5, kept within 1 to 10 and shown with one optional decimal.
 * Mode 4 and all others subtract or add 1 with no bound and show two optional decimals.
 */
public final class StepClickListener implements View.OnClickListener {
  public final int mode;

  public final EditText text;

  public StepClickListener(EditText paramEditText, int paramInt) {
    this.mode = paramInt;
    this.text = paramEditText;
  }

  @Override
  public final void onClick(View paramView) {
    switch (this.mode) {
      case 0: {
        EditText editText = this.text;
        int i = 1;
        try {
          int j = Integer.parseInt(editText.getText().toString()) - 1;
          // Text 5 becomes 4, but text 1 gives 0, which fails the check, so the field stays at 1;
          // unparseable text also resets to 1.
          if (j >= 1)
            i = j; 
        } catch (Exception exception) {}
        editText.setText(Integer.toString(i));
        return;
      }
      case 1: {
        EditText editText = this.text;
        int i = 1;
        try {
          int j = Integer.parseInt(editText.getText().toString()) + 1;
          // 999 is assigned only after parsing succeeds, so bad text falls back to 1, 998 becomes
          // 999, and 1000 is capped at 999.
          i = 999;
          if (j <= 999)
            i = j; 
        } catch (Exception exception) {}
        editText.setText(Integer.toString(i));
        return;
      }
      case 2: {
        EditText editText = this.text;
        float f1 = 1.0F;
        float f2;
        try {
          f2 = Float.parseFloat(editText.getText().toString());
        } catch (Exception exception) {
          // Unparseable text is replaced by the floor value 1.
          editText.setText(AppConfig.optionalOneDecimalFormat.format(f1));
          return;
        } 
        double d2 = f2;
        float f3 = (float)(d2 - 0.5D);
        // A result below 1 keeps the floor, so 1.2 goes to 0.7 and ends as 1, while 3 goes to 2.5.
        if (!(f3 < 1.0F))
          f1 = f3; 
        editText.setText(AppConfig.optionalOneDecimalFormat.format(f1));
        return;
      }
      case 3: {
        EditText editText = this.text;
        float f1 = 1.0F;
        float f2;
        try {
          f2 = Float.parseFloat(editText.getText().toString());
        } catch (Exception exception) {
          editText.setText(AppConfig.optionalOneDecimalFormat.format(f1));
          return;
        } 
        double d2 = f2;
        f1 = (float)(d2 + 0.5D);
        // The upper bound is 10, so 9.8 goes to 10.3 and is capped at 10.
        if (f1 > 10.0F)
          f1 = 10.0F; 
        editText.setText(AppConfig.optionalOneDecimalFormat.format(f1));
        return;
      }
      case 4: {
        EditText editText = this.text;
        String str2 = editText.getText().toString();
        double d1 = 0.0D;
        try {
          d1 = Double.parseDouble(str2);
        } catch (Exception exception) {}
        // Unparseable text counts as 0, so it becomes -1. There is no lower bound, so repeated
        // clicks keep going negative.
        double d2 = d1 - 1.0D;
        editText.setText(AppConfig.optionalTwoDecimalFormat.format(d2));
        return;
      }
      default: {
        EditText editText = this.text;
        String str1 = editText.getText().toString();
        double d1 = 0.0D;
        try {
          d1 = Double.parseDouble(str1);
        } catch (Exception exception) {}
        // Likewise, empty text counts as 0 and becomes 1, and there is no upper bound.
        double d2 = d1 + 1.0D;
        editText.setText(AppConfig.optionalTwoDecimalFormat.format(d2));
        return;
      }
    } 
  }
}
