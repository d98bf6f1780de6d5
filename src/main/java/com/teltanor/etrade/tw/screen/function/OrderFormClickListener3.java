/*
 * Handles clicks on the detail panel's controls, with the action code given at construction
 * choosing the branch. Branches 0, 3 and 4 switch what the panel shows, based on its loaded flag
 * and whether the detail form is visible. Branch 4 also builds the filter form on first use and
 * wires each control to further listeners, including two more instances of this class. Branches 1,
 * 2 and every code above 5 show the same titled message dialog. Branch 5 schedules an update while
 * the detail form is hidden.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.teltanor.etrade.tw.R;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.chart.util.AppUtils;

public final class OrderFormClickListener3 implements View.OnClickListener {

    /**
     * 0 to 5 pick a case below. Any other value, such as the 6 given to the form's vip view, falls
     * to the message dialog.
     */
    public final int action;
    public final DetailPanel panel;

    public OrderFormClickListener3(DetailPanel panel, int action) {
        this.action = action;
        this.panel = panel;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                DetailPanel detailPopupPresenter = this.panel;
                // loaded picks the view to return to: true goes to showDetail(false), false to
                // showList.
                if (detailPopupPresenter.loaded) {
                    detailPopupPresenter.showDetail(false);
                    return;
                } else {
                    DetailPanel.showList(detailPopupPresenter, false);
                    return;
                }
            case 1:
                // Cases 1, 2 and the default are identical: each shows a titled dialog with one
                // string resource and recolors its content TextView.
                Context context = this.panel.host.activity;
                ((TextView) AppUtils.showTitledDialog(context, 0, null, context.getString(2131692976), null).contentView).setTextColor(-12171706);
                return;
            case 2:
                Context context2 = this.panel.host.activity;
                ((TextView) AppUtils.showTitledDialog(context2, 0, null, context2.getString(2131692976), null).contentView).setTextColor(-12171706);
                return;
            case 3:
                DetailPanel detailPopupPresenter2 = this.panel;
                // Each press sets firstShow and flips loaded, and the button image then follows
                // the new value of loaded.
                detailPopupPresenter2.firstShow = true;
                boolean z = !detailPopupPresenter2.loaded;
                detailPopupPresenter2.loaded = z;
                if (z) {
                    detailPopupPresenter2.toggleButton.setImageResource(2131231038);
                    // While the detail form is showing, only the flag and the icon change.
                    // Otherwise the shown view switches to match the new value: detail when loaded
                    // is now true, list when it is false.
                    if (!DetailPanel.isDetailVisible(detailPopupPresenter2)) {
                        detailPopupPresenter2.showDetail(false);
                        return;
                    }
                    return;
                }
                detailPopupPresenter2.toggleButton.setImageResource(2131231048);
                if (!DetailPanel.isDetailVisible(detailPopupPresenter2)) {
                    DetailPanel.showList(detailPopupPresenter2, false);
                    return;
                }
                return;
            case 4:
                DetailPanel detailPopupPresenter3 = this.panel;
                // A press while the form is showing leaves it the same way case 0 does. A press
                // while it is hidden opens it, hides the summary and list, turns switchButton on
                // and hides refreshButton.
                if (DetailPanel.isDetailVisible(detailPopupPresenter3)) {
                    if (detailPopupPresenter3.loaded) {
                        detailPopupPresenter3.showDetail(false);
                        return;
                    } else {
                        DetailPanel.showList(detailPopupPresenter3, false);
                        return;
                    }
                } else {
                    detailPopupPresenter3.detailContainer.setVisibility(View.VISIBLE);
                    detailPopupPresenter3.summaryContainer.setVisibility(View.GONE);
                    detailPopupPresenter3.listContainer.setVisibility(View.GONE);
                    detailPopupPresenter3.switchButton.setOn(true);
                    detailPopupPresenter3.refreshButton.setVisibility(View.GONE);
                    // the filter form is inflated only once
                    if (detailPopupPresenter3.detailContainer.getChildCount() == 0) {
                        // With attachToRoot true, inflate returns detailContainer itself, so the
                        // lookups below search the container that now holds the form.
                        View form3 = LayoutInflater.from(detailPopupPresenter3.host.activity).inflate(2131493261, detailPopupPresenter3.detailContainer, true);
                        Spinner s1 = (Spinner) form3.findViewById(R.id.focused_row);
                        Spinner s2 = (Spinner) form3.findViewById(R.id.month_1);
                        Spinner s3 = (Spinner) form3.findViewById(R.id.dialog_layout);
                        Spinner s4 = (Spinner) form3.findViewById(R.id.form_page_section);
                        EditText e1 = (EditText) form3.findViewById(R.id.day_1);
                        ViewGroup range_layout = (ViewGroup) form3.findViewById(R.id.range_layout);
                        CheckBox c1 = (CheckBox) form3.findViewById(R.id.cb_auto);
                        CheckBox c2 = (CheckBox) form3.findViewById(R.id.cb_market);
                        CheckBox c3 = (CheckBox) form3.findViewById(R.id.cb_limit);
                        CheckBox c4 = (CheckBox) form3.findViewById(R.id.cb_range);
                        CheckBox c5 = (CheckBox) form3.findViewById(R.id.cb_date_2);
                        EditText boundary_date_start = (EditText) form3.findViewById(R.id.boundary_date_start);
                        ImageButton calButton1 = (ImageButton) form3.findViewById(R.id.calendarBtn1);
                        EditText boundary_date_end = (EditText) form3.findViewById(R.id.boundary_date_end);
                        ImageButton calButton2 = (ImageButton) form3.findViewById(R.id.calendarBtn2);
                        TextView textView = (TextView) form3.findViewById(R.id.vip);
                        Button submit = (Button) form3.findViewById(R.id.cb_day);
                        Button textView2 = (Button) form3.findViewById(R.id.cb_week);
                        Button textView3 = (Button) form3.findViewById(R.id.buy_button);
                        // The form starts from the values kept in items: four spinner positions,
                        // the product, the checked index and the two dates. Later openings reuse
                        // the already built views, so these values are applied only on the first
                        // opening.
                        s1.setSelection(detailPopupPresenter3.items.firstSelection);
                        s2.setSelection(detailPopupPresenter3.items.secondSelection);
                        s3.setSelection(detailPopupPresenter3.items.thirdSelection);
                        s4.setSelection(detailPopupPresenter3.items.fourthSelection);
                        OrderKey product = (OrderKey) detailPopupPresenter3.items.product;
                        // A null product leaves the product field empty and untagged. Otherwise
                        // the OrderKey is shown by its display name and stored as the field's tag.
                        if (product != null) {
                            e1.setText(product.getDisplayName());
                            e1.setTag(detailPopupPresenter3.items.product);
                        }
                        // checkedIndex marks one box: values 0 to 4 check c1 to c5, and any other
                        // value leaves all five unchecked.
                        c1.setChecked(detailPopupPresenter3.items.checkedIndex == 0);
                        c2.setChecked(detailPopupPresenter3.items.checkedIndex == 1);
                        c3.setChecked(detailPopupPresenter3.items.checkedIndex == 2);
                        c4.setChecked(detailPopupPresenter3.items.checkedIndex == 3);
                        c5.setChecked(detailPopupPresenter3.items.checkedIndex == 4);
                        // Each date is set both as the field's text and as its tag, so listeners
                        // can read the object as well as the shown text.
                        boundary_date_start.setText(detailPopupPresenter3.items.startDate.toString());
                        boundary_date_start.setTag(detailPopupPresenter3.items.startDate);
                        boundary_date_end.setText(detailPopupPresenter3.items.endDate.toString());
                        boundary_date_end.setTag(detailPopupPresenter3.items.endDate);
                        // Only the second spinner gets a selection listener, which is given
                        // range_layout and kind 3.
                        s2.setOnItemSelectedListener(new SpinnerSelectionListener6(detailPopupPresenter3, range_layout, 3));
                        textView.setOnClickListener(new OrderFormClickListener3(detailPopupPresenter3, 6));
                        // FormSaveClickListener and FilterClickListener receive the same twelve
                        // views in the same order; only the save listener also gets the panel.
                        submit.setOnClickListener(new FormSaveClickListener(detailPopupPresenter3, s1, s2, s3, s4, e1, c1, c2, c3, c4, c5, boundary_date_start, boundary_date_end));
                        textView2.setOnClickListener(new FilterClickListener(s1, s2, s3, s4, e1, c1, c2, c3, c4, c5, boundary_date_start, boundary_date_end));
                        // buy_button gets action 0, so it leaves the form the same way case 0
                        // does.
                        textView3.setOnClickListener(new OrderFormClickListener3(detailPopupPresenter3, 0));
                        // The product field and both calendar buttons share
                        // EditFieldClickListener. They are told apart by kinds 0, 1 and 2, and
                        // each is given its own field.
                        e1.setOnClickListener(new EditFieldClickListener(detailPopupPresenter3, e1, 0));
                        calButton1.setOnClickListener(new EditFieldClickListener(detailPopupPresenter3, boundary_date_start, 1));
                        calButton2.setOnClickListener(new EditFieldClickListener(detailPopupPresenter3, boundary_date_end, 2));
                        // One CheckBoxGroupListener instance with kind 11 serves all five boxes,
                        // so every box's click reaches the same listener holding the whole group.
                        View.OnClickListener checkGroupListener = new CheckBoxGroupListener(c1, c2, c3, c4, c5, 11);
                        c1.setOnClickListener(checkGroupListener);
                        c2.setOnClickListener(checkGroupListener);
                        c3.setOnClickListener(checkGroupListener);
                        c4.setOnClickListener(checkGroupListener);
                        c5.setOnClickListener(checkGroupListener);
                        return;
                    }
                    return;
                }
            case 5:
                DetailPanel detailPopupPresenter4 = this.panel;
                if (!DetailPanel.isDetailVisible(detailPopupPresenter4)) {
                    // scheduleUpdate runs only while the detail form is hidden; a press while the
                    // form is showing does nothing.
                    detailPopupPresenter4.scheduleUpdate();
                    return;
                }
                return;
            default:
                Context context3 = this.panel.host.activity;
                ((TextView) AppUtils.showTitledDialog(context3, 0, null, context3.getString(2131692976), null).contentView).setTextColor(-12171706);
        }
    }
}
