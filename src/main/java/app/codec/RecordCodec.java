/*
 * Turns byte arrays from a screen session into record objects and builds byte arrays to send, with
 * variant, fixed at construction, choosing the message class and function code that the
 * ScreenSession overrides report. Each parser walks a ByteArrayInputStream through a fixed
 * sequence of field widths, reading and discarding the fields it does not keep so that later
 * offsets stay aligned. Repeated sections start with a 4-byte count and also stop once the stream
 * has no bytes left. Except readDescriptor and the delegating parseResultMessage, the parsers
 * catch every exception and return whatever was filled so far; the encoders likewise return the
 * bytes written before any failure.
 */
package app.codec;

import android.app.Activity;

import codec.ByteCodec;
import app.chart.util.AppUtils;
import app.dispatch.MultiBinder;
import app.records.RecordBase;
import app.records.TypeIRecord;
import app.records.TypeTRecord;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.values.BuildDate;
import app.values.DateValue;
import gms.certificates.IntBytes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;

public final class RecordCodec extends ScreenSession {
	/**
	 * Set once in the constructor; both getMessageClass and getFunctionCode switch on it, so one
	 * instance always reports the same class and code pair.
	 */
	public final int variant;

	/**
	 * Activity and code go to ScreenSession unchanged; only variant is kept here.
	 */
	public RecordCodec(Activity activity, int code, int variant) {
		super(activity, code);
		this.variant = variant;
	}

	@Override
	public final int getMessageClass() {
		// Variants 1 to 6 give class 3, and every other value, including 0, 7 and above, and
		// negatives, gives 1. For example, variant 4 returns 3 and variant 12 returns 1.
		switch (variant) {
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			return 3;
		default:
			return 1;
		}
	}

	@Override
	public final int getFunctionCode() {
		// Each variant from 0 to 28 has its own code, and any other value, negative or above 28,
		// gets the default. The literals for variants 1 to 6 and 25 have the top bit set, so as
		// Java ints they are negative; compare them as the int values returned, not as unsigned
		// numbers.
		switch (variant) {
		case 0:
			return 0x10100006;
		case 1:
			return 0xA0000008;
		case 2:
			return 0xD0000000;
		case 3:
			return 0xD100000A;
		case 4:
			return 0xA0000000;
		case 5:
			return 0xD1000004;
		case 6:
			return 0xA0000006;
		case 7:
			return 0x22150018;
		case 8:
			return 0x22150005;
		case 9:
			return 0x22150007;
		case 10:
			return 0x22150002;
		case 11:
			return 0x22150001;
		case 12:
			return 0x22110001;
		case 13:
			return 0x22150015;
		case 14:
			return 0x22150012;
		case 15:
			return 0x2510000A;
		case 16:
			return 0x25100003;
		case 17:
			return 0x25150001;
		case 18:
			return 0x25100033;
		case 19:
			return 0x25150004;
		case 20:
			return 0x30150001;
		case 21:
			return 0x30150006;
		case 22:
			return 0x30150003;
		case 23:
			return 0x30150009;
		case 24:
			return 0x30150008;
		case 25:
			return 0x92100004;
		case 26:
			return 0x24150001;
		case 27:
			return 0x24150010;
		case 28:
			return 0x24150007;
		default:
			return 0x24150004;
		}
	}

