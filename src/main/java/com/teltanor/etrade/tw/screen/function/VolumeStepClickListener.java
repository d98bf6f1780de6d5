/*
 * Handles clicks on the stock order screen, with the behaviour chosen by the action code fixed at
 * construction. Codes 1 to 3 refresh limits, set the buy or sell side, or open a function screen.
 * Other codes need both a loaded and a selected quote, and they step the price down (4), step it
 * up (5) or change the volume.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import app.dispatch.FunctionScreenHelper;
import app.model.RequestParams;
import app.codec.ProductOrderInfo;
import app.chart.util.AppUtils;

public final class VolumeStepClickListener implements View.OnClickListener {
	public final StockOrderScreen panel;
	public final int action;

	public VolumeStepClickListener(StockOrderScreen p, int v) {
		action = v;
		panel = p;
	}

	@Override
	public final void onClick(View v) {
		switch (action) {
		case 1:
			panel.refreshLimits(true, true);
			return;
		case 2:
			// The side follows which view was clicked: buyToggle gives 'B' and any other view
			// gives 'S'.
			if (v == panel.buyToggle)
				StockOrderScreen.setSide(panel, 'B');
			else
				StockOrderScreen.setSide(panel, 'S');
			panel.updateQuoteView();
			return;
		case 3:
			RequestParams options = new QuoteHolder(panel.host.pageId, 2);
			options.cancelable = false;
			options.callback = new ActionListener(8, this);
			new FunctionScreenHelper(panel.host, options, false).show();
			return;
		default:
			ProductOrderInfo info;
			if (panel.loadQuote == null || panel.selectedQuote == null)
				return;
			if (action == 4) {
				double r;
				// Price text that cannot be parsed becomes negative infinity. The adjuster is
				// given the current price, or the reference price when the current price is 0.
				try {
					r = Double.parseDouble(panel.priceInput.getText()
							.toString());
				} catch (Exception e) {
					r = Double.NEGATIVE_INFINITY;
				}
				info = panel.loadQuote;
				r = AppUtils.adjustPriceDown(info.market, info.category,
						r,
						info.currentPrice != 0 ? info.currentPrice : info.referencePrice,
						info.upperLimit, info.lowerLimit,
						info.decimals);
				panel.priceInput.setText(AppUtils.formatDecimal(
						r,
						panel.loadQuote.decimals,
						panel.loadQuote.displayDecimals));
				break;
			}
			if (action == 5) {
				double r;
				try {
					r = Double.parseDouble(panel.priceInput.getText()
							.toString());
				} catch (Exception e) {
					r = Double.NEGATIVE_INFINITY;
				}
				info = panel.loadQuote;
				r = AppUtils.adjustPriceUp(info.market,
						info.category,
						r,
						info.currentPrice != 0 ? info.currentPrice : info.referencePrice,
						info.upperLimit, info.lowerLimit,
						info.decimals);
				panel.priceInput.setText(AppUtils.formatDecimal(r,
						panel.loadQuote.decimals,
						panel.loadQuote.displayDecimals));
				break;
			}
			// Commas are stripped before parsing, so "1,200" reads as 1200; text that cannot be
			// parsed leaves 0.
			int vol = 0;
			try {
				vol = Integer.parseInt(panel.volumeInput
						.getText().toString()
						.replaceAll(",", ""));
			} catch (Exception e) {
			}
			// step the volume, capped by the stock's maximum and never below 1
			if (action == 0) {
				// Action 0 increments, and every other code that reaches here decrements.
				vol += 1;
				// Only the low 16 bits of maxVolume count as the cap, and 0 means no cap. With a
				// cap of 999, "999" steps to 1000 and is pulled back to 999.
				if (panel.loadQuote.maxVolume != 0 && vol > (panel.loadQuote.maxVolume & 0xffff))
					vol = panel.loadQuote.maxVolume & 0xffff;
			} else {
				vol -= 1;
				if (panel.loadQuote.maxVolume != 0 && vol > (panel.loadQuote.maxVolume & 0xffff))
					vol = panel.loadQuote.maxVolume & 0xffff;
			}
			// An empty field decrements from 0 to -1 and is shown as 1.
			panel.volumeInput.setVol(vol <= 0 ? 1 : vol);
		}
	}
}
