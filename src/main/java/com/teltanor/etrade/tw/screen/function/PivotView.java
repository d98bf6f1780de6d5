/*
 * Shows a stock's quote fields and five pivot levels (two resistances, the pivot and two supports)
 * computed from one quote detail record's high, low and close. The quote list arrives through
 * handleEvent with OnStock and is stored in listener. onLoad asks that list to emit its current
 * entry to ResponseHandler2 mode 0, and the replies fill the labels and pivotRecord. level picks
 * which of three pivot formulas refreshPivots applies and which label is shown.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.screen.ActionCode;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.QuoteDetail;
import app.codec.BinaryRecordCodec;
import app.chart.util.AppUtils;
import app.chart.util.PagedList;
import app.list.ClickHandler;
import app.codec.BinaryCodec;

public class PivotView extends BaseScreen {

	public final BinaryCodec quoteSubscription;
	public final BinaryRecordCodec tradeSubscription;
	/**
	 * Index into levelLabels and the formula selector, so it must stay within 0 to 2; levels 0 and
	 * 1 have their own formulas, and 2 takes the default branch.
	 */
	public int level = 0;
	public final int[] levelLabels = { 2131692137, 2131692138, 2131692139 };
	/*--------------------------------
	 * Views
	 */
	public Button levelButton;
	public TextView levelLabel;
	public TextView pivotR2;
	public TextView pivotR1;
	public TextView pivotPivot;
	public TextView pivotS1;
	public TextView pivotS2;
	public PagedList listener;
	public QuoteDetail pivotRecord;
	public OrderKey quote;
	public View root;
	public TextView askLabel, bidLabel, amountLabel, highLabel, totalLabel,
			tradeLabel;
	public TextView limitLabel, qtyLabel, changeLabel, changeRateLabel;
	public TextView closeLabel, openLabel, volumeLabel, lowLabel, prevCloseLabel;
	/**
	 * The same labels under the names the quote replies (MarketDataTask 13/15) fill them by: the
	 * ten quote rows and five ratio rows in layout order, and the five pivot levels. Set in
	 * createView.
	 */
	public TextView level1View, level2View, level3View, level4View, level5View, level6View, level7View,
			level8View, level9View, level10View;
	public TextView ratio1View, ratio2View, ratio3View, ratio4View, ratio5View;
	public TextView extraView1, extraView2, extraView3, extraView4, extraView5;

	public PivotView(BasePage context, ViewGroup container, Object data) {
		super(context, container, data);
		quoteSubscription = new BinaryCodec(host.activity, host.pageId,
				21);
		tradeSubscription = new BinaryRecordCodec(host.activity, host.pageId, 6);
		view = createView();
		// data must be a StockDetailPage. The view is built first so that root is set, then root
		// is added to the page's items and shown.
		StockDetailPage panel = (StockDetailPage) data;
		View _view = root;
		panel.items.add(_view);
		panel.showView(_view);
	}

	/** refreshPivots under the name the detail reply (MarketDataTask 15) calls once pivotRecord is set. */
	public final void onDetailUpdated() {
		refreshPivots();
	}

	public final void refreshPivots() {
		double p;
		double r1;
		double r2;
		double s1;
		double s2;
		// The labels update even with no record yet, so a level change shows before any data
		// arrives.
		levelLabel.setText(levelLabels[level]);
		levelButton.setText(levelLabels[level]);

		if (pivotRecord == null) {
			return;
		}

		QuoteDetail _record = pivotRecord;
		// Each price is decoded with the record's decimals before the formulas run.
		double high = AppUtils.decodePrice(_record.high, _record.decimals);
		_record = pivotRecord;
		double low = AppUtils.decodePrice(_record.low, _record.decimals);
		_record = pivotRecord;
		double close = AppUtils.decodePrice(_record.close, _record.decimals);

		switch (level) {
		case 0:
			// Worked example with high 110, low 90 and close 100: p = (200 + 200) / 4 = 100, r1 =
			// 110, s1 = 90, r2 = 120, s2 = 80.
			p = (close * 2.0 + (high + low)) / 4.0;
			r1 = 2.0 * p - low;
			s1 = 2.0 * p - high;
			r2 = p + (high - low);
			s2 = p - (high - low);
			break;
		case 1: {
			// Level 1 keeps high and low as the first resistance and support
			p = (high + low) / 2.0;
			// With the same prices: p = 100, spread = 20 x 1.382 = 27.64, r2 = 117.64, s2 = 82.36.
			double spread = (high - low) * 1.382;
			r2 = low + spread;
			s2 = high - spread;
			r1 = high;
			s1 = low;
			break;
		}
		default:
			// Plain average: p = (110 + 90 + 100) / 3 = 100, which gives the same levels as case 0
			// for these prices.
			p = (high + low + close) / 3.0;
			r1 = 2.0 * p - low;
			s1 = 2.0 * p - high;
			r2 = p + (high - low);
			s2 = p - (high - low);
		}

		// A level at or below zero prints as --. This can happen for s2 with a wide range: high
		// 10, low 1 and close 2 give s2 of about -4.67. The pivot itself is always printed.
		if (r2 > 0) {
			_record = pivotRecord;
			pivotR2.setText(AppUtils.formatDecimal(r2, _record.decimals, _record.format));
		} else {
			pivotR2.setText("--");
		}
		if (r1 > 0) {
			_record = pivotRecord;
			pivotR1.setText(AppUtils.formatDecimal(r1, _record.decimals, _record.format));
		} else {
			pivotR1.setText("--");
		}

		_record = pivotRecord;
		pivotPivot.setText(AppUtils.formatDecimal(p, _record.decimals, _record.format));
		if (s1 > 0) {
			_record = pivotRecord;
			pivotS1.setText(AppUtils.formatDecimal(s1, _record.decimals, _record.format));
		} else {
			pivotS1.setText("--");
		}
		if (s2 > 0) {
			_record = pivotRecord;
			pivotS2.setText(AppUtils.formatDecimal(s2, _record.decimals, _record.format));
		} else {
			pivotS2.setText("--");
		}
	}

	@Override
	public final View createView() {
		BasePage context = host;
		View view = LayoutInflater.from(context.activity).inflate(2131493048,
				container, false);
		root = view.findViewById(2131296881);
		openLabel = (TextView) view.findViewById(2131297227);
		closeLabel = (TextView) view.findViewById(2131297229);
		changeLabel = (TextView) view.findViewById(2131297230);
		changeRateLabel = (TextView) view.findViewById(2131297231);
		bidLabel = (TextView) view.findViewById(2131297232);
		askLabel = (TextView) view.findViewById(2131297233);
		qtyLabel = (TextView) view.findViewById(2131297234);
		totalLabel = (TextView) view.findViewById(2131297235);
		tradeLabel = (TextView) view.findViewById(2131297236);

		volumeLabel = (TextView) view.findViewById(2131297228);
		amountLabel = (TextView) view.findViewById(2131297250);
		prevCloseLabel = (TextView) view.findViewById(2131297251);
		limitLabel = (TextView) view.findViewById(2131297252);
		highLabel = (TextView) view.findViewById(2131297253);
		lowLabel = (TextView) view.findViewById(2131297254);

		pivotR2 = (TextView) view.findViewById(2131297262);
		pivotR1 = (TextView) view.findViewById(2131297263);

		pivotPivot = (TextView) view.findViewById(2131297264);

		pivotS1 = (TextView) view.findViewById(2131297265);
		pivotS2 = (TextView) view.findViewById(2131297266);
		levelLabel = (TextView) view.findViewById(2131297259);
		levelButton = (Button) view.findViewById(2131296353);
		ClickHandler clicklistener = new ClickHandler(23, this);
		levelButton.setOnClickListener(clicklistener);
		// The aliases must be set after the findViewById calls above; set any earlier, they would
		// stay null.
		level1View = openLabel;
		level2View = volumeLabel;
		level3View = closeLabel;
		level4View = changeLabel;
		level5View = changeRateLabel;
		level6View = bidLabel;
		level7View = askLabel;
		level8View = qtyLabel;
		level9View = totalLabel;
		level10View = tradeLabel;
		ratio1View = amountLabel;
		ratio2View = prevCloseLabel;
		ratio3View = limitLabel;
		ratio4View = highLabel;
		ratio5View = lowLabel;
		extraView1 = pivotR2;
		extraView2 = pivotR1;
		extraView3 = pivotPivot;
		extraView4 = pivotS1;
		extraView5 = pivotS2;

		return view;
	}

	@Override
	public final void refresh() {
		// Same release as clearData; neither clears the labels or stored records.
		quoteSubscription.release();
		tradeSubscription.release();
	}

	@Override
	public final void onLoad() {
		PagedList quotes = listener;
		if (quotes != null) {
			ResponseHandler2 callback = new ResponseHandler2(this, 0);
			quotes.emitCurrent(callback);
		}
	}

	@Override
	public final void clearData() {
		quoteSubscription.release();
		tradeSubscription.release();
	}

	@Override
	public final void onAttach() {
		// Both stored data references are cleared first, so a later refreshPivots call sets only
		// the level labels until a new record arrives.
		quote = null;
		pivotRecord = null;
		quoteSubscription.release();
		tradeSubscription.release();
		openLabel.setText("");
		closeLabel.setText("");
		changeLabel.setText("");
		changeRateLabel.setText("");
		bidLabel.setText("");
		askLabel.setText("");
		qtyLabel.setText("");
		totalLabel.setText("");
		tradeLabel.setText("");

		volumeLabel.setText("");
		amountLabel.setText("");
		prevCloseLabel.setText("");
		limitLabel.setText("");
		highLabel.setText("");
		lowLabel.setText("");

		pivotR2.setText("");

		pivotR1.setText("");

		pivotPivot.setText("");

		pivotS1.setText("");

		pivotS2.setText("");
	}

	@Override
	public final boolean handleEvent(BaseScreen caller, ActionCode event,
			Object data) {
		if (event == ActionCode.OnStock) {
			if (data != null) {
				PagedList quotes = (PagedList) data;
				// A screen not linked to the caller keeps its own clone of the list, while a
				// linked one shares the caller's list. Null data leaves the old listener in place,
				// but the event is still consumed.
				if (!host.isLinked(this, caller)) {
					listener = quotes.clone();
				} else {
					listener = quotes;
				}
			}
			return true;
		}

		return false;
	}
}
