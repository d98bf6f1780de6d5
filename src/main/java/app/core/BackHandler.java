package app.core;

/**
 * Takes the back press for a bar item (QuoteHolder.backHandler): DelayedAction's default kind (the
 * toolbar's back, ToolbarClickListener3 -> TaskRunnable2 29) asks the last item's handler first and
 * closes the ButtonPanel only when the item has none. The return value is ignored there; it says
 * whether the press was consumed, as DispatchHolder.handleBack does.
 */
public interface BackHandler {
    boolean handleBack();
}
