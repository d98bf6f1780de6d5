/*
 * Adds nothing to ItemInfo: both constructors pass their arguments straight through, and the
 * shorter one leaves shortTitleResId at 0 through ItemInfo's own six-argument constructor.
 */
package app.screen;

/**
 * The ItemInfo rows as ScreenRegistry builds them.
 */
public final class ScreenDefinition extends ItemInfo {

    public ScreenDefinition(Screen screen, int code, Class viewClass, ActionCode event, int titleResId,
            int shortTitleResId, int index) {
        super(screen, code, viewClass, event, titleResId, shortTitleResId, index);
    }

    public ScreenDefinition(Screen screen, int code, Class viewClass, ActionCode event, int titleResId, int index) {
        super(screen, code, viewClass, event, titleResId, index);
    }
}
