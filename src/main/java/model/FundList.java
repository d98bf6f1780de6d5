package model;

import java.util.ArrayList;

/**
 * The funds of a fund-detail reply (0x20150005), as RecordCodec2.parseFunds reads them: FundTag
 * rows in reply order.
 */
public final class FundList {
    public final ArrayList funds = new ArrayList();
}
