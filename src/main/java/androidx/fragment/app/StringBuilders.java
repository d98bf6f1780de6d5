package androidx.fragment.app;

/**
 * String helper under an obfuscated library-package name (no library serves it): callers build a
 * message in a StringBuilder and finish it with two more parts.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    /** Appends a and b to sb and returns the whole text. */
    public static String finish(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }
}
