package groups;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * The decoded series of the fund comparison chart: records holds one FundPriceSeries per fund in reply order,
 * byKey the shared timeline, keyed by year*10000 + month*100 + day (ResponseDispatcher.parseDailyBars).
 */
public final class RecordGroup {
    public final int kind;
    public final ArrayList records = new ArrayList();
    public final SparseArray byKey = new SparseArray();

    public RecordGroup(int kind) {
        this.kind = kind;
    }
}
