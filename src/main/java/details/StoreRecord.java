package details;

import app.codec.ResultMessage;
import app.codec.QuoteRecord;

import java.util.ArrayList;

/**
 * The customer profile reply (0x24150010, SecuritiesDetailScreen.showDetail) as
 * ResponseDispatcher.parseStockDetail (case 24) decodes it: the fixed profile, the 196-byte
 * holding rows (models.HoldingRecord), the 117-byte record rows (app.codec.SimpleRecord) and the
 * closing 214-byte message block. A body that fails part-way keeps the parts already stored.
 */
public final class StoreRecord {
    public final int kind;
    public QuoteRecord profile = null;
    public final ArrayList holdings = new ArrayList();
    public final ArrayList records = new ArrayList();
    public ResultMessage message = null;

    public StoreRecord(int kind) {
        this.kind = kind;
    }
}
