/*
 * Routes Android text-change callbacks from many input fields to reactions for particular screens,
 * chosen by an integer kind fixed at construction together with an untyped target object. Only
 * afterTextChanged acts: it casts the target to the type its kind expects, then toggles a button,
 * stores the text and refilters, caps a number, refreshes order-form state, writes a setting, or
 * posts a task to an autocomplete view. beforeTextChanged and onTextChanged do nothing for any
 * kind. A kind with no case in afterTextChanged makes every callback a no-op.
 */
package app.autocomplete;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;

import java.math.BigInteger;

import androidx.appcompat.widget.SearchView;

import app.developer.ui.DeveloperSettingsPage;
import app.developer.ui.ServerSettingPage;
import app.chart.util.AppState;
import app.dispatch.DialogHelper;

import com.teltanor.etrade.tw.component.SFuturesBelongAutoCompleteTextView;
import com.teltanor.etrade.tw.component.StockAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.ConditionFormHolder;
import com.teltanor.etrade.tw.screen.function.ConditionOrderForm;
import com.teltanor.etrade.tw.screen.function.PageGroupList;
import com.teltanor.etrade.tw.screen.function.ForexOrderScreen;
import com.teltanor.etrade.tw.screen.function.FundFilterPage;
import com.teltanor.etrade.tw.screen.function.InputScreen;
import com.teltanor.etrade.tw.screen.function.OptionTradePanel;
import com.teltanor.etrade.tw.screen.function.OptionTradeView;
import com.teltanor.etrade.tw.screen.function.OrderPanel;
import com.teltanor.etrade.tw.screen.function.QuickOrderView;
import com.teltanor.etrade.tw.screen.function.SavedBondScreen;
import com.teltanor.etrade.tw.screen.function.StockOrderPanel2;
import com.teltanor.etrade.tw.screen.function.StockOrderScreen;
import com.teltanor.etrade.tw.screen.function.StockSearchPanel;
import com.teltanor.etrade.tw.screen.function.TradeOrderScreen2;
import com.teltanor.etrade.tw.screen.function.TradePanel;

/**
 * Shared text watcher; {@code kind} selects which target and reaction apply.
 * Any kind outside 0..23 treats the target as a {@link SearchView}.
 */
public final class DispatchingTextWatcher implements TextWatcher {
    /**
     * Picks the branch in afterTextChanged; being final, one instance keeps the same reaction for
     * its whole life.
     */
    public final int kind;
    /**
     * Held as Object and cast per kind on every callback, so a target whose type does not match
     * its kind throws ClassCastException at the first text change, not at construction.
     */
    public final Object target;

    /**
     * No check ties kind to target here; the pairing is only tested by the casts in
     * afterTextChanged.
     */
    public DispatchingTextWatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    // Unused no-op text callbacks, one per kind.
    private final void onFuturesBelongTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onStockSymbolTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onWmProductTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onScreenAliveDepthTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onWebLinkTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onDialogInputTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onFavoriteNameTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onTradeOrderScreenTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onStockOrderPanelTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onTradePanelTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onQuickOrderViewTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onStockOrderScreenTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onOptionTradePanelTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onOptionTradeViewTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onOrderPanelTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onConditionOrderFormTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onForexOrderScreenTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onConditionFormHolderTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onSavedBondScreenTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onInputScreenTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onFundFilterPageTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onQuantityTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onStockSearchPanelTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void onStockSearchPanelAltTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void afterSearchViewTextChanged(Editable s) {
    }

    private final void beforeFuturesBelongTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeStockSymbolTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeWmProductTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeScreenAliveDepthTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeWebLinkTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeDialogInputTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeFavoriteNameTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeTradeOrderScreenTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeStockOrderPanelTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeTradePanelTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeQuickOrderViewTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeStockOrderScreenTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeOptionTradePanelTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeOptionTradeViewTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeOrderPanelTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeConditionOrderFormTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeForexOrderScreenTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeConditionFormHolderTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeSavedBondScreenTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeInputScreenTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeFundFilterPageTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeQuantityTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeStockSearchPanelTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeStockSearchPanelAltTextChanged(int start, int before, int count, CharSequence s) {
    }

    private final void beforeSearchViewTextChanged(int start, int before, int count, CharSequence s) {
    }

