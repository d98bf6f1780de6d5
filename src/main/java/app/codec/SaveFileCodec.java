package app.codec;

import android.app.Activity;

import codec.ByteCodec;
import app.chart.util.AppUtils;
import app.core.ComponentDispatcher;
import app.dispatch.ConfigSet;
import app.values.DateValue;
import app.records.ClientRequestItem;
import app.records.TypeTRecord;
import gms.certificates.IntBytes;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Screen session that also writes and reads the binary record formats A and B.
 */
public final class SaveFileCodec extends ScreenSession {

    /** Selects the function code returned by {@link #getFunctionCode()}. */
    public final int variant;

    /**
     * The field takes code, not variant; variant goes only to the superclass, so the two values
     * may differ.
     */
    public SaveFileCodec(Activity activity, int variant, int code) {
        super(activity, variant);
        this.variant = code;
    }

    /**
     * Switches on the code stored in the field; any value other than 0 to 3 takes the default
     * branch.
     */
    @Override public int getFunctionCode() {
        switch (variant) {
            case 0: return 588578825;
            case 1: return 588578817;
            case 2: return 588382210;
            case 3: return 588578827;
            default: return 588578823;
        }
    }
    /**
     * Every branch returns 1, so the result is 1 whatever the code.
     */
    @Override public int getMessageClass() {
        switch (variant) {
            case 0: return 1;
            case 1: return 1;
            case 2: return 1;
            case 3: return 1;
            default: return 1;
        }
    }


    /**
     * Serializes the registration header and entries to a byte array (format A).
     */
    public static byte[] writeRecordA(ConfigSet registration, ClientRequestItem[] entries) {
        // Any exception, such as a header field that is not a String or a null entry, is
        // swallowed. The bytes written so far are returned, so the caller gets a short array
        // rather than an error.
        // A registration filled under the six value names (RefreshViewTask 4) sends those.
        if (registration.header == null) {
            registration.header = registration.firstValue;
            registration.type = registration.secondValue;
            registration.branch = registration.thirdValue;
            registration.account = registration.fourthValue;
            registration.code = registration.fifthValue;
            registration.title = registration.sixthValue;
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Layout: two int zeros, then six header strings, each zero-padded or cut to 2, 2, 3,
            // 2, 20 and 20 bytes (49 in all), then the count and the entries. getBytes uses the
            // platform default charset, so a cut can split a multibyte character.
            AppUtils.writeBytes(baos, IntBytes.toBytes(0));
            AppUtils.writeBytes(baos, IntBytes.toBytes(0));
            { byte[] _b = new byte[2]; byte[] _s = ((String) registration.header).getBytes(); System.arraycopy(_s, 0, _b, 0, Math.min(_s.length, 2)); AppUtils.writeBytes(baos, _b); }
            { byte[] _b = new byte[2]; byte[] _s = ((String) registration.type).getBytes(); System.arraycopy(_s, 0, _b, 0, Math.min(_s.length, 2)); AppUtils.writeBytes(baos, _b); }
            { byte[] _b = new byte[3]; byte[] _s = ((String) registration.branch).getBytes(); System.arraycopy(_s, 0, _b, 0, Math.min(_s.length, 3)); AppUtils.writeBytes(baos, _b); }
            { byte[] _b = new byte[2]; byte[] _s = ((String) registration.account).getBytes(); System.arraycopy(_s, 0, _b, 0, Math.min(_s.length, 2)); AppUtils.writeBytes(baos, _b); }
            { byte[] _b = new byte[20]; byte[] _s = ((String) registration.code).getBytes(); System.arraycopy(_s, 0, _b, 0, Math.min(_s.length, 20)); AppUtils.writeBytes(baos, _b); }
            { byte[] _b = new byte[20]; byte[] _s = ((String) registration.title).getBytes(); System.arraycopy(_s, 0, _b, 0, Math.min(_s.length, 20)); AppUtils.writeBytes(baos, _b); }
            // A null entries array throws here, so the output then ends without a count.
            int count = entries.length;
            AppUtils.writeBytes(baos, IntBytes.toBytes(count));
            for (int i = 0; i < count; i++) {
                AppUtils.writeBytes(baos, entries[i].toBytes());
            }
        } catch (Exception e) {
        } finally {
            // Closing a ByteArrayOutputStream has no effect, so toByteArray below still returns
            // the whole buffer.
            try { baos.close(); } catch (Exception e) {}
        }
        return baos.toByteArray();
    }

