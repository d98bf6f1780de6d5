/*
 * Detail panel for one stock. It shows a coloured price line, the symbol, minimum and maximum
 * prices, two percentages, a status name, a turnover text, the market, the exchange range, a risk
 * level and tag chips built from three codes. Calling bindStock, directly or through setStock or
 * loadStock, clears quote and the fields, sends a request made by ScreenSession.buildRequest with
 * a DispatchHolder pointing at this view, and then calls bindQuote. bindQuote paints only once
 * something has assigned quote. The detail button and the chart icon share ActionClickListener,
 * which reads quote for its link. function and quoteRequester must be set before a stock is bound.
 */
package app.autocomplete;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.codec.QuoteOverview;
import app.codec.ScreenSession;
import app.io.DispatchHolder;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import text.StringUtil;
import text.StringUtils;

import com.teltanor.etrade.tw.screen.function.BaseScreen;

import java.util.ArrayList;

/**
 * The view to show stock detail
 */
public final class StockDetailView extends LinearLayout {

    public final TextView nameView;

    public final TextView priceView;

    public final TextView symbolView;

    public final TextView changeView;

    public final TextView highView;

    public final TextView lowView;

    public final TextView openView;

    public final TextView totalVolumeView;

    public final TextView turnoverView;

    public final Button detailButton;

    public final TextView rrView;

    public final LinearLayout tagContainer;

    public final TextView marketView;

    public final TextView exchangeView;

    public final ImageView chartIcon;

    public BaseScreen function;

    public OrderKey stock;

    public ScreenSession quoteRequester;

    public QuoteOverview quote;

    public boolean loaded = false;

    public StockDetailView(Context context) {
        super(context);

        // Inflated without attaching, so the views can be looked up before addView at the end.
        final View view = LayoutInflater.from(getContext()).inflate(2131493386, this, false);

        this.nameView = (TextView) view.findViewById(2131297752);
        this.priceView = (TextView) view.findViewById(2131297365);

        this.symbolView = (TextView) view.findViewById(2131297849);
        this.changeView = (TextView) view.findViewById(2131297850);
        this.highView = (TextView) view.findViewById(2131297851);
        this.lowView = (TextView) view.findViewById(2131297852);
        this.openView = (TextView) view.findViewById(2131297853);
        this.totalVolumeView = (TextView) view.findViewById(2131297854);
        this.turnoverView = (TextView) view.findViewById(2131297855);
        this.detailButton = (Button) view.findViewById(2131296347);
        this.rrView = (TextView) view.findViewById(2131297861);
        this.tagContainer = (LinearLayout) view.findViewById(2131296834);
        this.marketView = (TextView) view.findViewById(2131297857);
        this.exchangeView = (TextView) view.findViewById(2131297860);
        this.chartIcon = (ImageView) view.findViewById(2131296738);

        // Action 0 opens the quote's link, and action 1 on the chart icon shows a dialog.
        this.detailButton.setOnClickListener(new ActionClickListener(this, 0));
        this.chartIcon.setOnClickListener(new ActionClickListener(this, 1));

        addView(view);
    }

    /**
     * Tags are removed so that bindQuote can add them again. exchangeView is reset to the same
     * string resource that bindQuote uses as its exchange prefix, not to empty text.
     */
    public final void clearFields() {
        nameView.setText("");
        priceView.setText("");
        symbolView.setText("");
        changeView.setText("");
        highView.setText("");
        lowView.setText("");
        openView.setText("");
        totalVolumeView.setText("");
        turnoverView.setText("");
        rrView.setText("");
        tagContainer.removeAllViews();
        marketView.setText("");
        exchangeView.setText(2131692742);
    }

