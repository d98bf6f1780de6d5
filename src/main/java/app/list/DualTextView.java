/*
 * Builds a vertical pair of single-line TextViews that split the view's height equally, with
 * setters that target the first row, the second row, or both. The XML constructor builds the rows
 * first, then walks the styled attributes from AttrIds.attrsLarge and passes each index to the
 * matching setter, so initViews must run before any setter is called.
 */
package app.list;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class DualTextView extends LinearLayout {

	public TextView textView1, textView2;

	public DualTextView(Context context) {
		super(context);
		initViews();
	}

	public DualTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a;
		int attr;

		initViews();
		// Only indices present in the XML are visited: 2 and 3 set the texts, 8 and 9 the pixel
		// sizes, 4 colors both rows, 5 and 6 color one row each, 0 and 1 set the row backgrounds,
		// and any other index is ignored.
		a = this.getContext().obtainStyledAttributes(attrs, AttrIds.attrsLarge);
		for (int i = 0, len = a.getIndexCount(); i < len; ++i) {
			attr = a.getIndex(i);
			if (attr == 2) {
				this.setText1(a.getText(attr));
			} else if (attr == 3) {
				this.setText2(a.getText(attr));
			} else if (attr == 8) {
				// Sizes are read in pixels and applied with COMPLEX_UNIT_PX, so no second density
				// scaling happens; 15 is only the fallback pixel size.
				textView1.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(attr, 15));
			} else if (attr == 9) {
				textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(attr, 15));
			} else if (attr == 4) {
				ColorStateList cl = a.getColorStateList(attr);
				this.setTextColor1(cl);
				this.setTextColor2(cl);
			} else if (attr == 5) {
				this.setTextColor1(a.getColorStateList(attr));
			} else if (attr == 6) {
				this.setTextColor2(a.getColorStateList(attr));
			} else if (attr == 0) {
				this.setBackground1(a.getDrawable(attr));
			} else if (attr == 1) {
				this.setBackground2(a.getDrawable(attr));
			}
		}
		// The TypedArray is returned to the system here and must not be read afterwards.
		a.recycle();
	}
	
	public final void initViews() {
		LinearLayout.LayoutParams params;
		TextView view1, view2;

		// Orientation 1 is LinearLayout.VERTICAL, which stacks textView1 above textView2.
		this.setOrientation(1);
		// Both rows share the height equally
		params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
		params.weight = 1.0f;
		view1 = new TextView(this.getContext());
		view2 = new TextView(this.getContext());
		// Both rows take the same LayoutParams instance; with a height of 0, the weights alone set
		// their size, so different text sizes do not change the split.
		this.addView(view1, params);
		this.addView(view2, params);
		view1.setSingleLine(true);
		view2.setSingleLine(true);
		view1.setGravity(Gravity.CENTER_VERTICAL);
		view2.setGravity(Gravity.CENTER_VERTICAL);
		textView1 = view1;
		textView2 = view2;
	}

	public TextView getTextView1() {
		return textView1;
	}

	public TextView getTextView2() {
		return textView2;
	}

	public void setText1(int resid) {
		textView1.setText(resid);
	}

	public void setText1(CharSequence text) {
		textView1.setText(text);
	}

	public void setText2(int resid) {
		textView2.setText(resid);
	}

	public void setText2(CharSequence text) {
		textView2.setText(text);
	}

	public void setTextSize1(float size) {
		textView1.setTextSize(size);
	}

	public void setTextSize2(float size) {
		textView2.setTextSize(size);
	}

	/**
	 * Sizes passed here use TextView's default unit (scaled pixels), unlike the pixel sizes
	 * applied from XML.
	 */
	public void setTextSize(float size) {
		this.setTextSize1(size);
		this.setTextSize2(size);
	}

	public void setTextColor1(int color) {
		textView1.setTextColor(color);
	}

	public void setTextColor2(int color) {
		textView2.setTextColor(color);
	}

	public void setTextColor1(ColorStateList colors) {
		textView1.setTextColor(colors);
	}

	public void setTextColor2(ColorStateList colors) {
		textView2.setTextColor(colors);
	}

	public void setTextColor(int color) {
		this.setTextColor1(color);
		this.setTextColor2(color);
	}

	public void setGravity1(int g) {
		textView1.setGravity(g);
	}

	public void setGravity2(int g) {
		textView2.setGravity(g);
	}
	
	public void setBackgroundColor1(int color) {
		textView1.setBackgroundColor(color);
	}
	
	public void setBackgroundColor2(int color) {
		textView2.setBackgroundColor(color);
	}

	public void setBackgroundResource1(int resid) {
		textView1.setBackgroundResource(resid);
	}
	
	public void setBackgroundResource2(int resid) {
		textView2.setBackgroundResource(resid);
	}
	
	public void setBackground1(Drawable background) {
		textView1.setBackground(background);
	}
	
	public void setBackground2(Drawable background) {
		textView2.setBackground(background);
	}

}
