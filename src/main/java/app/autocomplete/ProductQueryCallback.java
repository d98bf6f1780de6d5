package app.autocomplete;

import app.chart.util.AppUtils;
import app.codec.PacketCodec;
import app.codec.ResponseListener;
import app.net.message.Packet;

import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.component.WMProductAutoCompleteTextView;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import java.util.ArrayList;

/**
 * The WM product field's search reply (PacketCodec session 26). Built with the view alone it
 * answers the type-ahead query: the products, wrapped as ProductSuggestItems, become the view's
 * items and the drop-down filters them by the text typed. Built with the typed input it answers
 * submit(): the product whose code (product code for kind 3) is that input is picked, as a click on
 * the suggestion would; none shows the input hint and tells the not-found listener.
 */
public final class ProductQueryCallback implements ResponseListener, Runnable {
    public final WMProductAutoCompleteTextView view;
    public final String input;
    public final ArrayList items = new ArrayList();

    public ProductQueryCallback(WMProductAutoCompleteTextView view) {
        this(view, null);
    }

    public ProductQueryCallback(WMProductAutoCompleteTextView view, String input) {
        this.view = view;
        this.input = input;
    }

    @Override
    public final void onReply(Packet packet) {
        ArrayList products = PacketCodec.parseProducts(packet.body).options;
        for (int i = 0, sz = products.size(); i < sz; i++) {
            this.items.add(new ProductSuggestItem(this.view, (OrderKey) products.get(i)));
        }
        this.view.post(this);
    }

    /** A failed query leaves the items and the drop-down as they are. */
    @Override
    public final void onError() {
    }

    @Override
    public final void run() {
        WMProductAutoCompleteTextView view = this.view;
        if (view.disabled) {
            return;
        }
        view.items = this.items;
        if (this.input == null) {
            view.setAdapter(new StringListAdapter(view.getContext(), this.items));
            WMProductAutoCompleteTextView.onAfterTextChanged(view, view.getText());
            if (view.getText().toString().getBytes().length >= view.minLength) {
                view.showDropDown();
            }
            return;
        }
        for (int i = 0, sz = this.items.size(); i < sz; i++) {
            OrderKey stock = ((ProductSuggestItem) this.items.get(i)).stock;
            String code = view.kind == 3 ? stock.productCode : stock.code;
            if (code.equalsIgnoreCase(this.input)) {
                if (view.resultListener != null) {
                    stock.useProductCode = view.kind == 3;
                    view.resultListener.onStockClick(stock);
                }
                return;
            }
        }
        AppUtils.showErrorDialogById(view.getContext(), R.string.popup_hint_input_futures);
        if (view.notFoundListener != null) view.notFoundListener.onStockNotFound();
    }
}
