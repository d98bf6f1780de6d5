/*
 * Handles clicks on filter and option forms, with kind choosing the action. Each constructor fixes
 * kind and stores its widgets in the same generic slots, and onClick casts each slot back to what
 * that kind stored. The actions reset spinners, check boxes and fields to defaults, including a
 * date range ending today. They also copy selections into a MultiBinder shown on a button, or into
 * a screen's filter model, before asking that screen to redisplay.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import java.util.Calendar;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.dispatch.MultiBinder;
import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class FormClickListener3 implements View.OnClickListener {
    public final int kind;
    /**
     * Holds the screen whose model kinds 0 and 1 fill, the Button that kind 2 relabels, or an
     * EditText for the reset kinds.
     */
    public final Object target;
    public final View firstView;
    public final View secondView;
    /**
     * Typed KeyEvent.Callback so that it can hold kind 2's AlertDialog as well as a view;
     * fourthView is an Object so that it can hold a MultiBinder.
     */
    public final KeyEvent.Callback thirdView;
    public final Object fourthView;
    public final EditText textField;
    public final View fifthView;

    /**
     * The only constructor that takes kind as an argument, so kind 4 and the default reset are
     * built here. Note that e1 goes to textField and e2 to target.
     */
    public FormClickListener3(View v1, View v2, View v3, View v4, View v5, EditText e1, EditText e2, int i) {
        kind = i;
        firstView = v1;
        secondView = v2;
        thirdView = v3;
        fourthView = v4;
        fifthView = v5;
        textField = e1;
        target = e2;
    }

    public FormClickListener3(Spinner s1, EditText e1, Spinner s2, Spinner s3, Spinner s4, EditText e2, EditText e3) {
        kind = 3;
        firstView = s1;
        textField = e1;
        secondView = s2;
        thirdView = s3;
        fourthView = s4;
        fifthView = e2;
        target = e3;
    }

    public FormClickListener3(OrderListPage c1, Spinner s1, Spinner s2, Spinner s3, EditText e1, EditText e2, EditText e3) {
        kind = 1;
        target = c1;
        firstView = s1;
        secondView = s2;
        thirdView = s3;
        textField = e1;
        fourthView = e2;
        fifthView = e3;
    }

    public FormClickListener3(OrderScreen c1, Spinner s1, Spinner s2, Spinner s3, Spinner s4, EditText e1, Spinner s5) {
        kind = 0;
        target = c1;
        firstView = s1;
        secondView = s2;
        thirdView = s3;
        fourthView = s4;
        textField = e1;
        fifthView = s5;
    }

    public FormClickListener3(AlertDialog d1, Spinner s1, MultiBinder c1, EditText e1, Spinner s2, EditText e2, Button b1) {
        kind = 2;
        thirdView = d1;
        firstView = s1;
        fourthView = c1;
        textField = e1;
        secondView = s2;
        fifthView = e2;
        target = b1;
    }

    @Override
    public void onClick(View view) {
        CalendarDate cd1, cd2;

        switch (kind) {
            case 3: {
                // kind 3：重置
                ((Spinner) firstView).setSelection(0);

                EditText et = textField;
                et.setText("");
                // The tag is cleared along with the text because the filter kinds read the stock
                // from the tag, and a stale tag would keep the old stock selected.
                et.setTag(null);

                ((Spinner) secondView).setSelection(0);
                ((Spinner) thirdView).setSelection(0);
                ((Spinner) fourthView).setSelection(0);

                // 設置日期範圍（6個月前到今天）
                cd1 = new CalendarDate();
                Calendar c1 = cd1.toCalendar();
                cd2 = ViewUtils.addToCalendar(c1, 2, -6, c1);

                String sm1 = cd2.toString();
                EditText et4 = (EditText) fifthView;
                et4.setText(sm1);
                // Each date field keeps its CalendarDate as the tag, the form that kind 1 reads
                // back as startDate and endDate. The start field gets the earlier date and the end
                // field gets today.
                et4.setTag(cd2);

                String sm2 = cd1.toString();
                EditText et2 = (EditText) target;
                et2.setText(sm2);
                et2.setTag(cd1);
                break;
            }

            case 2: {
                // kind 2：關閉對話框並套用選擇
                ((AlertDialog) thirdView).dismiss();

                ObjectPair selectedPair = (ObjectPair) ((Spinner) firstView).getSelectedItem();
                MultiBinder binder = (MultiBinder) fourthView;
                // The slots cross over: the first spinner fills first and the second spinner fills
                // fourth, while textField fills second and the other field fills third.
                binder.first = selectedPair.pairItem;

                EditText et1 = textField;
                String s1 = et1.getText().toString();
                // An empty field is stored as null rather than "", so blank input means no value.
                binder.second = s1.equals("") ? (String) null : s1;

                ObjectPair callbackPair = (ObjectPair) ((Spinner) secondView).getSelectedItem();
                binder.fourth = callbackPair.pairItem;

                EditText et3 = (EditText) fifthView;
                String s2 = et3.getText().toString();
                binder.third = !s2.equals("") ? s2 : (String) null;

                Button b1 = (Button) target;
                // The button's label comes from binder.toString(), so the applied choices stay
                // visible after the dialog closes.
                b1.setText(binder.toString());
                break;
            }

            case 0: {
                // kind 0：訂單篩選
                StateHolder3 of = ((OrderScreen) target).model;
                // Spinner positions are stored, not item values, so the model depends on each
                // spinner's item order.
                of.index = ((Spinner) firstView).getSelectedItemPosition();
                of.count = ((Spinner) secondView).getSelectedItemPosition();
                of.flags = ((Spinner) thirdView).getSelectedItemPosition();
                of.mode = ((Spinner) fourthView).getSelectedItemPosition();
                of.stock = (OrderKey) textField.getTag();
                of.extra = ((Spinner) fifthView).getSelectedItemPosition();

                OrderScreen screen = (OrderScreen) target;
                // listMode chooses between the instance method showScrollPage and the static
                // showList; both receive true.
                if (screen.listMode) {
                    screen.showScrollPage(true);
                } else {
                    OrderScreen.showList(screen, true);
                }
                break;
            }

            case 1: {
                // kind 1：訂單列表篩選
                OrderFilterPage model = ((OrderListPage) target).model;
                model.category = ((Spinner) firstView).getSelectedItemPosition();
                model.periodType = ((Spinner) secondView).getSelectedItemPosition();
                model.status = ((Spinner) thirdView).getSelectedItemPosition();
                model.stock = (OrderKey) textField.getTag();
                model.startDate = (CalendarDate) ((EditText) fourthView).getTag();
                model.endDate = (CalendarDate) ((EditText) fifthView).getTag();

                OrderListPage p = (OrderListPage) target;
                // viewCreated chooses in the same way between showDetailView and the static
                // showListView.
                if (p.viewCreated) {
                    p.showDetailView(true);
                } else {
                    OrderListPage.showListView(p, true);
                }
                break;
            }

            case 4: {
                // kind 4：重置勾選框與日期
                ((CheckBox) firstView).setChecked(false);
                ((CheckBox) secondView).setChecked(false);
                ((CheckBox) thirdView).setChecked(true);
                ((CheckBox) fourthView).setChecked(false);
                ((CheckBox) fifthView).setChecked(false);

                // After the boxes reset, with only the third left checked, the date pair is set as
                // in kind 3, but into textField (start) and target (end).
                cd1 = new CalendarDate();
                Calendar c1 = cd1.toCalendar();
                cd2 = ViewUtils.addToCalendar(c1, 2, -6, c1);

                String sm1 = cd2.toString();
                EditText et1 = textField;
                et1.setText(sm1);
                et1.setTag(cd2);

                String sm2 = cd1.toString();
                EditText et2 = (EditText) target;
                et2.setText(sm2);
                et2.setTag(cd1);
                break;
            }

            default: {
                // 其他：重置
                ((Spinner) firstView).setSelection(0);
                ((Spinner) secondView).setSelection(0);
                ((Spinner) thirdView).setSelection(0);
                ((Spinner) fourthView).setSelection(0);
                ((Spinner) fifthView).setSelection(0);

                // The default reset treats all five view slots as spinners and clears both text
                // fields along with their tags.
                EditText et5 = textField;
                et5.setText("");
                et5.setTag(null);

                EditText et6 = (EditText) target;
                et6.setText("");
                et6.setTag(null);
                break;
            }
        }
    }
}
