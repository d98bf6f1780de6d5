package app.codec;

/**
 * Label whose string form is its text.
 */
public final class Label2 {
    public String prefix;
    public String suffix;
    public String text;

    // Leaves all fields null.
    public Label2() {
    }

    /**
     * prefix and suffix become empty strings, while text may still be null.
     */
    public Label2(String name) {
        this.prefix = "";
        this.suffix = "";
        this.text = name;
    }

    /**
     * Returns null after the no-argument constructor.
     */
    @Override
    public final String toString() {
        return text;
    }

}
