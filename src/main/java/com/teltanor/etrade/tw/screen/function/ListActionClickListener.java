/*
 * Serves many clickable controls of a SavedBondScreen from one listener class, with kind choosing
 * the action. Kinds 0 to 7 cover these actions in order: remove a row, show a checklist dialog,
 * add a selection item, open stock editing for the default record, show two DialogBuilder2
 * pickers, rebuild the selection with no item, and reset every selection. Any other kind returns
 * to the main view. Every branch works on the owner's fields and methods, and the dialog branches
 * route their callbacks back through this listener via dispatcher codes.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.Iterator;

import app.screen.ActionCode;
import app.autocomplete.DialogBuilder2;
import app.autocomplete.ItemClickDispatcher;
import model.OrderRequest;
import app.codec.WatchlistGroup;
import app.chart.util.AppUtils;

public final class ListActionClickListener implements View.OnClickListener {
    public final int kind;
    public final SavedBondScreen owner;

    public ListActionClickListener(SavedBondScreen owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        SavedBondScreen screen;
        switch (this.kind) {
            case 0:
                screen = this.owner;
                // At least one row must remain. With one row or none, an error dialog appears and
                // nothing is removed.
                if (screen.pendingItems.size() <= 1) {
                    AppUtils.showErrorDialogById(screen.host.activity, 2131691221);
                } else {
                    // The row is removed from pendingItems by its view tag, so each row view's tag
                    // must be the very object held in that collection. The view is then dropped
                    // from its container, and requestBondQuery runs with the remaining rows.
                    screen.pendingItems.remove(v.getTag());
                    screen.itemContainer.removeView(v);
                    screen.requestBondQuery();
                }

                return;
            case 1: {
                screen = this.owner;
                // The layout is inflated with no parent. The title view is then added at full
                // width (-1) and a height of 40dp converted to pixels.
                View layout = LayoutInflater.from(screen.host.activity).inflate(2131493283, null);
                ViewGroup titleLayout = (ViewGroup) layout.findViewById(2131296907);
                Context context = screen.host.activity;
                View titleView = AppUtils.createTitleView(context, context.getString(2131693034), 0);
                int titleHeight = AppUtils.dpToPx(screen.host.activity, 40);
                titleLayout.addView(titleView, -1, titleHeight);
                ListView listView = (ListView) layout.findViewById(2131296933);
                String[] items = screen.host.activity.getResources().getStringArray(2130903162);

                // Kind 0 of CheckableListAdapter2 is used here. Item clicks return to this
                // listener through ItemClickDispatcher code 8.
                CheckableListAdapter2 adapter = new CheckableListAdapter2(screen.host.activity, listView, items, 0);
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new ItemClickDispatcher(8, this));
                AlertDialog dialog = (AlertDialog) AppUtils.showViewDialog(screen.host.activity, null, layout, null, null, null).dialog;
                int width = AppUtils.dpToPx(screen.host.activity, 260);

                // The dialog window is resized to 260dp wide with wrapping height (-2). The dialog
                // is kept in screen.confirmDialog.
                dialog.getWindow().setLayout(width, -2);
                screen.confirmDialog = dialog;
                return;
            }
            case 2: {
                screen = this.owner;
                String title = screen.host.activity.getString(2131693035);
                // Case 2 passes a new SelectionItem2 of kind 2 to rebuildSelectedItems, whereas
                // case 6 passes null to that method.
                SelectionItem2 selectionItem2 = new SelectionItem2(screen, 2, title);
                screen.rebuildSelectedItems(selectionItem2);
                return;
            }
            case 3: {
                WatchlistGroup record = AppUtils.findDefaultRecord(true);
                // The request carries both the default record's code and the record itself.
                OrderRequest request = new OrderRequest(record.code, record);
                this.owner.navigate(this.owner, ActionCode.Open2701_EditStock, request, true);
                return;
            }
            case 4: {
                screen = this.owner;
                DialogBuilder2 builder = new DialogBuilder2(screen);
                // Cases 4 and 5 both show a type-4 DialogBuilder2. Case 5 also sets mode 3, and
                // the two answer through different CallbackDispatcher codes, 24 and 25.
                builder.type = 4;
                builder.listener = new CallbackDispatcher(24, this);
                builder.show();
                return;
            }
            case 5: {
                screen = this.owner;
                DialogBuilder2 builder = new DialogBuilder2(screen);
                builder.mode = 3;
                builder.type = 4;
                builder.listener = new CallbackDispatcher(25, this);
                builder.show();
                return;
            }
            case 6:
                this.owner.rebuildSelectedItems(null);
                return;
            case 7: {
                screen = this.owner;
                // The reset clears the search text and filter first. It then sets each selected
                // item's index to 0 and checks every CheckItemQ. Only after the data is changed
                // does it notify the adapter and update the confirm button.
                screen.searchInput.setText("");
                screen.allItem.filter = "";
                Iterator selectedIterator = screen.selectedItems.iterator();

                while (selectedIterator.hasNext()) {
                    SelectionItem2 selectedItem = (SelectionItem2) selectedIterator.next();
                    selectedItem.index = 0;
                    Iterator iterator = selectedItem.items.iterator();

                    while (iterator.hasNext()) {

                        ((CheckItemQ) iterator.next()).checked = true;
                    }
                }

                screen.listAdapter.notifyDataSetChanged();
                screen.updateConfirmButton();
                return;
            }
            default:
                // Any kind outside 0 to 7 ends here.
                this.owner.showMainView();
                return;
        }

    }
}
