package models;

/**
 * One fund of the fund-screening reply (FundTableAdapter's request): ResponseDispatcher's
 * parseBlockList (case 15) decodes the rows, showPageResult (case 14) shows them on FundFilterPage.
 */
public final class DetailRow {
    public byte market;
    public String code;
    public String name;
    public String category;
    public String currency;
    public int value;
    public byte kindFlag;
    public byte classFlag;
    public byte gradeFlag;
    public int score;
    public byte stateFlag;
    public int shortReturn;
    public int midReturn;
    public int longReturn;
    public int rank;

    /**
     * The row as the comparison table (FundTableAdapter, G2Holder.info) shows it: code and market,
     * name, onshore/offshore code (category "01"/"02"), size (currency label and value in
     * hundredths), rating (score, tenths), risk grade and the reward column its header names the
     * one-year return (the third, longest-period return, hundredths of a percent). The flags and the
     * shorter returns have no evident column there, so the performance, beta and Sharpe columns stay 0.
     */
    public app.codec.FundInfo toFundInfo() {
        app.codec.FundInfo info = new app.codec.FundInfo();
        info.code = code;
        info.kind = market;
        info.fundName = name;
        info.shoreCode = category;
        info.scaleLabel = currency;
        info.scaleValue = value;
        info.rateValue = score;
        info.riskLevel = gradeFlag;
        info.rewardOneMonth = longReturn;
        return info;
    }
}
