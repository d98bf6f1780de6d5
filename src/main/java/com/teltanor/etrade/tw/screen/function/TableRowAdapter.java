/*
 * Supplies the header cells, row cells, column widths and cell contents of a table shown for the
 * owning AssetAllocationView. Kind 0 renders PendingEntry rows, whose StatsRecord fills nine
 * columns. Any other kind renders TimedEntry rows, whose AssetHolding fills up to eleven columns.
 * The header id array chosen in the constructor sets the column count that the other methods use.
 * getViewsAt creates the cells and placeChild fills one cell per call, so the cell types made by
 * the first must match the casts in the second. Row 0 gets special text: a fixed string in column
 * 0 and "-" in several other columns.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teltanor.component.BorderRelativeLayout;
import com.teltanor.component.BorderTextView;

import java.text.NumberFormat;

import app.codec.AssetHolding;
import app.codec.StatsRecord;
import app.list.LayoutHelper;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;

public final class TableRowAdapter implements LayoutHelper {
	public final int[] columnIds;
	public final AssetAllocationView owner;
	/**
	 * 0 selects the PendingEntry layout. Every other value selects the TimedEntry layout, and only
	 * 1 gets the eleven-entry header list.
	 */
	public final int kind;

	public TableRowAdapter(AssetAllocationView pane, int kind) {
		this.kind = kind;
		// Every kind other than 1, including 0, gets the nine header ids. Kind 0's placeChild
		// fills columns 0 to 8 to match, and kind 1's fills columns 0 to 10.
		switch (kind) {
		case 1:
			this.owner = pane;
			int[] ids = new int[] { 2131690126, 2131690129, 2131690130,
					2131690127, 2131690131, 2131690132, 2131690133, 2131690134,
					2131690135, 2131690136, 2131690128 };
			this.columnIds = ids;
			return;
		default:
			this.owner = pane;
			int[] ids0 = new int[] { 2131690117, 2131690118, 2131690119,
					2131690120, 2131690121, 2131690122, 2131690123, 2131690124,
					2131690125, };
			this.columnIds = ids0;
			return;
		}
	}

	@Override
	public final View[] getViewsAt(int colCount) {
		switch (kind) {
		case 0:
			View[] cells = new View[colCount];
			for (int i = 0; i < colCount; ++i) {
				BorderTextView tv = new BorderTextView(this.owner.host.activity);
				tv.setBorderColor(-13619152);
				tv.setTextColor(-1);
				tv.setBackgroundColor(-15198184);
				tv.setGravity(17);
				tv.setOnLongClickListener(new LongClickHandler(8));
				cells[i] = (View) tv;
			}
			return cells;
		default:
			View[] cells0 = new View[colCount];
			for (int i = 0; i < colCount; ++i) {
				// Column 7 must be the composite built below, because placeChild casts that cell
				// to ViewGroup for non-zero kinds.
				if (i != 7) {
					BorderTextView tv0 = new BorderTextView(
							this.owner.host.activity);
					tv0.setBorderColor(-13619152);
					tv0.setTextColor(-1);
					tv0.setBackgroundColor(-15198184);
					tv0.setGravity(17);
					tv0.setOnLongClickListener(new LongClickHandler(9));
					cells0[i] = (View) tv0;
				} else {
					// Column 7 holds a hidden button over a centered label
					BorderRelativeLayout layout = new BorderRelativeLayout(
							this.owner.host.activity);
					layout.setBorderColor(-13619152);
					layout.setBackgroundColor(-15198184);
					Button btn = new Button(this.owner.host.activity);
					btn.setBackgroundResource(2131230900);
					// 8 is View.GONE. placeChild switches the visibility of the button and the
					// label for each row.
					btn.setVisibility(8);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							AppUtils.dpToPx(this.owner.host.activity, 60),
							AppUtils.dpToPx(this.owner.host.activity, 30));
					lp.addRule(13);
					// The button is added first and the label second. placeChild reads them with
					// getChildAt(0) and getChildAt(1), so this order must not change.
					layout.addView((View) btn, lp);
					TextView tv0 = new TextView(this.owner.host.activity);
					tv0.setTextColor(-1);
					RelativeLayout.LayoutParams lp0 = new RelativeLayout.LayoutParams(
							-2, -2);
					lp0.addRule(13);
					layout.addView((View) tv0, lp0);
					cells0[i] = layout;
				}
			}
			return cells0;
		}
	}

	@Override
	public final View[] getAllChildViews() {
		View[] headers;
		switch (kind) {
		case 0:
			int[] ids = this.columnIds;
			int len = ids.length;
			headers = new View[len];
			for (int i = 0; i < len; ++i) {
				BorderTextView tv = new BorderTextView(this.owner.host.activity);
				tv.setBorderColor(-13619152);
				tv.setText(ids[i]);
				tv.setTextColor(-3750202);
				tv.setGravity(16);
				headers[i] = (View) tv;
			}
			return headers;
		default:
			ids = this.columnIds;
			len = ids.length;
			headers = new View[len];
			for (int i = 0; i < len; ++i) {
				BorderTextView tv = new BorderTextView(this.owner.host.activity);
				tv.setBorderColor(-13619152);
				tv.setText(ids[i]);
				tv.setTextColor(-3750202);
				tv.setGravity(16);
				headers[i] = (View) tv;
			}
			return headers;
		}
	}

	@Override
	public final void compare(Object row0, Object row1) {
		switch (kind) {
		case 0:
			PendingEntry entry0 = (PendingEntry) row0;
			PendingEntry entry1 = (PendingEntry) row1;
			return;
		default:
			TimedEntry item0 = (TimedEntry) row0;
			TimedEntry item1 = (TimedEntry) row1;
			return;
		}
	}

	@Override
	public final void placeChild(View cell, int row, int col, Object rawRow) {
		double value;
		StringBuilder label;
		NumberFormat fmt = null;
		switch (kind) {
		case 0:
			PendingEntry entry = (PendingEntry) rawRow;
			StatsRecord record = entry.detail;
			// Columns are matched by index; a column with no branch here is left as it was.
			if (col == 0) {
				TextView tv_col0 = ((TextView) cell);
				String text_names = null;
				if (row == 0) {
					text_names = this.owner.host.activity.getString(2131690138);
				} else {
					// For bondData codes "01" and "20", every non-zero row gets the same fixed
					// label instead of the record name.
					if (!this.owner.bondData.code.equals("01")
							&& !this.owner.bondData.code.equals("20")) {
						text_names = record.name;
					} else {
						text_names = this.owner.host.activity
								.getString(2131690115);
					}
				}
				tv_col0.setText(text_names);
			} else if (col == 1) {
				TextView tv_col1 = ((TextView) cell);
				if (row == 0) {
					tv_col1.setText("-");
				} else {
					// Shows the name looked up for the currency code rather than the code itself.
					String text_codes = AppUtils.lookupName((byte) 1,
							record.currency);
					tv_col1.setText(text_codes);
				}
			} else if (col == 2) {
				TextView tv_col2 = ((TextView) cell);
				if (row == 0) {
					tv_col2.setText("-");
				} else {
					String text_currency = record.currency;
					value = ((double) record.currencyValue)
							/ 1E+06;
					String text_currency_value = AppUtils.formatValueByCode(
							(byte) 1, text_currency, value);
					tv_col2.setText(text_currency_value);
				}
			} else if (col == 3) {
				TextView tv_col3 = ((TextView) cell);
				if (row == 0) {
					tv_col3.setText("-");
				} else {
					String text_currency = record.currency;
					value = ((double) record.acquisitionValue)
							/ 1E+06;
					String text_acquisition_value = AppUtils.formatValueByCode(
							(byte) 1, text_currency, value);
					tv_col3.setText(text_acquisition_value);
				}
			} else if (col == 4) {
				TextView tv_col4 = ((TextView) cell);
				fmt = AppConfig.optionalTwoDecimalFormat;
				// Positive rates gain a '+' and colorAmberDim, negative ones get colorTealDim, and
				// zero keeps colorPaper. For example, returnRate 250 becomes the value 2.5, shown
				// with a '+' prefix and a '%' suffix. This column is also filled on row 0.
				value = ((double) record.returnRate) / 100.0D;
				String text_rateUp = fmt.format(value);
				int rateUp_color = AppConfig.colorPaper;
				if (record.returnRate > 0) {
					text_rateUp = "+" + text_rateUp;
					rateUp_color = AppConfig.colorAmberDim;
				} else if (record.returnRate < 0) {
					rateUp_color = AppConfig.colorTealDim;
				}
				tv_col4.setText(text_rateUp + "%");
				tv_col4.setTextColor(rateUp_color);
			} else if (col == 5) {
				TextView tv_col5 = ((TextView) cell);
				if (row == 0) {
					tv_col5.setText("-");
				} else {
					fmt = AppConfig.paddedFourOptionalTwoFormat;
					value = (double) record.closingPrice / 1E+06;
					String text_closingPrice = fmt.format(value);
					tv_col5.setText(text_closingPrice);
				}
			} else if (col == 6) {
				TextView tv_col6 = ((TextView) cell);
				// Market value is formatted as TWD whatever the record's currency, and it is also
				// filled on row 0.
				value = ((double) record.marketValue) / 1E+06;
				String text_marketValue = AppUtils.formatValueByCode(
						(byte) 1, "TWD", value);
				tv_col6.setText(text_marketValue);
			} else {
				if (col == 7) {
					TextView tv_col7 = ((TextView) cell);
					String text_profitAndLoss;
					// The ratio of market value to entry.lastUpdated, as a percentage. Both values
					// are scaled by 1,000,000, so the scale cancels: marketValue 2000000000 with
					// lastUpdated 8000000000 gives 25.00. A zero lastUpdated shows 0.00 without
					// dividing.
					if (entry.lastUpdated != 0L) {
						fmt = AppConfig.twoDecimalFormat;
						double a = ((double) record.marketValue) / 1E+06;
						double b = (double) entry.lastUpdated / 1E+06;
						text_profitAndLoss = fmt.format(a / b * 100.0D);
					} else {
						text_profitAndLoss = "0.00";
					}
					tv_col7.setText(text_profitAndLoss + "%");
				} else {
					if (col == 8) {
						TextView tv_col8 = ((TextView) cell);
						value = ((double) record.unrealized) / 1E+06;
						String text_unrealized = AppUtils.formatValueByCode(
								(byte) 1, "TWD", value);
						int unrealized_color = AppConfig.colorPaper;
						// Same sign prefix and colouring as the rate column, based on unrealized
						// itself.
						if (record.unrealized > 0L) {
							text_unrealized = "+" + text_unrealized;
							unrealized_color = AppConfig.colorAmberDim;
						} else if (record.unrealized < 0L) {
							unrealized_color = AppConfig.colorTealDim;
						}
						tv_col8.setText(text_unrealized);
						tv_col8.setTextColor(unrealized_color);
					}
				}
			}

			return;
		default:
			TimedEntry timedEntry = (TimedEntry) rawRow;
			AssetHolding assetHolding = timedEntry.record;
			if (col == 0) {
				TextView tv_col0 = ((TextView) cell);
				String text_names = null;
				if (row == 0) {
					text_names = this.owner.host.activity.getString(2131690138);
				} else if (assetHolding.typeCode.equals("05")) {
					text_names = assetHolding.currency.equals("TWD") ? "債券/短期(台幣信託)"
							: "債券/短票(外幣信託)";
				} else {
					// The regex matches a literal backslash followed by n, so each such
					// two-character sequence in a stored name becomes a real line break.
					text_names = assetHolding.name.replaceAll("\\\\n", "\n");
				}
				tv_col0.setText(text_names);
			} else if (col == 1) {
				TextView tv_col1 = ((TextView) cell);
				if (row == 0) {
					tv_col1.setText("-");
				} else {
					String text_codes = AppUtils.lookupName((byte) 1,
							assetHolding.currency);
					tv_col1.setText(text_codes);
				}
			} else if (col == 2) {
				TextView tv_col2 = ((TextView) cell);
				if (row == 0) {
					tv_col2.setText("-");
				} else {
					String text_currency = assetHolding.currency;
					value = ((double) assetHolding.currencyValue)
							/ 1E+06;
					String text_currency_value = AppUtils.formatValueByCode(
							(byte) 1, text_currency, value);
					tv_col2.setText(text_currency_value);
				}
			} else if (col == 3) {
				TextView tv_col3 = ((TextView) cell);
				if (row == 0) {
					tv_col3.setText("-");
				} else {
					String text_currency = assetHolding.currency;
					value = ((double) assetHolding.acquisitionValue)
							/ 1E+06;
					String text_acquisition_value = AppUtils.formatValueByCode(
							(byte) 1, text_currency, value);
					tv_col3.setText(text_acquisition_value);
				}
			} else if (col == 4) {
				TextView tv_col4 = ((TextView) cell);
				// In this layout, market value sits in column 4 and the percentage moves to column
				// 6, unlike kind 0.
				value = ((double) assetHolding.marketValue)
						/ 1E+06;
				String text_marketValue = AppUtils.formatValueByCode(
						(byte) 1, "TWD", value);
				tv_col4.setText(text_marketValue);
			} else if (col == 5) {
				TextView tv_col5 = ((TextView) cell);
				if (row == 0) {
					tv_col5.setText("-");
				} else {
					fmt = AppConfig.paddedFourOptionalTwoFormat;
					value = (double) assetHolding.closingPrice / 1E+06;
					String text_closingPrice = fmt.format(value);
					tv_col5.setText(text_closingPrice);
				}
			} else {
				if (col == 6) {
					TextView tv_col6 = ((TextView) cell);
					String profitAndLoss_text;
					// Same percentage as kind 0's column 7, with timedEntry.timestamp as the
					// divisor, and 0.00 when it is zero.
					if (timedEntry.timestamp != 0L) {
						fmt = AppConfig.twoDecimalFormat;
						double a = ((double) assetHolding.marketValue) / 1E+06;
						double b = (double) timedEntry.timestamp / 1E+06;
						profitAndLoss_text = fmt.format(a / b * 100.0D);
					} else {
						profitAndLoss_text = "0.00";
					}
					tv_col6.setText(profitAndLoss_text + "%");
				} else if (col == 7) {
					// Cells are reused across rows, so every path sets the visibility of both the
					// button and the label, and non-'Y' rows bring the label back.
					ViewGroup tv_col7 = (ViewGroup) cell;
					Button redeumButton = (Button) tv_col7.getChildAt(0);
					TextView perTV = (TextView) tv_col7.getChildAt(1);
					if (row == 0) {
						perTV.setText("-");
						redeumButton.setVisibility(8);
						perTV.setVisibility(0);
					} else {
						// Button and label show the same flag; the button is used only for 'Y'
						char flag = assetHolding.redeemFlag;
						label = new StringBuilder().append("").append(flag);
						String text_label = label.toString();
						redeumButton.setText(text_label);
						perTV.setText(text_label);
                        if (assetHolding.redeemFlag == 'Y') {
                            redeumButton.setVisibility(0);
                            perTV.setVisibility(8);
                            redeumButton.setOnClickListener(new ClickActionListener3(this, assetHolding, 14));
                        } else {
                            redeumButton.setVisibility(8);
                            perTV.setVisibility(0);
                            perTV.setOnClickListener(null);
                        }
					}
				} else {
					if (col == 8) {
						TextView tv_col8 = ((TextView) cell);
						value = ((double) assetHolding.unrealized)
								/ 1E+06;
						String text_unrealized = AppUtils.formatValueByCode(
								(byte) 1, "TWD", value);
						int unrealized_color = AppConfig.colorPaper;
						if (assetHolding.unrealized > 0L) {
							text_unrealized = "+" + text_unrealized;
							unrealized_color = AppConfig.colorAmberDim;
						} else if (assetHolding.unrealized < 0L) {
							unrealized_color = AppConfig.colorTealDim;
						}
						tv_col8.setText(text_unrealized);
						tv_col8.setTextColor(unrealized_color);
					} else {
						if (col == 9) {
							TextView tv_col9 = ((TextView) cell);
							fmt = AppConfig.optionalTwoDecimalFormat;
							// returnRate is scaled by 100 in the same way as kind 0's rate column.
							value = ((double) assetHolding.returnRate) / 100.0D;
							String f_text = fmt.format(value);
							int f_color = AppConfig.colorPaper;
							if (assetHolding.unrealized > 0L) {
								f_text = "+" + f_text;
								f_color = AppConfig.colorAmberDim;
							} else if (assetHolding.unrealized < 0L) {
								f_color = AppConfig.colorTealDim;
							}
							tv_col9.setText(f_text + "%");
							tv_col9.setTextColor(f_color);
						} else {
							if (col == 10) {
								TextView tv_col10 = ((TextView) cell);
								fmt = AppConfig.optionalTwoDecimalFormat;
								// dailyReturnRate is scaled by 100 as well.
								value = ((double) assetHolding.dailyReturnRate) / 100.0D;
								String dailyProfitAndLoss_text = fmt.format(value);
								int dailyProfitAndLoss_color = AppConfig.colorPaper;

								if (assetHolding.dailyProfit > 0L) {
									dailyProfitAndLoss_text = "+"
											+ dailyProfitAndLoss_text;
									dailyProfitAndLoss_color = AppConfig.colorAmberDim;
								} else if (assetHolding.dailyProfit < 0L) {
									dailyProfitAndLoss_color = AppConfig.colorTealDim;
								}
								tv_col10.setText(dailyProfitAndLoss_text + "%");
								tv_col10.setTextColor(dailyProfitAndLoss_color);
							}
						}
					}
				}
			}

			return;
		}
	}

	@Override
	public final int getGap() {
		switch (kind) {
		case 0:
			return this.columnIds.length;
		default:
			return this.columnIds.length;
		}
	}

	@Override
	public final int getCount() {
		int pixels = 120;
		switch (kind) {
		case 0:
			return AppUtils.dpToPx(this.owner.host.activity, pixels);
		default:
			return AppUtils.dpToPx(this.owner.host.activity, pixels);
		}
	}

	@Override
	public final int[] getPositions() {
		int[] colWidths;
		switch (kind) {
		case 0:
			int colCount = this.columnIds.length;
			colWidths = new int[colCount];
			int baseWidth = AppUtils.dpToPx(this.owner.host.activity, 40);
			int firstColWidth = AppUtils.dpToPx(this.owner.host.activity, 56);
			for (int i = 0; i < colCount; ++i) {
				if (i != 0) {
					colWidths[i] = baseWidth;
				} else {
					colWidths[i] = firstColWidth;
				}
			}
			return colWidths;
		default:
			colCount = this.columnIds.length;
			colWidths = new int[colCount];
			baseWidth = AppUtils.dpToPx(this.owner.host.activity, 40);
			for (int i = 0; i < colCount; ++i) {
				colWidths[i] = baseWidth;
			}
			return colWidths;
		}
	}

	@Override
	public final int getMaxItems() {
		int pixels = 100;
		switch (kind) {
		case 0:
			return AppUtils.dpToPx(this.owner.host.activity, pixels);
		default:
			return AppUtils.dpToPx(this.owner.host.activity, pixels);
		}
	}
}
