package app.codec;

/**
 * One fund of the fund screen's comparison table (G2Holder.info, bound by FundTableAdapter): its
 * name, onshore/offshore code ("01"/"02"), size (currency label and amount in hundredths), rating
 * (tenths), risk grade, the two performance columns (mode 1 shows the raw number, any other mode
 * a percentage in hundredths), one-month reward (hundredths of a percent), and beta and Sharpe
 * ratio (ten-thousandths).
 */
public final class FundInfo {
    /** The fund's code and market kind (FundFilterPage builds the picked funds' keys from them). */
    public String code = "";
    public byte kind;
    public String fundName = "";
    public String shoreCode = "";
    public String scaleLabel = "";
    public long scaleValue;
    public long rateValue;
    public byte riskLevel;
    public int performanceMode1, performanceMode2;
    public int performanceValue1, performanceValue2;
    public long rewardOneMonth;
    public long beta;
    public long sharpRatio;
}
