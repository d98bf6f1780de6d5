package app.codec;

/** The best five bid/ask levels of one quote and its last deal. */
public final class BestFiveData {
    public long amount;
    public long askAmount1;
    public long askAmount2;
    public long askAmount3;
    public long askAmount4;
    public long askAmount5;
    public int askPrice1;
    public int askPrice2;
    public int askPrice3;
    public int askPrice4;
    public int askPrice5;
    public int askQty1;
    public int askQty2;
    public int askQty3;
    public int askQty4;
    public int askQty5;
    public int askVolume1;
    public int askVolume2;
    public int askVolume3;
    public int askVolume4;
    public int askVolume5;
    public long bidAmount1;
    public long bidAmount2;
    public long bidAmount3;
    public long bidAmount4;
    public long bidAmount5;
    public int bidPrice1;
    public int bidPrice2;
    public int bidPrice3;
    public int bidPrice4;
    public int bidPrice5;
    public int bidQty1;
    public int bidQty2;
    public int bidQty3;
    public int bidQty4;
    public int bidQty5;
    public int bidVolume1;
    public int bidVolume2;
    public int bidVolume3;
    public int bidVolume4;
    public int bidVolume5;
    public int buyQty1;
    public int buyQty2;
    public int buyQty3;
    public int buyQty4;
    public int buyQty5;
    public String code;
    public int count;
    public int dealPrice;
    public short flags;
    public int limitDownPrice;
    public int limitUpPrice;
    public byte market;
    public int price;
    public int refPrice;
    public int referencePrice;
    public int sellQty1;
    public int sellQty2;
    public int sellQty3;
    public int sellQty4;
    public int sellQty5;
    public long volume;
    public int decimalPlaces;
    public int priceScale;
    public String stockCode;

    /**
     * Copies the levels as the best-five parsers fill them (bidQty/askQty volumes, bidAmount/askAmount prices,
     * UiTaskRunnable.initList and its kind 23) and the quote's reference, last price and decimals (flags) into
     * the names BestFiveTick and its tap listener show them by, the volumes also into the names its long-press
     * (FunctionLongClickListener 1) orders them by.
     */
    public void fillNames() {
        buyQty1 = bidVolume1 = bidQty1;
        bidPrice1 = (int) bidAmount1;
        buyQty2 = bidVolume2 = bidQty2;
        bidPrice2 = (int) bidAmount2;
        buyQty3 = bidVolume3 = bidQty3;
        bidPrice3 = (int) bidAmount3;
        buyQty4 = bidVolume4 = bidQty4;
        bidPrice4 = (int) bidAmount4;
        buyQty5 = bidVolume5 = bidQty5;
        bidPrice5 = (int) bidAmount5;
        sellQty1 = askVolume1 = askQty1;
        askPrice1 = (int) askAmount1;
        sellQty2 = askVolume2 = askQty2;
        askPrice2 = (int) askAmount2;
        sellQty3 = askVolume3 = askQty3;
        askPrice3 = (int) askAmount3;
        sellQty4 = askVolume4 = askQty4;
        askPrice4 = (int) askAmount4;
        sellQty5 = askVolume5 = askQty5;
        askPrice5 = (int) askAmount5;
        referencePrice = refPrice;
        dealPrice = price;
        decimalPlaces = flags;
    }
}
