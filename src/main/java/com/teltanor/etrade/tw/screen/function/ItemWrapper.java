package com.teltanor.etrade.tw.screen.function;

/**
 * A spinner row that stands for a product, under the name the balance steps (DataTask 23/25)
 * read: product.symbol is the code their reply rows are matched against. LabelWrapper2 (the fund
 * form's currency rows) sets it to its currency code.
 */
public class ItemWrapper {
    public final Product product = new Product();

    public static final class Product {
        public String symbol = "";
    }
}
