/*
 * Text watcher whose mode number decides what its target and state fields hold and what it does.
 * Modes 0 and 1 mask a masked text view when its text changes and post its mask task 300 ms later.
 * Mode 2 copies edited text into a form row and flags the owning page for refresh. Modes 3 to 6
 * register a key and repost a refresh task on a form's handler while a given field is unfocused.
 * Mode 7 mirrors each edit of an account input into its tag object's text.
 */
package app.list;

import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.teltanor.etrade.tw.screen.function.ConditionFormHolder;
import com.teltanor.etrade.tw.screen.function.RefreshViewTask;
import com.teltanor.etrade.tw.screen.function.ViewUpdater;
import com.teltanor.etrade.tw.screen.function.ForexOrderScreen;
import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.OrderFormViews2;
import com.teltanor.etrade.tw.screen.function.FingerprintLoginView;
import com.teltanor.etrade.tw.screen.function.MaskedAccount2;
import com.teltanor.etrade.tw.screen.function.ItemListAdapter7;

import text.StringUtils;

public final class MaskTextWatcher implements TextWatcher {

    /**
     * Selects the branch in afterTextChanged and onTextChanged; values above 6 reach only
     * onTextChanged's default branch.
     */
    public final int mode;
    /**
     * The observed view for modes 0 and 1, an adapter for mode 2, a screen or form for modes 3 to
     * 6, and the login view for mode 7.
     */
    public final Object target;
    /**
     * The last seen text for modes 0 and 1, a form row for mode 2, the refresh task for modes 3 to
     * 6, and the tracked account tag for mode 7.
     */
    public Object state;

    /**
     * Used by the masked text views with mode 0 or 1; starting from an empty state, any non-empty
     * first text counts as a change.
     */
    public MaskTextWatcher(int i, TextView view) {
        this.mode = i;
        this.target = view;
        this.state = "";
    }

    private final void noOpAfterTextChanged(Editable editable) {
    }

