/*
 * Codec-filled code and name with four int values, zero until set.
 */
package app.codec;

/** Filled by the codec. */
public final class NamedItemRecord {
    public String code;
    public String name;
    public int value1;
    public int value2;
    public int value3;
    public int value4;
}
