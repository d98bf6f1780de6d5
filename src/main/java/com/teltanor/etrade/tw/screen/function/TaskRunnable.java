/*
 * Runs one job chosen by kind, with owner as the object the job reaches its screen through and
 * payload as its input. Most jobs come in pairs: an even kind decodes a Packet body and hands the
 * result to the UI thread in a new TaskRunnable whose owner is the parsing task, and the odd kind
 * just below it unwraps owner.owner to reach the original listener and sets a list adapter. Kinds
 * 20, 22 and 26 read fixed-width binary records by hand into an AlertIndex grouped by a type key.
 * Parsing errors there keep the records read so far.
 */
package com.teltanor.etrade.tw.screen.function;

import android.widget.ListView;

import app.list.MultiTypeListAdapter;
import codec.ByteDecoder;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.dispatch.ConfigSet;
import app.dispatch.FunctionScreenHelper;
import app.dispatch.MultiBinder;
import app.codec.AlertIndex;
import app.codec.TreeNode;
import app.codec.DetailRecord;
import model.GroupRecord;
import app.codec.IntCharRecord;
import app.codec.SnapshotRecord;
import app.codec.RecentFundPanel;
import app.codec.OptionMonthGroup;
import app.codec.RowHolder;
import app.codec.GroupBlock;
import app.codec.Rule;
import app.net.message.Packet;
import app.chart.util.AppUtils;
import app.chart.util.OrderListPanel;
import app.chart.util.ScreenAdapter;

import java.io.ByteArrayInputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.RecordCodec2;
import app.codec.ConfirmScreen;
import app.codec.OrderList;
import app.codec.QuoteRecord;
import app.codec.ResultMessage;

