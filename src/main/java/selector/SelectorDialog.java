package selector;

import app.dispatch.FunctionScreenHelper;
import app.model.RequestParams;
import app.pages.BasePage;

/**
 * The stock search a screen opens with its request parameters (OrderScreenClickListener 7): the
 * search panel of FunctionScreenHelper (its mode 7 without the button panel), whose choice goes to
 * params.callback.
 */
public final class SelectorDialog {
    private final FunctionScreenHelper helper;

    public SelectorDialog(BasePage page, RequestParams params) {
        this.helper = new FunctionScreenHelper(page, params, false);
    }

    public void show() {
        helper.show();
    }
}
