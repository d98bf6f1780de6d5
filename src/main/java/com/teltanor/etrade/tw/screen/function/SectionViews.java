/*
 * Holds references to a title label and four view groups, each with five text labels except the
 * fourth, which has six. It has no behavior of its own; every field is null until other code
 * assigns it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.ViewGroup;
import android.widget.TextView;

public final class SectionViews {

    public TextView titleText;
    public ViewGroup section1;
    public TextView section1Text1;
    public TextView section1Text2;
    public TextView section1Text3;
    public TextView section1Text4;
    public TextView section1Text5;
    public ViewGroup section2;
    public TextView section2Text1;
    public TextView section2Text2;
    public TextView section2Text3;
    public TextView section2Text4;
    public TextView section2Text5;
    public ViewGroup section3;
    public TextView section3Text1;
    public TextView section3Text2;
    public TextView section3Text3;
    public TextView section3Text4;
    public TextView section3Text5;
    public ViewGroup section4;
    public TextView section4Text1;
    public TextView section4Text2;
    public TextView section4Text3;
    public TextView section4Text4;
    public TextView section4Text5;
    public TextView section4Text6;

    public SectionViews() {
    }
}
