/*
 * Pairs a stop condition with the screen that owns it, which toString uses for its text; equality
 * looks only at the condition, by reference, and also matches a bare StopCondition.
 */
package com.teltanor.etrade.tw.screen.function;

public final class ObjectPair {
    public final StopConditionScreen pairOwner;
    public final StopCondition pairItem;

    public ObjectPair(StopConditionScreen screen, StopCondition condition) {
        this.pairOwner = screen;
        this.pairItem = condition;
    }

    @Override
    public boolean equals(Object object) {
        if (object instanceof ObjectPair) {
            ObjectPair target = (ObjectPair) object;
            return target.pairItem == this.pairItem;
        }
        // A StopCondition argument equals this pair when it is the very same instance held in
        // pairItem.
        if (object instanceof StopCondition) {
            return object == this.pairItem;
        }
        return false;
    }

    @Override
    public String toString() {
        return StopConditionScreen.describeCondition(this.pairOwner, this.pairItem);
    }

    /**
     * The constant keeps every two equal pairs at the same hash, since equals ignores pairOwner.
     */
    @Override
    public int hashCode() {
        return 0;
    }
}
