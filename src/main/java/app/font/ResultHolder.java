package app.font;

/**
 * The outcome of a font request: code 0 with the loaded typeface as payload, or a failure code
 * with no payload.
 */
public final class ResultHolder {
    public final Object payload;
    public final int code;

    public ResultHolder(Object payload, int code) {
        this.payload = payload;
        this.code = code;
    }
}
