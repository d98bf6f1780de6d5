/*
 * Pairs an ActionCode with an untyped payload; equality compares only the action and ignores the
 * payload.
 */
package app.screen;

public final class ActionTarget {
    public final ActionCode action;
    public final Object payload;

    public ActionTarget(ActionCode action, Object payload) {
        this.action = action;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object arg) {
        // A target also equals a bare ActionCode with the same action. The reverse comparison, an
        // ActionCode's equals given a target, is false, because enum equality is identity.
        return arg instanceof ActionCode ? (ActionCode) arg == this.action : arg instanceof ActionTarget && ((ActionTarget) arg).action == this.action;
    }

    @Override
    public final int hashCode() {
        // Constant, so targets that are equal always hash alike; every target shares one hash
        // bucket.
        return 0;
    }
}
