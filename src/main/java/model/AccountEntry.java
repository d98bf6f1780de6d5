package model;

import app.records.RecordBase;

/**
 * One account of the logged-in user as the login reply lists it: the 22-byte account record, its
 * flags ("Y.." when enabled), display name, branch code and status.
 */
public final class AccountEntry {
    public RecordBase account;
    public String flags;
    public String name;
    public String code;
    public char status;

    @Override
    public String toString() {
        return name;
    }
}
