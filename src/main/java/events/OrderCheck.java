package events;

/**
 * The pending buy check of a bond (RecordTask kind 4): the dispatcher whose target opens the order,
 * the bond and its key.
 */
public final class OrderCheck {
    public Object dispatcher;
    public Object bond;
    public Object stockKey;
}
