package app.codec;

import app.chart.util.AppState;

/**
 * コード値と表示用の文字列群。
 */
public final class ResultCode {
    public String title = "";
    public String code = "", category = "", suffix = "", prefix = "", unit = "", note = "";

    /** 事前定義コード "05" */
    public static final ResultCode CODE_05 = new ResultCode("05");
    /** 事前定義コード "03" */
    public static final ResultCode CODE_03 = new ResultCode("03");

    // The same two sentinels under the names the payment-option screens compare against: "03" is
    // the other (designated) account, "05" the account's own linked settlement account, whose
    // balance the screens query.
    public static final ResultCode OTHER_ACCOUNT = CODE_03, DEFAULT_CODE = CODE_03, STANDARD = CODE_03,
            DEPOSIT_ACCOUNT = CODE_03, TYPE_03 = CODE_03, FALLBACK = CODE_03, LIMIT = CODE_03, MANUAL = CODE_03,
            OPTIONAL = CODE_03;
    public static final ResultCode NEW_ACCOUNT = CODE_05, LOCAL_CODE = CODE_05, LINKED = CODE_05,
            LINKED_ACCOUNT = CODE_05, SETTLEMENT_ACCOUNT = CODE_05, TYPE_05 = CODE_05, FIVE = CODE_05,
            SPECIAL = CODE_05, SPECIAL_CASE = CODE_05, TWD_DEFAULT = CODE_05, PC_BOX = CODE_05,
            DEFAULT_ACCOUNT = CODE_05, ALL = CODE_05, MARKET = CODE_05, QUOTED = CODE_05, REQUIRED = CODE_05,
            PRIMARY = CODE_05, STOCK = CODE_05, SECONDARY = CODE_05, DEFAULT = CODE_05;

    // A payment/settlement line of an account (the preload's 80-byte sub-record), under the names
    // its readers use: the 2-char method kind ("01".."06", "11"), the 2-char currency group ("01"
    // TWD, "02" foreign), the 7-char bank/branch code, the 20-char account number, the 40-char
    // label, the 2-char use ("01" buy, "02" sell) and the 7-char extra code.
    public String kind = "", type = "", typeCode = "", methodType = "", methodCode = "", accountType = "",
            subType = "", subCode = "", group = "";
    public String currencyKind = "", currencyType = "";
    public String bankCode = "", account = "", subTypeCode = "", nameA = "", shortName = "";
    public String accountNo = "", accountNumber = "", accountCode = "", branch = "", detailCode = "",
            nameB = "", value = "";
    public String name = "", label = "", bankName = "", message = "";
    public String status = "", usage = "", tradeSide = "";
    public String extra = "";
    /** extra under the name the forex order request sends it by beside typeCode (OrderScreenClickListener 8, 7 chars). */
    public String shortCode = "";
    /** An order-type row's condition code, the 20-char field (number) the stock order sends as condition (20). */
    public String condition = "";
    /**
     * The alternate currency code the settlement schedules are matched by when set (ResponseTask
     * 18, CurrencyOrderPage); empty for every row the preload builds, so code is used.
     */
    public String altCode = "";

    public ResultCode() {}

    public ResultCode(codec.AccountSubRecord line) {
        kind = type = typeCode = methodType = methodCode = accountType = line.kindCode;
        subType = subCode = group = line.kindCode;
        code = currencyKind = currencyType = line.groupCode;
        bankCode = account = subTypeCode = nameA = shortName = line.branchCode;
        accountNo = accountNumber = accountCode = branch = detailCode = nameB = value = condition = line.number;
        name = label = bankName = message = line.label;
        status = usage = tradeSide = line.statusCode;
        extra = line.extraCode;
        shortCode = line.extraCode;
        // the text a payment spinner shows for the line (toString): its label and account number
        prefix = line.label;
        suffix = line.number;
    }

    public ResultCode(String code) { this.code = code; }

    /** 事前定義コードはリソース文字列、それ以外は prefix+" "+suffix を返す。 */
    @Override
    public String toString() {
        // Comparison is by identity, so a new ResultCode("03") falls through to prefix and suffix.
        // AppState's activity must be set when this is called.
        if (this == CODE_03) return AppState.getInstance().activity.getString(2131691402);
        if (this == CODE_05) return AppState.getInstance().activity.getString(2131690652);
        // With the default empty strings this returns a single space.
        return prefix + " " + suffix;
    }
}
