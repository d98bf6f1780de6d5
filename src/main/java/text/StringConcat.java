/*
 * Another name for StringJoiner's string helpers; it adds no members.
 */
package text;

public class StringConcat extends StringJoiner {
}
