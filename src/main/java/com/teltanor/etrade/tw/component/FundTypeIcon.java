/*
 * Shows a fund-type badge by mapping the codes "01" to "06" to a background drawable and a
 * two-character label; any other code keeps a blank label and the default background.
 */
package com.teltanor.etrade.tw.component;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.SubscriptSpan;
import android.util.AttributeSet;
import android.widget.TextView;

public class FundTypeIcon extends TextView{

    public FundTypeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(String type) {
        // drawable resource ids of the type backgrounds
        int backgroundId = 2131230842;
        // Every label, the blank default included, has exactly two characters, so the fixed span
        // range 1..2 below is always valid.
        String title = "　　";
        if (type.equals("01")) {
            backgroundId = 2131230836;
            title = "股票";
        } else if (type.equals("02")) {
            backgroundId = 2131230837;
            title = "貨幣";
        } else if (type.equals("03")) {
            backgroundId = 2131230838;
            title = "債券";
        } else if (type.equals("04")) {
            backgroundId = 2131230839;
            title = "平衡";
        } else if (type.equals("05")) {
            backgroundId = 2131230840;
            title = "組合";
        } else if (type.equals("06")) {
            backgroundId = 2131230841;
            title = "其他";
        }

        SpannableString content = new SpannableString(title);
        // The second character is shrunk to 55%, turned white and lowered as a subscript.
        content.setSpan(new RelativeSizeSpan(0.55f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.WHITE), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(content);
        // The background is set after the text, from the drawable chosen for the code.
        setBackgroundResource(backgroundId);
    }

}
