package protocol;

/**
 * The customer terms the fund order screen (TradeOrderScreen.customerInfo) checks before a switch
 * or redemption: the account type ("01"/"02"), the account code its confirm page looks the
 * account name up by, the product code and name, and the policy flag ('Y' when accepted).
 */
public final class UserPositionsHolder {
    public String type = "";
    public String accountCode = "";
    public String code = "";
    public String name = "";
    public char policyFlag;
}
