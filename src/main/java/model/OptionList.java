package model;

import java.util.ArrayList;

/**
 * The product-search reply of the search panel (StockSearchPanel's ConfirmScreen session 22,
 * request ConfirmScreen.encodeHeader): Sf step 18 parses it, step 17 shows the rows, which are
 * OrderKeys (ScreenAdapter kind 17 draws each row as an OrderKey).
 */
public final class OptionList {
    public final ArrayList options = new ArrayList();
}
