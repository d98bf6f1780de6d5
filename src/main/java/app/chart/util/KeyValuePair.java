/*
 * Holds an immutable key string together with its value string.
 */
package app.chart.util;

public final class KeyValuePair {
    public final String key;
    public final String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
