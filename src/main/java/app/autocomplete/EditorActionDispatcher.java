/*
 * Routes the keyboard's editor action, the IME Go, Search or Done key, from several input fields
 * to the matching handler. The kind fixed at construction picks the handler, and the branch casts
 * target to the type it expects, so a kind and target that don't match throw ClassCastException on
 * the first action. Search fields either pass the action to a registered panel or run their own
 * search. The two login forms hide the keyboard and press their login button, and any other kind
 * resubmits a SearchView's query. Every branch returns true, so the action is always reported as
 * consumed.
 */
package app.autocomplete;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import com.teltanor.etrade.tw.component.SFuturesBelongAutoCompleteTextView;
import com.teltanor.etrade.tw.component.StockAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;
import com.teltanor.etrade.tw.component.WMStockListAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.OrderEventHandler;
import com.teltanor.etrade.tw.screen.function.StockSearchPanel;
import com.teltanor.etrade.tw.screen.function.LoginPanel;
import com.teltanor.etrade.tw.screen.function.ProductSelectionListener;
import com.teltanor.etrade.tw.screen.function.FingerprintLoginView;

/**
 * Shared editor action listener; {@code kind} selects which input field and target the action is handled for.
 */
public final class EditorActionDispatcher implements TextView.OnEditorActionListener {
    /**
     * Picks the branch in onEditorAction: 0 to 5 each name one field type, and any other value
     * falls to the SearchView branch.
     */
    public final int kind;
    /**
     * The view or panel the action is applied to; its runtime type must be the one the branch for
     * kind casts it to.
     */
    public final Object target;

    public EditorActionDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0: {
                SFuturesBelongAutoCompleteTextView stockAutoCompleteTextView = (SFuturesBelongAutoCompleteTextView)this.target;
                // Without a search callback nothing runs, yet true is still returned, so the key
                // press is swallowed.
                if (stockAutoCompleteTextView.searchCallback != null) {
                    stockAutoCompleteTextView.performSearch();
                }
                return true;
            }
            case 1: {
                StockAutoCompleteTextView stockAutoCompleteTextView = (StockAutoCompleteTextView)this.target;

                SoftInputGoCallback softInputGoCallback = stockAutoCompleteTextView.softInputGoCallback;
                // A Go callback takes priority over the field's own search: when set, it is cast
                // to ProductSelectionListener and its panel runs the stock search in place of
                // performSearch.
                if (softInputGoCallback != null) {
                    ProductSelectionListener selectionListener = (ProductSelectionListener)softInputGoCallback;
                    StockSearchPanel.searchStocks(selectionListener.panel);
                } else if (stockAutoCompleteTextView.searchCallback != null) {
                    stockAutoCompleteTextView.performSearch();
                }
                return true;
            }
            case 2: {
                WMProductAutoCompleteTextView completeTextView = (WMProductAutoCompleteTextView)this.target;
                OrderErrorListener productErrorListener = completeTextView.orderErrorListener;
                // When the error listener is set it is cast to OrderEventHandler and its panel
                // runs the product search; only without it does the field's own search callback
                // get a turn.
                if (productErrorListener != null) {
                    StockSearchPanel.searchWmProducts(((OrderEventHandler)productErrorListener).panel);
                } else if (completeTextView.searchCallback != null) {
                    completeTextView.performSearch();
                }
                return true;
            }
            case 3: {
                WMStockListAutoCompleteTextView stockListTextView = (WMStockListAutoCompleteTextView)this.target;
                // Unlike kinds 0 to 2 there is no callback check here, so performSearch runs on
                // every action.
                stockListTextView.performSearch();
                return true;
            }
            case 4: {
                LoginPanel loginPanel = (LoginPanel)this.target;
                InputMethodManager inputMethodManager = (InputMethodManager)loginPanel.host.activity.getSystemService("input_method");
                // Flag 2 is InputMethodManager.HIDE_NOT_ALWAYS; the keyboard is closed first, then
                // a click on the login button is simulated, so the IME key behaves like tapping
                // that button.
                inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 2);
                loginPanel.loginButton.performClick();
                return true;
            }
            case 5: {
                FingerprintLoginView fingerprintLoginView = (FingerprintLoginView)this.target;
                InputMethodManager inputMethodManager = (InputMethodManager)fingerprintLoginView.host.activity.getSystemService("input_method");
                // Same two steps as kind 4, for the fingerprint login form's host and button.
                inputMethodManager.hideSoftInputFromWindow(textView.getWindowToken(), 2);
                fingerprintLoginView.loginButton.performClick();
                return true;
            }
            default: {
                // Submits the current query (the library's own editor-action path).
                ((SearchView)this.target).setQuery(((SearchView)this.target).getQuery(), true);
                return true;
            }
        }
    }
}
