package text;

public class StringHelper extends StringJoiner {

    /** The product-formatted amount (appendValue) under the name the forex summary uses. */
    public static String appendFormatted(byte market, String code, double value, StringBuilder builder) {
        return appendValue(market, code, value, builder);
    }
}
