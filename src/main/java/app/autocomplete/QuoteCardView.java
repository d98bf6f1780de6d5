/*
 * Card that shows one stock's quote fields above a small chart, which is set up once here and
 * drawn without user interaction. Callers set function and quoteRequester first. Then setStock,
 * loadStock or bindStock each clears the card, writes a binary request for the stock and sends it
 * with a DispatchHolder that points back at this view. The stock field and the loaded flag
 * together skip repeat requests for a stock that is already bound.
 */
package app.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.render.AxisConfig;
import app.chart.render.LegendItem;
import app.chart.util.AppUtils;
import app.codec.ScreenSession;
import app.common.ByteConverter;
import app.common.LabelFormat;
import app.io.DispatchHolder;
import com.teltanor.etrade.tw.screen.function.OrderKey;

import com.teltanor.component.chart.KGIChart;
import com.teltanor.etrade.tw.screen.function.BaseScreen;

import java.io.ByteArrayOutputStream;

public final class QuoteCardView extends LinearLayout {

    public final TextView nameView;

    public final TextView priceView;

    public final TextView changeView;

    public final TextView openView;

    public final TextView highView;

    public final TextView lowView;

    public final TextView totalVolumeView;

    public final TextView turnoverView;

    public final TextView limitUpView;

    public final TextView limitDownView;

    public final TextView referenceView;

    public final TextView marketView;

    public final TextView exchangeView;

    public final KGIChart chart;

    public BaseScreen function;

    public OrderKey stock;

    public ScreenSession quoteRequester;

    public boolean loaded = false;

    public QuoteCardView(final Context context) {
        super(context);
        // The layout is inflated with attachToRoot false, so the views can be looked up on root
        // before addView attaches it at the end of the constructor.
        final View root = LayoutInflater.from(getContext()).inflate(2131493355, this, false);

        this.nameView = (TextView) root.findViewById(2131297735);
        this.priceView = (TextView) root.findViewById(2131297515);
        this.changeView = (TextView) root.findViewById(2131297516);
        this.openView = (TextView) root.findViewById(2131297517);
        this.highView = (TextView) root.findViewById(2131297518);
        this.lowView = (TextView) root.findViewById(2131297519);
        this.totalVolumeView = (TextView) root.findViewById(2131297520);
        this.turnoverView = (TextView) root.findViewById(2131297521);
        this.limitUpView = (TextView) root.findViewById(2131297522);
        this.limitDownView = (TextView) root.findViewById(2131297523);
        this.referenceView = (TextView) root.findViewById(2131297524);
        this.marketView = (TextView) root.findViewById(2131297525);
        this.exchangeView = (TextView) root.findViewById(2131297526);
        this.chart = (KGIChart) root.findViewById(2131296545);

        // The chart is display-only: touch operation is off, axis text spacing is manual and items
        // are not drawn. The left space is 68 dp converted to pixels for the current screen.
        this.chart.setEnableOperation(false);
        this.chart.getLayerAxis().setAutoSpaceForAxisText(false);
        this.chart.getLayerAxis().setSpaceForNoAxisInDip(0);
        this.chart.getLayerAxis().setDrawItem(false);
        this.chart.getLayerAxis().setDrawItemInnerLine(false);
        this.chart.getLayerAxis().setInnerLineLeftRightWithBlock(true);
        this.chart.getLayerAxis().setLeftSpace(AppUtils.dpToPx(getContext(), 68));
        this.chart.getLayerAxis().setValueGapRatio((float) 1.2);
        // One axis config is shared by the added axis and by the legend drawing, so both use the
        // same size and label format.
        final AxisConfig line = new AxisConfig();
        line.size = 20.0;
        line.enabled = true;
        line.labelFormat = new LabelFormat(4, false);
        this.chart.getLayerAxis().addAxis(true, line, true);
        this.chart.addDrawing(new LegendItem("0%", -1, 0, 0.0, line, -1));

        addView(root);
    }

