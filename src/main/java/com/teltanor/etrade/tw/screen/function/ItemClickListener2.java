/*
 * Handles item clicks in a ListSelectorView, which switches between a top list and a second level
 * by swapping the adapter and this listener. Type 0 serves the top list. In holder mode 2, a click
 * on a TreeNode resets the selection, shows a ScreenAdapter titled with the node, installs a
 * type-1 listener and sends a request built from the node id, with a GridAdapter for the reply. In
 * other modes, every listed node becomes a CopyItem and the resulting PagedList goes to the
 * holder's callback. Type 1 serves the second level, where position 0 goes back to the top list.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.chart.util.EventRelay;
import app.chart.util.PagedList;
import app.chart.util.ScreenAdapter;
import app.codec.TreeNode;
import model.CopyItem;
import com.teltanor.etrade.tw.screen.function.QuoteListener;

import java.util.ArrayList;
import app.codec.BinaryCodec;

public final class ItemClickListener2 implements AdapterView.OnItemClickListener {
    public final int type;
    public final ListSelectorView selector;

    public ItemClickListener2(ListSelectorView lg, int i) {
        type = i;
        selector = lg;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        ListSelectorView listselectorview = selector;
        switch(type) {
        case 0:
            if(listselectorview.holder.mode == 2)
            {
                // Rows are FlagHolder2 wrappers whose value is read as a TreeNode.
                TreeNode treenode = (TreeNode) ((FlagHolder2) listselectorview.listView.getItemAtPosition(i)).value;
                // The session reset, the disabled action button and the zero count clear any
                // earlier selection before the new level's reply arrives.
                listselectorview.listController.resetSession();
                listselectorview.actionButton.setEnabled(false);
                listselectorview.selectedCount = 0;
                ScreenAdapter screenadapter = new ScreenAdapter(listselectorview, treenode.title, null);
                ListView listview = listselectorview.listView;
                listview.setAdapter(screenadapter);
                // The listener is swapped along with the adapter, so the next click is read as a
                // second-level click (type 1).
                listview.setOnItemClickListener(new ItemClickListener2(listselectorview, 1));
                // The request pairs the node id with -1, the same second value that the
                // PagedListLoader calls below receive.
                byte[] request = BinaryCodec.writePair(treenode.id, -1);
                GridAdapter gridadapter = new GridAdapter(listselectorview, treenode, 21);
                listselectorview.listController.send(request, gridadapter);
            } else
            {
                FlagHolder2 selected = (FlagHolder2) listselectorview.listView.getItemAtPosition(i);
                ArrayList arraylist = new ArrayList();
                int count = listselectorview.listView.getCount();
                // selectedIndex stays 0 if no row matches the clicked item by identity; for
                // example, clicking the third of five rows gives 2.
                int selectedIndex = 0;
                for(int index = 0; index < count; index++)
                {
                    FlagHolder2 item = (FlagHolder2) listselectorview.listView.getItemAtPosition(index);
                    TreeNode node = (TreeNode) item.value;
                    // Each node gets its own loader for the host page, so the PagedList can load
                    // any of the nodes, not only the clicked one.
                    PagedListLoader pagedlistloader = new PagedListLoader(listselectorview.getHostContext(), ((BaseScreen) listselectorview.screen).host.pageId, node.id, -1);
                    arraylist.add(new CopyItem(node.title, pagedlistloader, (byte) 0));
                    if(selected == item)
                        selectedIndex = arraylist.size() - 1;
                }
                PagedList quotelist = new PagedList(arraylist, selectedIndex);
                app.model.SelectionCallback quotelistener = listselectorview.holder.callback;
                // The callback and the listener are each optional; with no listener, the screen
                // itself is released instead of dialogs being dismissed.
                if(quotelistener != null)
                    quotelistener.accept(quotelist);
                EventRelay quotecallback = listselectorview.holder.listener;
                if(quotecallback != null)
                    quotecallback.dismissDialogs();
                else
                    ((BaseScreen) listselectorview.screen).release();
            }
            break;

        default:
            // Position 0 of the second level is the way back: it rebuilds the top list and never
            // submits a value.
            if(i == 0)
            {
                listselectorview.listController.resetSession();
                listselectorview.actionButton.setEnabled(false);
                listselectorview.selectedCount = 0;
                ItemAdapter2 itemadapter = new ItemAdapter2(listselectorview);
                ListView listview = listselectorview.listView;
                listview.setAdapter(itemadapter);
                listview.setOnItemClickListener(new ItemClickListener2(listselectorview, 0));
            } else
            {
                FlagHolder2 item = (FlagHolder2) listselectorview.listView.getItemAtPosition(i);
                // Rows without a value are ignored, so clicking them changes nothing.
                if(item.value != null)
                {
                    if(!listselectorview.holder.multiSelect)
                        item.flag = true;
                    item.flag = true;
                    ListSelectorView.submitSelection(listselectorview, item);
                }
            }
            break;
        }
    }
}
