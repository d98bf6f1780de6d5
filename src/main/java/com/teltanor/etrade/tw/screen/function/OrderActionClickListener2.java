/*
 * Runs one of several actions on a ConditionView, chosen by mode when a bound view is clicked. The
 * default mode checks the chosen account, month quote, price and type, then copies them into the
 * detail panel. Mode 0 reads the same spinners and inputs again, builds an OrderRequest and sends
 * it through owner.dataTask, with a DialogCallback2 taking the reply. Mode 4 stamps
 * owner.orderDate and swaps the search panel for the result panel; the default mode shows that
 * date and mode 0 sends it. Mode 6 keeps the two radios exclusive and decides whether the price
 * input is editable, which decides where the amount comes from.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import text.StringJoiner;
import app.codec.AccountProfile;
import data.OrderRequest;
import app.values.BuildDate;
import app.records.ClientRequestItem;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;

import java.text.NumberFormat;
import app.codec.BinaryCodec;

public final class OrderActionClickListener2 implements View.OnClickListener
{
  public final ConditionView owner;
  /**
   * Chooses the branch of onClick; every value outside 0 to 7 takes the validating default branch.
   */
  public final int mode;

  public OrderActionClickListener2(ConditionView paramConditionView, int paramInt)
  {
    this.mode = paramInt;
    this.owner = paramConditionView;
  }
  
  @Override
  public final void onClick(View paramView) {
	      switch(this.mode) {
	        case 0: 
	          // A blank note stops here with an error and puts focus on the note, so nothing is
	          // sent.
	          if (StringJoiner.isBlank(this.owner.noteInput))
	          {
	            Context localActivity = this.owner.host.activity;
	            AppUtils.showErrorDialog(localActivity, null, localActivity.getString(2131690353), null);
	            this.owner.noteInput.requestFocus();
	          } else
	          {
	            Dialog localDialog = this.owner.progressDialog;
	            // A request is built only while no stored progress dialog is showing, so further
	            // taps during that time send nothing. The new dialog then replaces the stored one.
	            if ((localDialog == null) || (!localDialog.isShowing()))
	            {	              
	              ProgressDialog localProgressDialog = new ProgressDialog(this.owner.host.activity);
	              StringJoiner.configureProgress(localProgressDialog, true, false);
	              this.owner.progressDialog = localProgressDialog;
	              AccountLabel2 localAccountLabel = (AccountLabel2)this.owner.subCategorySpinner.getSelectedItem();
	              AmountDisplay localAmountDisplay = (AmountDisplay)this.owner.monthSpinner.getSelectedItem();
	              
	              OrderRequest orderRequest = new OrderRequest();
	              orderRequest.item = (ClientRequestItem)this.owner.categorySpinner.getSelectedItem();
	              // The setting comes from the settings store entry keyed by the selected
	              // category's toString.
	              orderRequest.settingValue = ((AccountProfile)AppState.getInstance().settingsStore.entries.get(orderRequest.item.toString())).serial;
	              orderRequest.type = "04";
	              orderRequest.subType = "02";
	              orderRequest.branch = localAccountLabel.account.wBranch;
	              // With the option radio checked, the account amount is used as stored, already
	              // in scaled units; otherwise the typed price is scaled.
	              if (this.owner.optionRadio.isChecked()) {
	                orderRequest.amount = localAccountLabel.account.amount;
	              } else {
	                // Commas are stripped before parsing, so "1,234.5" with 2 decimals becomes
	                // 1234.5 × 100 = 123450.
	                double price = Double.parseDouble(this.owner.priceInput.getText().toString().replaceAll(",", ""));
	                // price scaled to the account's decimal places
	                orderRequest.amount = Math.round(Math.pow(10.0D, localAccountLabel.account.decimals) * price);
	              }
	              orderRequest.decimals = localAccountLabel.account.decimals;
	              orderRequest.typeValue = this.owner.typeText.getText().toString();
	              orderRequest.symbol = localAccountLabel.account.wSymbol;
	              orderRequest.marketCode = localAccountLabel.account.marketCode;
	              orderRequest.priceType = localAmountDisplay.quote.priceType;
	              orderRequest.quoteSymbol = localAmountDisplay.quote.wSymbol;
	              orderRequest.cashType = localAmountDisplay.quote.cashType;
	              orderRequest.date = this.owner.orderDate;
	              // The note is sent only as AppUtils.md5Hex of its text.
	              orderRequest.noteHash = AppUtils.md5Hex(this.owner.noteInput.getText().toString());
	              
	              byte[] arrayOfByte = BinaryCodec.writeSummary(orderRequest);
	              
	              // The reply goes to DialogCallback2 mode 1 on the same owner.
	              DialogCallback2 busyTask = new DialogCallback2(this.owner,1);
	              this.owner.dataTask.send(arrayOfByte, busyTask);
	            }
	          }
	          break;
	        case 1: 
	          this.owner.showResultPanel();
	          break;
	        case 2: 
	          this.owner.performSearch();
	          break;
	        case 3: 
	          ConditionView localObject = this.owner;
	          // Submit stays enabled exactly while the favorite check is ticked.
	          localObject.submitButton.setEnabled(localObject.favoriteCheck.isChecked());
	          break;
	        case 4: 
	          // The date is taken when the result panel opens. The default mode's summary and mode
	          // 0's request both reuse it later.
	          this.owner.orderDate = new BuildDate(AppUtils.getAdjustedCalendar());
	          this.owner.searchPanel.setVisibility(View.GONE);
	          this.owner.resultPanel.setVisibility(View.VISIBLE);
	          break;
	        case 5: 
	          this.owner.queryDetail();
	          break;
	        case 6: 
	          
	          // One listener serves both radios, and paramView tells which was tapped. The option
	          // radio locks the price input, because the amount then comes from the account.
	          if (paramView == this.owner.optionRadio)
	          {
	            this.owner.futureRadio.setChecked(false);
	            this.owner.priceInput.setEnabled(false);
	            this.owner.priceInput.clearFocus();
	          }
	          else {
	            this.owner.optionRadio.setChecked(false);
	            this.owner.priceInput.setEnabled(true);
	          }
	        
	          break;
	        case 7: 
	          Context localContext = this.owner.host.activity;
	          ((TextView)AppUtils.showTitledDialog(localContext, 0, null, localContext.getString(2131690081), null).view).setTextColor(-12171706);
	          break;
	        default: 
	          // When no account is selected, or the future radio is checked with a blank price,
	          // nothing happens and no message is shown.
	          AccountLabel2 localAccountLabel2 = (AccountLabel2)this.owner.subCategorySpinner.getSelectedItem();
	          if ((localAccountLabel2 != null) && 
	            ((!this.owner.futureRadio.isChecked()) || (!StringJoiner.isBlank(this.owner.priceInput))))
	          {
	            AmountDisplay localAmountDisplay2 = (AmountDisplay)this.owner.monthSpinner.getSelectedItem();
	            // A missing month item or quote shows an error instead of the summary.
	            if ((localAmountDisplay2 != null) && (localAmountDisplay2.quote != null))
	            {
	              if (this.owner.futureRadio.isChecked())
	              {
	                double d = 0.0D;
	                try {
	                  // Unparseable text returns focus to the price input and stops here.
	                  d = Double.parseDouble(this.owner.priceInput.getText().toString().replaceAll(",", ""));
	                }
	                catch (Exception localException) {
	                  this.owner.priceInput.requestFocus();
	                  return;
	                }
	                // The limit is the account amount unscaled: 150000 with 2 decimals gives
	                // 1500.0. A price of 1600 therefore shows both values in an error and returns
	                // focus to the price.
	                double d1 = localAccountLabel2.account.amount;
	                double pow = Math.pow(10.0D, localAccountLabel2.account.decimals);
	                double d2 = d1 / pow;
	                // the entered price may not exceed the account's amount
	                if (d > d2)
	                {
	                  Context localActivity = this.owner.host.activity;
	                  NumberFormat format = AppConfig.groupedOptionalEightDigitFormat;
	                  AppUtils.showErrorDialog(localActivity, null, localActivity.getString(2131690047, format.format(d), format.format(d2)), null);
	                  this.owner.priceInput.requestFocus();
	                  return;
	                }
	              }
	              // An empty type text shows an error and leaves the panels as they are.
	              if (this.owner.typeText.getText().toString().isEmpty())
	              {
	                Context localActivity = this.owner.host.activity;
	                AppUtils.showErrorDialog(localActivity, null, localActivity.getString(2131690079), null);
	              }
	              else
	              {
	                // With every check passed, the detail panel replaces the result panel and its
	                // texts are filled from the inputs.
	                this.owner.resultPanel.setVisibility(View.GONE);
	                this.owner.detailPanel.setVisibility(View.VISIBLE);
	                this.owner.openText.setText(this.owner.orderDate.toString());
	                this.owner.highText.setText(((ClientRequestItem)this.owner.categorySpinner.getSelectedItem()).toString());
	                this.owner.lowText.setText(this.owner.typeText.getText().toString());
	                this.owner.closeText.setText(localAccountLabel2.toString());
	                double d = localAccountLabel2.account.amount;
	                double pow = Math.pow(10.0D, localAccountLabel2.account.decimals);
	                // Under the future radio the shown value is the typed price; otherwise it is
	                // the unscaled account amount, e.g. 150000 / 100 = 1500.
	                double d1 = this.owner.futureRadio.isChecked()
	                    ? Double.parseDouble(this.owner.priceInput.getText().toString().replaceAll(",", "")) : d / pow;
	                this.owner.changeText.setText(AppConfig.groupedOptionalEightDigitFormat.format(d1));
	                this.owner.rangeText.setText(localAmountDisplay2.toString());
	              }
	            }
	            else
	            {
	              Context localActivity = this.owner.host.activity;
	              AppUtils.showErrorDialog(localActivity, null, localActivity.getString(2131690080), null);
	            }
	          }
	          break;
	      }
  }
}
