/*
 * Only inherits from StringJoiner, declaring no fields or methods itself.
 */
package text;

public class Strings extends StringJoiner {
}
