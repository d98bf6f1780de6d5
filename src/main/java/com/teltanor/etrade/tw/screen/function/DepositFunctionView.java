/*
 * Shows a detail table for an account record in one of three layouts, chosen by the record's type
 * code. handleEvent takes the record from an Open3604_NHI_Detail event, hides every table row,
 * then shows and labels the rows for type 01, 02 or 04 and posts refreshTask19. refresh and
 * clearData both run the RecordCodec loader, and onAttach blanks all value cells. createView must
 * run before any of these, since they write to the views it looks up; the constructor builds the
 * loader and task before calling it.
 */
package com.teltanor.etrade.tw.screen.function;

import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import app.codec.AccountRecord2;
import app.codec.RecentFundPanel;
import app.codec.RecordCodec;
import app.pages.BasePage;
import app.screen.ActionCode;

public class DepositFunctionView extends BaseScreen {
    /**
     * Record from the latest detail event; handleEvent reads its type code to pick the layout.
     */
    public AccountRecord2 currentDetail;

    /**
     * Posted after each detail event; built with kind 24 and this screen.
     */
    public final RequestTask refreshTask19;
    /**
     * Cleared in onAttach so no earlier item carries over to a re-attached screen.
     */
    public RecentFundPanel currentItem;
    public TextView label6, label7, label8, label9, labelFirst, label2, label3, label4, label5;
    public TextView value1, value2, value3, value4, value5, value6, value7, value8;
    /**
     * Built with the host activity, page id and 28; refresh and clearData both only call its
     * load().
     */
    public final RecordCodec loader;
    public TextView label14, label15, label16, label17, label10, label11, label12, label13;
    public TextView value17, value9, value10, value11, value12, value13, value14, value15, value16;
    public TextView infoContent7, value18;
    /**
     * Row D, the only row shown for type 04.
     */
    public ViewGroup infoLayout5;
    public TextView value19, value20, value21, value22, value23, value24, value25, value26;
    /**
     * Rows A to C, shown together for types 01 and 02.
     */
    public ViewGroup sectionA, sectionB, sectionC;
    public ImageView infoButton;
    // The table cells under the names the detail reply (ResponseTask6 kind 10) binds, set in
    // createView beside them: row A is the title and valueA..G (value1..8), row B the subtitle and
    // valueH..O (value9..17), value18 the summary line, row D (type 04) value19..26.
    public TextView headerTitle, valueA, valueB, valueC, valueD, valueE, valueF, valueG;
    public TextView subTitle, valueH, valueI, valueJ, valueK, valueL, valueM, valueN, valueO;
    public TextView summaryText;
    public TextView nameText, codeText, priceText, changeText, highText, lowText, closeText, totalText;

    public DepositFunctionView(BasePage context, ViewGroup parent) {
        super(context, parent);
        loader = new RecordCodec(host.activity, host.pageId, 28);
        refreshTask19 = new RequestTask(24, this);

        view = createView();
    }

    @Override
    public final void refresh() {
        // Refreshing reruns the loader only; the detail request is posted from handleEvent
        // instead.
        loader.load();
    }

    @Override
    public final void onLoad() {
    }

    @Override
    public final void onAttach() {
        // Only the 26 value cells are blanked; labels, gravity and row visibility keep whatever
        // the last detail event set, so a re-attached screen shows its old layout with empty
        // values until the next event.
        currentItem = null;
        value1.setText("");
        value2.setText("");
        value3.setText("");
        value4.setText("");
        value5.setText("");
        value6.setText("");
        value7.setText("");
        value8.setText("");
        value9.setText("");
        value10.setText("");
        value11.setText("");
        value12.setText("");
        value13.setText("");
        value14.setText("");
        value15.setText("");
        value16.setText("");
        value17.setText("");
        value18.setText("");
        value19.setText("");
        value20.setText("");
        value21.setText("");
        value22.setText("");
        value23.setText("");
        value24.setText("");
        value25.setText("");
        value26.setText("");
    }

