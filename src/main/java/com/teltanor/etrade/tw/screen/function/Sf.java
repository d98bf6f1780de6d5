/*
 * Runs one step of a two-stage response pipeline, chosen by step. A parsing step reads a Packet
 * body into a model, either by hand with ByteDecoder or through a codec parser, and posts a new Sf
 * with itself as owner to the UI thread. The UI step walks back through that owner chain to the
 * page and fills its widgets or sets a new list adapter. Each branch casts owner to its own types
 * (CallbackContext, GridAdapter, OrderEventHandler or a parsing Sf), so a step must only be built
 * with the owner its branch expects. Hand-parsed steps swallow decode errors, so a bad body still
 * produces a callback with a partly filled model.
 */
package com.teltanor.etrade.tw.screen.function;

import codec.ByteDecoder;
import app.chart.util.AppConfig;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.chart.util.ScreenAdapter;
import app.pages.BasePage;
import model.BondDetail;
import app.codec.SnapshotRecord;
import app.codec.PacketCodec;
import app.codec.FundHoldingGroup;
import app.codec.NameRecord;
import model.NoticeDetail;
import model.OptionList;
import app.codec.RecordCodec;
import app.codec.WatchlistGroup;
import app.codec.OrderController;
import app.codec.TreeNode;
import app.net.message.KmmClient;
import app.net.message.Packet;
import text.StringJoiner;

import java.io.ByteArrayInputStream;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import app.codec.BinaryCodec;
import app.codec.ConfirmScreen;
import app.codec.OrderList;
import app.codec.ListsByCount;
import app.codec.Locale3;
import app.codec.TradeRecord;

// Parsing steps decode a response off the UI thread and post their result to a UI step.
public final class Sf implements Runnable {

    /**
     * Chooses which branch run takes, and with it which types owner and payload must hold.
     */
    public final int step;
    /**
     * For parsing steps this is the object that issued the request. For most UI steps it is the
     * parsing Sf that posted them, so those branches reach the page through its owner field.
     */
    public final Object owner;
    /**
     * In parsing steps, a Packet whose body is decoded. In UI steps, the parsed model, such as
     * Locale3, NoticeDetail, OrderList, ListsByCount, OptionList or an ArrayList of entries.
     */
    public final Object payload;

