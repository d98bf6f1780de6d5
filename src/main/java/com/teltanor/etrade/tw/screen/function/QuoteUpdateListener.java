/*
 * Listens on behalf of an ActionController, with kind selecting behaviour in accept and onReply.
 * accept loads the chosen stock: kinds 0 and 1 also enable search when the quote list allows it,
 * while other kinds clear stockInfo and navigate with OnStock first. onReply hands a packet to a
 * MarketDataTask (18, 22 or 26 for kinds 2, 3 and 5) or to a ResponseTask4. onConfirm and onReset
 * step the quote list back or forward. onTouchPosition fills the quote and floating text lines for
 * a chart index.
 */
package com.teltanor.etrade.tw.screen.function;

import app.list.ActionCallback;
import app.list.VisibilityListener;
import app.screen.ActionCode;
import app.net.message.Packet;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import render.ChartListener;
import app.chart.render.CrossHairUpdater;
import text.TextJoiner;
import text.StringJoiner;
import thread.ThreadUtil;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.chart.util.ValueCallback;
import app.codec.ResponseListener;

public final class QuoteUpdateListener implements ValueCallback, ResponseListener, VisibilityListener, ActionCallback, CrossHairUpdater, ChartListener, app.chart.render.ChartItemUpdater
{
    public final int kind;
    public final ActionController screen;

    public QuoteUpdateListener(ActionController minTickPage, int i) {
        this.kind = i;
        this.screen = minTickPage;
    }


    private void resetOne() {
    }

    private void resetTwo() {
    }

    private void resetThree() {
    }

    private void resetFour() {
    }


    @Override
    public void onVisibilityChanged(boolean visible) {
        // The crosshair's floating quote shows while the crosshair does.
        this.screen.showFloatDisplayer(visible);
    }

    @Override
    public void onConfirm() {
        // Does nothing when no quote list is set; otherwise it moves to the previous entry with
        // this listener as its callback.
        PagedList quoteList = this.screen.quoteList;
        if (quoteList != null) {
            quoteList.movePrevious(this);
        }
    }

    /** Kind 9, the chart group's cursor witness: the cursor's index updates the quote lines. */
    @Override
    public void updateItem(com.teltanor.component.chart.KGIChart chart, app.chart.render.ChartRenderState state, int index) {
        onTouchPosition(index);
    }

