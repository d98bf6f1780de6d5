package app.codec;

import app.values.ChartKey;

/** Filled by the codec. */
public final class QuoteDetail {
    public byte market;
    public String code;
    public String name;
    public int price;
    public int open;
    public int high;
    public int low;
    public long volume;
    public short decimals;
    public int prevClose;
    public byte status;
    public String fullName;
    public ChartKey listDate;
    public int buyPrice;
    public int sellPrice;
    public int upLimit;
    public int downLimit;
    public int average;
    public long amount;
    public long totalShares;
    public int buyVolume;
    public int sellVolume;
    public long floatShares;
    public byte kind;
    public long marketValue;
    public byte suspendFlag;
    public int turnoverRate;
    public int peRatio;
    public int amplitude;
    public short lotSize;
    public int volumeRatio;
    public int netAsset;
    public int earnings;
}
