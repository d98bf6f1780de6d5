/*
 * Runs an order screen with an agreement panel, an order form, a confirmation panel and a footer
 * panel, and switches which of these is visible along with the header styling. createView builds
 * the views once and wires listeners that carry numeric mode codes. It also opens seven request
 * sessions; each send is handed a ScreenController tagged with a number that handles the reply.
 * resetForm returns the form to its defaults, picks the agreement step or the form step by whether
 * AppState holds a selected quote, and reposts refreshTask. fillConfirmPanel renders the entered
 * order for review, and submitOrder packs it into a fixed-layout byte payload sent on the session
 * 22 codec. Shared state such as customerInfo, selectedDate and attachedItems is filled outside
 * these methods and cleared by resetForm, so the confirm and submit paths expect it to be set
 * first.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import protocol.ProtocolHeader;
import com.teltanor.component.NumericEditText;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.values.ChartKey;
import app.screen.ActionCode;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import model.OrderUpdate;
import app.codec.AmountEntry;
import app.codec.BinaryRecordCodec;
import app.codec.FundHoldingRecord;
import app.codec.AccountProfile;
import app.codec.Quote;
import app.codec.ResultCode;
import app.codec.StockEntry;
import protocol.UserPositionsHolder;
import app.codec.FundTag;
import app.records.ClientRequestItem;
import app.records.ViewEvent;
import text.StringJoiner;
import app.developer.ui.SettingToggleListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.SaveFileCodec;
import app.codec.ListHolder;

public class TradeOrderScreen extends FunctionScreen {
    /**
     * Reads the product selected in spinnerSecond. With nothing selected it returns and leaves
     * groupFour as it is; with a selection, groupFour is set to GONE.
     */
    public static void hideDetailPanel(TradeOrderScreen screen) {
        SearchFormViews form = screen.orderForm;
        TitledItem sel = (TitledItem) form.spinnerSecond.getSelectedItem();
        if (sel == null) {
            return;
        }
        if (sel.info.typeCode.equals("02") && form.radioFifth.isChecked() && form.radioSeventh.isChecked()) {
            form.groupFour.setVisibility(View.GONE);
        } else {
            form.groupFour.setVisibility(View.GONE);
        }
    }

    /** selectDateForSession under the name the session-date reply (DataTask 5) calls. */
    public static CalendarDate resolveDate(TradeOrderScreen screen, ListHolder holder) {
        return selectDateForSession(screen, holder);
    }

    /**
     * Picks one of the holder's two dates by comparing the current adjusted time with the hour,
     * minute and second stored in holder.bounds. At or before that time of day the result is
     * holder.early; after it, the result is holder.late.
     */
    public static CalendarDate selectDateForSession(TradeOrderScreen screen, ListHolder holder) {
        Calendar now = AppUtils.getAdjustedCalendar();
        // Cloning keeps today's date and the current milliseconds, so the comparison differs only
        // in the hour, minute and second fields set next.
        Calendar limit = (Calendar) now.clone();
        // Fields 11, 12 and 13 are Calendar.HOUR_OF_DAY, MINUTE and SECOND, so the cutoff is a
        // 24-hour time of day on today's date.
        limit.set(11, ((ChartKey) holder.bounds).hour);
        limit.set(12, ((ChartKey) holder.bounds).minute);
        limit.set(13, ((ChartKey) holder.bounds).second);
        // The check is inclusive: with bounds of 14:30:00 and a current time of exactly 14:30:00
        // at the same millisecond, compareTo returns 0 and the early date is used; one second
        // later the late date is used.
        if (now.compareTo(limit) <= 0) {
            return (CalendarDate) holder.early;
        }
        return (CalendarDate) holder.late;
    }

    /**
     * Builds and sends the order request. A non-null date overrides selectedDate as the order
     * date. The method reads the form's radio buttons and spinners, the selected product, the
     * account profile and the confirmation panel's security-code field. It then writes every field
     * in a fixed order into one byte array and sends it on submitRequest, and ScreenController 3
     * handles the reply.
     */
    public static void submitOrder(TradeOrderScreen screen, CalendarDate date) {
        // beginProgress returns false while a progress dialog is already showing, so a repeated
        // tap during a pending request sends nothing.
        if (screen.beginProgress()) {
            SearchFormViews form = screen.orderForm;
            // Requires a product selected in spinnerSecond; its record supplies the code, type,
            // currency, remark and holding totals used below.
            FundHoldingRecord info = ((TitledItem) form.spinnerSecond.getSelectedItem()).info;
            ArrayList records = new ArrayList();
            ClientRequestItem clientReq = (ClientRequestItem) form.companySpinner.getSelectedItem();
            // The account profile is looked up by the selected client item's string form, and its
            // index becomes the client number written after the client item's own bytes.
            AccountProfile record = (AccountProfile) AppState.getInstance().settingsStore.recordMap.get(clientReq.toString());
            int clientNo = record.index;
            CalendarDate orderDate;
            if (date != null) {
                orderDate = date;
            } else {
                orderDate = screen.selectedDate;
            }
            if (AppConfig.debugEnabled) {
            }
            // customerInfo must already be set here; resetForm clears it to null.
            String accountNo = screen.customerInfo.accountCode;
            String stockCode = info.code;
            // Product type "11" is sent as "01", and every other type code is sent unchanged.
            String productCode = info.typeCode.equals("11") ? "01" : info.typeCode;
            // radioFifth selects side "02"; any other state sends "01".
            String side = form.radioFifth.isChecked() ? "02" : "01";
            // priceType stays empty unless radioFifth is checked. An empty value is written below
            // as a two-byte block of zeros.
            String priceType = "";
            if (form.radioFifth.isChecked()) {
                priceType = "01";
                if (form.radioFourth.isChecked()) {
                    priceType = "02";
                }
            }
            String currency = info.currencyName;
            long qty = 0;
            long price = 0;
            // Quantity is sent only when radioFifth is checked, in millionths of a unit. With
            // radioSeventh the whole remaining holding is sent; otherwise the typed number is
            // parsed with its grouping commas removed.
            if (form.radioFifth.isChecked()) {
                double value;
                if (form.radioSeventh.isChecked()) {
                    // totalValue and usedValue are already in millionths, matching the scale of
                    // the typed path; the confirm panel divides this same difference by 1000000 to
                    // display it.
                    qty = info.totalValue - info.usedValue;
                } else {
                    try {
                        value = Double.parseDouble(form.numericFirst.getText().toString().replaceAll(",", ""));
                    } catch (Exception e) {
                        value = 0.0;
                    }
                    // Example: typed "1,234.5" becomes 1234.5 after comma removal, then 1234500000
                    // after scaling. Text that does not parse counts as 0, so qty becomes 0 rather
                    // than failing.
                    qty = Math.round(value * 1000000.0d);
                }
            }
            // Price is sent only when radioSixth is checked, parsed and scaled to millionths like
            // the quantity. When it is not checked, price stays 0.
            if (form.radioSixth.isChecked()) {
                double value;
                try {
                    value = Double.parseDouble(form.numericSecond.getText().toString().replaceAll(",", ""));
                } catch (Exception e2) {
                    value = 0.0;
                }
                price = Math.round(value * 1000000.0d);
            }
            SettlementStatus status = (SettlementStatus) form.spinnerThird.getSelectedItem();
            // The settlement flag depends only on whether the chosen SettlementStatus has
            // tradeInfo; it is written below as a single byte.
            int settleType = status.tradeInfo == null ? 78 : 89;
            // The kind code is "03" without tradeInfo and "05" for ResultCode.SPECIAL. Any other
            // tradeInfo gives an empty kind, which is written as two zero bytes.
            String kind = status.tradeInfo == null ? "03" : status.tradeInfo == ResultCode.SPECIAL ? "05" : "";
            ArrayList records2 = record.records;
            String subjectCode = "";
            // For SPECIAL, the subject codes come from the first profile record whose code is not
            // "02" and whose kind is "05". If no record matches, they stay empty. Any other
            // tradeInfo supplies its own nameA and nameB.
            if (status.tradeInfo != null) {
                if (status.tradeInfo == ResultCode.SPECIAL) {
                    Iterator it = records2.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ResultCode rec = (ResultCode) it.next();
                        if (!rec.code.equals("02") && rec.kind.equals("05")) {
                            subjectCode = rec.nameA;
                            break;
                        }
                    }
                } else {
                    subjectCode = status.tradeInfo.nameA;
                }
            }
            // This second scan uses the same match rule as the first, so nameB comes from the same
            // record that supplied nameA.
            String subjectCode2 = "";
            if (status.tradeInfo != null) {
                if (status.tradeInfo == ResultCode.SPECIAL) {
                    Iterator it = records2.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ResultCode rec = (ResultCode) it.next();
                        if (!rec.code.equals("02") && rec.kind.equals("05")) {
                            subjectCode2 = rec.nameB;
                            break;
                        }
                    }
                } else {
                    subjectCode2 = status.tradeInfo.nameB;
                }
            }
            // The security code typed on the confirmation panel is never sent as typed; only its
            // md5Hex string goes into the payload.
            String password = AppUtils.md5Hex(((EditText) screen.resultPanel.quoteService).getText().toString());
            String stockName = info.remark;
            // Attached amount entries are included only when priceType is "02", that is when
            // radioFifth and radioFourth are both checked; otherwise the entry count below is
            // written as zero.
            if (priceType.equals("02") && !screen.attachedItems.isEmpty()) {
                records.addAll(screen.attachedItems);
            }
            // Text fields are written as fixed-width, zero-padded byte blocks
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Field order: client item, client number, order date, a two-byte constant, account
            // (10), stock code (20), product type (2), side (2), price type (2), currency (3),
            // quantity, price, settlement byte, kind (2), subject A (7), subject B (20),
            // length-prefixed password, remark (20), entry count, then the entries.
            try {
                AppUtils.writeBytes(out, clientReq.toBytes());
                AppUtils.writeBytes(out, ProtocolHeader.encodeInt(clientNo));
                AppUtils.writeBytes(out, orderDate.toBytes());
                // The constant "04" fills its two-byte block exactly; the same
                // copy-into-zeroed-array pattern repeats for each fixed-width text field below.
                byte[] secFlag = new byte[2];
                byte[] secBytes = "04".getBytes();
                System.arraycopy(secBytes, 0, secFlag, 0, Math.min(secBytes.length, 2));
                AppUtils.writeBytes(out, secFlag);
                // Longer values are truncated and shorter ones are padded with zero bytes. For
                // example, a 12-character account code keeps only its first 10 bytes, and a
                // 6-character code is followed by 4 zero bytes. getBytes uses the platform default
                // charset.
                byte[] accountField = new byte[10];
                byte[] accBytes = accountNo.getBytes();
                System.arraycopy(accBytes, 0, accountField, 0, Math.min(accBytes.length, 10));
                AppUtils.writeBytes(out, accountField);
                byte[] stockField = new byte[20];
                byte[] stockBytes = stockCode.getBytes();
                System.arraycopy(stockBytes, 0, stockField, 0, Math.min(stockBytes.length, 20));
                AppUtils.writeBytes(out, stockField);
                byte[] typeField = new byte[2];
                byte[] typeBytes = productCode.getBytes();
                System.arraycopy(typeBytes, 0, typeField, 0, Math.min(typeBytes.length, 2));
                AppUtils.writeBytes(out, typeField);
                byte[] sideField = new byte[2];
                byte[] sideBytes = side.getBytes();
                System.arraycopy(sideBytes, 0, sideField, 0, Math.min(sideBytes.length, 2));
                AppUtils.writeBytes(out, sideField);
                byte[] priceField = new byte[2];
                byte[] priceBytes = priceType.getBytes();
                System.arraycopy(priceBytes, 0, priceField, 0, Math.min(priceBytes.length, 2));
                AppUtils.writeBytes(out, priceField);
                byte[] currencyField = new byte[3];
                byte[] currBytes = currency.getBytes();
                System.arraycopy(currBytes, 0, currencyField, 0, Math.min(currBytes.length, 3));
                AppUtils.writeBytes(out, currencyField);
                // Quantity and price, both in millionths, go through the same long encoder that
                // each attached entry's amount uses below.
                AppUtils.writeBytes(out, android.support.v4.media.session.a_2.a(qty));
                AppUtils.writeBytes(out, android.support.v4.media.session.a_2.a(price));
                // Only the low eight bits of settleType are written, as one byte.
                AppUtils.writeByte(out, settleType);
                byte[] kindField = new byte[2];
                byte[] kindBytes = kind.getBytes();
                System.arraycopy(kindBytes, 0, kindField, 0, Math.min(kindBytes.length, 2));
                AppUtils.writeBytes(out, kindField);
                byte[] subjectAField = new byte[7];
                byte[] subjectABytes = subjectCode.getBytes();
                System.arraycopy(subjectABytes, 0, subjectAField, 0, Math.min(subjectABytes.length, 7));
                AppUtils.writeBytes(out, subjectAField);
                byte[] subjectBField = new byte[20];
                byte[] subjectBBytes = subjectCode2.getBytes();
                System.arraycopy(subjectBBytes, 0, subjectBField, 0, Math.min(subjectBBytes.length, 20));
                AppUtils.writeBytes(out, subjectBField);
                // The hashed password is the only text field with a length prefix instead of a
                // fixed-width block.
                byte[] pwdBytes = password.getBytes();
                AppUtils.writeBytes(out, ProtocolHeader.encodeInt(pwdBytes.length));
                AppUtils.writeBytes(out, pwdBytes);
                byte[] remarkField = new byte[20];
                byte[] remarkBytes = stockName.getBytes();
                System.arraycopy(remarkBytes, 0, remarkField, 0, Math.min(remarkBytes.length, 20));
                AppUtils.writeBytes(out, remarkField);
                // The entry count comes before the entries; each entry is a 20-byte zero-padded
                // code followed by its encoded amount.
                AppUtils.writeBytes(out, ProtocolHeader.encodeInt(records.size()));
                Iterator it = records.iterator();
                while (it.hasNext()) {
                    AmountEntry entry = (AmountEntry) it.next();
                    byte[] codeField = new byte[20];
                    byte[] codeBytes = entry.code.getBytes();
                    System.arraycopy(codeBytes, 0, codeField, 0, Math.min(codeBytes.length, 20));
                    AppUtils.writeBytes(out, codeField);
                    AppUtils.writeBytes(out, android.support.v4.media.session.a_2.a(entry.amount));
                }
            } catch (Exception ex) {
            } finally {
                // Closing a ByteArrayOutputStream does not discard its buffer, so toByteArray
                // below still returns everything written.
                try {
                    out.close();
                } catch (Exception e3) {
                }
            }
            byte[] payload = out.toByteArray();
            // ScreenController 3 receives the reply to the order request sent on the session 22
            // codec.
            ScreenController ctrl = new ScreenController(screen, 3);
            screen.submitRequest.send(payload, ctrl);
        }
    }

    /**
     * Gives the same header and panel styling as showResultState, with the order form visible, but
     * without running pendingAction.
     */
    public static void applyNormalStyle(TradeOrderScreen screen) {
        screen.headerLayout.setBackgroundResource(2131230956);
        screen.headerText1.setTextColor(-1);
        screen.headerText2.setTextColor(-1);
        screen.headerText3.setTextColor(-7303024);
        screen.headerText4.setTextColor(-7303024);
        screen.agreementPanel.container.setVisibility(View.GONE);
        screen.orderForm.container.setVisibility(View.VISIBLE);
        ((ViewGroup) screen.resultPanel.host).setVisibility(View.GONE);
        screen.footerPanel.container.setVisibility(View.GONE);
    }

    /**
     * Prepares the review step. It shows a notice dialog for a non-first settlement choice,
     * switches the header and shows only the confirmation panel, and clears every summary field.
     * It then fills the fields from the selected product, the form and the screen state. The
     * quantity or amount in value is reused for the reference estimate. When quote is null, the
     * quote-status field stays blank.
     */
    public static void fillConfirmPanel(TradeOrderScreen screen, Quote quote) {
        double value;
        SearchFormViews form = screen.orderForm;
        // Position 0 in spinnerThird triggers no dialog; any later position shows the titled
        // notice before the panel is filled.
        if (form.spinnerThird.getSelectedItemPosition() > 0) {
            AppUtils.showTitledDialog(screen.host.activity, 2131231010, screen.host.activity.getString(2131692689), screen.host.activity.getString(2131690948), null);
        }
        screen.headerLayout.setBackgroundResource(2131230957);
        screen.headerText1.setTextColor(-1);
        screen.headerText2.setTextColor(-1);
        screen.headerText3.setTextColor(-1);
        screen.headerText4.setTextColor(-7303024);
        screen.agreementPanel.container.setVisibility(View.GONE);
        form.container.setVisibility(View.GONE);
        AccountSummaryView summaryData = screen.resultPanel;
        ((ViewGroup) summaryData.host).setVisibility(View.VISIBLE);
        screen.footerPanel.container.setVisibility(View.GONE);
        // Every summary text is blanked first, so a field that a branch below does not write
        // cannot keep the text of an earlier confirmation.
        summaryData.statusText.setText("");
        summaryData.secondRatioText.setText("");
        summaryData.secondAmountText.setText("");
        summaryData.firstPriceText.setText("");
        summaryData.thirdRatioText.setText("");
        summaryData.thirdAmountText.setText("");
        summaryData.secondPriceText.setText("");
        summaryData.pointInfoText.setText("");
        ((TextView) summaryData.rootView).setText("");
        ((TextView) summaryData.pieChart).setText("");
        ((TextView) summaryData.lineChart).setText("");
        ((TextView) summaryData.item).setText("");
        ((TextView) summaryData.timeLabels).setText("");
        ((TextView) summaryData.summary).setText("");
        ((TextView) summaryData.latestPoint).setText("");
        // The same product selection that submitOrder reads; spinnerSecond must have a selected
        // item here.
        FundHoldingRecord fundHoldingRecord = ((TitledItem) form.spinnerSecond.getSelectedItem()).info;
        if (fundHoldingRecord.typeCode.equals("02") && form.radioFifth.isChecked() && form.radioSeventh.isChecked()) {
            summaryData.firstAmountText.setVisibility(View.GONE);
            ((TextView) summaryData.latestPoint).setVisibility(View.GONE);
        } else {
            summaryData.firstAmountText.setVisibility(View.GONE);
            ((TextView) summaryData.latestPoint).setVisibility(View.GONE);
        }
        // currentProduct must be set; bindItem stores it when a product is bound.
        String productName = screen.currentProduct.toString();
        summaryData.statusText.setText(productName);
        // The tag on labelFourth is the CalendarDate placed there by createView and resetForm; its
        // string form is shown as the order time.
        String orderTime = form.labelFourth.getTag().toString();
        summaryData.secondRatioText.setText(orderTime);
        String unit = "";
        // Customer types "01" and "02" get a resource label joined with a shared suffix resource;
        // any other type leaves the field empty.
        if (screen.customerInfo.type.equals("01")) {
            StringBuilder builder = new StringBuilder().append(screen.host.activity.getString(2131691250));
            unit = StringJoiner.appendResource(screen.host.activity, 2131689744, builder);
        } else if (screen.customerInfo.type.equals("02")) {
            StringBuilder builder = new StringBuilder().append(screen.host.activity.getString(2131691252));
            unit = StringJoiner.appendResource(screen.host.activity, 2131689744, builder);
        }
        summaryData.secondAmountText.setText(unit);
        // The account name is looked up by account code; when the order store has no entry, an
        // empty string is shown.
        StockEntry acctInfo = (StockEntry) AppState.getInstance().orderStore.entries.get(screen.customerInfo.accountCode);
        String acc = "";
        if (!(acctInfo == null)) {
            acc = acctInfo.name;
        }
        summaryData.firstPriceText.setText(acc);
        String cversion = fundHoldingRecord.name;
        summaryData.thirdRatioText.setText(cversion);
        String orderDate = screen.selectedDate.toString();
        Calendar today = AppUtils.getAdjustedCalendar();
        // Dates are compared by their string forms. When selectedDate is not today, the date is
        // followed by an extra resource note in a colored font tag; when it is today, only the
        // date is shown.
        if (!screen.selectedDate.toString().equals(new CalendarDate(today).toString())) {
            summaryData.thirdAmountText.setText(Html.fromHtml(new StringBuilder().append(orderDate).append("<font color=\"#fc1818\">").append(screen.host.activity.getString(2131690816)).append("</font>").toString()));
        } else {
            summaryData.thirdAmountText.setText(orderDate);
        }
        String cycleDisp = "";
        // Unit type "01" names the product by its currency name; other unit types use unitName.
        // The lookup result is shown in secondPriceText.
        if (fundHoldingRecord.unitType.equals("01")) {
            cycleDisp = AppUtils.lookupName((byte) 1, fundHoldingRecord.currencyName);
        } else {
            cycleDisp = AppUtils.lookupName((byte) 1, fundHoldingRecord.unitName);
        }
        summaryData.secondPriceText.setText(cycleDisp);
        // value holds units when radioFifth is checked and an amount otherwise, and the estimate
        // below interprets it accordingly.
        if (form.radioFifth.isChecked()) {
            summaryData.firstRatioText.setText(2131690917);
            if (form.radioSeventh.isChecked()) {
                // Example: totalValue 5000000 and usedValue 1000000 give (5000000 - 1000000) /
                // 1000000 = 4.0 units, the same remainder submitOrder sends as 4000000.
                value = ((double) (fundHoldingRecord.totalValue - fundHoldingRecord.usedValue)) / 1000000.0d;
            } else {
                try {
                    value = Double.parseDouble(form.numericFirst.getText().toString().replaceAll(",", ""));
                } catch (Exception e) {
                    value = 0.0;
                }
            }
            // The quantity is formatted with grouping and shown with a fixed unit suffix.
            cycleDisp = AppConfig.groupedOptionalSixFourFormat.format(value);
            summaryData.pointInfoText.setText(new StringBuilder().append(cycleDisp).append(" 單位").toString());
        } else {
            summaryData.firstRatioText.setText(2131690918);
            try {
                value = Double.parseDouble(form.numericSecond.getText().toString().replaceAll(",", ""));
            } catch (Exception e) {
                value = 0.0;
            }
            cycleDisp = AppConfig.groupedOptionalSixFourFormat.format(value);
            // In the amount path the formatted amount is prefixed with the currency name for unit
            // type "01" and with unitName otherwise.
            if (fundHoldingRecord.unitType.equals("01")) {
                summaryData.pointInfoText.setText(new StringBuilder().append(fundHoldingRecord.currencyName).append(" ").append(cycleDisp).append(" 元").toString());
            } else {
                summaryData.pointInfoText.setText(new StringBuilder().append(fundHoldingRecord.unitName).append(" ").append(cycleDisp).append(" 元").toString());
            }
        }
        // radioThird selects one resource label and any other state selects the other.
        if (form.radioThird.isChecked()) {
            cycleDisp = screen.host.activity.getString(2131690901);
        } else {
            cycleDisp = screen.host.activity.getString(2131690902);
        }
        ((TextView) summaryData.rootView).setText(cycleDisp);
        // selectedDateLabel is shown with a fixed note appended; when it is null, the text starts
        // with "null".
        String cycleDesc = screen.selectedDateLabel;
        ((TextView) summaryData.pieChart).setText(new StringBuilder().append(cycleDesc).append(" (日期僅供參考)").toString());

        // The estimate depends on both the order side and the unit type. Units are multiplied by
        // the decoded NAV, and for type "01" also by the multiplier and divided by 1000000, then
        // shown in TWD. An amount is shown as entered.
        if (form.radioFifth.isChecked()) {
            if (fundHoldingRecord.unitType.equals("01")) {
                // Example: a decoded NAV of 12.5, value 200 and multiplier 1000000 give 12.5 * 200
                // * 1000000 / 1000000 = 2500 TWD.
                double stockPrice = (AppUtils.decodePrice(fundHoldingRecord.navValue, fundHoldingRecord.navScale) * value * ((double) fundHoldingRecord.multiplier)) / 1000000.0d;
                cycleDisp = new StringBuilder().append("TWD ").append(AppUtils.formatValueByCode((byte) 1, "TWD", stockPrice)).append("元 (金額僅供參考)").toString();
                ((TextView) summaryData.lineChart).setText(cycleDisp);
            } else {
                double stockPrice = value * AppUtils.decodePrice(fundHoldingRecord.navValue, fundHoldingRecord.navScale);
                cycleDisp = StringJoiner.concat(fundHoldingRecord.unitName, " ", AppUtils.formatValueByCode((byte) 1, fundHoldingRecord.unitName, stockPrice), "元 (金額僅供參考)");
                ((TextView) summaryData.lineChart).setText(cycleDisp);
            }
        } else {
            if (fundHoldingRecord.unitType.equals("01")) {
                cycleDisp = new StringBuilder().append("TWD ").append(AppUtils.formatValueByCode((byte) 1, "TWD", value)).append("元 (金額僅供參考)").toString();
                ((TextView) summaryData.lineChart).setText(cycleDisp);
            } else {
                cycleDisp = StringJoiner.concat(fundHoldingRecord.unitName, " ", AppUtils.formatValueByCode((byte) 1, fundHoldingRecord.unitName, value), "元 (金額僅供參考)");
                ((TextView) summaryData.lineChart).setText(cycleDisp);
            }
        }
        // A null quote leaves the field blank; status 'Y' shows one fixed label, and any other
        // status shows the other.
        if (quote == null) {
            ((TextView) summaryData.timeLabels).setText("");
        } else if (quote.status == 'Y') {
            ((TextView) summaryData.timeLabels).setText("有");
        } else {
            ((TextView) summaryData.timeLabels).setText("無");
        }
        // The settlement choice is shown by its own toString text.
        String shareText = ((SettlementStatus) form.spinnerThird.getSelectedItem()).toString();
        ((TextView) summaryData.summary).setText(shareText);
        // Only for type "02" products with radioFifth and radioSeventh checked is this text set,
        // and radioFirst chooses between two fixed phrases.
        if (fundHoldingRecord.typeCode.equals("02") && form.radioFifth.isChecked() && form.radioSeventh.isChecked()) {
            if (form.radioFirst.isChecked()) {
                cycleDisp = "繼續投資";
            } else {
                cycleDisp = "終止扣款，合約終止";
            }
            ((TextView) summaryData.latestPoint).setText(cycleDisp);
        }
    }

    /**
     * Session 5. showLoadingState sends the agreement-step request on it, and ScreenController 0
     * takes the reply.
     */
    public final BinaryCodec listController;

    public final SaveFileCodec recordParser;
    /** The status query OrderActionTask sends (its reply, ScreenController 2, is this codec's parseStopGroups): recordParser. */
    public final SaveFileCodec statusQuery;

    public final PacketCodec orderParser;

    public final PacketCodec secondOrderParser;
    /** orderParser and secondOrderParser under the names the product spinner listener sends on. */
    public final PacketCodec orderQueryA, orderQueryB;

    public final RecordCodec2 stockInfoParser;
    // OrderConfirmTask sends the notice check (RecordCodec2.encodeSummary) on it: the screen's only
    // RecordCodec2 session, as FundOrderPanel's 27 is.
    public final RecordCodec2 priceQuery;

    public final BinaryRecordCodec recordCodec;

    /**
     * Session 22. submitOrder sends only the order payload on it.
     */
    public final BinaryRecordCodec submitRequest;

    public final ScreenRef emptyHintState;
    // Under the names the load/submit task (OrderActionTask) reads: the one-shot hint flag, the
    // order form, the attached amount entries, and the BinaryRecordCodec 21 session the profile
    // request (BinaryRecordCodec.writeProfile) goes out on.
    public final ScreenRef sessionListener;
    public final SearchFormViews form;
    public final ArrayList amountEntries;
    public final BinaryRecordCodec balanceQuery;

    /**
     * Posted by onStart only until emptyHintState reports loaded.
     */
    public final OrderActionTask initialTask;

    /**
     * Reposted by resetForm and bindData, and removed first each time, so at most one copy is
     * queued on the handler.
     */
    public final OrderActionTask refreshTask;

    /**
     * showResultState runs it once by setting its ready flag, and bindItem runs it whenever the
     * bound client item changes.
     */
    public final PendingAction pendingAction;
    // PendingAction enables the submit button from this one's pending flag.
    public final PendingAction statusRefresher;

    /**
     * The product last bound by bindItem; bindItem compares each new item with it to skip
     * rebinding the same product.
     */
    public ViewEvent currentProduct;

    /**
     * Cleared by resetForm. submitOrder, fillConfirmPanel and updateHeaderText's callers read its
     * accountCode and type after it has been filled.
     */
    public FundTag customerInfo;

    public ListHolder tradingSession;

    /**
     * refresh dismisses this dialog if it is showing; it is not created in these methods.
     */
    public AlertDialog alertDialog;

    /**
     * Created by beginProgress and reused only as a "busy" check. A new dialog replaces it
     * whenever the old one is no longer showing.
     */
    public ProgressDialog progressDialog;

    public final AgreementPanelHolder agreementPanel = new AgreementPanelHolder();

    public final SearchFormViews orderForm = new SearchFormViews();
    /** The agreement step and the order form under the names UiUpdateTask's reply steps read. */
    public final AgreementPanelHolder loadingPanel = agreementPanel;
    public final SearchFormViews formPanel = orderForm;

    /**
     * The confirmation panel: the summary texts, the security-code field and its three buttons,
     * filled in createView.
     */
    public final AccountSummaryView resultPanel = new AccountSummaryView();

    /**
     * The panel that shows a title, a message and up to three buttons. Each of the other three
     * steps hides it.
     */
    public final PanelViews footerPanel = new PanelViews();

    public ViewGroup headerLayout;

    public TextView headerText1;

    public TextView headerText2;

    public TextView headerText3;

    public TextView headerText4;

    /**
     * An adapter over an empty list. resetForm sets it on each dependent spinner so they start
     * with no items and no selection.
     */
    public final ArrayAdapter spinnerAdapter = new ArrayAdapter<>(this.host.activity, android.R.layout.simple_spinner_item, new ArrayList[0]);

    /**
     * An OrderUpdate handed in through bindData or handleEvent; resetForm(true) clears it, and
     * resetForm(false) keeps it.
     */
    public OrderUpdate pendingResult = null;

    /**
     * Amount entries attached to the order; submitOrder sends them only for price type "02", and
     * resetForm empties the list.
     */
    public final ArrayList attachedItems = new ArrayList<>();

    /**
     * The order date used when submitOrder gets no explicit date. fillConfirmPanel calls toString
     * on it, so it must be set before confirming.
     */
    public CalendarDate selectedDate = null;

    public String selectedDateLabel = null;

    /**
     * Builds the seven codec sessions and their alias fields, the tasks and the pending action,
     * then the view.
     */
    public TradeOrderScreen(BasePage host, ViewGroup container) {
        super(host, container);
        // Each codec is bound to the host activity and page id, with a session number that
        // separates its requests and replies from the others.
        this.listController = new BinaryCodec(this.host.activity, this.host.pageId, 5);
        this.recordParser = new SaveFileCodec(this.host.activity, this.host.pageId, 1);
        this.statusQuery = this.recordParser;
        this.orderParser = new PacketCodec(this.host.activity, this.host.pageId, 7);
        this.secondOrderParser = new PacketCodec(this.host.activity, this.host.pageId, 9);
        this.orderQueryA = this.orderParser;
        this.orderQueryB = this.secondOrderParser;
        this.stockInfoParser = new RecordCodec2(this.host.activity, this.host.pageId, 27);
        this.priceQuery = this.stockInfoParser;
        this.recordCodec = new BinaryRecordCodec(this.host.activity, this.host.pageId, 21);
        this.balanceQuery = this.recordCodec;
        this.submitRequest = new BinaryRecordCodec(this.host.activity, this.host.pageId, 22);
        this.emptyHintState = new ScreenRef(this);
        this.sessionListener = this.emptyHintState;
        this.form = this.orderForm;
        this.amountEntries = this.attachedItems;
        this.initialTask = new OrderActionTask(this, 0);
        this.refreshTask = new OrderActionTask(this, 2);
        this.pendingAction = new PendingAction(this, 0);
        this.statusRefresher = this.pendingAction;
        // createView must run last: it ends by calling showResultState or showLoadingState, which
        // use pendingAction and listController, both built above.
        this.view = createView();
    }

    /**
     * Same setup as the two-argument constructor; extra is passed on to the superclass.
     */
    public TradeOrderScreen(BasePage host, ViewGroup container, Object extra) {
        super(host, container, extra);
        this.listController = new BinaryCodec(this.host.activity, this.host.pageId, 5);
        this.recordParser = new SaveFileCodec(this.host.activity, this.host.pageId, 1);
        this.statusQuery = this.recordParser;
        this.orderParser = new PacketCodec(this.host.activity, this.host.pageId, 7);
        this.secondOrderParser = new PacketCodec(this.host.activity, this.host.pageId, 9);
        this.orderQueryA = this.orderParser;
        this.orderQueryB = this.secondOrderParser;
        this.stockInfoParser = new RecordCodec2(this.host.activity, this.host.pageId, 27);
        this.priceQuery = this.stockInfoParser;
        this.recordCodec = new BinaryRecordCodec(this.host.activity, this.host.pageId, 21);
        this.balanceQuery = this.recordCodec;
        this.submitRequest = new BinaryRecordCodec(this.host.activity, this.host.pageId, 22);
        this.emptyHintState = new ScreenRef(this);
        this.sessionListener = this.emptyHintState;
        this.form = this.orderForm;
        this.amountEntries = this.attachedItems;
        this.initialTask = new OrderActionTask(this, 0);
        this.refreshTask = new OrderActionTask(this, 2);
        this.pendingAction = new PendingAction(this, 0);
        this.statusRefresher = this.pendingAction;
        this.view = createView();
    }

    @Override
    public final void bindData(Object extra) {
        if (!(extra == null || !(extra instanceof OrderUpdate) || extra == null)) {
            this.pendingResult = (OrderUpdate) extra;
            this.handler.removeCallbacks(this.refreshTask);
            this.handler.post(this.refreshTask);
        }
    }

    @Override
    public final void bindItem(ViewEvent extra) {
        if (this.currentProduct == null || !this.currentProduct.equals(extra)) {
            if (AppState.getInstance().selectedQuote != null) {
                showResultState();
            } else {
                showLoadingState();
            }
            this.currentProduct = extra;
            // The bound ViewEvent is treated as a ClientRequestItem for pendingAction's target, so
            // callers must pass that type or null.
            ClientRequestItem newItem = (ClientRequestItem) extra;
            if (newItem != null) {
                if (!newItem.equals((ClientRequestItem) this.pendingAction.target)) {
                    this.pendingAction.target = newItem;
                    this.pendingAction.run();
                }
            } else {
                // A null product clears the target without running the action.
                this.pendingAction.target = null;
            }
            updateHeaderText();
            resetForm(false);
        }
    }

    @Override
    public final void bindSummary(OrderKey order) {
    }

    /**
     * Shows only the agreement panel with its header styling, unticks and disables the agreement
     * checkbox and button, and sends the agreement request on listController.
     */
    public final void showLoadingState() {
        this.headerLayout.setBackgroundResource(2131230955);
        this.headerText1.setTextColor(-1);
        this.headerText2.setTextColor(-7303024);
        this.headerText3.setTextColor(-7303024);
        this.headerText4.setTextColor(-7303024);
        this.agreementPanel.container.setVisibility(View.VISIBLE);
        this.orderForm.container.setVisibility(View.GONE);
        ((ViewGroup) this.resultPanel.host).setVisibility(View.GONE);
        this.footerPanel.container.setVisibility(View.GONE);
        this.agreementPanel.checkBox.setChecked(false);
        this.agreementPanel.checkBox.setEnabled(false);
        this.agreementPanel.button.setEnabled(false);
        // The request body is the single value 1 passed through BinaryCodec.writeBytes; the reply
        // is handled by ScreenController 0.
        byte[] variable2 = BinaryCodec.writeBytes(new byte[]{1});
        ScreenController variable8 = new ScreenController(this, 0);
        this.listController.send(variable2, variable8);
    }

    /** The name UiUpdateTask 28 hides the progress by (= dismissProgress). */
    public final void hideProgress() {
        dismissProgress();
    }

    /**
     * A null or hidden dialog is left alone, so calling this with nothing showing is harmless.
     */
    public final void dismissProgress() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Removes the queued refresh and resets all seven sessions that the constructors create; the
     * alias fields point to these same objects, so they are covered too.
     */
    public final void cancelRequests() {
        this.handler.removeCallbacks(this.refreshTask);
        this.listController.reset();
        this.recordParser.reset();
        this.orderParser.reset();
        this.secondOrderParser.reset();
        this.stockInfoParser.reset();
        this.recordCodec.reset();
        this.submitRequest.reset();
    }

    /**
     * Shows only the order form. pendingAction runs here at most once per ready flag: the first
     * call sets ready and runs it, and later calls skip it.
     */
    public final void showResultState() {
        this.headerLayout.setBackgroundResource(2131230956);
        this.headerText1.setTextColor(-1);
        this.headerText2.setTextColor(-1);
        this.headerText3.setTextColor(-7303024);
        this.headerText4.setTextColor(-7303024);
        this.agreementPanel.container.setVisibility(View.GONE);
        this.orderForm.container.setVisibility(View.VISIBLE);
        ((ViewGroup) this.resultPanel.host).setVisibility(View.GONE);
        this.footerPanel.container.setVisibility(View.GONE);
        PendingAction action = this.pendingAction;
        if (!action.ready) {
            action.ready = true;
            action.run();
        }
    }

    /**
     * Returns the form to its start state. z true also drops pendingResult; onAttach passes true,
     * and onLoad and bindItem pass false. It clears the customer, session, date and attached
     * state. It empties the dependent spinners, restores the default radio choices and disabled
     * buttons, chooses the screen step again and reposts refreshTask.
     */
    public final void resetForm(boolean z) {
        SearchFormViews form = this.orderForm;
        if (z) {
            this.pendingResult = null;
        }
        this.customerInfo = null;
        this.tradingSession = null;
        this.selectedDate = null;
        this.selectedDateLabel = null;
        this.attachedItems.clear();
        CalendarDate date = new CalendarDate(AppUtils.getAdjustedCalendar());
        form.labelFourth.setText(date.toString());
        form.labelFourth.setTag(date);
        // Giving the dependent spinners the empty adapter drops any earlier lists, so
        // getSelectedItem returns null until new data is set.
        form.typeSpinner.setAdapter(this.spinnerAdapter);
        // The format resource takes eight arguments, and all are filled with empty strings until
        // data arrives.
        form.labelFifth.setText(this.host.activity.getString(2131690932, new Object[]{"", "", "", "", "", "", "", ""}));
        form.spinnerFirst.setAdapter(this.spinnerAdapter);
        form.spinnerSecond.setAdapter(this.spinnerAdapter);
        form.radioThird.setEnabled(true);
        form.radioThird.setChecked(true);
        form.radioFourth.setEnabled(true);
        form.radioFourth.setChecked(false);
        form.actionButton.setEnabled(false);
        form.radioFifth.setChecked(true);
        form.radioSixth.setChecked(false);
        form.groupTwo.setVisibility(View.VISIBLE);
        form.groupThree.setVisibility(View.GONE);
        form.radioSeventh.setChecked(true);
        form.radioSeventh.setEnabled(true);
        form.radioEighth.setChecked(false);
        form.numericFirst.setText("");
        form.numericFirst.setEnabled(false);
        form.numericFirst.clearFocus();
        form.button.setVisibility(View.VISIBLE);
        form.button.setEnabled(false);
        // spinnerSecond was just emptied, so this shows the placeholder amount text.
        updateAmountText();
        form.numericSecond.setText("");
        form.numericSecond.clearFocus();
        form.spinnerThird.setAdapter(this.spinnerAdapter);
        form.radioFirst.setChecked(true);
        form.radioSecond.setChecked(false);
        // Clearing focus on whatever child holds it keeps the on-screen keyboard from staying on a
        // field that was just reset.
        View focused = form.container.getFocusedChild();
        if (focused != null) {
            focused.clearFocus();
        }
        ((EditText) this.resultPanel.quoteService).setText("");
        // The step follows AppState: a selected quote shows the order form, and no quote shows the
        // agreement panel and sends its request.
        if (AppState.getInstance().selectedQuote != null) {
            showResultState();
        } else {
            showLoadingState();
        }
        // Removing before posting keeps a single queued refresh even when resetForm runs several
        // times in a row.
        this.handler.removeCallbacks(this.refreshTask);
        this.handler.post(this.refreshTask);
    }

    /**
     * Updates the header labels from the account profile of currentProduct, and does nothing while
     * no product is bound. A missing profile, an empty expiry or an expiry before today counts as
     * expired. Expired shows labelSecond and a resource label in place of the profile label.
     */
    public final void updateHeaderText() {
        if (this.currentProduct != null) {
            AccountProfile item = (AccountProfile) AppState.getInstance().settingsStore.recordMap.get(this.currentProduct.toString());
            boolean znull = false;
            if (!(item == null || item.expiry.isEmpty())) {
                // The expiry and today are compared as CalendarDate strings, so the check depends
                // on both strings using the same fixed-width format in which text order matches
                // date order.
                if (item.expiry.toString().compareTo(new CalendarDate(AppUtils.getAdjustedCalendar()).toString()) < 0) {
                    znull = true;
                }
            } else {
                znull = true;
            }

            SearchFormViews form = this.orderForm;
            // labelSecond is visible only in the expired case; its click listener is mode 15.
            form.labelSecond.setVisibility(znull ? View.VISIBLE : View.GONE);
            String str = "";
            if (item != null) {
                if (znull) {
                    str = this.host.activity.getString(2131689927);
                } else {
                    str = item.label;
                }
            }
            // With no profile the label argument is empty, for both the expired and the valid
            // case.
            form.labelFirst.setText(this.host.activity.getString(2131690729, new Object[]{str}));
            String line1 = item != null ? item.name : "";
            String line2;
            // The range text is shown only when the profile has a non-empty range; otherwise the
            // second argument is empty.
            if (item != null && !item.range.isEmpty()) {
                line2 = item.range.toDisplayString();
            } else {
                line2 = "";
            }
            form.labelThird.setText(this.host.activity.getString(2131690730, new Object[]{line1, line2}));
        }
    }

    /**
     * Shows an estimated value for the selected product in labelSixth: the holding remainder or
     * the typed units, times the decoded NAV. For unit type "01" the multiplier and a 1000000
     * divisor also apply. With no product selected, an empty value is shown.
     */
    public final void updateAmountText() {
        double value;
        SearchFormViews form = this.orderForm;
        TitledItem sel = (TitledItem) form.spinnerSecond.getSelectedItem();
        if (sel == null) {
            form.labelSixth.setText(this.host.activity.getString(2131690959, new Object[]{""}));
            return;
        }
        // With radioSeventh the remaining holding in millionths is scaled back to units; otherwise
        // the typed text is parsed, and unparsable text leaves value at 0.
        if (form.radioSeventh.isChecked()) {
            value = ((double) (sel.info.totalValue - sel.info.usedValue)) / 1000000.0d;
        } else {
            value = 0.0;
            try {
                value = Double.parseDouble(form.numericFirst.getText().toString().replaceAll(",", ""));
            } catch (Exception e) {
            }
        }
        double ratio = AppUtils.decodePrice(sel.info.navValue, sel.info.navScale);
        if (sel.info.unitType.equals("01")) {
            StringBuilder builder = new StringBuilder().append(sel.info.currencyName).append(" ");
            // Example: ratio 12.5, value 4.0 and multiplier 1000000 give 12.5 * 4.0 * 1000000 /
            // 1000000 = 50.0, appended after the currency name.
            String valCurr = StringJoiner.appendValue((byte) 1, sel.info.currencyName, ratio * value * ((double) sel.info.multiplier) / 1000000.0d, builder);
            form.labelSixth.setText(this.host.activity.getString(2131690959, new Object[]{valCurr}));
        } else {
            StringBuilder builder = new StringBuilder().append(sel.info.unitName).append(" ");
            // Types other than "01" skip the multiplier and divisor: ratio 12.5 and value 4.0 show
            // 50.0 after unitName.
            String valCurr2 = StringJoiner.appendValue((byte) 1, sel.info.unitName, ratio * value, builder);
            form.labelSixth.setText(this.host.activity.getString(2131690959, new Object[]{valCurr2}));
        }
    }

    /** beginProgress for callers that only show the progress dialog (OrderActionTask). */
    public final void showProgress() {
        beginProgress();
    }

    /**
     * Returns true and shows a new dialog when none is showing, and false when one is already up;
     * submitOrder uses the result to avoid sending twice.
     */
    public final boolean beginProgress() {
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            ProgressDialog dialog = new ProgressDialog(this.host.activity);
            StringJoiner.showProgress(dialog, true, false);
            this.progressDialog = dialog;
            return true;
        }
        return false;
    }

    @Override
    public final View createView() {
        // Inflates the layout without attaching it, and binds the views of the header and the four
        // panels into their holder objects. It attaches listeners whose numeric codes select each
        // handler's behaviour and sets the start texts. It ends by choosing the agreement or form
        // step.
        SearchFormViews form = this.orderForm;
        View root = LayoutInflater.from(this.host.activity).inflate(2131492946, this.container, false);
        this.headerLayout = (ViewGroup) root.findViewById(2131296888);
        this.headerText1 = (TextView) root.findViewById(2131297717);
        this.headerText2 = (TextView) root.findViewById(2131297718);
        this.headerText3 = (TextView) root.findViewById(2131297719);
        this.headerText4 = (TextView) root.findViewById(2131297720);
        ViewGroup agreeRoot = (ViewGroup) root.findViewById(2131296889);
        this.agreementPanel.container = agreeRoot;
        this.agreementPanel.label = (TextView) root.findViewById(2131297346);
        this.agreementPanel.checkBox = (CheckBox) this.agreementPanel.container.findViewById(2131296495);
        this.agreementPanel.button = (Button) this.agreementPanel.container.findViewById(2131296419);
        // Makes the agreement text scrollable inside its own view.
        this.agreementPanel.label.setMovementMethod(new ScrollingMovementMethod());
        // Toggling the agreement checkbox goes to listener mode 1 with this screen.
        this.agreementPanel.checkBox.setOnCheckedChangeListener(new SettingToggleListener(1, this));
        this.agreementPanel.button.setOnClickListener(new ActionClickListener19(this, 14));
        ViewGroup formRoot = (ViewGroup) root.findViewById(2131296890);
        form.container = formRoot;
        form.companySpinner = (Spinner) form.container.findViewById(2131297119);
        form.labelFirst = (TextView) form.container.findViewById(2131297786);
        form.labelSecond = (TextView) form.container.findViewById(2131297787);
        form.labelThird = (TextView) form.container.findViewById(2131297788);
        form.labelFourth = (TextView) form.container.findViewById(2131297790);
        form.typeSpinner = (Spinner) form.container.findViewById(2131297124);
        form.labelFifth = (TextView) form.container.findViewById(2131297454);
        form.spinnerFirst = (Spinner) form.container.findViewById(2131297127);
        form.spinnerSecond = (Spinner) form.container.findViewById(2131297128);
        form.radioThird = (RadioButton) form.container.findViewById(2131296986);
        form.radioFourth = (RadioButton) form.container.findViewById(2131296987);
        form.actionButton = (Button) form.container.findViewById(2131296362);
        form.radioFifth = (RadioButton) form.container.findViewById(2131297005);
        form.radioSixth = (RadioButton) form.container.findViewById(2131297006);
        form.groupTwo = (ViewGroup) form.container.findViewById(2131296884);
        form.radioSeventh = (RadioButton) form.container.findViewById(2131297003);
        form.radioEighth = (RadioButton) form.container.findViewById(2131297004);
        form.numericFirst = (NumericEditText) form.container.findViewById(2131296668);
        form.button = (Button) form.container.findViewById(2131296398);
        form.labelSixth = (TextView) form.container.findViewById(2131297456);
        form.groupThree = (ViewGroup) form.container.findViewById(2131296883);
        form.numericSecond = (NumericEditText) form.container.findViewById(2131296669);
        form.labelSeventh = (TextView) form.container.findViewById(2131297201);
        form.spinnerThird = (Spinner) form.container.findViewById(2131297132);
        form.groupFour = (ViewGroup) form.container.findViewById(2131296885);
        form.radioFirst = (RadioButton) form.container.findViewById(2131297018);
        form.radioSecond = (RadioButton) form.container.findViewById(2131297019);
        form.firstButton = (Button) form.container.findViewById(2131296428);
        form.secondButton = (Button) form.container.findViewById(2131296419);
        form.thirdButton = (Button) form.container.findViewById(2131296440);
        form.label = (TextView) form.container.findViewById(2131297461);
        // The same views under the order-form names the spinner listener reads.
        form.nameViews();
        // The order-time label starts at today's adjusted date, stored both as text and as the tag
        // that fillConfirmPanel reads.
        CalendarDate calDate = new CalendarDate(AppUtils.getAdjustedCalendar());
        form.labelFourth.setText(calDate.toString());
        form.labelFourth.setTag(calDate);
        form.labelFifth.setText(this.host.activity.getString(2131690932, new Object[]{"", "", "", "", "", "", "", ""}));
        form.labelSixth.setText(this.host.activity.getString(2131690959, new Object[]{""}));
        // The company spinner is the only spinner filled here; the dependent spinners are filled
        // elsewhere after selections.
        ArrayList stockItems = AppUtils.getStockItemsStartingWith01();
        ArrayAdapter companyAdapter = new ArrayAdapter<>(this.host.activity, android.R.layout.simple_spinner_item, stockItems);
        companyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        form.companySpinner.setAdapter(companyAdapter);
        form.companySpinner.setOnItemSelectedListener(new SpinnerSelectionListener3(this, 0));
        form.labelSecond.setOnClickListener(new ActionClickListener19(this, 15));
        form.typeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener3(this, 1));
        form.spinnerFirst.setOnItemSelectedListener(new SpinnerSelectionListener3(this, 2));
        form.spinnerSecond.setOnItemSelectedListener(new SpinnerSelectionListener3(this, 3));
        // Paired radio buttons share one listener instance, so each pair is handled by a single
        // mode code.
        ActionClickListener19 clickListener = new ActionClickListener19(this, 16);
        form.radioThird.setOnClickListener(clickListener);
        form.radioFourth.setOnClickListener(clickListener);
        form.actionButton.setOnClickListener(new ActionClickListener19(this, 17));
        ActionClickListener19 modeListener = new ActionClickListener19(this, 0);
        form.radioFifth.setOnClickListener(modeListener);
        form.radioSixth.setOnClickListener(modeListener);
        ActionClickListener19 quantityListener = new ActionClickListener19(this, 1);
        form.radioSeventh.setOnClickListener(quantityListener);
        form.radioEighth.setOnClickListener(quantityListener);
        // Both numeric fields group digits. The units field and the amount field get different
        // digit limits, and only the units field has a text watcher that can refresh the estimate.
        form.numericFirst.enableGrouping();
        form.numericFirst.setDigitLimit(12, 3);
        form.numericFirst.addTextChangedListener(new TextChangeWatcher(this, 0));
        form.button.setOnClickListener(new ActionClickListener19(this, 2));
        form.numericSecond.enableGrouping();
        form.numericSecond.setDigitLimit(12, 2);
        ActionClickListener19 continueListener = new ActionClickListener19(this, 3);
        form.radioFirst.setOnClickListener(continueListener);
        form.radioSecond.setOnClickListener(continueListener);
        form.firstButton.setOnClickListener(new ActionClickListener19(this, 4));
        form.secondButton.setOnClickListener(new ActionClickListener19(this, 5));
        form.thirdButton.setOnClickListener(new ActionClickListener19(this, 6));
        form.label.setOnClickListener(new ActionClickListener19(this, 7));
        // Each summary text view is looked up inside the confirmation panel's root.
        ViewGroup summaryRoot = (ViewGroup) root.findViewById(2131296891);
        AccountSummaryView summaryData = this.resultPanel;
        summaryData.host = summaryRoot;
        summaryData.content = summaryRoot;
        summaryData.firstRatioText = (TextView) summaryRoot.findViewById(2131297591);
        summaryData.firstAmountText = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297544);
        summaryData.statusText = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297769);
        summaryData.secondRatioText = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297790);
        summaryData.secondAmountText = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297821);
        summaryData.firstPriceText = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297837);
        summaryData.thirdRatioText = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297838);
        summaryData.thirdAmountText = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297839);
        summaryData.secondPriceText = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297842);
        summaryData.pointInfoText = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297845);
        summaryData.rootView = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297848);
        summaryData.pieChart = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297770);
        summaryData.lineChart = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297773);
        summaryData.item = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297775);
        summaryData.timeLabels = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297776);
        summaryData.summary = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297777);
        summaryData.latestPoint = (TextView) ((ViewGroup) summaryData.host).findViewById(2131297780);
        // The security-code field's text is what submitOrder hashes into the payload.
        summaryData.quoteService = (EditText) ((ViewGroup) summaryData.host).findViewById(2131296642);
        summaryData.depositService = (Button) ((ViewGroup) summaryData.host).findViewById(2131296453);
        summaryData.holdingService = (Button) ((ViewGroup) summaryData.host).findViewById(2131296428);
        summaryData.orderService = (Button) ((ViewGroup) summaryData.host).findViewById(2131296356);
        // The security code's watcher (TextChangeWatcher 1) enables the send button (ActionClickListener19 8) as confirmButton.
        summaryData.confirmButton = (Button) summaryData.depositService;
        ((EditText) summaryData.quoteService).addTextChangedListener(new TextChangeWatcher(this, 1));
        ((Button) summaryData.depositService).setOnClickListener(new ActionClickListener19(this, 8));
        ((Button) summaryData.holdingService).setOnClickListener(new ActionClickListener19(this, 9));
        ((Button) summaryData.orderService).setOnClickListener(new ActionClickListener19(this, 10));
        // The footer panel's views are bound here; each of its three buttons has its own listener
        // mode.
        ViewGroup modal = (ViewGroup) root.findViewById(2131296892);
        PanelViews footerData = this.footerPanel;
        footerData.container = modal;
        footerData.titleView = (TextView) modal.findViewById(2131297646);
        footerData.messageView = (TextView) footerData.container.findViewById(2131297644);
        footerData.positiveButton = (Button) footerData.container.findViewById(2131296367);
        footerData.negativeButton = (Button) footerData.container.findViewById(2131296464);
        footerData.neutralButton = (Button) footerData.container.findViewById(2131296462);
        footerData.positiveButton.setOnClickListener(new ActionClickListener19(this, 11));
        footerData.negativeButton.setOnClickListener(new ActionClickListener19(this, 12));
        footerData.neutralButton.setOnClickListener(new ActionClickListener19(this, 13));
        footerData.root = footerData.container;
        // The order reply (DataTask 1) hides the agreement by root and shows the footer's title and message.
        footerData.title = footerData.titleView;
        footerData.message = footerData.messageView;
        this.agreementPanel.root = this.agreementPanel.container;
        footerData.title = footerData.titleView;
        footerData.message = footerData.messageView;
        // createView already selects the starting step, so the screen is consistent even before
        // onLoad runs resetForm.
        if (AppState.getInstance().selectedQuote != null) {
            showResultState();
        } else {
            showLoadingState();
        }
        return root;
    }

    @Override
    public final void refresh() {
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        dismissProgress();
        cancelRequests();
    }

    @Override
    public final boolean handleEvent(BaseScreen baseScreen, ActionCode screenEvent, Object obj) {
        if (screenEvent == ActionCode.Open1602 || screenEvent == ActionCode.Open1602_Weak) {
            OrderUpdate orderUpdate;
            if (obj != null) {
                orderUpdate = (OrderUpdate) obj;
            } else {
                orderUpdate = null;
            }
            this.pendingResult = orderUpdate;
            if (!(this.pendingResult == null || this.pendingResult.request == null)) {
                SearchFormViews form = this.orderForm;
                // Selects the first company item equal to the update's request; with no match, the
                // selection is left unchanged.
                for (int i = 0; i < form.companySpinner.getCount(); i++) {
                    if (((ClientRequestItem) form.companySpinner.getItemAtPosition(i)).equals(this.pendingResult.request)) {
                        form.companySpinner.setSelection(i);
                        break;
                    }
                }
            }
            // The queued refresh is removed but not reposted here; the spinner selection above is
            // what drives the reload.
            this.handler.removeCallbacks(this.refreshTask);
            return true;
        } else if (screenEvent != ActionCode.KYCChanged) {
            return false;
        } else {
            updateHeaderText();
            return false;
        }
    }

    @Override
    public final void onLoad() {
        resetForm(false);
    }

    @Override
    public final void onStart() {
        if (!this.emptyHintState.loaded) {
            this.handler.post(this.initialTask);
        }
    }

    @Override
    public final void clearData() {
        cancelRequests();
    }

    @Override
    public final void onAttach() {
        resetForm(true);
    }

}
