package text;

public class TextUtil extends StringJoiner {
}
