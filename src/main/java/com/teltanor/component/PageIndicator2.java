/*
 * Horizontal page picker: a back arrow, a weighted horizontal scroll view holding a row of
 * MyToggleButton page buttons, and a forward arrow. setItems builds one button per TextHolder and
 * wires each to an ActionClickListener, while setPagePosition turns the old button off, turns the
 * new one on and posts a PageSelectTask for it. The selected button gets 1dp vertical margins
 * instead of 5dp, so it stands taller than the rest. scrollView1 and toggles1 are the same objects
 * as scrollView and items.
 */
package com.teltanor.component;
import com.teltanor.etrade.tw.R;

import app.io.DispatchHolder;

import app.list.ActionClickListener;
import app.list.PageListener;
import app.list.PageSelectTask;
import app.list.TextHolder;
import app.list.ToggleHolder;

import app.ui.UiRunnable;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class PageIndicator2 extends LinearLayout {
    public PageIndicator2(Context context, AttributeSet attrs) { super(context, attrs);
        setOrientation(HORIZONTAL);
        
        prevArrow = new ImageView(getContext());
        prevArrow.setImageResource(R.drawable.arrow_back_ios_black_24);
        prevArrow.setScaleType(ImageView.ScaleType.FIT_XY);
        prevArrow.setImageAlpha(128);
        LayoutParams pp = new LayoutParams(dpToPx(15), LinearLayout.LayoutParams.MATCH_PARENT);
        pp.gravity=Gravity.CENTER_VERTICAL;
        addView(prevArrow, pp);
        
        scrollView = new MyHorizontalScrollView(getContext());
        scrollView1 = scrollView;
        // The scroll view reports to a DispatchHolder with code 5 that wraps this indicator.
        scrollView.setMyListener(new DispatchHolder(5, this));
        LayoutParams sp = new LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT);
        sp.weight=1f;
        addView(scrollView, sp);
        
        nextArrow = new ImageView(getContext());
        nextArrow.setImageResource(R.drawable.arrow_forward_ios_black_24);
        nextArrow.setScaleType(ImageView.ScaleType.FIT_XY);
        nextArrow.setImageAlpha(128);
        addView(nextArrow, pp);
        
        buttonContainer = new LinearLayout(getContext());
        buttonContainer.setOrientation(HORIZONTAL);
        buttonContainer.setGravity(Gravity.CENTER_VERTICAL);
        // The container wraps its content width, so it can grow wider than the scroll view and be
        // scrolled.
        scrollView.addView(buttonContainer, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
    }
    
    public final ImageView prevArrow, nextArrow;
    public final MyHorizontalScrollView scrollView;
    public final MyHorizontalScrollView scrollView1;
    public final LinearLayout buttonContainer;
    public final int checkedTextColor = 0xFFFFFFFF, uncheckedTextColor = 0xFF171717;
    public final int checkedBackgroundRes = R.drawable.pagination_checked, uncheckedBackgroundRes = R.drawable.pagination;
    
    public final ArrayList<ToggleHolder> items = new ArrayList<>();
    /** items and scrollView under the names the scroll-to-page task (PageSelectTask) reads. */
    public final ArrayList<ToggleHolder> toggles1 = items;
    public int selectedIndex = -1;
    /**
     * -1 means unset: setItems applies these only when above 0, and only to buttons it builds
     * after they were set; the text size is in pixels.
     */
    public int indicatorMinWidth = -1, indicatorTextSize = -1;
    public PageListener onPageListener = null;
    public void setIndicatorMinWidth (int width) { indicatorMinWidth = width; }
    public void setIndicatorTextSize (int textSize) { indicatorTextSize = textSize; }
    public void setOnPageListener (PageListener listener) { onPageListener = listener; }
    public void setPagePosition(int pos) {
        // pos must be -1 or a valid index into items, or items.get throws; -1 only clears the
        // selection.
        if (selectedIndex>=0) {
            MyToggleButton button = items.get(selectedIndex).button;
            button.setOnOff(false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)button.getLayoutParams();
            layoutParams.topMargin = dpToPx(5);
            layoutParams.bottomMargin = dpToPx(5);
            button.setLayoutParams(layoutParams);
        }
        if (pos>=0) {
            MyToggleButton button = items.get(pos).button;
            button.setOnOff(true);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)button.getLayoutParams();
            layoutParams.topMargin = dpToPx(1);
            layoutParams.bottomMargin = dpToPx(1);
            button.setLayoutParams(layoutParams);
            // Posted, so the task runs later from the UI thread's queue rather than inside this
            // call.
            post(new PageSelectTask(pos, 0, this));
        }
        selectedIndex = pos;
    }
    
    public final UiRunnable scrollCheckRunnable = new UiRunnable(12, this);
    public final void setItems(ArrayList<TextHolder> htmls) {
        buttonContainer.removeAllViews();
        items.clear();
        // Reset together with the list, so a later setPagePosition doesn't unselect an index from
        // the old buttons.
        selectedIndex = -1;
        for (int i = 0, n = htmls.size(); i < n; i++) {
            TextHolder holder = htmls.get(i);
            final MyToggleButton button = new MyToggleButton(getContext());
            button.setTextColors(checkedTextColor, uncheckedTextColor);
            button.setBackgroundResources(checkedBackgroundRes, uncheckedBackgroundRes);
            button.setText(holder.text);
            if (indicatorTextSize>0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, indicatorTextSize);
            }
            if (indicatorMinWidth>0) {
                button.setMinWidth(indicatorMinWidth);
            }
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Each button after the first gets a 1dp gap on its left, and all start with the
            // unselected 5dp vertical margins.
            if (i != 0) { p.leftMargin = dpToPx(1); }
            p.topMargin = dpToPx(5);
            p.bottomMargin = dpToPx(5);
            buttonContainer.addView(button, p);
            ToggleHolder toggleHolder = new ToggleHolder();
            toggleHolder.button = button;
            items.add(i, toggleHolder);
            button.setOnClickListener(new ActionClickListener(this, button, toggleHolder, 0));
            // Removing before posting leaves one pending scrollCheckRunnable after the loop
            // instead of one per item; an empty list posts none.
            removeCallbacks(scrollCheckRunnable);
            post(scrollCheckRunnable);
        }
    }
    
    public final int dpToPx (int dp) {
        // Truncates: at density 2.625, 5dp gives 13.125 and returns 13.
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }
}
