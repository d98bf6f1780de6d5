/*
 * An empty body, so it behaves exactly as StringJoiner does.
 */
package text;

public class Texts extends StringJoiner {
}
