/*
 * Decodes fixed-width binary reply bodies for several trading screens and pushes the decoded lists
 * into those screens; the int type given at construction picks the step that run() performs. A
 * parse step reads a Packet's body on whatever thread calls run(). It then posts a new RecordTask
 * through the screen's activity.runOnUiThread, with itself as target and the matching display type
 * as type (for example 8 posts 7, 26 posts 25). A display step reaches its screen by walking back
 * through that chain: the earlier RecordTask, then its dispatcher or listener, then the
 * BackgroundTask, then the screen. The parsers written here keep whatever records were decoded
 * before an exception. Types 1 to 4 and the default case act on the UI directly, and type 0 hands
 * its result to ResponseTask4 rather than to this class.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import codec.ByteDecoder;
import com.teltanor.component.MoveSwitcher;
import app.io.RecordComparator;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import events.OrderCheck;
import app.pages.BasePage;
import app.stock.OrderUpdate;
import items.Selection;
import items.StockKey;
import app.list.MultiTypeListAdapter;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.RequestHolder3;
import model.BondDetail;
import models.BondDetailParser;
import models.BondListParser;
import app.codec.ConditionAlert;
import app.codec.SettlementAmount;
import models.FundPosition;
import models.FundTrade;
import models.HoldingRecord;
import app.codec.SessionInfo;
import app.codec.DetailInfo;
import app.codec.ItemIndex;
import app.codec.LookupTable;
import app.codec.BondFilterChoice;
import app.codec.PositionInfo;
import models.QuoteItem;
import app.codec.FrameCodec;
import app.codec.OrderDetail;
import app.codec.TradeSummary;
import models.RankItem;
import app.codec.RecordLayout;
import models.RecordList;
import app.codec.BondQueryFilter;
import app.codec.ReplyListPair;
import app.codec.ListsByCount;
import app.codec.AccountInfo;
import packet.QuotaRecord;
import models.SpreadOrder;
import models.StockTrade;
import app.codec.ReplyList;
import models.TableEntry;
import app.codec.TradeRecord;
import app.codec.TradeHistoryRow;
import app.records.TypeSRecord;
import app.records.ViewEvent;
import app.screen.ActionCode;
import text.Strings;
import text.StringJoiner;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import gms.certificates.Clock;
import app.chart.util.PagedList;

import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import app.records.TypeCRecord;
import app.records.TypeFRecord;
import app.codec.MarketSnapshot;
import data.ListEntry;

/**
 * All fields are final and set once in the constructor, so a step that needs a follow-up builds a
 * fresh RecordTask with another type instead of changing this one.
 */
public final class RecordTask implements Runnable {
	/**
	 * For a parse step, this is the object whose target chain leads to the screen (a dispatcher,
	 * listener or adapter). For a display step, it is the parse-step RecordTask that posted it,
	 * which the display code casts back to read that task's own target.
	 */
	public final Object target;
	/**
	 * A Packet for parse steps. For display steps, it is the decoded object the paired parse step
	 * built: a ReplyListPair, ListsByCount, RecordList, ItemIndex, ReplyList or TableEntry.
	 */
	public final Object payload;
	/** The target under the name the contact-list UI step (ResponseTask4's default, kind 29) reads. */
	public final Object owner;
	/**
	 * Selects the case in run(). Values 0 to 28 have their own cases, and any other value,
	 * including 29, falls to the default futures-position display.
	 */
	public final int type;

	/**
	 * Stores target twice, as target and as owner, so code reading either name sees the same
	 * object.
	 */
	public RecordTask(Object target, Object payload, int type) {
		super();
		this.type = type;
		this.target = target;
		this.owner = target;
		this.payload = payload;
	}