    /** A condition search (ConditionRunnable) in format A: its six codes fill the header in order. */
    public static byte[] writeRecordA(app.query.ConditionQuery query, ClientRequestItem[] entries) {
        ConfigSet registration = new ConfigSet(0);
        registration.header = query.type;
        registration.type = query.side;
        registration.branch = query.account;
        registration.account = query.period;
        registration.code = query.symbol;
        registration.title = query.market;
        return writeRecordA(registration, entries);
    }

    /**
     * Serializes the header and records to a byte array (format B).
     */
    public static byte[] writeRecordB(HeaderRecord header, ClientRequestItem[] records) {
        // As in format A, an exception is swallowed and the bytes written before it are returned.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            // Layout: two int zeros, three header bytes, a 2-byte prefix, the reserved byte, a
            // 2-byte suffix, a 20-byte label, the terminator and a 50-byte memo, then the count
            // and the records. Strings are zero-padded or cut to width.
            AppUtils.writeBytes(baos, IntBytes.toBytes(0));
            AppUtils.writeBytes(baos, IntBytes.toBytes(0));
            AppUtils.writeByte(baos, header.majorVersion);
            AppUtils.writeByte(baos, header.minorVersion);
            AppUtils.writeByte(baos, header.formatFlag);
            { byte[] _b = new byte[2]; byte[] _s = header.prefix.getBytes(); System.arraycopy(_s, 0, _b, 0, Math.min(_s.length, 2)); AppUtils.writeBytes(baos, _b); }
            AppUtils.writeByte(baos, header.reserved);
            { byte[] _b = new byte[2]; byte[] _s = header.suffix.getBytes(); System.arraycopy(_s, 0, _b, 0, Math.min(_s.length, 2)); AppUtils.writeBytes(baos, _b); }
            { byte[] _b = new byte[20]; byte[] _s = header.label.getBytes(); System.arraycopy(_s, 0, _b, 0, Math.min(_s.length, 20)); AppUtils.writeBytes(baos, _b); }
            AppUtils.writeByte(baos, header.terminator);
            { byte[] _b = new byte[50]; byte[] _s = header.memo.getBytes(); System.arraycopy(_s, 0, _b, 0, Math.min(_s.length, 50)); AppUtils.writeBytes(baos, _b); }
            // A null string field above throws before this point, so the output then ends without
            // a count.
            int count = records.length;
            AppUtils.writeBytes(baos, IntBytes.toBytes(count));
            for (int i = 0; i < count; i++) {
                AppUtils.writeBytes(baos, records[i].toBytes());
            }
        } catch (Exception e) {
        } finally {
            try { baos.close(); } catch (Exception e) {}
        }
        return baos.toByteArray();
    }

    /**
     * Reads records from a byte array (format A).
     */
    public static ComponentDispatcher readRecordsA(byte[] data) {
        // A failure part way through is swallowed, and the entries read so far are returned.
        ComponentDispatcher dto = new ComponentDispatcher(21);
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        try {
            byte[] _tmp;
            // The first int is read only to skip it.
            _tmp = new byte[4]; bais.read(_tmp); ByteCodec.decodeInt(_tmp);
            // Bytes 4 to 7 hold a date and the count follows at offset 8, so entries start at
            // offset 12.
            _tmp = new byte[4]; bais.read(_tmp); dto.primary = new DateValue(_tmp);
            _tmp = new byte[4]; bais.read(_tmp); int count = ByteCodec.decodeInt(_tmp);

            // Each entry takes 431 bytes. The loop ends at count or when the stream runs dry, and
            // a negative count reads nothing. A short read leaves the rest of the new buffer as
            // zeros, so a truncated last entry is still added with zeroed trailing fields.
            for (int i = 0; i < count && bais.available() > 0; i++) {
                BondHolding entry = new BondHolding();
                _tmp = new byte[22]; bais.read(_tmp); entry.header = new TypeTRecord(_tmp);
                _tmp = new byte[20]; bais.read(_tmp); entry.issuer = ByteCodec.decodeString(20, _tmp);
                _tmp = new byte[200]; bais.read(_tmp); entry.memo = ByteCodec.decodeText(200, _tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.number = ByteCodec.decodeInt(_tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.issueDate = new DateValue(_tmp);
                _tmp = new byte[3]; bais.read(_tmp); entry.currency = ByteCodec.decodeString(3, _tmp);
                _tmp = new byte[3]; bais.read(_tmp); entry.terms = ByteCodec.decodeString(3, _tmp);
                _tmp = new byte[2]; bais.read(_tmp); entry.region = ByteCodec.decodeString(2, _tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.total = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[20]; bais.read(_tmp); entry.customer = ByteCodec.decodeString(20, _tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.taxA = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.taxB = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.feeA = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.feeB = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.discountA = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.discountB = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.netA = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.itemCount = ByteCodec.decodeInt(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.netB = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.netC = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.pageCount = ByteCodec.decodeInt(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.balance = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.dueDate = new DateValue(_tmp);
                _tmp = new byte[2]; bais.read(_tmp); entry.code = ByteCodec.decodeString(2, _tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.version = ByteCodec.decodeInt(_tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.releaseDate = new DateValue(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.spentA = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.spentB = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.spentC = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.sequence = ByteCodec.decodeInt(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.spentD = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[6]; bais.read(_tmp); entry.tag = ByteCodec.decodeString(6, _tmp);
                entry.flag = (char) bais.read();
                ((ArrayList) dto.secondary).add(entry.toHolding());
            }
        } catch (Exception e) {
        } finally {
            try { bais.close(); } catch (Exception e) {}
        }
        return dto;
    }

    /**
     * Reads records from a byte array (format B).
     */
    public static ReplyList readRecordsB(byte[] data) {
        // A failure part way through is swallowed, and the items read so far are returned.
        ReplyList dto = new ReplyList(10);
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        try {
            byte[] _tmp;
            // The first int is skipped, the count sits at offset 4, and entries start at offset 8.
            _tmp = new byte[4]; bais.read(_tmp); ByteCodec.decodeInt(_tmp);
            _tmp = new byte[4]; bais.read(_tmp); int count = ByteCodec.decodeInt(_tmp);

            // Each entry takes 451 bytes, with the same stopping rules and zero-filled short reads
            // as format A.
            for (int i = 0; i < count && bais.available() > 0; i++) {
                FundHoldingRecord entry = new FundHoldingRecord();
                _tmp = new byte[22]; bais.read(_tmp); entry.header = new TypeTRecord(_tmp);
                // At end of stream read() returns -1, so this and the other single-byte fields
                // become -1.
                entry.flag = (byte) bais.read();
                _tmp = new byte[20]; bais.read(_tmp); entry.label = ByteCodec.decodeString(20, _tmp);
                _tmp = new byte[40]; bais.read(_tmp); entry.description = ByteCodec.decodeText(40, _tmp);
                // The description is two 40-byte text blocks joined together.
                _tmp = new byte[40]; bais.read(_tmp); entry.description += ByteCodec.decodeText(40, _tmp);
                _tmp = new byte[2]; bais.read(_tmp); entry.code = ByteCodec.decodeString(2, _tmp);
                entry.status = (byte) bais.read();
                // rank is decoded from 2 bytes.
                _tmp = new byte[2]; bais.read(_tmp); entry.rank = ByteCodec.decodeShort(_tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.count = ByteCodec.decodeInt(_tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.startDate = new DateValue(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.amount = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[3]; bais.read(_tmp); entry.currency = ByteCodec.decodeString(3, _tmp);
                _tmp = new byte[2]; bais.read(_tmp); entry.region = ByteCodec.decodeString(2, _tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.timeA = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.timeB = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.timeC = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.timeD = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[3]; bais.read(_tmp); entry.suffix = ByteCodec.decodeString(3, _tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.priceA = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.priceB = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.sizeA = ByteCodec.decodeInt(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.valueA = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.sizeB = ByteCodec.decodeInt(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.valueB = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.valueC = ByteCodec.decodeLong(_tmp);
                // These reads must stay even though nothing is kept, or every later field shifts.
                bais.read(); // skipped
                bais.read(); // skipped
                // Four bytes are consumed although the value is decoded as a short; that width
                // keeps the later offsets right.
                _tmp = new byte[4]; bais.read(_tmp); ByteCodec.decodeShort(_tmp); // read, value unused
                _tmp = new byte[4]; bais.read(_tmp); ByteCodec.decodeShort(_tmp); // read, value unused
                _tmp = new byte[3]; bais.read(_tmp); entry.codeA = ByteCodec.decodeString(3, _tmp);
                _tmp = new byte[2]; bais.read(_tmp); entry.codeB = ByteCodec.decodeString(2, _tmp);
                _tmp = new byte[2]; bais.read(_tmp); entry.codeC = ByteCodec.decodeString(2, _tmp);
                entry.kind = (byte) bais.read();
                _tmp = new byte[20]; bais.read(_tmp); entry.titleText = ByteCodec.decodeString(20, _tmp);
                _tmp = new byte[4]; bais.read(_tmp); entry.endDate = new DateValue(_tmp);
                entry.mode = (byte) bais.read();
                _tmp = new byte[50]; bais.read(_tmp); entry.memo = ByteCodec.decodeString(50, _tmp);
                _tmp = new byte[100]; bais.read(_tmp); entry.notes = ByteCodec.decodeText(100, _tmp);
                _tmp = new byte[2]; bais.read(_tmp); entry.tagA = ByteCodec.decodeString(2, _tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.extraA = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.extraB = ByteCodec.decodeLong(_tmp);
                _tmp = new byte[8]; bais.read(_tmp); entry.extraC = ByteCodec.decodeLong(_tmp);
                // The screens read the header's branch and account as account, the description as name.
                entry.account = new ClientRequestItem(entry.header.toBytes());
                entry.name = entry.description;
                // The fund holding under the names the portfolio list and detail (StockDetailScreen, its
                // CellViewFactory) and the switch and redemption forms read: the 20-byte field is the fund
                // code, the 2-byte one the purchase type, rank the NAV decimals, the longs after the region units,
                // NAV, market value and profit (millionths), titleText the trust contract, extraA the reserved units.
                entry.category = entry.orderType = entry.typeCode = entry.holdingType = entry.code;
                entry.code = entry.fundCode = entry.fundId = entry.productCode = entry.label;
                entry.side = entry.status;
                entry.settleType = String.format("%02d", entry.flag);
                entry.currencyType = entry.settleCurrencyType = entry.priceType = entry.region;
                entry.settleCurrency = entry.currencyAlt = entry.feeCurrency = entry.altCurrency = entry.suffix;
                entry.cost = entry.costRaw = entry.dealPrice = entry.amountAlt = entry.amount;
                entry.units = entry.holdingUnits = entry.totalUnits = entry.availableUnits = entry.timeA;
                entry.lastPrice = entry.timeB;
                entry.marketValue = entry.tradeMarketValue = entry.priceAlt = entry.singleAmount = entry.timeC; // a single purchase switches out up to its value
                entry.profit = entry.profitLoss = entry.diff = entry.gross = entry.timeD; // S1602's 損益 reads gross less fee
                entry.profitRate = entry.diffPercent = entry.returnRate = entry.priceA;
                entry.exchangeRate = entry.netAmount = entry.multiplier = entry.priceB; // TWD per unit of the fund's currency (S1603, S1602)
                entry.priceDecimals = entry.orderScale = entry.precision = (byte) entry.rank;
                // S1602's 損益 (gross less fee) at the fund currency's decimals (code list 1, two without an entry), as S1603's
                byte amountDecimals = app.chart.util.AppUtils.lookupCode((byte) 1, entry.currency);
                entry.priceDigits = amountDecimals < 0 ? 2 : amountDecimals;
                entry.contractNo = entry.titleText;
                entry.lockedUnits = entry.reservedUnits = entry.pendingUnits = entry.extraA;
                entry.balance = entry.extraB; // the trust's cash in the fund's currency (S1603's available balance)
                entry.unitDecimals = entry.mode; // the units' decimals
                entry.exchange = entry.memo;
                entry.market = entry.codeB;
                entry.memo2 = entry.orderNote = entry.changeLabel = entry.codeA;
                entry.subtitle = entry.orderTypeSuffix = entry.codeC;
                entry.extra = entry.expiryDate = entry.titleText;
                entry.note = entry.remark = entry.notes;
                // The switch and redemption form's names (TradeOrderScreen, OrderActionTask): all and reserved
                // units, the shore code (codeB, "01" onshore) as market, the NAV as its reference prices.
                entry.totalValue = entry.totalAmount = entry.timeA;
                entry.usedValue = entry.usedAmount = entry.extraA;
                entry.currencyName = entry.unitName = entry.currency;
                entry.type = "01";
                entry.unitType = entry.settleType; // "01" settled in TWD: the form shows its amounts in TWD at the rate, else in the fund's currency
                entry.productName = entry.fundName = entry.name;
                entry.productId = entry.label;
                entry.typeName = entry.id = "";
                entry.symbol = entry.currency;
                entry.reference = entry.referenceAlt = entry.highPrice = entry.lowPrice = entry.timeB;
                entry.orderNo = entry.titleText;
                entry.orderId = entry.label;
                // The fund order panel's names (S1603, ScreenSpinnerListener; its holding dialog, ActionClickListener6 2):
                // the purchase type as status, the fund and settlement currencies and the mode that picks one ("01" the
                // fund's), cost and value, the NAV at its decimals and date, and the pay mode (tagA: "01" by amount, "02"
                // by units, "03" either).
                entry.statusCode = entry.typeCode;
                entry.fundCurrency = entry.currency;
                entry.tradeCurrency = entry.suffix;
                entry.currencyMode = entry.region;
                entry.fundCurrencyCost = entry.tradeCurrencyCost = entry.altCost = entry.investedAmount = entry.amount;
                entry.fundCurrencyValue = entry.tradeCurrencyValue = entry.altMarketValue = entry.timeC;
                entry.navScale = entry.priceScale = entry.decimals = (byte) entry.rank; // decimals: the lots' exchange rates (CellViewFactory.bindTradeRow)
                entry.scale = entry.rank; // the NAV decimals the holding's lots come in (CellViewFactory.bindTradeRow)
                entry.navPrice = entry.navValue = (int) (entry.timeB / (long) Math.pow(10, 6 - Math.min(6, Math.max(0, entry.rank))));
                entry.navDate = entry.endDate;
                entry.payMode = entry.tradeType = entry.tagA; // S1602 (SpinnerSelectionListener3) offers its choices by it too
                dto.items.add(entry);
            }
        } catch (Exception e) {
        } finally {
            try { bais.close(); } catch (Exception e) {}
        }
        return dto;
    }
    /** The order screens' name for readRecordsB (their product lists, DataTask 0/20). */
    public static ReplyList parseStopGroups(byte[] data) {
        return readRecordsB(data);
    }

    /** The screens' name for writeRecordA. */
    public static byte[] build(ConfigSet registration, ClientRequestItem[] entries) {
        return writeRecordA(registration, entries);
    }
}
