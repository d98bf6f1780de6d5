/*
 * Handles taps on a StockListPage list whose rows are FlaggedItem values. handleType 0 opens the
 * tapped tree node through loadNode, while any other type treats row 0 as the way back to the root
 * list and any other row as the new current node.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import app.codec.TreeNode;

public final class RankingNodeClickListener implements AdapterView.OnItemClickListener {

    public final StockListPage owner;
    public final int handleType;

    public RankingNodeClickListener(StockListPage owner, int handleType) {
        this.handleType = handleType;
        this.owner = owner;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int pos, long l) {
        switch (handleType) {
            case 0:
                StockListPage owner = this.owner;
                FlaggedItem checkableItem = (FlaggedItem) owner.listView.getItemAtPosition(
                        pos);
                Object nodeRaw = checkableItem.value;
                // Rows holding a String take no action.
                if (!(nodeRaw instanceof String)) {     // TreeNode
                    TreeNode node = (TreeNode) nodeRaw;

                    StockListPage.loadNode(owner, node);
                }
                break;
            default:
                StockListPage owner2 = this.owner;
                // Row 0 returns to the root list; other rows must hold a TreeNode, which becomes
                // currentNode before the adapter redraws and refresh runs.
                if (pos == 0) {
                    owner2.showRootList();
                } else {
                    FlaggedItem checkableItem2 = (FlaggedItem) owner2.listView.getItemAtPosition(
                            pos);
                    owner2.currentNode = (TreeNode) checkableItem2.value;
                    ((BaseAdapter) owner2.listView.getAdapter()).notifyDataSetChanged();
                    owner2.refresh();
                }
        }
    }
}
