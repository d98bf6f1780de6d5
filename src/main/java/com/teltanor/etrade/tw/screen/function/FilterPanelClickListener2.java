/*
 * Handles clicks for a ConditionSearchPanel, and the action code fixed at construction decides
 * what a click does. Codes 0 and 1 cancel or copy the panel's selected entry, 2 toggles between
 * the list and panel layouts, 3 opens or closes the condition form, and 4 requeues the refresh
 * runnable. Any other code, including the 5 used by the form's cancel button, returns to whichever
 * layout useListView selects. The views, flags and handler all belong to the panel, so this
 * listener holds no state of its own.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import com.teltanor.etrade.tw.R;

import text.TextUtil;
import com.teltanor.etrade.tw.screen.function.ClickActionListener;

public final class FilterPanelClickListener2 implements View.OnClickListener {

    public final int action;
    public final ConditionSearchPanel owner;

    public FilterPanelClickListener2(ConditionSearchPanel conditionSearchPanel, int action) {
        this.action = action;
        owner = conditionSearchPanel;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ConditionSearchPanel.confirmCancelCondition(owner, owner.selectedEntry);
                return;
            case 1:
                ConditionSearchPanel.copyCondition(owner, owner.selectedEntry);
                return;
            case 2:
                // firstLoad is raised before the toggle. The old value picks the branch: false
                // becomes list mode with btn_add_up, and true becomes panel mode with
                // btn_add_down.
                owner.firstLoad = true;
                boolean tmp = owner.useListView;
                owner.useListView = !tmp;
                if (!tmp) {
                    owner.btnAdd.setImageResource(R.drawable.btn_add_up);
                    // The visible layout is swapped only when isPanelVisible reports false.
                    // Otherwise only the mode and the button image change.
                    if (!ConditionSearchPanel.isPanelVisible(owner)) {
                        owner.showListView(false);
                    }
                    return;
                }

                owner.btnAdd.setImageResource(R.drawable.btn_add_down);
                if (!ConditionSearchPanel.isPanelVisible(owner)) {
                    ConditionSearchPanel.showPanel(owner, false);
                }
                return;
            case 3:
                ConditionSearchPanel owner = this.owner;
                // Works as a toggle. When isPanelVisible reports false, the condition container
                // replaces the list and panel containers. Otherwise the view returns to the list
                // or the panel, according to useListView.
                if (!ConditionSearchPanel.isPanelVisible(owner)) {
                    owner.conditionContainer.setVisibility(View.VISIBLE);
                    owner.listContainer.setVisibility(View.GONE);
                    owner.panelContainer.setVisibility(View.GONE);
                    owner.btnSwitch.setOn(true);
                    owner.btnRefresh.setVisibility(View.GONE);

                    // The form is inflated once and kept in conditionContainer. Later opens reuse
                    // it with whatever input it still holds and do not refill it from filter.
                    if (owner.conditionContainer.getChildCount() != 0) {
                        return;
                    }

                    // With attachToRoot set to true, inflate returns conditionContainer itself, so
                    // the lookups below search the container that now holds the form.
                    view = LayoutInflater.from(owner.host.activity).inflate(R.layout.screen_conditionsearch_item, owner.conditionContainer, true);
                    EditText editText = (EditText) view.findViewById(R.id.et_date1);
                    ImageButton btn = (ImageButton) view.findViewById(2131296723);
                    Spinner spinner1 = (Spinner) view.findViewById(2131297091);
                    Spinner spinner2 = (Spinner) view.findViewById(2131297092);
                    Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
                    Button btnClear = (Button) view.findViewById(R.id.btn_clear);
                    Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
                    QuoteState condition = owner.filter;

                    // The product is shown as its code, a space, then its name, and the product
                    // object is kept as the tag. With no product, the field stays empty.
                    if (condition.product != null) {
                        TextUtil.appendAndSetText(new StringBuilder().append(condition.product.code).append(" "), condition.product.name, editText);
                        editText.setTag(condition.product);
                    }

                    // quantity and price are used as spinner positions, so each must be a valid
                    // index into that spinner's items.
                    spinner1.setSelection(condition.quantity);
                    spinner2.setSelection(condition.price);
                    btn.setOnClickListener(new EditTextClickListener2(owner, editText, 0));
                    btnConfirm.setOnClickListener(new MultiActionClickListener(owner, editText, spinner1, spinner2, 8));
                    btnClear.setOnClickListener(new ClickActionListener(editText, spinner1, spinner2, 5));
                    // Cancel uses code 5, which reaches the default branch and returns to the list
                    // or panel layout.
                    btnCancel.setOnClickListener(new FilterPanelClickListener2(owner, 5));
                    editText.setOnClickListener(new EditTextClickListener2(owner, editText, 1));
                    return;
                }

                if (owner.useListView) {
                    owner.showListView(false);
                    return;
                }

                ConditionSearchPanel.showPanel(owner, false);
                return;
            case 4:
                owner = this.owner;
                if (ConditionSearchPanel.isPanelVisible(owner)) {
                    return;
                }
                // Removing the runnable before posting it keeps at most one run queued, however
                // many clicks arrive before it runs.
                owner.handler.removeCallbacks(owner.refreshRunnable);
                owner.handler.post(owner.refreshRunnable);
                return;
            default:
                owner = this.owner;
                if (owner.useListView) {
                    owner.showListView(false);
                    return;
                }

                ConditionSearchPanel.showPanel(owner, false);
        }
    }
}
