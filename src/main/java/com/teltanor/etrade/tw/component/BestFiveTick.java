/*
 * Shows a five-level order book of bid and ask prices and volumes for one stock, with a buy/sell
 * volume bar and a slide-in button panel. setFunction must run first, since it builds the four
 * requesters from the screen's host connection and session. setStock then resets the view and
 * sends the subscription requests, each with a TickResponseCallback. refreshRows redraws the five
 * rows from the current quote and the saved per-level arrays, and then recolours the price cells.
 * Row clicks focus a price cell and show the panel, which a delayed task on the screen's handler
 * hides again.
 */
package com.teltanor.etrade.tw.component;

import app.autocomplete.ChangeClearTask;
import app.autocomplete.DataClickListener;
import app.autocomplete.RowHolder;
import app.autocomplete.TickClickListener;
import app.autocomplete.TickResponseCallback;
import app.autocomplete.TickRunnable;

import app.chart.render.FunctionLongClickListener;

import app.codec.AccountInfo2;
import app.codec.BestFiveData;
import app.codec.BinaryRecordCodec;
import app.codec.PacketCodec;

import com.teltanor.etrade.tw.screen.function.OrderKey;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

import gms.certificates.IntBytes;

import text.StringUtil;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltanor.component.FocusTextView;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

import java.io.ByteArrayOutputStream;
import app.codec.ConfirmScreen;

/**
 * Each of the five row layouts carries a RowHolder in its tag, and every row method reads its
 * cells through that tag, so initRow must have run for all rows before any of them is drawn or
 * cleared.
 */
public class BestFiveTick extends LinearLayout {
    public BaseScreen function;
    public LinearLayout symbolLayout;
    /** The symbol header (symbolLayout), under the name the item builders hide it by. */
    public LinearLayout titleBar;
    public TextView symbolNameA;
    public TextView symbolNameB;
    public LinearLayout firstRow;
    public LinearLayout secondRow;
    public LinearLayout thirdRow;
    public LinearLayout fourthRow;
    public LinearLayout fifthRow;
    public LinearLayout dividerLayout;
    public TextView buyVolumeText;
    public TextView sellVolumeText;
    public TextView symbolText;
    public ViewGroup slidePanel;
    public Button leftButton;
    public Button rightButton;
    /**
     * The four requesters are created together in setFunction and cancelled together in
     * releaseRequests; until setFunction runs they are null, which releaseRequests checks for.
     */
    public ConfirmScreen tickRequester;
    public PacketCodec detailRequester;
    public BinaryRecordCodec bestFiveRequester;
    public BinaryRecordCodec tradeRequester;
    /**
     * The stock currently shown, or null; setStock compares the new key against it with equals to
     * decide whether to reload.
     */
    public OrderKey stock;
    /**
     * Set to null whenever the stock changes or is cleared, so refreshRows draws nothing until a
     * new quote is assigned.
     */
    public BestFiveData quote;
    /**
     * Read only by updateVolumeBar, and cleared by clearStock before the view is reset, so the bar
     * hides.
     */
    public AccountInfo2 volumeInfo;
    public DataClickListener dataClickListener;
    /**
     * When true, setStock skips the trade and best-five requests but still sends the tick request.
     */
    public boolean skipSubscribe = false;
    /**
     * Becomes true once setStock has sent its requests, and false in releaseRequests, so asking
     * for the same stock again after a release reloads it.
     */
    public boolean loaded = false;
    /**
     * When false, updateRowData sets every volume bar ratio to 0 instead of scaling it.
     */
    public boolean showRatioBar = true;
    /**
     * A global switch; a change label also needs the per-call flag that refreshRows passes to
     * updateRowData.
     */
    public boolean showChange = true;
    /**
     * Set only by showSeparator; when true, setStock also sends the detail request.
     */
    public boolean detailShown = false;
    /**
     * When false, a row click only moves focus and never shows the slide panel or schedules the
     * hide task.
     */
    public boolean autoHide = true;
    /**
     * Both animator sets are reused across clicks, so resetView and handleRowClick cancel a
     * running one before it is replayed or the panel is hidden.
     */
    public final AnimatorSet showAnimator = new AnimatorSet();
    public final AnimatorSet hideAnimator = new AnimatorSet();

    /**
     * One entry per level, index 0 for the first row; setStock and clearStock zero all four
     * arrays, and refreshRows only reads them, passing them to updateRowData as the saved values.
     */
    public final int[] levelQuantities = {0, 0, 0, 0, 0};
    public final int[] levelPreviousQuantities = {0, 0, 0, 0, 0};
    public final long[] levelValues = {0, 0, 0, 0, 0};
    public final long[] levelPreviousValues = {0, 0, 0, 0, 0};
    /** The same arrays under the names the best-five change step (UiTaskRunnable 23) saves the old levels in. */
    public final int[] prevBidQty = levelQuantities;
    public final long[] prevBidAmount = levelValues;
    public final int[] prevAskQty = levelPreviousQuantities;
    public final long[] prevAskAmount = levelPreviousValues;