    private final void noOpMaskTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpPlainMaskTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpMirrorTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpFirstFieldTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpSecondFieldTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpPageFirstFieldTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpPageSecondFieldTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpBeforeMaskTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpBeforePlainMaskTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpBeforeMirrorTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpBeforeFirstFieldTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpBeforeSecondFieldTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpBeforePageFirstFieldTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpBeforePageSecondFieldTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    private final void noOpBeforeAccountTextChanged(int i, int i2, int i3, CharSequence charSequence) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0: {
                String text = editable.toString();
                MaskedAutoResizeTextView view = (MaskedAutoResizeTextView) this.target;
                if (view.autoMask) {
                    // Emptying the text cancels the pending task and unmasks at once; a changed
                    // non-empty text masks now and restarts the 300 ms delay, so rapid edits keep
                    // pushing the task back.
                    if (text.isEmpty()) {
                        view.removeCallbacks(view.maskTask);
                        view.setMask(false);
                    } else if (!((String) this.state).equals(text)) {
                        view.setMask(true);
                        view.removeCallbacks(view.maskTask);
                        view.postDelayed(view.maskTask, 300L);
                    }
                }
                // The text is stored even with auto-masking off, so re-enabling it compares
                // against the latest text.
                this.state = text;
                return;
            }
            case 1: {
                String text = editable.toString();
                MaskedTextView view = (MaskedTextView) this.target;
                if (view.autoMask) {
                    if (text.isEmpty()) {
                        view.removeCallbacks(view.maskTask);
                        view.setMask(false);
                    } else if (!((String) this.state).equals(text)) {
                        view.setMask(true);
                        view.removeCallbacks(view.maskTask);
                        view.postDelayed(view.maskTask, 300L);
                    }
                }
                this.state = text;
                return;
            }
            case 2: {
                String text = editable.toString();
                OrderFormViews2 row = (OrderFormViews2) this.state;
                // Only text that differs from the label updates presenter and label, marks the row
                // changed and flags the page for refresh.
                if (!text.equals(row.label.getText().toString())) {
                    row.presenter.text = text;
                    row.label.setText(text);
                    row.presenter.changed = true;
                    ((PageGroupList) ((ItemListAdapter7) this.target).owner).needsRefresh = true;
                }
                return;
            }
            case 3: {
                ForexOrderScreen screen = (ForexOrderScreen) this.target;
                // Removing the task before posting it leaves a single pending copy on the handler,
                // however fast the text changes.
                if (!screen.form.numericSecond.hasFocus()) {
                    screen.dataCache.registerKey(2);
                    Handler handler = screen.handler;
                    ViewUpdater refresh = (ViewUpdater) this.state;
                    handler.removeCallbacks(refresh);
                    screen.handler.post(refresh);
                }
                return;
            }
            case 4: {
                ForexOrderScreen screen = (ForexOrderScreen) this.target;
                // Same as mode 3 with the fields swapped: first-field focus is checked and key 1
                // registered.
                if (!screen.form.numericFirst.hasFocus()) {
                    screen.dataCache.registerKey(1);
                    Handler handler = screen.handler;
                    ViewUpdater refresh = (ViewUpdater) this.state;
                    handler.removeCallbacks(refresh);
                    screen.handler.post(refresh);
                }
                return;
            }
            case 5: {
                ConditionFormHolder page = (ConditionFormHolder) this.target;
                // Modes 5 and 6 repeat modes 3 and 4 for ConditionFormHolder and its own refresh task.
                if (!page.orderHolder.numericInputSecond.hasFocus()) {
                    page.itemBuilder.registerKey(2);
                    Handler handler = page.handler;
                    RefreshViewTask refresh = (RefreshViewTask) this.state;
                    handler.removeCallbacks(refresh);
                    page.handler.post(refresh);
                }
                return;
            }
            case 6: {
                ConditionFormHolder page = (ConditionFormHolder) this.target;
                if (!page.orderHolder.quantityInput.hasFocus()) {
                    page.itemBuilder.registerKey(1);
                    Handler handler = page.handler;
                    RefreshViewTask refresh = (RefreshViewTask) this.state;
                    handler.removeCallbacks(refresh);
                    page.handler.post(refresh);
                }
                return;
            }
            default:
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Modes 0 to 6 ignore character-level changes; only the default branch, which mode 7 uses,
        // acts here.
        switch (this.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default: {
                // The tag is read on every change, so a new tag object on the account input is
                // picked up.
                MaskedAccount2 tag = (MaskedAccount2) ((FingerprintLoginView) this.target).accountInput.getTag();
                MaskedAccount2 current = (MaskedAccount2) this.state;
                // After a tag switch this change is not applied; the new tag is adopted, and
                // mirroring resumes with the next change.
                if (current != null && current == tag) {
                    // Mirrors the edit into the tag's stored value
                    String head = current.text.substring(0, start);
                    String tail = ((MaskedAccount2) this.state).text.substring(before + start);
                    // E.g. stored "1234" with start 1, before 1, count 1 and new text "1934" gives
                    // "1" + "9" + "34" = "1934".
                    String inserted = charSequence.toString().substring(start, count + start);
                    ((MaskedAccount2) this.state).text = StringUtils.concat(head, inserted, tail);
                    break;
                }
                this.state = tag;
                break;
            }
        }
    }

    /**
     * General constructor that takes target and state as given; modes 2 to 6 need their state
     * supplied this way.
     */
    public MaskTextWatcher(Object obj, Object obj2, int i) {
        this.mode = i;
        this.target = obj;
        this.state = obj2;
    }

    /**
     * Tracks the input's current tag from the start, so the first change is mirrored instead of
     * only adopted.
     */
    public MaskTextWatcher(FingerprintLoginView fingerprintLoginView) {
        this.mode = 7;
        this.target = fingerprintLoginView;
        this.state = (MaskedAccount2) fingerprintLoginView.accountInput.getTag();
    }
}