public final class TaskRunnable
  implements Runnable
{
  /**
   * Picks the job in run(); an even kind mostly parses and posts the odd kind one below it.
   */
  public final int kind;
  /**
   * For parsing kinds this is the listener or adapter itself; for display kinds it is the parsing
   * task, whose own owner is that listener.
   */
  public final Object owner;
  public final Object payload;
  
  public TaskRunnable(Object owner, Object payload, int kind)
  {
    this.kind = kind;
    this.owner = owner;
    this.payload = payload;
  }
  
  /**
   * Decodes the packet with ConfirmScreen.parseBlocks and hands the book to kind 27 on the
   * activity's UI thread, with this task as owner so kind 27 can reach the DispatchListener2
   * through owner.owner.
   */
  private final void parseAndShowList()
  {
    OrderList book = ConfirmScreen.parseBlocks(((Packet) payload).body);
    ((BaseScreen) ((FunctionScreenHelper) ((DispatchListener2) owner).target).host).host.activity.runOnUiThread(new TaskRunnable(this, book, 27));
  }
  
  @Override
  public final void run()
  {
    switch (kind)
    {
    case 0:
      {
        // Unlike the other parsing kinds, kind 0 hands its parsed book on through postToUi to an
        // Sf with code 29, not to a kind of this class.
        OrderList book = PacketCodec.parseKeyEntries(((Packet) payload).body);
        ((BaseScreen) ((SelectionListPanel) ((GridAdapter) owner).holder).host).host.postToUi(new Sf(this, book, 29));
        return;
      }
    case 1:
      {
        ArrayList orders = ((OrderList) payload).orders;
        // owner is the kind 2 task, and its owner is the GridAdapter whose holder gives the list
        // view and whose payload gives the title.
        GridAdapter grid = (GridAdapter) ((TaskRunnable) owner).owner;
        ScreenAdapter adapter = new ScreenAdapter((ListSelectorView) grid.holder, ((TreeNode) grid.payload).name, orders, (byte) 0);
        ((ListSelectorView) grid.holder).listView.setAdapter(adapter);
        return;
      }
    case 2:
      {
        OrderList book = BinaryCodec.parseLinks(((Packet) payload).body);
        ((BaseScreen) ((ListSelectorView) ((GridAdapter) owner).holder).host).host.postToUi(new TaskRunnable(this, book, 1));
        return;
      }
    case 3:
      {
        ArrayList regions = (ArrayList) payload;
        // With no regions, a fresh OptionMonthGroup is passed, so the adapter always gets a region and
        // never an index error on get(0).
        boolean empty = regions.isEmpty();
        GridAdapter grid = (GridAdapter) ((TaskRunnable) owner).owner;
        if (!empty)
        {
          FunctionFragment controller = (FunctionFragment) grid.holder;
          // Only the first region is used; any further regions in the list are ignored.
          controller.listView.setAdapter(new CheckableItemAdapter3(controller, FunctionFragment.createRows((SnapshotRecord) controller.orderInfo, (IntCharRecord) grid.payload), (OptionMonthGroup) regions.get(0)));
        }
        else
        {
          FunctionFragment controller = (FunctionFragment) grid.holder;
          controller.listView.setAdapter(new CheckableItemAdapter3(controller, FunctionFragment.createRows((SnapshotRecord) controller.orderInfo, (IntCharRecord) grid.payload), new OptionMonthGroup()));
        }
        return;
      }
    case 4:
      {
        RowHolder rows = BinaryCodec.parseIndex(((Packet) payload).body);
        GridAdapter grid = (GridAdapter) owner;
        String label = ((SnapshotRecord) ((FunctionFragment) grid.holder).orderInfo).label;
        // buildGroups turns the parsed index into the list whose first element kind 3 reads as an
        // OptionMonthGroup.
        ArrayList groups = rows.buildGroups();
        ((BaseScreen) ((FunctionFragment) grid.holder).host).host.postToUi(new TaskRunnable(this, groups, 3));
        return;
      }
    case 5:
      {
        ArrayList items = ((GroupBlock) payload).items;
        ProductSelectionListener listener = (ProductSelectionListener) ((TaskRunnable) owner).owner;
        StockSearchPanel panel = listener.presenter;
        // The title comes from a string resource; after the new list is set, the add button is
        // disabled and selectedIndex goes back to 0 for the fresh results.
        ScreenAdapter adapter = new ScreenAdapter(panel, panel.getHostContext().getString(2131692264), items, (byte) 0);
        listener.presenter.resultList.setAdapter(adapter);
        StockSearchPanel presenter = listener.presenter;
        presenter.addButton.setEnabled(false);
        presenter.selectedIndex = 0;
        return;
      }
    case 6:
      {
        GroupBlock rows = ConfirmScreen.parseGroups(((Packet) payload).body);
        ((BaseScreen) ((ProductSelectionListener) owner).presenter.host).host.activity.runOnUiThread(new TaskRunnable(this, rows, 5));
        return;
      }
    case 7:
      {
        GridAdapter grid = (GridAdapter) ((TaskRunnable) owner).owner;
        ((StockListPage) grid.holder).listView.setAdapter(new ItemListAdapter8((StockListPage) grid.holder, ((TreeNode) grid.payload).name, (ArrayList) payload));
        return;
      }
    case 8:
      {
        // Only the orders list of the parsed links is passed on, since kind 7 casts its payload
        // straight to ArrayList.
        ArrayList orders = BinaryCodec.parseLinks(((Packet) payload).body).orders;
        ((BaseScreen) ((StockListPage) ((GridAdapter) owner).holder).host).host.postToUi(new TaskRunnable(this, orders, 7));
        return;
      }
    case 9:
      {
        // owner.owner is the HandlerCallback: its source is the fragment that shows the list and
        // its target supplies the title.
        HandlerCallback callback = (HandlerCallback) ((TaskRunnable) owner).owner;
        ((FunctionFragment) callback.source).listView.setAdapter(new SelectionAdapter((FunctionFragment) callback.source, ((TreeNode) callback.target).name, (ArrayList) payload));
        return;
      }
    case 10:
      {
        ArrayList orders = BinaryCodec.parseLinks(((Packet) payload).body).orders;
        ((BaseScreen) ((FunctionFragment) ((HandlerCallback) owner).source).host).host.postToUi(new TaskRunnable(this, orders, 9));
        return;
      }
    case 11:
      {
        ArrayList orders = ((OrderList) payload).orders;
        HandlerCallback callback = (HandlerCallback) ((TaskRunnable) owner).owner;
        // Kinds 11, 13 and 15 fill the same SelectionListPanel list and differ only in adapter:
        // ScreenAdapter with an int 0, ItemListAdapter, or ScreenAdapter with a short 0, the
        // argument's type choosing the constructor overload.
        ScreenAdapter adapter = new ScreenAdapter((SelectionListPanel) callback.source, ((SnapshotRecord) callback.target).label, orders, 0);
        ((SelectionListPanel) callback.source).listView.setAdapter(adapter);
        return;
      }
    case 12:
      {
        // Kinds 12, 14 and 16 parse the packet the same way and differ only in which display kind
        // they post.
        OrderList book = PacketCodec.parseKeyEntries(((Packet) payload).body);
        ((BaseScreen) ((SelectionListPanel) ((HandlerCallback) owner).source).host).host.postToUi(new TaskRunnable(this, book, 11));
        return;
      }
    case 13:
      {
        ArrayList orders = ((OrderList) payload).orders;
        HandlerCallback callback = (HandlerCallback) ((TaskRunnable) owner).owner;
        ItemListAdapter adapter = new ItemListAdapter((SelectionListPanel) callback.source, ((SnapshotRecord) callback.target).label, orders);
        ((SelectionListPanel) callback.source).listView.setAdapter(adapter);
        return;
      }
    case 14:
      {
        OrderList book = PacketCodec.parseKeyEntries(((Packet) payload).body);
        ((BaseScreen) ((SelectionListPanel) ((HandlerCallback) owner).source).host).host.postToUi(new TaskRunnable(this, book, 13));
        return;
      }
    case 15:
      {
        ArrayList orders = ((OrderList) payload).orders;
        HandlerCallback callback = (HandlerCallback) ((TaskRunnable) owner).owner;
        ScreenAdapter adapter = new ScreenAdapter((SelectionListPanel) callback.source, ((SnapshotRecord) callback.target).label, orders, (short) 0);
        ((SelectionListPanel) callback.source).listView.setAdapter(adapter);
        return;
      }
    case 16:
      {
        OrderList book = PacketCodec.parseKeyEntries(((Packet) payload).body);
        ((BaseScreen) ((SelectionListPanel) ((HandlerCallback) owner).source).host).host.postToUi(new TaskRunnable(this, book, 15));
        return;
      }
    case 17:
      {
        ResultMessage result = (ResultMessage) payload;
        // "0000" marks success; any other code shows the result's message in an error dialog and
        // loads nothing.
        boolean success = result.code.equals("0000");
        DispatchListener2 listener = (DispatchListener2) ((TaskRunnable) owner).owner;
        if (!success)
        {
          AppUtils.showErrorDialog(((WebPage) listener.target).host.activity, null, result.message, null);
        }
        else
        {
          try
          {
            // The result data is URL-encoded as UTF-8 before resolveUrl builds the address; any
            // exception from encoding, resolving or loading is shown as an error dialog.
            String encoded = URLEncoder.encode(result.data, "UTF-8");
            String url = ((WebPage) listener.target).resolveUrl(encoded);
            ((WebPage) listener.target).webView.loadUrl(url);
          }
          catch (Exception e)
          {
            AppUtils.showErrorDialog(((WebPage) listener.target).host.activity, null, e.getMessage(), null);
          }
        }
        return;
      }
    case 18:
      {
        ResultMessage result = RecordCodec2.parseBlock(((Packet) payload).body);
        ((WebPage) ((DispatchListener2) owner).target).host.activity.runOnUiThread(new TaskRunnable(this, result, 17));
        return;
      }
    case 19:
      {
        TaskResultCallback callback = (TaskResultCallback) ((TaskRunnable) owner).owner;
        OrderListPanel panel = callback.panel;
        AlertIndex index = (AlertIndex) payload;
        // The whole index is kept as pendingData, and each tab button takes the list for its type
        // char ('1', '2', '3'); a type with no records leaves that button's entries as they were.
        panel.pendingData = index;
        List first = (List) index.byType.get('1');
        if (first != null)
        {
          ((CharKey) callback.panel.tabAllButton).entries = first;
        }
        List second = (List) index.byType.get('2');
        if (second != null)
        {
          ((CharKey) callback.panel.tabFirstButton).entries = second;
        }
        List third = (List) index.byType.get('3');
        if (third != null)
        {
          ((CharKey) callback.panel.tabSecondButton).entries = third;
        }
        // populateTabs runs only after all three buttons have been updated.
        callback.panel.populateTabs();
        return;
      }
    case 20:
      {
        byte[] body = ((Packet) payload).body;
        AlertIndex index = new AlertIndex(2);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try
        {
          // Layout: a 4-byte count, then per record 1 type byte, a 10-byte code, 2 dropped bytes,
          // a 10-byte name and a 4-byte value, 27 bytes each.
          byte[] countBytes = new byte[4];
          stream.read(countBytes);
          int count = ByteDecoder.toInt(countBytes);
          for (int i = 0; i < count; i++)
          {
            // The count is only an upper bound: the loop also stops when the stream is empty, so a
            // count of 1000 over a body holding 3 full records reads 3.
            if (stream.available() <= 0)
            {
              break;
            }
            GroupRecord record = new GroupRecord();
            record.type = (char) stream.read();
            byte[] codeBytes = new byte[10];
            stream.read(codeBytes);
            record.code = ByteDecoder.toText(10, codeBytes);
            byte[] skippedBytes = new byte[2];
            stream.read(skippedBytes);
            // These two bytes are decoded but the result is dropped; reading them keeps the name
            // and value that follow aligned.
            ByteDecoder.toAsciiText(2, skippedBytes);
            byte[] nameBytes = new byte[10];
            stream.read(nameBytes);
            record.name = ByteDecoder.toText(10, nameBytes);
            byte[] valueBytes = new byte[4];
            stream.read(valueBytes);
            record.value = ByteDecoder.toInt(valueBytes);
            record.fillNames();
            index.records.add(record);
            // Each record is kept both in arrival order in records and under its type char in
            // byType, whose list is created on first use of that type.
            List list = (List) index.byType.get(record.type);
            if (list == null)
            {
              list = new ArrayList<>();
              index.byType.put(record.type, list);
            }
            list.add(record);
          }
        }
        catch (Exception e)
        {
          // malformed data keeps the records parsed so far
        }
        finally
        {
          try
          {
            stream.close();
          }
          catch (Exception e) {}
        }
        ((TaskResultCallback) owner).panel.screen.host.activity.runOnUiThread(new TaskRunnable(this, index, 19));
        return;
      }
    case 21:
      {
        OrderListPanel panel = ((TaskResultCallback) ((TaskRunnable) owner).owner).panel;
        // Kind 21 stores the quote index as pendingTabs and then repopulates the tabs.
        panel.pendingTabs = (AlertIndex) payload;
        panel.populateTabs();
        return;
      }
    case 22:
      {
        byte[] body = ((Packet) payload).body;
        AlertIndex index = new AlertIndex(4);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try
        {
          // Each quote record takes 144 bytes: key and kind bytes, a 20-byte code, a name in two
          // 40-byte halves, 18 dropped bytes, a 4-byte value, 8 dropped bytes, a 2-byte status and
          // 10 trailing dropped bytes.
          byte[] countBytes = new byte[4];
          stream.read(countBytes);
          int count = ByteDecoder.toInt(countBytes);
          for (int i = 0; i < count; i++)
          {
            if (stream.available() <= 0)
            {
              break;
            }
            QuoteRecord record = new QuoteRecord();
            record.key = (char) stream.read();
            record.kind = (byte) stream.read();
            byte[] codeBytes = new byte[20];
            stream.read(codeBytes);
            record.code = ByteDecoder.toAsciiText(20, codeBytes);
            byte[] nameBytes = new byte[40];
            stream.read(nameBytes);
            record.name = ByteDecoder.toText(40, nameBytes);
            byte[] nameTailBytes = new byte[40];
            stream.read(nameTailBytes);
            // The two 40-byte halves are decoded separately and then joined into one name.
            record.name = record.name + ByteDecoder.toText(40, nameTailBytes);
            byte[] skipped1 = new byte[2];
            stream.read(skipped1);
            ByteDecoder.toNumber(skipped1);
            byte[] skipped2 = new byte[4];
            stream.read(skipped2);
            ByteDecoder.toInt(skipped2);
            byte[] skipped3 = new byte[4];
            stream.read(skipped3);
            ByteDecoder.toInt(skipped3);
            byte[] skipped4 = new byte[4];
            stream.read(skipped4);
            ByteDecoder.toNumber(skipped4);
            stream.read();
            byte[] skipped5 = new byte[3];
            stream.read(skipped5);
            ByteDecoder.toAsciiText(3, skipped5);
            byte[] valueBytes = new byte[4];
            stream.read(valueBytes);
            record.value = ByteDecoder.toInt(valueBytes);
            byte[] skipped6 = new byte[4];
            stream.read(skipped6);
            ByteDecoder.toInt(skipped6);
            byte[] skipped7 = new byte[4];
            stream.read(skipped7);
            ByteDecoder.toInt(skipped7);
            byte[] statusBytes = new byte[2];
            stream.read(statusBytes);
            record.status = ByteDecoder.toAsciiText(2, statusBytes);
            byte[] skipped8 = new byte[10];
            stream.read(skipped8);
            ByteDecoder.toText(10, skipped8);
            index.records.add(record);
            // Quotes are grouped under their key char in the same way kind 20 groups by type.
            List list = (List) index.byType.get(record.key);
            if (list == null)
            {
              list = new ArrayList<>();
              index.byType.put(record.key, list);
            }
            list.add(record);
          }
        }
        catch (Exception e)
        {
          // malformed data keeps the records parsed so far
        }
        finally
        {
          try
          {
            stream.close();
          }
          catch (Exception e) {}
        }
        ((TaskResultCallback) owner).panel.screen.host.activity.runOnUiThread(new TaskRunnable(this, index, 21));
        return;
      }
    case 23:
      {
        OrderList book = (OrderList) payload;
        // An empty book changes nothing, not even a list refresh.
        if (!book.orders.isEmpty())
        {
          ArrayList orders = book.orders;
          int size = orders.size();
          DispatchListener2 listener = (DispatchListener2) ((TaskRunnable) owner).owner;
          for (int i = 0; i < size; i++)
          {
            DetailRecord quote = (DetailRecord) orders.get(i);
            // Each quote is matched to its row by code and market through OrderKey; quotes with no
            // row are skipped, and one notifyDataSetChanged after the loop redraws every updated
            // row.
            OrderKey key = new OrderKey(quote.code, quote.market);
            PickedStock row = (PickedStock) ((HashMap) ((RecentFundPanel) listener.target).rowMap).get(key);
            if (row != null)
            {
              row.detail = quote;
            }
          }
          ((MultiTypeListAdapter) ((RecentFundPanel) listener.target).adapter).notifyDataSetChanged();
          return;
        }
        return;
      }
    case 24:
      {
        // Kind 23 applies these quotes to the panel's rows on the UI thread.
        OrderList book = PacketCodec.parseOrderList(((Packet) payload).body);
        ((BaseScreen) ((RecentFundPanel) ((DispatchListener2) owner).target).host).host.activity.runOnUiThread(new TaskRunnable(this, book, 23));
        return;
      }
    case 25:
      {
        AlertIndex index = (AlertIndex) payload;
        if (!index.records.isEmpty())
        {
          // Each of the three lists is filled from its kind key (bytes 1, 2, 3); a kind with no
          // rules leaves that list's adapter unchanged, and an empty index skips all three lists.
          List first = (List) index.byType.get((byte) 1);
          DispatchListener2 listener = (DispatchListener2) ((TaskRunnable) owner).owner;
          if (first != null)
          {
            ScreenAdapter adapter = new ScreenAdapter((ConfigSet) listener.target, first, 27);
            ((ListView) ((ConfigSet) listener.target).firstList).setAdapter(adapter);
          }
          List second = (List) index.byType.get((byte) 2);
          if (second != null)
          {
            ScreenAdapter adapter = new ScreenAdapter((ConfigSet) listener.target, second, 27);
            ((ListView) ((ConfigSet) listener.target).secondList).setAdapter(adapter);
          }
          List third = (List) index.byType.get((byte) 3);
          if (third != null)
          {
            ScreenAdapter adapter = new ScreenAdapter((ConfigSet) listener.target, third, 27);
            ((ListView) ((ConfigSet) listener.target).thirdList).setAdapter(adapter);
          }
        }
        return;
      }
    case 26:
      {
        byte[] body = ((Packet) payload).body;
        AlertIndex index = new AlertIndex(3);
        ByteArrayInputStream stream = new ByteArrayInputStream(body);
        try
        {
          // Each rule holds a 4-byte id, 4 dropped bytes, 1 kind byte, a 4-byte length and that
          // many text bytes, so records vary in size; a length of 12 reads a 12-byte value.
          byte[] countBytes = new byte[4];
          stream.read(countBytes);
          int count = ByteDecoder.toInt(countBytes);
          for (int i = 0; i < count; i++)
          {
            if (stream.available() <= 0)
            {
              break;
            }
            Rule rule = new Rule();
            byte[] idBytes = new byte[4];
            stream.read(idBytes);
            rule.id = ByteDecoder.toInt(idBytes);
            byte[] skippedBytes = new byte[4];
            stream.read(skippedBytes);
            ByteDecoder.toNumber(skippedBytes);
            rule.kind = (byte) stream.read();
            byte[] lengthBytes = new byte[4];
            stream.read(lengthBytes);
            int length = ByteDecoder.toInt(lengthBytes);
            // A negative length, or one larger than the bytes left, ends parsing with the rules
            // read so far, before any array is allocated for it.
            if (length < 0 || length > stream.available())
            {
              break;
            }
            byte[] valueBytes = new byte[length];
            stream.read(valueBytes);
            rule.value = ByteDecoder.toText(length, valueBytes);
            rule.title = rule.text = rule.value; // the detail's title and the board row's text (ScreenAdapter 27)
            index.records.add(rule);
            List list = (List) index.byType.get(rule.kind);
            if (list == null)
            {
              list = new ArrayList<>();
              index.byType.put(rule.kind, list);
            }
            list.add(rule);
          }
        }
        catch (Exception e)
        {
          // malformed data keeps the records parsed so far
        }
        finally
        {
          try
          {
            stream.close();
          }
          catch (Exception e) {}
        }
        ((BaseScreen) ((ConfigSet) ((DispatchListener2) owner).target).host).host.activity.runOnUiThread(new TaskRunnable(this, index, 25));
        return;
      }
    case 27:
      {
        OrderList book = (OrderList) payload;
        // An empty book leaves the list's current adapter in place.
        if (!book.orders.isEmpty())
        {
          DispatchListener2 listener = (DispatchListener2) ((TaskRunnable) owner).owner;
          ScreenAdapter adapter = new ScreenAdapter((FunctionScreenHelper) listener.target, book.orders, 28);
          ((ListView) ((FunctionScreenHelper) listener.target).holder).setAdapter(adapter);
        }
        return;
      }
    case 28:
      // Kind 28 is the parsing half of the 27/28 pair, done in parseAndShowList.
      parseAndShowList();
      return;
    default:
      {
        // Any kind not matched above lands here: owner is a ResponseTask3 whose target's target is
        // the MultiBinder, which keeps the payload as its callback and gets a MultiTypeListAdapter
        // with 8 on its items list.
        MultiBinder binder = (MultiBinder) ((DispatchListener2) ((ResponseTask3) owner).target).target;
        binder.callback = (OrderList) payload;
        MultiTypeListAdapter adapter = new MultiTypeListAdapter(8, binder);
        ((ListView) binder.items).setAdapter(adapter);
        return;
      }
    }
  }
}