    @Override
    public void onTouchPosition(int i) {
        // Uses the stock's market when stockInfo is known and the screen's fallback otherwise. For
        // other stocks the screen itself updates the quote lines and the difference header.
        boolean specialFund = this.screen.stockInfo != null ? AppUtils.isSpecialFund(this.screen.stockInfo.market) : this.screen.isSpecialFundFallback();
        if (!specialFund) {
            this.screen.updateQuoteInfo(i);
            this.screen.updateDiffHeader(i);
        } else if (this.screen.historyData != null) {
            String key;
            ProviderHolder providerHolder;
            // A negative index means the latest tick
            if (i >= 0) {
                key = this.screen.priceChart.getKeyAtIndex(i);
            } else {
                key = this.screen.lastHistoryKey;
            }
            // An index with no key, or a key not in historyMap, leads to the placeholder branch
            // below.
            if (key != null) {
                providerHolder = (ProviderHolder) this.screen.historyMap.get(key);
            } else {
                providerHolder = null;
            }
            // A tick without an interval shows only its date and blanks the price lines. No tick
            // at all shows 00:00 with zero change in the neutral colour.
            if (providerHolder == null || providerHolder.interval == null) {
                if (providerHolder != null) {
                    this.screen.timeText.setText(providerHolder.date.date.toString());
                    this.screen.priceText.setText("");
                    this.screen.volumeText.setText("");
                    this.screen.averageText.setText("");
                    this.screen.floatTimeText.setText(providerHolder.date.date.toString());
                    this.screen.floatPriceText.setText("");
                    this.screen.floatChangeText.setText("");
                    this.screen.floatVolumeText.setText("");
                    this.screen.floatAverageText.setText("");
                } else {
                    this.screen.timeText.setText("00:00");
                    String priceText = AppUtils.formatPriceWithSuffix(this.screen.historyData.intervals.size(), this.screen.historyData.decimals, this.screen.historyData.market);
                    String changeText = AppUtils.formatPriceWithSuffix(0, this.screen.historyData.decimals, this.screen.historyData.market);
                    this.screen.priceText.setTextColor(AppConfig.colorNeutral);
                    StringJoiner.setJoinedText4(priceText, " ", changeText, "(0.00%)", this.screen.priceText);
                    this.screen.volumeText.setText("");
                    this.screen.averageText.setText("");
                    this.screen.floatTimeText.setText("00:00");
                    this.screen.floatPriceText.setTextColor(AppConfig.colorNeutral);
                    this.screen.floatPriceText.setText(priceText);
                    this.screen.floatChangeText.setTextColor(AppConfig.colorNeutral);
                    this.screen.floatChangeText.setText(changeText + "(0.00%)");
                    this.screen.floatVolumeText.setText("");
                    this.screen.floatAverageText.setText("");
                }
            } else {
                ProviderHolder previousHolder;
                // The previous tick is the chart item just before this key, so the change is
                // measured against the preceding close.
                int previousIndex = this.screen.priceChart.getItemIndex(key) - 1;
                if (previousIndex >= 0) {
                    previousHolder = (ProviderHolder) this.screen.historyMap.get(this.screen.priceChart.getKeyAtIndex(previousIndex));
                } else {
                    previousHolder = null;
                }
                // Without an earlier tick the change is measured against the tick itself
                if (previousHolder == null) {
                    previousHolder = providerHolder;
                }
                this.screen.timeText.setText(providerHolder.date.date.toString());
                this.screen.floatTimeText.setText(providerHolder.date.date.toString());
                String priceText = AppUtils.formatPriceWithSuffix(providerHolder.interval.closePrice, this.screen.historyData.decimals, this.screen.historyData.market);
                double previousPrice = AppUtils.decodePrice(previousHolder.interval.closePrice, this.screen.historyData.decimals);
                // For example, a previous close that decodes to 100.00 and a current close of
                // 101.50 give a change of 1.50, shown with the rise marker, and a percent of 1.50
                // / 100.00 × 100 = 1.50.
                double change = AppUtils.decodePrice(providerHolder.interval.closePrice, this.screen.historyData.decimals) - previousPrice;
                String changeText = AppUtils.formatDecimal(Math.abs(change), this.screen.historyData.decimals, this.screen.historyData.market);
                if (providerHolder.interval.closePrice > previousHolder.interval.closePrice) {
                    changeText = TextJoiner.concat("\u25b2", changeText);
                } else if (providerHolder.interval.closePrice < previousHolder.interval.closePrice) {
                    changeText = TextJoiner.concat("\u25bc", changeText);
                }
                String percentText = AppConfig.twoDecimalFormat.format((Math.abs(change) / Math.abs(previousPrice)) * 100.0d);
                int color;
                // A higher close uses colorGoldLight, a lower one colorTealGreen and an equal one
                // colorNeutral. The same colour is applied to the main and floating lines.
                if (providerHolder.interval.closePrice > previousHolder.interval.closePrice) {
                    color = AppConfig.colorGoldLight;
                } else if (providerHolder.interval.closePrice < previousHolder.interval.closePrice) {
                    color = AppConfig.colorTealGreen;
                } else {
                    color = AppConfig.colorNeutral;
                }
                this.screen.priceText.setTextColor(color);
                StringJoiner.setJoinedText2(StringJoiner.join5(priceText, " ", changeText, "(", percentText), "%)", this.screen.priceText);
                this.screen.floatPriceText.setTextColor(color);
                this.screen.floatChangeText.setTextColor(color);
                this.screen.floatPriceText.setText(priceText);
                StringJoiner.setJoinedText4(changeText, "(", percentText, "%)", this.screen.floatChangeText);
                // Volume and average are blanked for these ticks in every case.
                this.screen.volumeText.setText("");
                this.screen.floatVolumeText.setText("");
                this.screen.averageText.setText("");
                this.screen.floatAverageText.setText("");
            }
        } else {
            this.screen.timeText.setText("00:00");
            this.screen.priceText.setText("");
            this.screen.volumeText.setText("");
            this.screen.averageText.setText("");
            this.screen.floatTimeText.setText("00:00");
            this.screen.floatPriceText.setText("");
            this.screen.floatChangeText.setText("");
            this.screen.floatVolumeText.setText("");
            this.screen.floatAverageText.setText("");
        }
        // Runs on every path, queued on the chart after the text updates.
        this.screen.priceChart.post(new ActionTask(24, this));
    }

    @Override
    public void onInvalidate() {
        this.screen.priceChart.invalidate();
    }

    @Override
    public void onReset() {
        PagedList quoteList = this.screen.quoteList;
        // Does nothing when no quote list is set; otherwise it moves to the next entry with this
        // listener as its callback.
        if (quoteList != null) {
            quoteList.moveNext(this);
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0:

                OrderKey orderKey = (OrderKey) obj;
                // Kinds 0 and 1 differ only in name; both enable search only when the quote list
                // reports it is available.
                if (this.screen.quoteList.isAvailable()) {
                    this.screen.searchButton.setEnabled(true);
                }
                this.screen.loadStock(orderKey);
                break;
            case 1:
                OrderKey selectedKey = (OrderKey) obj;
                if (this.screen.quoteList.isAvailable()) {
                    this.screen.searchButton.setEnabled(true);
                }
                this.screen.loadStock(selectedKey);
                break;
            default:
                OrderKey stockKey = (OrderKey) obj;
                // Stock info is cleared before navigating, so the screen does not show the old
                // stock while the new one loads.
                this.screen.stockInfo = null;
                this.screen.navigate(this.screen, ActionCode.OnStock, this.screen.quoteList, true);
                this.screen.loadStock(stockKey);
                break;
        }
    }

    @Override
    public void onReply(Packet packet) {
        switch (this.kind) {
            case 2:
                this.screen.host.postToWorker(new MarketDataTask(this, packet, 18));
                return;
            case 3:
                MarketDataTask dataTask = new MarketDataTask(this, packet, 22);
                // Kind 3 runs its task through ThreadUtil rather than the host's worker.
                ThreadUtil.post(dataTask);
                return;
            case 5:
                this.screen.host.postToWorker(new MarketDataTask(this, packet, 26));
                return;
            default:
                this.screen.host.postToWorker(new ResponseTask4(this, packet, 2));
                return;
        }
    }

    @Override
    public void onError() {
        // Errors lead to no action for any kind.
        switch (this.kind) {
            case 0:
                return;
            case 1:
                return;
            case 2:
                return;
            case 3:
                return;
            case 4:
                return;
            case 5:
                return;
            default:
                return;
        }
    }

}
