/*
 * An empty StringJoiner subclass with only an implicit no-argument constructor.
 */
package text;

public class TextJoiner extends StringJoiner {
}
