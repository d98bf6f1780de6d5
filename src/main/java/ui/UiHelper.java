package ui;

/**
 * The screens' toast and number-format helpers under the name QuoteLoadTask uses: the same
 * static methods as text.StringJoiner (showToast, formatWithSuffix).
 */
public final class UiHelper extends text.StringJoiner {
    private UiHelper() {
    }
}
