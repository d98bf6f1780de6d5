package app.autocomplete;

import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * One suggestion of the WM product field: the product, shown as its code and name (its product
 * code when the field searches by product code, kind 3).
 */
public final class ProductSuggestItem {
    public final WMProductAutoCompleteTextView view;
    public final OrderKey stock;

    public ProductSuggestItem(WMProductAutoCompleteTextView view, OrderKey stock) {
        this.view = view;
        this.stock = stock;
    }

    @Override
    public String toString() {
        if (view.kind == 3 && stock.productCode != null && stock.productCode.length() > 0) {
            return stock.productCode + " " + stock.getLabel();
        }
        return stock.toDisplayText();
    }
}
