/*
 * Turns binary server responses and already-parsed results into screen updates, using one Runnable
 * whose caseId picks what run() does. Most work happens in pairs. A parsing case reads a Packet
 * body with ByteArrayInputStream and ByteCodec into a model. It then posts a new
 * ResponseDispatcher to the activity's UI thread, carrying itself as owner, the model as data and
 * the id of the matching apply case. The apply case reaches the original callback through
 * owner.owner and writes into the chart, list, dialog or file state of that callback's screen. So
 * an apply case only works when its owner is the dispatcher from its paired parse case. Parse
 * cases that hit a short body keep whatever they read before the exception.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.chart.render.ChartAxis;
import app.chart.render.ChartSeries;
import app.chart.render.CrossHairView;
import app.chart.render.DataEntry;
import app.chart.render.DataPoint;
import app.chart.render.LegendItem;
import app.chart.render.LineStyle;
import codec.ByteCodec;

import com.teltanor.component.chart.KGIChart;

import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import details.StoreRecord;
import groups.RecordGroup;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.autocomplete.ItemClickDispatcher;
import app.codec.Announcement;
import app.codec.ChartList;
import models.DetailRow;
import models.HoldingRecord;
import app.codec.Interval;
import models.MinuteTick;
import app.codec.NameRecord;
import app.codec.OrderValidation;
import models.PriceEntry;
import app.codec.QuoteDetail;
import app.codec.BinaryRecordCodec;
import app.codec.SectionHeader;
import app.codec.PacketCodec;
import app.codec.SimpleRecord;
import models.StatRecord;
import app.codec.NoticeItem;
import app.codec.NewsItem;
import models.TickParser;
import models.TickRecord;
import models.TimeSlot;
import app.codec.FundPriceSeries;
import app.net.message.Packet;
import app.records.TypeTRecord;
import app.screen.ActionCode;
import support.RootPathMapper;
import text.TextConcat;
import thread.ThreadUtil;
import text.StringJoiner;
import app.chart.util.AppUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;
import java.util.Set;
import app.codec.QuoteRecord;
import app.codec.ListHolder;
import app.codec.StatusRecord;
import app.codec.ItemList;
import app.codec.RecordCodec2;
import app.codec.ListsByCount;
import app.codec.OrderList;
import app.codec.ConfirmScreen;
import app.codec.ResultMessage;
import app.codec.TradeRecord;

/**
 * Each instance carries a fixed caseId, owner and data from construction; run() reads them once
 * per posting to choose and perform one action, so the same class serves as both the background
 * parse step and the UI apply step.
 */
public final class ResponseDispatcher implements Runnable
{
    /**
     * Selects the branch in run(). The parse cases are 1, 3, 5, 9, 11, 13, 15, 18, 20, 22, 24, 26
     * and 28, and each posts its partner (0, 2, 4, 8, 10, 12, 14, 17, 19, 21, 23, 25, 27). Cases
     * 6, 7 and 16 act in one step. Any id outside 0 to 28 falls to the default dialog branch.
     */
    public final int caseId;
    /**
     * For a parse case this is the callback that received the packet (QuoteCallback2,
     * FundTableAdapter, ResultCallback, CallbackContext, ThemedAttributes and others). For an
     * apply case it is the parsing ResponseDispatcher. Each case casts it to exactly the type it
     * expects, so a mismatched owner fails with ClassCastException.
     */
    public final Object owner;
    /**
     * A Packet whose body is parsed in parse cases, or the parsed model (TickRecord, MinuteTick,
     * SectionHeader, ChartList, RecordGroup, OrderList, ListHolder, StoreRecord, ItemList,
     * ThreadUtil) in apply cases.
     */
    public final Object data;
    // The owner under the name DelayedAction reads.
    public final Object target;

    /**
     * Arguments come in the order owner, data, caseId. Parse cases call this with themselves as
     * owner so that the apply case can walk back to the callback through owner.owner.
     */
    public ResponseDispatcher(Object owner, Object data, int caseId) {
        this.caseId = caseId;
        this.owner = owner;
        this.target = owner;
        this.data = data;
    }

    /**
     * Case 8, posted by case 9 after it parses a TickRecord. It merges a daily tick into the last
     * bar of the loaded history for chart modes 0, 1, 2 and 9, or appends a new bar. It then hands
     * the bar to every chart panel and updates the close line of the main chart. It shares
     * sectionHeader.secondaryItems, timestamp and mode with applyIntervalBar and applyHistoryData.
     */
    private final void applyRealtimeTick() {
        // owner is the case-9 dispatcher, and its own owner is the QuoteCallback2 that received
        // the packet.
        QuoteCallback2 callback = (QuoteCallback2) ((ResponseDispatcher) owner).owner;
        SectionHeader current = callback.screen.sectionHeader;
        // A tick that arrives while no history header is installed is dropped, since there is no
        // bar list to update.
        if (current != null) {
            byte kind = current.kind;
            TickRecord tick = (TickRecord) data;
            // The tick must match both the market byte and the code of the header on screen; ticks
            // for any other instrument are ignored.
            if (kind == tick.market && current.label.equals(tick.code)) {
                ChartFunction screen = callback.screen;
                int periodType = screen.chartMode;
                // Day-based periods only; minute periods are built in applyIntervalBar
                if (periodType == 0 || periodType == 1 || periodType == 2 || periodType == 9) {
                    SectionHeader section = screen.sectionHeader;
                    BuildDate tickTime = new BuildDate(tick.year, tick.month, tick.day);
                    CalendarDate tickDate = tickTime.date;
                    // The bar the tick may update comes from the end of secondaryItems. When the
                    // history is empty, interval stays null and the tick always starts a new bar.
                    boolean empty = section.secondaryItems.isEmpty();
                    ArrayList secondaryItems = section.secondaryItems;
                    Interval interval;
                    if (!empty) {
                        interval = (Interval) ListUtils.elementFromEnd(secondaryItems, 1);
                    } else {
                        interval = null;
                    }
                    // Date texts are compared, so a tick whose date sorts before the last bar's
                    // date is discarded. This keeps a late tick from rewriting or appending behind
                    // an older bar.
                    if (interval == null || tickDate.toString().compareTo(interval.range.date.toString()) >= 0) {
                        boolean added;
                        // Two labelled blocks choose the outcome. break sameBar falls through to
                        // appending a new bar. break resolveBar skips the append after the last
                        // bar was updated in place, leaving added false.
                        resolveBar: {
                            sameBar: {
                                // The last bar is reused only if it exists. For modes 0 and 9 it
                                // must also lie on the tick's day; modes 1 and 2 do their own week
                                // and month checks below, and for them this line only requires a
                                // bar.
                                if (interval != null
                                        && (callback.screen.chartMode != 0 || interval.range.date.sameDay(tickDate))
                                        && (callback.screen.chartMode != 9 || interval.range.date.sameDay(tickDate))) {
                                    if (callback.screen.chartMode == 1) {
                                        Calendar lastCalendar = interval.range.date.toCalendar();
                                        Calendar tickCalendar = tickDate.toCalendar();
                                        // In Calendar, get(1) is YEAR, get(3) is WEEK_OF_YEAR,
                                        // get(2) is MONTH, and month 11 is December. A tick joins
                                        // the last bar in three cases: same year and same week;
                                        // last year one above the tick's with the tick in December
                                        // and equal weeks; or last year one below with the last
                                        // bar in December and equal weeks. Any other year gap
                                        // always starts a new bar. For example, a last bar in late
                                        // December and a tick in early January give yearDiff -1,
                                        // so they share a bar only if both report the same
                                        // WEEK_OF_YEAR.
                                        int yearDiff = lastCalendar.get(1) - tickCalendar.get(1);
                                        // Across adjacent years, week numbers are only compared when the earlier date is in December
                                        if (yearDiff == 0 ? lastCalendar.get(3) != tickCalendar.get(3)
                                                : yearDiff == 1 && tickCalendar.get(2) == 11 ? lastCalendar.get(3) != tickCalendar.get(3)
                                                : yearDiff != -1 || lastCalendar.get(2) != 11
                                                || lastCalendar.get(3) != tickCalendar.get(3)) {
                                            break sameBar;
                                        }
                                    }
                                    // A monthly bar is kept only while both year and month equal
                                    // the tick's; any change of month appends a new bar.
                                    if (callback.screen.chartMode == 2) {
                                        CalendarDate lastDate = interval.range.date;
                                        if (tickDate.year != lastDate.year || tickDate.month != lastDate.month) {
                                            break sameBar;
                                        }
                                    }
                                    // Week and month bars take a running day total from each tick.
                                    // High and low widen, close is replaced, and the volume
                                    // already counted for the same day is swapped for the new
                                    // figure. For example, bar volume 1000 with 200 counted for
                                    // today and a tick reporting 350 gives 1000 - 200 + 350 =
                                    // 1150.
                                    int currentPeriod = callback.screen.chartMode;
                                    if (currentPeriod != 0 && currentPeriod != 9) {
                                        long lastVolume = section.timestamp;
                                        // section.mode holds the date of the previous tick. Only
                                        // when that tick was from the same day is its volume
                                        // (section.timestamp) subtracted; the first tick of a new
                                        // day adds its volume whole.
                                        long countedVolume = !section.mode.date.equals(tickDate) ? 0L : lastVolume;
                                        interval.high = Math.max(interval.high, tick.high);
                                        interval.low = Math.min(interval.low, tick.low);
                                        interval.close = tick.close;
                                        interval.volume = interval.volume - countedVolume + (int) tick.volume;
                                    } else {
                                        // Modes 0 and 9 keep one bar per day, so the bar is
                                        // overwritten with the tick's open, high, low, close and
                                        // volume as they are.
                                        interval.open = tick.open;
                                        interval.high = tick.high;
                                        interval.low = tick.low;
                                        interval.close = tick.close;
                                        interval.volume = tick.volume;
                                    }
                                    added = false;
                                    break resolveBar;
                                }
                            }
                            // The new bar is keyed by the tick's date through both range and date,
                            // and starts from the tick's values.
                            interval = new Interval();
                            interval.range = tickTime;
                            interval.date = tickTime;
                            interval.open = tick.open;
                            interval.high = tick.high;
                            interval.low = tick.low;
                            interval.close = tick.close;
                            interval.volume = tick.volume;
                            secondaryItems.add(interval);
                            added = true;
                        }
                        // The next tick needs this tick's volume and date: a same-day tick then
                        // replaces this volume instead of adding it again.
                        section.timestamp = tick.volume;
                        section.mode = tickTime;
                        // Every chart panel receives the bar and whether it was appended, so a
                        // panel can extend or redraw its last point.
                        for (int i = 0; i < callback.screen.chartPanels.size(); i++) {
                            ((ChartPanel) callback.screen.chartPanels.get(i)).updateData(interval, added);
                        }
                        String key = interval.range.toKey();
                        // The main chart's series "z1" is updated at the bar's key. decodePrice
                        // converts the integer close using section.depth, and the key matches the
                        // one applyHistoryData gave the same bar.
                        callback.screen.chart.updateItemData(key, "z1", new double[]{AppUtils.decodePrice(interval.close, section.depth)}, true, true);
                        // Only an appended bar changes the number of chart items, so only then is
                        // the visible range reset to the new count and the chart invalidated.
                        if (added) {
                            KGIChart chart = callback.screen.chart;
                            chart.setVisibleRange(-1, chart.getChartItemList().size());
                            callback.screen.chart.invalidate();
                        }
                    }
                }
            }
        }
    }

