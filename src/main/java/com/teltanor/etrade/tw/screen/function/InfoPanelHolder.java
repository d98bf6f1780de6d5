/*
 * Shows a quote panel for one instrument key. setMarketType stores the key, stops earlier requests
 * and blanks every field. For a non-null key it then sends three requests through three codecs,
 * each with a ResponseCallback2 tagged 0, 1 or 2. updateQuote draws message into all eight fields
 * and bindDetail draws summary into four of them. Both return at once while their source is null,
 * which is the state setMarketType leaves. stop, which pause also calls, resets the sessions of
 * all three codecs.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import gms.certificates.IntBytes;
import app.codec.Message;
import app.codec.RecordCodec;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.QuoteWidget;

import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.QuoteSnapshot;

public final class InfoPanelHolder implements QuoteWidget {
    /**
     * Current key; setMarketType(null) leaves it null, blanks the panel and sends no request.
     */
    public OrderKey key;
    /**
     * Latest quote drawn by updateQuote; every key change clears it.
     */
    public Message message;
    /** key under the name MarketDataTask's replies compare with; summary is the parsed info reply (MarketDataTask case 0). */
    public OrderKey symbol;
    public quote.InfoSummary summary;
    public final BaseScreen screen;
    public final TextView bidPriceView;
    public final TextView askPriceView;
    public final TextView lastPriceView;
    public final TextView volumeView;
    public final TextView referencePriceView;
    public final TextView limitUpView;
    public final TextView limitDownView;
    public final TextView totalVolumeView;
    public final View view;
    /**
     * One codec for each request that setMarketType sends, each built from the host page's
     * activity and page id.
     */
    public final PacketCodec orderParser;
    public final RecordCodec2 stockInfoParser;
    public final RecordCodec recordCodec;

    public InfoPanelHolder(BaseScreen screen, ViewGroup group) {
        this.screen = screen;
        View view = LayoutInflater.from(screen.host.activity).inflate(2131493043, group, false);
        this.bidPriceView = (TextView) view.findViewById(2131297196);
        this.askPriceView = (TextView) view.findViewById(2131297198);
        this.lastPriceView = (TextView) view.findViewById(2131297197);
        this.volumeView = (TextView) view.findViewById(2131297199);
        this.referencePriceView = (TextView) view.findViewById(2131297657);
        this.limitUpView = (TextView) view.findViewById(2131297659);
        this.limitDownView = (TextView) view.findViewById(2131297658);
        this.totalVolumeView = (TextView) view.findViewById(2131297660);
        this.view = view;
        BasePage host = screen.host;
        Activity activity = host.activity;
        int pageId = host.pageId;
        this.orderParser = new PacketCodec(activity, pageId, 20);
        this.stockInfoParser = new RecordCodec2(activity, pageId, 5);
        this.recordCodec = new RecordCodec(activity, pageId, 4);
    }

    /**
     * Fills all eight fields from message.quote, with prices scaled by message.priceScale. A zero
     * price shows as blank, so a bidPrice of 0 leaves the bid field empty. Volumes are always
     * formatted, so a zero volume is shown by wholeNumberFormat rather than left blank.
     */
    public static void updateQuote(InfoPanelHolder holder) {
        Message message = holder.message;
        if (message == null) {
            return;
        }

        QuoteSnapshot quote = message.quote;
        int bidPrice = quote.bidPrice;
        String bidPriceText = "";
        if (bidPrice != 0) {
            bidPriceText = AppUtils.formatPriceWithSuffix(bidPrice, message.priceScale, 0);
        }
        TextView bidPriceView = holder.bidPriceView;
        String empty = "";
        bidPriceView.setText(bidPriceText);
        int askPrice = quote.askPrice;
        String askPriceText = "";
        if (askPrice != 0) {
            askPriceText = AppUtils.formatPriceWithSuffix(askPrice, message.priceScale, 0);
        }
        holder.askPriceView.setText(askPriceText);
        int lastPrice = quote.lastPrice;
        String lastPriceText = lastPrice != 0 ? AppUtils.formatPriceWithSuffix(lastPrice, message.priceScale, 0) : "";
        holder.lastPriceView.setText(lastPriceText);
        NumberFormat wholeNumberFormat = AppConfig.wholeNumberFormat;
        String volumeText = wholeNumberFormat.format(quote.volume);
        holder.volumeView.setText(volumeText);
        int referencePrice = quote.referencePrice;
        String referencePriceText = referencePrice != 0 ? AppUtils.formatPriceWithSuffix(referencePrice, message.priceScale, 0) : "";
        holder.referencePriceView.setText(referencePriceText);
        int limitUp = quote.limitUp;
        String limitUpText = limitUp != 0 ? AppUtils.formatPriceWithSuffix(limitUp, message.priceScale, 0) : "";
        holder.limitUpView.setText(limitUpText);
        int limitDown = quote.limitDown;
        String limitDownText = limitDown != 0 ? AppUtils.formatPriceWithSuffix(limitDown, message.priceScale, 0) : empty;
        holder.limitDownView.setText(limitDownText);
        String totalVolumeText = wholeNumberFormat.format(quote.totalVolume);
        holder.totalVolumeView.setText(totalVolumeText);
    }

    /** Shows the info summary's last price, limits and volume; a zero price is blank, as in updateQuote. */
    public static void bindDetail(InfoPanelHolder holder) {
        quote.InfoSummary summary = holder.summary;
        if (summary == null) {
            return;
        }
        quote.InfoValues values = summary.values;
        // These prices are scaled by summary.decimals rather than by a message's priceScale.
        holder.lastPriceView.setText(values.price != 0 ? AppUtils.formatPriceWithSuffix(values.price, summary.decimals, 0) : "");
        holder.limitUpView.setText(values.limitUp != 0 ? AppUtils.formatPriceWithSuffix(values.limitUp, summary.decimals, 0) : "");
        holder.limitDownView.setText(values.limitDown != 0 ? AppUtils.formatPriceWithSuffix(values.limitDown, summary.decimals, 0) : "");
        holder.volumeView.setText(AppConfig.wholeNumberFormat.format(values.volume));
    }

    @Override
    public final void pause() {
        stop();
    }

    @Override
    public final View getView() {
        return view;
    }

    @Override
    public final void setMarketType(OrderKey key) {
        // Both key and symbol take the new key before anything else runs.
        this.key = key;
        this.symbol = key;
        // stop runs before message and summary are cleared and before any new request goes out, so
        // all three codec sessions are reset for the new key.
        stop();
        message = null;
        summary = null;
        bidPriceView.setText("");
        askPriceView.setText("");
        lastPriceView.setText("");
        volumeView.setText("");
        referencePriceView.setText("");
        limitUpView.setText("");
        limitDownView.setText("");
        totalVolumeView.setText("");
        if (key == null) {
            return;
        }

        // market byte followed by the code padded to 20 bytes
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Code bytes use the platform default charset. A code longer than 20 bytes is cut at 20,
        // and a shorter one is padded with zero bytes. Any exception is swallowed, and whatever
        // had been written is still sent.
        try {
            AppUtils.writeByte(stream, key.market);
            byte[] code = new byte[20];
            byte[] bytes = key.code.getBytes();
            System.arraycopy(bytes, 0, code, 0, Math.min(bytes.length, 20));
            AppUtils.writeBytes(stream, code);
        } catch (Exception e) {
        } finally {
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        orderParser.send(stream.toByteArray(), new ResponseCallback2(this, 0));

        // record count followed by one 22-byte record per field id
        byte[] fieldIds = {30, 31, 32, 33};
        // Only one key is used, because each of the four records repeats keys[0] with a different
        // field id; this matches the count of 4 written first.
        OrderKey[] keys = {key};
        ByteArrayOutputStream stream1 = new ByteArrayOutputStream();
        try {
            AppUtils.writeBytes(stream1, IntBytes.toBytes(4));
            for (int i = 0; i < 4; i++) {
                OrderKey entry = keys[0];
                byte[] record = new byte[22];
                record[0] = fieldIds[i];
                record[1] = entry.market;
                byte[] bytes = entry.code.getBytes();
                // Here the code is not cut. Code bytes beyond the 20 left after offset 2 make
                // arraycopy throw, the catch stops the writing, and the records already written
                // are sent.
                System.arraycopy(bytes, 0, record, 2, bytes.length);
                AppUtils.writeBytes(stream1, record);
            }
        } catch (Exception e) {
        } finally {
            try {
                stream1.close();
            } catch (Exception e) {
            }
        }
        stockInfoParser.send(stream1.toByteArray(), new ResponseCallback2(this, 1));
        // The key is encoded by encodeSingleSlot, and the two replies come back on
        // ResponseCallback2 tags 1 and 2.
        recordCodec.send(RecordCodec.encodeSingleSlot(key), new ResponseCallback2(this, 2));
    }

    @Override
    public final void stop() {
        orderParser.resetSession();
        stockInfoParser.resetSession();
        recordCodec.resetSession();
    }
}
