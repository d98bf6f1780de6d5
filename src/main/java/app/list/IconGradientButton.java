/*
 * Draws a button whose background is painted by hand in onDraw instead of coming from a drawable.
 * The background is a pressed fill, a solid color, a four-color gradient split into two halves, or
 * a single top-to-bottom gradient, each with a rounded border, and the normal text and an optional
 * left icon are drawn over it. Colors come from the AttrIds.attrsMulti attributes or from setters,
 * and each setter calls invalidate so the next draw picks them up. The icon is rasterized once
 * into a cached bitmap of iconSize pixels, and the left padding is widened by iconSize so the text
 * starts after it.
 */
package app.list;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.Button;

public abstract class IconGradientButton extends Button
{

    public Drawable icon;

    public Bitmap iconBitmap;

    public Canvas iconCanvas;

    /**
     * Cache of the icon scaled to iconSize; null means onDraw must rebuild it from icon, which
     * setIcon and setIconSize trigger.
     */
    public Bitmap scaledIconBitmap;

    public int iconSize;

    public int borderColor = -7303024;

    /**
     * Zero means no solid fill; any nonzero value takes precedence over the gradient colors in
     * onDraw.
     */
    public int solidColor = 0;

    public int topStartColor = -1842205;

    public int topEndColor = -3158065;

    /**
     * The bottom pair defaults to zero, so without attributes the single-gradient branch, which
     * uses only the top pair, is drawn.
     */
    public int bottomStartColor = 0;

    public int bottomEndColor = 0;

    public final Paint paint = new Paint();

    public final RectF rect = new RectF();

    public boolean pressed = false;

