package app.records;

/**
 * The 22-byte account record under the name the account spinners and request encoders use. Built
 * from bytes it holds the record they parse to (RecordBase.parse) and sends that record's bytes;
 * the TypeXRecord forms are its subclasses through RecordBase.
 */
public class ClientRequestItem extends ViewEvent implements account.BaseAccount {
    private final RecordBase record;
    /** Branch and account number of the record (TypeC/F/O/S/T set them; "" on the other kinds). */
    public String branch = "";
    public String account = "";

    protected ClientRequestItem() {
        this.record = null;
    }

    public ClientRequestItem(byte[] bytes) {
        this.record = RecordBase.parse(bytes);
        this.branch = record.branch;
        this.account = record.account;
    }

    @Override
    public byte[] toBytes() {
        return record.toBytes();
    }

    /** The 22 bytes a request carries for this account. */
    public byte[] getValue() {
        return toBytes();
    }

    public byte[] getRequestData() {
        return toBytes();
    }

    public byte[] encode() {
        return toBytes();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ClientRequestItem && record != null && record.equals(((ClientRequestItem) o).record);
    }

    @Override
    public int hashCode() {
        return record == null ? 0 : record.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(record);
    }
}
