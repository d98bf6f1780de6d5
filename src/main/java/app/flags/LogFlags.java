package app.flags;

/**
 * The log switches the start-up step resets: enabled turns logging on, verbose adds detail.
 */
public final class LogFlags {
    public static boolean enabled;
    public static boolean verbose;

    private LogFlags() {
    }
}
