package text;

public class MiscUtil extends StringJoiner {
    /** The two parts joined in a builder, so a caller can go on appending (CheckableItemAdapter3's row text). */
    public static StringBuilder concat(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