    /**
     * Case 11, the parse step for case 10. It reads one minute tick laid out as 78 bytes: 22
     * skipped, 1 market, 20 code, 4 skipped, 2 year, single bytes for month, day, hour, minute and
     * second, four 4-byte prices (open, high, low, close) and an 8-byte volume.
     */
    private final void parseQuoteRecord() {
        byte[] body = ((Packet) data).body;
        MinuteTick tick = new MinuteTick();
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try {
            // The header and the later 4-byte number are read and decoded only to move the stream
            // past them, so the following offsets stay aligned.
            byte[] unusedHeader = new byte[22];
            stream.read(unusedHeader);
            ByteCodec.readText(22, unusedHeader);
            tick.market = (byte) stream.read();
            byte[] codeBytes = new byte[20];
            stream.read(codeBytes);
            tick.code = ByteCodec.readText(20, codeBytes);
            byte[] unusedNumber = new byte[4];
            stream.read(unusedNumber);
            ByteCodec.readInt(unusedNumber);
            byte[] yearBytes = new byte[2];
            stream.read(yearBytes);
            tick.year = ByteCodec.readShort(yearBytes);
            tick.month = (byte) stream.read();
            tick.day = (byte) stream.read();
            tick.hour = (byte) stream.read();
            tick.minute = (byte) stream.read();
            tick.second = (byte) stream.read();
            byte[] openBytes = new byte[4];
            stream.read(openBytes);
            tick.open = ByteCodec.readInt(openBytes);
            byte[] highBytes = new byte[4];
            stream.read(highBytes);
            tick.high = ByteCodec.readInt(highBytes);
            byte[] lowBytes = new byte[4];
            stream.read(lowBytes);
            tick.low = ByteCodec.readInt(lowBytes);
            byte[] closeBytes = new byte[4];
            stream.read(closeBytes);
            tick.close = ByteCodec.readInt(closeBytes);
            byte[] volumeBytes = new byte[8];
            stream.read(volumeBytes);
            tick.volume = ByteCodec.readLong(volumeBytes);
        } catch (Exception e) {
            // A short or malformed body leaves the remaining fields unset
        } finally {
            try {
                stream.close();
            } catch (Exception e) {}
        }
        ((QuoteCallback2) owner).screen.host.activity.runOnUiThread(new ResponseDispatcher(this, tick, 10));
    }

    /**
     * Case 10, posted by case 11. It places a minute tick into an intraday bar for every chart
     * mode outside 0, 1, 2 and 9, working out the bar's start from the session opening time held
     * in the header. It then merges the tick into the last bar or appends a new one, and pushes
     * the result to the panels and chart as applyRealtimeTick does.
     */
    private final void applyIntervalBar() {
        QuoteCallback2 callback = (QuoteCallback2) ((ResponseDispatcher) owner).owner;
        SectionHeader current = callback.screen.sectionHeader;
        if (current != null) {
            byte kind = current.kind;
            MinuteTick tick = (MinuteTick) data;
            if (kind == tick.market && current.label.equals(tick.code)) {
                ChartFunction screen = callback.screen;
                int periodType = screen.chartMode;
                // Day-based modes are left to applyRealtimeTick, so one tick type never updates
                // both kinds of bars.
                if (periodType != 0 && periodType != 1 && periodType != 2 && periodType != 9) {
                    SectionHeader section = screen.sectionHeader;
                    int minutesPerBar;
                    // Bar width in minutes: mode 4 gives 5, 5 gives 10, 6 gives 15, 7 gives 30, 8
                    // gives 60, and mode 3 or any other mode gives 1.
                    if (periodType != 3) {
                        if (periodType == 4) {
                            minutesPerBar = 5;
                        } else if (periodType == 5) {
                            minutesPerBar = 10;
                        } else if (periodType == 6) {
                            minutesPerBar = 15;
                        } else if (periodType == 7) {
                            minutesPerBar = 30;
                        } else if (periodType == 8) {
                            minutesPerBar = 60;
                        } else {
                            minutesPerBar = 1;
                        }
                    } else {
                        minutesPerBar = 1;
                    }
                    boolean empty = section.secondaryItems.isEmpty();
                    ArrayList secondaryItems = section.secondaryItems;
                    Interval interval;
                    if (!empty) {
                        interval = (Interval) ListUtils.elementFromEnd(secondaryItems, 1);
                    } else {
                        interval = null;
                    }
                    BuildDate tickTime = new BuildDate(tick.year, tick.month, tick.day, tick.hour, tick.minute, tick.second);
                    // section.width and section.height are read as HHMM values for session start
                    // and end. For example, 845 splits into hour 8 and minute 45, which is 525
                    // minutes after midnight.
                    short sessionStart = section.width;
                    short sessionEnd = section.height;
                    int startHour = sessionStart / 100;
                    int startMinute = sessionStart % 100;
                    int endHour = sessionEnd / 100;
                    int endMinute = sessionEnd % 100;
                    int startOfSession = startHour * 60 + startMinute;
                    ChartKey tickClock = tickTime.time;
                    int tickMinutes = tickClock.hour * 60 + tickClock.minute;
                    // In a session that crosses midnight, ticks after midnight count from the previous day's start
                    int overnight;
                    // For example, a session from 1500 to 500 makes sessionEnd <= sessionStart; a
                    // tick at 01:10 is 70 minutes, which is at most 300, so overnight is 1.
                    if (sessionEnd <= sessionStart && tickMinutes <= endHour * 60 + endMinute) {
                        overnight = 1;
                    } else {
                        overnight = 0;
                    }
                    int minutesPerDay = 1440;
                    int offset;
                    // Minutes since session start are floored to a multiple of the bar width. Java
                    // division truncates toward zero, so a negative remainder takes one more bar
                    // off. Example with 15-minute bars starting 08:45: a tick at 09:07 gives
                    // elapsed 22, index 1 and offset 15, so the bar starts at 09:00. Elapsed -7
                    // gives index -1 and offset -15.
                    if (minutesPerBar != 1) {
                        int elapsed = tickMinutes - startOfSession + (overnight == 0 ? 0 : minutesPerDay);
                        int barIndex;
                        if (elapsed >= 0) {
                            barIndex = elapsed / minutesPerBar;
                        } else {
                            int adjust = elapsed % minutesPerBar != 0 ? -1 : 0;
                            barIndex = elapsed / minutesPerBar + adjust;
                        }
                        offset = barIndex * minutesPerBar;
                    } else {
                        // One-minute bars use the exact minute offset, so each minute of the
                        // session gets its own bar.
                        offset = tickMinutes - startOfSession + (overnight == 0 ? 0 : minutesPerDay);
                    }
                    // Calendar fields 13 and 14 are SECOND and MILLISECOND, 11 is HOUR_OF_DAY, 12
                    // is MINUTE and 5 is DAY_OF_MONTH. The bar time is the tick's day at session
                    // start plus the offset. For overnight ticks the offset already includes 1440
                    // minutes, so one day is taken back. Example: start 15:00, tick 01:10,
                    // 60-minute bars give elapsed 610, offset 600, so the bar lands at 01:00 on
                    // the tick's own day.
                    Calendar calendar = tickTime.toCalendar();
                    calendar.set(13, 0);
                    calendar.set(14, 0);
                    calendar.set(11, startHour);
                    calendar.set(12, startMinute);
                    calendar.add(12, offset);
                    if (overnight != 0) {
                        calendar.add(5, -1);
                    }
                    BuildDate barTime = new BuildDate(calendar);
                    // Bars whose key sorts before the last stored bar's key are ignored, so
                    // out-of-order ticks never create bars behind the end of the list.
                    if (interval == null || barTime.toKey().compareTo(interval.range.toKey()) >= 0) {
                        boolean added;
                        if (interval != null && interval.range.toKey().equals(barTime.toKey())) {
                            // In a one-minute bar each tick already summarises that minute, so its
                            // figures replace the bar's.
                            if (minutesPerBar == 1) {
                                interval.open = tick.open;
                                interval.high = tick.high;
                                interval.low = tick.low;
                                interval.close = tick.close;
                                interval.volume = tick.volume;
                            } else {
                                long lastVolume = section.timestamp;
                                // Wider bars subtract the previously counted volume only when the
                                // previous tick (section.mode) has the same key as this tick;
                                // otherwise the new volume is added on top.
                                long countedVolume = !section.mode.toKey().equals(tickTime.toKey()) ? 0L : lastVolume;
                                interval.high = Math.max(interval.high, tick.high);
                                interval.low = Math.min(interval.low, tick.low);
                                interval.close = tick.close;
                                interval.volume = interval.volume - countedVolume + (int) tick.volume;
                            }
                            added = false;
                        } else {
                            interval = new Interval();
                            interval.range = barTime;
                            interval.date = barTime;
                            interval.open = tick.open;
                            interval.high = tick.high;
                            interval.low = tick.low;
                            interval.close = tick.close;
                            interval.volume = tick.volume;
                            secondaryItems.add(interval);
                            added = true;
                        }
                        // Stored for the next tick's volume adjustment, together with the tick
                        // time in section.mode.
                        section.timestamp = (int) tick.volume;
                        section.mode = tickTime;
                        for (int i = 0; i < callback.screen.chartPanels.size(); i++) {
                            ((ChartPanel) callback.screen.chartPanels.get(i)).updateData(interval, added);
                        }
                        // The chart update mirrors applyRealtimeTick: the "z1" close at the bar's
                        // key, then a range reset and redraw only when a bar was appended.
                        String key = interval.range.toKey();
                        callback.screen.chart.updateItemData(key, "z1", new double[]{AppUtils.decodePrice(interval.close, section.depth)}, true, true);
                        if (added) {
                            KGIChart chart = callback.screen.chart;
                            chart.setVisibleRange(-1, chart.getChartItemList().size());
                            callback.screen.chart.invalidate();
                        }
                    }
                }
            }
        }
    }

