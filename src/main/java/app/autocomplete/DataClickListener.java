package app.autocomplete;

/**
 * Listener of a BestFiveTick's price rows (BestFiveTick.setOnDataClickListener): the order form
 * fills its price (or quantity) field with the tapped row's raw value and decimal scale.
 * The order forms name this callback updatePrice, updateValue, onPriceUpdate or
 * onQuantityChanged; each default hands on to the next name, so a tap reaches whichever one a
 * form overrides. onDataClick is the entry point the view calls.
 */
public interface DataClickListener {

    default void onDataClick(int value, short scale) {
        updatePrice(value, scale);
    }

    default void updatePrice(int value, short scale) {
        updateValue(value, scale);
    }

    default void updateValue(int value, short scale) {
        onPriceUpdate(value, scale);
    }

    default void onPriceUpdate(int value, short scale) {
        onQuantityChanged(value, scale);
    }

    /** Last name of the chain: a form that overrides none of them ignores the tap. */
    default void onQuantityChanged(int value, short scale) {
    }
}