	/**
	 * Unlike the other parsers, this one takes a stream the caller owns and closes, and it lets
	 * IOException through instead of catching it. The fixed head is 177 bytes: two ints, a 22-byte
	 * base, status, a 7-byte build date, a 4-byte date, mode, a 20 and 40 byte code and text,
	 * three 2-byte fields with a skipped byte after them, a second 20 and 40 byte pair, and a
	 * 7-byte block. The type byte therefore sits at offset 177.
	 */
	public static Descriptor readDescriptor(ByteArrayInputStream in) throws IOException {
		Descriptor output = new Descriptor();
		// A fresh array per field keeps the decoded width equal to the array length, and any bytes
		// a short read leaves unfilled stay zero.
		byte[] buf = new byte[4];
		in.read(buf);
		output.version = ByteCodec.readInt(buf);
		buf = new byte[4];
		in.read(buf);
		// The second int is read only so that the stream moves past it; its value is dropped.
		ByteCodec.readInt(buf);
		buf = new byte[22];
		in.read(buf);
		output.base = RecordBase.parse(buf);
		// ByteArrayInputStream.read returns -1 at end of stream, so each single-byte field cast to
		// byte reads as -1 once the data has run out.
		output.status = (byte) in.read();
		buf = new byte[7];
		in.read(buf);
		output.buildDate = new BuildDate(buf);
		buf = new byte[4];
		in.read(buf);
		output.dateValue = new DateValue(buf);
		output.mode = (byte) in.read();
		buf = new byte[20];
		in.read(buf);
		output.code1 = ByteCodec.readString(20, buf);
		buf = new byte[40];
		in.read(buf);
		output.text1 = ByteCodec.readPaddedString(40, buf);
		buf = new byte[2];
		in.read(buf);
		output.count1 = ByteCodec.readShort(buf);
		buf = new byte[2];
		in.read(buf);
		// The 2-byte string is consumed for alignment, so count2 is read from the next two bytes.
		ByteCodec.readString(2, buf);
		buf = new byte[2];
		in.read(buf);
		output.count2 = ByteCodec.readShort(buf);
		// One padding byte between count2 and the second code field.
		in.read();
		buf = new byte[20];
		in.read(buf);
		output.code2 = ByteCodec.readString(20, buf);
		buf = new byte[40];
		in.read(buf);
		output.text2 = ByteCodec.readPaddedString(40, buf);
		buf = new byte[7];
		in.read(buf);
		// The 7-byte block is consumed whole. The two bytes after it are taken from indexes 5 and
		// 6 of the same array (4 + 1 and 4 + 2), not from the stream.
		ByteCodec.readShort(buf);
		byte rate = buf[4 + 1];
		byte period = buf[4 + 2];
		byte type = (byte) in.read();
		output.type = type;
		// types 1 to 3 and 5 to 6 are followed by different extra blocks
		if (type == 1 || type == 2 || type == 3) {
			// The block for types 1 to 3 is 36 bytes: a 2-byte skip, classCode, subCode, valueA
			// and valueB (4 each), flag, then 22 bytes of skipped strings and single bytes.
			buf = new byte[2];
			in.read(buf);
			ByteCodec.readString(2, buf);
			// A char cast of one read gives 0 to 255 while data remains, and 0xFFFF once the
			// stream has ended.
			output.first.classCode = (char) in.read();
			output.first.subCode = (char) in.read();
			buf = new byte[4];
			in.read(buf);
			output.first.valueA = ByteCodec.readInt(buf);
			buf = new byte[4];
			in.read(buf);
			output.first.valueB = ByteCodec.readInt(buf);
			output.first.flag = (char) in.read();
			buf = new byte[5];
			in.read(buf);
			ByteCodec.readString(5, buf);
			buf = new byte[5];
			in.read(buf);
			ByteCodec.readString(5, buf);
			in.read();
			in.read();
			buf = new byte[10];
			in.read(buf);
			ByteCodec.readString(10, buf);
			in.read();
		} else if (type == 5 || type == 6) {
			// The block for types 5 and 6 is 32 bytes and differs from the first: valueB here is a
			// 2-byte short and valueC a further int. Any other type has no extra block, so the
			// time-flag count follows the type byte directly.
			buf = new byte[2];
			in.read(buf);
			ByteCodec.readString(2, buf);
			output.second.classCode = (char) in.read();
			output.second.subCode = (char) in.read();
			buf = new byte[4];
			in.read(buf);
			output.second.valueA = ByteCodec.readInt(buf);
			buf = new byte[2];
			in.read(buf);
			output.second.valueB = ByteCodec.readShort(buf);
			buf = new byte[4];
			in.read(buf);
			output.second.valueC = ByteCodec.readInt(buf);
			in.read();
			in.read();
			buf = new byte[3];
			in.read(buf);
			ByteCodec.readString(3, buf);
			buf = new byte[4];
			in.read(buf);
			ByteCodec.readInt(buf);
			buf = new byte[5];
			in.read(buf);
			ByteCodec.readString(5, buf);
			buf = new byte[4];
			in.read(buf);
			// A 4-byte buffer decoded as a short still consumes all four bytes, which is what
			// keeps the count below at the right offset.
			ByteCodec.readShort(buf);
		}
		buf = new byte[4];
		in.read(buf);
		// The loop stops at the count or at end of data, whichever comes first, so an oversized
		// count cannot read past the array, and a zero or negative count adds no entries.
		int timeFlagCount = ByteCodec.readInt(buf);
		for (int i = 0; i < timeFlagCount && in.available() > 0; i++) {
			// Each time-flag entry is 95 bytes: kind, branch and code (1 each) and two longs, then
			// four more groups of three skipped bytes and two skipped longs. Only kind, branch,
			// code and the first long are kept.
			TimeFlags tf = new TimeFlags();
			tf.kind = (byte) in.read();
			tf.branch = (byte) in.read();
			tf.code = (char) in.read();
			buf = new byte[8];
			in.read(buf);
			tf.value = ByteCodec.readLong(buf);
			buf = new byte[8];
			in.read(buf);
			ByteCodec.readLong(buf);
			in.read();
			in.read();
			in.read();
			buf = new byte[8];
			in.read(buf);
			ByteCodec.readLong(buf);
			buf = new byte[8];
			in.read(buf);
			ByteCodec.readLong(buf);
			in.read();
			in.read();
			in.read();
			buf = new byte[8];
			in.read(buf);
			ByteCodec.readLong(buf);
			buf = new byte[8];
			in.read(buf);
			ByteCodec.readLong(buf);
			in.read();
			in.read();
			in.read();
			buf = new byte[8];
			in.read(buf);
			ByteCodec.readLong(buf);
			buf = new byte[8];
			in.read(buf);
			ByteCodec.readLong(buf);
			in.read();
			in.read();
			in.read();
			buf = new byte[8];
			in.read(buf);
			ByteCodec.readLong(buf);
			buf = new byte[8];
			in.read(buf);
			ByteCodec.readLong(buf);
			// Entries are appended in stream order.
			output.timeFlags.add(tf);
		}
		// fillNames runs after every field, entries included, has been set, so whatever it derives
		// sees the finished record.
		output.fillNames();
		return output;
	}

	public static MarketStatistics parseFileHeader(byte[] data) {
		// Reads 68 bytes: a skipped 22-byte block, version, a 20-byte signature, a 2-byte
		// checksum, three flag bytes, then five ints sizeA to sizeE. A null array throws in the
		// stream constructor before the try, so that exception reaches the caller.
		MarketStatistics output = new MarketStatistics();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			byte[] buf1 = new byte[22];
			in.read(buf1);
			ByteCodec.readString(22, buf1);
			output.version = (byte) in.read();
			byte[] buf2 = new byte[20];
			in.read(buf2);
			output.signature = ByteCodec.readString(20, buf2);
			byte[] buf3 = new byte[2];
			in.read(buf3);
			// The checksum is stored as read; nothing here recomputes or compares it.
			output.checksum = ByteCodec.readShort(buf3);
			output.flagA = (byte) in.read();
			output.flagB = (byte) in.read();
			output.flagC = (byte) in.read();
			byte[] buf4 = new byte[4];
			in.read(buf4);
			output.sizeA = ByteCodec.readInt(buf4);
			byte[] buf5 = new byte[4];
			in.read(buf5);
			output.sizeB = ByteCodec.readInt(buf5);
			byte[] buf6 = new byte[4];
			in.read(buf6);
			output.sizeC = ByteCodec.readInt(buf6);
			byte[] buf7 = new byte[4];
			in.read(buf7);
			output.sizeD = ByteCodec.readInt(buf7);
			byte[] buf8 = new byte[4];
			in.read(buf8);
			output.sizeE = ByteCodec.readInt(buf8);
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		// fillNames runs even when the try stopped early, so it can see a record in which only the
		// leading fields are set.
		output.fillNames();
		return output;
	}