    /**
     * Case 12, posted by case 13 with a parsed SectionHeader of history bars. If the header is
     * still for the selected stock, it becomes the screen's sectionHeader and every panel is given
     * it with the current chart mode. The main chart's items and its "z1" close series are then
     * rebuilt from the bars, and DelayedAction 18 is queued on the screen's handler.
     */
    private final void applyHistoryData() {
        QuoteCallback2 callback = (QuoteCallback2) ((ResponseDispatcher) owner).owner;
        OrderKey selectedKey = callback.screen.stockInfo;
        // With no selected stock the history is dropped.
        if (selectedKey != null) {
            SectionHeader section = (SectionHeader) data;
            // A response for a stock other than the one now selected is dropped, so a slow reply
            // cannot overwrite a newer selection.
            if (section.kind == selectedKey.market && section.label.equals(selectedKey.code)) {
                // The tick handlers (cases 8 and 10) read this header and append to its
                // secondaryItems, so they only update the chart after this assignment.
                callback.screen.sectionHeader = section;
                for (int i = 0; i < callback.screen.chartPanels.size(); i++) {
                    ChartPanel panel = (ChartPanel) callback.screen.chartPanels.get(i);
                    ChartFunction screen = callback.screen;
                    panel.setData(screen.chartMode, screen.sectionHeader);
                }
                ArrayList<DataEntry> entries = new ArrayList<>();
                ArrayList points = new ArrayList<>();
                ArrayList secondaryItems = section.secondaryItems;
                int size = secondaryItems.size();
                int i = 0;
                // Each bar yields one chart item with no label and one close point, both keyed by
                // range.toKey(). Later ticks look up the same keys through updateItemData.
                while (i < size) {
                    Object item = secondaryItems.get(i);
                    i++;
                    Interval interval = (Interval) item;
                    String key = interval.range.toKey();
                    entries.add(new DataEntry(key, null));
                    double[] values = {AppUtils.decodePrice(interval.close, section.depth)};
                    points.add(new DataPoint(key, values));
                }
                callback.screen.chart.setChartItem(entries);
                KGIChart chart = callback.screen.chart;
                // The close series is bound to the first reference axis of the chart's layer axis
                // and drawn with a fixed LineStyle colour.
                ChartAxis refAxis = chart.getLayerAxis().getRefAxis().get(0);
                LineStyle lineStyle = new LineStyle(-5592406);
                chart.addChartLayer(new ChartSeries("z1", points, refAxis, lineStyle), true);
                callback.screen.chart.setVisibleRange(-1, entries.size());
                // handler.post queues the follow-up action, so it runs after this method has
                // returned and the chart has its new layer.
                callback.screen.handler.post(new DelayedAction(18, this));
            }
        }
    }

    /**
     * Case 15, the parse step for case 14. It reads a 4-byte value into result.version and a
     * 4-byte row count, then reads that many fund rows into result.items. It then posts case 14 on
     * the FundTableAdapter's activity.
     */
    private final void parseBlockList() {
        byte[] body = ((Packet) data).body;
        ChartList result = new ChartList(1);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try {
            byte[] versionBytes = new byte[4];
            stream.read(versionBytes);
            // showPageResult compares this value with zero and with the page's pageSize to decide
            // whether to list the rows at all.
            result.version = ByteCodec.readInt(versionBytes);
            byte[] countBytes = new byte[4];
            stream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            // Each row is read as 164 bytes in a fixed order. Fields that are skipped are still
            // read, so every later row starts at the right offset. A count larger than the body
            // makes a read fail, keeping the rows finished so far.
            for (int i = 0; i < count; i++) {
                DetailRow row = new DetailRow();
                row.market = (byte) stream.read();
                byte[] codeBytes = new byte[20];
                stream.read(codeBytes);
                row.code = ByteCodec.readText(20, codeBytes);
                byte[] nameBytes = new byte[40];
                stream.read(nameBytes);
                row.name = ByteCodec.readBytes(40, nameBytes);
                byte[] nameRestBytes = new byte[40];
                stream.read(nameRestBytes);
                // The name spans two 40-byte fields that are decoded separately and concatenated.
                row.name = row.name + ByteCodec.readBytes(40, nameRestBytes);
                byte[] categoryBytes = new byte[2];
                stream.read(categoryBytes);
                row.category = ByteCodec.readText(2, categoryBytes);
                byte[] unusedShortCode = new byte[6];
                stream.read(unusedShortCode);
                ByteCodec.readText(6, unusedShortCode);
                byte[] unusedLongCode = new byte[10];
                stream.read(unusedLongCode);
                ByteCodec.readText(10, unusedLongCode);
                byte[] unusedUnit = new byte[3];
                stream.read(unusedUnit);
                ByteCodec.readText(3, unusedUnit);
                byte[] currencyBytes = new byte[3];
                stream.read(currencyBytes);
                row.currency = ByteCodec.readText(3, currencyBytes);
                byte[] valueBytes = new byte[4];
                stream.read(valueBytes);
                row.value = ByteCodec.readInt(valueBytes);
                byte[] unusedType = new byte[2];
                stream.read(unusedType);
                ByteCodec.readText(2, unusedType);
                row.kindFlag = (byte) stream.read();
                row.classFlag = (byte) stream.read();
                // Single bytes read without assignment are skipped positions in the row.
                stream.read();
                row.gradeFlag = (byte) stream.read();
                byte[] scoreBytes = new byte[4];
                stream.read(scoreBytes);
                row.score = ByteCodec.readInt(scoreBytes);
                stream.read();
                row.stateFlag = (byte) stream.read();
                byte[] shortReturnBytes = new byte[4];
                stream.read(shortReturnBytes);
                row.shortReturn = ByteCodec.readInt(shortReturnBytes);
                byte[] midReturnBytes = new byte[4];
                stream.read(midReturnBytes);
                row.midReturn = ByteCodec.readInt(midReturnBytes);
                byte[] longReturnBytes = new byte[4];
                stream.read(longReturnBytes);
                row.longReturn = ByteCodec.readInt(longReturnBytes);
                stream.read();
                byte[] unusedTail = new byte[6];
                stream.read(unusedTail);
                ByteCodec.readText(6, unusedTail);
                byte[] rankBytes = new byte[4];
                stream.read(rankBytes);
                row.rank = ByteCodec.readInt(rankBytes);
                result.items.add(row);
            }
        } catch (Exception e) {
            // A short or malformed body keeps the rows read so far
        } finally {
            try {
                stream.close();
            } catch (Exception e) {}
        }
        ((FundTableAdapter) owner).model.host.activity.runOnUiThread(new ResponseDispatcher(this, result, 14));
    }

    /**
     * Case 14, posted by case 15. If the value in version is 0, or larger than the page's
     * pageSize, it shows a titled dialog and returns the page to its filter panel. Otherwise it
     * wraps each row's fund info in a G2Holder, installs the list as both resultItems and the list
     * view body, and writes the count text.
     */
    private final void showPageResult() {
        ChartList result = (ChartList) data;
        int version = result.version;
        FundTableAdapter adapter = (FundTableAdapter) ((ResponseDispatcher) owner).owner;
        if (version == 0) {
            Context activity = adapter.model.host.activity;
            AppUtils.showTitledDialog(activity, 2131231010, activity.getString(2131692689), adapter.model.host.activity.getString(2131691235), null);
            FundFilterPage model = adapter.model;
            // setVisibility(0) is VISIBLE and 8 is GONE: the filter panel comes back and the
            // result panel is hidden.
            model.filterPanel.setVisibility(0);
            model.resultPanel.setVisibility(8);
            return;
        }
        FundFilterPage model = adapter.model;
        // For example, pageSize 100 and version 150 show the second dialog with 100 formatted into
        // its message, and the filter panel is shown again.
        if (version > model.pageSize) {
            Context activity = model.host.activity;
            String title = activity.getString(2131692689);
            FundFilterPage page = adapter.model;
            AppUtils.showTitledDialog(activity, 2131231010, title, page.host.activity.getString(2131691236, Integer.valueOf(page.pageSize)), null);
            FundFilterPage pageAfterDialog = adapter.model;
            pageAfterDialog.filterPanel.setVisibility(0);
            pageAfterDialog.resultPanel.setVisibility(8);
            return;
        }
        ArrayList list = new ArrayList<>();
        ArrayList items = result.items;
        int size = items.size();
        int i = 0;
        while (i < size) {
            Object item = items.get(i);
            i++;
            DetailRow row = (DetailRow) item;
            G2Holder holder = new G2Holder();
            holder.info = row.toFundInfo();
            list.add(holder);
        }
        FundFilterPage resultPage = adapter.model;
        resultPage.resultItems = list;
        resultPage.resultListView.setBody(list);
        FundFilterPage countPage = adapter.model;
        // The shown count is the number of rows actually parsed, which can be less than version if
        // the body was cut short.
        countPage.resultCountText.setText(countPage.host.activity.getString(2131691245, Integer.valueOf(list.size())));
    }

