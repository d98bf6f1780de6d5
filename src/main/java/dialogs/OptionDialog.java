package dialogs;

import app.autocomplete.DialogBuilder;
import com.teltanor.etrade.tw.screen.function.ForexOrderScreen;

/**
 * The forex order screen's product picker (OrderScreenClickListener 15): the stock search dialog
 * (DialogBuilder) with its search market set as mode.
 */
public class OptionDialog extends DialogBuilder {
    public int mode;

    public OptionDialog(ForexOrderScreen screen) {
        super(screen);
    }

    @Override
    public void show() {
        if (level == 0) {
            level = mode;
        }
        super.show();
    }
}
