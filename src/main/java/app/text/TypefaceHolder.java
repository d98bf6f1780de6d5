package app.text;

import android.graphics.Typeface;

/**
 * The text view state a loaded font is applied to: whether the view still waits for it, the font
 * once loaded, and the view's text style.
 */
public final class TypefaceHolder {
    public boolean attached;
    public Typeface typeface;
    public int textStyle;
}