	public static QuoteSnapshot2 parseSectionHeader(byte[] data) {
		// Reads 87 bytes: the skipped 22-byte block, kind, a 20-byte code, then eleven ints, of
		// which time, bid, ask, last, high and low are kept. Worked offsets: time starts at 47 (22
		// + 1 + 20 + 4 skipped), bid at 51, ask at 63 after two skipped ints, and low ends at 78,
		// with two more ints skipped after it.
		QuoteSnapshot2 output = new QuoteSnapshot2();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			byte[] buf1 = new byte[22];
			in.read(buf1);
			ByteCodec.readString(22, buf1);
			output.kind = (byte) in.read();
			byte[] buf2 = new byte[20];
			in.read(buf2);
			output.code = ByteCodec.readString(20, buf2);
			byte[] buf3 = new byte[4];
			in.read(buf3);
			ByteCodec.readInt(buf3);
			byte[] buf4 = new byte[4];
			in.read(buf4);
			output.time = ByteCodec.readInt(buf4);
			byte[] buf5 = new byte[4];
			in.read(buf5);
			output.bid = ByteCodec.readInt(buf5);
			byte[] buf6 = new byte[4];
			in.read(buf6);
			ByteCodec.readInt(buf6);
			byte[] buf7 = new byte[4];
			in.read(buf7);
			ByteCodec.readInt(buf7);
			byte[] buf8 = new byte[4];
			in.read(buf8);
			output.ask = ByteCodec.readInt(buf8);
			byte[] buf9 = new byte[4];
			in.read(buf9);
			output.last = ByteCodec.readInt(buf9);
			byte[] buf10 = new byte[4];
			in.read(buf10);
			output.high = ByteCodec.readInt(buf10);
			byte[] buf11 = new byte[4];
			in.read(buf11);
			output.low = ByteCodec.readInt(buf11);
			byte[] buf12 = new byte[4];
			in.read(buf12);
			ByteCodec.readInt(buf12);
			byte[] buf13 = new byte[4];
			in.read(buf13);
			ByteCodec.readInt(buf13);
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		output.fillNames();
		return output;
	}

