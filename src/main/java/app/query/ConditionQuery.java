package app.query;

/**
 * The portfolio panel's condition search (ConditionRunnable): the six codes of SaveFileCodec's
 * format A header, in its order: type (2), side (2), account (3), period (2), symbol (20) and
 * market (20). Empty strings send no condition.
 */
public final class ConditionQuery {
    public final char mode;
    public String type = "";
    public String side = "";
    public String account = "";
    public String period = "";
    public String symbol = "";
    public String market = "";

    public ConditionQuery(char mode) {
        this.mode = mode;
    }
}
