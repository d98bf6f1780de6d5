package app.codec;

import app.values.DateValue;
import app.records.ClientRequestItem;
import app.records.TypeTRecord;

/** 形式 B のレコード: ヘッダレコード＋主項目＋パラメータ。 */
public final class FundHoldingRecord {
    /**
     * Filled by readRecordsB in stream order. description joins two 40-byte blocks, and the byte
     * fields read -1 when the stream ends early.
     */
    public TypeTRecord header;
    public String label;
    public DateValue startDate;
    public String code;
    public String description;
    public short rank;
    public long amount;
    public int count;
    public long timeA, timeB, timeC, timeD;
    public int sizeA, sizeB;
    public long priceA, priceB;
    public long valueA, valueB, valueC;
    public String suffix, currency, region;
    public String titleText;
    public String codeA, codeB, codeC;
    public String memo, notes;
    public String tagA;
    public long extraA, extraB, extraC;
    public byte flag, kind, status, mode;
    public DateValue endDate;

    /*
     * The names the screens read this record under (fund holdings, redeem and order forms,
     * quote and order rows). readRecordsB fills account (the header's branch and account) and
     * name (the description); the others are carried as the screens read them.
     */
    public ClientRequestItem account;
    public String name;
    public String accountNumber, accountType, branchCode, category, changeLabel, currencyAlt,
            currencyMode, currencyName, currencyType, exchange, expiryDate, extra, feeCurrency,
            fundCode, fundName, fundCurrency, fundId, id, marketFlag, market, memo2, note, number,
            orderId, orderNote, orderNo, orderTypeSuffix, orderType, payMode, payType, priceType,
            productCode, productId, productName, remark, serial, settleCurrencyType, settleType,
            statusCode, subCode, subtitle, symbol, tradeCurrency, tradeType, typeCode, typeName,
            type, unitName, unitType;
    /** Amounts, prices and rates in millionths (rates in hundredths of a percent). */
    public long amountAlt, amountAlt2, amountTwd, averagePrice, balance, breakEvenPrice,
            changeAmount, changePercent, change, costRaw, costTwd, cost, dealPrice, diff, diff2,
            diffPercent, diffPercent2, exchangeRate, fee, fundCurrencyCost, fundCurrencyValue, gross,
            held, total, highPrice, lastPrice, lockedUnits, units, lotSize, lowPrice, marketValueTwd,
            marketValue, multiplier, netAmount, priceAlt, profitRate, profit, refPrice, referenceAlt,
            reference, totalAmount, usedAmount, totalProfitRate, totalProfit, totalValue, usedValue,
            tradeCurrencyCost, tradeCurrencyValue, tradeMarketValue, tradePrice, unitSize, volumeRaw,
            unitMultiplier;
    /** Scaled integers, decoded with the matching scale below. */
    public int price, unitPrice, rawPrice, tickSize, priceRaw, quantity, orderPrice, costValue,
            navValue;
    /** Decimal places. */
    public byte priceScale, priceCode, precision, unit, costScale, orderScale, navScale,
            quantityScale, unitDecimals, priceDigits, priceDecimals, decimals;
    public byte side, state;
    /**
     * The fund order panel's order step (ScreenTask kind 1) reads the selected fund row under
     * these names: accountNo (sent as the 2-byte account code) and the upper/lower limits whose
     * difference is the whole remaining amount (OrderActionTask reads the same two values as
     * totalAmount/usedAmount).
     */
    public String accountNo;
    public long upperLimit, lowerLimit;
    /**
     * The fund order panel's holding row (FundOrderPanel, its fund spinner's TaggedItems): the
     * settlement currency, the trust contract number, the held and reserved units and the TWD
     * value per unit (millionths).
     */
    public String settleCurrency, contractNo;
    public long holdingUnits, reservedUnits, twdUnitValue, unitValue;
    /**
     * The same holding under the fund switch check's names (app.chart.util.ActionTask 18): total
     * and pending units, the holding type ("01" single purchase) and the single and regular
     * purchase amounts that cap a switch by amount (millionths).
     */
    public long totalUnits, pendingUnits, singleAmount, regularAmount;
    public String holdingType = "";
    /**
     * The holding-detail dialog's names (ActionClickListener6 2): the alternate (settlement)
     * currency and its market value and cost, the profit/loss, the return rate (hundredths of a
     * percent), the invested amount (millionths), the NAV price (scaled by priceScale) and the
     * available units; and the lot price's decimal places (CellViewFactory's fund-lot cells).
     */
    public String altCurrency = "";
    public long altMarketValue, altCost, profitLoss, returnRate, investedAmount, availableUnits;
    public int navPrice;
    public int scale;
    public double unitRate;
    public DateValue costDate, navDate;
}
