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
}