    /**
     * Case 16: navigates the owner's BaseScreen to ActionCode.Open5602 in one step, passing a view
     * of the first ten entries of the data list.
     */
    private final void requestOpenQuote() {
        BaseScreen component = ((OrderActionClickListener) owner).owner;
        component.navigate(component, ActionCode.Open5602, ((ArrayList) data).subList(0, 10), true);
    }

    /**
     * Case 18, the parse step for case 17. It reads a count of price series; each series has a
     * market, a code, a decimal count and dated prices. Every price is also filed under its date
     * in group.byKey, one TimeSlot per date, so series with different trading days can be lined up
     * on one axis.
     */
    private final void parseDailyBars() {
        byte[] body = ((Packet) data).body;
        RecordGroup group = new RecordGroup(20);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try {
            byte[] countBytes = new byte[4];
            stream.read(countBytes);
            int waveCount = ByteCodec.readInt(countBytes);
            for (int i = 0; i < waveCount; i++) {
                FundPriceSeries fundPriceSeries = new FundPriceSeries();
                fundPriceSeries.market = (byte) stream.read();
                byte[] codeBytes = new byte[20];
                stream.read(codeBytes);
                fundPriceSeries.code = ByteCodec.readText(20, codeBytes);
                byte[] decimalsBytes = new byte[2];
                stream.read(decimalsBytes);
                fundPriceSeries.decimals = ByteCodec.readShort(decimalsBytes);
                byte[] entryCountBytes = new byte[4];
                stream.read(entryCountBytes);
                int entryCount = ByteCodec.readInt(entryCountBytes);
                for (int j = 0; j < entryCount; j++) {
                    PriceEntry entry = new PriceEntry();
                    byte[] dateBytes = new byte[4];
                    stream.read(dateBytes);
                    entry.date = new CalendarDate(dateBytes);
                    byte[] priceBytes = new byte[4];
                    stream.read(priceBytes);
                    entry.price = ByteCodec.readInt(priceBytes);
                    fundPriceSeries.prices.add(entry);
                    CalendarDate date = entry.date;
                    int yearPart = date.year * 10000;
                    // The date key is year * 10000 + month * 100 + day, so month 3, day 7 adds 307
                    // to the year part and keys sort in date order.
                    int dateKey = date.month * 100 + yearPart + date.day;
                    TimeSlot slot = (TimeSlot) group.byKey.get(dateKey);
                    if (slot == null) {
                        slot = new TimeSlot();
                        slot.date = entry.date;
                        // A slot's array has one entry per series, sized by the count read at the
                        // top. A series with no price on that date leaves its entry null.
                        slot.values = new OrderValidation[waveCount];
                        group.byKey.put(dateKey, slot);
                    }
                    // Position i ties the value to the series read in this iteration.
                    slot.values[i] = new OrderValidation(entry.price);
                }
                // index equals i because one series is added per iteration. refreshChart uses it
                // to find this series' entry in every slot.
                fundPriceSeries.index = group.records.size();
                group.records.add(fundPriceSeries);
            }
        } catch (Exception e) {
            // A short or malformed body keeps the series read so far
        } finally {
            try {
                stream.close();
            } catch (Exception e) {}
        }
        ((ListOwner) ((CallbackContext) owner).target).panel.host.activity.runOnUiThread(new ResponseDispatcher(this, group, 17));
    }

    /**
     * Case 17, posted by case 18. It attaches each parsed series to its row holder and replaces
     * the panel's seriesData. It rebuilds the compare chart's x items from the date slots, then
     * draws every row that holds a series as the percent change from that series' first price.
     * Finally it sets up the zero line, crosshair colours and visible range.
     */
    private final void refreshChart() {
        RecordGroup group = (RecordGroup) data;
        ArrayList waves = group.records;
        int size = waves.size();
        int i = 0;
        CallbackContext context = (CallbackContext) ((ResponseDispatcher) owner).owner;
        while (i < size) {
            Object item = waves.get(i);
            i++;
            FundPriceSeries fundPriceSeries = (FundPriceSeries) item;
            byte market = fundPriceSeries.market;
            String code = fundPriceSeries.code;
            // Rows are found through rowMap by an OrderKey of market and code; a series with no
            // matching row is not attached to anything.
            OrderKey stockKey = new OrderKey(market, code);
            YearGroupA holder = (YearGroupA) ((ListOwner) context.target).panel.rowMap.get(stockKey);
            if (holder != null) {
                holder.order = fundPriceSeries;
            }
        }
        FundComparePanel panel = ((ListOwner) context.target).panel;
        panel.seriesData = group;
        ArrayList<DataEntry> entries = new ArrayList<>();
        int slotCount = panel.seriesData.byKey.size();
        // Starting from an empty string lets the first slot open the first group and get an axis
        // label.
        String previousGroup = "";
        int slotIndex = 0;
        while (slotIndex < slotCount) {
            // Slots are read by valueAt, so the chart's x order is the index order of byKey, and
            // each slot's date text becomes the item key.
            TimeSlot slot = (TimeSlot) panel.seriesData.byKey.valueAt(slotIndex);
            String key = slot.date.toString();
            String groupLabel;
            String axisLabel;
            // With the daily period (selectedTab 0), slots are grouped by year and month and labelled with the
            // month. Otherwise they are grouped and labelled by year.
            if (panel.selectedTab == 0) {
                groupLabel = slot.date.toYearMonth();
                axisLabel = Integer.toString(slot.date.month);
            } else {
                groupLabel = ByteCodec.padLeft(Integer.toString(slot.date.year), 4);
                axisLabel = Integer.toString(slot.date.year);
            }
            // Only the first slot of each group carries an axis label
            DataEntry entry;
            if (!groupLabel.equals(previousGroup)) {
                CalendarDate date = slot.date;
                entry = new DataEntry(key, axisLabel, date);
            } else {
                CalendarDate date = slot.date;
                entry = new DataEntry(key, null, date);
                groupLabel = previousGroup;
            }
            entries.add(entry);
            slotIndex++;
            previousGroup = groupLabel;
        }
        panel.chartView.setChartItem(entries);
        int holderCount = panel.rowHolders.size();
        ArrayList colors = new ArrayList<>();
        for (int holderIndex = 0; holderIndex < holderCount; holderIndex++) {
            YearGroupA holder = (YearGroupA) panel.rowHolders.get(holderIndex);
            if (holder.order != null) {
                ArrayList points = new ArrayList<>();
                double basePrice;
                // basePrice is the series' first price, and every point is the percent change from
                // it. For example, base 20.00 and a slot price 21.50 give (21.50 - 20.00) / 20.00
                // * 100 = 7.5. An empty price list gives base 0.0, but then the series has no
                // entries in any slot, so no point divides by it.
                if (!holder.order.prices.isEmpty()) {
                    basePrice = AppUtils.decodePrice(((PriceEntry) holder.order.prices.get(0)).price, holder.order.decimals);
                } else {
                    basePrice = 0.0;
                }
                for (int pointIndex = 0; pointIndex < slotCount; pointIndex++) {
                    TimeSlot slot = (TimeSlot) panel.seriesData.byKey.valueAt(pointIndex);
                    String key = slot.date.toString();
                    OrderValidation[] values = slot.values;
                    FundPriceSeries order = holder.order;
                    // The slot's entry for this series, found through the index set in
                    // parseDailyBars.
                    OrderValidation value = values[order.index];
                    if (value == null) {
                        // A missing price repeats the previous point, or stays off the chart at the start
                        if (pointIndex == 0) {
                            double[] percent = {Double.NEGATIVE_INFINITY};
                            points.add(new DataPoint(key, percent));
                        } else {
                            // A repeated value copies the previous point's percent; a gap at the
                            // very start stays at negative infinity and so spreads through every
                            // following gap.
                            double[] percent = {((DataPoint) points.get(pointIndex - 1)).values[0]};
                            points.add(new DataPoint(key, percent));
                        }
                    } else {
                        double[] percent = {(AppUtils.decodePrice(value.tickUnit, order.decimals) - basePrice) / basePrice * 100.0};
                        points.add(new DataPoint(key, percent));
                    }
                }
                // The row's own ChartSeries is reused with the new points, so its style and colour
                // stay with the row.
                ChartSeries series = holder.account;
                series.points = points;
                panel.chartView.addChartLayer(series, true);
                // Colours are collected in the same order as the layers are added, so entry n of
                // maskColors matches drawn series n.
                colors.add(Integer.valueOf(((YearGroupA) panel.rowHolders.get(holderIndex)).style.color));
            }
        }
        KGIChart chart = panel.chartView;
        ChartAxis leftAxis = chart.getLayerAxis().getLeftAxis();
        // Zero line on the left axis
        chart.addDrawing(new LegendItem("0.00%", -1, -9803158, 0.0, leftAxis, -9803158));
        int[] maskColors = new int[colors.size()];
        for (int colorIndex = 0; colorIndex < colors.size(); colorIndex++) {
            maskColors[colorIndex] = (Integer) colors.get(colorIndex);
        }
        // The crosshair draws only its vertical line, and it receives one colour per drawn series.
        CrossHairView crossHair = panel.chartView.getLayerCrossHairLine();
        crossHair.drawVerticalOnly = true;
        crossHair.maskColors = maskColors;
        panel.chartView.setVisibleRange(-1, entries.size());
        panel.refreshChangeRates(-1);
    }

    /**
     * Case 20, the parse step for case 19. Parsing is done by ConfirmScreen.parseBlocks, and the
     * resulting OrderList goes to case 19 on the UI thread.
     */
    private final void parseMarketList() {
        OrderList announcements = ConfirmScreen.parseBlocks(((Packet) data).body);
        ((ResultCallback) owner).callback.page.host.activity.runOnUiThread(new ResponseDispatcher(this, announcements, 19));
    }

