package quote;

/** One product's info panel data (InfoPanelHolder.summary), as MarketDataTask case 0 parses it. */
public final class InfoSummary {
    public byte market;
    public String code = "";
    public short decimals;
    public final InfoValues values = new InfoValues();
}
