package app.records;

/**
 * The 22-byte account record under the name the order screens bind and send: the root of the
 * record types (ClientRequestItem, then RecordBase and its TypeXRecord forms).
 */
public abstract class ViewEvent {
    public abstract byte[] toBytes();

    /** The record the 22 bytes hold, by their first byte; see RecordBase.parse. */
    public static RecordBase parse(byte[] bytes) {
        return RecordBase.parse(bytes);
    }
}