    /**
     * Call this to bind stock info into this view
     *
     * @param stock the stock info to refresh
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
     * Same guard as the quote card: throws without function, and skips a stock that is equal to
     * the bound one and already loaded.
     */
    public final void bindStock(final OrderKey stock) {
        if (null == function) {
            throw new UnsupportedOperationException("Please execute initialize first");
        }
        if (stock != null && stock.equals(this.stock) && loaded) {
            return;
        }
        // quote is cleared before anything else. This keeps the previous stock's quote from being
        // painted by bindQuote or opened by the detail button.
        this.quote = null;

        this.stock = stock;
        // A null stock unbinds the panel: fields are cleared, the session is reset if there is
        // one, and loaded is cleared.
        if (null == stock) {
            this.stock = null;
            clearFields();

            if (null != quoteRequester) {
                quoteRequester.resetSession();
            }
            loaded = false;
            return;
        }

        clearFields();

        /** update name immediately */
        nameView.setText(stock.name);

        // loaded is set after sending rather than on a reply, so the same stock is not requested
        // twice.
        quoteRequester.send(ScreenSession.buildRequest(this.stock, 0), new DispatchHolder(10, this));

        // quote was just set to null, so this call returns at once here. It paints only after
        // quote has been assigned and bindQuote is called again.
        bindQuote();

        loaded = true;
    }

