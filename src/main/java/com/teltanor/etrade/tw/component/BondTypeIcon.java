/*
 * Shows a bond-type badge by mapping the codes "01" to "04" to a background drawable and a label,
 * with a blank two-character label and a default background for any other code; the label is then
 * styled with size, colour and subscript spans.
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

public class BondTypeIcon extends TextView{

    public BondTypeIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLevel(String bondType) {
        // drawable resource ids of the type backgrounds
        int backgroundId = 2131230842;
        // The default is two ideographic spaces, so it takes the two-character branch below and
        // its span indices 1..2 stay in range.
        String title = "　　";
        if (bondType.equals("01")) {
            backgroundId = 2131230836;
            title = "公司\n　　債";
        } else if (bondType.equals("02")) {
            backgroundId = 2131230837;
            title = "公債";
        } else if (bondType.equals("03")) {
            backgroundId = 2131230838;
            title = "金融\n　　債";
        } else if (bondType.equals("04")) {
            backgroundId = 2131230839;
            title = "可轉\n　　債";
        }

        // Only the one-line labels (the default and the "02" label) have length 2; the
        // three-line-break labels are six characters, the first line, a newline, two ideographic
        // spaces and a last character.
        if (title.length() == 2) {
            SpannableString content = new SpannableString(title);
            // The second character is shrunk to 55%, turned white and lowered as a subscript,
            // which sets it off from the first.
            content.setSpan(new RelativeSizeSpan(0.55f), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(Color.WHITE), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new SubscriptSpan(), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(content);
        } else {
            SpannableString content = new SpannableString(title);
            // For the six-character labels, the first line is drawn at 75%, and everything from
            // index 2 on (the newline, the padding and the last character) is drawn at 55% in
            // white.
            content.setSpan(new RelativeSizeSpan(0.75f), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new RelativeSizeSpan(0.55f), 2, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.setSpan(new ForegroundColorSpan(Color.WHITE), 2, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(content);
        }
        setBackgroundResource(backgroundId);
    }

}
