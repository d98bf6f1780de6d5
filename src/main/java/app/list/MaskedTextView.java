/*
 * Plain text view with the same masking as the auto-resizing variant: while masked it covers
 * itself with a fixed-color rectangle, and its mode-1 MaskTextWatcher masks it on text changes and
 * posts maskTask when auto-masking is on.
 */
package app.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.TextView;

import app.ui.UiRunnable;

public final class MaskedTextView extends TextView implements MaskControl {

    public static final Paint maskPaint;

    public boolean masked = false;
    public boolean autoMask = false;
    public final UiRunnable maskTask;

    static {
        Paint paint = new Paint();
        maskPaint = paint;
        paint.setColor(869059788);
    }

    public MaskedTextView(Context context) {
        super(context);
        MaskTextWatcher maskTextWatcher = new MaskTextWatcher(1, this);
        this.maskTask = new UiRunnable(11, this);
        addTextChangedListener(maskTextWatcher);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The overlay is drawn after the text, so it covers it.
        if (this.masked) {
            canvas.drawRect(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), maskPaint);
        }
    }

    /**
     * Disabling auto-masking clears the mask at once.
     */
    public final void setAutoMask(boolean z) {
        this.autoMask = z;
        if (!z) {
            setMask(false);
        }
    }

    @Override
    public final void setMask(boolean z) {
        if (this.masked != z) {
            this.masked = z;
            invalidate();
        }
    }
}
