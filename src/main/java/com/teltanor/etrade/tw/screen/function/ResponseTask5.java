/*
 * Handles server replies for several order, holding and chart screens, with the kind field picking
 * one branch of run. Background kinds decode a Packet body, either through shared codec helpers or
 * by reading fixed-width fields straight from a ByteArrayInputStream. UI kinds then write the
 * decoded object into the views, dialogs and shared fields of the screen reached through the owner
 * chain. A background task becomes the owner of the UI task it posts, so UI branches reach the
 * original callback as ((ResponseTask5) owner).owner. Every cast on owner and payload is
 * unchecked, so each kind must be built with exactly the owner and payload types its branch
 * expects, or run throws ClassCastException.
 */
package com.teltanor.etrade.tw.screen.function;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.ArrayAdapter;

import codec.ByteDecoder;
import app.values.BuildDate;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.dispatch.MultiBinder;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import model.BookEntry;
import app.codec.ChartList;
import app.codec.SubmitResult;
import app.codec.ItemIndex;
import app.codec.FundHoldingDetail;
import app.codec.AccountProfile;
import app.codec.CurrencyInfo;
import app.codec.RecordCodec;
import app.codec.ResultMessage;
import app.codec.ProductItem;
import app.net.message.Packet;
import app.records.ClientRequestItem;
import app.task.TaskChain;
import text.StringJoiner;
import toast.AppUtilsMakeToast;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ActionClickListener;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashSet;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;
import app.codec.OrderList;
import app.codec.ListsByCount;
import app.codec.ListHolder;
import app.codec.ResultMessage;

/**
 * Holds no state beyond its three final fields; everything a branch changes lives in the objects
 * reached through owner.
 */
public final class ResponseTask5 implements Runnable
{
    /**
     * Selects the branch in run. Values 0 to 28 have their own cases; any other value, negatives
     * included, runs the default branch, which expects a Packet payload and an ItemBuilder owner
     * whose host is an ActionTask.
     */
    public final int kind;
    /**
     * For a parsing kind this is the callback that received the response (CallbackAdapter,
     * ItemBuilder, ActionListener, ResultCallback4 or ResultCallback5). For an apply kind it is
     * the parsing task that posted it, one level above that callback.
     */
    public final Object owner;
    /**
     * A Packet for the parsing kinds; for the apply kinds, the object the matching parse produced,
     * such as an OrderList, TaskChain, SubmitResult or ResultMessage.
     */
    public final Object payload;