    /**
     * Cleared by resetView together with removal of resetTask from the screen's handler.
     */
    public boolean tickActive = false;
    public final TickRunnable resetTask = new TickRunnable(this, 0);
    /**
     * Attached to both price cells of every row; handleRowClick does the work.
     */
    public final TickClickListener rowClickListener = new TickClickListener(this, 0);
    public final TickRunnable autoHideTask = new TickRunnable(this, 1);
    /**
     * Long clicks on price cells go to this listener, shared by all ten price cells.
     */
    public final FunctionLongClickListener rowLongClickListener = new FunctionLongClickListener(1, this);
    public final TickClickListener buttonClickListener = new TickClickListener(this, 1);

    public BestFiveTick(Context context) {
        super(context);
        this.initViews();
    }

    public BestFiveTick(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initViews();
    }

    /**
     * Does nothing while tick.quote is null. The largest of the ten bid and ask volumes scales
     * every bar, so the biggest level fills its bar fully. For example, with volumes 50 and 200 as
     * the largest, a 50 gets a bar ratio of 0.25.
     */
    public static void refreshRows(BestFiveTick tick, boolean animate, boolean isAnimateOtherIfFalse) {
        BestFiveData quote = tick.quote;
        if (quote == null) {
            return;
        }
        quote.fillNames();

        // Bid volumes 1 to 5 then ask volumes 1 to 5, gathered only to find their maximum.
        long[] quantities = new long[]{quote.bidVolume1, quote.bidVolume2, quote.bidVolume3, quote.bidVolume4, quote.bidVolume5,
                quote.askVolume1, quote.askVolume2, quote.askVolume3, quote.askVolume4, quote.askVolume5};
        // Starting at 0 means an all-zero book leaves maxQuantity at 0.
        long maxQuantity = 0;

        for (long qty : quantities) {
            maxQuantity = Math.max(maxQuantity, qty);
        }

        // Animate becomes the bid side's change-label flag and isAnimateOtherIfFalse the ask
        // side's, so a caller can show changes on one side only.
        tick.updateRowData(tick.firstRow, quote.bidPrice1, quote.bidVolume1, quote.askPrice1, quote.askVolume1, maxQuantity,
                tick.levelQuantities[0], tick.levelValues[0], tick.levelPreviousQuantities[0], tick.levelPreviousValues[0], animate, isAnimateOtherIfFalse);
        tick.updateRowData(tick.secondRow, quote.bidPrice2, quote.bidVolume2, quote.askPrice2, quote.askVolume2, maxQuantity,
                tick.levelQuantities[1], tick.levelValues[1], tick.levelPreviousQuantities[1], tick.levelPreviousValues[1], animate, isAnimateOtherIfFalse);
        tick.updateRowData(tick.thirdRow, quote.bidPrice3, quote.bidVolume3, quote.askPrice3, quote.askVolume3, maxQuantity,
                tick.levelQuantities[2], tick.levelValues[2], tick.levelPreviousQuantities[2], tick.levelPreviousValues[2], animate, isAnimateOtherIfFalse);
        tick.updateRowData(tick.fourthRow, quote.bidPrice4, quote.bidVolume4, quote.askPrice4, quote.askVolume4, maxQuantity,
                tick.levelQuantities[3], tick.levelValues[3], tick.levelPreviousQuantities[3], tick.levelPreviousValues[3], animate, isAnimateOtherIfFalse);
        tick.updateRowData(tick.fifthRow, quote.bidPrice5, quote.bidVolume5, quote.askPrice5, quote.askVolume5, maxQuantity,
                tick.levelQuantities[4], tick.levelValues[4], tick.levelPreviousQuantities[4], tick.levelPreviousValues[4], animate, isAnimateOtherIfFalse);
        // Runs after the rows are filled, so its colouring of each price cell replaces the
        // colouring updateRowData just applied.
        tick.updateColors();
    }

    /**
     * Needs setFunction to have run, because it reaches the screen's handler to drop the pending
     * hide and reset tasks.
     */
    public final void resetView() {
        clearRow(firstRow);
        clearRow(secondRow);
        clearRow(thirdRow);
        clearRow(fourthRow);
        clearRow(fifthRow);

        // Called for its side effect: it clears focus from every price cell, and its return value
        // is dropped here.
        getFocusedText();

        // The volume bar is recomputed from volumeInfo; with none, both halves are made invisible.
        updateVolumeBar();

        if (showAnimator.isRunning()) {
            showAnimator.cancel();
        }

        if (hideAnimator.isRunning()) {
            hideAnimator.cancel();
        }

        // Hiding the panel without running the hide animation leaves the buttons' translation as
        // the last animation left it; the next show animation sets it again.
        if (slidePanel.getVisibility() == View.VISIBLE) {
            slidePanel.setVisibility(View.GONE);
        }

        // Removing both callbacks stops a hide or reset queued for the previous stock from firing
        // on the new one.
        getFunction().handler.removeCallbacks(autoHideTask);
        tickActive = false;
        getFunction().handler.removeCallbacks(resetTask);
    }

