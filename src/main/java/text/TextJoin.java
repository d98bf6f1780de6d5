/*
 * Inherits everything from StringJoiner and adds no state or methods.
 */
package text;

public class TextJoin extends StringJoiner {
}
