package values;

/** A value shown as text (an alert's trigger time); EmptyValue stands for none. */
public class DisplayValue {
    public final String text;

    public DisplayValue(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
