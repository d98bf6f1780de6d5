package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.EditText;

import app.autocomplete.DialogBuilder2;
import app.model.RequestParams;
import app.dispatch.FunctionScreenHelper;

/**
 * Click listener bound to a {@link ConditionSearchPanel} and an {@link EditText}.
 * <p>
 * Behavior by {@code actionId}:
 * <ul>
 *   <li>{@code 0}: open the search dialog for the panel's page.</li>
 *   <li>any other value: open a {@link DialogBuilder2} dialog.</li>
 * </ul>
 * </p>
 */
public final class EditTextClickListener2 implements View.OnClickListener {

    /** Action discriminator: 0 = search dialog, otherwise = {@link DialogBuilder2} dialog. */
    public final int actionId;

    /** The input field associated with this listener. */
    public final EditText input;

    /** The bound {@link ConditionSearchPanel} instance used to resolve contexts and services. */
    public final ConditionSearchPanel screen;

    /**
     * Creates a new listener for a specific input field and action.
     *
     * @param screen   the owning {@link ConditionSearchPanel}
     * @param input    the {@link EditText} this listener is bound to
     * @param actionId action selector: 0 = search dialog, otherwise = {@link DialogBuilder2} dialog
     */
    public EditTextClickListener2(final ConditionSearchPanel screen,
            final EditText input, final int actionId) {
        this.actionId = actionId;
        this.screen = screen;
        this.input = input;
    }

    /**
     * Handles the click action based on {@link #actionId}:
     * <ul>
     *   <li><strong>0</strong>: builds request parameters for the host page and opens
     *       the search dialog via {@link FunctionScreenHelper#showSearchDialog()}.</li>
     *   <li><strong>other</strong>: shows a {@link DialogBuilder2} in mode 1.</li>
     * </ul>
     *
     * @param paramView the clicked view (unused)
     */
    @Override
    public final void onClick(final View paramView) {
        // Only 0 opens the search dialog. Every other actionId, negative ones included, opens the
        // DialogBuilder2.
        switch (actionId) {
            case 0:
                // Open the search dialog for the host page
                RequestParams params = new QuoteHolder(
                        ((BaseScreen) screen).host.pageId, 2);
                params.showDialog = false;
                params.callback = new CallbackDispatcher(12, this);
                new FunctionScreenHelper(((BaseScreen) screen).host,
                        params, true).showSearchDialog();
                break;

            default:
                final DialogBuilder2 dialogBuilder2 = new DialogBuilder2(screen);
                // Mode and callback are set before show() so that the dialog opens in mode 1, with
                // replies going to CallbackDispatcher 13.
                dialogBuilder2.mode = 1;
                dialogBuilder2.callback = new CallbackDispatcher(13, this);
                dialogBuilder2.show();
                break;
        }
    }
}
