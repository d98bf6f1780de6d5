/*
 * Has an empty body; its behaviour comes entirely from StringJoiner.
 */
package text;

public class TextHelper extends StringJoiner {
}