    /**
     * Called after each edit, including deletions and programmatic setText calls, so each branch
     * reads the whole current text from s rather than the changed range.
     */
    @Override
    public void afterTextChanged(Editable s) {
        // This starting value is only a placeholder; cases 22 and 23 overwrite it with the text
        // and no other case reads it.
        Object obj = this.target;
        // Each case returns right away, so exactly one reaction runs per edit and none falls
        // through into the next case.
        switch (this.kind) {
            // The clear button is enabled whenever the text is non-empty; XOR with true negates
            // the equals test, so "" disables it and "a" enables it.
            case 22:
                obj = s.toString();
                ((StockSearchPanel) this.target).clearButton.setEnabled(obj.equals("") ^ true);
                return;
            // Same reaction as case 22 on the same target type, so two fields can share one clear
            // button rule.
            case 23:
                obj = s.toString();
                ((StockSearchPanel) this.target).clearButton.setEnabled(obj.equals("") ^ true);
                return;
            // Assumes the field holds only digits with an optional leading minus, since the
            // BigInteger parse throws on anything else. Negative values skip the clamp: "1000"
            // becomes "999" but "-5000" is kept.
            case 21:
                // Parsing through BigInteger lets very long digit strings compare correctly where
                // an int parse would overflow; "99999999999" is still found to exceed 999 and
                // replaced.
                String value = s.toString();
                // Clamp positive values to at most 999
                if (!value.isEmpty() && !value.startsWith("-") && new BigInteger(value).compareTo(BigInteger.valueOf(999)) > 0) {
                    EditText target = (EditText) this.target;
                    // setText fires this watcher again with "999", which is not above 999, so the
                    // second pass returns without changing anything and the loop stops.
                    target.setText("999");
                    // Puts the cursor after the three digits of the replacement text so typing
                    // continues at the end.
                    target.setSelection(3);
                    return;
                }
                return;
            case 20:
                ((FundFilterPage) this.target).keywordCondition.text = s.toString();
                ((FundFilterPage) this.target).applyFilter();
                return;
            case 19:
                // Android visibility 4 is INVISIBLE and 0 is VISIBLE, so the submit button hides
                // while the field is empty but keeps its layout space.
                if (s.toString().isEmpty()) {
                    ((InputScreen) this.target).submitButton.setVisibility(4);
                    return;
                } else {
                    ((InputScreen) this.target).submitButton.setVisibility(0);
                    return;
                }
            case 18:
                ((SavedBondScreen) this.target).allItem.filter = s.toString();
                ((SavedBondScreen) this.target).applyFilter();
                return;
            case 17:
                // Whitespace counts as input here, so "  " enables the confirm button; only an
                // empty field disables it.
                if (s.toString().equals("")) {
                    ((ConditionFormHolder) this.target).detailPanel.confirmButton.setEnabled(false);
                    return;
                } else {
                    ((ConditionFormHolder) this.target).detailPanel.confirmButton.setEnabled(true);
                    return;
                }
            case 16:
                // Same rule as case 17 on a different screen: any text, even spaces, enables
                // confirm.
                if (s.toString().equals("")) {
                    ((ForexOrderScreen) this.target).detailPanel.confirmButton.setEnabled(false);
                    return;
                } else {
                    ((ForexOrderScreen) this.target).detailPanel.confirmButton.setEnabled(true);
                    return;
                }
            case 15:
                // The text is not passed in, so the form must read its fields itself when
                // recomputing whether it can be submitted.
                ConditionOrderForm.updateSubmitState((ConditionOrderForm) this.target);
                return;
            case 14:
                // Cases 7 through 14 all follow this pattern: recompute whether the order can be
                // sent, then refresh a derived display such as an amount, cost, title or hint,
                // using state the target reads from its own fields.
                OrderPanel panel = (OrderPanel) this.target;
                panel.updateSubmitState();
                panel.updateAmount();
                return;
            case 13:
                OptionTradeView view = (OptionTradeView) this.target;
                view.refreshSubmitState();
                view.updateAmountText();
                return;
            case 12:
                OptionTradePanel panel2 = (OptionTradePanel) this.target;
                panel2.updateSubmitState();
                panel2.updateCostText();
                return;
            case 11:
                StockOrderScreen stockOrderScreen = (StockOrderScreen) this.target;
                stockOrderScreen.updateSubmitState();
                StockOrderScreen.updateAmount(stockOrderScreen);
                return;
            case 10:
                QuickOrderView view2 = (QuickOrderView) this.target;
                view2.updateSubmitState();
                QuickOrderView.updateAmount(view2);
                return;
            case 9:
                TradePanel tradePanel = (TradePanel) this.target;
                tradePanel.updateSubmitEnabled();
                TradePanel.updateTitle(tradePanel);
                return;
            case 8:
                StockOrderPanel2 panel3 = (StockOrderPanel2) this.target;
                panel3.updateSubmitEnabled();
                panel3.updateHint();
                return;
            case 7:
                TradeOrderScreen2 tradeOrderScreen2 = (TradeOrderScreen2) this.target;
                tradeOrderScreen2.updateOrderButton();
                tradeOrderScreen2.updateAmount();
                return;
            case 6:
                // Unlike cases 16 and 17, the text is trimmed first, so a name made only of spaces
                // keeps the confirm button disabled.
                if (s.toString().trim().equals("")) {
                    ((PageGroupList) this.target).confirmButton.setEnabled(false);
                    return;
                } else {
                    ((PageGroupList) this.target).confirmButton.setEnabled(true);
                    return;
                }
            case 5:
                // The action button stays usable while logged in even with an empty field; it is
                // disabled only when the field is empty and AppState reports no login.
                if (s.toString().length() != 0 || AppState.getInstance().loggedIn) {
                    ((ImageButton) ((DialogHelper) this.target).actionButton).setEnabled(true);
                    return;
                } else {
                    ((ImageButton) ((DialogHelper) this.target).actionButton).setEnabled(false);
                    return;
                }
            case 4:
                // The raw text is stored unchanged, untrimmed, when it is neither empty nor the
                // default; the default itself is saved as "" so the stored value stays blank for
                // it.
                String value2 = s.toString();
                // An empty entry or the default address clears the stored link
                if (s.toString().equals("") || s.toString().equals("https://upd.broker.example/AnywhereDoor")) {
                    ((ServerSettingPage) this.target).prefs.setValue("SERVER", "WebLink", "");
                    return;
                } else {
                    ((ServerSettingPage) this.target).prefs.setValue("SERVER", "WebLink", value2);
                    return;
                }
            case 3:
                Editable editable = s;
                String value3 = editable.toString();
                // An empty field is saved as "-1" instead of "", so the ScreenAliveDepth setting
                // always holds a number-like string; for example, deleting "3" stores "-1".
                if (value3.equals("")) {
                    value3 = Integer.toString(-1);
                }
                ((DeveloperSettingsPage) this.target).settings.setValue("ROOT", "ScreenAliveDepth", value3);
                return;
            case 2:
                WMProductAutoCompleteTextView wMProductAutoCompleteTextView = (WMProductAutoCompleteTextView) this.target;
                // Posting queues the task on the view's message queue, so it runs after this
                // callback returns instead of inside the text change; each autocomplete kind
                // passes the view, the current text and its own integer code.
                wMProductAutoCompleteTextView.post(new ResultTask(wMProductAutoCompleteTextView, s.toString(), 12));
                return;
            case 1:
                StockAutoCompleteTextView stockAutoCompleteTextView = (StockAutoCompleteTextView) this.target;
                // Same deferred pattern as case 2 with a different integer code for the stock
                // symbol view.
                stockAutoCompleteTextView.post(new ResultTask(stockAutoCompleteTextView, s.toString(), 7));
                return;
            case 0:
                SFuturesBelongAutoCompleteTextView sFuturesBelongAutoCompleteTextView = (SFuturesBelongAutoCompleteTextView) this.target;
                // Same deferred pattern, with the integer code for this futures view.
                sFuturesBelongAutoCompleteTextView.post(new ResultTask(sFuturesBelongAutoCompleteTextView, s.toString(), 2));
                return;
            // Any kind without a case ignores the text change entirely.
            default:
                return;
        }
    }

    /**
     * No kind reacts before a change; the switch has only a default branch that returns.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        switch (this.kind) {
            default:
                return;
        }
    }

    /**
     * Every kind returns at once here, so all work for a change happens in afterTextChanged once
     * the text is final.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Kinds 0 to 23 are handled in afterTextChanged; none acts here.
        switch (this.kind) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                return;
            default:
                // Kinds 24 and up are appcompat SearchView's own watcher, R8-merged library code:
                // see DispatchingTextWatcherLibraryParts. The app builds no such kind.
                return;
        }
    }
}