    public IconGradientButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.iconSize = dpToPx(20);
        this.paint.setStyle(Paint.Style.FILL);
        this.paint.setStrokeWidth(0.0f);
        this.paint.setAntiAlias(true);
        // The same 3 dp padding is set on all sides; getPaddingLeft later adds iconSize to the
        // left value when an icon is set.
        int padding = dpToPx(3);
        this.setPadding(padding, padding, padding, padding);
        TypedArray ta = this.getContext().obtainStyledAttributes(attrs, AttrIds.attrsMulti);
        // Each color is overwritten only when its attribute is present, so the field defaults
        // above apply otherwise.
        if (ta.hasValue(6))
        {
            this.icon = ta.getDrawable(6);
        }
        if (ta.hasValue(0))
        {
            this.solidColor = ta.getColor(0, 0);
        }
        if (ta.hasValue(1))
        {
            this.topStartColor = ta.getColor(1, 0);
        }
        if (ta.hasValue(2))
        {
            this.topEndColor = ta.getColor(2, 0);
        }
        if (ta.hasValue(3))
        {
            this.bottomStartColor = ta.getColor(3, 0);
        }
        if (ta.hasValue(4))
        {
            this.bottomEndColor = ta.getColor(4, 0);
        }
        if (ta.hasValue(5))
        {
            this.borderColor = ta.getColor(5, 0);
        }
        ta.recycle();
    }

    @Override
    public void setBackgroundColor(int color)
    {
        // Zeroing all gradient colors leaves the solid branch as the only one that can draw;
        // passing 0 disables every background branch, so only the text and icon appear.
        this.solidColor = color;
        this.topStartColor = 0;
        this.topEndColor = 0;
        this.bottomStartColor = 0;
        this.bottomEndColor = 0;
        this.invalidate();
    }

    /**
     * Drawable and resource backgrounds are dropped, so only the colors painted in onDraw show
     * behind the text.
     */
    @Override
    public void setBackgroundResource(int resid)
    {
    }

    @Override
    public void setBackground(Drawable background)
    {
    }

    public void setBorderColor(int color)
    {
        this.borderColor = color;
        this.invalidate();
    }

    public void setIcon(int resourceId)
    {
        if (resourceId != 0)
        {
            this.icon = this.getContext().getResources().getDrawable(resourceId);
        }
        else
        {
            this.icon = null;
        }
        // Both cached bitmaps are released so onDraw rasterizes the new icon; when resourceId is 0
        // the icon is gone and the left padding returns to its base value.
        if (this.iconBitmap != null)
        {
            this.iconBitmap.recycle();
            this.iconBitmap = null;
        }
        if (this.scaledIconBitmap != null)
        {
            this.scaledIconBitmap.recycle();
            this.scaledIconBitmap = null;
        }
        this.iconCanvas = null;
        this.invalidate();
    }

    public void setIconSize(int dpSize)
    {
        this.iconSize = dpToPx(dpSize);
        // Only the scaled copy is dropped; onDraw rebuilds it from the drawable at the new size.
        if (this.scaledIconBitmap != null)
        {
            this.scaledIconBitmap.recycle();
            this.scaledIconBitmap = null;
        }
        this.invalidate();
    }

    public final int dpToPx(int dp)
    {
        Resources r = this.getContext().getResources();
        // The float result is truncated toward zero: at density 1.5, 3 dp gives 4.5 and becomes 4
        // pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, r.getDisplayMetrics());
    }

    @Override
    public int getCompoundPaddingLeft()
    {
        // Adding iconSize here and in getPaddingLeft moves the text right by the icon width, while
        // onDraw places the icon at super.getPaddingLeft(), inside the space opened up.
        return this.icon != null ? super.getCompoundPaddingLeft() + this.iconSize : super.getCompoundPaddingLeft();
    }

    @Override
    public int getPaddingLeft()
    {
        return this.icon != null ? super.getPaddingLeft() + this.iconSize : super.getPaddingLeft();
    }

    @Override
    public final void onDraw(Canvas canvas)
    {
        int width = this.getWidth();
        int height = this.getHeight();
        int borderPadding = this.dpToPx(2);
        int radius = this.dpToPx(4);
        // Branches are checked in order and only the first match draws: pressed beats the solid
        // color, which beats the four-color gradient, which beats the top-only gradient.
        if (this.isEnabled() && this.pressed)
        {
            // The fill is inset by 2 dp so the 1 dp stroke drawn on the same rect, centered on its
            // edge, stays inside the view.
            this.rect.set((float) borderPadding, (float) borderPadding, (float) (width - borderPadding), (float) (height - borderPadding));
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setStrokeWidth(0.0f);
            this.paint.setColor(-24064);
            canvas.drawRoundRect(this.rect, (float) radius, (float) radius, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth((float) this.dpToPx(1));
            this.paint.setColor(this.borderColor);
            canvas.drawRoundRect(this.rect, (float) radius, (float) radius, this.paint);
        }
        else if (this.solidColor != 0)
        {
            this.rect.set((float) borderPadding, (float) borderPadding, (float) (width - borderPadding), (float) (height - borderPadding));
            int solidColor = this.solidColor;
            if (!this.isEnabled())
            {
                // Disabled: keep the RGB, force 50% alpha
                solidColor = this.solidColor & 16777215 | -2147483648;
            }
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setStrokeWidth(0.0f);
            this.paint.setColor(solidColor);
            canvas.drawRoundRect(this.rect, (float) radius, (float) radius, this.paint);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth((float) this.dpToPx(1));
            this.paint.setColor(this.borderColor);
            canvas.drawRoundRect(this.rect, (float) radius, (float) radius, this.paint);
        }
        else if (this.topStartColor != 0 && this.topEndColor != 0 && this.bottomStartColor != 0 && this.bottomEndColor != 0)
        {
            // 31 is Canvas.ALL_SAVE_FLAG; the offscreen layer holds only this background, so the
            // DST_IN pass below masks the gradients without erasing anything drawn before.
            canvas.saveLayer(0.0f, 0.0f, (float) width, (float) height, null, 31);
            int topStartColor = this.topStartColor;
            int topEndColor = this.topEndColor;
            int bottomStartColor = this.bottomStartColor;
            int bottomEndColor = this.bottomEndColor;
            if (!this.isEnabled())
            {
                // Same alpha forcing as the solid branch, applied to all four stops; for example,
                // an opaque color keeps its RGB and gets alpha 0x80.
                topStartColor = topStartColor & 16777215 | -2147483648;
                topEndColor = topEndColor & 16777215 | -2147483648;
                bottomStartColor = bottomStartColor & 16777215 | -2147483648;
                bottomEndColor = bottomEndColor & 16777215 | -2147483648;
            }
            // The split uses integer division: a height of 45 puts the seam at row 22, where the
            // top half ends and the bottom half begins.
            this.rect.set((float) borderPadding, (float) borderPadding, (float) (width - borderPadding), (float) (height / 2));
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setStrokeWidth(0.0f);
            this.paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) (height / 2), topStartColor, topEndColor, Shader.TileMode.MIRROR));
            canvas.drawRect(this.rect, this.paint);
            this.paint.setShader(null);
            this.rect.set((float) borderPadding, (float) (height / 2), (float) (width - borderPadding), (float) (height - borderPadding));
            this.paint.setShader(new LinearGradient(0.0f, (float) (height / 2), 0.0f, (float) height, bottomStartColor, bottomEndColor, Shader.TileMode.MIRROR));
            canvas.drawRect(this.rect, this.paint);
            this.paint.setShader(null);
            this.rect.set((float) borderPadding, (float) borderPadding, (float) (width - borderPadding), (float) (height - borderPadding));
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth((float) this.dpToPx(1));
            this.paint.setColor(this.borderColor);
            // The border is stroked before the mask so the DST_IN pass, drawn with FILL_AND_STROKE
            // at the same width, keeps it.
            canvas.drawRoundRect(this.rect, (float) radius, (float) radius, this.paint);
            // Clip the two gradient halves to the rounded rectangle
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            this.paint.setStrokeWidth((float) this.dpToPx(1));
            this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas.drawRoundRect(this.rect, (float) radius, (float) radius, this.paint);
            this.paint.setXfermode(null);
            canvas.restore();
        }
        else if (this.topStartColor != 0 && this.topEndColor != 0)
        {
            this.rect.set((float) borderPadding, (float) borderPadding, (float) (width - borderPadding), (float) (height - borderPadding));
            int topStartColor = this.topStartColor;
            int topEndColor = this.topEndColor;
            if (!this.isEnabled())
            {
                topStartColor = topStartColor & 16777215 | -2147483648;
                topEndColor = topEndColor & 16777215 | -2147483648;
            }
            this.paint.setStyle(Paint.Style.FILL);
            this.paint.setStrokeWidth(0.0f);
            this.paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) height, topStartColor, topEndColor, Shader.TileMode.MIRROR));
            canvas.drawRoundRect(this.rect, (float) radius, (float) radius, this.paint);
            this.paint.setShader(null);
            this.paint.setStyle(Paint.Style.STROKE);
            this.paint.setStrokeWidth((float) this.dpToPx(1));
            this.paint.setColor(this.borderColor);
            canvas.drawRoundRect(this.rect, (float) radius, (float) radius, this.paint);
        }
        // Text is drawn after the background so it appears on top, and the icon follows so it
        // overlays both.
        super.onDraw(canvas);
        if (this.icon != null)
        {
            if (this.scaledIconBitmap == null)
            {
                int iconWidth = this.icon.getIntrinsicWidth();
                int iconHeight = this.icon.getIntrinsicHeight();
                // Opacity -1 is PixelFormat.OPAQUE; opaque icons get the smaller RGB_565 format,
                // and anything else keeps an alpha channel with ARGB_8888.
                this.iconBitmap = Bitmap.createBitmap(iconWidth, iconHeight, this.icon.getOpacity() != -1 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                this.iconCanvas = new Canvas(this.iconBitmap);
                this.icon.setBounds(0, 0, iconWidth, iconHeight);
                this.icon.draw(this.iconCanvas);
                // The full-size bitmap is only an intermediate; after it is scaled to an iconSize
                // square it is recycled, and only scaledIconBitmap is kept.
                this.scaledIconBitmap = Bitmap.createScaledBitmap(this.iconBitmap, this.iconSize, this.iconSize, true);
                this.iconBitmap.recycle();
            }
            // The icon is centered vertically; for example, a height of 48 and an iconSize of 30
            // give a top of 9. It is drawn with the shared paint, so that paint's current alpha
            // applies to it.
            canvas.drawBitmap(this.scaledIconBitmap, (float) super.getPaddingLeft(), (float) (this.getHeight() / 2 - this.iconSize / 2), this.paint);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event)
    {
        // super runs first so click and state handling happen before the pressed flag changes.
        boolean result = super.onTouchEvent(event);
        switch(event.getAction())
        {
            // Action 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL; moving outside the
            // view leaves pressed set until one of the last two arrives.
            case 0:
                this.pressed = true;
                this.invalidate();
                break;
            case 1:
            case 3:
                this.pressed = false;
                this.invalidate();
        }
        return result;
    }
}
