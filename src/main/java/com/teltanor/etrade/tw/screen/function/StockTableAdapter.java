/*
 * Turns a list of OrderKey rows into a scrollable grid whose columns follow the ids in
 * AppUtils.columnIdsFund. It builds the header and cell views, fills each cell from the owner's
 * quotes map keyed by OrderKey, and compares rows column by column for sorting. Row taps and page
 * loads go through the owner GridHost: onSelected asks the owner's current PagedList for a page,
 * onPageLoaded hands the result to the UI thread, and onReply posts incoming packets to
 * TaskRunner. updateRange, addItem and setItems read and write the owner's stocks, selectedStock,
 * currentList and actionButton, then open the stock screen through the owner's BaseScreen.
 */
package com.teltanor.etrade.tw.screen.function;

import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.codec.Models.QuoteData;
import app.codec.ResponseListener;
import app.screen.PageController;
import app.list.DataCallback;
import app.list.LayoutHost;
import app.list.MaskedTextView;
import app.list.SelectionListener;
import app.net.message.Packet;
import app.chart.render.FunctionLongClickListener;
import app.screen.ActionCode;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import thread.TaskRunner;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.PageListener;
import app.chart.util.PagedList;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state of its own apart from owner, so every callback reads or writes the GridHost
 * passed to the constructor.
 */
public final class StockTableAdapter implements SelectionListener, PageListener, DataCallback, ResponseListener, LayoutHost {

    /**
     * Supplies the context, quotes map, stocks list, grid view and action button that all
     * callbacks use; it is set once in the constructor.
     */
    public final GridHost owner;

    public StockTableAdapter(GridHost host) {
        this.owner = host;
    }

    @Override
    public View[] getChildViews(int count) {
        // Builds one view per column of a row, in the order of AppUtils.columnIdsFund, so count
        // must not exceed that array's length or the index lookup throws
        // ArrayIndexOutOfBoundsException.
        View[] cells = new View[count];
        for (int i = 0; i < count; i++) {
            View res = null;
            GridHost h = this.owner;
            // getClass() on the owner throws NullPointerException at once if the owner is null,
            // before any view is built.
            h.getClass();
            // Column id 19 gets a plain TextView and every other column gets a MaskedTextView;
            // both are handled through the TextView type below.
            if(AppUtils.columnIdsFund[i] == 19L) {
                res = new TextView(h.context());
            } else {
                res = new MaskedTextView(h.context());
            }
            TextView cell = (TextView) res;
            AppUtils.applyTextGravity(cell, i, (byte) 5);
            // layoutChild, getOffset's callers and the row decoration all find the text cell by id
            // 777, whether it stands alone or sits inside the first-column wrapper.
            cell.setId(777);

            // The first column wraps the text cell in a horizontal layout with a 24dp "+" button
            // in front of it, and that button gets id 666 so layoutChild can find it.
            if(i == 0) {
                LinearLayout layout = new LinearLayout(h.context());
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);

                Button btn = new Button(h.context());
                btn.setText("+");
                btn.setBackgroundResource(R.drawable.border_button_add);
                btn.setPadding(0, 0, 0, 0);
                btn.setId(666);
                layout.addView(btn, AppUtils.dpToPx(h.context(), 24), AppUtils.dpToPx(h.context(), 24));
                // The text cell is added after the button and takes the rest of the wrapper's
                // space.
                layout.addView(cell, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                // The row click listener goes on the wrapper in column 0, while the other columns
                // get the owner's long-click listener on the cell itself.
                layout.setOnClickListener((StockButtonListener) h.stockClickListener);
                res = layout;
            } else {
                cell.setOnLongClickListener((FunctionLongClickListener) h.longClickListener);
            }
            cells[i] = res;
        }
        return cells;
    }

    @Override
    public void addItem(Object item) {
        final OrderKey key = (OrderKey)item;
        GridHost h = this.owner;
        h.actionButton.setEnabled(false);
        h.selectedStock = null;
        BaseScreen page = h.host;
        page.openScreen(page, ActionCode.OnStock, null);
    }

