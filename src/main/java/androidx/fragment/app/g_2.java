package androidx.fragment.app;

/**
 * String helper under an obfuscated library-package name (no library serves it): callers build a
 * message in a StringBuilder and finish it with two more parts.
 */
public final class g_2 {
    private g_2() {
    }

    /** Appends a and b to sb and returns the whole text. */
    public static String b(StringBuilder sb, Object a, Object b) {
        return sb.append(a).append(b).toString();
    }
}
