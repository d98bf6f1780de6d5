/*
 * Supplies a picker's title and items, and receives the query that is picked.
 */
package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

public interface ItemSource {
    String getTitle();

    ArrayList getItems();

    void onItemPicked(final app.codec.Query query);
}
