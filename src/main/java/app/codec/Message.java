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

    // A quote message as the info panel and the quote tasks read it: the stock, its snapshot and
    // the price decimals its prices are formatted with.
    public byte market;
    public QuoteSnapshot quote;
    public short priceScale;
}
