package app.autocomplete;

import android.widget.ArrayAdapter;

import app.chart.util.AppUtils;
import app.codec.ConfirmScreen;
import app.codec.ResponseListener;
import app.io.DispatchHolder;
import app.net.message.Packet;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.SFuturesBelongAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.util.ArrayList;

/**
 * The futures field's search reply (ConfirmScreen session 22). mode 1 answers the type-ahead query:
 * the rows become the view's items and the drop-down filters them by the text typed. mode 0
 * answers submit(): the row whose code is the typed text is picked, as a click on the suggestion
 * would; no such row shows the input hint.
 */
public final class SearchCallback implements ResponseListener, Runnable {
    public final SFuturesBelongAutoCompleteTextView view;
    public final int mode;
    public ArrayList items;

    public SearchCallback(SFuturesBelongAutoCompleteTextView view, int mode) {
        this.view = view;
        this.mode = mode;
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
        SFuturesBelongAutoCompleteTextView view = this.view;
        view.items = this.items;
        if (this.mode == 1) {
            view.setAdapter(new ArrayAdapter(view.getContext(), R.layout.ew2820_search_listitem, this.items));
            SFuturesBelongAutoCompleteTextView.onAfterTextChanged(view, view.getText());
            if (view.getText().toString().getBytes().length >= view.minLength) {
                view.showDropDown();
            }
            return;
        }
        String input = view.getText().toString().toUpperCase();
        for (int i = 0, sz = this.items.size(); i < sz; i++) {
            OrderKey stock = (OrderKey) this.items.get(i);
            if (stock.code.equalsIgnoreCase(input)) {
                if (view.stockClickListener != null) ((DispatchHolder) view.stockClickListener).onStockClick(stock);
                return;
            }
        }
        AppUtils.showErrorDialogById(view.getContext(), R.string.popup_hint_input_futures);
    }
}
