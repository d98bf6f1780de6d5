/*
 * Shows a customer's suitability profile and related info, holding and footer rows in one inflated
 * layout. showDetail turns the decoded reply in stockDetail into a FunctionScreenHelper: the
 * profile goes in host, info rows in store, holding rows in holder and the footer message in task.
 * It stores that helper as detailResult and calls bindDetail, which clears every list section and
 * refills it. onAttach blanks the texts and leaves one filler row per section. A KYCChanged event
 * patches the KYC level and expiry from the settings store and rebinds.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.codec.CustomerProfile;
import app.codec.AccountProfile;
import app.codec.RecordCodec;
import app.codec.SimpleRecord;
import app.codec.StringQuad;
import com.teltanor.etrade.tw.R;
import app.pages.BasePage;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.dispatch.FunctionScreenHelper;
import app.screen.ActionCode;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenRef;

import java.util.ArrayList;
import app.codec.ResultMessage;

public class SecuritiesDetailScreen extends BaseScreen {

    /**
     * Built with the activity, the page id and 27. Both refresh and clearData only call its query.
     */
    public final RecordCodec dataLoader;
    /**
     * Its loaded flag decides whether onStart posts updateRunnable.
     */
    public final ScreenRef visibilityState;
    /**
     * ExportTask kind 1, posted from onStart while visibilityState is not loaded.
     */
    public final ExportTask updateRunnable;
    /**
     * ExportTask kind 2, kept as one instance so onLoad can remove an already queued copy by
     * identity before posting again.
     */
    public final ExportTask reloadRunnable;

    /**
     * Filled in createView from AppUtils.getStockItems. Selections reach this screen through
     * SpinnerSelectionDispatcher kind 10.
     */
    public Spinner monthSpinner;
    public TextView nameText;
    public TextView expiryText;
    public TextView tagText;
    public TextView signedText;
    public Button signButton;
    public TextView signedDateText;
    public TextView summaryText;
    public TextView applyText;
    public TextView noteText;
    public TextView remarkText;
    public TextView statusText;
    public TextView headerText;
    public ViewGroup extraContainer;
    public LinearLayout topItemsContainer;
    public LinearLayout otherItemsContainer;
    public LinearLayout firstGroupContainer;
    public LinearLayout secondaryItemsContainer;
    public ViewGroup footerContainer;
    public LinearLayout accountListContainer;
    public TextView emptyHintText;
    public LinearLayout footerItemsContainer;
    /**
     * Null after onAttach until showDetail assigns it. handleEvent checks it before KYC patching,
     * but bindDetail reads it without a check, so bindDetail must run only after showDetail.
     */
    public FunctionScreenHelper detailResult;

    /**
     * The codec, the visibility reference and both tasks are bound to this screen before the view
     * is built.
     */
    public SecuritiesDetailScreen(BasePage context, ViewGroup parent) {
        super(context, parent);
        BasePage ctx = host;
        dataLoader = new RecordCodec(ctx.activity, ctx.pageId, 27);
        visibilityState = new ScreenRef(this);
        updateRunnable = new ExportTask(this, 1);
        reloadRunnable = new ExportTask(this, 2);
        // The view is created last, once host, container and the helper objects exist.
        this.view = this.createView();
    }

    @Override
    public final View createView() {
        // Inflated against container only for its layout parameters. Attachment is false, so the
        // root is returned unattached to the caller.
        View root = LayoutInflater.from(host.activity)
                .inflate(R.layout.screen_securities_detail, container, false);

        monthSpinner = root.findViewById(R.id.deliveryMonthSpinner);
        nameText = root.findViewById(R.id.labelText);
        expiryText = root.findViewById(R.id.valueText);
        tagText = root.findViewById(R.id.extraText);
        signedText = root.findViewById(R.id.signedText);
        signButton = root.findViewById(R.id.signButton);
        signedDateText = root.findViewById(R.id.signedDateText);
        summaryText = root.findViewById(R.id.summaryText);
        applyText = root.findViewById(R.id.applyText);
        noteText = root.findViewById(R.id.noteText);
        remarkText = root.findViewById(R.id.remarkText);
        statusText = root.findViewById(R.id.statusText);
        headerText = root.findViewById(R.id.headerText);
        extraContainer = root.findViewById(R.id.extraContainer);
        topItemsContainer = root.findViewById(R.id.topItemsContainer);
        otherItemsContainer = root.findViewById(R.id.otherItemsContainer);
        firstGroupContainer = root.findViewById(R.id.firstGroupContainer);
        secondaryItemsContainer = root.findViewById(R.id.secondaryItemsContainer);
        footerContainer = root.findViewById(R.id.footerContainer);
        accountListContainer = root.findViewById(R.id.accountListContainer);
        emptyHintText = root.findViewById(R.id.emptyHintText);
        footerItemsContainer = root.findViewById(R.id.footerItemsContainer);

        // The spinner shows AppUtils.getStockItems with the platform's simple item and dropdown
        // layouts.
        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(
                host.activity,
                android.R.layout.simple_spinner_item,
                AppUtils.getStockItems()
        );
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthSpinner.setAdapter(spinnerAdapter);

        monthSpinner.setOnItemSelectedListener(new SpinnerSelectionDispatcher(10, this));

        // onAttach runs after every lookup above because it writes to each of those views. Called
        // earlier, it would meet null fields.
        this.onAttach();
        return root;
    }

    @Override
    public final void refresh() {
        dataLoader.query();
    }

    @Override
    public final boolean handleEvent(BaseScreen screen, ActionCode event, Object data) {
        // Open8602 is reported as handled even when nothing is pending. An ExportTask kind 0 is
        // posted only when pending is true.
        if (event == ActionCode.Open8602) {
            if (pending) {
                handler.post(new ExportTask(this, 0));
            }
            return true;
        }

        // The shown profile's account string keys the settings store. Level and expiry are copied
        // and the screen rebound only when a record exists. The event is still not reported as
        // handled.
        if (event == ActionCode.KYCChanged && detailResult != null) {
            AccountProfile record = (AccountProfile) AppState.getInstance().settingsStore.records.get(
                    ((CustomerProfile) detailResult.host).account.toString());
            if (record != null) {
                CustomerProfile detail = (CustomerProfile) detailResult.host;
                detail.kycLevel = record.kycLevel;
                detail.kycExpiry = record.kycExpiry;
                bindDetail();
            }
        }

        return false;
    }

    @Override
    public final void onLoad() {
        // Removing before posting leaves at most one queued reload, so repeated onLoad calls
        // before the handler runs collapse into a single post.
        handler.removeCallbacks(reloadRunnable);
        handler.post(reloadRunnable);
    }

    @Override
    public final void onStart() {
        // The update is posted only while visibilityState.loaded is false.
        if (!visibilityState.loaded) {
            handler.post(updateRunnable);
        }
    }

    @Override
    public final void clearData() {
        // Clearing re-queries rather than emptying the views. onAttach is what blanks them.
        dataLoader.query();
    }

    @Override
    public final void onAttach() {
        // With detailResult dropped, KYCChanged events are ignored until showDetail runs again.
        detailResult = null;
        nameText.setText("");
        expiryText.setText("");
        tagText.setText("");
        signedText.setText("");
        signButton.setVisibility(View.GONE);
        signedDateText.setText("");
        summaryText.setText("");
        applyText.setText("");
        noteText.setText("");
        remarkText.setText("");
        statusText.setText("");
        // The header and the empty hint both fall back to the pending_order string without any
        // suffix.
        headerText.setText(R.string.pending_order);
        topItemsContainer.removeAllViews();
        otherItemsContainer.removeAllViews();
        firstGroupContainer.removeAllViews();
        secondaryItemsContainer.removeAllViews();
        accountListContainer.removeAllViews();
        emptyHintText.setText(R.string.pending_order);
        footerItemsContainer.removeAllViews();
        // Each section gets one filler row so an empty section keeps its height. bindDetail
        // re-adds the same filler only where it leaves a section empty.
        this.addDivider(topItemsContainer);
        this.addDivider(otherItemsContainer);
        this.addDivider(firstGroupContainer);
        this.addDivider(secondaryItemsContainer);
        this.addDivider(accountListContainer);
        this.addDivider(footerItemsContainer);
    }

    public final void bindDetail() {
        FunctionScreenHelper result = detailResult;
        // All six list sections are cleared first so repeated binds never stack rows. The single
        // text views are rewritten only when a profile is present; otherwise they keep their
        // earlier text.
        topItemsContainer.removeAllViews();
        otherItemsContainer.removeAllViews();
        firstGroupContainer.removeAllViews();
        secondaryItemsContainer.removeAllViews();
        accountListContainer.removeAllViews();
        footerItemsContainer.removeAllViews();

        CustomerProfile record = (CustomerProfile) result.host;
        if (record != null) {
            nameText.setText(record.name);
            // An empty KYC expiry shows "-" in place of the level and date. Otherwise the level is
            // followed on a new line by the bracketed expiry.
            if (!record.kycExpiry.isEmpty()) {
                expiryText.setText(record.kycLevel + "\n(有效期限" + record.kycExpiry.toString() + ")");
            } else {
                expiryText.setText("-");
            }

            // The tag is chosen in priority order. High-asset status 'Y' shows its expiry and 'R'
            // shows the re-evaluation text. Only otherwise does the investor type decide: '0'
            // means a general investor, '3' shows " - " instead of a date, and any other type
            // shows its expiry.
            char cat = record.highAssetStatus;
            if (cat == 'Y') {
                String date = record.highAssetExpiry.toString();
                tagText.setText("有效高資產客戶\n(到期日" + date + ")");
            } else if (cat == 'R') {
                tagText.setText("高資產客戶續行評估中");
            } else {
                char type = record.investorType;
                if (type != '0') {
                    String dateStr;
                    if (type == '3') {
                        dateStr = " - ";
                    } else {
                        dateStr = record.investorExpiry.toString();
                    }
                    tagText.setText(record.investorTypeName + "\n(到期日" + dateStr + ")");
                } else {
                    tagText.setText("一般投資人");
                }
            }

            // The sign button is shown and wired to ClickDispatcher2 kind 18 only while the
            // agreement flag is not 'Y'. A later bind with a signed agreement hides it again.
            if (record.agreementSigned == 'Y') {
                String dateStr = record.agreementExpiry.toString();
                signedText.setText("已簽署\n(到期日" + dateStr + ")");
                signButton.setVisibility(View.GONE);
            } else {
                signedText.setText("未簽署");
                signButton.setVisibility(View.VISIBLE);
                signButton.setOnClickListener(new ClickDispatcher2(18, this));
            }

            if (record.disclosureSigned == 'Y') {
                String dateStr = record.disclosureSignDate.toString();
                signedDateText.setText("已簽署\n(簽署日" + dateStr + ")");
            } else {
                signedDateText.setText("未簽署");
            }

            if (record.statementSigned == 'Y') {
                String dateStr = record.statementSignDate.toString();
                statusText.setText("已簽署\n(簽署日" + dateStr + ")");
            } else {
                statusText.setText("未簽署");
            }

            // Example: authType "T", authName "N" and authSerial "1" give "T N#1".
            String authInfo = record.authType + " " + record.authName + "#" + record.authSerial;
            summaryText.setText(authInfo);

            if (record.appliedFlag == 'Y') {
                applyText.setText("Y-有申請");
            } else {
                applyText.setText("N-未申請");
            }

            noteText.setText(record.note);
            remarkText.setText(record.remark);

            // Three fixed account rows: the profile's own label and value, the close-account date,
            // and the credit verification status. The third row's value is never empty, so it is
            // always added. The first two are skipped when their value is the empty string.
            for (int i = 0; i < 3; i++) {
                String label;
                String value;

                if (i == 0) {
                    label = record.firstRowLabel;
                    value = record.firstRowValue;
                } else if (i == 1) {
                    label = host.activity.getString(R.string.close_account_date);
                    value = record.secondRowValue;
                } else {
                    label = host.activity.getString(R.string.credit_verify_label);
                    char verified = record.verifyStatus;
                    // Status '0' shows the verified account. '9' shows a freeze with a freshly
                    // built CalendarDate as base date. Any other status shows N with that date.
                    if (verified == '0') {
                        value = "Y (帳號:" + record.verifyAccount + ")";
                    } else if (verified == '9') {
                        value = "凍結 (基準日:" + new CalendarDate().toString() + ")";
                    } else {
                        value = "N (基準日:" + new CalendarDate().toString() + ")";
                    }
                }

                if (!value.equals("")) {
                    // The row is inflated unattached and then added, so it takes
                    // accountListContainer's layout parameters.
                    View row = LayoutInflater.from(host.activity).inflate(
                            R.layout.item_securities_account, accountListContainer, false);
                    TextView labelView = row.findViewById(R.id.labelText);
                    TextView valueView = row.findViewById(R.id.valueText);
                    accountListContainer.addView(row);
                    labelView.setText(label);
                    valueView.setText(value);
                }
            }
        }

        // Group code "01" sends an info row to the top section and any other code to the other
        // section. The header gets pending_order plus the first non-empty header suffix met.
        // Example: suffixes "", "X" and "Y" give pending_order + "X".
        ArrayList orders = (ArrayList) result.store;
        if (!orders.isEmpty()) {
            int count = orders.size();
            String stockCode = "";
            int index = 0;
            while (index < count) {
                StringQuad order = (StringQuad) orders.get(index++);
                if (stockCode.equals("")) {
                    stockCode = order.headerSuffix;
                }

                ViewGroup target;
                if (order.groupCode.equals("01")) {
                    target = topItemsContainer;
                } else {
                    target = otherItemsContainer;
                }

                View row = LayoutInflater.from(host.activity).inflate(
                        R.layout.item_securities_info, target, false);
                TextView labelView = row.findViewById(R.id.labelText);
                TextView valueView = row.findViewById(R.id.valueText);
                target.addView(row);
                labelView.setText(order.label);
                valueView.setText(order.value);
            }
            headerText.setText(host.activity.getString(R.string.pending_order) + stockCode);
        }

        // Holding rows are split by the same "01" rule into the first-group and secondary
        // sections.
        ArrayList holdings = (ArrayList) result.holder;
        if (!holdings.isEmpty()) {
            int count = holdings.size();
            int index = 0;
            while (index < count) {
                SimpleRecord holding = (SimpleRecord) holdings.get(index++);
                ViewGroup target;
                if (holding.groupCode.equals("01")) {
                    target = firstGroupContainer;
                } else {
                    target = secondaryItemsContainer;
                }

                View row = LayoutInflater.from(host.activity).inflate(
                        R.layout.item_securities_holdings, target, false);
                TextView labelView = row.findViewById(R.id.labelText);
                TextView valueView = row.findViewById(R.id.valueText);
                TextView extraView = row.findViewById(R.id.extraText);
                target.addView(row);
                labelView.setText(holding.label);
                valueView.setText(holding.value);
                // Concatenating with "" turns extra into text whatever its type.
                String extra = "" + holding.extra;
                extraView.setText(extra);
            }
        }

        // An optional footer message adds one row and appends its suffix to the empty hint.
        // Without it the hint keeps its earlier text.
        ResultMessage orderData = (ResultMessage) result.task;
        if (orderData != null) {
            View row = LayoutInflater.from(host.activity).inflate(
                    R.layout.item_securities_info, footerItemsContainer, false);
            TextView labelView = row.findViewById(R.id.labelText);
            TextView valueView = row.findViewById(R.id.valueText);
            footerItemsContainer.addView(row);
            labelView.setText(orderData.label);
            valueView.setText(orderData.value);
            emptyHintText.setText(host.activity.getString(R.string.pending_order) + orderData.headerSuffix);
        }

        // Any section left empty gets the filler row back, matching what onAttach shows.
        if (topItemsContainer.getChildCount() == 0) {
            this.addDivider(topItemsContainer);
        }
        if (otherItemsContainer.getChildCount() == 0) {
            this.addDivider(otherItemsContainer);
        }
        if (firstGroupContainer.getChildCount() == 0) {
            this.addDivider(firstGroupContainer);
        }
        if (secondaryItemsContainer.getChildCount() == 0) {
            this.addDivider(secondaryItemsContainer);
        }
        if (accountListContainer.getChildCount() == 0) {
            this.addDivider(accountListContainer);
        }
        if (footerItemsContainer.getChildCount() == 0) {
            this.addDivider(footerItemsContainer);
        }
    }

    /** ResponseDispatcher 23's reply to the profile request (ExportTask, 0x24150010) as parseStockDetail decodes it. */
    public details.StoreRecord stockDetail;

    /**
     * Shows stockDetail as detailResult: the profile's texts, dates and flags fill the detail record's in the
     * order the reply carries each kind and bindDetail shows it; the holding rows are the info rows (group, label,
     * value, header suffix), the record rows the holding rows and the message the footer.
     */
    public final void showDetail() {
        // stockDetail must be set before this runs. A missing profile leaves host null, and
        // bindDetail then skips all profile texts and account rows.
        app.codec.QuoteRecord p = stockDetail.profile;
        // The helper's store and holder are appended to as ArrayLists below.
        FunctionScreenHelper result = new FunctionScreenHelper(4);
        if (p != null) {
            CustomerProfile r = new CustomerProfile();
            r.account = p.id;
            r.name = p.name;
            r.kycLevel = p.fullName;
            r.investorTypeName = p.summary;
            r.authType = p.managerName;
            r.authName = p.fundSize;
            r.authSerial = p.unitCount;
            r.note = p.custodian;
            r.remark = p.benchmark;
            r.firstRowLabel = p.strategy;
            r.firstRowValue = p.managementFee;
            r.secondRowValue = p.custodyFee;
            r.verifyAccount = p.riskCode;
            r.kycExpiry = p.launchDate;
            r.highAssetExpiry = p.priceDate;
            r.investorExpiry = p.payoutDate;
            r.agreementExpiry = p.reportDate;
            r.disclosureSignDate = p.listingDate;
            r.statementSignDate = p.closeDate;
            r.highAssetStatus = p.kindFlag;
            r.investorType = p.priceFlag;
            r.agreementSigned = p.payoutFlag;
            r.disclosureSigned = p.scaleFlag;
            r.statementSigned = p.saleFlag;
            r.appliedFlag = p.currencyFlag;
            r.verifyStatus = p.listingFlag;
            result.host = r;
        }
        for (Object o : stockDetail.holdings) {
            models.HoldingRecord h = (models.HoldingRecord) o;
            StringQuad row = new StringQuad();
            // A holding's code serves as the group code, so "01" entries land in the top info
            // section.
            row.groupCode = h.code;
            row.label = h.name;
            row.value = h.value;
            row.headerSuffix = h.note;
            ((ArrayList) result.store).add(row);
        }
        ((ArrayList) result.holder).addAll(stockDetail.records);
        // The message may be null, and bindDetail then adds no footer row.
        result.task = stockDetail.message;
        // Assigned before binding because bindDetail reads the field, not this local.
        detailResult = result;
        bindDetail();
    }

    // Filler row shown in a section that has no entries
    public final void addDivider(ViewGroup container) {
        View divider = new View(host.activity);
        divider.setBackgroundColor(0xFF181818);
        // Full parent width and 20dp converted to pixels for the current display.
        container.addView(divider, ViewGroup.LayoutParams.MATCH_PARENT, AppUtils.dpToPx(host.activity, 20));
    }
}