    @Override
    public final boolean handleEvent(BaseScreen sender, ActionCode event, Object data) {
        if (event == ActionCode.Open3604_NHI_Detail) {
            currentDetail = (AccountRecord2) data;

            // All four rows are hidden first, so a type other than 01, 02 or 04 leaves the table
            // empty and rows from an earlier record never stay visible. type must not be null,
            // since equals is called on it.
            sectionA.setVisibility(View.GONE);
            sectionB.setVisibility(View.GONE);
            sectionC.setVisibility(View.GONE);
            infoLayout5.setVisibility(View.GONE);

            // Type 01: rows A to C, with the 719 labels in row A and the 720 labels in row B, all
            // nine row-B cells shown.
            if (currentDetail.type.equals("01")) {
                sectionA.setVisibility(View.VISIBLE);
                sectionB.setVisibility(View.VISIBLE);
                sectionC.setVisibility(View.VISIBLE);

                labelFirst.setText(R.string.contract_detail_719_1);
                label2.setText(R.string.contract_detail_719_2);
                label3.setText(R.string.contract_detail_719_3);
                label4.setText(R.string.contract_detail_719_4);
                label5.setText(R.string.contract_detail_719_5);
                label6.setText(R.string.contract_detail_719_6);
                label7.setText(R.string.contract_detail_719_7);
                label8.setText(R.string.contract_detail_719_8);

                // Row A cells 1 and 2 are centred and 3 to 8 right-aligned; type 02 centres cells
                // 1 to 3 and 8 instead, so each branch sets every cell's gravity rather than
                // relying on what the previous record left.
                value1.setGravity(Gravity.CENTER);
                value2.setGravity(Gravity.CENTER);
                value3.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value4.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value5.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value6.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value7.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value8.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                label9.setText(R.string.contract_detail_720_9);
                label10.setText(R.string.contract_detail_720_10);
                label11.setText(R.string.contract_detail_720_11);
                label12.setText(R.string.contract_detail_720_12);
                label13.setText(R.string.contract_detail_720_13);
                label14.setText(R.string.contract_detail_720_14);
                label15.setText(R.string.contract_detail_720_15);
                label16.setText(R.string.contract_detail_720_16);
                label17.setText(R.string.contract_detail_720_17);

                // Cell 17 is made visible again here because a type 02 record before this one
                // hides it.
                label17.setVisibility(View.VISIBLE);
                value17.setVisibility(View.VISIBLE);

                value9.setGravity(Gravity.CENTER);
                value10.setGravity(Gravity.CENTER);
                value11.setGravity(Gravity.CENTER);
                value12.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value13.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value14.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value15.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value16.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value17.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

                infoContent7.setText(R.string.common_info_content_9);

            } else if (currentDetail.type.equals("02")) {
                sectionA.setVisibility(View.VISIBLE);
                sectionB.setVisibility(View.VISIBLE);
                sectionC.setVisibility(View.VISIBLE);

                labelFirst.setText(R.string.contract_detail_721_1);
                label2.setText(R.string.contract_detail_721_2);
                label3.setText(R.string.contract_detail_721_3);
                label4.setText(R.string.contract_detail_721_4);
                label5.setText(R.string.contract_detail_721_5);
                label6.setText(R.string.contract_detail_721_6);
                label7.setText(R.string.contract_detail_721_7);
                label8.setText(R.string.contract_detail_721_8);

                value1.setGravity(Gravity.CENTER);
                value2.setGravity(Gravity.CENTER);
                value3.setGravity(Gravity.CENTER);
                value4.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value5.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value6.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value7.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value8.setGravity(Gravity.CENTER);

                label9.setText(R.string.contract_detail_722_9);
                label10.setText(R.string.contract_detail_722_10);
                label11.setText(R.string.contract_detail_722_11);
                label12.setText(R.string.contract_detail_722_12);
                label13.setText(R.string.contract_detail_722_13);
                label14.setText(R.string.contract_detail_722_14);
                label15.setText(R.string.contract_detail_722_15);
                label16.setText(R.string.contract_detail_722_16);
                label17.setText("");

                label17.setVisibility(View.GONE);
                value17.setVisibility(View.GONE);

                value9.setGravity(Gravity.CENTER);
                value10.setGravity(Gravity.CENTER);
                value11.setGravity(Gravity.CENTER);
                value12.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value13.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value14.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                value15.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                // Unlike type 01, cell 16 is centred for type 02.
                value16.setGravity(Gravity.CENTER);

                infoContent7.setText(R.string.common_info_content_13);
            } else if (currentDetail.type.equals("04")) {
                // Type 04 shows only row D and leaves rows A to C hidden and their labels
                // unchanged.
                infoLayout5.setVisibility(View.VISIBLE);
            }

            // Removing any pending refreshTask19 before posting keeps at most one queued, so
            // several detail events in a row queue it once.
            handler.removeCallbacks(refreshTask19);
            handler.post(refreshTask19);
            // Only the detail event is consumed; every other event returns false to the caller.
            return true;
        }
        return false;
    }

