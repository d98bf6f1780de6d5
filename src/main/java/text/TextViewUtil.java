/*
 * Declares nothing itself; all usable members are inherited from StringJoiner.
 */
package text;

public class TextViewUtil extends StringJoiner {
}
