/*
 * Declares no members, so callers reach only what StringJoiner provides.
 */
package text;

public class TextConcat extends StringJoiner {
}
