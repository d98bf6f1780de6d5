/*
 * Declares no members of its own and only inherits StringJoiner's.
 */
package text;

public class StringUtil extends StringJoiner {
}
