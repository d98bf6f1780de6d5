/*
 * Routes clicks on the condition-order screen to a ConditionFunction, with the constructor's mode
 * choosing the action. Modes 0 and 1 pass the currently selected order to showActionDialog or
 * copyCondition. Mode 2 flips between the simple list and the edit panel, mode 3 opens the filter
 * form, and mode 4 asks for a refresh. Any other mode returns to whichever view usingSimpleList
 * picks. showFilterPanel builds the filter form lazily inside listContainer and wires its
 * controls, including a mode 5 instance of this class that serves as the form's way back.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import text.StringUtils;

public final class FormActionClickListener implements View.OnClickListener {
    /**
     * Fixed at construction; onClick switches on it, and every value outside 0 to 4 takes the
     * default branch.
     */
    public final int mode;
    public final ConditionFunction owner;

    public FormActionClickListener(ConditionFunction conditionFunction, int i) {
        this.mode = i;
        this.owner = conditionFunction;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ConditionFunction conditionFunction = this.owner;
                // selectedOrder is read at click time, not at construction, so the action uses
                // whatever order is selected when the button is pressed.
                ConditionFunction.showActionDialog(conditionFunction, conditionFunction.selectedOrder);
                return;
            case 1:
                ConditionFunction conditionFunction2 = this.owner;
                ConditionFunction.copyCondition(conditionFunction2, conditionFunction2.selectedOrder);
                return;
            case 2:
                ConditionFunction conditionFunction3 = this.owner;
                conditionFunction3.firstShow = true;
                // wasSimpleList keeps the value from before the flip, so the branches below can
                // act on the mode being entered.
                boolean wasSimpleList = conditionFunction3.usingSimpleList;
                conditionFunction3.usingSimpleList = !wasSimpleList;
                // A false value before the flip means usingSimpleList is now true, so this branch
                // sets the simple-list icon and shows that list.
                if (!wasSimpleList) {
                    conditionFunction3.filterButton.setImageResource(2131231038);
                    // The new view is drawn only when isListVisible reports false. Otherwise only
                    // the flag and icon change, and the chosen view appears once the filter form
                    // is left through mode 3 or the default branch.
                    if (!ConditionFunction.isListVisible(conditionFunction3)) {
                        conditionFunction3.showSimpleList(false);
                    }
                } else {
                    conditionFunction3.filterButton.setImageResource(2131231048);
                    if (!ConditionFunction.isListVisible(conditionFunction3)) {
                        ConditionFunction.showEditPanel(conditionFunction3, false);
                    }
                }
                return;
            case 3:
                // Mode 3 works as a toggle. When isListVisible is false, the filter form opens;
                // otherwise the user goes back to the view that usingSimpleList selects.
                if (!ConditionFunction.isListVisible(this.owner)) {
                    showFilterPanel();
                    return;
                } else if (this.owner.usingSimpleList) {
                    this.owner.showSimpleList(false);
                    return;
                } else {
                    ConditionFunction.showEditPanel(this.owner, false);
                    return;
                }
            case 4:
                if (!ConditionFunction.isListVisible(this.owner)) {
                    // The refresh is requested only while isListVisible reports false, so a click
                    // while the filter form shows does nothing.
                    this.owner.scheduleRefresh14();
                }
                return;
            default:
                // Reached by mode 5, which is the filter form's own button. It leaves the form for
                // the simple list or the edit panel, following the current flag.
                if (this.owner.usingSimpleList) {
                    this.owner.showSimpleList(false);
                } else {
                    ConditionFunction.showEditPanel(this.owner, false);
                }
                return;
        }
    }

    // Shows the filter form, inflating and wiring it on first use.
    private final void showFilterPanel() {
        // Visibility 0 is VISIBLE and 8 is GONE, so only listContainer stays on screen. The toggle
        // is shown as on and the sort button is hidden.
        this.owner.listContainer.setVisibility(0);
        this.owner.detailContainer.setVisibility(8);
        this.owner.editContainer.setVisibility(8);
        this.owner.toggleButton.setOn(true);
        this.owner.sortButton.setVisibility(8);
        // The form is inflated and wired only while listContainer is empty. Later calls just show
        // the existing views again, so they keep what the user last entered rather than reloading
        // it from cellAdapterState.
        if (this.owner.listContainer.getChildCount() == 0) {
            View inflate = LayoutInflater.from(this.owner.host.activity).inflate(2131493063, this.owner.listContainer, true);
            EditText editText = (EditText) inflate.findViewById(2131296608);
            ImageButton imageButton = (ImageButton) inflate.findViewById(2131296723);
            Spinner spinner = (Spinner) inflate.findViewById(2131297091);
            Spinner spinner2 = (Spinner) inflate.findViewById(2131297092);
            CheckBox checkBox = (CheckBox) inflate.findViewById(2131296510);
            CheckBox checkBox2 = (CheckBox) inflate.findViewById(2131296513);
            CheckBox checkBox3 = (CheckBox) inflate.findViewById(2131296509);
            CheckBox checkBox4 = (CheckBox) inflate.findViewById(2131296516);
            CheckBox checkBox5 = (CheckBox) inflate.findViewById(2131296511);
            EditText editText2 = (EditText) inflate.findViewById(2131296600);
            ImageButton imageButton2 = (ImageButton) inflate.findViewById(2131296716);
            EditText editText3 = (EditText) inflate.findViewById(2131296602);
            ImageButton imageButton3 = (ImageButton) inflate.findViewById(2131296718);
            Button button = (Button) inflate.findViewById(2131296365);
            Button button2 = (Button) inflate.findViewById(2131296440);
            Button button3 = (Button) inflate.findViewById(2131296356);
            // Seeds the form from the saved cellAdapterState. The selected item is shown in
            // editText as its code, a space and its name, and the object itself is kept in the
            // view's tag.
            QueryFilter queryFilter = this.owner.cellAdapterState;
            if (queryFilter.selected != null) {
                StringUtils.setPrefixedText(new StringBuilder().append(queryFilter.selected.code).append(" "), queryFilter.selected.name, editText);
                editText.setTag(queryFilter.selected);
            }
            spinner.setSelection(queryFilter.mode);
            spinner2.setSelection(queryFilter.count);
            // step checks exactly one of the five boxes; a step outside 0 to 4 leaves all five
            // unchecked.
            checkBox.setChecked(queryFilter.step == 0);
            checkBox2.setChecked(queryFilter.step == 1);
            checkBox3.setChecked(queryFilter.step == 2);
            checkBox4.setChecked(queryFilter.step == 3);
            checkBox5.setChecked(queryFilter.step == 4);
            // Each date field shows the date's text and keeps the date object in its tag, next to
            // the text it displays.
            editText2.setText(queryFilter.startDate.toString());
            editText2.setTag(queryFilter.startDate);
            editText3.setText(queryFilter.endDate.toString());
            editText3.setTag(queryFilter.endDate);
            // One ClickAction class serves four views, told apart by its last argument: 0 and 1
            // for the start and end date buttons, 2 for the image button next to editText, and 3
            // for editText itself.
            imageButton.setOnClickListener(new ClickAction(this.owner, editText, 2));
            button.setOnClickListener(new FilterClickListener3(this.owner, editText, spinner, spinner2, checkBox, checkBox2, checkBox3, checkBox4, checkBox5, editText2, editText3));
            button2.setOnClickListener(new DateRangeClickListener(editText, spinner, spinner2, checkBox, checkBox2, checkBox3, checkBox4, checkBox5, editText2, editText3));
            button3.setOnClickListener(new FormActionClickListener(this.owner, 5));
            editText.setOnClickListener(new ClickAction(this.owner, editText, 3));
            imageButton2.setOnClickListener(new ClickAction(this.owner, editText2, 0));
            imageButton3.setOnClickListener(new ClickAction(this.owner, editText3, 1));
            // A single CheckBoxGroupListener instance is shared by all five boxes, so each click
            // is handled with every box in reach.
            CheckBoxGroupListener checkBoxGroupListener = new CheckBoxGroupListener(checkBox, checkBox2, checkBox3, checkBox4, checkBox5, 0);
            checkBox.setOnClickListener(checkBoxGroupListener);
            checkBox2.setOnClickListener(checkBoxGroupListener);
            checkBox3.setOnClickListener(checkBoxGroupListener);
            checkBox4.setOnClickListener(checkBoxGroupListener);
            checkBox5.setOnClickListener(checkBoxGroupListener);
        }
    }
}
