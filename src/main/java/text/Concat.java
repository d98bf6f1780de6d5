package text;

/** The string helpers under the name F/ActionClickListener6 imports (strings.Concat). */
public class Concat extends StringJoiner {
}