	/**
	 * Parses the route list for BondTableAdapter and posts the result as type 7. Notes go to
	 * lists.items in wire order. One BondQueryFilter per distinct note id goes to lists.routes, in
	 * first-seen order.
	 */
	private final void loadRecords() {
		// Wire layout is one leading byte, a 4-byte count, then count records of 127 bytes each: 4
		// id, 40 name, 10 code, 2 market, 20 symbol, 50 title and 1 flag. A body with count 3
		// spans 5 + 3 × 127 = 386 bytes.
		byte[] body = ((Packet) this.payload).body;
		ReplyListPair lists = new ReplyListPair(2);
		ByteArrayInputStream stream = new ByteArrayInputStream(body);
		try {
			// The leading byte is consumed only to move the stream to the count; its value is
			// never checked.
			stream.read();
			byte[] countBytes = new byte[4];
			stream.read(countBytes);
			int count = ByteDecoder.readInt(countBytes);
			// Keyed by note id, so each distinct id creates exactly one BondQueryFilter, and later
			// notes with the same id join that filter's notes list.
			HashMap map = new HashMap<>();
			for (int i = 0; i < count; i++) {
				BondFilterChoice note = new BondFilterChoice();
				byte[] idBytes = new byte[4];
				stream.read(idBytes);
				note.id = ByteDecoder.readInt(idBytes);
				byte[] nameBytes = new byte[40];
				stream.read(nameBytes);
				note.name = ByteDecoder.readString(40, nameBytes);
				byte[] codeBytes = new byte[10];
				stream.read(codeBytes);
				note.code = ByteDecoder.readString(10, codeBytes);
				byte[] marketBytes = new byte[2];
				stream.read(marketBytes);
				note.market = ByteDecoder.readAscii(2, marketBytes);
				byte[] symbolBytes = new byte[20];
				stream.read(symbolBytes);
				note.symbol = ByteDecoder.readAscii(20, symbolBytes);
				byte[] titleBytes = new byte[50];
				stream.read(titleBytes);
				note.title = ByteDecoder.readString(50, titleBytes);
				// the option's name, which the filter's buttons (SavedBondScreen) and BondFilterChoice.toString read as label
				note.label = note.title;
				// the option's code, which the query's headsigns (SavedBondScreen.requestQuery) read as text
				note.text = note.symbol;
				// read() returns -1 at the end of a ByteArrayInputStream, and the cast turns that
				// into the char 0xFFFF, so a truncated record never counts as flagged 'Y'.
				// read(byte[]) likewise leaves a buffer as zeros instead of throwing.
				note.flag = (char) stream.read();
				lists.items.add(note);
				BondQueryFilter entry = (BondQueryFilter) map.get(note.id);
				if (entry == null) {
					entry = new BondQueryFilter();
					// The new filter copies id, name, code and market from the first note seen for
					// that id; later notes with the same id never change these fields. type, mode
					// and kind all hold the market text, while prefix and group repeat name and
					// code.
					int id = entry.id = note.id;
					entry.name = note.name;
					entry.code = note.code;
					entry.type = note.market;
					entry.mode = entry.kind = entry.type;
					entry.prefix = entry.name;
					entry.group = entry.code;
					map.put(id, entry);
					lists.routes.add(entry);
				}
				ArrayList notes = entry.notes;
				// A 'Y' note becomes the filter's marked and fallback choice. In a market "2"
				// filter it stays out of the notes list; elsewhere it is listed like any other
				// note. Example: id 5 in market "2" with flags N, Y, N ends with two notes and the
				// Y note as marked. A later second 'Y' replaces the first as marked.
				if (note.flag == 'Y') {
					entry.marked = note;
					entry.fallbackBondFilterChoice = note;
					if (!entry.type.equals("2")) {
						notes.add(note);
					}
				} else {
					notes.add(note);
				}
			}
		} catch (Exception e) {
			// keep the records read before the error
		} finally {
			// Closing a ByteArrayInputStream has no effect on its data, so any failure here is
			// ignored and the decoded lists still get posted.
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		((BondTableAdapter) this.target).screen.host.activity.runOnUiThread(new RecordTask(this, lists, 7));
	}

	/**
	 * The first byte selects the layout. Kind 1 records are 30 bytes (a 22-byte key and an 8-byte
	 * value), and kind 2 records are 256 bytes. Both kinds follow the kind byte with a 4-byte
	 * count, and any other kind leaves both lists empty. The result is posted as type 11.
	 */
	private final void loadHoldings() {
		byte[] body = ((Packet) this.payload).body;
		ReplyListPair lists = new ReplyListPair(5);
		ByteArrayInputStream stream = new ByteArrayInputStream(body);
		try {
			byte kind = (byte) stream.read();
			int i = 0;
			if (kind == 1) {
				byte[] countBytes = new byte[4];
				stream.read(countBytes);
				int count = ByteDecoder.readInt(countBytes);
				for (; i < count; i++) {
					ListEntry entry = new ListEntry(15, false);
					byte[] keyBytes = new byte[22];
					stream.read(keyBytes);
					new TypeSRecord(keyBytes);
					byte[] valueBytes = new byte[8];
					stream.read(valueBytes);
					ByteDecoder.readLong(valueBytes);
					lists.items.add(entry);
				}
			} else if (kind == 2) {
				byte[] countBytes = new byte[4];
				stream.read(countBytes);
				int count = ByteDecoder.readInt(countBytes);
				for (; i < count; i++) {
					HoldingRecord record = new HoldingRecord();
					byte[] keyBytes = new byte[22];
					stream.read(keyBytes);
					record.key = new TypeSRecord(keyBytes);
					record.market = (byte) stream.read();
					byte[] codeBytes = new byte[20];
					stream.read(codeBytes);
					record.code = ByteDecoder.readAscii(20, codeBytes);
					byte[] nameBytes = new byte[40];
					stream.read(nameBytes);
					record.name = ByteDecoder.readString(40, nameBytes);
					byte[] nameTailBytes = new byte[40];
					stream.read(nameTailBytes);
					// The name arrives as two 40-byte halves, and the second half's decoded text
					// is appended to the first.
					record.name = record.name + ByteDecoder.readString(40, nameTailBytes);
					byte[] typeBytes = new byte[2];
					stream.read(typeBytes);
					record.typeCode = ByteDecoder.readShort(typeBytes);
					record.side = (char) stream.read();
					byte[] quantityBytes = new byte[4];
					stream.read(quantityBytes);
					record.quantity = ByteDecoder.readInt(quantityBytes);
					// Fields that are decoded but not stored must still be consumed, because every
					// later field is found only by its fixed offset after them. Dropping one of
					// these reads would shift every following field in the record.
					byte[] reservedBytes = new byte[4];
					stream.read(reservedBytes);
					ByteDecoder.readInt(reservedBytes);
					byte[] availableBytes = new byte[4];
					stream.read(availableBytes);
					record.availableQuantity = ByteDecoder.readInt(availableBytes);
					byte[] costBytes = new byte[8];
					stream.read(costBytes);
					record.cost = ByteDecoder.readLong(costBytes);
					// One byte between cost and price is skipped to keep the following fields
					// aligned.
					stream.read();
					byte[] priceBytes = new byte[8];
					stream.read(priceBytes);
					record.price = ByteDecoder.readLong(priceBytes);
					byte[] valueBytes = new byte[8];
					stream.read(valueBytes);
					record.marketValue = ByteDecoder.readLong(valueBytes);
					byte[] lotBytes = new byte[4];
					stream.read(lotBytes);
					record.lotSize = ByteDecoder.readInt(lotBytes);
					byte[] reservedShortBytes = new byte[2];
					stream.read(reservedShortBytes);
					ByteDecoder.readShort(reservedShortBytes);
					byte[] currencyBytes = new byte[3];
					stream.read(currencyBytes);
					record.currency = ByteDecoder.readAscii(3, currencyBytes);
					byte[] currencyNameBytes = new byte[20];
					stream.read(currencyNameBytes);
					record.currencyName = ByteDecoder.readString(20, currencyNameBytes);
					byte[] reservedLongBytes = new byte[8];
					stream.read(reservedLongBytes);
					// The 8 bytes after the currency name are kept as the record's fee.
					record.fee = ByteDecoder.readLong(reservedLongBytes);
					byte[] reservedBytes2 = new byte[4];
					stream.read(reservedBytes2);
					ByteDecoder.readInt(reservedBytes2);
					byte[] reservedBytes3 = new byte[4];
					stream.read(reservedBytes3);
					ByteDecoder.readInt(reservedBytes3);
					byte[] reservedBytes4 = new byte[4];
					stream.read(reservedBytes4);
					ByteDecoder.readInt(reservedBytes4);
					byte[] pendingBytes = new byte[4];
					stream.read(pendingBytes);
					record.pendingQuantity = ByteDecoder.readInt(pendingBytes);
					byte[] remarkBytes = new byte[40];
					stream.read(remarkBytes);
					ByteDecoder.readString(40, remarkBytes);
					// Kind 2 records go to routes, each wrapped in SessionInfo; case 11 tests
					// routes, not items, to decide on the empty message.
					lists.routes.add(new SessionInfo(record));
				}
			}
		} catch (Exception e) {
			// keep the records read before the error
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		((OrderListScreen) ((BackgroundTask) ((CallbackDispatcher) this.target).target).target).host.activity.runOnUiThread(new RecordTask(this, lists, 11));
	}

	/**
	 * Runs on the UI thread for type 13. It always stamps the time label first, then fills the
	 * table only when the decoded items are non-empty, so an empty reply leaves the previous rows
	 * and selectedRecord as they were.
	 */
	private final void showQuotes() {
		int i = 0;
		CallbackDispatcher dispatcher = (CallbackDispatcher) ((RecordTask) this.target).target;
		TextView timeLabel = ((PortfolioDetailPage) ((BackgroundTask) dispatcher.target).target).timeLabel;
		Calendar instance = Calendar.getInstance();
		// Subtracts the shared Clock offset from device time, so the label shows the adjusted
		// time. For example, an offset of 2000 ms turns 10:00:02 into 10:00:00.
		instance.setTimeInMillis(instance.getTimeInMillis() - Clock.getInstance().offset);
		// Fields 1, 2, 5, 11, 12 and 13 are Calendar's YEAR, MONTH, DAY_OF_MONTH, HOUR_OF_DAY,
		// MINUTE and SECOND. MONTH is zero-based, hence the + 1: March, stored as 2, prints as 03.
		timeLabel.setText(String.format("%04d/%02d/%02d %02d:%02d:%02d", instance.get(1),
				instance.get(2) + 1, instance.get(5),
				instance.get(11), instance.get(12), instance.get(13)));
		ReplyListPair lists = (ReplyListPair) this.payload;
		if (!lists.items.isEmpty()) {
			PortfolioDetailPage screen = (PortfolioDetailPage) ((BackgroundTask) dispatcher.target).target;
			// The rows are built from screen.selectedRecord.items, which at this point is the list
			// just decoded.
			screen.selectedRecord = lists;
			ArrayList rows = new ArrayList<>();
			ArrayList items = screen.selectedRecord.items;
			int size = items.size();
			while (i < size) {
				Object item = items.get(i);
				i++;
				OrderDetail quote = (OrderDetail) item;
				DetailHolder2 row = new DetailHolder2();
				// Each row holds the value returned by fillLot() on the OrderDetail rather than
				// the detail itself.
				row.info = quote.fillLot();
				rows.add(row);
			}
			screen.table.setBody(rows);
		}
	}

	/**
	 * Runs for type 15 and looks only at routes; when routes is empty, nothing on the page
	 * changes, including its stored portfolio.
	 */
	private final void showRanks() {
		ReplyListPair lists = (ReplyListPair) this.payload;
		if (!lists.routes.isEmpty()) {
			PortfolioDetailPage2 screen = (PortfolioDetailPage2) ((BackgroundTask) ((CallbackDispatcher) ((RecordTask) this.target).target).target).target;
			screen.portfolio = lists;
			ArrayList rows = new ArrayList<>();
			ArrayList routes = screen.portfolio.routes;
			int size = routes.size();
			int i = 0;
			while (i < size) {
				Object route = routes.get(i);
				i++;
				// fillNames() is applied to each route, and its result is both what the row holds
				// and what the code check below reads.
				TradeSummary item = ((TradeSummary) route).fillNames();
				OrderHolder row = new OrderHolder();
				row.order = item;
				// rows without a title go to the top
				if (item.code.isEmpty()) {
					// Inserting each code-less row at index 0 reverses their relative order.
					// Routes A (no code), B and C (no code) become rows C, A, B.
					rows.add(0, row);
					continue;
				}
				rows.add(row);
			}
			screen.table.setBody(rows);
		}
	}

	/**
	 * Wire layout is a 4-byte header integer that is decoded but not kept, a 4-byte count, then
	 * count records of 267 bytes each. Each TradeRecord is wrapped in TradeHistoryRow before it
	 * goes to items, and the result is posted as type 17.
	 */
	private final void loadTradeHistory() {
		byte[] body = ((Packet) this.payload).body;
		ListsByCount records = new ListsByCount(14);
		ByteArrayInputStream stream = new ByteArrayInputStream(body);
		try {
			byte[] headerBytes = new byte[4];
			stream.read(headerBytes);
			ByteDecoder.readInt(headerBytes);
			byte[] countBytes = new byte[4];
			stream.read(countBytes);
			int count = ByteDecoder.readInt(countBytes);
			for (int i = 0; i < count; i++) {
				TradeRecord record = new TradeRecord();
				byte[] keyBytes = new byte[22];
				stream.read(keyBytes);
				record.key = new TypeSRecord(keyBytes);
				byte[] dateBytes = new byte[4];
				stream.read(dateBytes);
				// Trade dates come as 4 bytes handed whole to CalendarDate.
				record.tradeDate = new CalendarDate(dateBytes);
				byte[] codeBytes = new byte[20];
				stream.read(codeBytes);
				record.code = ByteDecoder.readAscii(20, codeBytes);
				byte[] nameBytes = new byte[40];
				stream.read(nameBytes);
				record.name = ByteDecoder.readString(40, nameBytes);
				byte[] nameTailBytes = new byte[40];
				stream.read(nameTailBytes);
				record.name = record.name + ByteDecoder.readString(40, nameTailBytes);
				byte[] marketBytes = new byte[6];
				stream.read(marketBytes);
				record.marketCode = ByteDecoder.readAscii(6, marketBytes);
				record.side = (char) stream.read();
				record.orderType = (char) stream.read();
				byte[] categoryBytes = new byte[20];
				stream.read(categoryBytes);
				record.categoryName = ByteDecoder.readString(20, categoryBytes);
				// One byte after the category name is skipped to keep the quantity fields aligned.
				stream.read();
				byte[] quantityBytes = new byte[4];
				stream.read(quantityBytes);
				record.quantity = ByteDecoder.readInt(quantityBytes);
				byte[] filledBytes = new byte[4];
				stream.read(filledBytes);
				record.filledQuantity = ByteDecoder.readInt(filledBytes);
				byte[] priceBytes = new byte[8];
				stream.read(priceBytes);
				record.price = ByteDecoder.readLong(priceBytes);
				byte[] lotBytes = new byte[4];
				stream.read(lotBytes);
				record.lotSize = ByteDecoder.readInt(lotBytes);
				byte[] remainingBytes = new byte[4];
				stream.read(remainingBytes);
				record.remainingQuantity = ByteDecoder.readInt(remainingBytes);
				byte[] costBytes = new byte[8];
				stream.read(costBytes);
				record.cost = ByteDecoder.readLong(costBytes);
				byte[] amountBytes = new byte[8];
				stream.read(amountBytes);
				record.amount = ByteDecoder.readLong(amountBytes);
				byte[] feeBytes = new byte[8];
				stream.read(feeBytes);
				record.fee = ByteDecoder.readLong(feeBytes);
				byte[] taxBytes = new byte[8];
				stream.read(taxBytes);
				record.tax = ByteDecoder.readLong(taxBytes);
				byte[] buyBytes = new byte[4];
				stream.read(buyBytes);
				record.buyQuantity = ByteDecoder.readInt(buyBytes);
				byte[] sellBytes = new byte[4];
				stream.read(sellBytes);
				record.sellQuantity = ByteDecoder.readInt(sellBytes);
				byte[] openBytes = new byte[4];
				stream.read(openBytes);
				record.openQuantity = ByteDecoder.readInt(openBytes);
				byte[] closeBytes = new byte[4];
				stream.read(closeBytes);
				record.closeQuantity = ByteDecoder.readInt(closeBytes);
				byte[] profitBytes = new byte[8];
				stream.read(profitBytes);
				record.profit = ByteDecoder.readLong(profitBytes);
				record.status = (char) stream.read();
				byte[] netBytes = new byte[8];
				stream.read(netBytes);
				record.netAmount = ByteDecoder.readLong(netBytes);
				byte[] currencyBytes = new byte[3];
				stream.read(currencyBytes);
				record.currency = ByteDecoder.readAscii(3, currencyBytes);
				byte[] currencyNameBytes = new byte[20];
				stream.read(currencyNameBytes);
				record.currencyName = ByteDecoder.readString(20, currencyNameBytes);
				records.items.add(new TradeHistoryRow(record));
			}
		} catch (Exception e) {
			// keep the records read before the error
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		((TradeRecordPanel) ((BackgroundTask) ((DispatchListener) this.target).target).target).host.activity.runOnUiThread(new RecordTask(this, records, 17));
	}

	/**
	 * The list is stored on the panel before bindRecords() so that call reads the new data even
	 * when it is empty. The empty-list message is shown only after binding.
	 */
	private final void showTradeHistory() {
		DispatchListener listener = (DispatchListener) ((RecordTask) this.target).target;
		TradeRecordPanel screen = (TradeRecordPanel) ((BackgroundTask) listener.target).target;
		ListsByCount records = screen.dataSet = (ListsByCount) this.payload;
		screen.bindRecords();
		if (records.items.isEmpty()) {
			Activity activity = ((TradeRecordPanel) ((BackgroundTask) listener.target).target).host.activity;
			// The same message id and argument pattern is used by every empty-result display step
			// in this class.
			StringJoiner.showMessage(activity, 2131691851, activity, 0);
		}
	}

	/**
	 * Works in two passes. The first decodes 62-byte SettlementAmount records into index.first.
	 * The second groups them into index.second, the distinct dates, and index.third, one
	 * LookupTable per group code. The result is posted as type 19.
	 */
	private final void loadContacts() {
		byte[] body = ((Packet) this.payload).body;
		ItemIndex index = new ItemIndex(1);
		ByteArrayInputStream stream = new ByteArrayInputStream(body);
		try {
			byte[] countBytes = new byte[4];
			stream.read(countBytes);
			int count = ByteDecoder.readInt(countBytes);
			int i = 0;
			for (int n = 0; n < count; n++) {
				SettlementAmount record = new SettlementAmount();
				byte[] keyBytes = new byte[22];
				stream.read(keyBytes);
				// The 22-byte key and the following 4-byte field are read only to move past them
				// to the date.
				new TypeSRecord(keyBytes);
				byte[] reservedBytes = new byte[4];
				stream.read(reservedBytes);
				ByteDecoder.readShort(reservedBytes);
				byte[] dateBytes = new byte[4];
				stream.read(dateBytes);
				record.date = new CalendarDate(dateBytes);
				record.flag = (char) stream.read();
				byte[] amountBytes = new byte[8];
				stream.read(amountBytes);
				record.amount = ByteDecoder.readLong(amountBytes);
				byte[] groupBytes = new byte[3];
				stream.read(groupBytes);
				record.group = ByteDecoder.readAscii(3, groupBytes);
				byte[] nameBytes = new byte[20];
				stream.read(nameBytes);
				record.name = ByteDecoder.readString(20, nameBytes);
				index.first.add(record);
			}
			// Keyed by group code, so each group yields one table, and index.third lists the
			// tables in first-seen order.
			HashMap map = new HashMap<>();
			ArrayList records = index.first;
			int size = records.size();
			while (i < size) {
				Object item = records.get(i);
				i++;
				SettlementAmount record = (SettlementAmount) item;
				// indexOf relies on CalendarDate equality, so a date that appears in several
				// groups is listed once.
				if (index.second.indexOf(record.date) < 0) {
					index.second.add(record.date);
				}
				LookupTable table = (LookupTable) map.get(record.group);
				if (table == null) {
					table = new LookupTable();
					String key = table.key = record.group;
					table.name = record.name;
					// the cells read the name and the group (a currency code) under these names
					table.label = table.name;
					table.currency = key;
					map.put(key, table);
					index.third.add(table);
				}
				// Entries are keyed by date within a table, so a second record with the same group
				// and date replaces the first.
				table.entries.put(record.date, record);
			}
			// Only the date list is sorted, with RecordComparator(2), after every date is
			// collected; the table list keeps arrival order.
			Collections.sort(index.second, new RecordComparator(2));
		} catch (Exception e) {
			// keep the records read before the error
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		((FilterPanel) ((BackgroundTask) ((DispatchListener) this.target).target).target).host.activity.runOnUiThread(new RecordTask(this, index, 19));
	}

	/**
	 * Builds one DataHolder2 row per LookupTable, resets the list view, recolours its header views
	 * and then sets the rows. The empty message depends on index.first, the raw record list, not
	 * on the grouped tables.
	 */
	private final void showContacts() {
		DispatchListener listener = (DispatchListener) ((RecordTask) this.target).target;
		FilterPanel panel = (FilterPanel) ((BackgroundTask) listener.target).target;
		ItemIndex index = panel.lastData = (ItemIndex) this.payload;
		ArrayList rows = new ArrayList<>();
		ArrayList tables = panel.lastData.third;
		int size = tables.size();
		int i = 0;
		while (i < size) {
			Object item = tables.get(i);
			i++;
			LookupTable table = (LookupTable) item;
			DataHolder2 holder = new DataHolder2();
			holder.result = table;
			rows.add(holder);
		}
		panel.listView.reset();
		// The header views are fetched after reset(), and each gets the same fixed background
		// colour.
		View[] headerViews = panel.listView.getHeaderViews();
		for (View view : headerViews) {
			view.setBackgroundColor(-12500671);
		}
		panel.listView.setBody(rows);
		if (index.first.isEmpty()) {
			Activity activity = ((FilterPanel) ((BackgroundTask) listener.target).target).host.activity;
			StringJoiner.showMessage(activity, 2131691851, activity, 0);
		}
	}

	/**
	 * Wire layout is a 4-byte count, then count records of 241 bytes each. The leading 22-byte key
	 * and the trailing 8 bytes are read only to keep alignment. Each StockTrade goes to items as
	 * decoded, and the list is posted as type 21.
	 */
	private final void loadStockTrades() {
		byte[] body = ((Packet) this.payload).body;
		RecordList records = new RecordList(15);
		ByteArrayInputStream stream = new ByteArrayInputStream(body);
		try {
			byte[] countBytes = new byte[4];
			stream.read(countBytes);
			int count = ByteDecoder.readInt(countBytes);
			for (int i = 0; i < count; i++) {
				StockTrade trade = new StockTrade();
				byte[] keyBytes = new byte[22];
				stream.read(keyBytes);
				new TypeSRecord(keyBytes);
				byte[] dateBytes = new byte[4];
				stream.read(dateBytes);
				trade.tradeDate = new CalendarDate(dateBytes);
				byte[] codeBytes = new byte[20];
				stream.read(codeBytes);
				trade.code = ByteDecoder.readAscii(20, codeBytes);
				byte[] nameBytes = new byte[40];
				stream.read(nameBytes);
				trade.name = ByteDecoder.readString(40, nameBytes);
				byte[] nameTailBytes = new byte[40];
				stream.read(nameTailBytes);
				trade.name = trade.name + ByteDecoder.readString(40, nameTailBytes);
				byte[] marketBytes = new byte[6];
				stream.read(marketBytes);
				trade.marketCode = ByteDecoder.readAscii(6, marketBytes);
				trade.side = (char) stream.read();
				byte[] categoryBytes = new byte[20];
				stream.read(categoryBytes);
				trade.categoryName = ByteDecoder.readString(20, categoryBytes);
				byte[] quantityBytes = new byte[4];
				stream.read(quantityBytes);
				trade.quantity = ByteDecoder.readInt(quantityBytes);
				byte[] filledBytes = new byte[4];
				stream.read(filledBytes);
				trade.filledQuantity = ByteDecoder.readInt(filledBytes);
				byte[] priceBytes = new byte[8];
				stream.read(priceBytes);
				trade.price = ByteDecoder.readLong(priceBytes);
				byte[] lotBytes = new byte[4];
				stream.read(lotBytes);
				trade.lotSize = ByteDecoder.readInt(lotBytes);
				byte[] remainingBytes = new byte[4];
				stream.read(remainingBytes);
				trade.remainingQuantity = ByteDecoder.readInt(remainingBytes);
				byte[] costBytes = new byte[8];
				stream.read(costBytes);
				trade.cost = ByteDecoder.readLong(costBytes);
				byte[] amountBytes = new byte[8];
				stream.read(amountBytes);
				trade.amount = ByteDecoder.readLong(amountBytes);
				byte[] feeBytes = new byte[8];
				stream.read(feeBytes);
				trade.fee = ByteDecoder.readLong(feeBytes);
				byte[] taxBytes = new byte[8];
				stream.read(taxBytes);
				trade.tax = ByteDecoder.readLong(taxBytes);
				byte[] buyBytes = new byte[4];
				stream.read(buyBytes);
				trade.buyQuantity = ByteDecoder.readInt(buyBytes);
				byte[] sellBytes = new byte[4];
				stream.read(sellBytes);
				trade.sellQuantity = ByteDecoder.readInt(sellBytes);
				byte[] openBytes = new byte[4];
				stream.read(openBytes);
				trade.openQuantity = ByteDecoder.readInt(openBytes);
				byte[] closeBytes = new byte[4];
				stream.read(closeBytes);
				trade.closeQuantity = ByteDecoder.readInt(closeBytes);
				byte[] profitBytes = new byte[8];
				stream.read(profitBytes);
				trade.profit = ByteDecoder.readLong(profitBytes);
				byte[] reservedLongBytes = new byte[8];
				stream.read(reservedLongBytes);
				ByteDecoder.readLong(reservedLongBytes);
				records.items.add(trade);
			}
		} catch (Exception e) {
			// keep the records read before the error
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		((CalculatorDetailPage) ((BackgroundTask) ((DispatchListener) this.target).target).target).host.activity.runOnUiThread(new RecordTask(this, records, 21));
	}

	/**
	 * Only a non-empty reply updates the page. The profit and ratio labels come from
	 * screen.position, not from the decoded trades, which only feed the table.
	 */
	private final void showStockTrades() {
		RecordList records = (RecordList) this.payload;
		if (!records.items.isEmpty()) {
			CalculatorDetailPage screen = (CalculatorDetailPage) ((BackgroundTask) ((DispatchListener) ((RecordTask) this.target).target).target).target;
			screen.records = records;
			String text;
			// TWD amounts use twdFormat and every other currency uses foreignFormat. Both divide
			// by 100, so a profit of 123456 is formatted from 1234.56.
			if (screen.position.currency.equals("TWD")) {
				NumberFormat format = AppConfig.twdFormat;
				double profit = screen.position.profit;
				text = format.format(profit / 100.0);
			} else {
				NumberFormat format = AppConfig.foreignFormat;
				double profit = screen.position.profit;
				text = format.format(profit / 100.0);
			}
			screen.profitLabel.setText(text);
			AccountInfo position = screen.position;
			// The ratio's base is marketValue − profit, which is zero exactly when the two are
			// equal, so that case shows "-" instead of dividing.
			if (position.marketValue != position.profit) {
				NumberFormat percentFormat = AppConfig.percentFormat;
				AccountInfo current = screen.position;
				long profit = current.profit;
				double profitValue = profit;
				double costValue = current.marketValue - profit;
				// The two divisions by 100 cancel, leaving |profit ÷ (marketValue − profit)| ×
				// 100. Example: marketValue 11000 and profit 1000 give a base of 10000 and a ratio
				// of 10, shown as "+" before the formatted 10 and "%".
				String ratio = percentFormat.format(Math.abs(profitValue / 100.0 / (costValue / 100.0) * 100.0)) + "%";
				long sign = screen.position.profit;
				// A zero profit gets no sign prefix; the absolute value above keeps the number
				// itself unsigned.
				if (sign > 0L) {
					ratio = Strings.concat("+", ratio);
				} else if (sign < 0L) {
					ratio = Strings.concat("-", ratio);
				}
				screen.ratioLabel.setText(ratio);
			} else {
				screen.ratioLabel.setText("-");
			}
			ArrayList rows = new ArrayList<>();
			ArrayList items = screen.records.items;
			int size = items.size();
			int i = 0;
			while (i < size) {
				Object item = items.get(i);
				i++;
				StockTrade trade = (StockTrade) item;
				ItemHolder3 row = new ItemHolder3();
				// Each row holds the value from trade.toRow() rather than the StockTrade.
				row.item = trade.toRow();
				rows.add(row);
			}
			screen.table.setBody(rows);
		}
	}

	/**
	 * Wire layout is a 4-byte count, then count records of 191 bytes each. Unlike stock trades,
	 * there is no trade date and no tax or fee fields, and each record ends with a 2-byte type
	 * code. The list is posted as type 23.
	 */
	private final void loadFundTrades() {
		byte[] body = ((Packet) this.payload).body;
		RecordList records = new RecordList(13);
		ByteArrayInputStream stream = new ByteArrayInputStream(body);
		try {
			byte[] countBytes = new byte[4];
			stream.read(countBytes);
			int count = ByteDecoder.readInt(countBytes);
			for (int i = 0; i < count; i++) {
				FundTrade trade = new FundTrade();
				byte[] keyBytes = new byte[22];
				stream.read(keyBytes);
				new TypeSRecord(keyBytes);
				byte[] codeBytes = new byte[20];
				stream.read(codeBytes);
				trade.code = ByteDecoder.readAscii(20, codeBytes);
				byte[] nameBytes = new byte[40];
				stream.read(nameBytes);
				trade.name = ByteDecoder.readString(40, nameBytes);
				byte[] nameTailBytes = new byte[40];
				stream.read(nameTailBytes);
				trade.name = trade.name + ByteDecoder.readString(40, nameTailBytes);
				byte[] marketBytes = new byte[6];
				stream.read(marketBytes);
				trade.marketCode = ByteDecoder.readAscii(6, marketBytes);
				trade.side = (char) stream.read();
				byte[] categoryBytes = new byte[20];
				stream.read(categoryBytes);
				trade.categoryName = ByteDecoder.readString(20, categoryBytes);
				byte[] quantityBytes = new byte[4];
				stream.read(quantityBytes);
				trade.quantity = ByteDecoder.readInt(quantityBytes);
				byte[] filledBytes = new byte[4];
				stream.read(filledBytes);
				trade.filledQuantity = ByteDecoder.readInt(filledBytes);
				byte[] priceBytes = new byte[8];
				stream.read(priceBytes);
				trade.price = ByteDecoder.readLong(priceBytes);
				byte[] lotBytes = new byte[4];
				stream.read(lotBytes);
				trade.lotSize = ByteDecoder.readInt(lotBytes);
				byte[] remainingBytes = new byte[4];
				stream.read(remainingBytes);
				trade.remainingQuantity = ByteDecoder.readInt(remainingBytes);
				byte[] buyBytes = new byte[4];
				stream.read(buyBytes);
				trade.buyQuantity = ByteDecoder.readInt(buyBytes);
				byte[] sellBytes = new byte[4];
				stream.read(sellBytes);
				trade.sellQuantity = ByteDecoder.readInt(sellBytes);
				byte[] costBytes = new byte[8];
				stream.read(costBytes);
				trade.cost = ByteDecoder.readLong(costBytes);
				byte[] typeBytes = new byte[2];
				stream.read(typeBytes);
				trade.typeCode = ByteDecoder.readShort(typeBytes);
				records.items.add(trade);
			}
		} catch (Exception e) {
			// keep the records read before the error
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		((HorizontalListHolder) ((BackgroundTask) ((DispatchListener) this.target).target).target).host.activity.runOnUiThread(new RecordTask(this, records, 23));
	}

	/**
	 * Same shape as the stock-trade display, but position is a QuotaRecord, and the ratio uses its
	 * stored cost rather than a base derived from market value.
	 */
	private final void showFundTrades() {
		RecordList records = (RecordList) this.payload;
		if (!records.items.isEmpty()) {
			HorizontalListHolder screen = (HorizontalListHolder) ((BackgroundTask) ((DispatchListener) ((RecordTask) this.target).target).target).target;
			screen.records = records;
			String text;
			if (screen.position.currency.equals("TWD")) {
				NumberFormat format = AppConfig.twdFormat;
				double profit = screen.position.profit;
				text = format.format(profit / 100.0);
			} else {
				NumberFormat format = AppConfig.foreignFormat;
				double profit = screen.position.profit;
				text = format.format(profit / 100.0);
			}
			screen.profitLabel.setText(text);
			NumberFormat percentFormat = AppConfig.percentFormat;
			QuotaRecord position = screen.position;
			double profitValue = position.profit;
			double costValue = position.cost;
			// Computes |profit ÷ cost| × 100. Example: cost 20000 and profit −500 give 2.5, later
			// shown as "-" before the formatted 2.5 and "%". With a zero cost, double division
			// yields Infinity or NaN rather than throwing, and the label check below discards it.
			String ratio = percentFormat.format(Math.abs(profitValue / 100.0 / (costValue / 100.0) * 100.0)) + "%";
			long profit = screen.position.profit;
			if (profit > 0L) {
				ratio = Strings.concat("+", ratio);
			} else if (profit < 0L) {
				ratio = Strings.concat("-", ratio);
			}
			// A zero cost has no ratio, so "-" is shown instead.
			screen.ratioLabel.setText(position.cost != 0 ? ratio : "-");
			ArrayList rows = new ArrayList<>();
			ArrayList items = screen.records.items;
			int size = items.size();
			int i = 0;
			while (i < size) {
				Object item = items.get(i);
				i++;
				FundTrade trade = (FundTrade) item;
				FundDetailRow row = new FundDetailRow();
				// FundDetailRow holds the FundTrade itself rather than a converted row.
				row.record = trade;
				rows.add(row);
			}
			screen.table.setBody(rows);
		}
	}

	/**
	 * The body holds two counted sections in sequence: stock positions of 263 bytes each,
	 * converted with toAccount() into items, then fund positions of 252 bytes each into routes.
	 * The fund count is read only after all stock records, so the first loop must consume every
	 * stock byte for the second count to land correctly. The result is posted as type 25.
	 */
	private final void loadPositions() {
		byte[] body = ((Packet) this.payload).body;
		ReplyListPair lists = new ReplyListPair(4);
		ByteArrayInputStream stream = new ByteArrayInputStream(body);
		try {
			byte[] countBytes = new byte[4];
			stream.read(countBytes);
			int count = ByteDecoder.readInt(countBytes);
			// The first loop counts with n and never advances i, so i is still 0 when the fund
			// loop starts.
			int i = 0;
			for (int n = 0; n < count; n++) {
				TradeRecord position = new TradeRecord();
				byte[] keyBytes = new byte[22];
				stream.read(keyBytes);
				position.key = new TypeSRecord(keyBytes);
				byte[] codeBytes = new byte[20];
				stream.read(codeBytes);
				position.code = ByteDecoder.readAscii(20, codeBytes);
				byte[] nameBytes = new byte[40];
				stream.read(nameBytes);
				position.name = ByteDecoder.readString(40, nameBytes);
				byte[] nameTailBytes = new byte[40];
				stream.read(nameTailBytes);
				position.name = position.name + ByteDecoder.readString(40, nameTailBytes);
				byte[] marketBytes = new byte[6];
				stream.read(marketBytes);
				position.marketCode = ByteDecoder.readAscii(6, marketBytes);
				position.side = (char) stream.read();
				position.orderType = (char) stream.read();
				byte[] categoryBytes = new byte[20];
				stream.read(categoryBytes);
				position.categoryName = ByteDecoder.readString(20, categoryBytes);
				byte[] quantityBytes = new byte[4];
				stream.read(quantityBytes);
				position.quantity = ByteDecoder.readInt(quantityBytes);
				byte[] filledBytes = new byte[4];
				stream.read(filledBytes);
				position.filledQuantity = ByteDecoder.readInt(filledBytes);
				byte[] priceBytes = new byte[8];
				stream.read(priceBytes);
				position.price = ByteDecoder.readLong(priceBytes);
				byte[] lotBytes = new byte[4];
				stream.read(lotBytes);
				position.lotSize = ByteDecoder.readInt(lotBytes);
				byte[] remainingBytes = new byte[4];
				stream.read(remainingBytes);
				position.remainingQuantity = ByteDecoder.readInt(remainingBytes);
				byte[] costBytes = new byte[8];
				stream.read(costBytes);
				position.cost = ByteDecoder.readLong(costBytes);
				byte[] amountBytes = new byte[8];
				stream.read(amountBytes);
				position.amount = ByteDecoder.readLong(amountBytes);
				byte[] feeBytes = new byte[8];
				stream.read(feeBytes);
				position.fee = ByteDecoder.readLong(feeBytes);
				byte[] taxBytes = new byte[8];
				stream.read(taxBytes);
				position.tax = ByteDecoder.readLong(taxBytes);
				byte[] buyBytes = new byte[4];
				stream.read(buyBytes);
				position.buyQuantity = ByteDecoder.readInt(buyBytes);
				byte[] sellBytes = new byte[4];
				stream.read(sellBytes);
				position.sellQuantity = ByteDecoder.readInt(sellBytes);
				byte[] openBytes = new byte[4];
				stream.read(openBytes);
				position.openQuantity = ByteDecoder.readInt(openBytes);
				byte[] closeBytes = new byte[4];
				stream.read(closeBytes);
				position.closeQuantity = ByteDecoder.readInt(closeBytes);
				byte[] valueBytes = new byte[8];
				stream.read(valueBytes);
				position.marketValue = ByteDecoder.readLong(valueBytes);
				// One byte between market value and profit is skipped to keep the remaining fields
				// aligned.
				stream.read();
				byte[] profitBytes = new byte[8];
				stream.read(profitBytes);
				position.profit = ByteDecoder.readLong(profitBytes);
				byte[] currencyBytes = new byte[3];
				stream.read(currencyBytes);
				position.currency = ByteDecoder.readAscii(3, currencyBytes);
				byte[] currencyNameBytes = new byte[20];
				stream.read(currencyNameBytes);
				position.currencyName = ByteDecoder.readString(20, currencyNameBytes);
				position.status = (char) stream.read();
				// items holds the AccountInfo from toAccount(), which the display step reads for
				// its currency and currencyName.
				lists.items.add(position.toAccount());
			}
			byte[] fundCountBytes = new byte[4];
			stream.read(fundCountBytes);
			int fundCount = ByteDecoder.readInt(fundCountBytes);
			// A fund count of 0 or less leaves routes empty; any stock positions already decoded
			// stay in items.
			for (; i < fundCount; i++) {
				FundPosition position = new FundPosition();
				byte[] keyBytes = new byte[22];
				stream.read(keyBytes);
				position.key = new TypeSRecord(keyBytes);
				byte[] codeBytes = new byte[20];
				stream.read(codeBytes);
				position.code = ByteDecoder.readAscii(20, codeBytes);
				byte[] nameBytes = new byte[40];
				stream.read(nameBytes);
				position.name = ByteDecoder.readString(40, nameBytes);
				byte[] nameTailBytes = new byte[40];
				stream.read(nameTailBytes);
				position.name = position.name + ByteDecoder.readString(40, nameTailBytes);
				position.side = (char) stream.read();
				byte[] quantityBytes = new byte[4];
				stream.read(quantityBytes);
				position.quantity = ByteDecoder.readInt(quantityBytes);
				byte[] availableBytes = new byte[4];
				stream.read(availableBytes);
				position.availableQuantity = ByteDecoder.readInt(availableBytes);
				byte[] priceBytes = new byte[8];
				stream.read(priceBytes);
				position.price = ByteDecoder.readLong(priceBytes);
				byte[] lotBytes = new byte[4];
				stream.read(lotBytes);
				position.lotSize = ByteDecoder.readInt(lotBytes);
				byte[] costBytes = new byte[8];
				stream.read(costBytes);
				position.cost = ByteDecoder.readLong(costBytes);
				byte[] openBytes = new byte[4];
				stream.read(openBytes);
				position.openQuantity = ByteDecoder.readInt(openBytes);
				byte[] amountBytes = new byte[8];
				stream.read(amountBytes);
				position.amount = ByteDecoder.readLong(amountBytes);
				byte[] buyBytes = new byte[4];
				stream.read(buyBytes);
				position.buyQuantity = ByteDecoder.readInt(buyBytes);
				byte[] sellBytes = new byte[4];
				stream.read(sellBytes);
				position.sellQuantity = ByteDecoder.readInt(sellBytes);
				byte[] pendingBytes = new byte[4];
				stream.read(pendingBytes);
				position.pendingQuantity = ByteDecoder.readInt(pendingBytes);
				byte[] valueBytes = new byte[8];
				stream.read(valueBytes);
				position.marketValue = ByteDecoder.readLong(valueBytes);
				byte[] closeBytes = new byte[4];
				stream.read(closeBytes);
				position.closeQuantity = ByteDecoder.readInt(closeBytes);
				byte[] profitBytes = new byte[8];
				stream.read(profitBytes);
				position.profit = ByteDecoder.readLong(profitBytes);
				byte[] reservedLongBytes = new byte[8];
				stream.read(reservedLongBytes);
				ByteDecoder.readLong(reservedLongBytes);
				byte[] reservedShortBytes = new byte[2];
				stream.read(reservedShortBytes);
				ByteDecoder.readShort(reservedShortBytes);
				byte[] currencyBytes = new byte[3];
				stream.read(currencyBytes);
				position.currency = ByteDecoder.readAscii(3, currencyBytes);
				byte[] currencyNameBytes = new byte[20];
				stream.read(currencyNameBytes);
				position.currencyName = ByteDecoder.readString(20, currencyNameBytes);
				byte[] reservedLongBytes2 = new byte[8];
				stream.read(reservedLongBytes2);
				ByteDecoder.readLong(reservedLongBytes2);
				byte[] reservedLongBytes3 = new byte[8];
				stream.read(reservedLongBytes3);
				ByteDecoder.readLong(reservedLongBytes3);
				byte[] reservedLongBytes4 = new byte[8];
				stream.read(reservedLongBytes4);
				ByteDecoder.readLong(reservedLongBytes4);
				lists.routes.add(position);
			}
		} catch (Exception e) {
			// keep the records read before the error
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		((MarketFilterScreen) ((BackgroundTask) ((DispatchListener) this.target).target).target).host.activity.runOnUiThread(new RecordTask(this, lists, 25));
	}

	/**
	 * Stores the lists on the screen, refreshes only the tab that the mode switch selects, then
	 * rebuilds the currency spinner from both sections. The empty message appears only when both
	 * sections are empty.
	 */
	private final void showPositions() {
		DispatchListener listener = (DispatchListener) ((RecordTask) this.target).target;
		MarketFilterScreen screen = (MarketFilterScreen) ((BackgroundTask) listener.target).target;
		ReplyListPair lists = (ReplyListPair) this.payload;
		screen.routes = lists;
		// Checked sends the data to the stock tab, and unchecked sends it to the fund tab; the
		// other tab keeps whatever result it last had.
		if (screen.modeSwitch.isChecked()) {
			BatchOrderScreen stockTab = screen.stockTab;
			stockTab.result = screen.routes;
			stockTab.reloadData();
		} else {
			CurrencyTradeListScreen fundTab = screen.fundTab;
			fundTab.queryResult = screen.routes;
			fundTab.rebuildData();
		}
		ArrayList options = new ArrayList<>();
		ArrayList stocks = screen.routes.items;
		int size = stocks.size();
		int i = 0;
		while (i < size) {
			Object item = stocks.get(i);
			i++;
			AccountInfo position = (AccountInfo) item;
			LabelPair option = new LabelPair(position.currency, position.currencyName);
			// Options are deduplicated through LabelPair equality (by currency code). Stock currencies come
			// first, then any new fund currencies, in first-seen order.
			if (options.indexOf(option) < 0) {
				options.add(option);
			}
		}
		ArrayList funds = screen.routes.routes;
		int fundSize = funds.size();
		int n = 0;
		while (n < fundSize) {
			Object item = funds.get(n);
			n++;
			FundPosition position = (FundPosition) item;
			LabelPair option = new LabelPair(position.currency, position.currencyName);
			if (options.indexOf(option) < 0) {
				options.add(option);
			}
		}
		// ArrayAdapter shows each LabelPair through its toString(), using the platform's stock
		// spinner row and dropdown layouts.
		ArrayAdapter adapter = new ArrayAdapter<>(screen.host.activity, android.R.layout.simple_spinner_item, options);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		screen.currencySpinner.setAdapter(adapter);
		if (lists.items.isEmpty() && lists.routes.isEmpty()) {
			Activity activity = ((MarketFilterScreen) ((BackgroundTask) listener.target).target).host.activity;
			StringJoiner.showMessage(activity, 2131691851, activity, 0);
		}
	}

	/**
	 * Parses spread orders into ReplyList and posts them as type 27. Each record is a fixed 219
	 * bytes.
	 */
	private final void loadSpreadOrders() {
		byte[] body = ((Packet) this.payload).body;
		ReplyList groups = new ReplyList(13);
		ByteArrayInputStream stream = new ByteArrayInputStream(body);
		try {
			byte[] countBytes = new byte[4];
			stream.read(countBytes);
			int count = ByteDecoder.readInt(countBytes);
			for (int i = 0; i < count; i++) {
				SpreadOrder order = new SpreadOrder();
				byte[] keyBytes = new byte[22];
				stream.read(keyBytes);
				// The same 22 key bytes are decoded twice, once as the TypeCRecord key and once as
				// the TypeFRecord account.
				order.key = new TypeCRecord(keyBytes);
				order.account = new TypeFRecord(keyBytes);
				order.side = (char) stream.read();
				byte[] marketBytes = new byte[6];
				stream.read(marketBytes);
				order.marketCode = ByteDecoder.readAscii(6, marketBytes);
				// One byte after the market code is skipped before the first leg's code.
				stream.read();
				byte[] codeBytes = new byte[20];
				stream.read(codeBytes);
				order.code = ByteDecoder.readAscii(20, codeBytes);
				byte[] nameBytes = new byte[40];
				stream.read(nameBytes);
				order.name = ByteDecoder.readString(40, nameBytes);
				byte[] typeBytes = new byte[2];
				stream.read(typeBytes);
				order.typeCode = ByteDecoder.readShort(typeBytes);
				order.kind = (char) stream.read();
				byte[] reservedBytes = new byte[4];
				stream.read(reservedBytes);
				ByteDecoder.readInt(reservedBytes);
				byte[] reservedBytes2 = new byte[4];
				stream.read(reservedBytes2);
				ByteDecoder.readInt(reservedBytes2);
				byte[] quantityBytes = new byte[4];
				stream.read(quantityBytes);
				order.quantity = ByteDecoder.readInt(quantityBytes);
				// The second leg repeats the first leg's code, name, type, kind and quantity
				// layout, each at its own offset after the first leg.
				byte[] pairCodeBytes = new byte[20];
				stream.read(pairCodeBytes);
				order.pairCode = ByteDecoder.readAscii(20, pairCodeBytes);
				byte[] pairNameBytes = new byte[40];
				stream.read(pairNameBytes);
				order.pairName = ByteDecoder.readString(40, pairNameBytes);
				byte[] pairTypeBytes = new byte[2];
				stream.read(pairTypeBytes);
				order.pairTypeCode = ByteDecoder.readShort(pairTypeBytes);
				order.pairKind = (char) stream.read();
				byte[] reservedBytes3 = new byte[4];
				stream.read(reservedBytes3);
				ByteDecoder.readInt(reservedBytes3);
				byte[] reservedBytes4 = new byte[4];
				stream.read(reservedBytes4);
				ByteDecoder.readInt(reservedBytes4);
				byte[] pairQuantityBytes = new byte[4];
				stream.read(pairQuantityBytes);
				order.pairQuantity = ByteDecoder.readInt(pairQuantityBytes);
				byte[] lotBytes = new byte[4];
				stream.read(lotBytes);
				order.lotSize = ByteDecoder.readInt(lotBytes);
				byte[] priceBytes = new byte[8];
				stream.read(priceBytes);
				order.price = ByteDecoder.readLong(priceBytes);
				byte[] reservedBytes5 = new byte[4];
				stream.read(reservedBytes5);
				ByteDecoder.readInt(reservedBytes5);
				byte[] reservedBytes6 = new byte[4];
				stream.read(reservedBytes6);
				ByteDecoder.readInt(reservedBytes6);
				byte[] reservedLongBytes = new byte[8];
				stream.read(reservedLongBytes);
				ByteDecoder.readLong(reservedLongBytes);
				byte[] reservedLongBytes2 = new byte[8];
				stream.read(reservedLongBytes2);
				ByteDecoder.readLong(reservedLongBytes2);
				byte[] currencyBytes = new byte[3];
				stream.read(currencyBytes);
				order.currency = ByteDecoder.readAscii(3, currencyBytes);
				// Each order is wrapped in DetailInfo before it goes to items.
				groups.items.add(new DetailInfo(order));
			}
		} catch (Exception e) {
			// keep the records read before the error
		} finally {
			try {
				stream.close();
			} catch (Exception e) {
			}
		}
		((GroupedListScreen) ((BackgroundTask) ((DispatchListener) this.target).target).target).host.activity.runOnUiThread(new RecordTask(this, groups, 27));
	}

	/**
	 * Stores the orders even when empty so rebuildGroups() clears old rows, then shows the empty
	 * message.
	 */
	private final void showSpreadOrders() {
		DispatchListener listener = (DispatchListener) ((RecordTask) this.target).target;
		GroupedListScreen screen = (GroupedListScreen) ((BackgroundTask) listener.target).target;
		ReplyList groups = screen.orderData = (ReplyList) this.payload;
		screen.rebuildGroups();
		if (groups.items.isEmpty()) {
			Activity activity = ((GroupedListScreen) ((BackgroundTask) listener.target).target).host.activity;
			StringJoiner.showMessage(activity, 2131691851, activity, 0);
		}
	}

	@Override
	public final void run() {
		// i serves as the loop index for several cases, so it starts at 0 on every call.
		int i = 0;
		Object owner = this.target;
		Object data = this.payload;
		// Even types 6 to 28 decode and post type − 1, and odd types 5 to 27 display. Type 0
		// decodes alert records and posts a ResponseTask4 instead.
		switch (this.type) {
			case 0: {
				byte[] body = ((Packet) data).body;
				// Each record is 255 bytes: a fixed head, an 80-byte text from two halves, then
				// five 19-byte groups. Each group is two kind bytes, a flag char and two 8-byte
				// longs, and all five are stored in one RecordLayout.
				ListsByCount records = new ListsByCount(28);
				ByteArrayInputStream stream = new ByteArrayInputStream(body);
				try {
					byte[] countBytes = new byte[4];
					stream.read(countBytes);
					int count = ByteDecoder.readInt(countBytes);
					for (; i < count; i++) {
						ConditionAlert record = new ConditionAlert();
						record.kind = (byte) stream.read();
						byte[] startBytes = new byte[7];
						stream.read(startBytes);
						record.start = new BuildDate(startBytes);
						byte[] endBytes = new byte[7];
						stream.read(endBytes);
						record.end = new BuildDate(endBytes);
						byte[] dateBytes = new byte[4];
						stream.read(dateBytes);
						record.date = new CalendarDate(dateBytes);
						record.flag = (byte) stream.read();
						byte[] codeBytes = new byte[20];
						stream.read(codeBytes);
						record.code = ByteDecoder.readAscii(20, codeBytes);
						byte[] rankBytes = new byte[2];
						stream.read(rankBytes);
						record.rank = ByteDecoder.readShort(rankBytes);
						byte[] reservedBytes = new byte[2];
						stream.read(reservedBytes);
						// The 2 reserved bytes are decoded as ASCII and dropped, only to keep the
						// following fields aligned.
						ByteDecoder.readAscii(2, reservedBytes);
						byte[] countFieldBytes = new byte[4];
						stream.read(countFieldBytes);
						record.count = ByteDecoder.readInt(countFieldBytes);
						byte[] seqBytes = new byte[4];
						stream.read(seqBytes);
						record.seq = ByteDecoder.readInt(seqBytes);
						stream.read();
						byte[] levelBytes = new byte[2];
						stream.read(levelBytes);
						record.level = ByteDecoder.readShort(levelBytes);
						byte[] viewBytes = new byte[22];
						stream.read(viewBytes);
						// ViewEvent.parse turns the 22-byte block into the record's view.
						record.view = ViewEvent.parse(viewBytes);
						byte[] sizeBytes = new byte[3];
						stream.read(sizeBytes);
						record.size = ByteDecoder.readAscii(3, sizeBytes);
						byte[] textBytes = new byte[40];
						stream.read(textBytes);
						record.text = ByteDecoder.readString(40, textBytes);
						byte[] textTailBytes = new byte[40];
						stream.read(textTailBytes);
						record.text = record.text + ByteDecoder.readString(40, textTailBytes);
						RecordLayout layout = new RecordLayout();
						layout.firstKind = (byte) stream.read();
						layout.secondKind = (byte) stream.read();
						layout.firstFlag = (char) stream.read();
						byte[] firstABytes = new byte[8];
						stream.read(firstABytes);
						layout.firstA = ByteDecoder.readLong(firstABytes);
						byte[] firstBBytes = new byte[8];
						stream.read(firstBBytes);
						layout.firstB = ByteDecoder.readLong(firstBBytes);
						layout.thirdKind = (byte) stream.read();
						layout.fourthKind = (byte) stream.read();
						layout.secondFlag = (char) stream.read();
						byte[] secondABytes = new byte[8];
						stream.read(secondABytes);
						layout.secondA = ByteDecoder.readLong(secondABytes);
						byte[] secondBBytes = new byte[8];
						stream.read(secondBBytes);
						layout.secondB = ByteDecoder.readLong(secondBBytes);
						layout.fifthKind = (byte) stream.read();
						layout.sixthKind = (byte) stream.read();
						layout.thirdFlag = (char) stream.read();
						byte[] thirdABytes = new byte[8];
						stream.read(thirdABytes);
						layout.thirdA = ByteDecoder.readLong(thirdABytes);
						byte[] thirdBBytes = new byte[8];
						stream.read(thirdBBytes);
						layout.thirdB = ByteDecoder.readLong(thirdBBytes);
						layout.seventhKind = (byte) stream.read();
						layout.eighthKind = (byte) stream.read();
						layout.fourthFlag = (char) stream.read();
						byte[] fourthABytes = new byte[8];
						stream.read(fourthABytes);
						layout.fourthA = ByteDecoder.readLong(fourthABytes);
						byte[] fourthBBytes = new byte[8];
						stream.read(fourthBBytes);
						layout.fourthB = ByteDecoder.readLong(fourthBBytes);
						layout.ninthKind = (byte) stream.read();
						layout.tenthKind = (byte) stream.read();
						layout.fifthFlag = (char) stream.read();
						byte[] fifthABytes = new byte[8];
						stream.read(fifthABytes);
						layout.fifthA = ByteDecoder.readLong(fifthABytes);
						byte[] fifthBBytes = new byte[8];
						stream.read(fifthBBytes);
						layout.fifthB = ByteDecoder.readLong(fifthBBytes);
						record.layout = layout;
						// fillNames() is called after the layout is attached and before the record
						// is listed.
						record.fillNames();
						records.items.add(record);
					}
				} catch (Exception e) {
					// keep the records read before the error
				} finally {
					try {
						stream.close();
					} catch (Exception e) {
					}
				}
				((ConditionFunction) ((BackgroundTask) ((CallbackDispatcher) owner).target).target).host.activity.runOnUiThread(new ResponseTask4(this, records, 29));
				return;
			}
			// Cases 1 and 2 run the same steps: set the switcher's title from the selection,
			// refresh the screen, then bind the selection's card.
			case 1: {
				UiThreadCallback callback = (UiThreadCallback) owner;
				MoveSwitcher switcher = callback.dialogCallback.screen.switcher;
				model.CopyItem selection = (model.CopyItem) data;
				switcher.setText(selection.title);
				callback.dialogCallback.screen.refresh();
				RecommendPage.bindCard(callback.dialogCallback.screen, selection);
				return;
			}
			case 2: {
				UiThreadCallback callback = (UiThreadCallback) owner;
				MoveSwitcher switcher = callback.dialogCallback.screen.switcher;
				model.CopyItem selection = (model.CopyItem) data;
				switcher.setText(selection.title);
				callback.dialogCallback.screen.refresh();
				RecommendPage.bindCard(callback.dialogCallback.screen, selection);
				return;
			}
			// Sets the title and stores the selection as TickChartPage's pending item; unlike
			// cases 1 and 2, the screen is not refreshed here.
			case 3: {
				PagePresenterListener listener = (PagePresenterListener) owner;
				MoveSwitcher switcher = listener.owner.switcher;
				model.CopyItem selection = (model.CopyItem) data;
				switcher.setText(selection.title);
				TickChartPage.setPendingItem(listener.owner, selection);
				return;
			}
			// Uses the reply's trading window to decide whether to warn or to open the bond order
			// screen. The order screen opens only when the reply date is today, the time is inside
			// the window and the bond's trade date matches the reply date.
			case 4: {
				OrderCheck check = (OrderCheck) owner;
				TabClickListener handler = (TabClickListener) ((CallbackDispatcher) check.dispatcher).target;
				MarketSnapshot reply = (MarketSnapshot) data;
				CalendarDate date = reply.date;
				BaseScreen screen = handler.screen;
				Calendar instance = Calendar.getInstance();
				// Now is shifted back by reply.offset. start and end are clones of that moment
				// with hour, minute and second taken from the reply, so all three share the same
				// day.
				instance.setTimeInMillis(instance.getTimeInMillis() - reply.offset);
				Calendar start = (Calendar) instance.clone();
				start.set(11, reply.start.hour);
				start.set(12, reply.start.minute);
				start.set(13, reply.start.second);
				Calendar end = (Calendar) instance.clone();
				end.set(11, reply.end.hour);
				end.set(12, reply.end.minute);
				end.set(13, reply.end.second);
				boolean today = date.equals(new CalendarDate(instance));
				BasePage host = screen.host;
				String message;
				if (today) {
					// Inclusive at both ends, so a time equal to start or to end counts as inside
					// the window.
					if (instance.compareTo(start) >= 0 && instance.compareTo(end) <= 0) {
						// Inside the window, a bond whose trade date differs from the reply date
						// gets a message that carries no times.
						if (!((model.BondDetail) check.bond).tradeDate.equals(date)) {
							new ChartKey(start);
							new ChartKey(end);
							message = host.activity.getString(2131693105);
						} else {
							message = null;
						}
					} else {
						// Outside the window, the message takes the start and end times as text;
						// the other-day branch below builds the same message.
						ChartKey startTime = new ChartKey(start);
						ChartKey endTime = new ChartKey(end);
						message = host.activity.getString(2131693104, startTime.toText(), endTime.toText());
					}
				} else {
					ChartKey startTime = new ChartKey(start);
					ChartKey endTime = new ChartKey(end);
					message = host.activity.getString(2131693104, startTime.toText(), endTime.toText());
				}
				// A null message means every check passed, so the order request is sent instead of
				// an alert.
				if (message != null) {
					AppUtils.showAlert(host.activity, null, message, null);
				} else {
					StockKey key = (StockKey) check.stockKey;
					OrderUpdate request = new OrderUpdate(key);
					// The request is marked with trade category 'B' before the order screen opens
					// with Open1604.
					request.tradeCategory = 'B';
					BondOpenPage orderScreen = ((TabClickListener) ((CallbackDispatcher) check.dispatcher).target).screen;
					orderScreen.openScreen(orderScreen, ActionCode.Open1604, request, true);
				}
				return;
			}
			// Shows the first decoded bond only when the screen's current stockKey has the same
			// code, so a reply for an earlier selection, or a missing key, changes nothing.
			case 5: {
				TableEntry result = (TableEntry) data;
				if (!result.items.isEmpty()) {
					BondDetail detail = (BondDetail) result.items.get(0);
					CallbackDispatcher dispatcher = (CallbackDispatcher) ((RecordTask) owner).target;
					OrderKey stockKey = ((InfoPanelScreen) ((BackgroundTask) dispatcher.target).target).stockKey;
					if (stockKey != null && stockKey.code.equals(detail.code)) {
						InfoPanelScreen screen = (InfoPanelScreen) ((BackgroundTask) dispatcher.target).target;
						String code = detail.code;
						screen.codeLabel.setText(code);
						String name = detail.name;
						screen.nameLabel.setText(name);
						NumberFormat format = AppConfig.priceFormat;
						// The smaller of low and high is shown as low. Prices are in hundredths,
						// so 12345 is formatted from 123.45.
						double low = Math.min(detail.low, detail.high);
						String lowText = format.format(low / 100.0);
						screen.lowLabel.setText(lowText);
						double open = detail.open;
						String openText = format.format(open / 100.0);
						screen.openLabel.setText(openText);
						String kindText = AppUtils.getKindName((byte) 14, detail.kind);
						screen.kindLabel.setText(kindText);
						// Flag codes "01" to "04" each pick their own string, and any other flag
						// shows an empty label.
						boolean firstFlag = detail.flag.equals("01");
						BasePage host = screen.host;
						String flagText = firstFlag ? host.activity.getString(2131692988)
								: detail.flag.equals("02") ? host.activity.getString(2131692989)
								: detail.flag.equals("03") ? host.activity.getString(2131692990)
								: detail.flag.equals("04") ? host.activity.getString(2131692991) : "";
						screen.flagLabel.setText(flagText);
						String issuer = detail.orderType;
						screen.issuerLabel.setText(issuer);
						boolean noMaturity = detail.maturity.c();
						String placeholder = "--";
						String maturityText = !noMaturity ? detail.maturity.toString() : "--";
						// Category "03" replaces the maturity with a fixed text and also shows "-"
						// for the price further down.
						String maturityLabelText = detail.category.equals("03") ? "\u6c38\u7e8c\u50b5" : maturityText;
						screen.maturityLabel.setText(maturityLabelText);
						StringBuilder rateBuilder = new StringBuilder();
						DecimalFormat threeDecimalFormat = AppConfig.threeDecimalFormat;
						double rate = detail.rate;
						// The rate is divided by 1000, so 2125 formats from 2.125 with "%"
						// appended.
						String rateText = StringJoiner.formatWithSuffix(threeDecimalFormat, rate / 1000.0, rateBuilder, "%");
						screen.rateLabel.setText(rateText);
						// Type codes "1", "2", "4" and "12" have their own strings, and every
						// other code shares one fallback string.
						String typeText = detail.typeCode.equals("1") ? host.activity.getString(2131692977)
								: detail.typeCode.equals("2") ? host.activity.getString(2131692979)
								: detail.typeCode.equals("4") ? host.activity.getString(2131692980)
								: detail.typeCode.equals("12") ? host.activity.getString(2131692978) : host.activity.getString(2131692981);
						screen.typeLabel.setText(typeText);
						double faceValue = detail.faceValue;
						// Face value is divided by 1,000,000 and formatted with a pattern built
						// from the bond's decimals count.
						String faceValueText = AppUtils.formatWithPattern(faceValue / 1E06, AppUtils.buildDecimalPattern(detail.decimals));
						screen.faceValueLabel.setText(faceValueText);
						String scheduleText = detail.schedule.toString();
						screen.scheduleLabel.setText(scheduleText);
						StringBuilder yieldBuilder = new StringBuilder();
						DecimalFormat percentFormat = AppConfig.percentFormat;
						double yield1 = detail.yield1;
						// Both yields are in hundredths, so 350 formats from 3.5 with "%"
						// appended.
						String yield1Text = StringJoiner.formatWithSuffix(percentFormat, yield1 / 100.0, yieldBuilder, "%");
						screen.yield1Label.setText(yield1Text);
						StringBuilder secondYieldBuilder = new StringBuilder();
						double yield2 = detail.yield2;
						String yield2Text = StringJoiner.formatWithSuffix(percentFormat, yield2 / 100.0, secondYieldBuilder, "%");
						screen.yield2Label.setText(yield2Text);
						String unitsText = "" + detail.units;
						screen.unitsLabel.setText(unitsText);
						// The grade is cast to int and prefixed with "R", so a grade of 3 shows as
						// R3.
						String gradeText = "R" + (int) detail.grade;
						screen.gradeLabel.setText(gradeText);
						double price = detail.price;
						// Price is divided by 1,000,000, not by 100 as the other prices are.
						String priceText = percentFormat.format(price / 1E06);
						String priceLabelText = detail.category.equals("03") ? "-" : priceText;
						screen.priceLabel.setText(priceLabelText);
						// The call date and dateB use the "--" placeholder when their c() returns
						// true, just as maturity does.
						String callDateText = !detail.issueDate.c() ? detail.issueDate.toString() : "--";
						screen.callDateLabel.setText(callDateText);
						String sub1 = detail.sub1;
						screen.sub1Label.setText(sub1);
						String sub2 = detail.sub2;
						screen.sub2Label.setText(sub2);
						String countText = "" + detail.count;
						screen.countLabel.setText(countText);
						String dateBText = !detail.dateB.c() ? detail.dateB.toString() : placeholder;
						screen.dateBLabel.setText(dateBText);
						String spText = "S&P " + detail.ratingSp;
						screen.spLabel.setText(spText);
						String moodyText = "Moody\u2019s " + detail.ratingMoody;
						screen.moodyLabel.setText(moodyText);
						String fitchText = "Fitch " + detail.ratingFitch;
						screen.fitchLabel.setText(fitchText);
					}
				}
				return;
			}
			case 6: {
				// BondDetailParser builds the TableEntry on this thread, and case 5 displays it on
				// the UI thread.
				TableEntry result = BondDetailParser.parse(((Packet) data).body);
				((InfoPanelScreen) ((BackgroundTask) ((CallbackDispatcher) owner).target).target).host.activity.runOnUiThread(new RecordTask(this, result, 5));
				return;
			}
			case 7: {
				// Only filters whose type is "1" or "2" get a SelectionItem2 row. The rows are
				// appended to the screen's existing rows, then the header view and a new
				// MultiTypeListAdapter(4, ...) are attached.
				ArrayList routes = ((ReplyListPair) data).routes;
				int size = routes.size();
				BondTableAdapter adapter = (BondTableAdapter) ((RecordTask) owner).target;
				while (i < size) {
					Object item = routes.get(i);
					i++;
					BondQueryFilter entry = (BondQueryFilter) item;
					if (!entry.type.equals("1") && !entry.type.equals("2")) {
						continue;
					}
					SavedBondScreen screen = adapter.screen;
					String name = entry.name;
					SelectionItem2 row = new SelectionItem2(screen, name, entry);
					adapter.screen.rows.add(row);
				}
				SavedBondScreen screen = adapter.screen;
				screen.listView.addHeaderView(screen.headerView);
				adapter.screen.listAdapter = new MultiTypeListAdapter(4, adapter.screen);
				adapter.screen.listView.setAdapter(adapter.screen.listAdapter);
				return;
			}
			case 8:
				loadRecords();
				return;
			// An empty result shows an icon alert and calls handleEmpty(). Otherwise each bond
			// yields a table row and a StockKey for paging.
			case 9: {
				BondTableAdapter adapter = (BondTableAdapter) ((RecordTask) owner).target;
				SavedBondScreen screen = adapter.screen;
				TableEntry result = (TableEntry) data;
				screen.result = result;
				if (result.items.size() == 0) {
					Context context = adapter.screen.host.activity;
					AppUtils.showIconAlert(context, 2131231010, context.getString(2131692689), adapter.screen.host.activity.getString(2131691235), null);
					adapter.screen.handleEmpty();
				} else {
					ArrayList rows = new ArrayList<>();
					ArrayList keys = new ArrayList<>();
					ArrayList items = result.items;
					int size = items.size();
					int n = 0;
					while (n < size) {
						Object item = items.get(n);
						n++;
						model.BondDetail bond = (model.BondDetail) item;
						RequestHolder3 row = new RequestHolder3();
						row.request = bond;
						rows.add(row);
						byte market = bond.market;
						String code = bond.code;
						String name = bond.name;
						// Each key carries market, code and name from the bond, plus the bond
						// itself.
						StockKey key = new StockKey(market, code, name);
						key.bond = bond;
						// The order check (CallbackDispatcher 21) sends the bond's code and currency it holds.
						app.codec.RecordEntry entry = new app.codec.RecordEntry();
						entry.market = code;
						entry.code = bond.issueCry;
						key.extra = entry;
						keys.add(key);
					}
					SavedBondScreen current = adapter.screen;
					current.bondOrderList = rows;
					current.table.setBody(rows);
					SavedBondScreen countScreen = adapter.screen;
					// The row count is passed as the format argument, so 12 rows give the string
					// formatted with 12.
					countScreen.countLabel.setText(countScreen.host.activity.getString(2131693052, rows.size()));
					if (!keys.isEmpty()) {
						// The paged list starts at index 0 and the table selects row 0 to match;
						// with no keys, neither is touched.
						adapter.screen.bondInfo = new PagedList(keys, 0);
						adapter.screen.table.setSelectedItemPosition(0);
					}
				}
				return;
			}
			case 10: {
				// BondListParser decodes the body here, and case 9 displays the TableEntry on the
				// UI thread.
				TableEntry result = BondListParser.parse(((Packet) data).body);
				((BondTableAdapter) owner).screen.host.activity.runOnUiThread(new RecordTask(this, result, 9));
				return;
			}
			// Stores the lists and rebuilds the groups before checking routes, which is where
			// loadHoldings puts kind 2 records.
			case 11: {
				CallbackDispatcher dispatcher = (CallbackDispatcher) ((RecordTask) owner).target;
				OrderListScreen screen = (OrderListScreen) ((BackgroundTask) dispatcher.target).target;
				ReplyListPair lists = screen.replyListPair = (ReplyListPair) data;
				screen.rebuildGroups();
				if (lists.routes.isEmpty()) {
					Activity activity = ((OrderListScreen) ((BackgroundTask) dispatcher.target).target).host.activity;
					StringJoiner.showMessage(activity, 2131691851, activity, 0);
				}
				return;
			}
			case 12:
				loadHoldings();
				return;
			case 13:
				showQuotes();
				return;
			case 14: {
				// FrameCodec decodes the body and the result goes to PortfolioDetailPage as type
				// 13; case 16 does the same for PortfolioDetailPage2 as type 15.
				ReplyListPair lists = FrameCodec.decodeFrame(((Packet) data).body);
				((PortfolioDetailPage) ((BackgroundTask) ((CallbackDispatcher) owner).target).target).host.activity.runOnUiThread(new RecordTask(this, lists, 13));
				return;
			}
			case 15:
				showRanks();
				return;
			case 16: {
				ReplyListPair lists = FrameCodec.decodeFrame(((Packet) data).body);
				((PortfolioDetailPage2) ((BackgroundTask) ((CallbackDispatcher) owner).target).target).host.activity.runOnUiThread(new RecordTask(this, lists, 15));
				return;
			}
			case 17:
				showTradeHistory();
				return;
			case 18:
				loadTradeHistory();
				return;
			case 19:
				showContacts();
				return;
			case 20:
				loadContacts();
				return;
			case 21:
				showStockTrades();
				return;
			case 22:
				loadStockTrades();
				return;
			case 23:
				showFundTrades();
				return;
			case 24:
				loadFundTrades();
				return;
			case 25:
				showPositions();
				return;
			case 26:
				loadPositions();
				return;
			case 27:
				showSpreadOrders();
				return;
			case 28:
				loadSpreadOrders();
				return;
			// Reached for type 29 and any value outside 0 to 28. owner must be a QuoteLoadTask
			// whose holder leads to the FuturesPortfolioDetailPage.
			default: {
				ReplyList groups = (ReplyList) data;
				// An empty list leaves the page's detail and rows unchanged.
				if (!groups.items.isEmpty()) {
					FuturesPortfolioDetailPage page = (FuturesPortfolioDetailPage) ((BackgroundTask) ((DispatchListener) ((QuoteLoadTask) owner).holder).target).target;
					page.detail = groups;
					ArrayList rows = new ArrayList<>();
					ArrayList items = page.detail.items;
					int size = items.size();
					while (i < size) {
						Object item = items.get(i);
						i++;
						PositionInfo position = (PositionInfo) item;
						QuoteHolder holder = new QuoteHolder();
						// Each QuoteHolder wraps one PositionInfo, in the order the reply listed
						// them.
						holder.quote = position;
						rows.add(holder);
					}
					page.listView.setBody(rows);
				}
				return;
			}
		}
	}
}
