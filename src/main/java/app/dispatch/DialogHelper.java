package app.dispatch;

import android.widget.EditText;
import android.widget.ImageButton;

import app.autocomplete.DispatchingTextWatcher;
import app.chart.util.AppState;
import app.list.ClickHandler;

/**
 * The trade PIN field of an order dialog with its lock button. Locking keeps the typed PIN for the
 * session (AppState.lastMessage, with AppState.loggedIn set), so the next dialog opens with it
 * filled in and locked; unlocking forgets it. The button can be pressed once a PIN is typed, or
 * any time while a PIN is kept. A wrong PIN resets the field and forgets the kept PIN.
 */
public class DialogHelper {
    public final Object owner;
    public Object inputView;
    public Object actionButton;
    public boolean checked;

    public DialogHelper(Object owner) {
        this.owner = owner;
    }

    public void bind(EditText input, ImageButton lockButton) {
        this.inputView = input;
        this.actionButton = lockButton;
        AppState state = AppState.getInstance();
        if (state.loggedIn) {
            input.setText(state.lastMessage);
        }
        setChecked(state.loggedIn);
        lockButton.setEnabled(input.getText().length() != 0 || state.loggedIn);
        input.addTextChangedListener(new DispatchingTextWatcher(5, this));
        lockButton.setOnClickListener(new ClickHandler(4, this));
    }

    public void attach(EditText input, ImageButton lockButton) {
        bind(input, lockButton);
    }

    /** Shows the lock state on the button (selected while locked). */
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (actionButton != null) {
            ((ImageButton) actionButton).setSelected(checked);
        }
    }

    /** Clears the field, unlocks and forgets the kept PIN. */
    public void reset() {
        setChecked(false);
        AppState state = AppState.getInstance();
        state.lastMessage = "";
        state.loggedIn = false;
        if (inputView != null) {
            ((EditText) inputView).setText("");
        }
    }

    public void resetState() {
        reset();
    }
}
