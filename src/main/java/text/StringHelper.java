package text;

public class StringHelper extends StringJoiner {
}
