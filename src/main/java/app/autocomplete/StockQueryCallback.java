package app.autocomplete;

import app.codec.ConfirmScreen;
import app.codec.ResponseListener;
import app.chart.util.AppUtils;
import app.net.message.Packet;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.StockAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.util.ArrayList;

/**
 * The stock field's search reply (ConfirmScreen session 22). Built with the view alone it answers
 * the type-ahead query: the rows become the view's items and the drop-down filters them by the
 * text typed. Built with the typed input it answers submit(): the row whose code is that input is
 * picked, as a click on the suggestion would; no such row shows the input hint.
 */
public final class StockQueryCallback implements ResponseListener, Runnable {
    public final StockAutoCompleteTextView view;
    public final String input;
    public ArrayList items;

    public StockQueryCallback(StockAutoCompleteTextView view) {
        this(view, null);
    }

    public StockQueryCallback(StockAutoCompleteTextView view, String input) {
        this.view = view;
        this.input = input;
    }

    @Override
    public final void onReply(Packet packet) {
        this.items = ConfirmScreen.parseOptions(packet.body).options;
        this.view.post(this);
    }

    /** A failed query leaves the items and the drop-down as they are. */
    @Override
    public final void onError() {
    }

    @Override
    public final void run() {
        StockAutoCompleteTextView view = this.view;
        view.items = this.items;
        if (this.input == null) {
            view.setAdapter(new StringListAdapter(view.getContext(), this.items));
            StockAutoCompleteTextView.onAfterTextChanged(view, view.getText());
            if (view.getText().toString().getBytes().length >= view.minLength) {
                view.showDropDown();
            }
            return;
        }
        for (int i = 0, sz = this.items.size(); i < sz; i++) {
            OrderKey stock = (OrderKey) this.items.get(i);
            if (stock.code.equalsIgnoreCase(this.input)) {
                if (view.stockClickCallback != null) view.stockClickCallback.onStockClick(stock);
                return;
            }
        }
        AppUtils.showErrorDialogById(view.getContext(), R.string.popup_hint_input_futures);
    }
}