    @Override
    public View[] getAllViews() {
        int count = this.getRowCount();
        TextView[] headers = new TextView[count];
        for (int i = 0; i < count; i++) {
            GridHost h =  this.owner;
            TextView header = new TextView((h.context()));
            header.setText(AppUtils.getStringByCode(h.context(), AppUtils.columnIdsFund[i]));
            header.setGravity(Gravity.CENTER);
            header.setTextColor(-3750202);
            headers[i] = header;
        }
        return headers;
    }

    @Override
    public void layoutChild(View cellView, int rowIndex, int column, Object item) {
        final OrderKey key = (OrderKey) item;
        final GridHost h =  this.owner;
        h.getClass();
        long id = AppUtils.columnIdsFund[column];
        // -999999999 marks a value that is not available
        if(id == 1L) {
            QuoteData data = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            // The code column is taken from the key itself, so it shows even before any quote has
            // arrived.
            tv.setText(key.code);
            tv.setTextColor(Color.WHITE);
        } else if(id == 19L) {
            QuoteData data = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            // When no quote has arrived yet, the name falls back to the one carried by the key.
            if (data != null) {
                tv.setText(data.name);
                tv.setTextColor(Color.WHITE);
            } else {
                tv.setText(key.name);
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 32L) {
            QuoteData data = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            tv.setBackgroundColor(0);
            // A zero last price counts as no trade, so the cell stays blank.
            if (data != null && data.lastPrice != 0) {
                String vol = AppUtils.formatPriceWithSuffix(data.lastPrice, data.decimals, Integer.MIN_VALUE);
                String suffix = "(" + data.volume.toString() + ")";
                // Color.WHITE as %X gives "FFFFFFFF", and substring(2) drops the alpha byte to
                // leave "FFFFFF" for the HTML font tag.
                String upValue = String.format("%X", Color.WHITE).substring(2);
                // Renders the formatted last price, a line break, then the volume in parentheses
                // in white.
                tv.setText(Html.fromHtml(vol + "<br><font color=\"#" + upValue + "\">" + suffix + "</font>"));
                AppUtils.applyColorAndBackground(tv, data.lastPrice, data.referencePrice, 0, 0, false);
            }
        } else if(id == 31L) {
            QuoteData data = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (data != null) {
                if (!data.volume.isEmpty()) {
                    tv.setText(data.volume.toString());
                } else {
                    tv.setText("-");
                }
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 3L) {
            QuoteData data = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            tv.setBackgroundColor(0);
            if (data != null && data.lastPrice != 0) {
                double old = AppUtils.decodePrice(data.referencePrice, data.decimals);
                double nw = AppUtils.decodePrice(data.lastPrice, data.decimals);
                // Shows the absolute change and carries the direction in the arrow instead. For
                // example, a reference price of 100.00 and a last price of 101.50 give diff 1.5
                // and an up arrow. Equal prices show the bare zero difference with no arrow.
                double diffValue = Math.abs(nw - old);
                String diff = AppUtils.formatDecimal(diffValue, data.decimals, Integer.MIN_VALUE);
                String show = (data.lastPrice > data.referencePrice) ? "▲" + diff : (data.lastPrice < data.referencePrice) ? "▼" + diff : diff;
                tv.setText(show);
                AppUtils.applyColorAndBackground(tv, data.lastPrice, data.referencePrice, 0, 0, false);
            }
        } else if(id == 4L) {
            QuoteData data = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            tv.setBackgroundColor(0);
            if (data != null && data.lastPrice != 0) {
                double old = AppUtils.decodePrice(data.referencePrice, data.decimals);
                double nw = AppUtils.decodePrice(data.lastPrice, data.decimals);
                double diff = nw - old;
                // Change relative to the reference price, times 100. For example, reference 50.0
                // and last 49.0 give -1.0 / 50.0 * 100 = -2.0 before formatting. A zero reference
                // price gives an infinite or NaN ratio, which is passed to the formatter as is.
                double persent = (diff / Math.abs(old)) * 100.0;
                String diffs = AppConfig.twoDecimalFormat.format(persent) + "%";
                // Only rises get an explicit "+"; a fall already carries the formatter's minus
                // sign.
                String show = data.lastPrice > data.referencePrice ? "+" + diffs : diffs;
                tv.setText(show);
                AppUtils.applyColorAndBackground(tv, data.lastPrice, data.referencePrice, 0, 0, false);
            }
        } else if(id == 33L) {
            QuoteData data = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            // The spread value is an integer scaled by 10000, so 12345 is shown as 1.2345 run
            // through twoDecimalFormat.
            if (data != null && data.spreadBuy != -999999999) {
                tv.setText(AppConfig.twoDecimalFormat.format(data.spreadBuy / 10000.0));
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 34L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null && d.spreadSell != -999999999) {
                tv.setText(AppConfig.twoDecimalFormat.format(d.spreadSell / 10000.0));
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 35L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null && d.buySellPercent != -999999999) {
                tv.setText(AppConfig.twoDecimalFormat.format(d.buySellPercent / 10000.0));
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 36L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null) {
                // The rating is cut to an int and prefixed, so a rating of 3 shows as "RR3".
                tv.setText("RR" + (int) d.riskRating);
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 37L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null) {
                // The signal text is resolved by lookupName in table 1 and not shown raw.
                tv.setText(AppUtils.lookupName((byte) 1, d.signal));
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 38L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null && d.qtyPercentDifference != -999999999) {
                    // Columns 38 to 45 share one pattern. The stored integer is divided by 100, so
                    // -250 shows as -2.5, and the colour is gold for positive values, teal for
                    // negative ones and neutral for zero.
                    tv.setText(AppConfig.twoDecimalFormat.format(d.qtyPercentDifference / 100.0));
                    if (d.qtyPercentDifference > 0) {
                        tv.setTextColor(AppConfig.colorGoldLight);
                    } else if (d.qtyPercentDifference < 0) {
                        tv.setTextColor(AppConfig.colorTealGreen);
                    } else {
                        tv.setTextColor(AppConfig.colorNeutral);
                    }
            }
        } else if(id == 39L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null && d.qtyDifference != -999999999) {
                tv.setText(AppConfig.twoDecimalFormat.format(d.qtyDifference / 100.0));
                    if (d.qtyDifference > 0) {
                        tv.setTextColor(AppConfig.colorGoldLight);
                    } else if (d.qtyDifference < 0) {
                        tv.setTextColor(AppConfig.colorTealGreen);
                    } else {
                        tv.setTextColor(AppConfig.colorNeutral);
                    }
            }
        } else if(id == 40L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null && d.buyDifference != -999999999) {
                tv.setText(AppConfig.twoDecimalFormat.format(d.buyDifference / 100.0));
                if (d.buyDifference > 0) {
                    tv.setTextColor(AppConfig.colorGoldLight);
                } else if (d.buyDifference < 0) {
                    tv.setTextColor(AppConfig.colorTealGreen);
                } else {
                    tv.setTextColor(AppConfig.colorNeutral);
                }
            }
        } else if(id == 41L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null && d.sellDifference != -999999999) {
                tv.setText(AppConfig.twoDecimalFormat.format(d.sellDifference / 100.0));
                if (d.sellDifference > 0) {
                    tv.setTextColor(AppConfig.colorGoldLight);
                } else if (d.sellDifference < 0) {
                    tv.setTextColor(AppConfig.colorTealGreen);
                } else {
                    tv.setTextColor(AppConfig.colorNeutral);
                }
            }
        } else if(id == 42L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null && d.normQueueQty != -999999999) {
                tv.setText(AppConfig.twoDecimalFormat.format(d.normQueueQty / 100.0));
                if (d.normQueueQty > 0) {
                    tv.setTextColor(AppConfig.colorGoldLight);
                } else if (d.normQueueQty < 0) {
                    tv.setTextColor(AppConfig.colorTealGreen);
                } else {
                    tv.setTextColor(AppConfig.colorNeutral);
                }
            }
        } else if(id == 43L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null && d.sellNormQueue != -999999999) {
                tv.setText(AppConfig.twoDecimalFormat.format(d.sellNormQueue / 100.0));
                if (d.sellNormQueue > 0) {
                    tv.setTextColor(AppConfig.colorGoldLight);
                } else if (d.sellNormQueue < 0) {
                    tv.setTextColor(AppConfig.colorTealGreen);
                } else {
                    tv.setTextColor(AppConfig.colorNeutral);
                }
            }
        } else if(id == 44L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null && d.buyNormQueue != -999999999) {
                tv.setText(AppConfig.twoDecimalFormat.format(d.buyNormQueue / 100.0));
                if (d.buyNormQueue > 0) {
                    tv.setTextColor(AppConfig.colorGoldLight);
                } else if (d.buyNormQueue < 0) {
                    tv.setTextColor(AppConfig.colorTealGreen);
                } else {
                    tv.setTextColor(AppConfig.colorNeutral);
                }
            }
        } else if(id == 45L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null && d.normQueueDifference != -999999999) {
                tv.setText(AppConfig.twoDecimalFormat.format(d.normQueueDifference / 100.0));
                if (d.normQueueDifference > 0) {
                    tv.setTextColor(AppConfig.colorGoldLight);
                } else if (d.normQueueDifference < 0) {
                    tv.setTextColor(AppConfig.colorTealGreen);
                } else {
                    tv.setTextColor(AppConfig.colorNeutral);
                }
            }
        } else if(id == 46L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null) {
                // The int arguments go to setText(int), which loads a string resource: one for
                // 'Y', one for 'N' and a third for any other character.
                if (d.fullDelivery == 'Y') {
                    tv.setText(2131692722);
                } else if (d.fullDelivery == 'N') {
                    tv.setText(2131692720);
                } else {
                    tv.setText(2131692721);
                }
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 54L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null) {
                tv.setText(d.fid);
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 47L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null) {
                // Codes "01" to "06" map to the risk_data strings, and any other code leaves the
                // cell empty. A null riskIndex would make the string switch throw
                // NullPointerException.
                switch (d.riskIndex) {
                    case "01":
                        tv.setText(R.string.risk_data_1);
                        break;
                    case "02":
                        tv.setText(R.string.risk_data_2);
                        break;
                    case "03":
                        tv.setText(R.string.risk_data_3);
                        break;
                    case "04":
                        tv.setText(R.string.risk_data_4);
                        break;
                    case "05":
                        tv.setText(R.string.risk_data_5);
                        break;
                    case "06":
                        tv.setText(R.string.risk_data_6);
                        break;
                }
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 48L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null) {
                // The strike price is scaled by 10^10, so 25000000000000 is shown as 2500 through
                // paddedTwoOptionalEightFormat.
                tv.setText(AppConfig.paddedTwoOptionalEightFormat.format(d.strikePrice / 1E10));
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 49L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null && d.delta != -999999999) {
                tv.setText(AppConfig.twoDecimalFormat.format(d.delta / 100.0));
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 50L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null) {
                // An empty value is shown as "-" so the cell does not look unfilled once a quote
                // exists.
                if (!d.spreadReverse.isEmpty()) {
                    tv.setText(d.spreadReverse.toString());
                } else {
                    tv.setText("-");
                }
                tv.setTextColor(Color.WHITE);
            }
        } else if(id == 51L) {
            QuoteData d = h.quotes.get(key);
            TextView tv = cellView.findViewById(777);
            tv.setText("");
            if (d != null) {
                if (!d.allowedAmountPercent.isEmpty()) {
                    tv.setText(d.allowedAmountPercent.toString());
                } else {
                    tv.setText("-");
                }
                tv.setTextColor(Color.WHITE);
            }
        }

        // Only the first column carries row decoration. Keys without a target get the list_row_bg
        // drawable and keys with one get a solid colour, and the inner cell is made transparent in
        // both cases so the row background shows through it.
        if(column == 0) {
            if(key.target == null){
                cellView.setBackgroundResource(R.drawable.list_row_bg);
                cellView.findViewById(777).setBackgroundColor(0);
                Button btn = cellView.findViewById(666);
                // The "+" button is hidden on rows without a target.
                btn.setVisibility(View.GONE);
            }else {
                cellView.setBackgroundColor(-32704);
                cellView.findViewById(777).setBackgroundColor(0);
                Button btn = cellView.findViewById(666);
                btn.setVisibility(View.GONE);
                // The listener captures this row's key, so the button reports the row it was bound
                // for.
                btn.setOnClickListener((v)-> this.addItem(key));
            }
        }
    }

    @Override
    public void clear() {
        GridHost h =  this.owner;
        h.gridView.reset();
        h.gridView.postDelayed(new StopTask(this, 1), 0);
    }

    @Override
    public int measureItem(Object item) {
        // Every row gets the same height whatever its key: 40dp in pixels times 1.5, rounded up.
        // At density 2 that is 80 * 1.5 = 120 pixels.
        final OrderKey key = (OrderKey)item;
        return (int)Math.ceil(AppUtils.dpToPx(this.owner.context() ,40) * 1.5);
    }

    @Override
    public void onSelected(int offset) {
        GridHost h =  this.owner;
        if(h.mode != 1) {
            h.actionButton.setEnabled(false);
        }

        PagedList pl = h.currentList;
        if(pl == null) return;
        pl.loadPage(offset, new CallbackDispatcher2(20, this));
    }

    @Override
    public void onPageLoaded(int page, int offset, List data) {
        this.owner.activity().runOnUiThread(new RefreshTask5(this, offset, page, data, 3));
    }

    @Override
    public int getColumnCount() {
        return AppUtils.dpToPx(this.owner.context() ,30);
    }

    @Override
    public int getRowCount() {
        this.owner.getClass();
        return AppUtils.columnIdsFund.length;
    }

    @Override
    public void onError() {
    }

    @Override
    public void refresh() {
        GridHost h =  this.owner;
        h.gridView.reset();
        h.gridView.postDelayed(new StopTask(this, 0), 0);
    }

    @Override
    public void updateRange(int start, int end, Object item) {
        final OrderKey key = (OrderKey)item;
        GridHost h =  this.owner;
        h.actionButton.setEnabled(true);
        h.selectedStock = key;
        BaseScreen page = h.host;
        if(key.target != null) {
            page.openScreen(page, ActionCode.OnStock, key.target);
            return;
        } else {
            // only keys without a target are handed on as a paged list
            ArrayList result = new ArrayList();
            // Keeps the order of the owner's stocks. For example, with stocks [A with a target, B,
            // C], selecting C gives result [B, C] and index 1.
            List values = h.stocks;
            Iterator it = values.iterator();
            while(it.hasNext()) {
                OrderKey s = (OrderKey)it.next();
                if(s.target == null) {
                    result.add(s);
                }
            }

            // indexOf relies on OrderKey equality. If the key is not found, the paged list starts
            // at the first entry.
            int idx = result.indexOf(key);
            if(idx < 0) {
                idx = 0;
            }

            PagedList pl = h.currentList;
            // Overwrites the shared current list in place, so onSelected later pages through this
            // filtered list.
            pl.items = result;
            pl.currentIndex = idx;
            page.openScreen(page, ActionCode.OnStock, pl);
        }
    }

    @Override
    public void onReply(Packet packet) {
        PageController controller = this.owner.host.host.controller;
        QuoteUpdateTask task = new QuoteUpdateTask(this, packet, 4);
        controller.getClass();
        TaskRunner.post(task);
    }

    @Override
    public int getOffset(Object a, Object b, int column) {
        final OrderKey keyA = (OrderKey)a;
        final OrderKey keyB = (OrderKey)b;
        final GridHost h =  this.owner;
        h.getClass();
        long id = AppUtils.columnIdsFund[column];
        if(id == 1L) {
            return keyA.code.compareTo(keyB.code);
        }else {
            QuoteData dataA = h.quotes.get(keyA);
            QuoteData dataB = h.quotes.get(keyB);
            if(dataA == null && dataB == null) {
                return 0;
            }else if(dataA != null && dataB != null){
                if(id == 19L) {
                    return dataA.name.compareTo(dataB.name);
                }else if(id == 32L) {
                    // Integer columns compare by subtracting one value from the other, so the sign
                    // of the difference gives the order.
                    return dataA.lastPrice - dataB.lastPrice;
                }else if(id == 31L) {
                    return dataA.volume.toString().compareTo(dataB.volume.toString());
                }else if(id == 3L) {
                    // A zero last price sorts before any traded row. Otherwise rows compare by
                    // signed change, so a fall ranks below a rise, unlike the cell text, which
                    // shows the absolute amount.
                    if(dataA.lastPrice == 0 && dataB.lastPrice == 0) {
                        return 0;
                    }else if(dataA.lastPrice == 0) {
                        return -1;
                    }else if(dataB.lastPrice == 0) {
                        return 1;
                    }else {
                        double oldA = AppUtils.decodePrice(dataA.referencePrice, dataA.decimals);
                        double nwA = AppUtils.decodePrice(dataA.lastPrice, dataA.decimals);
                        double diffA = nwA - oldA;
                        double oldB = AppUtils.decodePrice(dataB.referencePrice, dataB.decimals);
                        double nwB = AppUtils.decodePrice(dataB.lastPrice, dataB.decimals);
                        double diffB = nwB - oldB;
                        // For example, A with reference 10 and last 11 has diffA +1, and B with
                        // reference 20 and last 19 has diffB -1, so A compares as greater and 1 is
                        // returned.
                        if(diffA > diffB) {
                            return 1;
                        }else if(diffA < diffB) {
                            return -1;
                        }else {
                            return 0;
                        }
                    }
                }else if(id == 4L) {
                    double oldA = AppUtils.decodePrice(dataA.referencePrice, dataA.decimals);
                    double nwA = AppUtils.decodePrice(dataA.lastPrice, dataA.decimals);
                    // Compares the ratio of change to the reference price. The display's factor of
                    // 100 is left out because it does not change the order.
                    double persentA = (nwA - oldA) / Math.abs(oldA);
                    double oldB = AppUtils.decodePrice(dataB.referencePrice, dataB.decimals);
                    double nwB = AppUtils.decodePrice(dataB.lastPrice, dataB.decimals);
                    double persentB = (nwB - oldB) / Math.abs(oldB);
                    if(persentA > persentB) {
                        return 1;
                    }else if(persentA < persentB) {
                        return -1;
                    }else {
                        return 0;
                    }
                }else if(id == 33L) {
                    return (dataA.spreadBuy - dataB.spreadBuy);
                }else if(id == 34L) {
                    return (dataA.spreadSell - dataB.spreadSell);
                }else if(id == 35L) {
                    return (dataA.buySellPercent - dataB.buySellPercent);
                }else if(id == 36L) {
                    return (dataA.riskRating - dataB.riskRating);
                }else if(id == 37L) {
                    return dataA.signal.compareTo(dataB.signal);
                }else if(id == 38L) {
                    return (dataA.qtyPercentDifference - dataB.qtyPercentDifference);
                }else if(id == 39L) {
                    return (dataA.qtyDifference - dataB.qtyDifference);
                }else if(id == 40L) {
                    return (dataA.buyDifference - dataB.buyDifference);
                }else if(id == 41L) {
                    return (dataA.sellDifference - dataB.sellDifference);
                }else if(id == 42L) {
                    return (dataA.normQueueQty - dataB.normQueueQty);
                }else if(id == 43L) {
                    return (dataA.sellNormQueue - dataB.sellNormQueue);
                }else if(id == 44L) {
                    return (dataA.buyNormQueue - dataB.buyNormQueue);
                }else if(id == 45L) {
                    return (dataA.normQueueDifference - dataB.normQueueDifference);
                }else if(id == 46L) {
                    // Compares the delivery flag characters as numbers.
                    return (dataA.fullDelivery - dataB.fullDelivery);
                }else if(id == 54L) {
                    return (dataA.fid.compareTo(dataB.fid));
                }else if(id == 47L) {
                    return (dataA.riskIndex.compareTo(dataB.riskIndex));
                }else if(id == 48L) {
                    // Strike prices are compared with relational tests instead of subtraction.
                    if(dataA.strikePrice > dataB.strikePrice){
                        return 1;
                    }else if(dataA.strikePrice < dataB.strikePrice){
                        return -1;
                    }else{
                        return 0;
                    }
                }else if(id == 49L) {
                    return (dataA.delta - dataB.delta);
                }else if(id == 50L) {
                    return (dataA.spreadReverse.toString().compareTo(dataB.spreadReverse.toString()));
                }else if(id == 51L) {
                    return (dataA.allowedAmountPercent.toString().compareTo(dataB.allowedAmountPercent.toString()));
                }
            }else if(dataA == null){
                return -1;
            }else {
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void setItems(ArrayList stocks) {
        GridHost h = this.owner;
        h.stocks = stocks;
        BaseScreen page = h.host;
        page.openScreen(page, ActionCode.OnStock, null);
    }

    @Override
    public int[] getSizes() {
        int count = this.getRowCount();
        int[] widths = new int[count];
        for (int i = 0; i < count; i++) {
            GridHost h =  this.owner;
            widths[i] = AppUtils.dpToPx(h.context(), AppUtils.getColumnWidth((byte) 5, AppUtils.columnIdsFund[i]));
        }
        return widths;
    }
}
