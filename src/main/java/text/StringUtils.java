/*
 * Adds nothing to StringJoiner; every call resolves to inherited members.
 */
package text;

public class StringUtils extends StringJoiner {
}