	public static ReplyListPair parseSegmentMap(byte[] data) {
		// Two sections follow each other: a counted list of 46-byte groups, then a counted list of
		// 111-byte items that the map ties back to their groups.
		ReplyListPair result = new ReplyListPair(0);
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		// Keys are kind and code joined by "#", built from signed bytes, so kind 4 and code 2 give
		// "4#2" and a byte of 0xFF shows as "-1".
		HashMap<String, WatchlistGroup> map = new HashMap<>();
		try {
			byte[] buf1 = new byte[4];
			in.read(buf1);
			int groupCount = ByteCodec.readInt(buf1);
			for (int i = 0; i < groupCount && in.available() > 0; i++) {
				WatchlistGroup filter = new WatchlistGroup();
				filter.kind = (byte) in.read();
				filter.code = (byte) in.read();
				// type is a copy of the code byte, so the two fields always match for groups read
				// here.
				filter.type = filter.code;
				byte[] buf2 = new byte[40];
				in.read(buf2);
				// The group name is the 40-byte padded field, also copied into label and title
				// below.
				filter.name = ByteCodec.readPaddedString(40, buf2);
				byte[] buf3 = new byte[4];
				in.read(buf3);
				filter.total = ByteCodec.readInt(buf3);
				// The spinners and ItemState show a group by its label.
				filter.label = filter.name;
				filter.title = filter.name;
				// Kind 4 goes to the special list, and every other kind, including negatives, goes
				// to the regular list.
				if (filter.kind != 4) {
					result.regular.add(filter);
				} else {
					result.special.add(filter);
				}
				String key = "" + filter.kind + "#" + filter.code;
				// If two groups share a kind and code, the later one replaces the earlier in the
				// map, so items attach only to the later group while both stay in their lists.
				map.put(key, filter);
			}
			byte[] buf4 = new byte[4];
			in.read(buf4);
			int itemCount = ByteCodec.readInt(buf4);
			for (int i = 0; i < itemCount && in.available() > 0; i++) {
				OrderKey item = new OrderKey();
				// The first two bytes of an item name the group it belongs to; they are used only
				// to build the lookup key.
				byte filterKind = (byte) in.read();
				byte filterCode = (byte) in.read();
				item.kind = (byte) in.read();
				byte[] buf5 = new byte[20];
				in.read(buf5);
				item.code = ByteCodec.readString(20, buf5);
				byte[] buf6 = new byte[4];
				// Four bytes between the code and the name are consumed without being decoded.
				in.read(buf6);
				byte[] buf7 = new byte[40];
				in.read(buf7);
				item.name = ByteCodec.readPaddedString(40, buf7);
				byte[] buf8 = new byte[40];
				in.read(buf8);
				// The name is two 40-byte padded halves joined, for example "Alpha" and " Fund"
				// giving "Alpha Fund".
				item.name += ByteCodec.readPaddedString(40, buf8);
				byte[] buf9 = new byte[4];
				in.read(buf9);
				item.value = ByteCodec.readInt(buf9);
				String key = "" + filterKind + "#" + filterCode;
				WatchlistGroup filter = map.get(key);
				// Items whose key matches no group are dropped, so the section order matters: all
				// groups must come before any item.
				if (filter != null)
					filter.items.add(new OrderKey(item.kind, item.code, item.name)); // the market byte under every name the quote pages read
			}
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * The fund redeem list (FundRedeemPage, Sf step 8), in parseEntryTable's style: group count
	 * (4); per group (a FundHoldingGroup: the fund) title 40 + 40, code short (2), row count (4); per row
	 * (a TradeRecord) flag int (4; only 0 becomes a row), fundId 20, account record 22 (id), name
	 * 40, currency 3, categoryCode 2, rateType 2, defaultRate long (8, millionths), priceRaw (8),
	 * profitRaw (8), profitRate double as long millionths (8), note 40.
	 */
	public static ListsByCount parseFunds(byte[] data) {
		// Each group header is 86 bytes (title 40 + 40, short code, 4-byte row count), and each
		// row is 197 bytes: the 165 listed above plus four more longs, rateValue, localValue,
		// priceValue and amountRaw. Groups go into result.entries.
		ListsByCount result = new ListsByCount(11);
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			// Each field of a given width is read into the same shared array and decoded at once,
			// before the next read of that width overwrites it.
			byte[] int4 = new byte[4];
			byte[] long8 = new byte[8];
			in.read(int4);
			int groupCount = ByteCodec.readInt(int4);
			for (int i = 0; i < groupCount && in.available() > 0; i++) {
				FundHoldingGroup slot = new FundHoldingGroup();
				byte[] text40 = new byte[40];
				in.read(text40);
				slot.title = ByteCodec.readPaddedString(40, text40);
				in.read(text40);
				slot.title += ByteCodec.readPaddedString(40, text40);
				byte[] short2 = new byte[2];
				in.read(short2);
				slot.code = ByteCodec.readShort(short2);
				in.read(int4);
				int rows = ByteCodec.readInt(int4);
				for (int j = 0; j < rows && in.available() > 0; j++) {
					TradeRecord row = new TradeRecord();
					in.read(int4);
					// Each row read is appended to its group in stream order, and flag is kept on
					// the row.
					row.flag = ByteCodec.readInt(int4);
					byte[] code20 = new byte[20];
					in.read(code20);
					row.fundId = ByteCodec.readString(20, code20);
					byte[] account = new byte[22];
					in.read(account);
					row.id = new TypeTRecord(account);
					in.read(text40);
					row.name = ByteCodec.readPaddedString(40, text40);
					byte[] code3 = new byte[3];
					in.read(code3);
					row.currency = ByteCodec.readString(3, code3);
					in.read(short2);
					// The 2-byte array that holds the group code also carries these two
					// 2-character strings.
					row.categoryCode = ByteCodec.readString(2, short2);
					in.read(short2);
					row.rateType = ByteCodec.readString(2, short2);
					in.read(long8);
					row.defaultRate = ByteCodec.readLong(long8);
					in.read(long8);
					row.priceRaw = ByteCodec.readLong(long8);
					in.read(long8);
					row.profitRaw = ByteCodec.readLong(long8);
					in.read(long8);
					// Worked value: a stored 1234567 gives 1234567 / 1000000.0 = 1.234567.
					row.profitRate = ByteCodec.readLong(long8) / 1000000.0;
					in.read(text40);
					row.note = ByteCodec.readPaddedString(40, text40);
					in.read(long8);
					row.rateValue = ByteCodec.readLong(long8);
					in.read(long8);
					row.localValue = ByteCodec.readLong(long8);
					in.read(long8);
					row.priceValue = ByteCodec.readLong(long8);
					in.read(long8);
					row.amountRaw = ByteCodec.readLong(long8);
					slot.entries.add(row);
				}
				result.entries.add(slot);
			}
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static ListsByCount parseEntryTable(byte[] data) {
		// Same group loop as parseFunds, but each group header is 129 bytes (22-byte record, one
		// skipped byte, a skipped 20-byte string, title 40 + 40, short code, 4-byte count), each
		// lot is 157 bytes, and groups go into result.sections rather than entries.
		ListsByCount result = new ListsByCount(11);
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			byte[] buf1 = new byte[4];
			in.read(buf1);
			int groupCount = ByteCodec.readInt(buf1);
			for (int i = 0; i < groupCount && in.available() > 0; i++) {
				FundHoldingGroup slot = new FundHoldingGroup();
				byte[] buf2 = new byte[22];
				in.read(buf2);
				// The 22-byte block is consumed here; only its length matters for the offsets that
				// follow.
				new TypeTRecord(buf2);
				in.read();
				byte[] buf3 = new byte[20];
				in.read(buf3);
				ByteCodec.readString(20, buf3);
				byte[] buf4 = new byte[40];
				in.read(buf4);
				slot.title = ByteCodec.readPaddedString(40, buf4);
				byte[] buf5 = new byte[40];
				in.read(buf5);
				// The title is complete before the lot loop starts, so toLot below gets the full
				// two-part title for every lot.
				slot.title += ByteCodec.readPaddedString(40, buf5);
				byte[] buf6 = new byte[2];
				in.read(buf6);
				slot.code = ByteCodec.readShort(buf6);
				byte[] buf7 = new byte[4];
				in.read(buf7);
				int records = ByteCodec.readInt(buf7);
				for (int j = 0; j < records && in.available() > 0; j++) {
					FundHoldingLot item = new FundHoldingLot();
					byte[] buf8 = new byte[4];
					in.read(buf8);
					item.startDate = new DateValue(buf8);
					byte[] buf9 = new byte[4];
					in.read(buf9);
					item.endDate = new DateValue(buf9);
					byte[] buf10 = new byte[2];
					in.read(buf10);
					item.code1 = ByteCodec.readString(2, buf10);
					byte[] buf11 = new byte[3];
					in.read(buf11);
					item.code2 = ByteCodec.readString(3, buf11);
					byte[] buf12 = new byte[2];
					in.read(buf12);
					item.code3 = ByteCodec.readString(2, buf12);
					byte[] buf13 = new byte[8];
					in.read(buf13);
					item.priceA = ByteCodec.readLong(buf13);
					byte[] buf14 = new byte[8];
					in.read(buf14);
					item.priceB = ByteCodec.readLong(buf14);
					byte[] buf15 = new byte[8];
					in.read(buf15);
					item.priceC = ByteCodec.readLong(buf15);
					byte[] buf16 = new byte[8];
					in.read(buf16);
					item.priceD = ByteCodec.readLong(buf16);
					byte[] buf17 = new byte[4];
					in.read(buf17);
					item.count = ByteCodec.readInt(buf17);
					byte[] buf18 = new byte[4];
					in.read(buf18);
					item.dateC = new DateValue(buf18);
					byte[] buf19 = new byte[8];
					in.read(buf19);
					item.valueA = ByteCodec.readLong(buf19);
					byte[] buf20 = new byte[3];
					in.read(buf20);
					item.tag = ByteCodec.readString(3, buf20);
					byte[] buf21 = new byte[8];
					in.read(buf21);
					item.valueB = ByteCodec.readLong(buf21);
					byte[] buf22 = new byte[8];
					in.read(buf22);
					item.valueC = ByteCodec.readLong(buf22);
					byte[] buf23 = new byte[8];
					in.read(buf23);
					item.valueD = ByteCodec.readLong(buf23);
					byte[] buf24 = new byte[20];
					in.read(buf24);
					item.label = ByteCodec.readString(20, buf24);
					byte[] buf25 = new byte[8];
					in.read(buf25);
					item.valueE = ByteCodec.readLong(buf25);
					byte[] buf26 = new byte[4];
					in.read(buf26);
					item.flags = ByteCodec.readInt(buf26);
					byte[] buf27 = new byte[10];
					in.read(buf27);
					item.note = ByteCodec.readPaddedString(10, buf27);
					byte[] buf28 = new byte[20];
					in.read(buf28);
					item.description = ByteCodec.readString(20, buf28);
					byte[] buf29 = new byte[4];
					in.read(buf29);
					item.dateD = new DateValue(buf29);
					item.status = (byte) in.read();
					// Each lot is turned into its row form with toLot before it is stored; the
					// FundHoldingLot itself is not kept.
					slot.entries.add(item.toLot(slot.title));
				}
				result.sections.add(slot);
			}
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		return result;
	}

	public static ConfigRecord parseConfig(byte[] data) {
		// Reads 75 bytes: the skipped 22-byte block, market, a 20-byte symbol, a skipped int, a
		// 2-byte year, month and day bytes, open, high, low and close ints, and an 8-byte volume.
		// The record is returned as filled, with no fillNames step.
		ConfigRecord output = new ConfigRecord();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			byte[] buf1 = new byte[22];
			in.read(buf1);
			ByteCodec.readString(22, buf1);
			output.market = (byte) in.read();
			byte[] buf2 = new byte[20];
			in.read(buf2);
			output.symbol = ByteCodec.readString(20, buf2);
			byte[] buf3 = new byte[4];
			in.read(buf3);
			ByteCodec.readInt(buf3);
			byte[] buf4 = new byte[2];
			in.read(buf4);
			output.year = ByteCodec.readShort(buf4);
			output.month = (byte) in.read();
			output.day = (byte) in.read();
			byte[] buf5 = new byte[4];
			in.read(buf5);
			output.open = ByteCodec.readInt(buf5);
			byte[] buf6 = new byte[4];
			in.read(buf6);
			output.high = ByteCodec.readInt(buf6);
			byte[] buf7 = new byte[4];
			in.read(buf7);
			output.low = ByteCodec.readInt(buf7);
			byte[] buf8 = new byte[4];
			in.read(buf8);
			output.close = ByteCodec.readInt(buf8);
			byte[] buf9 = new byte[8];
			in.read(buf9);
			output.volume = ByteCodec.readLong(buf9);
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		return output;
	}

	/**
	 * A stock's volume summary push (UiTask 24): the 22-byte account slot, market byte, 20-byte
	 * code, total volume (8), buy and sell order counts (4 each).
	 */
	public static model.VolumeSummary readSummary(byte[] data) {
		// Reads 59 bytes in all.
		model.VolumeSummary output = new model.VolumeSummary();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			byte[] slot = new byte[22];
			// The 22-byte slot is only consumed to reach the market byte; nothing is decoded from
			// it.
			in.read(slot);
			output.market = (byte) in.read();
			byte[] code = new byte[20];
			in.read(code);
			output.code = ByteCodec.readString(20, code);
			byte[] volume = new byte[8];
			in.read(volume);
			output.totalVolume = ByteCodec.readLong(volume);
			byte[] count = new byte[4];
			in.read(count);
			output.buyOrders = ByteCodec.readInt(count);
			// The same 4-byte array is read again for the sell count, after the buy count has
			// already been decoded from it.
			in.read(count);
			output.sellOrders = ByteCodec.readInt(count);
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		return output;
	}

	public static QuoteTick parseStatus(byte[] data) {
		// Reads 84 bytes: the skipped 22-byte block, kind, a 20-byte code, size, three flag bytes,
		// four ints, two longs, status, then one trailing byte that is consumed and dropped.
		QuoteTick output = new QuoteTick();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			byte[] buf1 = new byte[22];
			in.read(buf1);
			ByteCodec.readString(22, buf1);
			output.kind = (byte) in.read();
			byte[] buf2 = new byte[20];
			in.read(buf2);
			output.code = ByteCodec.readString(20, buf2);
			byte[] buf3 = new byte[4];
			in.read(buf3);
			output.size = ByteCodec.readInt(buf3);
			output.flagA = (byte) in.read();
			output.flagB = (byte) in.read();
			output.flagC = (byte) in.read();
			byte[] buf4 = new byte[4];
			in.read(buf4);
			output.sizeA = ByteCodec.readInt(buf4);
			byte[] buf5 = new byte[4];
			in.read(buf5);
			output.sizeB = ByteCodec.readInt(buf5);
			byte[] buf6 = new byte[4];
			in.read(buf6);
			output.sizeC = ByteCodec.readInt(buf6);
			byte[] buf7 = new byte[4];
			in.read(buf7);
			output.sizeD = ByteCodec.readInt(buf7);
			byte[] buf8 = new byte[8];
			in.read(buf8);
			output.value = ByteCodec.readLong(buf8);
			byte[] buf9 = new byte[8];
			in.read(buf9);
			output.item2 = ByteCodec.readLong(buf9);
			output.status = (byte) in.read();
			in.read();
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		output.fillNames();
		return output;
	}

	public static LoginReply parseParsedFile(byte[] data) {
		// The fixed head is 206 bytes: a 4-byte header, a 200-byte title, one skipped byte, and
		// the kind char that picks the layout of what follows. A kind other than 'N' or 'Y',
		// including 0xFFFF when the data ends early, reads no list.
		LoginReply doc = new LoginReply();
		// source records which class built this reply.
		doc.source = RecordCodec.class.getName();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			byte[] buf1 = new byte[4];
			in.read(buf1);
			doc.header = ByteCodec.readString(4, buf1);
			byte[] buf2 = new byte[200];
			in.read(buf2);
			doc.title = ByteCodec.readPaddedString(200, buf2);
			in.read();
			doc.kind = (char) in.read();
			// The login screens read the same fields as code, message and flag.
			doc.code = doc.header;
			doc.message = doc.title;
			doc.flag = doc.kind;
			if (doc.kind == 'N') {
				byte[] buf3 = new byte[4];
				in.read(buf3);
				int count = ByteCodec.readInt(buf3);
				for (int i = 0; i < count && in.available() > 0; i++) {
					// In the 'N' layout each entry is 139 bytes, of which token, userName (3),
					// realm (80), host (5) and marker are kept. Every entry goes to allItems, and
					// only those whose userName starts with "Y" also go to activeItems.
					Credential item = new Credential();
					byte[] buf4 = new byte[22];
					in.read(buf4);
					item.token = RecordBase.parse(buf4);
					in.read();
					in.read();
					byte[] buf5 = new byte[4];
					in.read(buf5);
					ByteCodec.readShort(buf5);
					in.read();
					byte[] buf6 = new byte[4];
					in.read(buf6);
					ByteCodec.readShort(buf6);
					byte[] buf7 = new byte[3];
					in.read(buf7);
					item.userName = ByteCodec.readString(3, buf7);
					in.read();
					byte[] buf8 = new byte[3];
					in.read(buf8);
					ByteCodec.readString(3, buf8);
					byte[] buf9 = new byte[4];
					in.read(buf9);
					ByteCodec.readShort(buf9);
					byte[] buf10 = new byte[4];
					in.read(buf10);
					ByteCodec.readShort(buf10);
					byte[] buf11 = new byte[4];
					in.read(buf11);
					ByteCodec.readShort(buf11);
					in.read();
					byte[] buf12 = new byte[80];
					in.read(buf12);
					item.realm = ByteCodec.readPaddedString(80, buf12);
					byte[] buf13 = new byte[5];
					in.read(buf13);
					item.host = ByteCodec.readString(5, buf13);
					item.marker = (char) in.read();
					doc.allItems.add(item);
					if (item.userName.startsWith("Y"))
						doc.activeItems.add(item);
				}
			} else if (doc.kind == 'Y') {
				// The 'Y' layout has a 33-byte block of skipped fields, then one marker byte for
				// the whole reply, then a count of 108-byte entries.
				in.read();
				in.read();
				byte[] buf3 = new byte[4];
				in.read(buf3);
				ByteCodec.readShort(buf3);
				in.read();
				byte[] buf4 = new byte[4];
				in.read(buf4);
				ByteCodec.readShort(buf4);
				in.read();
				byte[] buf5 = new byte[3];
				in.read(buf5);
				ByteCodec.readString(3, buf5);
				byte[] buf6 = new byte[6];
				in.read(buf6);
				ByteCodec.readString(6, buf6);
				byte[] buf7 = new byte[4];
				in.read(buf7);
				ByteCodec.readShort(buf7);
				byte[] buf8 = new byte[4];
				in.read(buf8);
				ByteCodec.readShort(buf8);
				byte[] buf9 = new byte[4];
				in.read(buf9);
				ByteCodec.readShort(buf9);
				doc.marker = (char) in.read();
				byte[] buf10 = new byte[4];
				in.read(buf10);
				int count2 = ByteCodec.readInt(buf10);
				for (int i = 0; i < count2 && in.available() > 0; i++) {
					Credential item = new Credential();
					byte[] buf11 = new byte[22];
					in.read(buf11);
					item.token = RecordBase.parse(buf11);
					in.read();
					byte[] buf12 = new byte[80];
					in.read(buf12);
					item.realm = ByteCodec.readPaddedString(80, buf12);
					byte[] buf13 = new byte[5];
					in.read(buf13);
					item.host = ByteCodec.readString(5, buf13);
					// Entries in this layout carry no marker of their own, so each one takes the
					// reply's marker.
					item.marker = doc.marker;
					// Only activeItems is filled in this branch; nothing is added to allItems.
					doc.activeItems.add(item);
				}
			}
			// detail, as the login screens read it: the first account the reply lists, "" when it lists none
			java.util.ArrayList listed = doc.allItems.isEmpty() ? doc.activeItems : doc.allItems;
			if (!listed.isEmpty())
				doc.detail = String.valueOf(((Credential) listed.get(0)).token);
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		return doc;
	}

	public static ResultMessage parseConfigBlock(byte[] data) {
		// Reads 224 bytes: a 4-byte code, a 200-byte padded name and a 20-byte address, the same
		// first 204 bytes that parseParsedFile reads as header and title.
		ResultMessage output = new ResultMessage();
		ByteArrayInputStream in = new ByteArrayInputStream(data);
		try {
			byte[] buf1 = new byte[4];
			in.read(buf1);
			output.code = ByteCodec.readString(4, buf1);
			byte[] buf2 = new byte[200];
			in.read(buf2);
			output.name = ByteCodec.readPaddedString(200, buf2);
			byte[] buf3 = new byte[20];
			in.read(buf3);
			output.address = ByteCodec.readString(20, buf3);
		} catch (Exception e) {
		} finally {
			try {
				in.close();
			} catch (Exception e) {
			}
		}
		return output;
	}

	public static byte[] encodePackedRecord(PackedRecord record) {
		ByteArrayOutputStream out = null;
		try {
			// Fields go out in a fixed order. Each string goes through getBytes, which uses the
			// platform default charset, into a zero-filled array of its width, cut at that width:
			// branch "AB" becomes 'A','B',0, and "ABCD" becomes "ABC". A character whose encoding
			// crosses the width is cut mid-sequence.
			out = new ByteArrayOutputStream();
			AppUtils.writeByte(out, record.type);
			AppUtils.writeBytes(out, record.header.toBytes());
			AppUtils.writeBytes(out, IntBytes.toBytes(record.size));
			byte[] value = new byte[3];
			// A null string field throws inside the try, and the bytes written before it are
			// returned.
			byte[] code = record.branch.getBytes();
			System.arraycopy(code, 0, value, 0, Math.min(code.length, 3));
			AppUtils.writeBytes(out, value);
			byte[] info = new byte[2];
			byte[] mode = record.suffix.getBytes();
			System.arraycopy(mode, 0, info, 0, Math.min(mode.length, 2));
			AppUtils.writeBytes(out, info);
			AppUtils.writeBytes(out, record.account.toBytes());
			byte[] memo = new byte[20];
			byte[] kind = record.name.getBytes();
			System.arraycopy(kind, 0, memo, 0, Math.min(kind.length, 20));
			AppUtils.writeBytes(out, memo);
			AppUtils.writeBytes(out, IntBytes.toBytes(record.owner));
			byte[] setting = new byte[20];
			byte[] status = record.code.getBytes();
			System.arraycopy(status, 0, setting, 0, Math.min(status.length, 20));
			AppUtils.writeBytes(out, setting);
			AppUtils.writeByte(out, record.flag);
			byte[] date = new byte[2];
			byte[] level = record.level.getBytes();
			System.arraycopy(level, 0, date, 0, Math.min(level.length, 2));
			AppUtils.writeBytes(out, date);
			byte[] tag = new byte[7];
			byte[] name = record.group.getBytes();
			System.arraycopy(name, 0, tag, 0, Math.min(name.length, 7));
			AppUtils.writeBytes(out, tag);
			byte[] desc = new byte[20];
			byte[] priority = record.lot.getBytes();
			System.arraycopy(priority, 0, desc, 0, Math.min(priority.length, 20));
			AppUtils.writeBytes(out, desc);
			byte[] total = new byte[10];
			byte[] extra = record.note.getBytes();
			System.arraycopy(extra, 0, total, 0, Math.min(extra.length, 10));
			AppUtils.writeBytes(out, total);
			byte[] time = new byte[20];
			byte[] category = record.comment.getBytes();
			System.arraycopy(category, 0, time, 0, Math.min(category.length, 20));
			AppUtils.writeBytes(out, time);
			AppUtils.writeByte(out, record.status);
			AppUtils.writeBytes(out, android.support.v4.media.session.a_2.a(record.date));
			AppUtils.writeBytes(out, IntBytes.toBytes(record.time));
			AppUtils.writeBytes(out, android.support.v4.media.session.a_2.a(record.count2));
			AppUtils.writeByte(out, record.priority);
			AppUtils.writeBytes(out, IntBytes.toBytes(record.total));
			byte[] count = new byte[2];
			byte[] category2 = record.region.getBytes();
			System.arraycopy(category2, 0, count, 0, Math.min(category2.length, 2));
			AppUtils.writeBytes(out, count);
			byte[] branch = new byte[2];
			byte[] total2 = record.sector.getBytes();
			System.arraycopy(total2, 0, branch, 0, Math.min(total2.length, 2));
			AppUtils.writeBytes(out, branch);
			byte[] value2 = new byte[8];
			// The payload is copied raw into 8 bytes: a shorter array is zero-padded and a longer
			// one is cut after 8.
			System.arraycopy(record.payload, 0, value2, 0, Math.min(record.payload.length, 8));
			AppUtils.writeBytes(out, value2);
			// Only the label is unpadded: its byte length is written first, then the bytes, so
			// "XY" writes the length 2 followed by two bytes.
			byte[] title = record.label.getBytes();
			AppUtils.writeBytes(out, IntBytes.toBytes(title.length));
			AppUtils.writeBytes(out, title);
		} catch (Exception e) {
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
		// toByteArray runs after the catch, so a failure at any field returns the prefix written
		// so far instead of throwing.
		return out.toByteArray();
	}

	public static byte[] encodeSlot(OrderKey item) {
		// Writes the same bytes as encodeSingleSlot: a count of 1 and one 22-byte slot.
		OrderKey[] items = new OrderKey[] { item };
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			AppUtils.writeBytes(out, IntBytes.toBytes(1));
			for (int i = 0; i < 1; i++) {
				OrderKey save = items[i];
				byte[] value = new byte[22];
				// Slot layout: the kind byte at index 0, the code bytes from index 1, and zeros
				// after them. Kind 1 and code "ABC" give 1,'A','B','C' followed by 18 zeros.
				value[0] = save.kind;
				byte[] code = save.code.getBytes();
				// The copy is not clamped, so the code must encode to at most 21 bytes; a longer
				// one throws inside the try, and the result stops after the count.
				System.arraycopy(code, 0, value, 1, code.length);
				AppUtils.writeBytes(out, value);
			}
		} catch (Exception e) {
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
		return out.toByteArray();
	}

	public static byte[] encodeSlots(OrderKey[] items) {
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			// The count is written first, so an empty array gives just a count of 0. A null array
			// throws at items.length inside the try and gives an empty result.
			AppUtils.writeBytes(out, IntBytes.toBytes(items.length));
			for (int i = 0; i < items.length; i++) {
				OrderKey save = items[i];
				byte[] value = new byte[22];
				value[0] = save.kind;
				byte[] code = save.code.getBytes();
				System.arraycopy(code, 0, value, 1, code.length);
				AppUtils.writeBytes(out, value);
			}
		} catch (Exception e) {
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
		return out.toByteArray();
	}

	public static byte[] encodeSingleSlot(OrderKey item) {
		// Wraps the item in a one-element array so that the single-item case shares encodeSlots'
		// layout.
		return encodeSlots(new OrderKey[] { item });
	}

	public static byte[] encodeSlotList(OrderKey[] items) {
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			// The layout is byte for byte that of encodeSlots, with the same 21-byte limit on each
			// code.
			AppUtils.writeBytes(out, IntBytes.toBytes(items.length));
			for (int i = 0; i < items.length; i++) {
				OrderKey save = items[i];
				byte[] value = new byte[22];
				value[0] = save.kind;
				byte[] code = save.code.getBytes();
				System.arraycopy(code, 0, value, 1, code.length);
				AppUtils.writeBytes(out, value);
			}
		} catch (Exception e) {
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
		return out.toByteArray();
	}

	public static byte[] encodeSlotGroup(OrderKey[] items) {
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			// Again the encodeSlots layout: a count, then one 22-byte slot per item in array
			// order.
			AppUtils.writeBytes(out, IntBytes.toBytes(items.length));
			for (int i = 0; i < items.length; i++) {
				OrderKey save = items[i];
				byte[] value = new byte[22];
				value[0] = save.kind;
				byte[] code = save.code.getBytes();
				System.arraycopy(code, 0, value, 1, code.length);
				AppUtils.writeBytes(out, value);
			}
		} catch (Exception e) {
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
		return out.toByteArray();
	}

	public static byte[] encodeChecksummed(TypeIRecord header, String prefix, byte value) {
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			// Writes the header's bytes, the prefix cut or zero-padded to 20 bytes, the value
			// byte, and then two fixed bytes that end every output of this method.
			AppUtils.writeBytes(out, header.toBytes());
			byte[] code = new byte[20];
			byte[] category = prefix.getBytes();
			System.arraycopy(category, 0, code, 0, Math.min(category.length, 20));
			AppUtils.writeBytes(out, code);
			AppUtils.writeByte(out, value);
			AppUtils.writeByte(out, (byte) 0x4E);
			AppUtils.writeByte(out, (byte) 0x59);
		} catch (Exception e) {
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
		return out.toByteArray();
	}

	public static byte[] encodeNamedHeader(String name, byte kind, byte flag, RecordBase[] records) {
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			// The name gets 14 zero-padded bytes, so for example "ABCDEFGHIJKLMNOP" keeps only its
			// first 14 characters.
			byte[] value = new byte[14];
			byte[] code = name.getBytes();
			System.arraycopy(code, 0, value, 0, Math.min(code.length, 14));
			AppUtils.writeBytes(out, value);
			AppUtils.writeByte(out, kind);
			AppUtils.writeByte(out, flag);
			// The count comes before the records, so an empty array writes only the name, kind,
			// flag and a count of 0.
			AppUtils.writeBytes(out, IntBytes.toBytes(records.length));
			for (int i = 0; i < records.length; i++) {
				RecordBase record = records[i];
				AppUtils.writeBytes(out, record.toBytes());
			}
		} catch (Exception e) {
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
		return out.toByteArray();
	}

	public static byte[] encodeNamedEntries(MultiBinder[] holders) {
		ByteArrayOutputStream out = null;
		try {
			out = new ByteArrayOutputStream();
			// Each holder's first field must be a TypeTRecord and its other four must be Strings.
			// Any other type throws ClassCastException inside the try, and the entries already
			// written are returned.
			int size = holders.length;
			AppUtils.writeBytes(out, IntBytes.toBytes(size));
			for (int i = 0; i < size; i++) {
				MultiBinder holder = holders[i];
				AppUtils.writeBytes(out, ((TypeTRecord)holder.first).toBytes());
				byte[] value = new byte[20];
				// The four strings take 20, 2, 2 and 20 zero-padded bytes, so each entry is the
				// record's bytes plus 44.
				byte[] code = ((String)holder.second).getBytes();
				System.arraycopy(code, 0, value, 0, Math.min(code.length, 20));
				AppUtils.writeBytes(out, value);
				byte[] signal = new byte[2];
				byte[] type = ((String)holder.third).getBytes();
				System.arraycopy(type, 0, signal, 0, Math.min(type.length, 2));
				AppUtils.writeBytes(out, signal);
				byte[] prefix = new byte[2];
				byte[] branch = ((String)holder.fourth).getBytes();
				System.arraycopy(branch, 0, prefix, 0, Math.min(branch.length, 2));
				AppUtils.writeBytes(out, prefix);
				byte[] info = new byte[20];
				byte[] code2 = ((String)holder.fifth).getBytes();
				System.arraycopy(code2, 0, info, 0, Math.min(code2.length, 20));
				AppUtils.writeBytes(out, info);
			}
		} catch (Exception e) {
		} finally {
			try {
				out.close();
			} catch (Exception e) {
			}
		}
		return out.toByteArray();
	}

	// The names the screens call these by (same layouts).
	/** A count and 22-byte slots, as encodeSlots. */
	public static byte[] encodeSlotsAlt(OrderKey[] items) {
		// Produces the same bytes as encodeSlots for the same array.
		return encodeSlotList(items);
	}

	public static byte[] encodeSlotsCopy(OrderKey[] items) {
		// Produces the same bytes as encodeSlots, through encodeSlotGroup.
		return encodeSlotGroup(items);
	}

	/** One stock as a count of 1 and its slot, what the variant-4 sessions send. */
	public static byte[] buildRequest(OrderKey item) {
		// Produces the same bytes as encodeSlot.
		return encodeSingleSlot(item);
	}

	/** A submit reply: 4-byte code ("0000" = done), 200-byte message, then a length and its data. */
	public static ResultMessage parseResultMessage(byte[] data) {
		// Decoding is handed to RecordCodec2.parseBlock. This class's own parseConfigBlock also
		// reads a 4-byte code and a 200-byte message into a ResultMessage, but it is not the
		// method used here.
		return RecordCodec2.parseBlock(data);
	}
}
