package app.chart.util;

import android.view.View;
import com.teltanor.etrade.tw.screen.function.OrderKey;

/**
 * Contract for quote UI widgets bound to a stock.
 */
public interface QuoteWidget {
    void pause();
    View getView();
    /**
     * Takes the whole OrderKey rather than a separate market-type value.
     */
    void setMarketType(final OrderKey stock);

    /** The quote tabs' name for setMarketType (PageCallback2). */
    default void setQuote(final OrderKey stock) {
        setMarketType(stock);
    }
    void stop();
}
