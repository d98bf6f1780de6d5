package app.codec;

import gms.certificates.Clock;

/**
 * payload is final and created with each message, so it is never null.
 */
public final class Message {
    public byte kind;
    public String text;
    public short code;
    public final MessageBody payload = new MessageBody();

    public Message() {
        new Clock(14, false);
    }
}
