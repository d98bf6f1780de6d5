package Models;

/**
 * The fund switch form's conversion rate (FundOrderPanel.exchangeRate): the target currency and
 * its rate with six fixed decimals (31500000 is 31.5).
 */
public final class ExchangeRate {
    public String currency = "";
    public long targetRate;
}
