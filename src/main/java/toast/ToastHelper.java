package toast;

/**
 * The toast helper under the name ResponseTask4 uses: text.StringJoiner's statics (showToast).
 */
public final class ToastHelper extends text.StringJoiner {
    private ToastHelper() {
    }
}
