/*
 * Auto-resizing text view that paints a rectangle in a shared fixed color over its whole area
 * while masked. Its mode-0 MaskTextWatcher, added in the constructor, masks it on text changes
 * while auto-masking is on and posts maskTask.
 */
package app.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.teltanor.component.AutoResizeTextView2;

import app.ui.UiRunnable;

public class MaskedAutoResizeTextView extends AutoResizeTextView2 implements MaskControl {

    public static final Paint maskPaint;

    /**
     * setMask redraws only when this flag actually changes.
     */
    public boolean masked = false;
    public boolean autoMask = false;
    public final UiRunnable maskTask;

    static {
        Paint paint = new Paint();
        maskPaint = paint;
        paint.setColor(869059788);
    }

    public MaskedAutoResizeTextView(Context context) {
        super(context, null);
        MaskTextWatcher maskTextWatcher = new MaskTextWatcher(0, this);
        this.maskTask = new UiRunnable(10, this);
        addTextChangedListener(maskTextWatcher);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.masked) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), maskPaint);
        }
    }

    /**
     * Turning auto-masking off also removes any current mask; a maskTask already posted is not
     * cancelled here.
     */
    public void setAutoMask(boolean z) {
        this.autoMask = z;
        if (!z) {
            setMask(false);
        }
    }

    @Override
    public void setMask(boolean z) {
        if (this.masked != z) {
            this.masked = z;
            invalidate();
        }
    }
}
