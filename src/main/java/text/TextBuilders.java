/*
 * An empty subclass that exposes StringJoiner's inherited members under this name.
 */
package text;

public class TextBuilders extends StringJoiner {
}
