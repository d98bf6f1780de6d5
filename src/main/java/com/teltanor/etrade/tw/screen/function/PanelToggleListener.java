/*
 * Click handler for OrderListScreen2 whose mode picks one of six behaviours. Modes 0 and 1 switch
 * the detail or list holder between a short and a tall height, keeping the state in the more
 * button's tag. Mode 2 flips the screen between detail and list view. Mode 3 opens the filter
 * placeholder, building its form on first use, or closes it again. Mode 4 asks for a refresh. Any
 * other mode, including the 5 given to the form's cancel button, returns to whichever view
 * detailMode selects.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.teltanor.etrade.tw.R;
import app.pages.BasePage;

// panel toggle and action listeners
public final class PanelToggleListener
        implements View.OnClickListener {

    public final int mode;
    public final OrderListScreen2 owner;

    public PanelToggleListener(OrderListScreen2 screen, int type) {
        this.mode = type;
        this.owner = screen;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                OrderListScreen2 screen0 = owner;
                // A tag of true means the last click made the body tall, so this click shrinks it;
                // false or a never-set null tag takes the other branch, so the first click makes
                // it tall. The icon is swapped to match.
                Boolean isCollapsed = (Boolean) screen0.detailHolder.moreButton.getTag();
                if (isCollapsed != null && isCollapsed) {
                    screen0.detailHolder.moreButton.setTag(false);
                    screen0.detailHolder.moreButton.setImageResource(2131231047);
                    ViewGroup.LayoutParams lp0 = screen0.detailHolder.bodyContainer.getLayoutParams();
                    // getDimension returns pixels as a float and the cast truncates before
                    // multiplying: 30.7 px gives 60 short and 240 tall.
                    int h0 = (int) screen0.host.activity.getResources().getDimension(2131165327);
                    lp0.height = h0 * 2;
                    // Setting the params back is what applies the new height; changing lp alone
                    // does not lay the view out again.
                    screen0.detailHolder.bodyContainer.setLayoutParams(lp0);
                } else {
                    screen0.detailHolder.moreButton.setTag(true);
                    screen0.detailHolder.moreButton.setImageResource(2131231022);
                    ViewGroup.LayoutParams lp0b = screen0.detailHolder.bodyContainer.getLayoutParams();
                    int h0b = (int) screen0.host.activity.getResources().getDimension(2131165327);
                    lp0b.height = h0b * 8;
                    screen0.detailHolder.bodyContainer.setLayoutParams(lp0b);
                }
                break;
            // Same toggle as mode 0, applied to the list holder's more button and container.
            case 1:
                OrderListScreen2 screen1 = owner;
                Boolean isCollapsed1 = (Boolean) screen1.listHolder.moreButton.getTag();
                if (isCollapsed1 != null && isCollapsed1) {
                    screen1.listHolder.moreButton.setTag(false);
                    screen1.listHolder.moreButton.setImageResource(2131231047);
                    ViewGroup.LayoutParams lp1 = screen1.listHolder.container.getLayoutParams();
                    int h1 = (int) screen1.host.activity.getResources().getDimension(2131165327);
                    lp1.height = h1 * 2;
                    screen1.listHolder.container.setLayoutParams(lp1);
                } else {
                    screen1.listHolder.moreButton.setTag(true);
                    screen1.listHolder.moreButton.setImageResource(2131231022);
                    ViewGroup.LayoutParams lp1b = screen1.listHolder.container.getLayoutParams();
                    int h1b = (int) screen1.host.activity.getResources().getDimension(2131165327);
                    lp1b.height = h1b * 8;
                    screen1.listHolder.container.setLayoutParams(lp1b);
                }
                break;
            case 2:
                OrderListScreen2 screen2 = owner;
                // needsRefresh is set on every toggle, in either direction.
                screen2.needsRefresh = true;
                boolean handled = screen2.detailMode;
                // handled holds the old detailMode. When it was false the screen now shows detail,
                // otherwise the list, each with its own icon. While the filter placeholder is
                // visible only the flag and icon change, and modes 3 and 5 later read detailMode
                // to pick the view.
                screen2.detailMode = !handled;
                if (!handled) {
                    screen2.refreshButton.setImageResource(2131231038);
                    if (!OrderListScreen2.isPlaceholderVisible(screen2)) {
                        OrderListScreen2.showDetail(screen2, false);
                    }
                } else {
                    screen2.refreshButton.setImageResource(2131231048);
                    if (!OrderListScreen2.isPlaceholderVisible(screen2)) {
                        screen2.showList(false);
                    }
                }
                break;
            case 3:
                OrderListScreen2 screen3 = owner;
                // Closed placeholder: show it and hide both result views and the filter button.
                // Open placeholder: close it back to the view detailMode selects.
                if (!OrderListScreen2.isPlaceholderVisible(screen3)) {
                    screen3.placeholderContainer.setVisibility(View.VISIBLE);
                    screen3.detailContainer.setVisibility(View.GONE);
                    screen3.listContainer.setVisibility(View.GONE);
                    screen3.toggleButton.setOn(true);
                    screen3.filterButton.setVisibility(View.GONE);
                    // The form is inflated only on the first open. Later opens keep the existing
                    // views, so the entries a user left there stay and rowTracker is read only
                    // this once.
                    if (screen3.placeholderContainer.getChildCount() == 0) {
                        BasePage ctx3 = screen3.host;
                        View expView = LayoutInflater.from(ctx3.activity)
                                .inflate(2131493105, screen3.placeholderContainer, true);
                        Spinner spin3a = (Spinner) expView.findViewById(R.id.spinner_type);
                        Spinner spin3b = (Spinner) expView.findViewById(R.id.spinner_period);
                        CheckBox cb3a = (CheckBox) expView.findViewById(R.id.checkbox_1);
                        CheckBox cb3b = (CheckBox) expView.findViewById(R.id.checkbox_2);
                        CheckBox cb3c = (CheckBox) expView.findViewById(R.id.checkbox_3);
                        CheckBox cb3d = (CheckBox) expView.findViewById(R.id.checkbox_4);
                        CheckBox cb3e = (CheckBox) expView.findViewById(R.id.checkbox_5);
                        EditText edit3a = (EditText) expView.findViewById(R.id.edittext_start_date);
                        ImageButton btn3a = (ImageButton) expView.findViewById(R.id.imagebutton_date_picker_1);
                        EditText edit3b = (EditText) expView.findViewById(R.id.edittext_end_date);
                        ImageButton btn3b = (ImageButton) expView.findViewById(R.id.imagebutton_date_picker_2);
                        Button btn3c = (Button) expView.findViewById(R.id.button_submit);
                        Button btn3d = (Button) expView.findViewById(R.id.button_reset);
                        Button btn3e = (Button) expView.findViewById(R.id.button_cancel);
                        ArrayAdapter<String> typeAdapter = new ArrayAdapter<String>(ctx3.activity,
                                android.R.layout.simple_spinner_item,
                                ctx3.activity.getResources().getStringArray(2130903114));
                        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spin3a.setAdapter(typeAdapter);
                        ArrayAdapter<String> periodAdapter = new ArrayAdapter<String>(ctx3.activity,
                                android.R.layout.simple_spinner_item, screen3.menuItems);
                        periodAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spin3b.setAdapter(periodAdapter);
                        // The form starts from rowTracker: both spinner indexes, one of five boxes
                        // checked by checkedOption (2 checks only the third), and the start and
                        // end dates as text plus tag. A checkedOption outside 0 to 4 leaves all
                        // boxes clear.
                        SearchCriteria fc3 = screen3.rowTracker;
                        spin3a.setSelection(fc3.typeIndex);
                        spin3b.setSelection(fc3.periodIndex);
                        cb3a.setChecked(fc3.checkedOption == 0);
                        cb3b.setChecked(fc3.checkedOption == 1);
                        cb3c.setChecked(fc3.checkedOption == 2);
                        cb3d.setChecked(fc3.checkedOption == 3);
                        cb3e.setChecked(fc3.checkedOption == 4);
                        edit3a.setText(fc3.startDate.toString());
                        edit3a.setTag(fc3.startDate);
                        edit3b.setText(fc3.endDate.toString());
                        edit3b.setTag(fc3.endDate);
                        // Submit and reset get the same controls with modes 1 and 0; cancel gets a
                        // PanelToggleListener in mode 5, which lands in the default branch below.
                        FilterClickListener2 submitListener = new FilterClickListener2(screen3,
                                spin3a, spin3b, cb3a, cb3b, cb3c, cb3d, cb3e, edit3a, edit3b, 1);
                        ResetFormClickListener resetListener = new ResetFormClickListener(spin3a, spin3b,
                                cb3a, cb3b, cb3c, cb3d, cb3e, edit3a, edit3b, 0);
                        btn3c.setOnClickListener(submitListener);
                        btn3d.setOnClickListener(resetListener);
                        btn3e.setOnClickListener(new PanelToggleListener(screen3, 5));
                        // Each date-picker button is tied to its own field, mode 1 for the start
                        // date and 0 for the end.
                        btn3a.setOnClickListener(new EditTextActionListener(screen3, edit3a, 1));
                        btn3b.setOnClickListener(new EditTextActionListener(screen3, edit3b, 0));
                        // One listener instance is shared by all five boxes, so a click on any of
                        // them reaches it.
                        CheckBoxGroupListener cbGroup = new CheckBoxGroupListener(cb3a, cb3b, cb3c, cb3d, cb3e, 2);
                        cb3a.setOnClickListener(cbGroup);
                        cb3b.setOnClickListener(cbGroup);
                        cb3c.setOnClickListener(cbGroup);
                        cb3d.setOnClickListener(cbGroup);
                        cb3e.setOnClickListener(cbGroup);
                    }
                } else if (screen3.detailMode) {
                    OrderListScreen2.showDetail(screen3, false);
                } else {
                    screen3.showList(false);
                }
                break;
            case 4:
                OrderListScreen2 screen4 = owner;
                // No refresh is requested while the filter form is showing.
                if (!OrderListScreen2.isPlaceholderVisible(screen4)) {
                    screen4.requestRefresh();
                }
                break;
            default:
                // Closes the placeholder from the cancel button without checking whether it is
                // showing.
                OrderListScreen2 screen5 = owner;
                if (screen5.detailMode) {
                    OrderListScreen2.showDetail(screen5, false);
                } else {
                    screen5.showList(false);
                }
                break;
        }
    }

}
