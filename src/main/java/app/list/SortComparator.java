/*
 * Comparator with two modes: mode 0 calls the owning list's row comparator, and mode 1 orders
 * FlagHolder items by the field chosen through the order screen's filter.
 */
package app.list;

import com.teltanor.component.KGIListViewH;
import com.teltanor.etrade.tw.screen.function.FlagHolder;
import com.teltanor.etrade.tw.screen.function.OrderFunctionScreen;

import java.util.Comparator;

public final class SortComparator implements Comparator {

    public final int mode;
    public final Object owner;

    public SortComparator(OrderFunctionScreen orderFunctionScreen) {
        this.mode = 1;
        this.owner = orderFunctionScreen;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                ((KGIListViewH) this.owner).rowComparator.compare(obj, obj2);
                return 0;
            default:
                FlagHolder flagHolder = (FlagHolder) obj;
                FlagHolder flagHolder2 = (FlagHolder) obj2;
                // Filter value 0 sorts by label and 3 by detail, both descending; 1 sorts by
                // count, 2 by time and 4 by amount, ascending; any other value treats all items as
                // equal.
                int i = ((OrderFunctionScreen) this.owner).filter.price;
                if (i == 0) {
                    // Negating compareTo reverses string order, so "B" sorts before "A".
                    return -flagHolder.value.label.toString().compareTo(flagHolder2.value.label.toString());
                }
                if (i == 1) {
                    return flagHolder.value.count - flagHolder2.value.count;
                }
                if (i == 2) {
                    return flagHolder.value.time.compareTo(flagHolder2.value.time);
                }
                if (i != 3) {
                    return i != 4 ? 0 : flagHolder.value.amount.compareTo(flagHolder2.value.amount);
                }
                return -flagHolder.value.detail.toString().compareTo(flagHolder2.value.detail.toString());
        }
    }

    public SortComparator(KGIListViewH listView, boolean z, int i) {
        this.mode = 0;
        this.owner = listView;
    }
}
