package common;

/**
 * A value handed from a reply parser to the task that applies it on the UI thread. The kind says
 * what the payload is (17: the server's 7-byte build date, a BuildDate, applied by DeferredTask2
 * kind 4); the flag of the constructor is not kept.
 */
public final class ValueHolder {
    public final int kind;
    public Object payload;

    public ValueHolder(int kind, boolean unused) {
        this.kind = kind;
    }
}
