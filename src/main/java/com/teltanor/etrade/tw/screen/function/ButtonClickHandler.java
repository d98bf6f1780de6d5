/*
 * Handles one button of a stock list page, with the constructor's kind choosing the action. Kind 0
 * calls openNode on the owner with null. Kind 1 shows a dialog of four checkboxes that mirror the
 * current node's flag bits and hands the confirm press to ClickActionListener4. Every other kind
 * acts on the current node in one of two ways. In config mode 2 it reloads the page's list for
 * that node. Otherwise it builds a PagedList of the listed child nodes, passes it to the config's
 * callback, and then either refreshes the listener or closes the screen.
 */
package com.teltanor.etrade.tw.screen.function;

import app.model.SelectionCallback;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import app.chart.util.AppUtils;
import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import app.codec.TreeNode;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.QuoteListener;

import java.util.ArrayList;
import app.codec.BinaryCodec;

public final class ButtonClickHandler implements View.OnClickListener {
    public final int kind;
    public final StockListPage owner;

    public ButtonClickHandler(StockListPage page, int kind) {
        this.kind = kind;
        this.owner = page;
    }

    @Override
    public final void onClick(View view) {
        // Any kind other than 0 or 1 falls to the default branch, so all unknown kinds behave
        // alike.
        switch (this.kind) {
        case 0: {
            StockListPage.openNode(this.owner, null);
            return;
        }

        case 1: {
            StockListPage page = this.owner;
            TreeNode node = page.currentNode;
            // With no current node there is nothing to show flags for, so the click is ignored.
            if (node == null) {
                return;
            }

            // Each box maps to one bit of the flags: 1, 2, 4 and 8 in order. For example, flags 5
            // (1 + 4) checks the first and third boxes.
            int flags = page.getFlags(node);
            Context context = page.getContext();
            View content = LayoutInflater.from(context).inflate(2131493350, null);
            CheckBox firstBox = (CheckBox) content.findViewById(2131296514);
            CheckBox secondBox = (CheckBox) content.findViewById(2131296512);
            CheckBox thirdBox = (CheckBox) content.findViewById(2131296508);
            CheckBox fourthBox = (CheckBox) content.findViewById(2131296515);
            if ((flags & 1) > 0) {
                firstBox.setChecked(true);
            }

            if ((flags & 2) > 0) {
                secondBox.setChecked(true);
            }

            if ((flags & 4) > 0) {
                thirdBox.setChecked(true);
            }

            if ((flags & 8) > 0) {
                fourthBox.setChecked(true);
            }

            // options the node does not support stay disabled
            if ((page.currentNode.mask & 1) == 0) {
                firstBox.setEnabled(false);
            }

            if ((page.currentNode.mask & 2) == 0) {
                secondBox.setEnabled(false);
            }

            if ((page.currentNode.mask & 4) == 0) {
                thirdBox.setEnabled(false);
            }

            if ((page.currentNode.mask & 8) == 0) {
                fourthBox.setEnabled(false);
            }

            context = page.getContext();
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            View titleView = AppUtils.createTitleView(page.getContext(), page.getContext().getString(2131692256), 0);
            builder.setCustomTitle(titleView);
            builder.setPositiveButton(2131691852, null);
            builder.setNegativeButton(2131689517, null);
            AlertDialog dialog = builder.create();
            dialog.setView(content, 0, 0, 0, 0);
            // The dialog must be shown before its title layout params and its positive button
            // exist, so the next steps come after show().
            dialog.show();
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the custom title fills the height it
            // is given.
            layoutParams.height = -1;
            titleView.setLayoutParams(layoutParams);
            ClickActionListener4 confirmListener = new ClickActionListener4(this, firstBox, secondBox, thirdBox, fourthBox, dialog, 3);
            // Setting the button's own listener replaces AlertDialog's built-in handler, so
            // pressing it no longer dismisses automatically. The listener is given the dialog and
            // the four boxes so it can read them and close the dialog.
            dialog.getButton(-1).setOnClickListener(confirmListener);
            return;
        }

        default: {
            StockListPage page = this.owner;
            TreeNode node = page.currentNode;
            if (node == null) {
                return;
            }

            // Mode 2 reloads the list on this page instead of returning a selection.
            if (page.config.mode == 2) {
                page.requester.cancel();
                page.actionButton.setEnabled(false);
                page.position = 0;
                // 8 is View.GONE, which hides the empty view while the new adapter loads.
                page.emptyView.setVisibility(8);
                ItemListAdapter8 adapter = new ItemListAdapter8(page, node.name, null);
                ListView listView = page.listView;
                listView.setAdapter(adapter);
                ItemClickHandler3 itemClickHandler = new ItemClickHandler3(page, node, 9);
                listView.setOnItemClickListener(itemClickHandler);
                // The request pairs the node's code with its current flags, and the reply goes to
                // the GridAdapter bound to this node.
                byte[] request = BinaryCodec.writePair(node.code, page.getFlags(node));
                GridAdapter callback = new GridAdapter(page, node, 29);
                page.requester.request(request, callback);
                return;
            }

            int selected = 0;
            ArrayList<CopyItem> items = new ArrayList<>();
            int count = page.listView.getCount();
            // Position 0 is skipped. Every later row is cast to FlaggedItem wrapping a TreeNode,
            // so any other row type would throw here.
            for (int position = 1; position < count; ++position) {
                FlaggedItem listItem = (FlaggedItem) page.listView.getItemAtPosition(position);
                TreeNode child = (TreeNode) listItem.item;
                PagedListLoader loader = new PagedListLoader(page.getParentContext(), ((BaseScreen) page.screen).host.pageId, child.code, page.getFlags(child));
                items.add(new CopyItem(child.name, loader, (byte) 0));
                // The match is by reference. Each row adds one item, so a node at list position 3
                // becomes selected index 2; if nothing matches, selected stays 0.
                if (listItem.item == page.currentNode) {
                    selected = items.size() - 1;
                }
            }

            PagedList quoteList = new PagedList(items, selected);
            SelectionCallback quoteListener = page.config.callback;
            if (quoteListener != null) {
                quoteListener.onSelected(quoteList);
            }

            // The callback has already run by this point. A listener, if present, is refreshed and
            // the screen stays open; otherwise the screen closes.
            EventRelay quoteCallback = page.config.listener;
            if (quoteCallback != null) {
                quoteCallback.refresh();
                return;
            }

            ((BaseScreen) page.screen).close();
            return;
        }
        }
    }
}
