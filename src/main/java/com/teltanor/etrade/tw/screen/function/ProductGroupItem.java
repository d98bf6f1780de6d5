package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

/**
 * One row of the product spinner: the products of one name (codec.ProductEntry) under the key of
 * the first of them. NONE is the leading row that stands for no product.
 */
public final class ProductGroupItem {
    public static final ProductGroupItem NONE = new ProductGroupItem(null);

    public final OrderKey quote;
    public final ArrayList items = new ArrayList();

    public ProductGroupItem(OrderKey quote) {
        this.quote = quote;
    }

    /** The spinner text: the product's display name, empty for NONE. */
    @Override
    public String toString() {
        return quote == null || quote.name == null ? "" : quote.name;
    }
}
