/*
 * Collects and sends a currency order. The user picks an item from currencySpinner and a currency
 * type, with TWD preselected when offered, and refreshAccountList filters the account list from
 * the stored profile for those two choices. The user also enters an amount and notes. Buttons
 * delegate to ActionClickListener10 kinds 0 to 4, and the confirm step calls submitOrder, which
 * packs a fixed-order byte record and hands it to orderSender with a TaskCallback. showProgress
 * and dismissProgress share progressDialog. onAttach cancels both requests and resets the form to
 * its input panel.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import gms.certificates.IntBytes;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import app.codec.OptionItem;
import app.codec.AccountProfile;
import app.codec.ResultCode;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.screen.ActionCode;
import text.StringJoiner;
import app.records.ClientRequestItem;
import app.pages.BasePage;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;

public class CurrencyOrderPage extends BaseScreen {
   /**
    * The two request objects are built from the host's activity and session id before createView;
    * they are kept for the page's lifetime and cancelled, never replaced.
    */
   public CurrencyOrderPage(BasePage screenContext, ViewGroup parent, Object argument) {
      super(screenContext, parent, argument);
      BasePage screenHost = this.host;
      Activity activity = screenHost.activity;
      int sessionId = screenHost.sessionId;
      this.pendingRequest = new ConfirmScreen(activity, sessionId, 9);
      this.orderSender = new RecordCodec2(activity, sessionId, 28);
      this.dialogHelper = new ScreenRef(this);
      this.dismissTask = new RequestTask(18, this);
      this.view = this.createView();
   }

   /**
    * Does nothing when no dialog exists yet or it is already hidden.
    */
   public static void dismissProgress(CurrencyOrderPage page) {
      if (page.progressDialog != null && page.progressDialog.isShowing()) {
         page.progressDialog.dismiss();
      }

   }

   /**
    * Works only when both spinners have a selection and the settings store holds a profile under
    * the item's string; otherwise the account spinner keeps its old adapter. Only entries with
    * status "01" are kept. For TWD, type "01" with subType "04" qualifies. For other currencies,
    * type "02" with subType "02" or "06" qualifies when marketSource supports the currency and the
    * code's first three characters. Example: USD with code "ABC1234" checks isSupported("USD",
    * "ABC").
    */
   public static void refreshAccountList(CurrencyOrderPage page) {
      ClientRequestItem selectedItem = (ClientRequestItem)page.currencySpinner.getSelectedItem();
      if (selectedItem != null) {
         LabeledValue currencyType = (LabeledValue)page.currencyTypeSpinner.getSelectedItem();
         if (currencyType != null) {
            AccountProfile record = (AccountProfile)AppState.getInstance().settingsStore.records.get(selectedItem.toString());
            if (record != null) {
               ArrayList accounts = new ArrayList();
               Iterator iterator = record.entries.iterator();

               // The outer loop runs once: filtering finishes, then the adapter is set and the
               // method returns.
               while(true) {
                  while(iterator.hasNext()) {
                     ResultCode entry = (ResultCode)iterator.next();
                     if (entry.status.equals("01")) {
                        String currency = currencyType.value;
                        if (currency.equals("TWD")) {
                           if (entry.type.equals("01") && entry.subType.equals("04")) {
                              accounts.add(new LabelWrapper(entry));
                           }
                        } else if (entry.type.equals("02") && (entry.subType.equals("02") || entry.subType.equals("06")) && AppState.getInstance().marketSource.isSupported(currency, entry.code.substring(0, 3))) {
                           accounts.add(new LabelWrapper(entry));
                        }
                     }
                  }

                  // A new adapter replaces the old one on each call; when nothing qualifies, the
                  // account spinner ends up with no selectable entries.
                  ArrayAdapter adapter = new ArrayAdapter(page.host.activity, 17367048, accounts);
                  adapter.setDropDownViewResource(17367049);
                  page.accountSpinner.setAdapter(adapter);
                  return;
               }
            }
         }
      }

   }

   /**
    * Returns false and creates nothing while a dialog is showing, so repeated submits keep one
    * dialog.
    */
   public final boolean showProgress() {
      if (this.progressDialog != null && this.progressDialog.isShowing()) {
         return false;
      } else {
         ProgressDialog dialog = new ProgressDialog(this.host.activity);
         StringJoiner.showDialog(dialog, true, false);
         this.progressDialog = dialog;
         return true;
      }
   }

   /** The confirm step (ActionClickListener2 17) passes the order date as a plain DateValue. */
   public static void submitOrder(CurrencyOrderPage page, app.values.DateValue orderDate) {
      submitOrder(page, orderDate == null || orderDate instanceof CalendarDate ? (CalendarDate) orderDate
            : new CalendarDate(orderDate.year, orderDate.month, orderDate.day));
   }

   public static void submitOrder(CurrencyOrderPage page, CalendarDate orderDate) {
      // The dialog opens before packing and is closed elsewhere through dismissProgress.
      page.showProgress();
      ClientRequestItem selectedItem = (ClientRequestItem)page.currencySpinner.getSelectedItem();
      // Uses the same profile lookup as refreshAccountList and takes the profile's number for the
      // record.
      int recordNumber = ((AccountProfile)AppState.getInstance().settingsStore.records.get(selectedItem.toString())).number;
      BuildDate balanceQuery = page.balanceQuery;
      String currency = ((LabeledValue)page.currencyTypeSpinner.getSelectedItem()).value;
      double amount = 0.0D;

      try {
         // An empty or unparsable amount leaves 0.0, so the record is packed with a zero amount.
         amount = Double.parseDouble(page.amountInput.getText().toString());
      } catch (Exception e) {
         ;
      }

      // The amount is scaled by one million and rounded: 12.345 becomes 12345000, and 0.0000004
      // becomes 0.
      long scaledAmount = Math.round(amount * 1000000.0D);
      ResultCode account = ((LabelWrapper)page.accountSpinner.getSelectedItem()).result;
      String subType = account.subType;
      String code = account.code;
      String name = account.name;
      boolean debugEnabled = AppConfig.debugEnabled;
      String note = page.noteInput.getText().toString();
      // The result-panel note is sent as the hex result of md5Hex, not as its text; the
      // input-panel note is sent in full below.
      String noteHash = AppUtils.md5Hex(page.resultNoteInput.getText().toString());
      ByteArrayOutputStream stream = new ByteArrayOutputStream();

      try {
         // Field order: selected item, profile number, balance date, order date, currency, amount,
         // account subType, code and name, the constant "04", then the two length-prefixed notes.
         AppUtils.writeBytes(stream, selectedItem.toBytes());
         AppUtils.writeBytes(stream, IntBytes.toBytes(recordNumber));
         AppUtils.writeBytes(stream, balanceQuery.toBytes());
         AppUtils.writeBytes(stream, orderDate.toBytes());
         // Fixed-width fields copy up to the width in the platform charset, zero-fill short values
         // and cut long ones. "TWD" fills 3 bytes exactly, and a 25-byte name keeps only its first
         // 20.
         byte[] field = new byte[3];
         byte[] raw = currency.getBytes();
         System.arraycopy(raw, 0, field, 0, Math.min(raw.length, field.length));
         AppUtils.writeBytes(stream, field);
         AppUtils.writeBytes(stream, android.support.v4.media.session.a_2.a(scaledAmount));
         field = new byte[2];
         raw = subType.getBytes();
         System.arraycopy(raw, 0, field, 0, Math.min(raw.length, field.length));
         AppUtils.writeBytes(stream, field);
         field = new byte[7];
         raw = code.getBytes();
         System.arraycopy(raw, 0, field, 0, Math.min(raw.length, field.length));
         AppUtils.writeBytes(stream, field);
         field = new byte[20];
         raw = name.getBytes();
         System.arraycopy(raw, 0, field, 0, Math.min(raw.length, field.length));
         AppUtils.writeBytes(stream, field);
         field = new byte[2];
         raw = "04".getBytes();
         System.arraycopy(raw, 0, field, 0, Math.min(raw.length, field.length));
         AppUtils.writeBytes(stream, field);
         // Variable fields carry a length prefix. The note "ab" in UTF-16LE is 4 bytes, so 4 is
         // written before them.
         raw = note.getBytes("UTF-16LE");
         AppUtils.writeBytes(stream, IntBytes.toBytes(raw.length));
         AppUtils.writeBytes(stream, raw);
         raw = noteHash.getBytes();
         AppUtils.writeBytes(stream, IntBytes.toBytes(raw.length));
         AppUtils.writeBytes(stream, raw);
      } catch (Exception e) {
         // a failed write is ignored; whatever was written so far is still sent
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
            ;
         }

      }

      // ByteArrayOutputStream keeps its bytes after close, so reading them here still works.
      byte[] payload = stream.toByteArray();
      // A TaskCallback of kind 0 on this page receives the reply.
      TaskCallback callback = new TaskCallback(page, 0);
      page.orderSender.submit(payload, callback);
   }

   public Button confirmButton;
   /**
    * Built from the adjusted calendar on create and on each attach; it is both displayed in
    * balanceText and packed into the order.
    */
   public BuildDate balanceQuery;
   public TextView balanceText;
   public Spinner accountSpinner;
   public EditText amountInput;
   public Button closeButton;
   public Spinner currencySpinner;
   public ArrayList currencyItems;
   public Spinner currencyTypeSpinner;
   public Button queryButton;
   public TextView queryLink;
   public Button resetButton;
   public EditText noteInput;
   /**
    * onAttach shows the input panel and hides the result panel.
    */
   public ViewGroup inputPanel;
   public ProgressDialog progressDialog;
   public ViewGroup resultPanel;
   public TextView resultBalanceLabel;
   public TextView resultAmountLabel;
   public TextView resultRateLabel;
   public TextView resultFeeLabel;
   public TextView resultDateLabel;
   public TextView resultStatusLabel;
   public EditText resultNoteInput;
   /**
    * Both requests are cancelled in onAttach, clearData and refresh.
    */
   public final ConfirmScreen pendingRequest;
   public final RecordCodec2 orderSender;
   /**
    * Its loaded flag decides in onStart whether dismissTask is posted.
    */
   public final ScreenRef dialogHelper;
   public final RequestTask dismissTask;

   @Override
   public final View createView() {
      BasePage screenHost = this.host;
      View root = LayoutInflater.from(screenHost.activity).inflate(2131493161, this.container, false);
      this.inputPanel = (ViewGroup)root.findViewById(2131296853);
      this.currencySpinner = (Spinner)this.inputPanel.findViewById(2131297078);
      this.balanceText = (TextView)this.inputPanel.findViewById(2131297351);
      this.currencyTypeSpinner = (Spinner)this.inputPanel.findViewById(2131297085);
      this.amountInput = (EditText)this.inputPanel.findViewById(2131296595);
      this.accountSpinner = (Spinner)this.inputPanel.findViewById(2131297080);
      this.noteInput = (EditText)this.inputPanel.findViewById(2131296636);
      this.queryLink = (TextView)this.inputPanel.findViewById(2131297461);
      this.queryButton = (Button)this.inputPanel.findViewById(2131296418);
      this.currencyItems = AppUtils.getStockItemsStartingWith01();
      ArrayAdapter currencyAdapter = new ArrayAdapter(screenHost.activity, 17367048, this.currencyItems);
      currencyAdapter.setDropDownViewResource(17367049);
      this.currencySpinner.setAdapter(currencyAdapter);
      // Both spinners report selection changes to AccountSpinnerListener, with kinds 0 and 1.
      this.currencySpinner.setOnItemSelectedListener(new AccountSpinnerListener(this, 0));
      this.balanceQuery = new BuildDate(AppUtils.getAdjustedCalendar());
      this.balanceText.setText(this.balanceQuery.value.toString());
      this.currencyTypeSpinner.setOnItemSelectedListener(new AccountSpinnerListener(this, 1));
      List optionItems = AppState.getInstance().session.optionItems;
      ArrayList currencyTypes = new ArrayList();
      Iterator iterator = optionItems.iterator();
      // Keeps the last TWD position. For codes [USD, TWD, JPY] it ends at 1; with no TWD, the
      // spinner keeps its default first entry.
      int twdIndex = -1;

      while(iterator.hasNext()) {
         OptionItem option = (OptionItem)iterator.next();
         currencyTypes.add(new LabeledValue(option.code));
         if (option.code.equals("TWD")) {
            twdIndex = currencyTypes.size() - 1;
         }
      }

      ArrayAdapter typeAdapter = new ArrayAdapter(screenHost.activity, 17367048, currencyTypes);
      typeAdapter.setDropDownViewResource(17367049);
      this.currencyTypeSpinner.setAdapter(typeAdapter);
      if (twdIndex != -1) {
         this.currencyTypeSpinner.setSelection(twdIndex);
      }

      // ActionClickListener10 kinds: 0 for the query link, 1 for query, 2 for confirm, 3 for reset
      // and 4 for close.
      this.queryLink.setOnClickListener(new ActionClickListener10(this, 0));
      this.queryButton.setOnClickListener(new ActionClickListener10(this, 1));
      this.resultPanel = (ViewGroup)root.findViewById(2131296811);
      // Uses the same view id as balanceText, but each lookup is limited to its own panel, so the
      // two find different views.
      this.resultBalanceLabel = (TextView)this.resultPanel.findViewById(2131297351);
      this.resultAmountLabel = (TextView)this.resultPanel.findViewById(2131297194);
      this.resultRateLabel = (TextView)this.resultPanel.findViewById(2131297349);
      this.resultDateLabel = (TextView)this.resultPanel.findViewById(2131297200);
      this.resultFeeLabel = (TextView)this.resultPanel.findViewById(2131297284);
      this.resultStatusLabel = (TextView)this.resultPanel.findViewById(2131297656);
      this.resultNoteInput = (EditText)this.resultPanel.findViewById(2131296642);
      this.confirmButton = (Button)this.resultPanel.findViewById(2131296453);
      this.resetButton = (Button)this.resultPanel.findViewById(2131296427);
      this.closeButton = (Button)this.resultPanel.findViewById(2131296356);
      this.confirmButton.setOnClickListener(new ActionClickListener10(this, 2));
      this.resetButton.setOnClickListener(new ActionClickListener10(this, 3));
      this.closeButton.setOnClickListener(new ActionClickListener10(this, 4));
      return root;
   }

   @Override
   public final void onAttach() {
      this.pendingRequest.cancel();
      this.orderSender.cancel();
      // A fresh date each time the page is attached means the next order packs the date current at
      // that point; spinner selections are left as they were.
      this.balanceQuery = new BuildDate(AppUtils.getAdjustedCalendar());
      this.balanceText.setText(this.balanceQuery.value.toString());
      this.amountInput.setText("");
      this.noteInput.setText("");
      this.resultBalanceLabel.setText("");
      this.resultAmountLabel.setText("");
      this.resultRateLabel.setText("");
      this.resultFeeLabel.setText("");
      this.resultDateLabel.setText("");
      this.resultStatusLabel.setText("");
      this.resultNoteInput.setText("");
      this.inputPanel.setVisibility(0);
      this.resultPanel.setVisibility(View.GONE);
   }

   @Override
   public final void clearData() {
      this.pendingRequest.cancel();
      this.orderSender.cancel();
   }

   @Override
   public final void refresh() {
      this.pendingRequest.cancel();
      this.orderSender.cancel();
   }

   @Override
   public final boolean handleEvent(BaseScreen source, ActionCode event, Object argument) {
      // This page claims no events.
      return false;
   }

   @Override
   public final void onLoad() {
   }

   @Override
   public final void onStart() {
      // dismissTask, a RequestTask of kind 18, is posted only while dialogHelper reports it has
      // not loaded.
      if (!this.dialogHelper.loaded) {
         this.handler.post(this.dismissTask);
      }

   }
}
