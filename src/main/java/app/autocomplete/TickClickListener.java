package app.autocomplete;

import android.view.View;
import android.widget.LinearLayout;

import app.codec.BestFiveData;

import com.teltanor.component.FocusTextView;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.BestFiveTick;

/**
 * Clicks on the best-five panel. Kind 0 is a bid or ask price (BestFiveTick.handleRowClick); kind 1
 * the two scroll buttons: they move the focus one level up (left) or down (right) on the focused
 * side, hand that level's price to the data-click listener and restart the auto-hide timer.
 */
public final class TickClickListener implements View.OnClickListener {
    public final int kind;
    public final BestFiveTick tick;

    public TickClickListener(BestFiveTick tick, int kind) {
        this.kind = kind;
        this.tick = tick;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            BestFiveTick.handleRowClick(tick, view);
            return;
        }
        LinearLayout[] rows = {tick.firstRow, tick.secondRow, tick.thirdRow, tick.fourthRow, tick.fifthRow};
        FocusTextView focused = tick.getFocusedText();
        if (focused == null) {
            return;
        }
        int index = (Integer) focused.getTag();
        boolean bidSide = focused == ((RowHolder) rows[index].getTag()).bidPriceText;
        int next = view.getId() == R.id.btn_tick_5_scroll_left ? Math.max(0, index - 1) : Math.min(4, index + 1);
        RowHolder holder = (RowHolder) rows[next].getTag();
        (bidSide ? holder.bidPriceText : holder.askPriceText).setFocus(true);
        BestFiveData quote = tick.quote;
        if (quote != null && tick.dataClickListener != null) {
            int[] prices = bidSide
                    ? new int[]{quote.bidPrice1, quote.bidPrice2, quote.bidPrice3, quote.bidPrice4, quote.bidPrice5}
                    : new int[]{quote.askPrice1, quote.askPrice2, quote.askPrice3, quote.askPrice4, quote.askPrice5};
            if (prices[next] != 0) {
                tick.dataClickListener.onDataClick(prices[next], (short) quote.decimalPlaces);
            }
        }
        tick.getFunction().handler.removeCallbacks(tick.autoHideTask);
        tick.getFunction().handler.postDelayed(tick.autoHideTask, 3000L);
    }
}
