package account;

/** An account a screen acts for: the 22-byte account record it sends (app.records.ClientRequestItem). */
public interface BaseAccount {
    byte[] toBytes();
}