    /**
     * The clicked view's tag holds its row index, set in initRow. getFocusedText runs first and
     * clears every focus, so a second click on the same cell finds it no longer focused and acts
     * as a toggle that hides the panel at once.
     */
    public static void handleRowClick(BestFiveTick tick, View view) {
        FocusTextView focusedText = tick.getFocusedText();
        int rowIndex = (Integer) view.getTag();
        RowHolder holder = (RowHolder) new LinearLayout[]{tick.firstRow, tick.secondRow, tick.thirdRow, tick.fourthRow, tick.fifthRow}[rowIndex].getTag();
        // The two bid-side ids pick the row's bid price cell; any other id picks the ask price
        // cell.
        FocusTextView targetText = (view.getId() == R.id.tv_distributed_latest || view.getId() == R.id.tv_distributed_latest_amount) ? holder.bidPriceText : holder.askPriceText;

        // With autoHide off, the click only refocuses the chosen cell and leaves the panel as it
        // is.
        if (!tick.autoHide) {
            targetText.setFocus(true);
            return;
        }

        // The same cell was clicked again: the hide task runs now instead of after its delay.
        if (focusedText == targetText) {
            tick.autoHideTask.run();
        } else {
            targetText.setFocus(true);

            if (tick.autoHide) {
                if (tick.hideAnimator.isRunning()) {
                    tick.hideAnimator.cancel();
                }

                // The buttons slide in only when the panel was hidden, left from 48 dp to the left
                // and right from 48 dp to the right, both ending at translation 0 over 200 ms.
                if (tick.slidePanel.getVisibility() != View.VISIBLE) {
                    tick.slidePanel.setVisibility(View.VISIBLE);
                    int offsetX = AppUtils.dpToPx(tick.getContext(), 48);
                    ObjectAnimator slideInLeft = ObjectAnimator.ofFloat(tick.leftButton, "translationX", new float[]{-offsetX, 0.0F});
                    ObjectAnimator slideInRight = ObjectAnimator.ofFloat(tick.rightButton, "translationX", new float[]{offsetX, 0.0F});
                    tick.showAnimator.play(slideInLeft).with(slideInRight);
                    tick.showAnimator.setDuration(200);
                    tick.showAnimator.start();
                }

                // Removing before posting keeps one pending hide, so the panel hides 3 seconds
                // after the latest click rather than the first.
                tick.getFunction().handler.removeCallbacks(tick.autoHideTask);
                tick.getFunction().handler.postDelayed(tick.autoHideTask, 3000L);
            }
        }
    }

    /**
     * Empties both sides of one row, clears the price and volume backgrounds, and sets both bars
     * to 0; pending change-clear tasks are left as they are.
     */
    public static void clearRow(LinearLayout row) {
        RowHolder holder = (RowHolder) row.getTag();
        holder.bidChangeText.setText("");
        holder.bidVolumeText.setText("");
        holder.bidVolumeText.setBackgroundColor(0);
        holder.bidPriceText.setText("");
        holder.bidPriceText.setBackgroundColor(0);
        holder.askChangeText.setText("");
        holder.askVolumeText.setText("");
        holder.askVolumeText.setBackgroundColor(0);
        holder.askPriceText.setText("");
        holder.askPriceText.setBackgroundColor(0);
        holder.bidVolumeText.setBarRatio(0.0F);
        holder.askVolumeText.setBarRatio(0.0F);
    }

