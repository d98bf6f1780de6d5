/*
 * Binds a table of quote rows to a WatchlistPage: it builds the per-column cell views, fills each
 * cell from the QuoteDetail that host.rowCache holds for the row's OrderKey, and orders rows by
 * the same fields. Column behaviour is chosen by the numeric id that host.getColumnIds() returns
 * for each column position, and getChildViews, getAllViews, layoutChild, getOffset and getSizes
 * all index that array in the same order. Views built by getChildViews carry the ids 777 (label)
 * and 666 (expand button), which layoutChild relies on to find the parts again. Row taps,
 * selection, page loads and network replies feed back into shared host state (addButton,
 * pendingItem, displayedItems, quoteList) and reopen the BaseScreen with ActionCode.OnStock.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.PageListener;
import app.chart.util.PagedList;
import text.Strings;
import app.list.LayoutHost;
import app.list.DataCallback;
import app.list.MaskedTextView;
import app.list.SelectionListener;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.QuoteDetail;
import app.net.message.Packet;
import app.screen.ActionCode;
import thread.TaskRunner;
import text.TextBuilders;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import app.codec.ResponseListener;

/**
 * One object serves as table host, selection listener, page listener, data callback and reply
 * listener, so every callback shares the same host and kind.
 */
public final class StockListAdapter implements ResponseListener, LayoutHost, SelectionListener, PageListener, DataCallback {

    /**
     * Chooses the branch onReply takes; values 0, 1, 2, 7 and 8 have their own task codes and
     * anything else falls to the default.
     */
    public final int kind;
    /**
     * The page whose fields this adapter reads and writes; nearly every method dereferences it, so
     * it must not be null.
     */
    public final WatchlistPage host;

