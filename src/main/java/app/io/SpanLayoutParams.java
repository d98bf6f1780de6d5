/*
 * Recycler layout params with a span index and a span size added. Every constructor only passes
 * through to RecyclerView.LayoutParams, so a new instance starts with index -1 and size 0.
 */
package app.io;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SpanLayoutParams extends RecyclerView.LayoutParams {

  public SpanLayoutParams(Context c, AttributeSet attrs) {
    super(c, attrs);
  }

  public SpanLayoutParams(int width, int height) {
    super(width, height);
  }

  public SpanLayoutParams(ViewGroup.MarginLayoutParams source) {
    super(source);
  }

  public SpanLayoutParams(ViewGroup.LayoutParams source) {
    super(source);
  }

  public int spanIndex = -1;

  public int spanSize = 0;

}
