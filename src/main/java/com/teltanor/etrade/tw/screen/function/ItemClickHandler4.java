/*
 * Handles taps in a MultiSelectPage's tree list. In mode 0 (a node's child list), row 0 climbs to
 * the parent, and other rows either open a child's contents (when the request mode is 2) or hand
 * every listed node to the request's callback as a PagedList. In mode 1 (a child's contents), row
 * 0 returns to the parent with a mode 0 handler, and other rows are marked and passed to
 * collectSelected. Each navigation cancels pending updates, disables the confirm button and resets
 * selectedIndex before it swaps the adapter and click listener.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import app.codec.BinaryCodec;

public final class ItemClickHandler4 implements AdapterView.OnItemClickListener {
   public final int mode;
   public final MultiSelectPage page;
   /**
    * The node whose rows are listed; tapping row 0 goes to its parent.
    */
   public final app.codec.TreeNode node;

   public ItemClickHandler4(MultiSelectPage page, app.codec.TreeNode node, int mode) {
      this.mode = mode;
      this.page = page;
      this.node = node;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      switch(this.mode) {
      case 0: {
         int selected = 0;
         MultiSelectPage page = this.page;
         if(position == 0) {
            // Row 0 goes back up to the parent node
            app.codec.TreeNode parentNode = this.node.parent;
            page.updater.cancelPending();
            page.confirmButton.setEnabled(false);
            page.selectedIndex = 0;
            ItemListAdapter10 adapter = new ItemListAdapter10(page, parentNode);
            ListView listView = page.listView;
            listView.setAdapter(adapter);
            // Going up from mode 0 installs a kind 20 dispatcher rather than another
            // ItemClickHandler4.
            listView.setOnItemClickListener(new app.autocomplete.ItemClickDispatcher(20, page));
         } else if(page.request.mode == 2) {
            app.codec.TreeNode child = (app.codec.TreeNode)((FlaggedValue5)page.listView.getItemAtPosition(position)).value;
            page.updater.cancelPending();
            page.confirmButton.setEnabled(false);
            page.selectedIndex = 0;
            // The container is set to GONE while a child's contents are listed.
            page.container.setVisibility(8);
            // The list is swapped for the child's title with no items, and a mode 1 handler for
            // that child, before the request for its contents is sent with a kind 19 GridAdapter
            // as the callback.
            ItemListAdapter9 adapter = new ItemListAdapter9(page, child.title, null);
            ListView listView = page.listView;
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickHandler4(page, child, 1));
            byte[] request = BinaryCodec.buildRequest(child.code, -1);
            GridAdapter callback = new GridAdapter(page, child, 19);
            page.updater.send(request, callback);
         } else {
            FlaggedValue5 clicked = (FlaggedValue5)page.listView.getItemAtPosition(position);
            ArrayList items = new ArrayList<>();
            int count = page.listView.getCount();
            // Row 0 is the header, so the quote list starts at row 1
            for(int i = 1; i < count; i++) {
               FlaggedValue5 row = (FlaggedValue5)page.listView.getItemAtPosition(i);
               app.codec.TreeNode rowNode = (app.codec.TreeNode)row.value;
               PagedListLoader loader = new PagedListLoader(page.getActivity(), ((BaseScreen)page.screen).host.session, rowNode.code, -1);
               items.add(new model.CopyItem(rowNode.title, loader, (byte)5));
               // Rows are compared by identity. selected is an index into items, which starts one
               // row lower than the list, so tapping list position 3 gives selected 2.
               if(clicked == row) {
                  selected = items.size() - 1;
               }
            }

            app.chart.util.PagedList quoteList = new app.chart.util.PagedList(items, selected);
            app.model.SelectionCallback listener = page.request.callback;
            // Both request hooks are optional. Without a listener, the screen is released instead
            // of closing dialogs.
            if(listener != null) {
               listener.onListReady(quoteList);
            }

            app.chart.util.EventRelay callback = page.request.listener;
            if(callback != null) {
               callback.dismissDialogs();
            } else {
               ((BaseScreen)page.screen).release();
            }
         }
         return;
      }
      default: {
         MultiSelectPage page = this.page;
         if(position == 0) {
            app.codec.TreeNode parentNode = this.node.parent;
            page.updater.cancelPending();
            page.confirmButton.setEnabled(false);
            page.selectedIndex = 0;
            ItemListAdapter9 adapter = new ItemListAdapter9(page, parentNode);
            ListView listView = page.listView;
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new ItemClickHandler4(page, parentNode, 0));
         } else {
            FlaggedValue5 row = (FlaggedValue5)page.listView.getItemAtPosition(position);
            // Rows with a null value are ignored.
            if(row.value != null) {
               if(!page.request.multiSelect) {
                  row.changed = true;
               }

               row.changed = true;
               MultiSelectPage.collectSelected(page, row);
            }
         }
         return;
      }
      }
   }
}