    /**
     * Every Sf created inside run is built as new Sf(this, result, partner), making the parsing Sf
     * the owner that the UI branch unwraps.
     */
    public Sf(Object owner, Object payload, int step) {
        this.step = step;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Each even step parses a ResponseData body off the UI thread and posts step minus one
        // with the result: 2→1, 4→3, 6→5 and so on up to 28→27. Step 0 posts ResponseDispatcher's
        // notice dialogs (its default step) instead. If a number changes, its partner step and the
        // owner casts no longer match.
        switch (step) {
            // Body layout is a four-byte record count, then, for each record, one kind byte
            // followed by a length-prefixed name and a length-prefixed code.
            case 0: {
                byte[] data = ((Packet) payload).body;
                // book is posted whatever happens during parsing, so an error leaves it holding
                // only the records read before the error.
                app.codec.ItemList book = new app.codec.ItemList(13);
        
                ByteArrayInputStream in = new ByteArrayInputStream(data);
        
                try {
                    byte[] tmp = new byte[4];
                    in.read(tmp);
                    // A count larger than the bytes remaining throws here; for example, count 5
                    // with 3 bytes left makes the post below carry an empty book.
                    int count = checkedLength(in, ByteDecoder.readInt(tmp));
                
                    for (int i = 0; i < count; ++i) {
                        NameRecord item = new NameRecord();
                    
                        // read returns -1 at end of stream, and the byte cast keeps that as kind
                        // -1.
                        item.kind = (byte) in.read();
                    
                        byte[] chunk = new byte[4];
                        in.read(chunk);
                        int nameLen = ByteDecoder.readInt(chunk);
                        // For example, nameLen 6 with 20 bytes left allocates six bytes, while
                        // nameLen 25 throws and ends the loop with the records added so far.
                        byte[] nameBytes = new byte[checkedLength(in, nameLen)];
                        in.read(nameBytes);
                        item.name = ByteDecoder.readString(nameLen, nameBytes);
                    
                        chunk = new byte[4];
                        in.read(chunk);
                        int codeLen = ByteDecoder.readInt(chunk);
                        byte[] codeBytes = new byte[checkedLength(in, codeLen)];
                        in.read(codeBytes);
                        item.code = ByteDecoder.readString(codeLen, codeBytes);
                        // The notice dialogs (ResponseDispatcher's default step) show name as the
                        // title and code as the HTML body.
                        item.title = item.name;
                        item.content = item.code;
                    
                        book.entries.add(item);
                    }
                } catch (Exception e) {
                } finally {
                    try { in.close(); } catch (Exception e) {}
                }
                
                // This runs after parsing whether or not it failed. owner must be a
                // CallbackContext whose target is a ChartHostFunction; its activity receives a
                // ResponseDispatcher with step 29 and a SearchItemHolder wrapping owner.
                ChartHostFunction page = (ChartHostFunction) ((CallbackContext) owner).target;
                page.host.activity.runOnUiThread(new ResponseDispatcher(new SearchItemHolder(owner), book, 29));
                break;
            }
            // owner is the step-2 Sf, whose owner is the GridAdapter. That adapter holds the
            // PacketCodec as payload and a MenuClickListener leading to the WebPageScreen3.
            case 1: {
                GridAdapter adapter = (GridAdapter) ((Sf) owner).owner;
                PacketCodec raw = (PacketCodec) adapter.payload;
                // The codec is released before the result is checked, so it is freed on success
                // and on error alike.
                raw.release();
                Locale3 result = (Locale3) payload;
                
                // Only code "0000" takes this branch. It sets the client keys and account id to
                // the constants shown, empties pendingItems and accountEntries, and then reactivates the controller.
                if (result.code.equals("0000")) {
                    KmmClient.setKeys("A00000000000000".getBytes(), "".getBytes());
                    AppState.getInstance().accountId = "00000000000000";
                    AppState.getInstance().pendingItems = new ArrayList<>();
                    AppState.getInstance().accountEntries = new ArrayList<>();
                    WebPageScreen3 page = ((MenuClickListener) adapter.holder).owner;
                    page.host.handler.setActive(true);
                } else {
                    WebPageScreen3 page = ((MenuClickListener) adapter.holder).owner;
                    // Any other code shows result.message in an error dialog and leaves the keys
                    // and account state unchanged.
                    AppUtils.showErrorDialog(page.host.activity, null, result.message, null);
                }
                break;
            }
            // Fixed-width body: four ASCII bytes of result code followed by 200 bytes of message,
            // 204 bytes in all. A shorter body leaves the unread tail of each buffer zero-filled
            // before decoding.
            case 2: {
                byte[] data = ((Packet) payload).body;
                Locale3 result = new Locale3(false);

                ByteArrayInputStream in = new ByteArrayInputStream(data);

                try {
                    byte[] codeBytes = new byte[4];
                    in.read(codeBytes);
                    result.code = ByteDecoder.readAscii(4, codeBytes);
                    byte[] messageBytes = new byte[200];
                    in.read(messageBytes);
                    result.message = ByteDecoder.readString(200, messageBytes);
                } catch (Exception e) {
                } finally {
                    try { in.close(); } catch (Exception e) {}
                }

                WebPageScreen3 page = ((MenuClickListener) ((GridAdapter) owner).holder).owner;
                // Step 1 is posted through the same activity that it later uses for its error
                // dialog.
                page.host.activity.runOnUiThread(new Sf(this, result, 1));
                break;
            }
            // Owner chain: the step-4 Sf, then its CallbackContext, then that context's
            // TaskRunnable2, whose target is the NewsDetailScreen.
            case 3: {
                CallbackContext ctx = (CallbackContext) ((Sf) owner).owner;
                NewsDetailScreen page = (NewsDetailScreen) ((TaskRunnable2) ctx.target).target;
                NoticeDetail detail = (NoticeDetail) payload;
                page.detailData = detail;
                page.titleText.setText(detail.title);

                // A non-empty url takes priority over content. Content is loaded as text/html
                // with no base URL.
                if (!detail.url.isEmpty()) {
                    page.webView.loadUrl(detail.url);
                } else {
                    page.webView.loadDataWithBaseURL(null, detail.content, "text/html", "utf-8", null);
                }

                if (!detail.extraText1.isEmpty()) {
                    // 0 is View.VISIBLE. Panels are only shown here and never hidden, so an empty
                    // extra text leaves its panel as it was.
                    page.panelOne.setVisibility(0);
                    page.labelOne.setText(detail.extraText1);
                }

                if (!detail.extraText2.isEmpty()) {
                    page.panelTwo.setVisibility(0);
                    page.labelTwo.setText(detail.extraText2);
                }

                if (!detail.extraText3.isEmpty()) {
                    page.panelThree.setVisibility(0);
                    page.labelThree.setText(detail.extraText3);
                }
                break;
            }
            // Body: nine discarded leading bytes (a four-byte int, a four-byte unsigned value and
            // one byte), then nine length-prefixed fields in fixed order: title, content,
            // extraText1, extraValue1, extraText2, extraValue2, extraText3, extraValue3 and url.
            case 4: {
                byte[] data = ((Packet) payload).body;
                NoticeDetail detail = new NoticeDetail();

                ByteArrayInputStream in = new ByteArrayInputStream(data);

                try {
                    // leading fields that are read and skipped
                    byte[] chunk = new byte[4];
                    in.read(chunk);
                    ByteDecoder.readInt(chunk);
                    chunk = new byte[4];
                    in.read(chunk);
                    ByteDecoder.readUnsigned(chunk);
                    in.read();

                    chunk = new byte[4];
                    in.read(chunk);
                    int len = ByteDecoder.readInt(chunk);
                    // If any length fails checkedLength, the remaining fields are never read and
                    // keep whatever NoticeDetail starts with.
                    byte[] bytes = new byte[checkedLength(in, len)];
                    in.read(bytes);
                    // Title, content and the extraText fields are decoded with readString; the
                    // extraValue fields and url are decoded with readAscii.
                    detail.title = ByteDecoder.readString(len, bytes);

                    chunk = new byte[4];
                    in.read(chunk);
                    len = ByteDecoder.readInt(chunk);
                    bytes = new byte[checkedLength(in, len)];
                    in.read(bytes);
                    detail.content = ByteDecoder.readString(len, bytes);

                    chunk = new byte[4];
                    in.read(chunk);
                    len = ByteDecoder.readInt(chunk);
                    bytes = new byte[checkedLength(in, len)];
                    in.read(bytes);
                    detail.extraText1 = ByteDecoder.readString(len, bytes);

                    chunk = new byte[4];
                    in.read(chunk);
                    len = ByteDecoder.readInt(chunk);
                    bytes = new byte[checkedLength(in, len)];
                    in.read(bytes);
                    detail.extraValue1 = ByteDecoder.readAscii(len, bytes);

                    chunk = new byte[4];
                    in.read(chunk);
                    len = ByteDecoder.readInt(chunk);
                    bytes = new byte[checkedLength(in, len)];
                    in.read(bytes);
                    detail.extraText2 = ByteDecoder.readString(len, bytes);

                    chunk = new byte[4];
                    in.read(chunk);
                    len = ByteDecoder.readInt(chunk);
                    bytes = new byte[checkedLength(in, len)];
                    in.read(bytes);
                    detail.extraValue2 = ByteDecoder.readAscii(len, bytes);

                    chunk = new byte[4];
                    in.read(chunk);
                    len = ByteDecoder.readInt(chunk);
                    bytes = new byte[checkedLength(in, len)];
                    in.read(bytes);
                    detail.extraText3 = ByteDecoder.readString(len, bytes);

                    chunk = new byte[4];
                    in.read(chunk);
                    len = ByteDecoder.readInt(chunk);
                    bytes = new byte[checkedLength(in, len)];
                    in.read(bytes);
                    detail.extraValue3 = ByteDecoder.readAscii(len, bytes);

                    chunk = new byte[4];
                    in.read(chunk);
                    len = ByteDecoder.readInt(chunk);
                    bytes = new byte[checkedLength(in, len)];
                    in.read(bytes);
                    detail.url = ByteDecoder.readAscii(len, bytes);
                } catch (Exception e) {
                } finally {
                    try { in.close(); } catch (Exception e) {}
                }

                // This runs after the catch, so it also runs on a partly filled detail. It runs
                // before posting, so step 3 receives the finished object.
                detail.fillNames();
                NewsDetailScreen page = (NewsDetailScreen) ((TaskRunnable2) ((CallbackContext) owner).target).target;
                page.host.activity.runOnUiThread(new Sf(this, detail, 3));
                break;
            }
            // Only the first OrderList entry is shown, as a BondDetail; an empty list changes
            // nothing.
            case 5: {
                OrderList result = (OrderList) payload;
                
                if (!result.entries.isEmpty()) {
                    BondDetail first = (BondDetail) result.entries.get(0);
                    CallbackContext ctx = (CallbackContext) ((Sf) this.owner).owner;
                    OrderSummaryView view = (OrderSummaryView) ((TaskRunnable2) ctx.target).target;
                    OrderKey selected = view.orderKey;
                    
                    // The response is dropped when no order is selected or when the selection's
                    // code differs from the first entry, so a reply for an earlier selection does
                    // not overwrite the panel.
                    if (selected == null || !selected.code.equals(first.code)) {
                        return;
                    }
                    
                    OrderSummaryView panel = (OrderSummaryView) ((TaskRunnable2) ctx.target).target;
                    
                    String code = first.code;
                    panel.headerText.setText(code);
                    
                    String name = first.name;
                    panel.titleText.setText(name);
                    
                    NumberFormat decFmt = AppConfig.groupedOptionalSixFormat;

                    // Takes the lower of buy and sell price, in hundredths: buyPrice 10250 and
                    // sellPrice 10300 give 102.5 before formatting.
                    double bid = Math.min(first.buyPrice, first.sellPrice);
                    String bidStr = decFmt.format(bid / 100.0);
                    panel.symbolText.setText(bidStr);
                    
                    double ask = first.referencePrice;
                    String askStr = decFmt.format(ask / 100.0);
                    panel.nameText.setText(askStr);
                    
                    String sideName = AppUtils.lookupName((byte) 14, first.currencyCode);
                    panel.sideText.setText(sideName);
                    
                    BasePage host = panel.host;
                    String ordType = first.categoryCode;
                    String typeStr = "";
                    
                    // Category codes 01 to 04 each pick a string resource; any other code leaves
                    // the type text empty.
                    if (ordType.equals("01")) {
                        typeStr = host.activity.getString(2131692988);
                    } else if (ordType.equals("02")) {
                        typeStr = host.activity.getString(2131692989);
                    } else if (ordType.equals("03")) {
                        typeStr = host.activity.getString(2131692990);
                    } else if (ordType.equals("04")) {
                        typeStr = host.activity.getString(2131692991);
                    }
                    
                    panel.typeText.setText(typeStr);
                    
                    String orderType = first.orderType;
                    panel.accountText.setText(orderType);
                    
                    // bankText shows the maturity date, or -- when it is empty; bond type 03
                    // replaces it with a fixed label.
                    String bankCode = !first.maturityDate.isEmpty() ? first.maturityDate.toString() : "--";
                    
                    if (first.bondType.equals("03")) {
                        bankCode = "永續債";
                    }
                    
                    panel.bankText.setText(bankCode);
                    
                    DecimalFormat rateFmt = AppConfig.threeDecimalFormat;
                    double tax = first.couponRate;
                    // couponRate is in thousandths: 4125 becomes 4.125 before threeDecimalFormat
                    // and the % suffix are applied.
                    String realStr = StringJoiner.appendFormatted(rateFmt, tax / 1000.0, new StringBuilder(), "%");
                    panel.remarkText.setText(realStr);
                    
                    String posType = first.paymentFrequency;
                    String posStr;
                    
                    // Payment frequencies 1, 2, 4 and 12 each map to a resource; every other
                    // value, including an empty one, gets the fallback resource.
                    if (posType.equals("1")) {
                        posStr = host.activity.getString(2131692977);
                    } else if (posType.equals("2")) {
                        posStr = host.activity.getString(2131692979);
                    } else if (posType.equals("4")) {
                        posStr = host.activity.getString(2131692980);
                    } else if (posType.equals("12")) {
                        posStr = host.activity.getString(2131692978);
                    } else {
                        posStr = host.activity.getString(2131692981);
                    }
                    
                    panel.footerText.setText(posStr);
                    
                    double orderVal = first.minAmount;
                    // minAmount is divided by one million and formatted with the pattern for the
                    // bond's currency; for example, 5000000000 becomes 5000 before the pattern.
                    String orderStr = AppUtils.formatWithPattern(orderVal / 1E06, AppUtils.patternFor(first.currency));
                    panel.orderNoText.setText(orderStr);
                    
                    String timeCode = first.tradeDate.toString();
                    panel.timeText.setText(timeCode);
                    
                    DecimalFormat afterTaxFmt = AppConfig.percentFormat;
                    double tradeVal = first.buyYield;
                    // Buy and sell yields are in hundredths: 325 becomes 3.25 before percentFormat
                    // and the % suffix.
                    String validStr = StringJoiner.appendFormatted(afterTaxFmt, tradeVal / 100.0, new StringBuilder(), "%");
                    panel.validityText.setText(validStr);
                    
                    double chanVal = first.sellYield;
                    String chanStrX = StringJoiner.appendFormatted(afterTaxFmt, chanVal / 100.0, new StringBuilder(), "%");
                    panel.channelText.setText(chanStrX);
                    
                    String rateStr = "" + first.quantity;
                    panel.rateText.setText(rateStr);
                    
                    // riskLevel is truncated to int and prefixed with R, so 3 shows as R3.
                    String unitStr = "R" + (int) first.riskLevel;
                    panel.unitText.setText(unitStr);
                    
                    double cost = first.duration;
                    // duration is divided by one million; bond type 03 shows - instead.
                    String part4 = afterTaxFmt.format(cost / 1E06);
                    
                    if (first.bondType.equals("03")) {
                        part4 = "-";
                    }
                    
                    panel.noteText.setText(part4);
                    
                    // issueDate and callDate fall back to -- when empty, the same rule as the
                    // maturity date.
                    if (!first.issueDate.isEmpty()) {
                        String qty = first.issueDate.toString();
                        panel.quantityText.setText(qty);
                    } else {
                        panel.quantityText.setText("--");
                    }
                    
                    String lotPart = first.issuer;
                    panel.priceText.setText(lotPart);
                    
                    String amtPart = first.guarantor;
                    panel.amountText.setText(amtPart);
                    
                    String feePart = "" + first.term;
                    panel.feeText.setText(feePart);
                    
                    if (!first.callDate.isEmpty()) {
                        String total = first.callDate.toString();
                        panel.taxText.setText(total);
                    } else {
                        panel.taxText.setText("--");
                    }
                    
                    // Each rating is shown after its agency name even when the rating itself is
                    // empty.
                    String agency = "S&P " + first.spRating;
                    panel.netAmountText.setText(agency);
                    
                    String moodys = "Moody\u2019s " + first.moodysRating;
                    panel.dateText.setText(moodys);
                    
                    String fitchPart = "Fitch " + first.fitchRating;
                    panel.statusText.setText(fitchPart);
                }
                break;
            }
            // Parsing is done by BondDetailParser.parseEntriesV2, and the page is reached through
            // CallbackContext and TaskRunnable2 to post step 5.
            case 6: {
                byte[] data = ((Packet) payload).body;
                OrderList book = models.BondDetailParser.parseEntriesV2(data);
                OrderSummaryView panel = (OrderSummaryView) ((TaskRunnable2) ((CallbackContext) owner).target).target;
                Runnable task = new Sf(this, book, 5);
                panel.host.activity.runOnUiThread(task);
                break;
            }
            // Owner chain: the step-8 Sf, then the GridAdapter whose payload is the RecordCodec
            // and whose holder is a TaskRunnable2 targeting the FundRedeemPage.
            case 7: {
                GridAdapter adapter = (GridAdapter) ((Sf) owner).owner;
                // The codec is released before the list is inspected, so it is freed even when the
                // list is empty.
                EntryCodecRelease: {
                    ((RecordCodec) adapter.payload).release();
                }
                ListsByCount list = (ListsByCount) payload;
                
                if (!list.entries.isEmpty()) {
                    FundRedeemPage page = (FundRedeemPage) ((TaskRunnable2) adapter.holder).target;
                    // Only the first FundHoldingGroup is kept; an empty list leaves redeemStock
                    // and the rows untouched.
                    page.redeemStock = (FundHoldingGroup) list.entries.get(0);

                    FundRedeemPage builder = (FundRedeemPage) ((TaskRunnable2) adapter.holder).target;

                    if (builder.redeemStock != null) {
                        ArrayList<RateHolder> holders = new ArrayList<RateHolder>();

                        for (Object entry : builder.redeemStock.entries) {
                            TradeRecord rec = (TradeRecord) entry;
                            // Records with a non-zero flag get no row.
                            if (rec.flag != 0) {
                                continue;
                            }

                            RateHolder h = new RateHolder();
                            h.fund = rec;

                            // selectedRedeem must already be set, because its rateMap is read for
                            // every kept record. A stored rate marks the row dirty; otherwise the
                            // record's defaultRate is used.
                            Long redeemRate = (Long) builder.selectedRedeem.rateMap.get(rec.fundId);
                            if (redeemRate != null) {
                                h.dirty = true;
                                // Rates are in millionths: a stored 2500000 gives 2.5.
                                h.rate = redeemRate.doubleValue() / 1000000.0;
                            } else {
                                h.rate = rec.defaultRate / 1000000.0;
                            }

                            holders.add(h);
                        }

                        // rows gets the new holders appended, while listView receives only this
                        // batch. Totals and confirm state are recomputed after both, so they see
                        // the new rows.
                        builder.rows.addAll(holders);
                        builder.listView.setBody(holders);
                        builder.updateTotal();
                        builder.updateConfirmState();
                    }
                }
                break;
            }
            case 8: {
                // Parsing is done by RecordCodec.parseFunds, and step 7 is posted through the page
                // host's activity.
                ListsByCount list = RecordCodec.parseFunds(((Packet) payload).body);
                FundRedeemPage page = (FundRedeemPage) ((TaskRunnable2) ((GridAdapter) owner).holder).target;
                page.host.activity.runOnUiThread(new Sf(this, list, 7));
                break;
            }
            case 9: {
                OrderList body = (OrderList) payload;
                ArrayList<OrderKey> builder = new ArrayList<OrderKey>();
                
                for (Object entry : body.entries) {
                    OrderController item = (OrderController) entry;
                    // Every entry must be an OrderController (BinaryCodec.parseSlots); each one is copied into the OrderKey rows ScreenAdapter kind 15 shows.
                    builder.add(new OrderKey(item.market, item.code, item.name));
                }
                
                // Owner chain: the step-10 Sf, then a CallbackContext whose target is the
                // QuoteListPage. Each call replaces the list adapter, built with the page's
                // queryKey.
                CallbackContext ctx = (CallbackContext) ((Sf) owner).owner;
                QuoteListPage page = (QuoteListPage) ctx.target;
                page.listView.setAdapter(new ScreenAdapter(page, page.queryKey, builder));
                break;
            }
            case 10: {
                // This post goes through the screen host's runOnUi rather than an activity, as do
                // the posts of steps 12, 14, 20, 24, 26 and 28.
                OrderList book = BinaryCodec.parseSlots(((Packet) payload).body);
                QuoteListPage page = (QuoteListPage) ((CallbackContext) owner).target;
                Runnable task = new Sf(this, book, 9);
                ((BaseScreen) page.screen).host.runOnUi(task);
                break;
            }
            // Owner chain: the step-12 Sf, then the GridAdapter whose holder is the
            // ItemPickerScreen and whose TreeNode payload supplies the adapter's name.
            case 11: {
                GridAdapter grid = (GridAdapter) ((Sf) owner).owner;
                ItemPickerAdapter adapter = new ItemPickerAdapter(
                    (ItemPickerScreen) grid.holder, 
                    ((TreeNode) grid.payload).name, 
                    (ArrayList) payload);
                ((ItemPickerScreen) grid.holder).listView.setAdapter(adapter);
                break;
            }
            case 12: {
                // Only the parsed entries list crosses to the UI step, not the OrderList around
                // it.
                ArrayList entries = BinaryCodec.parseLinks(((Packet) payload).body).entries;
                ItemPickerScreen page = (ItemPickerScreen) ((GridAdapter) owner).holder;
                Runnable task = new Sf(this, entries, 11);
                ((BaseScreen) page.screen).host.runOnUi(task);
                break;
            }
            // Same shape as step 11, but builds an ItemListAdapter9 for a MultiSelectPage.
            case 13: {
                GridAdapter grid = (GridAdapter) ((Sf) owner).owner;
                ItemListAdapter9 adapter = new ItemListAdapter9(
                    (MultiSelectPage) grid.holder, 
                    ((TreeNode) grid.payload).name, 
                    (ArrayList) payload);
                ((MultiSelectPage) grid.holder).listView.setAdapter(adapter);
                break;
            }
            case 14: {
                ArrayList entries = BinaryCodec.parseLinks(((Packet) payload).body).entries;
                MultiSelectPage page = (MultiSelectPage) ((GridAdapter) owner).holder;
                Runnable task = new Sf(this, entries, 13);
                ((BaseScreen) page.screen).host.runOnUi(task);
                break;
            }
            // The grid payload here is a WatchlistGroup, passed whole to the three-argument
            // ScreenAdapter constructor.
            case 15: {
                GridAdapter grid = (GridAdapter) ((Sf) owner).owner;
                ScreenAdapter adapter = new ScreenAdapter(
                    (CheckableListFunction) grid.holder, 
                    (WatchlistGroup) grid.payload, 
                    (List) payload);
                ((CheckableListFunction) grid.holder).listView.setAdapter(adapter);
                break;
            }
            case 16: {
                ArrayList entries = RecordCodec.parseSegmentMap(((Packet) payload).body).entries;
                ArrayList items = new ArrayList();

                // Only the first WatchlistGroup's items are used; with no groups an empty list is
                // posted, so step 15 always receives a list.
                if (!entries.isEmpty()) {
                    items = ((WatchlistGroup) entries.get(0)).items;
                }

                CheckableListFunction screen = (CheckableListFunction) ((GridAdapter) owner).holder;
                screen.getActivity().runOnUiThread(new Sf(this, items, 15));
                break;
            }
            // Owner chain: the step-18 Sf, then the OrderEventHandler whose owner is the
            // StockSearchPanel.
            case 17: {
                ArrayList options = ((OptionList) payload).options;
                OrderEventHandler handler = (OrderEventHandler) ((Sf) owner).owner;
                StockSearchPanel view = handler.owner;
                ScreenAdapter adapter = new ScreenAdapter(view,
                    view.getContext().getString(2131692264), options);
                handler.owner.resultList.setAdapter(adapter);
                StockSearchPanel selector = handler.owner;
                // Each new option list disables the add button and resets the selection to index
                // 0.
                selector.addButton.setEnabled(false);
                selector.selectedIndex = 0;
                break;
            }
            case 18: {
                OptionList list = ConfirmScreen.parseOptions(((Packet) payload).body);
                // Here owner is the OrderEventHandler itself, not a GridAdapter.
                OrderEventHandler handler = (OrderEventHandler) owner;
                Runnable task = new Sf(this, list, 17);
                ((BaseScreen) handler.owner.screen).host.activity.runOnUiThread(task);
                break;
            }
            // Same pattern as step 11, using a ListSelectorView and the three-argument
            // ScreenAdapter.
            case 19: {
                ArrayList data = ((OrderList) payload).entries;
                GridAdapter grid = (GridAdapter) ((Sf) owner).owner;
                ScreenAdapter adapter = new ScreenAdapter(
                    (ListSelectorView) grid.holder, 
                    ((TreeNode) grid.payload).name, 
                    data);
                ((ListSelectorView) grid.holder).listView.setAdapter(adapter);
                break;
            }
            case 20: {
                OrderList book = BinaryCodec.parseLinks(((Packet) payload).body);
                ListSelectorView view = (ListSelectorView) ((GridAdapter) owner).holder;
                Runnable task = new Sf(this, book, 19);
                ((BaseScreen) view.screen).host.runOnUi(task);
                break;
            }
            // Differs from step 15 only in the trailing byte 0, which selects a different
            // ScreenAdapter constructor.
            case 21: {
                GridAdapter grid = (GridAdapter) ((Sf) owner).owner;
                ScreenAdapter adapter = new ScreenAdapter(
                    (CheckableListFunction) grid.holder, 
                    (WatchlistGroup) grid.payload, 
                    (List) payload, 
                    (byte) 0);
                ((CheckableListFunction) grid.holder).listView.setAdapter(adapter);
                break;
            }
            case 22: {
                ArrayList entries = RecordCodec.parseSegmentMap(((Packet) payload).body).entries;
                ArrayList items = new ArrayList();

                // As in step 16, missing groups yield an empty list.
                if (!entries.isEmpty()) {
                    items = ((WatchlistGroup) entries.get(0)).items;
                }

                CheckableListFunction screen = (CheckableListFunction) ((GridAdapter) owner).holder;
                screen.getActivity().runOnUiThread(new Sf(this, items, 21));
                break;
            }
            // Steps 23, 25 and 27 and the default branch all fill a SelectionListPanel with the
            // entries and the SnapshotRecord's name. They differ only in the adapter:
            // three-argument ScreenAdapter here, ItemListAdapter4 for 25, ScreenAdapter with byte
            // 0 for 27, and with char 0 in the default branch.
            case 23: {
                ArrayList items = ((OrderList) payload).entries;
                GridAdapter grid = (GridAdapter) ((Sf) owner).owner;
                ScreenAdapter adapter = new ScreenAdapter(
                    (SelectionListPanel) grid.holder, 
                    ((SnapshotRecord) grid.payload).name, 
                    items);
                ((SelectionListPanel) grid.holder).listView.setAdapter(adapter);
                break;
            }
            // Steps 24, 26 and 28 parse the same way with parseKeyEntries and differ only in the
            // partner step they post.
            case 24: {
                byte[] data = ((Packet) payload).body;
                OrderList book = PacketCodec.parseKeyEntries(data);
                SelectionListPanel back = (SelectionListPanel) ((GridAdapter) owner).holder;
                Runnable task = new Sf(this, book, 23);
                ((BaseScreen) back.screen).host.runOnUi(task);
                break;
            }
            case 25: {
                ArrayList items = ((OrderList) payload).entries;
                GridAdapter grid = (GridAdapter) ((Sf) owner).owner;
                ItemListAdapter4 adapter = new ItemListAdapter4(
                    (SelectionListPanel) grid.holder, 
                    ((SnapshotRecord) grid.payload).name, 
                    items);
                ((SelectionListPanel) grid.holder).listView.setAdapter(adapter);
                break;
            }
            case 26: {
                byte[] data = ((Packet) payload).body;
                OrderList book = PacketCodec.parseKeyEntries(data);
                SelectionListPanel back = (SelectionListPanel) ((GridAdapter) owner).holder;
                Runnable task = new Sf(this, book, 25);
                ((BaseScreen) back.screen).host.runOnUi(task);
                break;
            }
            case 27: {
                ArrayList items = ((OrderList) payload).entries;
                GridAdapter grid = (GridAdapter) ((Sf) owner).owner;
                ScreenAdapter adapter = new ScreenAdapter(
                    (SelectionListPanel) grid.holder, 
                    ((SnapshotRecord) grid.payload).name, 
                    items, 
                    (byte) 0);
                ((SelectionListPanel) grid.holder).listView.setAdapter(adapter);
                break;
            }
            // Parsing happens in loadList, which matches steps 24 and 26 but posts step 27.
            case 28: {
                loadList();
                break;
            }
            // This branch handles step 29 and any other unlisted step. Here owner is the TaskRunnable whose owner is the GridAdapter, not a
            // parsing Sf.
            default: {
                ArrayList items = ((OrderList) payload).entries;
                GridAdapter grid = (GridAdapter) ((TaskRunnable) owner).owner;
                // The char '\0' argument selects another ScreenAdapter overload than the byte 0
                // used in step 27.
                ScreenAdapter adapter = new ScreenAdapter(
                    (SelectionListPanel) grid.holder, 
                    ((SnapshotRecord) grid.payload).name, 
                    items, 
                    '\0');
                ((SelectionListPanel) grid.holder).listView.setAdapter(adapter);
                break;
            }
        }
    }

    /**
     * Checks every length read from a body before it sizes an array. Negative values and values
     * above the bytes remaining throw IllegalStateException, which each hand-parsing step's catch
     * absorbs. With 10 bytes left, 10 passes and 11 throws.
     */
    private static int checkedLength(ByteArrayInputStream in, int len) {
        if (len < 0 || len > in.available()) {
            throw new IllegalStateException("length out of range: " + len);
        }
        return len;
    }

    /**
     * Body of step 28: owner is the GridAdapter whose holder is the SelectionListPanel.
     */
    private void loadList() {
        byte[] data = ((Packet) payload).body;
        OrderList book = PacketCodec.parseKeyEntries(data);
        SelectionListPanel pick = (SelectionListPanel) ((GridAdapter) owner).holder;
        Runnable task = new Sf(this, book, 27);
        ((BaseScreen) pick.screen).host.runOnUi(task);
    }
}
