/*
 * Immutable triple of screen code, category and opening ActionCode, each set once by the
 * constructor.
 */
package app.screen;

public final class ScreenEntry {
    public final int screenCode;
    public final int category;
    public final ActionCode opener;

    public ScreenEntry(int screenCode, int category, ActionCode opener) {
        this.screenCode = screenCode;
        this.category = category;
        this.opener = opener;
    }
}