    /**
     * Argument order differs from field order: owner, payload, then kind, as in new
     * ResponseTask5(this, book2, 0).
     */
    public ResponseTask5(Object owner, Object payload, int kind)
    {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    // Odd kinds parse a response body and post the result back as the preceding even kind,
    // whose owner is then this task; even kinds apply the parsed result on the UI thread.
    @Override
    public final void run()
    {
        // Each parsing branch builds the next task with itself as owner and hands it to
        // Activity.runOnUiThread, which runs it at once when already on the UI thread and
        // otherwise queues it.
        switch (this.kind)
        {
            case 0:
            {
                OrderList book = (OrderList)this.payload;
                CallbackAdapter adapter6 = (CallbackAdapter)((ResponseTask5)this.owner).owner;
                // The first entry's name is shown only when the book has entries, but the confirm
                // button is enabled whether or not it had any.
                if (!book.items.isEmpty())
                {
                    BookEntry bookEntry = (BookEntry)book.items.get(0);
                    adapter6.presenter.footerPanel.nameText.setText(bookEntry.name);
                }
                adapter6.presenter.footerPanel.confirmButton.setEnabled(true);
                break;
            }
            case 1:
            {
                Packet data10 = (Packet)this.payload;
                // Parsing happens on the calling thread before the hop, so only the finished
                // OrderList crosses to the UI thread.
                OrderList book2 = BinaryCodec.parseOrderBook(data10.body);
                CallbackAdapter adapter = (CallbackAdapter)this.owner;
                adapter.presenter.host.activity.runOnUiThread(new ResponseTask5(this, book2, 0));
                break;
            }
            case 2:
            {
                TaskChain chain = (TaskChain)this.payload;
                // The owner chain here is this task, then the kind-3 task, then the ItemBuilder,
                // whose host is a ScreenUpdateTask4 and whose payload is the requested OrderKey.
                ItemBuilder loader = (ItemBuilder)((ResponseTask5)this.owner).owner;
                // An empty chain and a first item whose code differs from the requested code both
                // show the same error dialog and clear pendingStock and pendingUpdate, so no
                // pending selection is left over from the failed lookup.
                if (chain.items.isEmpty())
                {
                    Context context = ((ScreenUpdateTask4)loader.host).owner.host.activity;
                    AppUtils.showErrorDialog(context, null, context.getString(2131692588), null);
                    BondOrderView bondOrderView = ((ScreenUpdateTask4)loader.host).owner;
                    bondOrderView.pendingStock = null;
                    bondOrderView.pendingUpdate = null;
                }
                else
                {
                    ProductItem trip = (ProductItem)chain.items.get(0);
                    // Only the first item is compared. For example, a request for code X answered
                    // with items [Y, X] still counts as a mismatch.
                    if (!trip.code.equals(((OrderKey)loader.payload).code))
                    {
                        Context context = ((ScreenUpdateTask4)loader.host).owner.host.activity;
                        AppUtils.showErrorDialog(context, null, context.getString(2131692588), null);
                        BondOrderView bondOrderView = ((ScreenUpdateTask4)loader.host).owner;
                        bondOrderView.pendingStock = null;
                        bondOrderView.pendingUpdate = null;
                    }
                    else
                    {
                        // A matching US item clicks the GTC radio button and any other market
                        // clicks the day-order radio. performClick runs the button's own click
                        // listener as if the user had tapped it.
                        if (trip.market.equals("US"))
                        {
                            ((ScreenUpdateTask4)loader.host).owner.views.gtcRadio.performClick();
                        }
                        else
                        {
                            ((ScreenUpdateTask4)loader.host).owner.views.dayOrderRadio.performClick();
                        }
                    }
                }
                break;
            }
            case 3:
            {
                Packet data15 = (Packet)this.payload;
                TaskChain chain2 = BinaryCodec.parseTaskChain(data15.body);
                ItemBuilder loader2 = (ItemBuilder)this.owner;
                ((ScreenUpdateTask4)loader2.host).owner.host.activity.runOnUiThread(new ResponseTask5(this, chain2, 2));
                break;
            }
            case 4:
            {
                // refreshView runs before the result code is checked, so the view refreshes on a
                // failed submit as well.
                CallbackAdapter adapter13 = (CallbackAdapter)((ResponseTask5)this.owner).owner;
                adapter13.presenter.refreshView();
                SubmitResult orderResult = (SubmitResult)this.payload;
                // Any code other than "0000" only shows the server message in an error dialog.
                if (!orderResult.code.equals("0000"))
                    AppUtils.showErrorDialog(adapter13.presenter.host.activity, null, orderResult.message, null);
                else
                {
                    BondOrderView bondOrderView = adapter13.presenter;
                    // The success path restyles the header and sets the four title texts to white
                    // (-1 is opaque white as an ARGB int). It then hides the footer, form and row
                    // panels with GONE (8) and shows the action panel with VISIBLE (0).
                    bondOrderView.headerPanel.setBackgroundResource(2131230958);
                    bondOrderView.titleText1.setTextColor(-1);
                    bondOrderView.titleText2.setTextColor(-1);
                    bondOrderView.titleText3.setTextColor(-1);
                    bondOrderView.titleText4.setTextColor(-1);
                    bondOrderView.footerPanel.container.setVisibility(8);
                    OrderFormViews3 views9 = bondOrderView.views;
                    views9.rootGroup.setVisibility(8);
                    bondOrderView.rowPanel.container.setVisibility(8);
                    PanelViews actionPanel = bondOrderView.actionPanel;
                    actionPanel.container.setVisibility(0);
                    // The title depends on the buy radio, which is still checked or unchecked from
                    // the form that was submitted.
                    if (views9.buyRadio.isChecked())
                        actionPanel.titleView.setText(2131691254);
                    else
                        actionPanel.titleView.setText(2131691255);

                    // Joins the reply lines with a newline plus five U+3000 full-width spaces, so
                    // continuation lines are indented. For example, [A, B] becomes A, newline,
                    // five spaces, B. Because the test is on catFrame being empty, leading empty
                    // lines drop out: ["", B] gives just B, and an empty list leaves catFrame
                    // empty.
                    ArrayList list15 = orderResult.lines;
                    int size10 = list15.size();
                    String catFrame = "";
                    int lineIndex = 0;
                    while (lineIndex < size10)
                    {
                        Object ob = list15.get(lineIndex);
                        lineIndex++;
                        String line = (String)ob;
                        if (catFrame.equals(""))
                            catFrame = line;
                        else
                            catFrame = StringJoiner.join(catFrame, "\n\u3000\u3000\u3000\u3000\u3000", line);
                    }
                    // The joined text is passed as the format argument of the string resource.
                    actionPanel.messageView.setText(bondOrderView.host.activity.getString(2131690739, catFrame));
                }
                break;
            }
            case 5:
            {
                Packet data18 = (Packet)this.payload;
                // Fixed layout read below: a 4-byte code, a 200-byte message, a 4-byte count, then
                // count entries of 20 bytes each. A count of 2 makes 4 + 200 + 4 + 40 = 248 bytes.
                SubmitResult submitResult2 = new SubmitResult(3);
                ByteArrayInputStream stream = new ByteArrayInputStream(data18.body);

                try
                {
                    byte[] bytes19 = new byte[4];
                    stream.read(bytes19);
                    submitResult2.code = ByteDecoder.decodeString(4, bytes19);
                    byte[] bytes20 = new byte[200];
                    stream.read(bytes20);
                    submitResult2.message = ByteDecoder.decodeText(200, bytes20);
                    byte[] bytes21 = new byte[4];
                    stream.read(bytes21);
                    // The count comes from the body itself and bounds the loop; a count of zero or
                    // less reads no lines.
                    int num6 = ByteDecoder.decodeInt(bytes21);

                    for (int lineIndex = 0; lineIndex < num6; lineIndex++)
                    {
                        byte[] bytes10 = new byte[20];
                        stream.read(bytes10);
                        String line = ByteDecoder.decodeString(20, bytes10);
                        submitResult2.lines.add(line);
                    }
                }
                catch (Exception parseError)
                {
                    // a malformed body leaves the fields read so far
                }
                finally
                {
                    // Closing is wrapped in its own try so nothing it throws escapes the finally
                    // block; for a ByteArrayInputStream, close has no effect anyway.
                    try
                    {
                        stream.close();
                    }
                    catch (Exception closeError)
                    {
                    }
                }

                // The result is posted even when parsing stopped early, so the UI branch may see a
                // SubmitResult with only some fields set.
                BondOrderView bondOrderView3 = ((CallbackAdapter)this.owner).presenter;
                bondOrderView3.host.activity.runOnUiThread(new ResponseTask5(this, submitResult2, 4));
                break;
            }
            case 6:
            {
                // The book is stored on the view first so the later updateViews call sees it. The
                // market spinner is rebuilt only when a record, a selected product, a selected
                // branch and a settings entry all exist.
                ActionListener dispatcher2 = (ActionListener)((ResponseTask5)this.owner).owner;
                BondOrderView bondOrderView10 = ((ScreenUpdateTask4)dispatcher2.owner).owner;
                bondOrderView10.orderBook = (OrderList)this.payload;
                if (bondOrderView10.record != null)
                {
                    ProductItem productItem10 = bondOrderView10.selectedProductItem;
                    OrderFormViews3 views11 = bondOrderView10.views;
                    CurrencyInfo box7 = (CurrencyInfo)views11.branchSpinner.getSelectedItem();
                    // The settings entry is looked up by the record's toString value; when the
                    // lookup yields null, the spinner is left as it was.
                    AccountProfile record13 = (AccountProfile)AppState.getInstance().settingsStore.entries.get(bondOrderView10.record.toString());
                    if (productItem10 != null && box7 != null && record13 != null)
                    {
                        OrderList book = bondOrderView10.orderBook;
                        if (book != null)
                        {
                            ArrayList items14 = book.items;
                            // The spinner shows each book item through its toString, the default
                            // ArrayAdapter rendering.
                            ArrayAdapter adapter14 = new ArrayAdapter<>(bondOrderView10.host.activity, android.R.layout.simple_spinner_item,
                                    items14);
                            adapter14.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            views11.marketSpinner.setAdapter(adapter14); // the fee operators computeAmounts reads
                        }
                    }
                }

                ((ScreenUpdateTask4)dispatcher2.owner).owner.updateViews();
                // The loader's host is a set of pending markers: this reply removes 1, which boxes
                // to Integer 1, so the set's entries must be Integers to match. Only when the set
                // becomes empty does the stored ActionTask run.
                ItemBuilder loader8 = ((ScreenUpdateTask4)dispatcher2.owner).owner.loader;
                HashSet set8 = (HashSet)loader8.host;
                set8.remove(1);
                if (set8.isEmpty())
                {
                    app.chart.util.ActionTask task8 = (app.chart.util.ActionTask)loader8.payload;
                    if (task8 != null)
                    {
                        // The task runs before payload is cleared, so a later empty set does not
                        // run it again. If run throws, payload stays set.
                        task8.run();
                        loader8.payload = null;
                    }
                }

                break;
            }
            case 7:
            {
                Packet data20 = (Packet)this.payload;
                // This kind uses ConfirmScreen's order-book parser, not BinaryCodec's as kind 1
                // does.
                OrderList book8 = ConfirmScreen.parseOrderBook(data20.body);
                ActionListener dispatcher3 = (ActionListener)this.owner;
                BondOrderView bondOrderView12 = ((ScreenUpdateTask4)dispatcher3.owner).owner;
                bondOrderView12.host.activity.runOnUiThread(new ResponseTask5(this, book8, 6));
                break;
            }
            case 8:
            {
                ItemBuilder loader10 = (ItemBuilder)((ResponseTask5)this.owner).owner;
                // The loader's payload is the request's market string. "TW" stores the list in
                // itemList and twItems; any other value stores it in recordList and usItems. Both
                // fields of each pair reference the same list object.
                String text8 = (String)loader10.payload;
                boolean status8 = text8.equals("TW");
                TaskChain chain7 = (TaskChain)this.payload;
                if (status8)
                {
                    BondOrderView bondOrderView14 = ((OrderFormClickListener2)loader10.host).owner;
                    ArrayList list19 = chain7.list;
                    bondOrderView14.itemList = list19;
                    bondOrderView14.twItems = list19;
                }
                else
                {
                    BondOrderView bondOrderView15 = ((OrderFormClickListener2)loader10.host).owner;
                    ArrayList list20 = chain7.list;
                    bondOrderView15.recordList = list20;
                    bondOrderView15.usItems = list20;
                }

                BondOrderView bondOrderView16 = ((OrderFormClickListener2)loader10.host).owner;
                // selectedKey is taken from the chain whatever the market.
                bondOrderView16.selectedKey = chain7.key;
                // A pending stock takes priority: its code is searched for in the new list and
                // selected if found, or reported with the error dialog if not. It is cleared in
                // both cases, and the branch exits without the first-item selection below.
                if (bondOrderView16.pendingStock != null)
                {
                    int listSize5 = chain7.list.size();
                    int num12 = 0;

                    // index of the record matching the pending key, or -1
                    while (true)
                    {
                        if (num12 >= listSize5)
                        {
                            num12 = -1;
                            break;
                        }
                        // Matching is by code only and the first match wins. For example, with
                        // list codes [A, B, B] and pending B, index 1 is selected.
                        if (((ProductItem)chain7.list.get(num12)).code.equals(((OrderFormClickListener2)loader10.host).owner.pendingStock.code))
                            break;
                        num12++;
                    }

                    if (num12 != -1)
                        BondOrderView.selectRecord(((OrderFormClickListener2)loader10.host).owner, (ProductItem)chain7.list.get(num12));
                    else
                    {
                        Context context19 = ((OrderFormClickListener2)loader10.host).owner.host.activity;
                        AppUtils.showErrorDialog(context19, null, context19.getString(2131692588), null);
                    }

                    ((OrderFormClickListener2)loader10.host).owner.pendingStock = null;
                    break;
                }

                // Without a pending stock, the first item is auto-selected only when nothing is
                // selected yet and the list is non-empty. An existing selection is kept even if
                // the new list lacks it.
                if (bondOrderView16.selectedProductItem == null && !chain7.list.isEmpty())
                {
                    ProductItem productItem20 = (ProductItem)chain7.list.get(0);
                    BondOrderView.selectRecord(((OrderFormClickListener2)loader10.host).owner, productItem20);
                }

                break;
            }
            case 9:
            {
                Packet data27 = (Packet)this.payload;
                TaskChain chain8 = BinaryCodec.parseTaskChain(data27.body);
                ItemBuilder loader11 = (ItemBuilder)this.owner;
                ((OrderFormClickListener2)loader11.host).owner.host.activity.runOnUiThread(new ResponseTask5(this, chain8, 8));
                break;
            }
            case 10:
            {
                ItemBuilder loader12 = (ItemBuilder)((ResponseTask5)this.owner).owner;
                ((AlertDialog)((MultiActionClickListener)loader12.host).secondArg).dismiss();
                ResultMessage resultMessage15 = (ResultMessage)this.payload;
                // On "0000" the holding screen schedules a refresh and shows a toast; otherwise
                // the server message goes to an error dialog.
                if (resultMessage15.code.equals("0000"))
                {
                    ((StockHoldingScreen)((MultiActionClickListener)loader12.host).target).scheduleRefresh11();
                    AppUtilsMakeToast.makeToast(((StockHoldingScreen)((MultiActionClickListener)loader12.host).target).host.activity, 2131691031).show();
                }
                else
                {
                    AppUtils.showErrorDialog(((StockHoldingScreen)((MultiActionClickListener)loader12.host).target).host.activity, null, resultMessage15.message, null);
                }

                break;
            }
            case 11:
            {
                Packet data31 = (Packet)this.payload;
                // Layout: a 4-byte code, a 200-byte message and a 20-byte field, 224 bytes in all.
                // The last field is read only to consume it; its decoded value is not kept.
                ResultMessage resultMessage16 = new ResultMessage(false);
                ByteArrayInputStream stream2 = new ByteArrayInputStream(data31.body);

                try
                {
                    byte[] bytes37 = new byte[4];
                    stream2.read(bytes37);
                    resultMessage16.code = ByteDecoder.decodeString(4, bytes37);
                    byte[] bytes38 = new byte[200];
                    stream2.read(bytes38);
                    resultMessage16.message = ByteDecoder.decodeText(200, bytes38);
                    byte[] bytes39 = new byte[20];
                    stream2.read(bytes39);
                    ByteDecoder.decodeString(20, bytes39);
                }
                catch (Exception parseError)
                {
                    // a malformed body leaves the fields read so far
                }
                finally
                {
                    try
                    {
                        stream2.close();
                    }
                    catch (Exception closeError)
                    {
                    }
                }

                ItemBuilder loader13 = (ItemBuilder)this.owner;
                ((StockHoldingScreen)((MultiActionClickListener)loader13.host).target).host.activity.runOnUiThread(new ResponseTask5(this, resultMessage16, 10));
                break;
            }
            case 12:
            {
                ActionListener dispatcher16 = (ActionListener)((ResponseTask5)this.owner).owner;
                StockHoldingScreen screen18 = ((OrderPacketRunnable)dispatcher16.owner).screen;
                // The list is stored on the screen before refreshDetails(true) runs, so the
                // refresh reads the new data. An empty list additionally shows a toast.
                ListsByCount list21 = screen18.resultList = (ListsByCount)this.payload;
                screen18.refreshDetails(true);
                if (list21.items.isEmpty())
                {
                    Activity ac = ((OrderPacketRunnable)dispatcher16.owner).screen.host.activity;
                    StringJoiner.showToast(ac, 2131691851, ac, 0);
                }
                break;
            }
            case 13:
                // Record parsing lives in parseRecords because its layout is long; it posts kind
                // 12, as the other parsers post their apply kinds.
                parseRecords();
                break;
            case 14:
            {
                // Kinds 14, 16 and 18 each fill one slot (second, third or fourth) of the same
                // MultiBinder and call showDialog after every fill. showDialog therefore runs once
                // per reply, with whichever slots have arrived by then.
                MultiBinder binder4 = ((ResultCallback4)((ResponseTask5)this.owner).owner).source;
                binder4.second = (ChartList)this.payload;
                binder4.showDialog();
                break;
            }
            case 15:
            {
                Packet data35 = (Packet)this.payload;
                // The three ResultCallback4 replies use different parsers: PacketCodec for the
                // chart list and the list holder, BinaryCodec for the item index.
                ChartList chartList = PacketCodec.parseChartList(data35.body);
                ResultCallback4 callback4 = (ResultCallback4)this.owner;
                callback4.owner.host.activity.runOnUiThread(new ResponseTask5(this, chartList, 14));
                break;
            }
            case 16:
            {
                MultiBinder binder7 = ((ResultCallback4)((ResponseTask5)this.owner).owner).source;
                binder7.third = (ItemIndex)this.payload;
                binder7.showDialog();
                break;
            }
            case 17:
            {
                Packet data36 = (Packet)this.payload;
                ItemIndex index = BinaryCodec.parseItemIndex(data36.body);
                ResultCallback4 callback6 = (ResultCallback4)this.owner;
                callback6.owner.host.activity.runOnUiThread(new ResponseTask5(this, index, 16));
                break;
            }
            case 18:
            {
                MultiBinder binder11 = ((ResultCallback4)((ResponseTask5)this.owner).owner).source;
                binder11.fourth = (ListHolder)this.payload;
                binder11.showDialog();
                break;
            }
            case 19:
            {
                Packet data37 = (Packet)this.payload;
                ListHolder holder = PacketCodec.parseListHolder(data37.body);
                ResultCallback4 callback8 = (ResultCallback4)this.owner;
                callback8.owner.host.activity.runOnUiThread(new ResponseTask5(this, holder, 18));
                break;
            }
            case 20:
            {
                // Kinds 20, 22 and 24 mirror kinds 14 to 18 for ResultCallback5, filling the stock
                // binder's second, third and fourth slots and calling showDialog each time.
                MultiBinder binder15 = ((ResultCallback5)((ResponseTask5)this.owner).owner).stock;
                binder15.second = (TaskChain)this.payload;
                binder15.showDialog();
                break;
            }
            case 21:
            {
                Packet data38 = (Packet)this.payload;
                TaskChain chain19 = BinaryCodec.parseTaskChain(data38.body);
                ResultCallback5 callback5 = (ResultCallback5)this.owner;
                callback5.owner.host.activity.runOnUiThread(new ResponseTask5(this, chain19, 20));
                break;
            }
            case 22:
            {
                MultiBinder binder19 = ((ResultCallback5)((ResponseTask5)this.owner).owner).stock;
                binder19.third = (ItemIndex)this.payload;
                binder19.showDialog();
                break;
            }
            case 23:
            {
                Packet data39 = (Packet)this.payload;
                // The item index here comes from ConfirmScreen's parser, not BinaryCodec's as in
                // kind 17.
                ItemIndex index20 = ConfirmScreen.parseItemIndex(data39.body);
                ResultCallback5 callback11 = (ResultCallback5)this.owner;
                callback11.owner.host.activity.runOnUiThread(new ResponseTask5(this, index20, 22));
                break;
            }
            case 24:
            {
                MultiBinder binder23 = ((ResultCallback5)((ResponseTask5)this.owner).owner).stock;
                // The fourth slot receives a whole MultiBinder, parsed from the body by
                // PacketCodec.parseBinder.
                binder23.fourth = (MultiBinder)this.payload;
                binder23.showDialog();
                break;
            }
            case 25:
            {
                Packet data40 = (Packet)this.payload;
                MultiBinder binder24 = PacketCodec.parseBinder(data40.body);
                ResultCallback5 callback13 = (ResultCallback5)this.owner;
                callback13.owner.host.activity.runOnUiThread(new ResponseTask5(this, binder24, 24));
                break;
            }
            case 26:
            {
                ItemBuilder loader16 = (ItemBuilder)((ResponseTask5)this.owner).owner;
                ((OrderSubmitClickListener)loader16.host).dialog.dismiss();
                ResultMessage submitResult11 = (ResultMessage)this.payload;
                // On "0000" a message dialog shows a resource text formatted with the reply's data
                // field. Its callback is an ActionClickListener built with 20 and this task, so
                // the listener can reach the ItemBuilder through owner. Other codes show the
                // server message in an error dialog.
                if (submitResult11.code.equals("0000"))
                {
                    ActionClickListener dialogCallback4 = new ActionClickListener(20, this);
                    Context context30 = ((OrderSubmitClickListener)loader16.host).screen.host.activity;
                    AppUtils.showMessageDialog(context30, context30.getString(2131692689), 0,
                            ((OrderSubmitClickListener)loader16.host).screen.host.activity.getString(2131691116, submitResult11.data),
                            ((OrderSubmitClickListener)loader16.host).screen.host.activity.getString(2131691117), dialogCallback4,
                            ((OrderSubmitClickListener)loader16.host).screen.host.activity.getString(2131689517), null, null);
                }
                else
                {
                    AppUtils.showErrorDialog(((OrderSubmitClickListener)loader16.host).screen.host.activity, null, submitResult11.message, null);
                }

                break;
            }
            case 27:
            {
                Packet data44 = (Packet)this.payload;
                // RecordCodec parses this reply; the same parser serves the default kind.
                ResultMessage submitResult12 = RecordCodec.parseResultMessage(data44.body);
                ItemBuilder loader17 = (ItemBuilder)this.owner;
                ((OrderSubmitClickListener)loader17.host).screen.host.activity.runOnUiThread(new ResponseTask5(this, submitResult12, 26));
                break;
            }
            case 28:
            {
                ItemBuilder loader18 = (ItemBuilder)((ResponseTask5)this.owner).owner;
                ((OrderSubmitClickListener2)((ActionTask)loader18.host).owner).dialog.dismiss();
                ResultMessage submitResult13 = (ResultMessage)this.payload;
                if (submitResult13.code.equals("0000"))
                {
                    ActionClickListener dialogCallback6 = new ActionClickListener(22, this);
                    Context context38 = ((OrderSubmitClickListener2)((ActionTask)loader18.host).owner).parentDialog.host.activity;
                    AppUtils.showMessageDialog(context38, context38.getString(2131692689), 0,
                            ((OrderSubmitClickListener2)((ActionTask)loader18.host).owner).parentDialog.host.activity.getString(2131691116, submitResult13.data),
                            ((OrderSubmitClickListener2)((ActionTask)loader18.host).owner).parentDialog.host.activity.getString(2131691117), dialogCallback6,
                            ((OrderSubmitClickListener2)((ActionTask)loader18.host).owner).parentDialog.host.activity.getString(2131689517), null, null);
                }
                else
                {
                    AppUtils.showErrorDialog(((OrderSubmitClickListener2)((ActionTask)loader18.host).owner).parentDialog.host.activity, null, submitResult13.message, null);
                }

                break;
            }
            default:
            {
                // Reached by kind 29 and by any kind without its own case, including negatives;
                // the payload must be a Packet.
                Packet data47 = (Packet)this.payload;
                ResultMessage submitResult = RecordCodec.parseResultMessage(data47.body);
                ItemBuilder loader = (ItemBuilder)this.owner;
                ((OrderSubmitClickListener2)((ActionTask)loader.host).owner).parentDialog.host.activity.runOnUiThread(new ResponseTask5(this, submitResult, 28));
            }
        }

    }

    /**
     * Runs on the thread that called run for kind 13. It reads a 4-byte value that is not kept,
     * then a 4-byte record count, then that many fixed-width holding records, and posts the
     * resulting ListsByCount as kind 12 with this task as owner.
     */
    private final void parseRecords()
    {
        byte[] data26 = ((Packet)this.payload).body;
        // Records are added to the list only after all their fields are read, so an exception in
        // mid-record drops that record but keeps those already added.
        ListsByCount list17 = new ListsByCount(3);
        ByteArrayInputStream stream3 = new ByteArrayInputStream(data26);

        try
        {
            byte[] bytes43 = new byte[4];
            stream3.read(bytes43);
            ByteDecoder.decodeInt(bytes43);
            byte[] bytes44 = new byte[4];
            stream3.read(bytes44);
            // The count from the body bounds the loop: a count of 3 builds three records, and zero
            // or less yields an empty list.
            int num2 = ByteDecoder.decodeInt(bytes44);

            for (int recordIndex = 0; recordIndex < num2; recordIndex++)
            {
                FundHoldingDetail fundHoldingDetail = new FundHoldingDetail();
                byte[] bytes45 = new byte[22];
                stream3.read(bytes45);
                // The first 22 bytes are passed raw to ClientRequestItem, and the single byte read
                // next is skipped.
                fundHoldingDetail.requestItem = new ClientRequestItem(bytes45);
                stream3.read();
                byte[] bytes46 = new byte[20];
                stream3.read(bytes46);
                // Several fields, such as this 20-byte string, the 2-byte short and the two 7-byte
                // strings, are decoded without being stored. They must still be read so the stream
                // position stays aligned with the fixed layout; removing or reordering any read
                // shifts every later field.
                ByteDecoder.decodeString(20, bytes46);
                byte[] bytes47 = new byte[40];
                stream3.read(bytes47);
                // Two consecutive 40-byte text fields are concatenated into productName;
                // counterpartName below is built the same way.
                fundHoldingDetail.productName = ByteDecoder.decodeText(40, bytes47);
                byte[] bytes48 = new byte[40];
                stream3.read(bytes48);
                fundHoldingDetail.productName = fundHoldingDetail.productName + ByteDecoder.decodeText(40, bytes48);
                byte[] bytes49 = new byte[2];
                stream3.read(bytes49);
                ByteDecoder.decodeShort(bytes49);
                byte[] bytes50 = new byte[6];
                stream3.read(bytes50);
                ByteDecoder.decodeString(6, bytes50);
                byte[] bytes51 = new byte[50];
                stream3.read(bytes51);
                fundHoldingDetail.productDetail = ByteDecoder.decodeText(50, bytes51);
                byte[] bytes52 = new byte[6];
                stream3.read(bytes52);
                fundHoldingDetail.productCode = ByteDecoder.decodeString(6, bytes52);
                // Single-byte flags come from stream.read(), which returns one unsigned byte as an
                // int from 0 to 255 before the cast.
                fundHoldingDetail.productType = (char)stream3.read();
                byte[] bytes53 = new byte[2];
                stream3.read(bytes53);
                fundHoldingDetail.marketCode = ByteDecoder.decodeString(2, bytes53);
                byte[] bytes54 = new byte[4];
                stream3.read(bytes54);
                // Four-byte dates and the seven-byte time are passed raw to CalendarDate and
                // BuildDate, which do their own decoding.
                fundHoldingDetail.tradeDate = new CalendarDate(bytes54);
                byte[] bytes55 = new byte[7];
                stream3.read(bytes55);
                fundHoldingDetail.tradeTime = new BuildDate(bytes55);
                byte[] bytes56 = new byte[3];
                stream3.read(bytes56);
                fundHoldingDetail.currency = ByteDecoder.decodeString(3, bytes56);
                byte[] bytes57 = new byte[3];
                stream3.read(bytes57);
                fundHoldingDetail.settleCurrency = ByteDecoder.decodeString(3, bytes57);
                byte[] bytes58 = new byte[8];
                stream3.read(bytes58);
                // Each eight-byte numeric field is decoded with decodeLong, in the order the
                // layout fixes.
                fundHoldingDetail.quantity = ByteDecoder.decodeLong(bytes58);
                byte[] bytes59 = new byte[4];
                stream3.read(bytes59);
                fundHoldingDetail.settleDate = new CalendarDate(bytes59);
                fundHoldingDetail.side = (byte)stream3.read();
                byte[] bytes60 = new byte[8];
                stream3.read(bytes60);
                fundHoldingDetail.price = ByteDecoder.decodeLong(bytes60);
                byte[] bytes61 = new byte[8];
                stream3.read(bytes61);
                fundHoldingDetail.amount = ByteDecoder.decodeLong(bytes61);
                byte[] bytes62 = new byte[8];
                stream3.read(bytes62);
                fundHoldingDetail.fee = ByteDecoder.decodeLong(bytes62);
                byte[] bytes63 = new byte[8];
                stream3.read(bytes63);
                fundHoldingDetail.tax = ByteDecoder.decodeLong(bytes63);
                stream3.read();
                byte[] bytes64 = new byte[20];
                stream3.read(bytes64);
                ByteDecoder.decodeString(20, bytes64);
                byte[] bytes65 = new byte[40];
                stream3.read(bytes65);
                fundHoldingDetail.counterpartName = ByteDecoder.decodeText(40, bytes65);
                byte[] bytes66 = new byte[40];
                stream3.read(bytes66);
                fundHoldingDetail.counterpartName = fundHoldingDetail.counterpartName + ByteDecoder.decodeText(40, bytes66);
                fundHoldingDetail.counterpartType = (byte)stream3.read();
                byte[] bytes67 = new byte[8];
                stream3.read(bytes67);
                fundHoldingDetail.counterpartQuantity = ByteDecoder.decodeLong(bytes67);
                byte[] bytes68 = new byte[8];
                stream3.read(bytes68);
                fundHoldingDetail.counterpartAmount = ByteDecoder.decodeLong(bytes68);
                byte[] bytes69 = new byte[4];
                stream3.read(bytes69);
                fundHoldingDetail.counterpartDate = new CalendarDate(bytes69);
                byte[] bytes70 = new byte[3];
                stream3.read(bytes70);
                fundHoldingDetail.counterpartCurrency = ByteDecoder.decodeString(3, bytes70);
                byte[] bytes71 = new byte[8];
                stream3.read(bytes71);
                fundHoldingDetail.netAmount = ByteDecoder.decodeLong(bytes71);
                byte[] bytes72 = new byte[8];
                stream3.read(bytes72);
                fundHoldingDetail.grossAmount = ByteDecoder.decodeLong(bytes72);
                byte[] bytes73 = new byte[4];
                stream3.read(bytes73);
                fundHoldingDetail.valueDate = new CalendarDate(bytes73);
                fundHoldingDetail.statusFlag = (char)stream3.read();
                fundHoldingDetail.confirmFlag = (char)stream3.read();
                fundHoldingDetail.cancelFlag = (char)stream3.read();
                byte[] bytes74 = new byte[50];
                stream3.read(bytes74);
                fundHoldingDetail.remark = ByteDecoder.decodeText(50, bytes74);
                byte[] bytes75 = new byte[10];
                stream3.read(bytes75);
                fundHoldingDetail.note = ByteDecoder.decodeText(10, bytes75);
                byte[] bytes76 = new byte[20];
                stream3.read(bytes76);
                fundHoldingDetail.accountNo = ByteDecoder.decodeString(20, bytes76);
                byte[] bytes77 = new byte[2];
                stream3.read(bytes77);
                fundHoldingDetail.branchCode = ByteDecoder.decodeString(2, bytes77);
                byte[] bytes78 = new byte[7];
                stream3.read(bytes78);
                ByteDecoder.decodeString(7, bytes78);
                byte[] bytes79 = new byte[20];
                stream3.read(bytes79);
                fundHoldingDetail.agentNo = ByteDecoder.decodeString(20, bytes79);
                byte[] bytes80 = new byte[40];
                stream3.read(bytes80);
                fundHoldingDetail.agentName = ByteDecoder.decodeText(40, bytes80);
                byte[] bytes81 = new byte[2];
                stream3.read(bytes81);
                fundHoldingDetail.agentBranch = ByteDecoder.decodeString(2, bytes81);
                byte[] bytes82 = new byte[7];
                stream3.read(bytes82);
                ByteDecoder.decodeString(7, bytes82);
                byte[] bytes83 = new byte[20];
                stream3.read(bytes83);
                fundHoldingDetail.brokerNo = ByteDecoder.decodeString(20, bytes83);
                byte[] bytes84 = new byte[40];
                stream3.read(bytes84);
                fundHoldingDetail.brokerName = ByteDecoder.decodeText(40, bytes84);
                byte[] bytes85 = new byte[20];
                stream3.read(bytes85);
                fundHoldingDetail.orderNo = ByteDecoder.decodeString(20, bytes85);
                fundHoldingDetail.channel = (char)stream3.read();
                byte[] bytes86 = new byte[8];
                stream3.read(bytes86);
                fundHoldingDetail.interest = ByteDecoder.decodeLong(bytes86);
                byte[] bytes87 = new byte[9];
                stream3.read(bytes87);
                fundHoldingDetail.contractNo = ByteDecoder.decodeString(9, bytes87);
                byte[] bytes88 = new byte[3];
                stream3.read(bytes88);
                fundHoldingDetail.rateCode = ByteDecoder.decodeString(3, bytes88);
                byte[] bytes89 = new byte[8];
                stream3.read(bytes89);
                fundHoldingDetail.exchangeRate = ByteDecoder.decodeLong(bytes89);
                byte[] bytes90 = new byte[8];
                stream3.read(bytes90);
                fundHoldingDetail.localAmount = ByteDecoder.decodeLong(bytes90);
                byte[] bytes91 = new byte[4];
                stream3.read(bytes91);
                fundHoldingDetail.expiryDate = new CalendarDate(bytes91);
                byte[] bytes92 = new byte[50];
                stream3.read(bytes92);
                fundHoldingDetail.referenceNo = ByteDecoder.decodeString(50, bytes92);
                fundHoldingDetail.sourceFlag = (byte)stream3.read();
                byte[] bytes93 = new byte[50];
                stream3.read(bytes93);
                fundHoldingDetail.comment = ByteDecoder.decodeString(50, bytes93);
                byte[] bytes94 = new byte[2];
                stream3.read(bytes94);
                fundHoldingDetail.areaCode = ByteDecoder.decodeString(2, bytes94);
                byte[] bytes95 = new byte[8];
                stream3.read(bytes95);
                fundHoldingDetail.minAmount = ByteDecoder.decodeLong(bytes95);
                byte[] bytes96 = new byte[8];
                stream3.read(bytes96);
                fundHoldingDetail.maxAmount = ByteDecoder.decodeLong(bytes96);
                byte[] bytes97 = new byte[2];
                stream3.read(bytes97);
                fundHoldingDetail.regionCode = ByteDecoder.decodeString(2, bytes97);
                // fillNames runs after every field is set, just before the record joins the list.
                fundHoldingDetail.fillNames();
                list17.items.add(fundHoldingDetail);
            }
        }
        catch (Exception parseError)
        {
            // a malformed body keeps the records read so far
        }
        finally
        {
            // The list is posted after the finally block, so kind 12 runs even when parsing
            // stopped early, receiving only the records completed by then.
            try
            {
                stream3.close();
            }
            catch (Exception closeError)
            {
            }
        }

        ((OrderPacketRunnable)((ActionListener)this.owner).owner).screen.host.activity.runOnUiThread(new ResponseTask5(this, list17, 12));
    }
}
