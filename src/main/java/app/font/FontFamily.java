package app.font;

/**
 * The fonts of a font family resource; FontLoadCallback.createTypeface picks the one nearest a
 * style from them.
 */
public final class FontFamily {
    public final FontEntry[] fonts;

    public FontFamily(FontEntry[] fonts) {
        this.fonts = fonts;
    }
}
