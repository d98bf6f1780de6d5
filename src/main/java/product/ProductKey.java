package product;

import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * The product filter of the conditional-order list (OrderFunctionScreen.filter.product): an
 * OrderKey. GROUP_A and GROUP_B are the "every product" entries, which match every record.
 */
public interface ProductKey {
    OrderKey GROUP_A = OrderKey.DEFAULT;
    OrderKey GROUP_B = OrderKey.EMPTY;
}
