package values;

/** The DisplayValue of something not there yet (an alert that has not triggered). */
public final class EmptyValue extends DisplayValue {
    public EmptyValue() {
        super("");
    }
}
