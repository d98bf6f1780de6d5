package text;

public class TextUtil extends StringJoiner {

    /** The product-formatted amount (appendValue) under the name the holdings and quote pages use. */
    public static String appendFormatted(byte market, String code, double value, StringBuilder builder) {
        return appendValue(market, code, value, builder);
    }
}
