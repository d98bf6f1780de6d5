/*
 * Plain holder for a token record, host, realm, user name and a marker char.
 */
package app.codec;

import app.records.RecordBase;

public final class Credential {
    public RecordBase token;
    public String host;
    public String realm;
    public String userName;
    public char marker;
}
