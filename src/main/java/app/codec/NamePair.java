/*
 * Holds two strings as a plain pair; both start null.
 */
package app.codec;

public final class NamePair {
    public String first;
    public String second;
}