    public StockListAdapter(WatchlistPage host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    private void onStart() {
    }

    private void onResume() {
    }

    private void onPause() {
    }

    private void onStop() {
    }

    private void onShown() {
    }

    private void onHidden() {
    }

    /**
     * Builds one view per column position, so columnCount must not exceed
     * host.getColumnIds().length or the id lookup throws ArrayIndexOutOfBoundsException. For
     * columnCount 3, slot 0 holds a LinearLayout wrapping a button and a label, and slots 1 and 2
     * hold bare MaskedTextViews.
     */
    @Override
    public View[] getChildViews(int columnCount) {
        View[] views = new View[columnCount];
        for (int i = 0; i < columnCount; i++) {
            int columnId = host.getColumnIds()[i];
            MaskedTextView label = new MaskedTextView(host.getContext());
            View view = label;
            // Alignment depends on both the column position and host.listState.type, so listState
            // must be set before views are built.
            AppUtils.applyTextGravity(label, i, host.listState.type);
            // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so 16 scales with the user's font setting.
            label.setTextSize(2, 16.0F);
            // layoutChild finds the label by this id, including in column 0 where it sits inside
            // the LinearLayout, so the id must stay in step with the lookups there.
            view.setId(777);
            if (i == 0) {
                // The first column carries an expand button next to the label
                LinearLayout layout = new LinearLayout(host.getContext());
                // Orientation 0 is horizontal and gravity 16 centres the children vertically,
                // putting the button left of the label.
                layout.setOrientation(0);
                layout.setGravity(16);
                Button button = new Button(host.getContext());
                button.setText("+");
                button.setBackgroundResource(2131230900);
                button.setPadding(0, 0, 0, 0);
                button.setId(666);
                // The button is a fixed 24dp square, converted to pixels for the current density.
                layout.addView(button, AppUtils.dpToPx(host.getContext(), 24), AppUtils.dpToPx(host.getContext(), 24));
                // The label takes -1 (MATCH_PARENT) for width and height, so it fills the space
                // the button leaves.
                layout.addView(view, -1, -1);
                // The click handler goes on the wrapping layout, not the label, so a tap anywhere
                // in the first cell reaches host.clickHandler.
                layout.setOnClickListener(host.clickHandler);
                view = layout;
            } else {
                // Only the non-first columns get the long-click listener; the first column handles
                // taps through the layout instead.
                view.setOnLongClickListener(host.refreshListener);
            }
            views[i] = view;
        }
        return views;
    }

    /**
     * Disables the add button and clears host.pendingItem before reopening the screen with no
     * argument, so no row remains staged for adding.
     */
    @Override
    public void addItem(Object item) {
        host.addButton.setEnabled(false);
        host.pendingItem = null;
        ActionCode event = ActionCode.OnStock;
        BaseScreen screen = (BaseScreen) host.screen;
        screen.open(screen, event, null);
    }

    /**
     * Creates one centred (gravity 17) label per column id, its text looked up with
     * AppUtils.getStringByCode from that id; the count comes from getRowCount, which is the column
     * id count.
     */
    @Override
    public View[] getAllViews() {
        int size = getRowCount();
        TextView[] holders = new TextView[size];
        for (int i = 0; i < size; i++) {
            TextView holder = new TextView(host.getContext());
            holder.setText(AppUtils.getStringByCode(host.getContext(), host.getColumnIds()[i]));
            holder.setGravity(17);
            holder.setTextColor(-3750202);
            holder.setTextSize(2, 16.0F);
            holders[i] = holder;
        }
        return holders;
    }

    /**
     * Fills one cell: the column position is mapped to a column id, and the matching branch reads
     * one field from the row's cached QuoteDetail. Ids with no branch leave the view unchanged.
     * The column 0 block at the end runs after the id branch, so the first cell gets both its text
     * and its row styling.
     */
    @Override
    public void layoutChild(View view, int row, int column, Object cell) {
        // Every cell object passed in must be an OrderKey; it is both the cache key and the source
        // of the name and children used below.
        OrderKey key = (OrderKey) cell;
        long columnId = host.getColumnIds()[column];
        // The name comes from the key itself, so it shows even before any quote is cached; colour
        // is applied only once a nonzero last price exists.
        if (columnId == 1L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText(key.name);
            text.setTextColor(AppConfig.colorNeutral);
            if (detail != null) {
                int lastPrice = detail.lastPrice;
                if (lastPrice != 0) {
                    AppUtils.applyColorAndBackground(text, lastPrice, detail.prevClose, 0, 0, false);
                }
            }
        } else if (columnId == 2L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            // Text and background are reset before the null and zero checks, so a missing quote or
            // a zero price leaves the cell blank instead of keeping what the view showed before;
            // most branches below follow the same pattern.
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                int lastPrice = detail.lastPrice;
                if (lastPrice != 0) {
                    text.setText(AppUtils.formatPriceWithSuffix(lastPrice, detail.precision, detail.scale));
                    // High and low are passed along with the last price here, while columns 1, 3
                    // and 4 pass zeros for them.
                    AppUtils.applyColorAndBackground(text, detail.lastPrice, detail.prevClose, detail.highPrice, detail.lowPrice, false);
                }
            }
        } else if (columnId == 3L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            // Both a nonzero last price and a nonzero previous close are required, since the
            // change is measured from the previous close.
            if (detail != null && detail.lastPrice != 0) {
                int prevClose = detail.prevClose;
                if (prevClose != 0) {
                    double base = AppUtils.decodePrice(prevClose, detail.precision);
                    // The absolute difference is formatted and the direction moves into a prefix;
                    // e.g. previous close decoding to 100.0 and last to 102.5 gives 2.5, shown
                    // after the up triangle.
                    String change = AppUtils.formatDecimal(Math.abs(AppUtils.decodePrice(detail.lastPrice, detail.precision) - base), detail.precision, detail.scale);
                    int lastPrice = detail.lastPrice;
                    int previous = detail.prevClose;
                    // The raw encoded ints are compared for direction, which matches the decoded
                    // values because both share the same precision; equal prices get no prefix.
                    if (lastPrice > previous) {
                        change = Strings.concat("\u25b2", change);
                    } else if (lastPrice < previous) {
                        change = Strings.concat("\u25bc", change);
                    }
                    text.setText(change);
                    AppUtils.applyColorAndBackground(text, detail.lastPrice, detail.prevClose, 0, 0, false);
                }
            }
        } else if (columnId == 4L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null && detail.lastPrice != 0) {
                int prevClose = detail.prevClose;
                // The previous close is the divisor below, so the zero check keeps the percentage
                // from dividing by zero.
                if (prevClose != 0) {
                    double base = AppUtils.decodePrice(prevClose, detail.precision);
                    // Percentage change against the previous close, e.g. base 50.0 and last 51.0
                    // give (51 − 50) / 50 × 100 = 2.0.
                    double percent = (AppUtils.decodePrice(detail.lastPrice, detail.precision) - base) / Math.abs(base) * 100.0;
                    StringBuilder builder = new StringBuilder();
                    String formatted = TextBuilders.appendFormatted(AppConfig.percentFormat, percent, builder, "%");
                    // A plus sign is prepended only when the last price is above the previous
                    // close; otherwise the formatted text is shown as produced.
                    text.setText(detail.lastPrice > detail.prevClose ? Strings.concat("+", formatted) : formatted);
                    AppUtils.applyColorAndBackground(text, detail.lastPrice, detail.prevClose, 0, 0, false);
                }
            }
        } else if (columnId == 5L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            if (detail != null) {
                text.setText(AppConfig.wholeNumberFormat.format(detail.amount));
                // The colour is picked from the byte type: 0 and 1 each have their own colour and
                // every other value shares a third.
                byte type = detail.type;
                if (type == 0) {
                    text.setTextColor(AppConfig.colorSteel);
                } else if (type == 1) {
                    text.setTextColor(AppConfig.colorRed);
                } else {
                    text.setTextColor(AppConfig.colorWhiteBg);
                }
            }
        } else if (columnId == 6L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            if (detail != null) {
                text.setText(AppConfig.wholeNumberFormat.format(detail.tradeCount));
                text.setTextColor(AppConfig.colorWhiteBg);
            }
        } else if (columnId == 7L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                // The previous close is shown only when nonzero and always in white (-1), not
                // coloured by direction.
                int prevClose = detail.prevClose;
                if (prevClose != 0) {
                    text.setText(AppUtils.formatPriceWithSuffix(prevClose, detail.precision, detail.scale));
                    text.setTextColor(-1);
                }
            }
        } else if (columnId == 8L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                int openPrice = detail.openPrice;
                if (openPrice != 0) {
                    text.setText(AppUtils.formatPriceWithSuffix(openPrice, detail.precision, detail.scale));
                    text.setTextColor(-1);
                }
            }
        } else if (columnId == 9L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                int bidPrice = detail.bidPrice;
                if (bidPrice != 0) {
                    text.setText(AppUtils.formatPriceWithSuffix(bidPrice, detail.precision, detail.scale));
                    AppUtils.applyColorAndBackground(text, detail.bidPrice, detail.prevClose, detail.highPrice, detail.lowPrice, false);
                }
            }
        } else if (columnId == 10L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                int askPrice = detail.askPrice;
                if (askPrice != 0) {
                    text.setText(AppUtils.formatPriceWithSuffix(askPrice, detail.precision, detail.scale));
                    AppUtils.applyColorAndBackground(text, detail.askPrice, detail.prevClose, detail.highPrice, detail.lowPrice, false);
                }
            }
        } else if (columnId == 11L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                int highPrice = detail.highPrice;
                if (highPrice != 0) {
                    text.setText(AppUtils.formatPriceWithSuffix(highPrice, detail.precision, detail.scale));
                    // High gets fixed foreground and background colours rather than the comparison
                    // colouring the price columns use.
                    text.setTextColor(AppConfig.colorWhiteSoft);
                    text.setBackgroundColor(AppConfig.colorAmberSoft);
                }
            }
        } else if (columnId == 12L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                int lowPrice = detail.lowPrice;
                if (lowPrice != 0) {
                    text.setText(AppUtils.formatPriceWithSuffix(lowPrice, detail.precision, detail.scale));
                    text.setTextColor(AppConfig.colorWhite);
                    text.setBackgroundColor(AppConfig.colorGreenDeep);
                }
            }
        } else if (columnId == 13L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                // Unlike the other price columns, the limits are shown even when zero, and the
                // last argument passed to applyColorAndBackground is true.
                text.setText(AppUtils.formatPriceWithSuffix(detail.upperLimit, detail.precision, detail.scale));
                AppUtils.applyColorAndBackground(text, detail.upperLimit, detail.prevClose, detail.highPrice, detail.lowPrice, true);
            }
        } else if (columnId == 14L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                text.setText(AppUtils.formatPriceWithSuffix(detail.lowerLimit, detail.precision, detail.scale));
                AppUtils.applyColorAndBackground(text, detail.lowerLimit, detail.prevClose, detail.highPrice, detail.lowPrice, true);
            }
        } else if (columnId == 15L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            if (detail != null) {
                NumberFormat format = AppConfig.wholeNumberFormat;
                // The volume is stored as an unsigned 32-bit value
                double volume = detail.volume & 0xffffffffL;
                // The masked volume is scaled by ten to the volumeScale power, e.g. volume 1234
                // with volumeScale 3 gives 1234000 before formatting.
                double scale = Math.pow(10.0, detail.volumeScale);
                text.setText(format.format(scale * volume));
                text.setTextColor(AppConfig.colorWhiteBg);
            }
        } else if (columnId == 17L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            if (detail != null) {
                text.setText(AppConfig.wholeNumberFormat.format(detail.buyVolume));
                text.setTextColor(AppConfig.colorWhiteBg);
            }
        } else if (columnId == 18L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            if (detail != null) {
                text.setText(AppConfig.wholeNumberFormat.format(detail.sellVolume));
                text.setTextColor(AppConfig.colorWhiteBg);
            }
        } else if (columnId == 19L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            if (detail != null) {
                text.setText(detail.name);
                text.setTextColor(-1);
            }
        } else if (columnId == 20L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                int sessionPrice = detail.sessionPrice;
                if (sessionPrice != 0) {
                    text.setText(AppUtils.formatPriceWithSuffix(sessionPrice, detail.precision, detail.scale));
                    AppUtils.applyColorAndBackground(text, detail.sessionPrice, detail.prevClose, detail.highPrice, detail.lowPrice, false);
                }
            }
        } else if (columnId == 21L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                int price = detail.extendedPrice1;
                if (price != 0) {
                    text.setText(AppUtils.formatPriceWithSuffix(price, detail.precision, detail.scale));
                    AppUtils.applyColorAndBackground(text, detail.extendedPrice1, detail.prevClose, detail.highPrice, detail.lowPrice, false);
                }
            }
        } else if (columnId == 52L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                int price = detail.extendedPrice2;
                if (price != 0) {
                    text.setText(AppUtils.formatPriceWithSuffix(price, detail.precision, detail.scale));
                    AppUtils.applyColorAndBackground(text, detail.extendedPrice2, detail.prevClose, detail.highPrice, detail.lowPrice, false);
                }
            }
        } else if (columnId == 53L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                int price = detail.extendedPrice3;
                if (price != 0) {
                    text.setText(AppUtils.formatPriceWithSuffix(price, detail.precision, detail.scale));
                    AppUtils.applyColorAndBackground(text, detail.extendedPrice3, detail.prevClose, detail.highPrice, detail.lowPrice, false);
                }
            }
        } else if (columnId == 22L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            if (detail != null) {
                text.setText(AppConfig.wholeNumberFormat.format(detail.dealCount));
                text.setTextColor(AppConfig.colorWhiteBg);
            }
        } else if (columnId == 23L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            text.setBackgroundColor(0);
            if (detail != null) {
                int closeVolume = detail.closeVolume;
                if (closeVolume != 0) {
                    // closeVolume goes through the price formatter, so it is shown with the row's
                    // precision and scale.
                    text.setText(AppUtils.formatPriceWithSuffix(closeVolume, detail.precision, detail.scale));
                    text.setTextColor(-1);
                }
            }
        } else if (columnId == 24L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            // Needs bid, ask and previous close all nonzero; the result is bid minus ask as a
            // percentage of the previous close, e.g. 99.5 − 100.0 over 100.0 gives −0.5.
            if (detail != null && detail.bidPrice != 0 && detail.askPrice != 0) {
                int prevClose = detail.prevClose;
                if (prevClose != 0) {
                    double base = AppUtils.decodePrice(prevClose, detail.precision);
                    double spread = (AppUtils.decodePrice(detail.bidPrice, detail.precision) - AppUtils.decodePrice(detail.askPrice, detail.precision)) / Math.abs(base) * 100.0;
                    text.setText(AppConfig.percentFormat.format(spread) + "%");
                    text.setTextColor(-1);
                }
            }
        } else if (columnId == 25L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            // Only rows that have volume and whose category passes AppUtils.isBasicType get a
            // market share.
            if (detail != null && detail.volume != 0 && AppUtils.isBasicType(detail.category)) {
                // The denominator is the cached quote stored under AppConfig.marketWeighted;
                // without it, or with zero volume there, the cell stays blank.
                QuoteDetail market = (QuoteDetail) host.rowCache.get(AppConfig.marketWeighted);
                if (market != null && market.volume != 0) {
                    double volume = detail.volume;
                    double scale = Math.pow(10.0, detail.volumeScale);
                    double marketVolume = market.volume;
                    double marketScale = Math.pow(10.0, market.volumeScale);
                    StringBuilder builder = new StringBuilder();
                    // Share of market volume: both volumes are scaled by their own volumeScale
                    // first, e.g. 5000 at scale 0 against 2000 at scale 2 gives 5000 / 200000 ×
                    // 100 = 2.5.
                    text.setText(TextBuilders.appendFormatted(AppConfig.percentFormat, scale * volume / (marketScale * marketVolume) * 100.0, builder, "%"));
                    text.setTextColor(-1);
                }
            }
        } else if (columnId == 26L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            if (detail != null) {
                text.setText(String.valueOf(detail.market));
                text.setTextColor(-1);
            }
        } else if (columnId == 27L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            if (detail != null) {
                short change = detail.shortFill;
                // -32768 (Short.MIN_VALUE) marks no value and shows blank; other values get an up
                // or down arrow with the magnitude, and zero shows just the number.
                if (change == -32768) {
                    text.setText("");
                    text.setTextColor(AppConfig.colorNeutral);
                } else if (change > 0) {
                    TextBuilders.appendToView(new StringBuilder("\u2191"), detail.shortFill, text);
                    text.setTextColor(AppConfig.colorGoldLight);
                } else if (change < 0) {
                    // The value is negated so the down arrow is followed by a positive count, e.g.
                    // −7 shows as the arrow then 7.
                    TextBuilders.appendToView(new StringBuilder("\u2193"), -detail.shortFill, text);
                    text.setTextColor(AppConfig.colorTealGreen);
                } else {
                    TextBuilders.appendToView(new StringBuilder(""), detail.shortFill, text);
                    text.setTextColor(AppConfig.colorNeutral);
                }
            }
        } else if (columnId == 28L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            if (detail != null) {
                text.setText(AppConfig.wholeNumberFormat.format(detail.settlePrice));
                text.setTextColor(AppConfig.colorWhiteBg);
            }
        } else if (columnId == 29L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            if (detail != null) {
                int diff = detail.diff;
                // Integer.MIN_VALUE marks no value; otherwise positives get a plus sign, and the
                // colour follows the sign with zero neutral.
                if (diff != Integer.MIN_VALUE) {
                    String formatted = AppConfig.wholeNumberFormat.format(diff);
                    text.setText(detail.diff > 0 ? Strings.concat("+", formatted) : formatted);
                    int current = detail.diff;
                    if (current > 0) {
                        text.setTextColor(AppConfig.colorGoldLight);
                    } else if (current < 0) {
                        text.setTextColor(AppConfig.colorTealGreen);
                    } else {
                        text.setTextColor(AppConfig.colorNeutral);
                    }
                } else {
                    text.setText("");
                }
            }
        } else if (columnId == 30L) {
            QuoteDetail detail = (QuoteDetail) host.rowCache.get(key);
            TextView text = (TextView) view.findViewById(777);
            text.setText("");
            if (detail != null) {
                text.setText(detail.note.toString());
            }
        }
        // Column 0 holds the LinearLayout from getChildViews, so the 777 label and 666 button
        // lookups work here; other columns have no 666 child.
        if (column == 0) {
            // Rows whose key has no children get a drawable background, a cleared label background
            // and a GONE (8) button, then return.
            if (key.children == null) {
                view.setBackgroundResource(2131231065);
                view.findViewById(777).setBackgroundColor(0);
                ((Button) view.findViewById(666)).setVisibility(8);
                return;
            }
            // Rows with children get a solid background colour over the whole cell, with the
            // label's own background cleared so that colour shows through.
            view.setBackgroundColor(-32704);
            view.findViewById(777).setBackgroundColor(0);
            View button = (Button) view.findViewById(666);
            button.setVisibility(8);
            // A new ClickActionListener3 with code 9 is attached on each bind, replacing the
            // earlier one on that button.
            button.setOnClickListener(new ClickActionListener3(this, key, 9));
        }
    }

    /**
     * Cancels the table's pending work, then posts a PostTask with code 1; View.postDelayed with
     * delay 0 runs it later on the UI thread, not inside this call.
     */
    @Override
    public void refresh() {
        host.tableView.cancel();
        host.tableView.postDelayed(new PostTask(this, 1), 0L);
    }

    @Override
    public int measureItem(Object item) {
        // Every row gets the same height, 40dp converted to pixels, whatever the item.
        return AppUtils.dpToPx(host.getContext(), 40);
    }

    /**
     * When the list type is not 1 the add button is disabled before a page is requested; nothing
     * is loaded while host.quoteList is null.
     */
    @Override
    public void onSelected(int position) {
        if (host.listState.type != 1) {
            host.addButton.setEnabled(false);
        }
        PagedList quoteList = host.quoteList;
        if (quoteList != null) {
            // The page load answers through a CallbackDispatcher2 built with code 24 and this
            // adapter.
            quoteList.loadPage(position, new CallbackDispatcher2(24, this));
        }
    }

    /**
     * Activity.runOnUiThread either runs the task at once when already on the UI thread or queues
     * it there, so views are touched only from that thread.
     */
    @Override
    public void onPageLoaded(int type, int totalItems, List columns) {
        host.getActivity().runOnUiThread(new RefreshTask5(this, totalItems, type, columns, 5));
    }

    @Override
    public int getColumnCount() {
        // Returns 30dp converted to pixels for the current display density.
        return AppUtils.dpToPx(host.getContext(), 30);
    }

    @Override
    public int getRowCount() {
        // The length of the column id array; getAllViews and getSizes size their arrays from this
        // value.
        return host.getColumnIds().length;
    }

    /**
     * Same pattern as refresh but posts PostTask with code 0.
     */
    @Override
    public void clear() {
        host.tableView.cancel();
        host.tableView.postDelayed(new PostTask(this, 0), 0L);
    }

    /**
     * Handles a tapped row: it enables the add button and stages the key in host.pendingItem. A
     * key with children opens the screen with those children directly; otherwise the shared
     * quoteList is loaded with every childless displayed key and positioned on the tapped one.
     */
    @Override
    public void updateRange(int row, int column, Object item) {
        OrderKey key = (OrderKey) item;
        host.addButton.setEnabled(true);
        host.pendingItem = key;
        Object children = key.children;
        ActionCode event = ActionCode.OnStock;
        BaseScreen screen = (BaseScreen) host.screen;
        if (children != null) {
            screen.open(screen, event, children);
            return;
        }
        // Keys with children are left out so paging only moves between single entries, e.g.
        // displayed [group, A, B] with B tapped gives list [A, B] and position 1.
        ArrayList<OrderKey> list = new ArrayList<>();
        for (OrderKey other : (List<OrderKey>) host.displayedItems) {
            if (other.children == null) {
                list.add(other);
            }
        }
        // indexOf matches by OrderKey.equals; a key not in the list falls back to position 0.
        int index = list.indexOf(key);
        int position = index < 0 ? 0 : index;
        PagedList quoteList = host.quoteList;
        // host.quoteList must already be non-null here; its items and current index are
        // overwritten in place and the same object is passed to the screen.
        quoteList.items = list;
        quoteList.currentIndex = position;
        screen.open(screen, event, quoteList);
    }

    /**
     * Turns a reply into a QuoteUpdateTask whose code depends on kind: 0, 1, 7 and any unlisted
     * kind are posted to the BaseScreen's host, while 2 and 8 go through TaskRunner.run.
     */
    @Override
    public void onReply(Packet response) {
        switch (kind) {
            case 0:
                ((BaseScreen) host.screen).host.post(new QuoteUpdateTask(this, response, 9));
                return;
            case 1:
                ((BaseScreen) host.screen).host.post(new QuoteUpdateTask(this, response, 10));
                return;
            case 2:
                TaskRunner.run(new QuoteUpdateTask(this, response, 11));
                return;
            case 7:
                ((BaseScreen) host.screen).host.post(new QuoteUpdateTask(this, response, 13));
                return;
            case 8:
                TaskRunner.run(new QuoteUpdateTask(this, response, 15));
                return;
            default:
                ((BaseScreen) host.screen).host.post(new QuoteUpdateTask(this, response, 16));
                return;
        }
    }

    /**
     * Orders two rows by the column's field; the sign of the result is what counts. Column 1
     * compares key names with String.compareTo. For other columns a row without a cached quote
     * sorts before one that has it, and two missing quotes are equal. Column ids with no branch
     * compare as equal.
     */
    @Override
    public int getOffset(Object left, Object right, int column) {
        OrderKey leftKey = (OrderKey) left;
        OrderKey rightKey = (OrderKey) right;
        long columnId = host.getColumnIds()[column];
        if (columnId == 1L) {
            return leftKey.name.compareTo(rightKey.name);
        }
        QuoteDetail first = (QuoteDetail) host.rowCache.get(leftKey);
        QuoteDetail second = (QuoteDetail) host.rowCache.get(rightKey);
        if (first == null && second == null) {
            return 0;
        }
        if (first == null) {
            return -1;
        }
        if (second == null) {
            return 1;
        }
        if (columnId == 2L) {
            // Int price columns return the raw difference of encoded values, e.g. 10250 and 10100
            // give 150, a positive result.
            return first.lastPrice - second.lastPrice;
        }
        if (columnId == 3L) {
            int lastPrice = first.lastPrice;
            if (lastPrice == 0 && second.lastPrice == 0) {
                return 0;
            }
            // A zero last price sorts below every nonzero one, and two zeros are equal; only when
            // both are nonzero are the decoded changes compared.
            if (lastPrice == 0) {
                return -1;
            }
            if (second.lastPrice != 0) {
                double firstBase = AppUtils.decodePrice(first.prevClose, first.precision);
                double firstChange = AppUtils.decodePrice(first.lastPrice, first.precision) - firstBase;
                double secondBase = AppUtils.decodePrice(second.prevClose, second.precision);
                double secondChange = AppUtils.decodePrice(second.lastPrice, second.precision) - secondBase;
                if (firstChange > secondChange) {
                    return 1;
                }
                if (firstChange < secondChange) {
                    return -1;
                }
                return 0;
            }
            return 1;
        }
        if (columnId == 4L) {
            // Compares the percentage change as a ratio, the same quantity column 4 displays,
            // without the ×100.
            double firstBase = AppUtils.decodePrice(first.prevClose, first.precision);
            double firstRatio = (AppUtils.decodePrice(first.lastPrice, first.precision) - firstBase) / Math.abs(firstBase);
            double secondBase = AppUtils.decodePrice(second.prevClose, second.precision);
            double secondRatio = (AppUtils.decodePrice(second.lastPrice, second.precision) - secondBase) / Math.abs(secondBase);
            if (firstRatio > secondRatio) {
                return 1;
            }
            if (firstRatio < secondRatio) {
                return -1;
            }
            return 0;
        }
        if (columnId == 5L) {
            long amount = first.amount;
            long otherAmount = second.amount;
            if (amount > otherAmount) {
                return 1;
            }
            if (amount < otherAmount) {
                return -1;
            }
            return 0;
        }
        if (columnId == 6L) {
            long difference = first.tradeCount - second.tradeCount;
            if (difference > 0L) {
                return 1;
            }
            if (difference < 0L) {
                return -1;
            }
            return 0;
        }
        if (columnId == 7L) {
            return first.prevClose - second.prevClose;
        }
        if (columnId == 8L) {
            return first.openPrice - second.openPrice;
        }
        if (columnId == 9L) {
            return first.bidPrice - second.bidPrice;
        }
        if (columnId == 10L) {
            return first.askPrice - second.askPrice;
        }
        if (columnId == 11L) {
            return first.highPrice - second.highPrice;
        }
        if (columnId == 12L) {
            return first.lowPrice - second.lowPrice;
        }
        if (columnId == 13L) {
            return first.upperLimit - second.upperLimit;
        }
        if (columnId == 14L) {
            return first.lowerLimit - second.lowerLimit;
        }
        if (columnId == 15L) {
            // Masking compares volumes as unsigned 32-bit values, so a stored −1 counts as
            // 4294967295 and sorts above 10.
            return Long.compare(first.volume & 0xffffffffL, second.volume & 0xffffffffL);
        }
        if (columnId == 17L) {
            long buyVolume = first.buyVolume;
            long otherBuyVolume = second.buyVolume;
            if (buyVolume > otherBuyVolume) {
                return 1;
            }
            if (buyVolume < otherBuyVolume) {
                return -1;
            }
            return 0;
        }
        if (columnId == 18L) {
            long sellVolume = first.sellVolume;
            long otherSellVolume = second.sellVolume;
            if (sellVolume > otherSellVolume) {
                return 1;
            }
            if (sellVolume < otherSellVolume) {
                return -1;
            }
            return 0;
        }
        if (columnId == 19L) {
            return first.name.compareTo(second.name);
        }
        if (columnId == 20L) {
            return first.sessionPrice - second.sessionPrice;
        }
        if (columnId == 21L) {
            return first.extendedPrice1 - second.extendedPrice1;
        }
        if (columnId == 52L) {
            return first.extendedPrice2 - second.extendedPrice2;
        }
        if (columnId == 53L) {
            return first.extendedPrice3 - second.extendedPrice3;
        }
        if (columnId == 22L) {
            long dealCount = first.dealCount;
            long otherDealCount = second.dealCount;
            if (dealCount > otherDealCount) {
                return 1;
            }
            if (dealCount < otherDealCount) {
                return -1;
            }
            return 0;
        }
        if (columnId == 23L) {
            return first.closeVolume - second.closeVolume;
        }
        if (columnId == 24L) {
            // Each spread ratio is scaled by 10000 and truncated to int before subtracting, e.g.
            // bid 99, ask 100, previous close 1000 gives −1 / 1000 × 10000 = −10.
            return (int) ((float) (first.bidPrice - first.askPrice) / Math.abs(first.prevClose) * 10000.0F)
                    - (int) ((float) (second.bidPrice - second.askPrice) / Math.abs(second.prevClose) * 10000.0F);
        }
        if (columnId == 25L) {
            // Compares scaled volumes only; the displayed share divides both rows by the same
            // market volume, so the order is the same.
            double volume = first.volume;
            double scale = Math.pow(10.0, first.volumeScale);
            double firstValue = scale * volume;
            double otherVolume = second.volume;
            double otherScale = Math.pow(10.0, second.volumeScale);
            double secondValue = otherScale * otherVolume;
            if (firstValue > secondValue) {
                return 1;
            }
            if (firstValue < secondValue) {
                return -1;
            }
            return 0;
        }
        if (columnId == 26L) {
            // Byte.compare keeps the signed byte order of the market field.
            return Byte.compare(first.market, second.market);
        }
        if (columnId == 27L) {
            return first.shortFill - second.shortFill;
        }
        if (columnId == 28L) {
            return first.settlePrice - second.settlePrice;
        }
        if (columnId == 29L) {
            return first.diff - second.diff;
        }
        if (columnId == 30L) {
            return first.note.toString().compareTo(second.note.toString());
        }
        return 0;
    }

    /**
     * Stores the new row list on the host first, then reopens the screen with no argument, so the
     * reopen sees the updated list.
     */
    @Override
    public void setItems(ArrayList displayedItems) {
        host.displayedItems = displayedItems;
        BaseScreen screen = (BaseScreen) host.screen;
        screen.open(screen, ActionCode.OnStock, null);
    }

    /**
     * Returns one pixel width per column id from AppUtils.getColumnWidth in dp, using list type 0
     * when host.listState is null.
     */
    @Override
    public int[] getSizes() {
        int count = getRowCount();
        int[] widths = new int[count];
        byte type = host.listState != null ? host.listState.type : (byte) 0;
        for (int i = 0; i < count; i++) {
            widths[i] = AppUtils.dpToPx(host.getContext(), AppUtils.getColumnWidth(type, host.getColumnIds()[i]));
        }
        return widths;
    }

    @Override
    public void onError() {
        int current = this.kind;
    }
}
