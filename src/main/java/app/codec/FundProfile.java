package app.codec;

import app.values.DateValue;
import app.records.TypeTRecord;

/**
 * Plain field holder with no behaviour. Money-like amounts are longs, and dates and strings stay
 * null until assigned.
 */
public final class FundProfile {
    public short  rank;
    public byte   status;
    public String name;
    public String code;
    public DateValue updatedDate;
    public long   minimumAmount;
    public long managementFee;
    public long totalAssets;
    public long netValue;
    public long navPrevious;
    public String manager;
    public String trustee;
    public String phone;
    public String address;
    public DateValue inceptionDate;
    public String website;
    public String fundType;
    public String dividendPolicy;
    public String riskLevel;
    public String benchmark;
    public String currency;
    public String custodian;
    public int fieldJ;
    public long fieldK;
    public int fieldL;
    public long fieldM;
    public DateValue fieldN;
    public long fieldO;
    public long fieldP;
    public int fieldQ;
    public DateValue fieldR;
    public long fieldS;
    public DateValue fieldT;
    public long fieldU;
    public String textV;
    public String textW;
    public String textX;
    public String textY;
    public byte flagZ;
    public TypeTRecord record;
}
