package app.codec;

/** One entry of DialogClickListener.items: the symbol BinaryRecordCodec.writeProfile writes. */
public final class OrderCallback {
    public String symbol;
}
