package app.screen;

/**
 * Holds a single attribute resource id, so 0 is the only valid index.
 */
public abstract class ScreenIds {

    // Attribute resource ids
    public static final int ids[] = {
        2130968641
    };
}
