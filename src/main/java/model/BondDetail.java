package model;

import app.values.DateValue;

/**
 * The detail of one bond product that the bond quote panel (OrderSummaryView, Sf step 5) shows:
 * prices in hundredths, yields in hundredths, coupon rate in thousandths, duration and minimum
 * amount in millionths. Dates that the reply leaves empty are shown as "--".
 */
public final class BondDetail {
    public String code = "";
    public String name = "";
    public long buyPrice;
    public long sellPrice;
    public long referencePrice;
    public String currencyCode = "";
    public String categoryCode = "";
    public String orderType = "";
    public DateValue maturityDate;
    public String bondType = "";
    public long couponRate;
    public String paymentFrequency = "";
    public long minAmount;
    public String currency = "";
    public DateValue tradeDate;
    public long buyYield;
    public long sellYield;
    public long quantity;
    public byte riskLevel;
    public long duration;
    public DateValue issueDate;
    public String issuer = "";
    public String guarantor = "";
    public int term;
    public DateValue callDate;
    public String spRating = "";
    public String moodysRating = "";
    public String fitchRating = "";

    // The saved-bond list's columns (BondTableAdapter, one RequestHolder3 row each): product id
    // and name, ISIN, price date and price scale, yields to maturity and to call (hundredths),
    // remaining period (millionths), issue currency, interest frequency ("1", "2", "4", "12"),
    // denomination (millionths), note type ("01".."04"), the professional-investor flag and the
    // status code ("03" hides the remaining period).
    public String prodId = "";
    public String productName = "";
    public String isinCode = "";
    public DateValue priceDate;
    public int decimals;
    public long ytm;
    public long ytc;
    public long remPeriod;
    public String issueCry = "";
    public String interestFreq = "";
    public long denomination;
    public String noteType = "";
    public char investorFlag;
    public String statusCode = "";
    /** The row's market, the key RecordTask kind 9 builds with code and name. */
    public byte market;

    // The bond detail reply under the names the bond info panel (RecordTask 5, InfoPanelScreen)
    // reads; models.BondDetailParser fills them with the fields above: low/high = buyPrice/
    // sellPrice, open = referencePrice, kind = currencyCode, flag = categoryCode, maturity =
    // maturityDate, category = bondType, rate = couponRate, typeCode = paymentFrequency, faceValue =
    // minAmount, schedule = tradeDate, yield1/yield2 = buyYield/sellYield, units = quantity, grade =
    // riskLevel, price = duration, sub1/sub2 = issuer/guarantor, count = term, dateB = callDate,
    // ratingSp/ratingMoody/ratingFitch = spRating/moodysRating/fitchRating.
    public long low, high, open, rate, faceValue, yield1, yield2, units, price;
    public String kind = "", flag = "", category = "", typeCode = "", sub1 = "", sub2 = "";
    public String ratingSp = "", ratingMoody = "", ratingFitch = "";
    public DateValue maturity, schedule, dateB;
    public byte grade;
    public int count;
}
