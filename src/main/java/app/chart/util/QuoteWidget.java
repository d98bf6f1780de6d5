package app.chart.util;

import android.view.View;
import app.stock.StockInfo;

/**
 * Contract for quote UI widgets bound to a stock.
 */
public interface QuoteWidget {
    void pause();
    View getView();
    /**
     * Takes the whole StockInfo rather than a separate market-type value.
     */
    void setMarketType(final StockInfo stock);
    void stop();
}