    /**
     * Paints every field from quote. It does nothing while quote is null, and it expects the code
     * strings in quote.detail to be non-null.
     */
    public final void bindQuote() {
        if (null == quote) {
            return;
        }

        int priceColor = AppConfig.colorNeutral;

        // lastPrice 0 falls back to referencePrice. Colour rules: a reference of 0 gives
        // colorUnset, a price above the reference gives colorGoldLight, a price below gives
        // colorTealGreen, and an equal price keeps colorNeutral.
        final int price = quote.lastPrice != 0 ? quote.lastPrice : quote.referencePrice;
        if (quote.referencePrice == 0) {
            priceColor = AppConfig.colorUnset;
        } else if (price > quote.referencePrice) {
            priceColor = AppConfig.colorGoldLight;
        } else if (price < quote.referencePrice) {
            priceColor = AppConfig.colorTealGreen;
        }

        String lastTime = AppUtils.formatPriceWithSuffix(price, quote.decimalDigits, quote.priceUnit);

        //determin rise fall arrow
        String lastPriceChange;
        if (quote.referencePrice != 0) {
            // percent here holds the raw price difference. Its absolute value is formatted, then
            // an up or down triangle is added by sign, and a zero difference gets no arrow.
            final int percent = price - quote.referencePrice;
            lastPriceChange = AppUtils.formatPriceWithSuffix(Math.abs(percent), quote.decimalDigits, quote.priceUnit);
            if (percent > 0) {
                lastPriceChange = StringUtil.join("\u25B2", lastPriceChange);
            } else if (percent < 0) {
                lastPriceChange = StringUtil.join("\u25BC", lastPriceChange);
            }
        } else {
            lastPriceChange = "";
        }

        //calculate percent rise fall
        String percentage = "";
        if (quote.referencePrice != 0) {
            final int diff = price - quote.referencePrice;
            // Example: reference 2000 and price 2050 give a diff of 50, and 50 / 2000 * 100 = 2.5.
            // This is formatted with twoDecimalFormat, "%" is appended, and "+" is added in front
            // because the value is positive.
            final float percent = quote.referencePrice == 0 ? 0 : (float) diff / Math.abs(quote.referencePrice) * 100;
            percentage = StringUtils.appendFormatted(AppConfig.twoDecimalFormat, percent, new StringBuilder(), "%");

            //if percent larger than 0 add a positive sign before
            percentage = percent > 0 ? StringUtil.join("+", percentage) : percentage;
        }


        String tmp = lastTime;
        // When lastPrice is 0, the line shows only the formatted reference price, without change
        // or percent.
        if (0 != quote.lastPrice) {
            tmp = StringUtils.concat(tmp, " ", lastPriceChange, " ", percentage);
        }
        priceView.setText(tmp);
        priceView.setTextColor(priceColor);

        symbolView.setText(quote.fundId);
        symbolView.setTextColor(-1);

        final String changeText = AppUtils.formatPriceWithSuffix(quote.minPrice, quote.decimalDigits, quote.priceUnit);
        changeView.setText(changeText);
        changeView.setTextColor(AppConfig.colorNeutral);

        // The detail percentages are stored times 100, so 1250 is formatted from 12.5.
        highView.setText(AppConfig.twoDecimalFormat.format((double) quote.detail.firstPercent / 100d));
        highView.setTextColor(-1);

        lowView.setText(AppConfig.twoDecimalFormat.format((double) quote.detail.secondPercent / 100d));
        lowView.setTextColor(-1);

        openView.setText(AppUtils.lookupName((byte) 1, quote.detail.statusCode));
        openView.setTextColor(-1);

        final String volume = AppUtils.formatPriceWithSuffix(quote.maxPrice, quote.decimalDigits, quote.priceUnit);
        totalVolumeView.setText(volume);
        totalVolumeView.setTextColor(AppConfig.colorNeutral);

        final String turnover;
        // A turnoverFlag of 'Y' or 'N' picks its own string, and any other character picks a
        // third.
        switch (quote.detail.turnoverFlag) {
            case 'Y':
                turnover = getContext().getString(2131692722);
                break;
            case 'N':
                turnover = getContext().getString(2131692720);
                break;
            default:
                turnover = getContext().getString(2131692721);
                break;
        }
        turnoverView.setText(turnover);
        turnoverView.setTextColor(-1);

        // The builder already holds marketName and an underscore, and the helper adds marketSuffix
        // for marketView.
        StringUtils.appendTo(new StringBuilder().append(quote.detail.marketName).append("_"), quote.detail.marketSuffix, marketView);
        marketView.setTextColor(-1);

        // The exchange text is the prefix resource, exchangeStart, "/" and then exchangeEnd.
        StringUtils.appendValueTo(new StringBuilder().append(getContext().getString(2131692742)).append(quote.detail.exchangeStart).append("/"),
                quote.detail.exchangeEnd, exchangeView);
        exchangeView.setTextColor(-1);

        StringUtils.appendValueTo(new StringBuilder("RR"), quote.detail.riskLevel, rrView);
        rrView.setTextColor(-1);

        // At most three tags are added: one for a categoryCode of 01 to 06, one for a
        // disclosureCode of 00 to 02, and one for a typeCode of 01 to 10. A code outside these
        // ranges adds no tag.
        final ArrayList<Integer> tagResIds = new ArrayList<Integer>();
        if (quote.detail.categoryCode.equals("01")) {
            tagResIds.add(2131692736);
        } else if (quote.detail.categoryCode.equals("02")) {
            tagResIds.add(2131692737);
        } else if (quote.detail.categoryCode.equals("03")) {
            tagResIds.add(2131692738);
        } else if (quote.detail.categoryCode.equals("04")) {
            tagResIds.add(2131692739);
        } else if (quote.detail.categoryCode.equals("05")) {
            tagResIds.add(2131692740);
        } else if (quote.detail.categoryCode.equals("06")) {
            tagResIds.add(2131692741);
        }

        if (quote.detail.disclosureCode.equals("00")) {
            tagResIds.add(2131692724);
        } else if (quote.detail.disclosureCode.equals("01")) {
            tagResIds.add(2131692725);
        } else if (quote.detail.disclosureCode.equals("02")) {
            tagResIds.add(2131692726);
        }

        if (quote.detail.typeCode.equals("01")) {
            tagResIds.add(2131692743);
        } else if (quote.detail.typeCode.equals("02")) {
            tagResIds.add(2131692745);
        } else if (quote.detail.typeCode.equals("03")) {
            tagResIds.add(2131692746);
        } else if (quote.detail.typeCode.equals("04")) {
            tagResIds.add(2131692747);
        } else if (quote.detail.typeCode.equals("05")) {
            tagResIds.add(2131692748);
        } else if (quote.detail.typeCode.equals("06")) {
            tagResIds.add(2131692749);
        } else if (quote.detail.typeCode.equals("07")) {
            tagResIds.add(2131692750);
        } else if (quote.detail.typeCode.equals("08")) {
            tagResIds.add(2131692751);
        } else if (quote.detail.typeCode.equals("09")) {
            tagResIds.add(2131692752);
        } else if (quote.detail.typeCode.equals("10")) {
            tagResIds.add(2131692744);
        }

        // Each tag is inflated with tagContainer as parent for layout params but not attached,
        // then added in order: category, disclosure, type.
        for (int i = 0; i < tagResIds.size(); i++) {
            final TextView v = (TextView) LayoutInflater.from(getContext()).inflate(2131493387, tagContainer,
                    false);
            v.setText(tagResIds.get(i));
            tagContainer.addView(v);
        }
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