    @Override
    public final View createView() {
        // With attachToRoot false the container only supplies layout parameters; the root is
        // returned, not added to it.
        View root = LayoutInflater.from(host.activity).inflate(R.layout.fragment_home_accountinfo, container, false);

        TextView headerView = root.findViewById(2131297749);
        infoButton = root.findViewById(2131296747);
        sectionA = root.findViewById(R.id.table_row_a_layout);
        sectionB = root.findViewById(R.id.table_row_b_layout);
        sectionC = root.findViewById(R.id.table_row_c_layout);
        infoLayout5 = root.findViewById(R.id.table_row_d_layout);
        infoContent7 = root.findViewById(R.id.info_content_7_text_view);

        labelFirst = root.findViewById(R.id.cells_a_text_view);
        label2 = root.findViewById(R.id.cells_b_text_view);
        label3 = root.findViewById(R.id.cells_c_text_view);
        label4 = root.findViewById(R.id.cells_d_text_view);
        label5 = root.findViewById(R.id.cells_e_text_view);
        label6 = root.findViewById(R.id.cells_f_text_view);
        label7 = root.findViewById(R.id.cells_g_text_view);
        label8 = root.findViewById(R.id.cells_h_text_view);

        value1 = root.findViewById(R.id.column_1_text_view);
        value2 = root.findViewById(R.id.column_2_text_view);
        value3 = root.findViewById(R.id.column_3_text_view);
        value4 = root.findViewById(R.id.column_4_text_view);
        value5 = root.findViewById(R.id.column_5_text_view);
        value6 = root.findViewById(R.id.column_6_text_view);
        value7 = root.findViewById(R.id.column_7_text_view);
        value8 = root.findViewById(R.id.column_8_text_view);

        label9 = root.findViewById(R.id.cells_i_text_view);
        label10 = root.findViewById(R.id.cells_j_text_view);
        label11 = root.findViewById(R.id.cells_k_text_view);
        label12 = root.findViewById(R.id.cells_l_text_view);
        label13 = root.findViewById(R.id.cells_m_text_view);
        label14 = root.findViewById(R.id.cells_n_text_view);
        label15 = root.findViewById(R.id.cells_o_text_view);
        label16 = root.findViewById(R.id.cells_p_text_view);
        label17 = root.findViewById(R.id.cells_q_text_view);

        value9 = root.findViewById(R.id.column_9_text_view);
        value10 = root.findViewById(R.id.column_10_text_view);
        value11 = root.findViewById(R.id.column_11_text_view);
        value12 = root.findViewById(R.id.column_12_text_view);
        value13 = root.findViewById(R.id.column_13_text_view);
        value14 = root.findViewById(R.id.column_14_text_view);
        value15 = root.findViewById(R.id.column_15_text_view);
        value16 = root.findViewById(R.id.column_16_text_view);
        value17 = root.findViewById(R.id.column_17_text_view);

        value18 = root.findViewById(R.id.column_18_text_view);

        value19 = root.findViewById(R.id.value_19_text_view);
        value20 = root.findViewById(R.id.value_20_text_view);
        value21 = root.findViewById(R.id.value_21_text_view);
        value22 = root.findViewById(R.id.value_22_text_view);
        value23 = root.findViewById(R.id.value_23_text_view);
        value24 = root.findViewById(R.id.value_24_text_view);
        value25 = root.findViewById(R.id.value_25_text_view);
        value26 = root.findViewById(R.id.value_26_text_view);
        // Each alias refers to the same TextView as its valueN field, so text written under either
        // name appears in one cell.
        headerTitle = value1; valueA = value2; valueB = value3; valueC = value4;
        valueD = value5; valueE = value6; valueF = value7; valueG = value8;
        subTitle = value9; valueH = value10; valueI = value11; valueJ = value12; valueK = value13;
        valueL = value14; valueM = value15; valueN = value16; valueO = value17;
        summaryText = value18;
        nameText = value19; codeText = value20; priceText = value21; changeText = value22;
        highText = value23; lowText = value24; closeText = value25; totalText = value26;

        TextView infoLabel = root.findViewById(R.id.information_text_view);
        // Html.fromHtml turns the markup in the hd_164 string into styled spans before it is
        // shown.
        Spanned info = Html.fromHtml(host.activity.getString(R.string.hd_164));
        infoLabel.setText(info);

        // The info button's listener gets kind 11 and this screen.
        infoButton.setOnClickListener(new ClickDispatcher2(11, this));

        return root;
    }

    @Override
    public final void clearData() {
        // Clearing data reloads through the same loader as refresh rather than blanking the cells.
        loader.load();
    }
}