    /**
     * Inflates with attachToRoot false and adds the root view only at the end, after every
     * reference is found and every row is set up.
     */
    public final void initViews() {
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.component_best_five_tick_v2, this, false);
        symbolLayout = rootView.findViewById(R.id.ll_tick_5_symbol);
        titleBar = symbolLayout;
        symbolNameA = rootView.findViewById(R.id.tv_tick_5_symbol_name_a);
        symbolNameB = rootView.findViewById(R.id.tv_tick_5_symbol_name_b);
        firstRow = rootView.findViewById(R.id.ll_tick_5_item1);
        secondRow = rootView.findViewById(R.id.ll_tick_5_item2);
        thirdRow = rootView.findViewById(R.id.ll_tick_5_item3);
        fourthRow = rootView.findViewById(R.id.ll_tick_5_item4);
        fifthRow = rootView.findViewById(R.id.ll_tick_5_item5);
        dividerLayout = rootView.findViewById(R.id.ll_tick_5_divider);
        buyVolumeText = rootView.findViewById(R.id.tv_agent_show_b);
        sellVolumeText = rootView.findViewById(R.id.tv_agent_show_s);
        symbolText = rootView.findViewById(R.id.tv_tick_5_symbol_name);
        slidePanel = rootView.findViewById(R.id.rl_tick_5_show_detail);
        leftButton = rootView.findViewById(R.id.btn_tick_5_scroll_left);
        rightButton = rootView.findViewById(R.id.btn_tick_5_scroll_right);
        // The index passed here becomes each cell's tag, which handleRowClick uses to find the
        // row.
        this.initRow(firstRow, 0);
        this.initRow(secondRow, 1);
        this.initRow(thirdRow, 2);
        this.initRow(fourthRow, 3);
        this.initRow(fifthRow, 4);
        // Rows alternate two background shades, starting and ending with black.
        firstRow.setBackgroundColor(Color.BLACK);
        secondRow.setBackgroundColor(0xFF111111);
        thirdRow.setBackgroundColor(Color.BLACK);
        fourthRow.setBackgroundColor(0xFF111111);
        fifthRow.setBackgroundColor(Color.BLACK);
        leftButton.setOnClickListener(buttonClickListener);
        rightButton.setOnClickListener(buttonClickListener);
        updateVolumeBar();
        // No quote or volume info exists yet, so the view starts with empty rows and a hidden
        // volume bar.
        this.addView(rootView);
    }

    /**
     * Builds the row's RowHolder from six cells and stores it in the row's tag.
     */
    public final void initRow(LinearLayout row, int index) {
        RowHolder holder = new RowHolder();
        holder.bidChangeText = row.findViewById(R.id.tv_distributed_latest_change);
        holder.bidVolumeText = row.findViewById(R.id.tv_distributed_latest_amount);
        holder.bidPriceText = row.findViewById(R.id.tv_distributed_latest);
        holder.askChangeText = row.findViewById(R.id.tv_distributed_latest_change_amount);
        holder.askVolumeText = row.findViewById(R.id.tv_distributed_latest_amount_b);
        holder.askPriceText = row.findViewById(R.id.tv_distributed_latest_b);
        holder.bidVolumeText.setBarColor(AppConfig.bidBarColor);
        holder.askVolumeText.setBarColor(AppConfig.askBarColor);
        // The bid bar grows from the right and the ask bar from the left, so the two sides grow
        // away from each other.
        holder.bidVolumeText.setBarStartOnLeft(false);
        holder.askVolumeText.setBarStartOnLeft(true);
        holder.bidVolumeText.setBarHeight(AppUtils.dpToPx(getContext(), 4));
        holder.askVolumeText.setBarHeight(AppUtils.dpToPx(getContext(), 4));
        holder.bidPriceText.setOnClickListener(rowClickListener);
        holder.askPriceText.setOnClickListener(rowClickListener);
        holder.bidPriceText.setOnLongClickListener(rowLongClickListener);
        holder.askPriceText.setOnLongClickListener(rowLongClickListener);
        // Volume cells are tagged too, though only the price cells get click listeners here.
        holder.bidVolumeText.setTag(index);
        holder.bidPriceText.setTag(index);
        holder.askVolumeText.setTag(index);
        holder.askPriceText.setTag(index);
        row.setTag(holder);
    }

    /**
     * The four requesters share the host's connection and session and differ only in the number
     * passed to each constructor. A second call replaces them with new ones.
     */
    public final void setFunction(BaseScreen function) {
        this.function = function;
        this.tickRequester = new ConfirmScreen(this.getFunction().host.connection, this.getFunction().host.session, 14);
        this.detailRequester = new PacketCodec(this.getFunction().host.connection, this.getFunction().host.session, 21);
        this.bestFiveRequester = new BinaryRecordCodec(this.getFunction().host.connection, this.getFunction().host.session, 4);
        this.tradeRequester = new BinaryRecordCodec(this.getFunction().host.connection, this.getFunction().host.session, 6);
    }

    /**
     * Throws if setFunction has not run. Otherwise it reloads when the stock is null, differs by
     * equals from the current one, or is not loaded; the same loaded stock is a no-op.
     */
    public final void setStock(OrderKey stock) {
        if (function == null) {
            throw new UnsupportedOperationException("Please execute initialize first");
        } else if (stock == null || !stock.equals(this.stock) || !loaded) {
            // The old quote is dropped first so nothing from the previous stock can be drawn into
            // the reset rows.
            quote = null;
            this.stock = stock;
            if (stock == null) {
                clearStock();
            } else {
                // The view is reset before the saved arrays are zeroed and the new symbol is
                // shown.
                resetView();

                for (int i = 0; i < 5; ++i) {
                    levelQuantities[i] = 0;
                    levelPreviousQuantities[i] = 0;
                    levelValues[i] = 0L;
                    levelPreviousValues[i] = 0L;
                }

                symbolText.setText(stock.name);
                OrderKey currentStock = this.stock;

                // The tick request below goes out even when skipSubscribe is set; only these two
                // requests are skipped.
                if (!skipSubscribe) {
                    tradeRequester.send(BinaryRecordCodec.buildStockRequest(currentStock), new TickResponseCallback(this, 0));

                    // Request body: header, then market byte and code in a 22-byte block
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    try {
                        AppUtils.writeBytes(stream, IntBytes.toBytes(1));
                        // The market byte takes index 0, leaving 21 bytes for the code, with zeros
                        // after it. A longer code makes arraycopy throw; the catch swallows it,
                        // and only the 4-byte header is sent.
                        byte[] request = new byte[22];
                        request[0] = currentStock.market;
                        // String.getBytes() encodes with the platform default charset, so the byte
                        // count can differ from the character count.
                        byte[] codeBytes = currentStock.code.getBytes();
                        System.arraycopy(codeBytes, 0, request, 1, codeBytes.length);
                        AppUtils.writeBytes(stream, request);
                    } catch (Exception ignored) {
                    } finally {
                        try {
                            stream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    // toByteArray is read after close, which ByteArrayOutputStream allows, since
                    // closing it has no effect.
                    bestFiveRequester.send(stream.toByteArray(), new TickResponseCallback(this, 1));
                }

                // Request body: header, market byte, then code padded or cut to 20 bytes
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                try {
                    AppUtils.writeBytes(stream, IntBytes.toBytes(1));
                    AppUtils.writeByte(stream, currentStock.market);
                    // Unlike the request above, the code is cut to at most 20 bytes. For a 4-byte
                    // code, bytes 0 to 3 hold it and the remaining 16 stay zero.
                    byte[] code = new byte[20];
                    byte[] codeBytes = currentStock.code.getBytes();
                    System.arraycopy(codeBytes, 0, code, 0, Math.min(codeBytes.length, 20));
                    AppUtils.writeBytes(stream, code);
                } catch (Exception ignored) {
                } finally {
                    try {
                        stream.close();
                    } catch (Exception ignored) {
                    }
                }
                // The request body is the 4-byte header, the market byte and 20 code bytes, 25
                // bytes in all when the writes succeed.
                tickRequester.send(stream.toByteArray(), new TickResponseCallback(this, 2));

                // Detail data is requested only after showSeparator has run; showSeparator itself
                // sends nothing for a stock already loaded.
                if (detailShown) {
                    detailRequester.send(PacketCodec.packEntryList(new OrderKey[]{currentStock}), new TickResponseCallback(this, 3));
                }

                // Set even when skipSubscribe left two requests unsent.
                loaded = true;
            }
        }
    }

    /**
     * Every field tied to the old stock is dropped before resetView, so updateVolumeBar there sees
     * no volume info and hides the bar. releaseRequests then cancels the requests and clears
     * loaded.
     */
    public final void clearStock() {
        quote = null;
        volumeInfo = null;
        stock = null;
        symbolText.setText("");

        for (int i = 0; i < 5; ++i) {
            levelQuantities[i] = 0;
            levelPreviousQuantities[i] = 0;
            levelValues[i] = 0L;
            levelPreviousValues[i] = 0L;
        }

        resetView();
        releaseRequests();
    }

    /**
     * Splits the bar by weight in percent. For example, with buy 300 and sell 100 the total is
     * 400, giving the buy half weight 75 and the sell half 25.
     */
    public final void updateVolumeBar() {
        if (volumeInfo != null) {
            long totalLong = volumeInfo.sellAmount + volumeInfo.buyAmount;

            // A zero total would divide by zero, so it falls through to the hidden state, as a
            // null volumeInfo does.
            if (totalLong != 0) {
                float buyRatio = (float) ((double) volumeInfo.buyAmount / (double) totalLong * 100.0);
                LayoutParams params = (LayoutParams) buyVolumeText.getLayoutParams();
                params.weight = buyRatio;
                buyVolumeText.setLayoutParams(params);
                params = (LayoutParams) sellVolumeText.getLayoutParams();
                params.weight = 100.0F - buyRatio;
                sellVolumeText.setLayoutParams(params);

                if (buyVolumeText.getVisibility() != View.VISIBLE) {
                    buyVolumeText.setVisibility(View.VISIBLE);
                }

                if (sellVolumeText.getVisibility() != View.VISIBLE) {
                    sellVolumeText.setVisibility(View.VISIBLE);
                }

                return;
            }
        }

        // Equal weights with INVISIBLE keep the bar's space in the layout while showing nothing.
        LayoutParams params = (LayoutParams) buyVolumeText.getLayoutParams();
        params.weight = 1.0F;
        buyVolumeText.setLayoutParams(params);
        params = (LayoutParams) sellVolumeText.getLayoutParams();
        params.weight = 1.0F;
        sellVolumeText.setLayoutParams(params);
        buyVolumeText.setVisibility(View.INVISIBLE);
        sellVolumeText.setVisibility(View.INVISIBLE);
    }

    /**
     * Only valid while quote is non-null; refreshRows checks that before calling it.
     */
    public final void updateColors() {
        int blueGrayColor = AppConfig.colorBlueGray;
        BestFiveData dataSnapshot = quote;
        RowHolder holder = (RowHolder) firstRow.getTag();

        // A level priced at the last deal gets the blue-gray background. A zero dealPrice never
        // matches, so every level is then coloured against the reference and limit prices.
        if (dataSnapshot.dealPrice != 0 && dataSnapshot.bidPrice1 == dataSnapshot.dealPrice) {
            holder.bidPriceText.setBackgroundColor(blueGrayColor);
        } else {
            AppUtils.applyColorAndBackground(holder.bidPriceText, dataSnapshot.bidPrice1,
                    dataSnapshot.referencePrice, dataSnapshot.limitUpPrice, dataSnapshot.limitDownPrice, true);
        }

        if (dataSnapshot.dealPrice != 0 && dataSnapshot.askPrice1 == dataSnapshot.dealPrice) {
            holder.askPriceText.setBackgroundColor(blueGrayColor);
        } else {
            AppUtils.applyColorAndBackground(holder.askPriceText, dataSnapshot.askPrice1,
                    dataSnapshot.referencePrice, dataSnapshot.limitUpPrice, dataSnapshot.limitDownPrice, true);
        }

        holder = (RowHolder) secondRow.getTag();

        if (dataSnapshot.dealPrice != 0 && dataSnapshot.bidPrice2 == dataSnapshot.dealPrice) {
            holder.bidPriceText.setBackgroundColor(blueGrayColor);
        } else {
            AppUtils.applyColorAndBackground(holder.bidPriceText, dataSnapshot.bidPrice2,
                    dataSnapshot.referencePrice, dataSnapshot.limitUpPrice, dataSnapshot.limitDownPrice, true);
        }

        if (dataSnapshot.dealPrice != 0 && dataSnapshot.askPrice2 == dataSnapshot.dealPrice) {
            holder.askPriceText.setBackgroundColor(blueGrayColor);
        } else {
            AppUtils.applyColorAndBackground(holder.askPriceText, dataSnapshot.askPrice2,
                    dataSnapshot.referencePrice, dataSnapshot.limitUpPrice, dataSnapshot.limitDownPrice, true);
        }

        holder = (RowHolder) thirdRow.getTag();

        if (dataSnapshot.dealPrice != 0 && dataSnapshot.bidPrice3 == dataSnapshot.dealPrice) {
            holder.bidPriceText.setBackgroundColor(blueGrayColor);
        } else {
            AppUtils.applyColorAndBackground(holder.bidPriceText, dataSnapshot.bidPrice3,
                    dataSnapshot.referencePrice, dataSnapshot.limitUpPrice, dataSnapshot.limitDownPrice, true);
        }

        if (dataSnapshot.dealPrice != 0 && dataSnapshot.askPrice3 == dataSnapshot.dealPrice) {
            holder.askPriceText.setBackgroundColor(blueGrayColor);
        } else {
            AppUtils.applyColorAndBackground(holder.askPriceText, dataSnapshot.askPrice3,
                    dataSnapshot.referencePrice, dataSnapshot.limitUpPrice, dataSnapshot.limitDownPrice, true);
        }

        holder = (RowHolder) fourthRow.getTag();

        if (dataSnapshot.dealPrice != 0 && dataSnapshot.bidPrice4 == dataSnapshot.dealPrice) {
            holder.bidPriceText.setBackgroundColor(blueGrayColor);
        } else {
            AppUtils.applyColorAndBackground(holder.bidPriceText, dataSnapshot.bidPrice4,
                    dataSnapshot.referencePrice, dataSnapshot.limitUpPrice, dataSnapshot.limitDownPrice, true);
        }

        if (dataSnapshot.dealPrice != 0 && dataSnapshot.askPrice4 == dataSnapshot.dealPrice) {
            holder.askPriceText.setBackgroundColor(blueGrayColor);
        } else {
            AppUtils.applyColorAndBackground(holder.askPriceText, dataSnapshot.askPrice4,
                    dataSnapshot.referencePrice, dataSnapshot.limitUpPrice, dataSnapshot.limitDownPrice, true);
        }

        holder = (RowHolder) fifthRow.getTag();

        if (dataSnapshot.dealPrice != 0 && dataSnapshot.bidPrice5 == dataSnapshot.dealPrice) {
            holder.bidPriceText.setBackgroundColor(blueGrayColor);
        } else {
            AppUtils.applyColorAndBackground(holder.bidPriceText, dataSnapshot.bidPrice5,
                    dataSnapshot.referencePrice, dataSnapshot.limitUpPrice, dataSnapshot.limitDownPrice, true);
        }

        if (dataSnapshot.dealPrice != 0 && dataSnapshot.askPrice5 == dataSnapshot.dealPrice) {
            holder.askPriceText.setBackgroundColor(blueGrayColor);
        } else {
            AppUtils.applyColorAndBackground(holder.askPriceText, dataSnapshot.askPrice5,
                    dataSnapshot.referencePrice, dataSnapshot.limitUpPrice, dataSnapshot.limitDownPrice, true);
        }
    }

    /**
     * Walks the rows in order and checks bid before ask, removing focus from every focused price
     * cell. It returns the last focused cell found, or null when none was focused.
     */
    public final FocusTextView getFocusedText() {
        FocusTextView focusedText = null;
        LinearLayout[] rows = {firstRow, secondRow, thirdRow, fourthRow, fifthRow};

        for (LinearLayout row : rows) {
            RowHolder holder = (RowHolder) row.getTag();

            if (holder.bidPriceText.focused) {
                holder.bidPriceText.setFocus(false);
                focusedText = holder.bidPriceText;
            }

            if (holder.askPriceText.focused) {
                holder.askPriceText.setFocus(false);
                focusedText = holder.askPriceText;
            }
        }

        return focusedText;
    }

    /**
     * Each requester is cancelled only if setFunction created it; clearing loaded lets the next
     * setStock with the same stock send its requests again.
     */
    public final void releaseRequests() {
        if (tickRequester != null) {
            tickRequester.cancel();
        }

        if (detailRequester != null) {
            detailRequester.cancel();
        }

        if (bestFiveRequester != null) {
            bestFiveRequester.cancel();
        }

        if (tradeRequester != null) {
            tradeRequester.cancel();
        }

        loaded = false;
    }

    /** setStock under the names the order and chart screens call. */
    public final void setQuote(OrderKey stock) {
        setStock(stock);
    }

    public final void loadStock(OrderKey stock) {
        setStock(stock);
    }

    public final void subscribe(OrderKey stock) {
        setStock(stock);
    }

    public final void showQuote(OrderKey stock) {
        setStock(stock);
    }

    /** setFunction, clearStock and releaseRequests under the names the item builders call. */
    public final void attach(BaseScreen function) {
        setFunction(function);
    }

    public final void clear() {
        clearStock();
    }

    public final void stopUpdates() {
        releaseRequests();
    }

    /** Redraws the rows after a trade tick changed the quote's last deal (UiTaskRunnable 21). */
    public final void refreshPrices() {
        // Both change flags are false, so the rows and colours are redrawn without any change
        // labels.
        refreshRows(this, false, false);
    }

    public BaseScreen getFunction() {
        return function;
    }

    public OrderKey getStock() {
        return stock;
    }

    /**
     * True shows the single symbolText cell; false shows the two-part name in its place.
     */
    public void setAlwaysShowSymbolName(boolean alwaysShow) {
        if (alwaysShow) {
            symbolText.setVisibility(View.VISIBLE);
            symbolNameA.setVisibility(View.GONE);
            symbolNameB.setVisibility(View.GONE);
        } else {
            symbolText.setVisibility(View.GONE);
            symbolNameA.setVisibility(View.VISIBLE);
            symbolNameB.setVisibility(View.VISIBLE);
        }
    }

    public void setOnDataClickListener(DataClickListener listener) {
        dataClickListener = listener;
    }

    public void setShowChangeOfVol(boolean showChangeOfVol) {
        showChange = showChangeOfVol;
    }

    public void setShowRatioBarAtBottomOfVol(boolean showRatioBarAtBottomOfVol) {
        showRatioBar = showRatioBarAtBottomOfVol;
    }

    /**
     * Draws one row, each side by the same rule. A nonzero price shows the volume, the formatted
     * price and a bar scaled to maxQuantity. A zero price empties that side and drops any pending
     * label clear.
     */
    public final void updateRowData(LinearLayout rowLayout, int bidPrice, long bidQuantity, int askPrice, long askQuantity,
                               long maxQuantity, int currentBidQty, long currentBidVal, int currentAskQty, long currentAskVal,
                               boolean showBidChange, boolean showAskChange) {
        RowHolder holder = (RowHolder) rowLayout.getTag();

        if (bidPrice != 0) {
            holder.bidVolumeText.setText(AppConfig.wholeNumberFormat.format(bidQuantity));
            holder.bidVolumeText.setTextColor(0xFFFFC82F);

            // Uses the quote's decimal places and price scale, so quote must be non-null when this
            // runs.
            holder.bidPriceText.setText(AppUtils.formatPriceWithSuffix(bidPrice, quote.decimalPlaces, quote.priceScale));
            AppUtils.applyColorAndBackground(holder.bidPriceText, bidPrice,
                    quote.referencePrice, quote.limitUpPrice, quote.limitDownPrice, true);

            // The ratio is this side's volume over the largest of all ten; for example, 120
            // against a maximum of 480 gives 0.25.
            if (showRatioBar) {
                holder.bidVolumeText.setBarRatio((float) ((double) bidQuantity / (double) maxQuantity));
            } else {
                holder.bidVolumeText.setBarRatio(0.0F);
            }

            if (showChange && showBidChange) {
                ChangeClearTask clearTask = holder.bidChangeClearTask;

                // A change label is shown only when the price matches the saved int for this level
                // and the volume differs from the saved long. A different price clears the label
                // and cancels its pending clear.
                if (bidPrice == currentBidQty) {
                    if (bidQuantity != currentBidVal) {
                        // For example, a volume of 2,600 against a saved 3,000 gives -400.
                        long change = bidQuantity - currentBidVal;

                        String changeStr;
                        // Below 1,000 in size the change is shown in units. Up to 9,999 it is
                        // divided by 1,000 with the one-decimal format; larger changes use the
                        // integer format. Both get a K suffix, so 2,500 becomes 2.5 before
                        // formatting.
                        if (Math.abs(change) < 1000L) {
                            changeStr = AppConfig.wholeNumberFormat.format(change);
                        } else if (Math.abs(change) < 10000L) {
                            changeStr = AppConfig.groupedOptionalOneFormat.format((double) change / 1000.0) + "K";
                        } else {
                            changeStr = AppConfig.groupedIntegerFormat.format((double) change / 1000.0) + "K";
                        }

                        // Only a positive change gets a plus sign; a negative one keeps the minus
                        // from formatting, and the label is wrapped in parentheses.
                        if (change > 0L) {
                            changeStr = StringUtil.concat("+", changeStr);
                        }

                        holder.bidChangeText.setText("(" + changeStr + ")");
                        // A negative change is coloured teal green; a positive one is gold.
                        holder.bidChangeText.setTextColor(change < 0L ? AppConfig.colorTealGreen : AppConfig.colorGoldLight);

                        // Each new change restarts the 1-second timer, so the label stays for 1
                        // second after the latest change. An unchanged volume leaves an earlier
                        // label until its timer ends.
                        holder.bidChangeText.removeCallbacks(clearTask);
                        holder.bidChangeText.postDelayed(clearTask, 1000L);
                    }
                } else {
                    holder.bidChangeText.setText("");
                    holder.bidChangeText.removeCallbacks(clearTask);
                }
            }
        } else {
            // A zero price is taken as an empty level, so its change label is cleared at once
            // instead of waiting for its timer.
            holder.bidVolumeText.setText("");
            holder.bidPriceText.setText("");
            holder.bidPriceText.setBackgroundColor(0);
            holder.bidVolumeText.setBarRatio(0.0F);
            holder.bidChangeText.setText("");
            holder.bidChangeText.removeCallbacks(holder.bidChangeClearTask);
        }

        // The ask side repeats the bid rules with its own saved values and clear task.
        if (askPrice != 0) {
            holder.askVolumeText.setText(AppConfig.wholeNumberFormat.format(askQuantity));
            holder.askVolumeText.setTextColor(0xFFFFC82F);

            holder.askPriceText.setText(AppUtils.formatPriceWithSuffix(askPrice, quote.decimalPlaces, quote.priceScale));
            AppUtils.applyColorAndBackground(holder.askPriceText, askPrice,
                    quote.referencePrice, quote.limitUpPrice, quote.limitDownPrice, true);

            if (showRatioBar) {
                holder.askVolumeText.setBarRatio((float) ((double) askQuantity / (double) maxQuantity));
            } else {
                holder.askVolumeText.setBarRatio(0.0F);
            }

            if (showChange && showAskChange) {
                ChangeClearTask clearTask = holder.askChangeClearTask;

                if (askPrice == currentAskQty) {
                    if (askQuantity != currentAskVal) {
                        long change = askQuantity - currentAskVal;

                        String changeStr;
                        if (Math.abs(change) < 1000L) {
                            changeStr = AppConfig.wholeNumberFormat.format(change);
                        } else if (Math.abs(change) < 10000L) {
                            changeStr = AppConfig.groupedOptionalOneFormat.format((double) change / 1000.0) + "K";
                        } else {
                            changeStr = AppConfig.groupedIntegerFormat.format((double) change / 1000.0) + "K";
                        }

                        if (change > 0L) {
                            changeStr = StringUtil.concat("+", changeStr);
                        }

                        holder.askChangeText.setText("(" + changeStr + ")");
                        holder.askChangeText.setTextColor(change < 0L ? AppConfig.colorTealGreen : AppConfig.colorGoldLight);

                        holder.askChangeText.removeCallbacks(clearTask);
                        holder.askChangeText.postDelayed(clearTask, 1000L);
                    }
                } else {
                    holder.askChangeText.setText("");
                    holder.askChangeText.removeCallbacks(clearTask);
                }
            }
        } else {
            holder.askVolumeText.setText("");
            holder.askPriceText.setText("");
            holder.askPriceText.setBackgroundColor(0);
            holder.askVolumeText.setBarRatio(0.0F);
            holder.askChangeText.setText("");
            holder.askChangeText.removeCallbacks(holder.askChangeClearTask);
        }
    }

    /**
     * autoHide is turned off here too, so later row clicks never show the panel again.
     */
    public final void hidePanel() {
        slidePanel.setVisibility(View.GONE);
        autoHide = false;
    }

    /**
     * Only marks that detail data is wanted and shows the divider. The next setStock that reloads
     * sends the detail request.
     */
    public final void showSeparator() {
        detailShown = true;
        dividerLayout.setVisibility(View.VISIBLE);
        LayoutParams params = (LayoutParams) dividerLayout.getLayoutParams();
        // The divider is given a fixed height of 8 dp, converted to pixels for the device.
        params.height = AppUtils.dpToPx(getContext(), 8);
        dividerLayout.setLayoutParams(params);
    }
}
