package text;

public class MiscUtil extends StringJoiner {
}
