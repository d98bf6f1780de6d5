package com.teltanor.component;

import app.list.FocusChangeHandler;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Whole-number volume field of the order forms. FocusChangeHandler mode 1 strips commas and
 * re-sets the volume on each focus change. The forms read the text with Integer.parseInt, so the
 * volume is shown as plain digits ("007" or "1,234" become "7" and "1234").
 */
public class VolEditText extends EditText {
    public VolEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setOnFocusChangeListener(new FocusChangeHandler(this, 1));
    }

    public void setVol(int vol) {
        setText(Integer.toString(vol));
    }
}
