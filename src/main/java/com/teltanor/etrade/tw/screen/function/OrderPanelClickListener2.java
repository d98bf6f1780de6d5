/*
 * Dispatches the button taps of a two-leg pair order panel by the action code given at
 * construction. Codes 0 and the default step the quantity up or down within the first leg's volume
 * limit, while 7 and 8 step the price down or up by tick. Code 1 validates the order built by
 * OrderParams, then shows a confirmation dialog whose positive button hands those params on. Other
 * codes clear the form, switch buy or sell and then refresh the preview, or open a single-choice
 * search dialog. Most paths return early while either leg's quote info or the pair info is null.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import codec.ByteDecoder;
import app.chart.util.AppConfig;
import app.chart.util.AppUtils;
import app.dispatch.FunctionScreenHelper;
import app.records.ViewEvent;
import app.list.ActionClickListener2;
import app.model.RequestParams;
import text.StringJoiner;

public final class OrderPanelClickListener2 implements View.OnClickListener {
    public final OrderPanel owner;
    /**
     * Selects the switch branch in onClick; any value not listed below is treated as the quantity
     * decrement.
     */
    public final int action;

    public OrderPanelClickListener2(OrderPanel owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        OrderPanel self = owner;
        switch (action) {
            case 0: {
                // All three must be loaded before the quantity can be stepped; a tap that comes
                // too early does nothing.
                if (self.firstQuote.info == null) {
                    return;
                }
                if (self.secondQuote.info == null) {
                    return;
                }
                if (self.pairInfo == null) {
                    return;
                }
                // Commas are removed before parsing, so "1,000" reads as 1000; text that fails to
                // parse leaves 0, giving a quantity of 1.
                int quantity = 0;
                try {
                    quantity = Integer.parseInt(self.quantityInput.getText().toString().replaceAll(",", ""));
                } catch (Exception ignored) {
                }
                // Example: 1000 with maxVolume 500 gives 1001, clamped to 500; maxVolume 0 means
                // there is no upper limit.
                int j = quantity + 1;
                short maxVolume = self.firstQuote.info.maxVolume;
                // the limit is an unsigned 16-bit value
                if (maxVolume != 0 && j > (maxVolume & 0xffff)) {
                    j = maxVolume & 0xffff;
                }
                // A result that is zero or less is raised to 1, so the quantity never drops below
                // one.
                if (j <= 0) {
                    j = 1;
                }
                self.quantityInput.setVol(j);
                break;
            }
            case 1: {
                // Case 1 reads firstQuote.info without the null checks the other cases make.
                final OrderParams params = new OrderParams(self);
                final ViewEvent event = params.stock;
                final String value = params.symbol;
                final int value2 = params.quantity;

                // An order above the first leg's limit is refused; the input is reset to
                // defaultVolume and selected so the user can type over it.
                short maxVolume = self.firstQuote.info.maxVolume;
                if (maxVolume != 0 && value2 > (maxVolume & 0xffff)) {
                    AppUtils.showErrorDialog(self.host.activity, null,
                            self.host.activity.getString(2131689725, Integer.valueOf(value2), Integer.valueOf(self.firstQuote.info.maxVolume & 0xffff)), null);
                    self.quantityInput.setVol(self.firstQuote.info.defaultVolume);
                    self.quantityInput.requestFocus();
                    self.quantityInput.selectAll();
                    return;
                }

                try {
                    // Only the part before the first dot is decoded; a result longer than six
                    // characters is rejected, and any exception during the check lets the order go
                    // on.
                    int i = ByteDecoder.decode(value.split("\\.")[0]).length();
                    if (i > 6) {
                        AppUtils.showErrorDialog(self.host.activity, null, self.host.activity.getString(2131689716), null);
                        self.updatePreview();
                        self.priceInput.requestFocus();
                        self.priceInput.selectAll();
                        return;
                    }
                } catch (Exception localException4) {
                }

                // Side 'S' and any other side each use their own label, and the two legs are shown
                // as "first/second".
                String side = params.side == 'S'? self.host.activity.getString(2131692310): self.host.activity.getString(2131689515);
                side += "/";
                String secondSide = params.secondSide == 'S'? self.host.activity.getString(2131692310): self.host.activity.getString(2131689515);
                side += secondSide;
                String itemStr = event.toString();
                String itemNote = AppUtils.getItemNote(event);
                String stockName = self.firstQuote.info.name + "/\n" + self.secondQuote.info.name;
                String qtyStr = AppConfig.wholeNumberFormat.format(value2);
                String unit = self.host.activity.getString(2131692051);
                char tif = params.timeInForce;
                // Time-in-force '0', '1' and '2' each have their own label; any other value falls
                // to a fourth.
                String timeStr = tif == '0'? self.host.activity.getString(2131692001): tif == '1'? self.host.activity.getString(2131691999): tif == '2'? self.host.activity.getString(2131692000): self.host.activity.getString(2131691998);
                char mt = params.marketType;
                // Market type 'F' shows FOK, 'I' shows IOC, and any other value shows the third
                // label.
                String tifStr = StringJoiner.joinWith(timeStr, " ", mt == 'F'? "FOK": mt == 'I'? "IOC": "多次IOC");
                String warnBody = self.host.activity.getString(2131691865) + "\n"
                        + self.host.activity.getString(2131691864) + "\n"
                        + self.host.activity.getString(2131691874) + "\n"
                        + self.host.activity.getString(2131691871) + "\n\n"
                        + self.host.activity.getString(2131691876) + "\n"
                        + self.host.activity.getString(2131691870) + "\n"
                        + self.host.activity.getString(2131691868) + "\n"
                        + self.host.activity.getString(2131691866);
                // The body lists, one per line: the sides, the item and its note, both stock
                // names, the quantity, the raw price text, the unit, and the time-in-force with
                // its market type.
                String body = androidx.fragment.app.StringBuilders.finish(StringJoiner.joinAll(side, "\n", itemStr, "\n", itemNote).append("\n").append(stockName)
                        .append("\n").append(qtyStr).append("\n").append(value).append("\n").append(unit), "\n", tifStr);
                View dialogView = LayoutInflater.from(self.host.activity).inflate(2131492964, null);
                TextView warningText = (TextView)dialogView.findViewById(2131297645);
                TextView bodyText = (TextView)dialogView.findViewById(2131297647);
                warningText.setText(warnBody);
                bodyText.setText(body);

                AlertDialog.Builder confirm = new AlertDialog.Builder(self.host.activity);
                View headerView = AppUtils.createTitleView(self.host.activity, self.host.activity.getString(2131691872), 0);
                confirm.setCustomTitle(headerView);
                // Only the positive button passes the params on, through ActionClickListener2 with
                // code 10; the negative button just closes the dialog.
                confirm.setPositiveButton(2131691852, new ActionClickListener2(self, params, 10));
                confirm.setNegativeButton(2131689517, null);
                AlertDialog dialog = confirm.create();
                dialog.setView(dialogView, 0, 0, 0, 0);
                // Touching outside the dialog does not close it, so it ends only through one of
                // its buttons.
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Read after show(), once the title view is attached and has layout params; -1 is
                // MATCH_PARENT.
                ViewGroup.LayoutParams headerParams = headerView.getLayoutParams();
                headerParams.height = -1;
                headerView.setLayoutParams(headerParams);
                break;
            }
            case 2:
                self.clearForm();
                break;
            case 3:
                // Case 3 is shared by both side buttons; the tapped view decides, and anything
                // other than buyButton sets 'S'.
                if (view == self.buyButton) {
                    OrderPanel.setSide(self, 'B');
                } else {
                    OrderPanel.setSide(self, 'S');
                }
                self.updatePreview();
                self.refreshState();
                break;
            case 4: {
                // Cases 4 and 5 act only while the type spinner is on its first position.
                if (self.typeSpinner.getSelectedItemPosition() != 0) {
                    return;
                }
                // A view tagged "B" switches to the 'S' label, magenta colour and tag "S"; any
                // other tag switches back to "B" in soft yellow. The tag must be a String.
                boolean isSell = ((String) view.getTag()).equals("B");
                if (!isSell) {
                    self.sideButton.setText(2131689515);
                    self.sideButton.setTextColor(AppConfig.colorYellowSoft);
                    self.sideButton.setBorderColor(AppConfig.colorYellowSoft);
                    self.sideButton.setTag("B");
                } else {
                    self.sideButton.setText(2131692310);
                    self.sideButton.setTextColor(AppConfig.colorMagenta);
                    self.sideButton.setBorderColor(AppConfig.colorMagenta);
                    self.sideButton.setTag("S");
                }
                self.updatePreview();
                self.refreshState();
                break;
            }
            case 5: {
                if (self.typeSpinner.getSelectedItemPosition() != 0) {
                    return;
                }
                // Toggles the side the opposite way to the tag: "B" sets 'S', and any other tag
                // sets 'B'.
                boolean isBuy = ((String) view.getTag()).equals("B");
                if (!isBuy) {
                    OrderPanel.setSide(self, 'B');
                } else {
                    OrderPanel.setSide(self, 'S');
                }
                self.updatePreview();
                self.refreshState();
                break;
            }
            case 6: {
                RequestParams v = new QuoteHolder(self.host.pageId, 2);
                // The search dialog allows only one selection, and its result goes to
                // ActionListener code 15.
                v.multiSelect = false;
                v.callback = new ActionListener(15, this);
                new FunctionScreenHelper(self.host, v, false).showSearchDialog();
                break;
            }
            case 7: {
                if (self.firstQuote.info == null) {
                    return;
                }
                if (self.secondQuote.info == null) {
                    return;
                }
                if (self.pairInfo == null) {
                    return;
                }
                // Text that fails to parse leaves negative infinity for adjustPriceDown to handle.
                double num = Double.NEGATIVE_INFINITY;
                try {
                    num = Double.parseDouble(self.priceInput.getText().toString());
                } catch (Exception localException5) {
                }
                // The first leg's price digits, tick unit and decimals decide the step, and the
                // result is formatted with that leg's decimal settings.
                double j = AppUtils.adjustPriceDown((byte) self.firstQuote.info.priceDigits, self.firstQuote.info.tickUnit, num, 0, 0, 0, self.firstQuote.info.decimals);
                self.priceInput.setText(AppUtils.formatDecimal(j, self.firstQuote.info.decimals, self.firstQuote.info.decimalPlaces));
                break;
            }
            case 8: {
                if (self.firstQuote.info == null) {
                    return;
                }
                if (self.secondQuote.info == null) {
                    return;
                }
                if (self.pairInfo == null) {
                    return;
                }
                double num = Double.NEGATIVE_INFINITY;
                try {
                    num = Double.parseDouble(self.priceInput.getText().toString());
                } catch (Exception localException6) {
                }
                // Mirrors case 7 through adjustPriceUp.
                double adj = AppUtils.adjustPriceUp((byte) self.firstQuote.info.priceDigits, self.firstQuote.info.tickUnit, num, 0, 0, 0, self.firstQuote.info.decimals);
                self.priceInput.setText(AppUtils.formatDecimal(adj, self.firstQuote.info.decimals, self.firstQuote.info.decimalPlaces));
                break;
            }
            default: {
                if (self.firstQuote.info == null) {
                    return;
                }
                if (self.secondQuote.info == null) {
                    return;
                }
                if (self.pairInfo == null) {
                    return;
                }
                // The default branch mirrors case 0 with minus one: 0 or unparsable text gives -1,
                // which is raised to 1.
                int q = 0;
                try {
                    q = Integer.parseInt(self.quantityInput.getText().toString().replaceAll(",", ""));
                } catch (Exception ignored) {
                }
                int newVal = q - 1;
                short maxVolume2 = self.firstQuote.info.maxVolume;
                if (maxVolume2 != 0 && newVal > (maxVolume2 & 0xffff)) {
                    newVal = maxVolume2 & 0xffff;
                }
                if (newVal <= 0) {
                    newVal = 1;
                }
                self.quantityInput.setVol(newVal);
                break;
            }
        }
    }
}