    /**
     * Blanks every text view and clears the chart. It runs before each new bind and when the card
     * is unbound with null.
     */
    public final void clearFields() {
        nameView.setText("");
        priceView.setText("");
        changeView.setText("");
        openView.setText("");
        highView.setText("");
        lowView.setText("");
        totalVolumeView.setText("");
        turnoverView.setText("");
        limitUpView.setText("");
        limitDownView.setText("");
        referenceView.setText("");
        marketView.setText("");
        exchangeView.setText("");
        chart.clearChart();
    }

    /**
     * Binds a stock and sends one quote request for it. Passing null clears the card and resets
     * the request session.
     */
    // The stock pager (StockPagerCallbacks) reloads every page for the selected stock by this name.
    public final void setStock(OrderKey stock) {
        bindStock(stock);
    }

    // The tick-chart pager (PagePresenterListener) loads it by this name.
    public final void loadStock(OrderKey stock) {
        bindStock(stock);
    }

    /**
     * Throws when function is unset. Returns early if the same stock is already loaded. Otherwise
     * it replaces stock and sends a request. Example: binding A twice sends one request, but
     * binding A, then null, then A sends two, because null resets loaded.
     */
    public final void bindStock(OrderKey code) {
        if (null == function) {
            throw new UnsupportedOperationException("Please execute initialize first");
        }
        // Uses equals, so a different OrderKey instance that is equal to the current one is
        // skipped as well.
        if (code != null && code.equals(stock) && loaded) {
            return;
        }
        stock = code;
        // Null unbinds the card: fields are cleared, the request session is reset if there is one,
        // and loaded is cleared so the next stock always sends a request.
        if (null == code) {
            stock = null;
            clearFields();

            if (null != quoteRequester) {
                quoteRequester.resetSession();
            }
            loaded = false;
            return;
        }

        // A non-null stock needs quoteRequester to be set, because it is used below without a null
        // check.
        clearFields();

        /** update name immediately */
        nameView.setText(code.name);

        // 2-byte prefix, encoded 1, market code and the symbol padded to 20 bytes
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            final byte[] prefix = new byte[2];
            final byte[] prefixBytes = "".getBytes();
            System.arraycopy(prefixBytes, 0, prefix, 0, Math.min(prefixBytes.length, 2));
            AppUtils.writeBytes(stream, prefix);
            AppUtils.writeBytes(stream, ByteConverter.toBytes(1));
            AppUtils.writeNumber(stream, stock.marketCode);
            // Symbol bytes use the platform charset. A symbol longer than 20 bytes is cut at 20,
            // and a shorter one is followed by zero bytes, since new arrays start zeroed.
            final byte[] symbolField = new byte[20];
            final byte[] symbolBytes = stock.symbol.getBytes();
            System.arraycopy(symbolBytes, 0, symbolField, 0, Math.min(symbolBytes.length, 20));
            AppUtils.writeBytes(stream, symbolField);
        } catch (Exception e) {
            // whatever was written so far is sent
        } finally {
            // Closing a ByteArrayOutputStream keeps its buffer, so toByteArray after this still
            // returns every byte written.
            try {
                stream.close();
            } catch (Exception e) {
            }
        }
        byte[] sendBytes = stream.toByteArray();
        // loaded is set right after sending, not on a reply. So rebinding the same stock is
        // skipped even if no reply has arrived yet.
        quoteRequester.send(sendBytes, new DispatchHolder(9, QuoteCardView.this));

        loaded = true;
    }

    public BaseScreen getFunction() {
        return function;
    }

    public OrderKey getStock() {
        return stock;
    }

    /**
     * Hiding uses GONE, so the name takes no layout space.
     */
    public void setAlwaysShowSymbolName(final boolean visible) {
        if (visible) {
            nameView.setVisibility(View.VISIBLE);
        } else {
            nameView.setVisibility(View.GONE);
        }
    }
}
