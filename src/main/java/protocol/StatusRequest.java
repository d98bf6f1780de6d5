package protocol;

/** A status query (OrderActionTask's default action); StatusRequestCodec writes it. */
public final class StatusRequest {
    public byte queryType;
    public int startIndex;
    public int count;
    public String stockId = "";
    public byte status;
    /** yyyyMMdd, "" = open. */
    public String startDate = "";
    public String endDate = "";
    public byte sortOrder;
    public String keyword = "";
}