    /**
     * Case 19, posted by case 20. It replaces the page's entries with one ResultHolder2 per
     * announcement, sets a new SelectionListAdapter built with argument 1, and routes item clicks
     * to ItemClickDispatcher 15 with this dispatcher.
     */
    private final void populateListView() {
        ResultCallback listener = (ResultCallback) ((ResponseDispatcher) owner).owner;
        // A new list is assigned before filling, so the adapter built below sees only this
        // response's rows and none from an earlier load.
        listener.callback.page.entries = new ArrayList<>();
        ArrayList items = ((OrderList) data).items;
        int size = items.size();
        int i = 0;
        while (i < size) {
            Object item = items.get(i);
            i++;
            Announcement announcement = (Announcement) item;
            PanelHost page = listener.callback.page;
            ResultHolder2 row = new ResultHolder2();
            row.data = announcement;
            page.entries.add(row);
        }
        ListView listView = listener.callback.page.itemList;
        PanelHost page = listener.callback.page;
        listView.setAdapter(new SelectionListAdapter(page, 1));
        listener.callback.page.itemList.setOnItemClickListener(new ItemClickDispatcher(15, this));
    }

    /**
     * Case 22, the parse step for case 21. After a skipped 4-byte total and a 4-byte count, each
     * item has a skipped serial, a 4-byte date, a 6-byte code, a 4-byte length and that many bytes
     * of content. Because content is length-prefixed, items vary in size, and each item's position
     * depends on the lengths before it.
     */
    private final void parseNewsList() {
        byte[] body = ((Packet) data).body;
        ListHolder result = new ListHolder(22);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try {
            byte[] unusedTotal = new byte[4];
            stream.read(unusedTotal);
            ByteCodec.readInt(unusedTotal);
            byte[] countBytes = new byte[4];
            stream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; i++) {
                NewsItem info = new NewsItem();
                byte[] unusedSerial = new byte[4];
                stream.read(unusedSerial);
                ByteCodec.readInt(unusedSerial);
                byte[] dateBytes = new byte[4];
                stream.read(dateBytes);
                info.date = new CalendarDate(dateBytes);
                byte[] codeBytes = new byte[6];
                stream.read(codeBytes);
                info.code = ByteCodec.readText(6, codeBytes);
                byte[] lengthBytes = new byte[4];
                stream.read(lengthBytes);
                int length = ByteCodec.readInt(lengthBytes);
                // A negative length makes this allocation throw, which ends parsing with the items
                // read so far.
                byte[] contentBytes = new byte[length];
                stream.read(contentBytes);
                info.content = ByteCodec.readBytes(length, contentBytes);
                info.fillNames();
                result.items.add(info);
            }
        } catch (Exception e) {
            // A short or malformed body keeps the items read so far
        } finally {
            try {
                stream.close();
            } catch (Exception e) {}
        }
        ((ResultCallback) owner).callback.page.host.activity.runOnUiThread(new ResponseDispatcher(this, result, 21));
    }

    /**
     * Case 21, posted by case 22. It replaces the page's details with one RequestHolder2 per news
     * item, sets a SelectionListAdapter built with argument 0, and routes item clicks to
     * ItemClickDispatcher 16. It uses the same page and list view as case 19, so whichever ran
     * last decides the adapter.
     */
    private final void populateAltListView() {
        ResultCallback listener = (ResultCallback) ((ResponseDispatcher) owner).owner;
        listener.callback.page.details = new ArrayList<>();
        ArrayList items = ((ListHolder) data).items;
        int size = items.size();
        int i = 0;
        while (i < size) {
            Object item = items.get(i);
            i++;
            NewsItem info = (NewsItem) item;
            PanelHost page = listener.callback.page;
            RequestHolder2 row = new RequestHolder2();
            row.request = info;
            page.details.add(row);
        }
        ListView listView = listener.callback.page.itemList;
        PanelHost page = listener.callback.page;
        listView.setAdapter(new SelectionListAdapter(page, 0));
        listener.callback.page.itemList.setOnItemClickListener(new ItemClickDispatcher(16, this));
    }

    /**
     * Case 24, the parse step for case 23. It reads four parts in order: a 656-byte fund profile,
     * a counted list of 196-byte holdings, a counted list of 117-byte records, and a 214-byte
     * closing message, all into one StoreRecord. A failure in any part keeps the parts completed
     * before it.
     */
    private final void parseStockDetail() {
        byte[] body = ((Packet) data).body;
        StoreRecord detail = new StoreRecord(4);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try {
            QuoteRecord record = new QuoteRecord();
            byte[] idBytes = new byte[22];
            stream.read(idBytes);
            record.id = new TypeTRecord(idBytes);
            byte[] unusedKind = new byte[2];
            stream.read(unusedKind);
            ByteCodec.readText(2, unusedKind);
            byte[] nameBytes = new byte[40];
            stream.read(nameBytes);
            record.name = ByteCodec.readBytes(40, nameBytes);
            // Skipped single bytes such as this one separate fields whose widths are fixed, so
            // every byte must be read for the next field to line up.
            stream.read();
            byte[] fullNameBytes = new byte[40];
            stream.read(fullNameBytes);
            record.fullName = ByteCodec.readBytes(40, fullNameBytes);
            byte[] launchDateBytes = new byte[4];
            stream.read(launchDateBytes);
            record.launchDate = new CalendarDate(launchDateBytes);
            record.kindFlag = (char) stream.read();
            byte[] summaryBytes = new byte[200];
            stream.read(summaryBytes);
            record.summary = ByteCodec.readBytes(200, summaryBytes);
            byte[] priceDateBytes = new byte[4];
            stream.read(priceDateBytes);
            record.priceDate = new CalendarDate(priceDateBytes);
            record.priceFlag = (char) stream.read();
            byte[] payoutDateBytes = new byte[4];
            stream.read(payoutDateBytes);
            record.payoutDate = new CalendarDate(payoutDateBytes);
            record.payoutFlag = (char) stream.read();
            byte[] reportDateBytes = new byte[4];
            stream.read(reportDateBytes);
            record.reportDate = new CalendarDate(reportDateBytes);
            byte[] unusedCode = new byte[11];
            stream.read(unusedCode);
            ByteCodec.readText(11, unusedCode);
            byte[] managerBytes = new byte[40];
            stream.read(managerBytes);
            record.managerName = ByteCodec.readBytes(40, managerBytes);
            byte[] fundSizeBytes = new byte[20];
            stream.read(fundSizeBytes);
            record.fundSize = ByteCodec.readText(20, fundSizeBytes);
            byte[] unitCountBytes = new byte[20];
            stream.read(unitCountBytes);
            record.unitCount = ByteCodec.readText(20, unitCountBytes);
            record.scaleFlag = (char) stream.read();
            byte[] custodianBytes = new byte[20];
            stream.read(custodianBytes);
            record.custodian = ByteCodec.readBytes(20, custodianBytes);
            byte[] benchmarkBytes = new byte[60];
            stream.read(benchmarkBytes);
            record.benchmark = ByteCodec.readText(60, benchmarkBytes);
            byte[] strategyBytes = new byte[100];
            stream.read(strategyBytes);
            record.strategy = ByteCodec.readBytes(100, strategyBytes);
            byte[] managementFeeBytes = new byte[20];
            stream.read(managementFeeBytes);
            record.managementFee = ByteCodec.readText(20, managementFeeBytes);
            byte[] custodyFeeBytes = new byte[20];
            stream.read(custodyFeeBytes);
            record.custodyFee = ByteCodec.readText(20, custodyFeeBytes);
            byte[] riskCodeBytes = new byte[9];
            stream.read(riskCodeBytes);
            record.riskCode = ByteCodec.readText(9, riskCodeBytes);
            record.saleFlag = (char) stream.read();
            record.currencyFlag = (char) stream.read();
            byte[] listingDateBytes = new byte[4];
            stream.read(listingDateBytes);
            record.listingDate = new CalendarDate(listingDateBytes);
            record.listingFlag = (char) stream.read();
            byte[] closeDateBytes = new byte[4];
            stream.read(closeDateBytes);
            record.closeDate = new CalendarDate(closeDateBytes);
            detail.profile = record;
            byte[] holdingCountBytes = new byte[4];
            stream.read(holdingCountBytes);
            int holdingCount = ByteCodec.readInt(holdingCountBytes);
            // The record loop below counts with this i; the holdings loop uses h, so i is still 0
            // when the record loop starts.
            int i = 0;
            for (int h = 0; h < holdingCount; h++) {
                HoldingRecord holding = new HoldingRecord();
                byte[] holdingCodeBytes = new byte[2];
                stream.read(holdingCodeBytes);
                holding.code = ByteCodec.readText(2, holdingCodeBytes);
                byte[] unusedHoldingId = new byte[10];
                stream.read(unusedHoldingId);
                ByteCodec.readText(10, unusedHoldingId);
                byte[] holdingNameBytes = new byte[84];
                stream.read(holdingNameBytes);
                holding.name = ByteCodec.readBytes(84, holdingNameBytes);
                byte[] holdingValueBytes = new byte[20];
                stream.read(holdingValueBytes);
                holding.value = ByteCodec.readText(20, holdingValueBytes);
                byte[] holdingNoteBytes = new byte[80];
                stream.read(holdingNoteBytes);
                holding.note = ByteCodec.readBytes(80, holdingNoteBytes);
                detail.holdings.add(holding);
            }
            byte[] recordCountBytes = new byte[4];
            stream.read(recordCountBytes);
            int recordCount = ByteCodec.readInt(recordCountBytes);
            for (; i < recordCount; i++) {
                SimpleRecord row = new SimpleRecord();
                byte[] rowCodeBytes = new byte[2];
                stream.read(rowCodeBytes);
                row.code = ByteCodec.readText(2, rowCodeBytes);
                byte[] unusedRowId = new byte[10];
                stream.read(unusedRowId);
                ByteCodec.readText(10, unusedRowId);
                byte[] rowNameBytes = new byte[84];
                stream.read(rowNameBytes);
                row.name = ByteCodec.readBytes(84, rowNameBytes);
                byte[] rowValueBytes = new byte[20];
                stream.read(rowValueBytes);
                row.value = ByteCodec.readText(20, rowValueBytes);
                row.flag = (char) stream.read();
                // The code, name and flag are copied into groupCode, label and extra, so the row
                // carries them under both sets of field names.
                row.groupCode = row.code;
                row.label = row.name;
                row.extra = row.flag;
                detail.records.add(row);
            }
            ResultMessage message = new ResultMessage();
            byte[] unusedTitle = new byte[20];
            stream.read(unusedTitle);
            ByteCodec.readBytes(20, unusedTitle);
            byte[] unusedMessageId = new byte[10];
            stream.read(unusedMessageId);
            ByteCodec.readText(10, unusedMessageId);
            byte[] messageNameBytes = new byte[84];
            stream.read(messageNameBytes);
            message.name = ByteCodec.readBytes(84, messageNameBytes);
            byte[] messageValueBytes = new byte[20];
            stream.read(messageValueBytes);
            message.value = ByteCodec.readText(20, messageValueBytes);
            byte[] messageNoteBytes = new byte[80];
            stream.read(messageNoteBytes);
            message.note = ByteCodec.readBytes(80, messageNoteBytes);
            // As with the records, name and note are also exposed as label and headerSuffix.
            message.label = message.name;
            message.headerSuffix = message.note;
            detail.message = message;
        } catch (Exception e) {
            // A short or malformed body keeps the parts read so far
        } finally {
            try {
                stream.close();
            } catch (Exception e) {}
        }
        ((ExportTask) ((CallbackContext) owner).target).owner.host.activity.runOnUiThread(new ResponseDispatcher(this, detail, 23));
    }

    /**
     * Case 23, posted by case 24. The parsed record must be stored on the screen before showDetail
     * is called, since showDetail runs after the assignment.
     */
    private final void applyStockDetail() {
        SecuritiesDetailScreen screen = ((ExportTask) ((CallbackContext) ((ResponseDispatcher) owner).owner).target).owner;
        screen.stockDetail = (StoreRecord) data;
        screen.showDetail();
    }

    /**
     * Case 26, the parse step for case 25. After a 4-byte count, each notice is 33 bytes: a 1-byte
     * kind, a 30-byte code and a 2-byte year stored in order.
     */
    private final void parseNoticeList() {
        byte[] body = ((Packet) data).body;
        ItemList result = new ItemList(2);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try {
            byte[] countBytes = new byte[4];
            stream.read(countBytes);
            int count = ByteCodec.readInt(countBytes);
            for (int i = 0; i < count; i++) {
                NoticeItem notice = new NoticeItem();
                notice.kind = (char) stream.read();
                byte[] nameBytes = new byte[30];
                stream.read(nameBytes);
                notice.code = ByteCodec.readText(30, nameBytes);
                byte[] yearBytes = new byte[2];
                stream.read(yearBytes);
                notice.order = ByteCodec.readShort(yearBytes);
                result.items.add(notice);
            }
        } catch (Exception e) {
            // A short or malformed body keeps the items read so far
        } finally {
            try {
                stream.close();
            } catch (Exception e) {}
        }
        ((SessionRequestTask) ((CallbackContext) owner).target).owner.host.activity.runOnUiThread(new ResponseDispatcher(this, result, 25));
    }

    /**
     * Case 25, posted by case 26. It inflates one row per notice into the left container for kind
     * '1' or the right container for kind '2', writes the year label and wires the button. Each
     * row is inserted at index 0, so rows appear in reverse of the received order. Afterwards, any
     * side with no child views is hidden and its empty view is shown.
     */
    private final void populateNoticeViews() {
        CallbackContext context = (CallbackContext) ((ResponseDispatcher) owner).owner;
        LayoutInflater inflater = LayoutInflater.from(((SessionRequestTask) context.target).owner.host.activity);
        ArrayList items = ((ItemList) data).items;
        int size = items.size();
        int i = 0;
        while (i < size) {
            Object item = items.get(i);
            i++;
            NoticeItem notice = (NoticeItem) item;
            char category = notice.kind;
            ViewGroup container;
            if (category == '1') {
                container = ((SessionRequestTask) context.target).owner.leftContainer;
            } else if (category == '2') {
                container = ((SessionRequestTask) context.target).owner.rightContainer;
            } else {
                container = null;
            }
            // Notices of any other kind get no row.
            if (container == null) {
                continue;
            }
            View view = inflater.inflate(2131493303, container, false);
            TextView yearText = (TextView) view.findViewById(2131297410);
            Button button = (Button) view.findViewById(2131296376);
            container.addView(view, 0);
            int year = notice.order;
            String yearLabel;
            // Shown as a ROC calendar year
            if (year != 0) {
                // For example, 2000 becomes 89. A stored year of 0 gives an empty label, so only
                // the suffix string is shown.
                year -= 1911;
                yearLabel = Integer.toString(year);
            } else {
                yearLabel = "";
            }
            yearText.setText(StringJoiner.newBuilder(yearLabel).append(((SessionRequestTask) context.target).owner.host.activity.getString(2131693355)).toString());
            // The notice is kept as the button's tag, so the one listener set on every button can
            // tell which notice was pressed.
            button.setTag(notice);
            button.setOnClickListener(((SessionRequestTask) context.target).owner.clickListener);
        }
        // The containers are checked after the loop, and a side stays visible only if it has at
        // least one child. In setVisibility, 8 is GONE and 0 is VISIBLE.
        if (((SessionRequestTask) context.target).owner.leftContainer.getChildCount() == 0) {
            ((SessionRequestTask) context.target).owner.leftContainer.setVisibility(8);
            ((SessionRequestTask) context.target).owner.leftEmptyView.setVisibility(0);
        }
        if (((SessionRequestTask) context.target).owner.rightContainer.getChildCount() == 0) {
            ((SessionRequestTask) context.target).owner.rightContainer.setVisibility(8);
            ((SessionRequestTask) context.target).owner.rightEmptyView.setVisibility(0);
        }
    }

    /**
     * Case 28, the parse step for case 27. It reads a 4-byte result code, one skipped byte, a
     * 30-byte file name, a 4-byte length and that many content bytes into the ThreadUtil holder.
     */
    private final void parseFileDownload() {
        byte[] body = ((Packet) data).body;
        ThreadUtil result = new ThreadUtil(12, false);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try {
            byte[] codeBytes = new byte[4];
            stream.read(codeBytes);
            result.code = ByteCodec.readString(4, codeBytes);
            stream.read();
            byte[] fileNameBytes = new byte[30];
            stream.read(fileNameBytes);
            result.fileName = ByteCodec.readText(30, fileNameBytes);
            byte[] lengthBytes = new byte[4];
            stream.read(lengthBytes);
            byte[] content = new byte[ByteCodec.readInt(lengthBytes)];
            stream.read(content);
            result.content = content;
        } catch (Exception e) {
            // A short or malformed body leaves the remaining fields unset
        } finally {
            try {
                stream.close();
            } catch (Exception e) {}
        }
        ((TwoSectionPanel) ((ClickDispatcher2) ((ThemedAttributes) owner).cachedValue).target).host.activity.runOnUiThread(new ResponseDispatcher(this, result, 27));
    }

    /**
     * Case 27, posted by case 28. It first dismisses the progress dialog. If the code is "0000",
     * it writes the content to a file under the app's external files directory and opens it with a
     * VIEW intent. If any step fails before the intent is built, it shows an error dialog chosen
     * by the notice kind.
     */
    private final void saveAndOpenFile() {
        ThemedAttributes component = (ThemedAttributes) ((ResponseDispatcher) owner).owner;
        ((ProgressDialog) component.subject).dismiss();
        ThreadUtil result = (ThreadUtil) data;
        // Only the exact text "0000" counts as success; any other code goes straight to the error
        // dialog.
        boolean succeeded = ((String) result.code).equals("0000");
        FileOutputStream stream = null;
        Map.Entry root = null;
        File externalFilesDir = null;
        File file = null;
        if (succeeded) {
            externalFilesDir = ((TwoSectionPanel) ((ClickDispatcher2) component.cachedValue).target).host.activity.getExternalFilesDir(null);
            String fileName = (String) result.fileName;
            file = new File(externalFilesDir, fileName);
            // The server-supplied name is accepted only if its canonical path stays inside the
            // directory. A name such as "../x" resolves outside it and makes the download fail.
            succeeded = isInsideDirectory(externalFilesDir, file);
        }
        if (succeeded) {
            byte[] content = (byte[]) result.content;
            try {
                // The directory is created if it is missing, before the file is created and opened
                // for writing.
                if (!externalFilesDir.exists() || !externalFilesDir.isDirectory()) {
                    externalFilesDir.mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                stream = new FileOutputStream(file);
                AppUtils.writeFileBytes(stream, content);
                stream.flush();
            } catch (Exception e) {
                // A failed write leads to the error dialog below
                succeeded = false;
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (Exception e) {}
                }
            }
        }
        if (succeeded) {
            Context context = ((TwoSectionPanel) ((ClickDispatcher2) component.cachedValue).target).host.activity;
            Uri uri;
            // On API 24 and above, a content URI is built from the roots registered under the
            // authority "<package>.fileprovider". Older versions fall back to a plain file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                RootPathMapper mapper = RootPathMapper.forAuthority(context, context.getApplicationContext().getPackageName() + ".fileprovider");
                String canonicalPath;
                try {
                    canonicalPath = file.getCanonicalPath();
                } catch (IOException e) {
                    throw new IllegalArgumentException("Failed to resolve canonical path for " + file);
                }
                // Use the configured root with the longest path containing the file
                for (Map.Entry candidate : (Set<Map.Entry>) mapper.roots.entrySet()) {
                    String path = ((File) candidate.getValue()).getPath();
                    if (canonicalPath.startsWith(path)
                            && (root == null || path.length() > ((File) root.getValue()).getPath().length())) {
                        root = candidate;
                    }
                }
                // If no configured root contains the file, an IllegalArgumentException propagates
                // out of run().
                if (root == null) {
                    throw new IllegalArgumentException(TextConcat.join("Failed to find configured root that contains ",
                            canonicalPath));
                }
                String rootPath = ((File) root.getValue()).getPath();
                // The root part is cut from the canonical path, together with the separator after
                // it unless the root already ends in "/".
                String relativePath = rootPath.endsWith("/") ? canonicalPath.substring(rootPath.length())
                        : canonicalPath.substring(rootPath.length() + 1);
                // The root's key becomes the first path segment. The relative path is encoded with
                // "/" kept, so its subdirectories stay separate segments.
                String encodedPath = Uri.encode((String) root.getKey()) + "/" + Uri.encode(relativePath, "/");
                uri = new Uri.Builder().scheme("content").authority(mapper.authority).encodedPath(encodedPath).build();
            } else {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            String type;
            // A content URI asks the content resolver for its type; a file URI gets its type from
            // the lower-cased extension through MimeTypeMap.
            if (uri.getScheme().equals("content")) {
                type = context.getContentResolver().getType(uri);
            } else {
                String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            }
            intent.setDataAndType(uri, type);
            // 268435457 combines FLAG_ACTIVITY_NEW_TASK with FLAG_GRANT_READ_URI_PERMISSION, so
            // the viewer can read the content URI.
            intent.addFlags(268435457);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // Toast length 1 is LENGTH_LONG; the message names the file that no app could
                // open.
                Toast.makeText(context, "No handler for this type of file.\n(" + file.toString() + ")", 1).show();
            }
            return;
        }
        // Failure paths end here. Kind '1' shows the first error message, and any other kind shows
        // the second.
        char category = ((NoticeItem) component.attributes).kind;
        ClickDispatcher2 listener = (ClickDispatcher2) component.cachedValue;
        if (category == '1') {
            Context context = ((TwoSectionPanel) listener.target).host.activity;
            AppUtils.showErrorDialog(context, null, context.getString(2131691408), null);
            return;
        }
        Context context = ((TwoSectionPanel) listener.target).host.activity;
        AppUtils.showErrorDialog(context, null, context.getString(2131691409), null);
    }

    /**
     * Returns true only when the file's canonical path starts with the directory's canonical path
     * plus a trailing separator. A sibling such as "files2" therefore does not pass for "files",
     * and the directory itself does not count as inside itself. Canonicalisation resolves ".."
     * first, and any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String directoryPath = directory.getCanonicalPath();
            String prefix = directoryPath.endsWith(File.separator) ? directoryPath : directoryPath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Parse cases end by posting their partner to the activity's UI thread with runOnUiThread. The
     * partner then touches views, lists and charts, so that work happens on the UI thread
     * whichever thread ran the parse.
     */
    @Override
    public final void run() {
        switch (caseId) {
            case 0:
                {
                    // Case 0, posted by case 1: stores the parsed lists on the DetailPanel, binds
                    // them, and shows a toast when the result has no items.
                    IndexedCallback callback = (IndexedCallback) ((ResponseDispatcher) owner).owner;
                    DetailPanel panel = ((PanelTask) callback.owner).panel;
                    ListsByCount result = panel.result = (ListsByCount) data;
                    panel.bindResult(true);
                    if (result.items.isEmpty()) {
                        Activity activity = ((PanelTask) callback.owner).panel.host.activity;
                        StringJoiner.showToast(activity, 2131691851, activity, 0);
                    }
                    return;
                }
            case 1:
                {
                    // Case 1 leaves parsing to RecordCodec2.parseEntries and posts the result to
                    // case 0 with this dispatcher as owner.
                    ListsByCount result = RecordCodec2.parseEntries(((Packet) data).body);
                    ((PanelTask) ((IndexedCallback) owner).owner).panel.host.activity.runOnUiThread(new ResponseDispatcher(this, result, 0));
                    return;
                }
            case 2:
                {
                    // Case 2, posted by case 3: the same store, bind and empty-toast pattern as
                    // case 0, for the BondDividendScreen reached through the owner's target.
                    CallbackContext context = (CallbackContext) ((ResponseDispatcher) owner).owner;
                    BondDividendScreen page = ((BondDividendRunnable) context.target).screen;
                    ListHolder result = page.result = (ListHolder) data;
                    page.loadList(true);
                    if (result.items.isEmpty()) {
                        Activity activity = ((BondDividendRunnable) context.target).screen.host.activity;
                        StringJoiner.showToast(activity, 2131691851, activity, 0);
                    }
                    return;
                }
            case 3:
                {
                    // Case 3, the parse step for case 2. After a 4-byte count, each trade record
                    // is read as 298 bytes in fixed order, one 8-byte amount being read and
                    // discarded to keep the offsets aligned.
                    byte[] body = ((Packet) data).body;
                    ListHolder result = new ListHolder(0);
                    ByteArrayInputStream stream = new ByteArrayInputStream(body);
                    try {
                        byte[] countBytes = new byte[4];
                        stream.read(countBytes);
                        int count = ByteCodec.readInt(countBytes);
                        for (int i = 0; i < count; i++) {
                            TradeRecord trade = new TradeRecord();
                            byte[] idBytes = new byte[22];
                            stream.read(idBytes);
                            trade.id = new TypeTRecord(idBytes);
                            byte[] symbolBytes = new byte[20];
                            stream.read(symbolBytes);
                            trade.symbol = ByteCodec.readText(20, symbolBytes);
                            byte[] nameBytes = new byte[100];
                            stream.read(nameBytes);
                            trade.name = ByteCodec.readBytes(100, nameBytes);
                            byte[] tradeDateBytes = new byte[4];
                            stream.read(tradeDateBytes);
                            trade.tradeDate = new CalendarDate(tradeDateBytes);
                            byte[] currencyBytes = new byte[3];
                            stream.read(currencyBytes);
                            trade.currency = ByteCodec.readString(3, currencyBytes);
                            byte[] exchangeBytes = new byte[3];
                            stream.read(exchangeBytes);
                            trade.exchange = ByteCodec.readString(3, exchangeBytes);
                            byte[] quantityBytes = new byte[8];
                            stream.read(quantityBytes);
                            trade.quantity = ByteCodec.readLong(quantityBytes);
                            byte[] unitsBytes = new byte[4];
                            stream.read(unitsBytes);
                            trade.units = ByteCodec.readInt(unitsBytes);
                            byte[] accountNameBytes = new byte[20];
                            stream.read(accountNameBytes);
                            trade.accountName = ByteCodec.readBytes(20, accountNameBytes);
                            byte[] priceBytes = new byte[8];
                            stream.read(priceBytes);
                            trade.price = ByteCodec.readLong(priceBytes);
                            byte[] amountBytes = new byte[8];
                            stream.read(amountBytes);
                            trade.amount = ByteCodec.readLong(amountBytes);
                            byte[] unusedAmount = new byte[8];
                            stream.read(unusedAmount);
                            ByteCodec.readLong(unusedAmount);
                            byte[] feeBytes = new byte[8];
                            stream.read(feeBytes);
                            trade.fee = ByteCodec.readLong(feeBytes);
                            byte[] netAmountBytes = new byte[8];
                            stream.read(netAmountBytes);
                            trade.netAmount = ByteCodec.readLong(netAmountBytes);
                            byte[] settleDateBytes = new byte[4];
                            stream.read(settleDateBytes);
                            trade.settleDate = new CalendarDate(settleDateBytes);
                            byte[] sideBytes = new byte[2];
                            stream.read(sideBytes);
                            trade.sideCode = ByteCodec.readString(2, sideBytes);
                            byte[] branchNameBytes = new byte[40];
                            stream.read(branchNameBytes);
                            trade.branchName = ByteCodec.readBytes(40, branchNameBytes);
                            byte[] accountNoBytes = new byte[20];
                            stream.read(accountNoBytes);
                            trade.accountNo = ByteCodec.readText(20, accountNoBytes);
                            byte[] balanceBytes = new byte[8];
                            stream.read(balanceBytes);
                            trade.balance = ByteCodec.readLong(balanceBytes);
                            result.items.add(trade);
                        }
                    } catch (Exception e) {
                        // A short or malformed body keeps the records read so far
                    } finally {
                        try {
                            stream.close();
                        } catch (Exception e) {}
                    }
                    ((BondDividendRunnable) ((CallbackContext) owner).target).screen.host.activity.runOnUiThread(new ResponseDispatcher(this, result, 2));
                    return;
                }
            case 4:
                {
                    // Case 4, posted by case 5: the same store, bind and empty-toast pattern, for
                    // the EditDialogOwner page reached through a DeferredAction target.
                    CallbackContext context = (CallbackContext) ((ResponseDispatcher) owner).owner;
                    EditDialogOwner page = ((DeferredAction) context.target).page;
                    ListHolder result = page.result = (ListHolder) data;
                    page.bindResult(true);
                    if (result.items.isEmpty()) {
                        Activity activity = ((DeferredAction) context.target).page.host.activity;
                        StringJoiner.showToast(activity, 2131691851, activity, 0);
                    }
                    return;
                }
            case 5:
                {
                    // Case 5, the parse step for case 4. After a 4-byte count, each StatRecord is
                    // read as 338 bytes of ids, dates, 4- and 8-byte figures and a 6-byte status.
                    byte[] body = ((Packet) data).body;
                    ListHolder result = new ListHolder(1);
                    ByteArrayInputStream stream = new ByteArrayInputStream(body);
                    try {
                        byte[] countBytes = new byte[4];
                        stream.read(countBytes);
                        int count = ByteCodec.readInt(countBytes);
                        for (int i = 0; i < count; i++) {
                            StatRecord stat = new StatRecord();
                            byte[] idBytes = new byte[22];
                            stream.read(idBytes);
                            stat.id = new TypeTRecord(idBytes);
                            byte[] symbolBytes = new byte[20];
                            stream.read(symbolBytes);
                            stat.symbol = ByteCodec.readText(20, symbolBytes);
                            byte[] nameBytes = new byte[100];
                            stream.read(nameBytes);
                            stat.name = ByteCodec.readBytes(100, nameBytes);
                            byte[] accountNoBytes = new byte[20];
                            stream.read(accountNoBytes);
                            stat.accountNo = ByteCodec.readText(20, accountNoBytes);
                            byte[] tradeDateBytes = new byte[4];
                            stream.read(tradeDateBytes);
                            stat.tradeDate = new CalendarDate(tradeDateBytes);
                            byte[] settleDateBytes = new byte[4];
                            stream.read(settleDateBytes);
                            stat.settleDate = new CalendarDate(settleDateBytes);
                            byte[] startDateBytes = new byte[4];
                            stream.read(startDateBytes);
                            stat.startDate = new CalendarDate(startDateBytes);
                            byte[] endDateBytes = new byte[4];
                            stream.read(endDateBytes);
                            stat.endDate = new CalendarDate(endDateBytes);
                            byte[] branchNameBytes = new byte[20];
                            stream.read(branchNameBytes);
                            stat.branchName = ByteCodec.readBytes(20, branchNameBytes);
                            byte[] currencyBytes = new byte[3];
                            stream.read(currencyBytes);
                            stat.currency = ByteCodec.readText(3, currencyBytes);
                            byte[] exchangeBytes = new byte[3];
                            stream.read(exchangeBytes);
                            stat.exchange = ByteCodec.readText(3, exchangeBytes);
                            byte[] quantityBytes = new byte[4];
                            stream.read(quantityBytes);
                            stat.quantity = ByteCodec.readInt(quantityBytes);
                            byte[] priceBytes = new byte[8];
                            stream.read(priceBytes);
                            stat.price = ByteCodec.readLong(priceBytes);
                            byte[] costBytes = new byte[8];
                            stream.read(costBytes);
                            stat.cost = ByteCodec.readLong(costBytes);
                            byte[] marketValueBytes = new byte[8];
                            stream.read(marketValueBytes);
                            stat.marketValue = ByteCodec.readLong(marketValueBytes);
                            byte[] profitBytes = new byte[8];
                            stream.read(profitBytes);
                            stat.profit = ByteCodec.readLong(profitBytes);
                            byte[] feeBytes = new byte[8];
                            stream.read(feeBytes);
                            stat.fee = ByteCodec.readLong(feeBytes);
                            byte[] taxBytes = new byte[8];
                            stream.read(taxBytes);
                            stat.tax = ByteCodec.readLong(taxBytes);
                            byte[] netAmountBytes = new byte[8];
                            stream.read(netAmountBytes);
                            stat.netAmount = ByteCodec.readLong(netAmountBytes);
                            byte[] unitsBytes = new byte[4];
                            stream.read(unitsBytes);
                            stat.units = ByteCodec.readInt(unitsBytes);
                            byte[] averagePriceBytes = new byte[8];
                            stream.read(averagePriceBytes);
                            stat.averagePrice = ByteCodec.readLong(averagePriceBytes);
                            byte[] lastPriceBytes = new byte[8];
                            stream.read(lastPriceBytes);
                            stat.lastPrice = ByteCodec.readLong(lastPriceBytes);
                            byte[] incomeBytes = new byte[8];
                            stream.read(incomeBytes);
                            stat.income = ByteCodec.readLong(incomeBytes);
                            byte[] dividendBytes = new byte[8];
                            stream.read(dividendBytes);
                            stat.dividend = ByteCodec.readLong(dividendBytes);
                            byte[] daysBytes = new byte[4];
                            stream.read(daysBytes);
                            stat.days = ByteCodec.readInt(daysBytes);
                            byte[] yieldBytes = new byte[8];
                            stream.read(yieldBytes);
                            stat.yield = ByteCodec.readLong(yieldBytes);
                            byte[] periodsBytes = new byte[4];
                            stream.read(periodsBytes);
                            stat.periods = ByteCodec.readInt(periodsBytes);
                            byte[] totalAmountBytes = new byte[8];
                            stream.read(totalAmountBytes);
                            stat.totalAmount = ByteCodec.readLong(totalAmountBytes);
                            byte[] nextDateBytes = new byte[4];
                            stream.read(nextDateBytes);
                            stat.nextDate = new CalendarDate(nextDateBytes);
                            byte[] rankBytes = new byte[4];
                            stream.read(rankBytes);
                            stat.rank = ByteCodec.readInt(rankBytes);
                            byte[] statusBytes = new byte[6];
                            stream.read(statusBytes);
                            stat.status = ByteCodec.readText(6, statusBytes);
                            result.items.add(stat);
                        }
                    } catch (Exception e) {
                        // A short or malformed body keeps the records read so far
                    } finally {
                        try {
                            stream.close();
                        } catch (Exception e) {}
                    }
                    ((DeferredAction) ((CallbackContext) owner).target).page.host.activity.runOnUiThread(new ResponseDispatcher(this, result, 4));
                    return;
                }
            case 6:
                {
                    // Case 6 parses a quote snapshot. If it matches the displayed quote's market
                    // and code, it updates that quote in place and then posts a QuoteUpdater for
                    // the screen.
                    StatusRecord snapshot = BinaryRecordCodec.readStats(((Packet) data).body);
                    QuoteCallback2 callback = (QuoteCallback2) owner;
                    QuoteDetail detail = callback.screen.quoteDetail;
                    if (detail != null && detail.market == snapshot.market && detail.code.equals(snapshot.code)) {
                        byte tradeFlag = snapshot.tradeFlag;
                        ChartFunction screen = callback.screen;
                        // Flag -1 clears the traded figures and keeps only the reference prices
                        if (tradeFlag == -1) {
                            QuoteDetail quote = screen.quoteDetail;
                            quote.referencePrice = snapshot.price;
                            quote.upLimit = snapshot.upLimit;
                            quote.downLimit = snapshot.downLimit;
                            quote.lastPrice = 0;
                            quote.volume = 0L;
                            quote.amount = 0L;
                            quote.lastQuantity = 0;
                            quote.tradeTime = new ChartKey(0, 0);
                        } else {
                            QuoteDetail quote = screen.quoteDetail;
                            quote.lastPrice = snapshot.price;
                            // Masking the top bit keeps the stored volume non-negative whatever
                            // the sign bit of the wire value.
                            quote.volume = snapshot.volume & 0x7fffffffffffffffL;
                            quote.amount = snapshot.amount;
                            quote.lastQuantity = snapshot.lastQuantity;
                            quote.tradeTime = new ChartKey(snapshot.hour, snapshot.minute, snapshot.second);
                        }
                        screen.host.activity.runOnUiThread(new QuoteUpdater(screen, 2));
                    }
                    return;
                }
            case 7:
                {
                    // Case 7 checks and keeps only the first descriptor. When it matches the
                    // selected stock, it becomes both quote and quoteDetail and a QuoteUpdater is
                    // posted.
                    ArrayList quotes = ConfirmScreen.parseDescriptors(((Packet) data).body).items;
                    if (!quotes.isEmpty()) {
                        QuoteDetail first = (QuoteDetail) quotes.get(0);
                        byte market = first.market;
                        QuoteCallback2 callback = (QuoteCallback2) owner;
                        OrderKey selectedKey = callback.screen.stockInfo;
                        if (market == selectedKey.market && first.code.equals(selectedKey.code)) {
                            QuoteDetail detail = (QuoteDetail) quotes.get(0);
                            ChartFunction screen = callback.screen;
                            screen.quote = screen.quoteDetail = detail;
                            screen.host.activity.runOnUiThread(new QuoteUpdater(screen, 2));
                        }
                    }
                    return;
                }
            case 8:
                // Case 8 is the UI step posted by case 9.
                applyRealtimeTick();
                return;
            case 9:
                {
                    // Case 9 parses the tick with TickParser and hands it to case 8, where the
                    // QuoteCallback2 is reached through owner.owner.
                    TickRecord tick = TickParser.parse(((Packet) data).body);
                    ((QuoteCallback2) owner).screen.host.activity.runOnUiThread(new ResponseDispatcher(this, tick, 8));
                    return;
                }
            case 10:
                // Case 10 is the UI step posted by case 11.
                applyIntervalBar();
                return;
            case 11:
                parseQuoteRecord();
                return;
            case 12:
                applyHistoryData();
                return;
            case 13:
                {
                    // Case 13 parses the history header with PacketCodec.parseDeviceInfo and hands
                    // it to case 12, which installs it only if it still matches the selected
                    // stock.
                    SectionHeader section = PacketCodec.parseDeviceInfo(((Packet) data).body);
                    ((QuoteCallback2) owner).screen.host.activity.runOnUiThread(new ResponseDispatcher(this, section, 12));
                    return;
                }
            case 14:
                showPageResult();
                return;
            case 15:
                parseBlockList();
                return;
            case 16:
                requestOpenQuote();
                return;
            case 17:
                refreshChart();
                return;
            case 18:
                parseDailyBars();
                return;
            case 19:
                populateListView();
                return;
            case 20:
                parseMarketList();
                return;
            case 21:
                populateAltListView();
                return;
            case 22:
                parseNewsList();
                return;
            case 23:
                applyStockDetail();
                return;
            case 24:
                parseStockDetail();
                return;
            case 25:
                populateNoticeViews();
                return;
            case 26:
                parseNoticeList();
                return;
            case 27:
                saveAndOpenFile();
                return;
            case 28:
                parseFileDownload();
                return;
            default:
                {
                    // Each message's content is HTML that was itself entity-escaped. The first
                    // fromHtml turns "&lt;b&gt;x&lt;/b&gt;" into "<b>x</b>", and the second
                    // renders it as bold x.
                    ArrayList messages = ((ItemList) data).items;
                    // Messages of kind 3 get a dialog whose positive button (getButton(-1) is
                    // BUTTON_POSITIVE) is relabelled and runs DelayedAction 25 on this dispatcher.
                    // Every other kind shows a plain dialog with no action. One dialog is opened
                    // per message, in list order.
                    int size = messages.size();
                    int i = 0;
                    while (i < size) {
                        Object item = messages.get(i);
                        i++;
                        NameRecord message = (NameRecord) item;
                        byte kind = message.kind;
                        // Here owner is a SearchItemHolder, and the activity comes from the
                        // ChartHostFunction held as its callback's target.
                        CallbackContext context = (CallbackContext) ((SearchItemHolder) owner).callback;
                        if (kind == 3) {
                            ((AlertDialog) AppUtils.showTitledDialog(((ChartHostFunction) context.target).host.activity, 0, message.title,
                                    Html.fromHtml(Html.fromHtml(message.content).toString()), new DelayedAction(25, this)).dialog).getButton(-1)
                                    .setText(2131689731);
                            continue;
                        }
                        AppUtils.showTitledDialog(((ChartHostFunction) context.target).host.activity, 0, message.title, Html.fromHtml(Html.fromHtml(message.content).toString()), null);
                    }
                    return;
                }
        }
    }
}
