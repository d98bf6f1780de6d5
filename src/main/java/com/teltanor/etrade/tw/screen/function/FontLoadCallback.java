/*
 * Turns binary reply packets into lookup tables on the shared AppState and then reports each step
 * as done to whichever loader owns the callback. It also carries a push-token step, several list
 * and menu view callbacks, a latch signal and the building of typefaces from font resources or
 * content URIs. One class serves all of these; the int type chooses the behaviour, and owner holds
 * a different object for each type, so every method casts owner to the class that its type
 * expects. Each decoder reads a 4-byte count and then fixed-width fields in the order the bytes
 * arrive. It publishes whatever it has read, even when decoding stops early, and then calls either
 * session.onTaskFinished(n) or owner.removeTask(n). When the token task completes, it sends a
 * request whose reply goes to a child callback (type 1 or 10) that holds this one as its owner.
 */
package com.teltanor.etrade.tw.screen.function;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import codec.ByteDecoder;
import app.codec.Alert;
import app.codec.AlertIndex;
import codec.AccountSubRecord;
import app.codec.BinaryRecordCodec;
import app.codec.ConfigTable;
import app.codec.TextHolder;
import app.codec.IntCharRecord;
import app.codec.IntPair;
import model.TickRange;
import app.codec.Label2;
import app.codec.AgreementNotice;
import app.codec.ListNode;
import app.codec.OrderEntry;
import app.codec.RecordCodec;
import app.codec.ReplyListPair;
import app.codec.StockEntry;
import app.codec.SymbolEntry;
import com.teltanor.etrade.tw.screen.function.CalendarDate;
import app.dispatch.ConfigSet;
import app.dispatch.FunctionScreenHelper;
import app.dispatch.PromoBanner;
import app.font.FontEntry;
import app.font.FontFamily;
import app.pages.BasePage;
import app.records.RecordBase;
import app.list.CancelListener;
import menu.GroupCallback;
import menu.GroupListener;
import menu.MenuPresenter;
import app.net.message.Packet;
import app.core.ComponentDispatcher;
import app.screen.ScreenTask;
import app.chart.util.AppState;
import app.chart.util.AppUtils;
import app.io.DispatchHolder;
import tasks.ExceptionHolder;
import tasks.ResultHolder;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.OnCompleteListener;
import tasks.TaskProgressListener;
import typeface.FontCompatLoader;
import thread.UiThread;
import protocol.ProtocolHeader;
import app.menu.HandlerHost;
import view.PendingItem;
import view.ViewCallback;
import app.menu.ViewEvent;
import app.menu.ViewItem;
import view.ViewNode;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import app.codec.PacketCodec;
import app.codec.ConfirmScreen;
import app.codec.ResponseListener;
import app.codec.OrderList;
import app.codec.ListsByCount;
import app.codec.AccountProfile;
import app.codec.SnapshotRecord;
import data.ListEntry;
import app.font.FontFile;

/**
 * onReply and onError serve the packet replies, onComplete the token task, and
 * onDone/onError(Exception)/onResult the latch; the remaining overrides serve the menu and list
 * views.
 */
public class FontLoadCallback implements ResponseListener, OnCompleteListener<String>, CancelListener, GroupListener, ViewCallback, GroupCallback, ExceptionHolder, ResultHolder, TaskProgressListener {
   /**
    * Picks the branch in onReply, onError, onComplete and the int-only constructor, and fixes
    * which class owner must be.
    */
   public final int type;
   /**
    * Depends on type: MainHolder or PacketSendTask2 for the loaders, a parent FontLoadCallback for
    * types 1 and 10, a DialogActionListener for 18, a CountDownLatch for 28, and otherwise the map
    * built by the int constructor or the presenter or host passed in.
    */
   public final Object owner;

   public FontLoadCallback(int type, Object owner) {
      this.type = type;
      this.owner = owner;
   }

   /**
    * Scores every candidate as twice the distance from the target weight plus 1 for an italic
    * mismatch, and keeps the lowest score. For example, with style 3 (bold and italic) the target
    * is weight 700, italic: a 400 italic font scores 600 and a 700 upright one scores 1, so the
    * upright bold wins. On a tie the earlier font stays, because only a strictly lower score
    * replaces it. An empty array gives null.
    */
   public static Object findBestMatch(Object[] fonts, int style, EmptyListener selector) {
      // Bit 1 of the style is the bold flag and bit 2 the italic flag, as in Typeface.BOLD and
      // Typeface.ITALIC; bold aims at weight 700 and plain at 400.
      int targetWeight = (style & 1) == 0 ? 400 : 700;
      boolean targetItalic = (style & 2) != 0;
      Object best = null;
      int bestScore = Integer.MAX_VALUE;

      for (Object font : fonts) {
         int weight;
         // A selector whose index is 3 reads the array as FontFile items; any other index reads it
         // as FontEntry, which is why createTypeface passes 4 and findBestFile passes 3.
         switch (selector.index) {
            case 3:
               weight = ((FontFile) font).weight;
               break;
            default:
               weight = ((FontEntry) font).weight;
         }

         // Weight is doubled so that a single step of weight always outweighs the one-point italic
         // penalty.
         int weightScore = Math.abs(weight - targetWeight) * 2;
         boolean italic;
         switch (selector.index) {
            case 3:
               italic = ((FontFile) font).italic;
               break;
            default:
               italic = ((FontEntry) font).italic;
         }

         int score = weightScore + (italic == targetItalic ? 0 : 1);
         if (best == null || bestScore > score) {
            best = font;
            bestScore = score;
         }
      }

      return best;
   }

   /**
    * Returns 0 for a null typeface or when reflection fails. createTypeface treats 0 as "nothing
    * to record".
    */
   public static long getNativeHandle(Typeface typeface) {
      if (typeface == null) {
         return 0L;
      }
      try {
         // Reads the private field by reflection, because Typeface does not expose its native
         // pointer.
         Field field = Typeface.class.getDeclaredField("native_instance");
         field.setAccessible(true);
         return ((Number) field.get(typeface)).longValue();
      } catch (NoSuchFieldException e) {
         Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
         return 0L;
      } catch (IllegalAccessException e) {
         Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
         return 0L;
      }
   }

   private final void doNothing() {
   }

   /**
    * Each entry takes 8 bytes (3 symbol, 3 account, 2 type) after the 4-byte count. Any exception
    * stops the loop, and the entries read so far are still published.
    */
   private final void parseStyleTable(Packet response) {
      byte[] body = response.body;
      OrderList book = new OrderList(16);
      ByteArrayInputStream stream = new ByteArrayInputStream(body);

      try {
         byte[] countBytes = new byte[4];
         stream.read(countBytes);
         int count = ByteDecoder.readInt(countBytes);

         for (int i = 0; i < count; i++) {
            OrderEntry entry = new OrderEntry();
            byte[] branchBytes = new byte[3];
            stream.read(branchBytes);
            entry.symbol = ByteDecoder.readString(3, branchBytes);
            byte[] accountBytes = new byte[3];
            stream.read(accountBytes);
            entry.account = ByteDecoder.readString(3, accountBytes);
            byte[] typeBytes = new byte[2];
            stream.read(typeBytes);
            entry.type = ByteDecoder.readString(2, typeBytes);
            book.items.add(entry);
         }
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      // Publishes the table before signalling step 12 so that the next step can already read
      // marketSource.
      AppState.getInstance().marketSource = book;
      ((PacketSendTask2) this.owner).session.onTaskFinished(12);
   }

   /**
    * Each notice takes 220 fixed bytes plus a variable note: a 4-byte field read and dropped, then
    * the id, start and end dates, a 200-byte title, a 4-byte note length and the note itself.
    */
   private final void parseAgreementList(Packet response) {
      byte[] body = response.body;
      ListsByCount list = new ListsByCount(21);
      ByteArrayInputStream stream = new ByteArrayInputStream(body);

      try {
         byte[] countBytes = new byte[4];
         stream.read(countBytes);
         int count = ByteDecoder.readInt(countBytes);

         for (int i = 0; i < count; i++) {
            AgreementNotice agreementNotice = new AgreementNotice();
            byte[] skippedBytes = new byte[4];
            stream.read(skippedBytes);
            ByteDecoder.readInt(skippedBytes);
            byte[] idBytes = new byte[4];
            stream.read(idBytes);
            agreementNotice.id = ByteDecoder.readInt(idBytes);
            byte[] startBytes = new byte[4];
            stream.read(startBytes);
            agreementNotice.start = new CalendarDate(startBytes);
            byte[] endBytes = new byte[4];
            stream.read(endBytes);
            agreementNotice.end = new CalendarDate(endBytes);
            byte[] titleBytes = new byte[200];
            stream.read(titleBytes);
            agreementNotice.title = ByteDecoder.readText(200, titleBytes);
            byte[] noteLengthBytes = new byte[4];
            stream.read(noteLengthBytes);
            int noteLength = ByteDecoder.readInt(noteLengthBytes);
            // A negative length, or one larger than the bytes left, raises an IOException; the
            // empty catch below turns this into the end of the list, so only the notices before
            // the bad one are kept.
            if (noteLength < 0 || noteLength > stream.available()) {
               throw new IOException("Invalid note length: " + noteLength);
            }
            byte[] noteBytes = new byte[noteLength];
            stream.read(noteBytes);
            agreementNotice.note = ByteDecoder.readText(noteLength, noteBytes);
            // The notice dialog shows the note as the agreementNotice's body.
            agreementNotice.body = agreementNotice.note;
            list.items.add(agreementNotice);
         }
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      // Stores the full list, accepted notices included; only the queueing below filters them.
      AppState.getInstance().tradeState = list;
      ArrayList items = list.items;
      int size = items.size();
      int index = 0;

      BatchLoadingScreen session;
      // The session is read at the top of every pass, so it is set even when there are no notices.
      while (true) {
         session = ((PacketSendTask2) this.owner).session;
         if (index >= size) {
            break;
         }

         AgreementNotice agreementNotice = (AgreementNotice) items.get(index);
         index++;
         // A notice counts as accepted when the "User" preferences hold any value under its key;
         // every other notice gets a ResponseTask3 (kind 28) queued on the session.
         String key = AppUtils.buildActiveAcceptKey(agreementNotice);
         // Only entries not yet accepted on this device get queued
         if (AppState.getInstance().activity.getSharedPreferences("User", 0).getString(key, null) != null) {
            continue;
         }

         session.finishedTasks.add(new ResponseTask3(this, agreementNotice, 28));
      }

      // Signals step 13 after the queueing, so the queued tasks are in place by the time the
      // session moves on.
      session.onTaskFinished(13);
   }

   /**
    * Each label takes 112 bytes (6 prefix, 6 suffix, 100 text). Labels are grouped by prefix
    * twice: as a list in arrival order, and as a map from suffix to label.
    */
   private final void parseOrderMap(Packet response) {
      byte[] body = response.body;
      ComponentDispatcher group = new ComponentDispatcher(new HashMap(), new HashMap(), 19);
      ByteArrayInputStream stream = new ByteArrayInputStream(body);

      try {
         byte[] countBytes = new byte[4];
         stream.read(countBytes);
         int count = ByteDecoder.readInt(countBytes);

         for (int i = 0; i < count; i++) {
            Label2 label = new Label2();
            byte[] prefixBytes = new byte[6];
            stream.read(prefixBytes);
            label.prefix = ByteDecoder.readString(6, prefixBytes);
            byte[] suffixBytes = new byte[6];
            stream.read(suffixBytes);
            label.suffix = ByteDecoder.readString(6, suffixBytes);
            byte[] textBytes = new byte[100];
            stream.read(textBytes);
            label.text = ByteDecoder.readText(100, textBytes);
            // The first label of a given prefix creates that prefix's list.
            List labels = (List) ((HashMap) group.primary).get(label.prefix);
            if (labels == null) {
               labels = new ArrayList();
               ((HashMap) group.primary).put(label.prefix, labels);
            }

            labels.add(label);
            Map bySuffix = (Map) ((HashMap) group.secondary).get(label.prefix);
            if (bySuffix == null) {
               bySuffix = new HashMap();
               ((HashMap) group.secondary).put(label.prefix, bySuffix);
            }

            // When a suffix repeats within a prefix, the later label replaces the earlier one in
            // this map, while the list keeps both.
            bySuffix.put(label.suffix, label);
         }
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      AppState.getInstance().cacheStore = group;
      // Type 23 comes from the MainHolder preload and removes that presenter's task 12; every
      // other type reports step 5 to the batch session.
      if (this.type == 23) {
         ((MainHolder) this.owner).owner.removeTask(12);
         return;
      }
      ((PacketSendTask2) this.owner).session.onTaskFinished(5);
   }

   /**
    * Each stock takes 92 bytes (10 code, 80 name, 2 category). Every entry goes into the full list
    * and the code map; category "01" and category "02" entries are also copied into their own
    * lists.
    */
   private final void parseStockList(Packet response) {
      byte[] body = response.body;
      FunctionScreenHelper helper = new FunctionScreenHelper(5);
      ByteArrayInputStream stream = new ByteArrayInputStream(body);

      try {
         byte[] countBytes = new byte[4];
         stream.read(countBytes);
         int count = ByteDecoder.readInt(countBytes);

         for (int i = 0; i < count; i++) {
            StockEntry entry = new StockEntry();
            byte[] codeBytes = new byte[10];
            stream.read(codeBytes);
            entry.code = ByteDecoder.readString(10, codeBytes);
            byte[] nameBytes = new byte[80];
            stream.read(nameBytes);
            entry.name = ByteDecoder.readText(80, nameBytes);
            byte[] categoryBytes = new byte[2];
            stream.read(categoryBytes);
            entry.category = ByteDecoder.readString(2, categoryBytes);
            // Runs after code, name and category are set, since it may derive other fields from
            // them.
            entry.fillNames();
            ((ArrayList) helper.host).add(entry);
            ((HashMap) helper.task).put(entry.code, entry);
            if (entry.category.equals("01")) {
               ((ArrayList) helper.holder).add(entry);
            } else if (entry.category.equals("02")) {
               ((ArrayList) helper.store).add(entry);
            }
         }
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      AppState.getInstance().orderStore = helper;
      // Type 25 is the MainHolder path (task 14); the batch path reports step 6.
      if (this.type == 25) {
         ((MainHolder) this.owner).owner.removeTask(14);
         return;
      }
      ((PacketSendTask2) this.owner).session.onTaskFinished(6);
   }

   /**
    * Each account record takes 317 fixed bytes plus 80 bytes for each sub-record, in the exact
    * field order read below. After decoding, the batch path may queue one status dialog or banner
    * and one promotion prompt.
    */
   private final void parseAccountList(Packet response) {
      byte[] body = response.body;
      AlertIndex index = new AlertIndex(1);
      ByteArrayInputStream stream = new ByteArrayInputStream(body);
      // Declared outside the try so that the promotion scan later in the method starts from the
      // first record.
      int promoPosition = 0;

      try {
         byte[] countBytes = new byte[4];
         stream.read(countBytes);
         int count = ByteDecoder.readInt(countBytes);

         for (int i = 0; i < count; i++) {
            AccountProfile record = new AccountProfile();
            byte[] keyBytes = new byte[22];
            stream.read(keyBytes);
            record.key = RecordBase.parse(keyBytes);
            byte[] serialBytes = new byte[4];
            stream.read(serialBytes);
            record.serial = ByteDecoder.readInt(serialBytes);
            byte[] skippedCodeBytes = new byte[2];
            stream.read(skippedCodeBytes);
            // Two code bytes are read and dropped only to keep the fields that follow in line.
            ByteDecoder.readString(2, skippedCodeBytes);
            record.status = (char) stream.read();
            byte[] startBytes = new byte[4];
            stream.read(startBytes);
            record.startDate = new CalendarDate(startBytes);
            byte[] endBytes = new byte[4];
            stream.read(endBytes);
            record.endDate = new CalendarDate(endBytes);
            byte[] nameBytes = new byte[20];
            stream.read(nameBytes);
            record.name = ByteDecoder.readText(20, nameBytes);
            // A single byte between name and alias is read and dropped.
            stream.read();
            byte[] aliasBytes = new byte[20];
            stream.read(aliasBytes);
            record.alias = ByteDecoder.readText(20, aliasBytes);
            record.category = (char) stream.read();
            byte[] issueBytes = new byte[4];
            stream.read(issueBytes);
            record.issueDate = new CalendarDate(issueBytes);
            byte[] dueBytes = new byte[4];
            stream.read(dueBytes);
            record.dueDate = new CalendarDate(dueBytes);
            // 200 bytes of text are consumed and dropped here.
            byte[] skippedTextBytes = new byte[200];
            stream.read(skippedTextBytes);
            ByteDecoder.readText(200, skippedTextBytes);
            byte[] referenceBytes = new byte[9];
            stream.read(referenceBytes);
            record.referenceCode = ByteDecoder.readString(9, referenceBytes);
            record.tradeFlag = (char) stream.read();
            record.marginFlag = (char) stream.read();
            record.shortFlag = (char) stream.read();
            byte[] updateBytes = new byte[4];
            stream.read(updateBytes);
            record.updateDate = new CalendarDate(updateBytes);
            record.creditFlag = (char) stream.read();
            byte[] reviewBytes = new byte[4];
            stream.read(reviewBytes);
            record.reviewDate = new CalendarDate(reviewBytes);
            record.foreignFlag = (char) stream.read();
            record.futuresFlag = (char) stream.read();
            record.optionFlag = (char) stream.read();
            record.promoAgreement = (char) stream.read();
            record.digitalFlag = (char) stream.read();
            byte[] subCountBytes = new byte[4];
            stream.read(subCountBytes);
            int subCount = ByteDecoder.readInt(subCountBytes);

            // Each sub-record takes 80 bytes: kind 2, group 2, branch 7, number 20, label 40,
            // status 2, extra 7.
            for (int j = 0; j < subCount; j++) {
               AccountSubRecord subRecord = new AccountSubRecord();
               byte[] kindBytes = new byte[2];
               stream.read(kindBytes);
               subRecord.kindCode = ByteDecoder.readString(2, kindBytes);
               byte[] groupBytes = new byte[2];
               stream.read(groupBytes);
               subRecord.groupCode = ByteDecoder.readString(2, groupBytes);
               byte[] branchBytes = new byte[7];
               stream.read(branchBytes);
               subRecord.branchCode = ByteDecoder.readString(7, branchBytes);
               byte[] numberBytes = new byte[20];
               stream.read(numberBytes);
               subRecord.number = ByteDecoder.readString(20, numberBytes);
               byte[] labelBytes = new byte[40];
               stream.read(labelBytes);
               subRecord.label = ByteDecoder.readText(40, labelBytes);
               byte[] statusBytes = new byte[2];
               stream.read(statusBytes);
               subRecord.statusCode = ByteDecoder.readString(2, statusBytes);
               byte[] extraBytes = new byte[7];
               stream.read(extraBytes);
               subRecord.extraCode = ByteDecoder.readString(7, extraBytes);
               record.subRecords.add(new app.codec.ResultCode(subRecord));
            }

            // Runs once the sub-records have all been added, since it may copy names from them.
            record.copyPreloadNames();
            index.alerts.add(record);
            // Records whose key text repeats replace the earlier record in byKey, while alerts
            // keeps both.
            index.byKey.put(record.key.toString(), record);
         }
      } catch (Exception e) {
      } finally {
         try {
            stream.close();
         } catch (Exception e) {
         }
      }

      // The same index object is published under five AppState fields, so a change made through
      // one field shows through the others.
      AppState.getInstance().settingsStore = index;
      AppState.getInstance().productTable = index;
      AppState.getInstance().settingsModel = index;
      AppState.getInstance().accountData = index;
      AppState.getInstance().stockTable = index;
      // The MainHolder preload (type 24) only removes task 13 and queues no dialogs.
      if (this.type == 24) {
         ((MainHolder) this.owner).owner.removeTask(13);
         return;
      }
      ArrayList records = index.alerts;
      int size = records.size();
      int position = 0;

      BatchLoadingScreen session;
      // Walks the records and stops at the first one that needs a notice, so at most one of the
      // three tasks below is queued, at the front of the queue so that it runs first.
      while (true) {
         session = ((PacketSendTask2) this.owner).session;
         if (position >= size) {
            break;
         }

         AccountProfile record = (AccountProfile) records.get(position);
         position++;
         // An empty end date leaves expired at 1 and remaining at 0, so such a record gets the
         // expired dialog unless its start date is also empty.
         boolean noEndDate = record.endDate.isEmpty();
         int expired = 1;
         long remaining;
         if (!noEndDate) {
            CalendarDate today = new CalendarDate(AppUtils.now());
            // Compares the string forms of the two dates, so an end date equal to today counts as
            // not expired.
            if (record.endDate.toString().compareTo(today.toString()) >= 0) {
               expired = 0;
            }
            Calendar calendar = today.toCalendar();
            // For example, an end date 10 days away gives 864,000,000 ms, which is below the
            // 30-day limit, so the banner is queued.
            remaining = record.endDate.toCalendar().getTimeInMillis() - calendar.getTimeInMillis();
         } else {
            remaining = 0L;
         }

         // An empty start date wins over the expiry checks and queues ConfirmDialogTask kind 0.
         if (record.startDate.isEmpty()) {
            session.finishedTasks.add(0, new ConfirmDialogTask(this, 0));
            break;
         }

         if (expired != 0) {
            session.finishedTasks.add(0, new ConfirmDialogTask(this, 1));
            break;
         }

         // 30 days in milliseconds
         if (remaining < 2592000000L) {
            session.finishedTasks.add(0, new PromoBanner(this, record, remaining));
            break;
         }
      }

      // Goes through the session's activity rather than AppState; both read the "User" preferences
      // file.
      SharedPreferences preferences = session.host.activity.getSharedPreferences("User", 0);
      CalendarDate agreedDate = null;
      String agreedText = preferences.getString("DateCusAgreePromo", null);
      DateFormat format = new SimpleDateFormat("yyyyMMdd");
      try {
         // A missing or unparsable date ends up in the catch and leaves agreedDate null, which
         // triggers the prompt below.
         Date date = format.parse(agreedText);
         Calendar calendar = Calendar.getInstance();
         calendar.setTime(date);
         agreedDate = new CalendarDate(calendar);
      } catch (Exception e) {
      }

      CalendarDate today = new CalendarDate(AppUtils.now());
      // Ask again when the promotion was not agreed to in the current month
      if (agreedDate == null || agreedDate.year != today.year || agreedDate.month != today.month) {
         ArrayList promoRecords = index.alerts;
         int promoSize = promoRecords.size();
         AccountProfile record;
         // Finds the first record whose promotion flag is 'N'. If there is none, it signals step 8
         // and returns at once.
         do {
            if (promoPosition >= promoSize) {
               session.onTaskFinished(8);
               return;
            }

            record = (AccountProfile) promoRecords.get(promoPosition);
            promoPosition++;
         } while (record.promoAgreement != 'N');

         // Added at the end of the queue, behind any dialog added at the front earlier.
         session.finishedTasks.add(new TaskRunner(this, record, 2));
      }

      // Step 8 is signalled exactly once on every path through this part, prompt or not.
      session.onTaskFinished(8);
   }

   /**
    * Disables a ViewNode's content state before passing the selection on to the presenter's
    * listener, if one is set.
    */
   @Override
   public void onItemSelected(ViewItem item, boolean allClosed) {
      if (item instanceof ViewNode) {
         ((ViewNode) item).content.getState().setEnabled(false);
      }

      ViewCallback listener = ((MenuPresenter) this.owner).listener;
      if (listener != null) {
         listener.onItemSelected(item, allClosed);
      }
   }

   /**
    * Both branches close task 7 on failure here. On success they leave task 7 open until the token
    * request is answered; the reply or error handler of the child callback (type 1 or 10) then
    * closes it.
    */
   @Override
   public void onComplete(Task task) {
      switch (this.type) {
         case 2: {
            boolean success = task.isSuccessful();
            MainPresenter page = ((MainHolder) this.owner).owner;
            if (!success) {
               ProtocolHeader.makeToast(page.host.activity, "FCM getToken fail", 0).show();
               page.removeTask(7);
            } else {
               String token = (String) task.getResult();
               // The child callback of type 1 keeps this callback as its owner, and reaches the
               // presenter through parent.owner.
               page.tradeHistoryRequest.send(BinaryRecordCodec.writeTag(AppState.getInstance().accountId, AppUtils.getAndroidId(page.host.activity), token), new FontLoadCallback(1, this));
            }
            return;
         }
         // Every type other than 2 uses the batch session and child type 10.
         default: {
            boolean success = task.isSuccessful();
            BatchLoadingScreen session = ((PacketSendTask2) this.owner).session;
            if (!success) {
               ProtocolHeader.makeToast(session.host.activity, "FCM getToken fail", 0).show();
               session.onTaskFinished(7);
            } else {
               String token = (String) task.getResult();
               session.alertRequest.send(BinaryRecordCodec.writeTag(AppState.getInstance().accountId, AppUtils.getAndroidId(session.host.activity), token), new FontLoadCallback(10, this));
            }
            return;
         }
      }
   }

   /**
    * Never lets the item that is already current take focus; any other item is decided by the
    * presenter's listener, or refused when there is none.
    */
   @Override
   public boolean canInterceptFocus(ViewItem item) {
      MenuPresenter presenter = (MenuPresenter) this.owner;
      if (item == presenter.current) {
         return false;
      }

      ((ViewNode) item).detail.getClass();
      presenter.getClass();
      ViewCallback listener = presenter.listener;
      if (listener != null) {
         return listener.canInterceptFocus(item);
      }

      return false;
   }

   /**
    * Removes only callbacks posted with this item as their token, such as the delayed show posted
    * by scheduleShow.
    */
   @Override
   public void cancelPending(ViewItem item, ViewEvent event) {
      ((HandlerHost) this.owner).handler.removeCallbacksAndMessages(item);
   }

   /**
    * owner is the count-1 latch made by the int constructor for type 28. The first of onDone,
    * onError or onResult releases a waiter, and later calls leave the count at zero.
    */
   @Override
   public void onDone() {
      ((CountDownLatch) this.owner).countDown();
   }

   /**
    * Cancelling resumes the screen's task queue instead of dropping it.
    */
   @Override
   public void onCancel() {
      ((SubmitDialogScreen) this.owner).screen.taskQueue.run();
   }

   @Override
   public void onError(Exception error) {
      ((CountDownLatch) this.owner).countDown();
   }

   @Override
   public void onResult(Object result) {
      ((CountDownLatch) this.owner).countDown();
   }

   @Override
   public void scheduleShow(ViewItem item, ViewEvent event) {
      HandlerHost host = (HandlerHost) this.owner;
      Handler handler = host.handler;
      // A null token clears every pending callback, so only the newest request can fire.
      handler.removeCallbacksAndMessages(null);
      ArrayList items = host.items;
      int size = items.size();
      int position = 0;
      int found = -1;

      // Matches by identity on each PendingItem's item; an item not in the list schedules nothing,
      // yet still clears the older callbacks.
      while (position < size) {
         if (item == ((PendingItem) items.get(position)).item) {
            found = position;
            break;
         }

         ++position;
      }

      if (found != -1) {
         ++found;
         PendingItem next;
         // The last item gets a null next.
         if (found < items.size()) {
            next = (PendingItem) items.get(found);
         } else {
            next = null;
         }

         ScreenTask task = new ScreenTask(this, next, event, item, 4);
         // Shows the item 200 ms later, posted with the item as its token so that
         // cancelPending(item) can remove it.
         long time = SystemClock.uptimeMillis() + 200L;
         host.handler.postAtTime(task, item, time);
      }
   }

   /**
    * Picks the closest FontEntry, loads it through FontCompatLoader's implementation, caches any
    * typeface it gets and records the native handle against the family. It returns null when the
    * family has no fonts or the load fails.
    */
   public Typeface createTypeface(Context context, FontFamily family, Resources resources, int style) {
      // Index 4 makes findBestMatch read the fonts as FontEntry.
      EmptyListener selector = new EmptyListener(4);
      FontEntry entry = (FontEntry) findBestMatch(family.fonts, style, selector);
      if (entry == null) {
         return null;
      }

      int resourceId = entry.resourceId;
      Typeface typeface = FontCompatLoader.impl.createFromResource(context, resources, resourceId, entry.path, style);
      if (typeface != null) {
         String key = FontCompatLoader.cacheKey(resources, resourceId, style);
         FontCompatLoader.cache.put(key, typeface);
      }

      // owner here is the ConcurrentHashMap made by the int constructor. A handle of 0 (null
      // typeface or failed reflection) adds no entry.
      long handle = getNativeHandle(typeface);
      if (handle != 0L) {
         ((ConcurrentHashMap) this.owner).put(handle, family);
      }

      return typeface;
   }

   /**
    * Returns null for an empty array. Otherwise it opens the best-matching file's URI and builds
    * the typeface through a temporary file.
    */
   public Typeface createFromContentUris(Context context, FontFile[] files, int style) {
      int length = files.length;
      InputStream stream = null;
      if (length < 1) {
         return null;
      }

      // Picks with index 3, reading the array as FontFile.
      FontFile file = this.findBestFile(style, files);
      try {
         stream = context.getContentResolver().openInputStream(file.uri);
         return this.createFromStream(context, stream);
      } catch (IOException e) {
         return null;
      } finally {
         // Runs on every path, including when opening failed and the stream is still null.
         ProtocolHeader.closeQuietly(stream);
      }
   }

   /**
    * Copies the stream into a temporary file because Typeface is built here from a file path. It
    * returns null when no temporary file can be made, the copy fails or loading throws.
    */
   public Typeface createFromStream(Context context, InputStream stream) {
      File file = ProtocolHeader.createTempFile(context);
      if (file == null) {
         return null;
      }

      try {
         if (!ProtocolHeader.writeStream(file, stream)) {
            return null;
         }
         return Typeface.createFromFile(file.getPath());
      } catch (RuntimeException e) {
         return null;
      } finally {
         // Deletes the temporary file on every path, success included, once the typeface has been
         // created from it.
         file.delete();
      }
   }

   /**
    * Follows the same temporary-file steps as createFromStream, with the resource as the source.
    */
   public Typeface createFromResource(Context context, Resources resources, int resourceId, String path, int style) {
      File file = ProtocolHeader.createTempFile(context);
      if (file == null) {
         return null;
      }

      try {
         if (!ProtocolHeader.writeResource(file, resources, resourceId)) {
            return null;
         }
         return Typeface.createFromFile(file.getPath());
      } catch (RuntimeException e) {
         return null;
      } finally {
         file.delete();
      }
   }

   @Override
   public void onReply(Packet response) {
      switch (this.type) {
         case 22: // the same table for the WM preload (PacketSendTask2 12)
         case 0: {
            // Each node takes 168 bytes (1 kind, 7 key, 160 value). Kinds 1 to 5 also go into map1
            // to map5; other kinds stay only in the entry list.
            byte[] body = response.body;
            ConfigSet config = new ConfigSet(4);
            ByteArrayInputStream stream = new ByteArrayInputStream(body);

            try {
               byte[] countBytes = new byte[4];
               stream.read(countBytes);
               int count = ByteDecoder.readInt(countBytes);

               for (int i = 0; i < count; i++) {
                  ListNode node = new ListNode(0);
                  node.kind = (byte) stream.read();
                  byte[] keyBytes = new byte[7];
                  stream.read(keyBytes);
                  node.key = ByteDecoder.readString(7, keyBytes);
                  byte[] valueBytes = new byte[160];
                  stream.read(valueBytes);
                  node.value = ByteDecoder.readText(160, valueBytes);
                  config.entries.add(node);
                  // Within a kind, a repeated key replaces the earlier value.
                  byte kind = node.kind;
                  if (kind == 1) {
                     config.map1.put(node.key, node.value);
                  } else if (kind == 2) {
                     config.map2.put(node.key, node.value);
                  } else if (kind == 3) {
                     config.map3.put(node.key, node.value);
                  } else if (kind == 4) {
                     config.map4.put(node.key, node.value);
                  } else if (kind == 5) {
                     config.map5.put(node.key, node.value);
                  }
               }
            } catch (Exception e) {
            } finally {
               try {
                  stream.close();
               } catch (Exception e) {
               }
            }

            AppState.getInstance().fontStore = config;
            // Type 22 reports step 14 to the batch session; type 0 removes the presenter's task
            // 11.
            if (this.type == 22) ((PacketSendTask2) this.owner).session.onTaskFinished(14);
            else ((MainHolder) this.owner).owner.removeTask(11);
            return;
         }
         case 1: {
            TextHolder header = BinaryRecordCodec.readHeader(response.body);
            // A header value of "0000" means success; any other value posts a ResponseTask3 (kind
            // 24) on the UI thread so the reason can be shown.
            boolean success = header.value.equals("0000");
            // owner is the callback that sent the token, so the presenter is reached through its
            // owner.
            FontLoadCallback parent = (FontLoadCallback) this.owner;
            if (!success) {
               ((MainHolder) parent.owner).owner.host.activity.runOnUiThread(new ResponseTask3(this, header, 24));
            }

            ((MainHolder) parent.owner).owner.removeTask(7);
            return;
         }
         // Groups of 1 major, 1 minor, a 40-byte name and a detail count. Each detail has 1 kind,
         // a 2-byte code, 1 flag, a 60-byte description and a record count, followed by records of
         // 12 bytes each.
         case 3: {
            byte[] body = response.body;
            OrderList book = new OrderList(28);
            ByteArrayInputStream stream = new ByteArrayInputStream(body);
            HashMap mergedByKey = new HashMap();

            try {
               byte[] countBytes = new byte[4];
               stream.read(countBytes);
               int count = ByteDecoder.readInt(countBytes);

               for (int i = 0; i < count; i++) {
                  ListEntry entry = new ListEntry();
                  entry.major = (byte) stream.read();
                  entry.minor = (byte) stream.read();
                  byte[] nameBytes = new byte[40];
                  stream.read(nameBytes);
                  entry.name = ByteDecoder.readText(40, nameBytes);
                  entry.header = entry.title = entry.label = entry.name;
                  entry.kind = entry.major;
                  entry.type = entry.major;
                  // Joins the two bytes as decimal text, so major 5 and minor 51 give "551".
                  entry.id = "" + (int) entry.major + (int) entry.minor;
                  byte[] detailCountBytes = new byte[4];
                  stream.read(detailCountBytes);
                  int detailCount = ByteDecoder.readInt(detailCountBytes);

                  for (int j = 0; j < detailCount; j++) {
                     SnapshotRecord detail = new SnapshotRecord();
                     detail.kind = (byte) stream.read();
                     byte[] codeBytes = new byte[2];
                     stream.read(codeBytes);
                     detail.code = ByteDecoder.readString(2, codeBytes);
                     char flag = detail.flag = (char) stream.read();
                     byte[] descriptionBytes = new byte[60];
                     stream.read(descriptionBytes);
                     detail.description = ByteDecoder.readText(60, descriptionBytes);
                     detail.group = entry;
                     entry.details.add(detail);
                     // Details sharing this key are merged; entry 5/51 also keys on the flag
                     String key = "" + (int) entry.major + (int) entry.minor + (int) detail.kind + detail.code;
                     // For example, major 1, minor 2, kind 3 and code "AB" give the key "123AB".
                     // For group 5/51 the flag is appended as well, so details that differ only in
                     // flag stay apart there.
                     if (entry.major == 5 && entry.minor == 51) {
                        key = key + detail.flag;
                     }

                     // The map covers the whole reply, so a merged copy belongs to the merged list
                     // of the first group that made its key.
                     SnapshotRecord merged = (SnapshotRecord) mergedByKey.get(key);
                     if (merged == null) {
                        merged = detail.clone();
                        // Outside group 5/51 the merged copy's flag is blanked, because it stands
                        // for details with different flags.
                        if (entry.major != 5 || entry.minor != 51) {
                           merged.flag = ' ';
                        }

                        entry.merged.add(merged);
                        mergedByKey.put(key, merged);
                     }

                     byte[] recordCountBytes = new byte[4];
                     stream.read(recordCountBytes);
                     int recordCount = ByteDecoder.readInt(recordCountBytes);

                     // Each record is 12 bytes: the first int, 4 bytes read and dropped, and the
                     // second int.
                     for (int k = 0; k < recordCount; k++) {
                        IntCharRecord record = new IntCharRecord();
                        byte[] firstBytes = new byte[4];
                        stream.read(firstBytes);
                        record.first = ByteDecoder.readInt(firstBytes);
                        byte[] skippedBytes = new byte[4];
                        stream.read(skippedBytes);
                        ByteDecoder.readValue(skippedBytes);
                        byte[] secondBytes = new byte[4];
                        stream.read(secondBytes);
                        record.second = ByteDecoder.readInt(secondBytes);
                        // Keeps the original detail's flag even when the merged copy's flag was
                        // blanked.
                        record.flag = flag;
                        record.fillNames(detail.description);
                        detail.records.add(record);
                        // The same record object sits in both the detail and the merged copy.
                        merged.records.add(record);
                     }
                  }

                  book.items.add(entry);
               }
            } catch (Exception e) {
            } finally {
               try {
                  stream.close();
               } catch (Exception e) {
               }
            }

            AppState.getInstance().dataSource = book;
            ((MainHolder) this.owner).owner.removeTask(1);
            return;
         }
         // Types 4, 5 and 6 decode through the codec classes and remove presenter tasks 2, 3 and
         // 4; types 13, 14 and 15 publish the same fields but report batch steps 2, 3 and 4.
         case 4: {
            ReplyListPair routes = RecordCodec.parseSegmentMap(response.body);
            AppState.getInstance().connector = routes;
            ((MainHolder) this.owner).owner.removeTask(2);
            return;
         }
         case 5: {
            app.tree.UiThread tree = ConfirmScreen.parseTree(response.body);
            AppState.getInstance().eventBus = tree;
            ((MainHolder) this.owner).owner.removeTask(3);
            return;
         }
         case 6: {
            ConfigTable table = PacketCodec.parseTypedRecords(response.body);
            AppState.getInstance().session = table;
            ((MainHolder) this.owner).owner.removeTask(4);
            return;
         }
         // Each entry takes 10 bytes: major, minor, a 4-byte threshold and a 4-byte tick. They are
         // grouped under the decimal text of major followed by minor, for example 1 and 2 give
         // "12", in arrival order.
         case 7: {
            byte[] body = response.body;
            DispatchHolder holder = new DispatchHolder(18);
            ByteArrayInputStream stream = new ByteArrayInputStream(body);

            try {
               byte[] countBytes = new byte[4];
               stream.read(countBytes);
               int count = ByteDecoder.readInt(countBytes);

               for (int i = 0; i < count; i++) {
                  byte major = (byte) stream.read();
                  byte minor = (byte) stream.read();
                  String key = Byte.toString(major) + Byte.toString(minor);
                  List pairs = (List) ((HashMap) holder.val).get(key);
                  if (pairs == null) {
                     pairs = new ArrayList();
                     ((HashMap) holder.val).put(key, pairs);
                  }

                  TickRange pair = new TickRange();
                  byte[] firstBytes = new byte[4];
                  stream.read(firstBytes);
                  pair.threshold = ByteDecoder.readInt(firstBytes);
                  byte[] secondBytes = new byte[4];
                  stream.read(secondBytes);
                  pair.tick = ByteDecoder.readInt(secondBytes);
                  pairs.add(pair);
               }
            } catch (Exception e) {
            } finally {
               try {
                  stream.close();
               } catch (Exception e) {
               }
            }

            // putAll below copies the grouped lists into tickTable.ranges; a key there that is
            // also in this reply gets the new list, and keys not in this reply stay as they were.
            AppState.getInstance().quoteStore = holder;
            // the tick sizes the price steps and the order check read (AppUtils.nextTickUp/Down, isValidTick)
            AppState.getInstance().tickTable.ranges.putAll((HashMap) holder.val);
            ((MainHolder) this.owner).owner.removeTask(9);
            return;
         }
         // Each alert takes 235 bytes (22 event, 6 code, 6 name, 1 level, 200 message). It is
         // indexed under AlertIndex.key of event, code and name, where a repeated key replaces the
         // earlier alert.
         case 8: {
            byte[] body = response.body;
            AlertIndex index = new AlertIndex(0);
            ByteArrayInputStream stream = new ByteArrayInputStream(body);

            try {
               byte[] countBytes = new byte[4];
               stream.read(countBytes);
               int count = ByteDecoder.readInt(countBytes);

               for (int i = 0; i < count; i++) {
                  Alert alert = new Alert();
                  byte[] eventBytes = new byte[22];
                  stream.read(eventBytes);
                  alert.event = RecordBase.parse(eventBytes);
                  byte[] codeBytes = new byte[6];
                  stream.read(codeBytes);
                  alert.code = ByteDecoder.readString(6, codeBytes);
                  byte[] nameBytes = new byte[6];
                  stream.read(nameBytes);
                  alert.name = ByteDecoder.readString(6, nameBytes);
                  alert.level = (char) stream.read();
                  // The screens test the same Y/N flag under these names.
                  alert.enabled = alert.blockFlag = alert.flag = alert.type = alert.level;
                  byte[] messageBytes = new byte[200];
                  stream.read(messageBytes);
                  alert.message = ByteDecoder.readText(200, messageBytes);
                  index.alerts.add(alert);
                  RecordBase event = alert.event;
                  String code = alert.code;
                  String name = alert.name;
                  index.byKey.put(AlertIndex.key(event, code, name), alert);
               }
            } catch (Exception e) {
            } finally {
               try {
                  stream.close();
               } catch (Exception e) {
               }
            }

            AppState.getInstance().accountStore = index;
            ((PacketSendTask2) this.owner).session.onTaskFinished(11);
            return;
         }
         case 9:
            this.parseStyleTable(response);
            return;
         // Matches case 1, but for the batch session: failure posts ResponseTask3 kind 27, and
         // step 7 is reported either way.
         case 10: {
            TextHolder header = BinaryRecordCodec.readHeader(response.body);
            boolean success = header.value.equals("0000");
            FontLoadCallback parent = (FontLoadCallback) this.owner;
            if (!success) {
               ((PacketSendTask2) parent.owner).session.host.activity.runOnUiThread(new ResponseTask3(this, header, 27));
            }

            ((PacketSendTask2) parent.owner).session.onTaskFinished(7);
            return;
         }
         case 12:
            this.parseAgreementList(response);
            return;
         case 13: {
            ReplyListPair routes = RecordCodec.parseSegmentMap(response.body);
            AppState.getInstance().connector = routes;
            ((PacketSendTask2) this.owner).session.onTaskFinished(2);
            return;
         }
         case 14: {
            app.tree.UiThread tree = ConfirmScreen.parseTree(response.body);
            AppState.getInstance().eventBus = tree;
            ((PacketSendTask2) this.owner).session.onTaskFinished(3);
            return;
         }
         case 15: {
            ConfigTable table = PacketCodec.parseTypedRecords(response.body);
            AppState.getInstance().session = table;
            ((PacketSendTask2) this.owner).session.onTaskFinished(4);
            return;
         }
         // Types 16 and 17 are the batch forms; parseOrderMap and parseStockList check for 23 and
         // 25 themselves to choose the presenter path.
         case 16:
         case 23: // the same tables for the securities preload (MainHolder 8)
            this.parseOrderMap(response);
            return;
         case 17:
         case 25: // the same list for the securities preload (MainHolder 10)
            this.parseStockList(response);
            return;
         case 18: {
            // owner is a DialogActionListener whose target TaskRunner targets the callback that
            // owns the PacketSendTask2; this chain of casts finds the session's page.
            BasePage host = ((PacketSendTask2) ((FontLoadCallback) ((TaskRunner) ((DialogActionListener) this.owner).target).target).owner).session.host;
            TaskRunner runner = new TaskRunner(this, response, 1);
            // Throws NullPointerException when the page is null, before anything is posted.
            host.getClass();
            // Passes the reply to a TaskRunner (kind 1) posted on the UI thread instead of
            // decoding it here.
            UiThread.post(runner);
            return;
         }
         case 19:
         case 24: // the same records for the securities preload (MainHolder 9)
            this.parseAccountList(response);
            return;
         // Any type not listed above decodes symbols of 66 bytes each: 1 byte dropped, 10 code, 50
         // name and 5 bytes dropped.
         default: {
            byte[] body = response.body;
            OrderList book = new OrderList(10);
            ByteArrayInputStream stream = new ByteArrayInputStream(body);

            try {
               byte[] countBytes = new byte[4];
               stream.read(countBytes);
               int count = ByteDecoder.readInt(countBytes);

               for (int i = 0; i < count; i++) {
                  SymbolEntry entry = new SymbolEntry();
                  stream.read();
                  byte[] codeBytes = new byte[10];
                  stream.read(codeBytes);
                  entry.code = ByteDecoder.readString(10, codeBytes);
                  byte[] nameBytes = new byte[50];
                  stream.read(nameBytes);
                  entry.name = ByteDecoder.readText(50, nameBytes);
                  // The name serves as the display label and the code as the value.
                  entry.label = entry.name;
                  entry.value = entry.code;
                  byte[] skippedBytes = new byte[5];
                  stream.read(skippedBytes);
                  ByteDecoder.readString(5, skippedBytes);
                  book.items.add(entry);
               }
            } catch (Exception e) {
            } finally {
               try {
                  stream.close();
               } catch (Exception e) {
               }
            }

            // Publishes quoteSource before reporting batch step 10.
            AppState.getInstance().quoteSource = book;
            ((PacketSendTask2) this.owner).session.onTaskFinished(10);
            return;
         }
      }
   }

   /**
    * Index 3 makes findBestMatch read the array as FontFile.
    */
   public FontFile findBestFile(int style, FontFile[] files) {
      return (FontFile) findBestMatch(files, style, new EmptyListener(3));
   }

   /**
    * On a failed request the presenter types end the main loading, types 1 and 10 still close
    * token task 7 so that loading can go on, type 18 does nothing, and any other type closes the
    * batch loading screen.
    */
   @Override
   public void onError() {
      switch (this.type) {
         case 0:
         case 3:
            MainPresenter.finishLoading(((MainHolder) this.owner).owner);
            break;
         case 1:
            ((MainHolder) ((FontLoadCallback) this.owner).owner).owner.removeTask(7);
            break;
         case 4:
         case 5:
         case 6:
         case 7:
         case 23:
         case 24:
         case 25:
            MainPresenter.finishLoading(((MainHolder) this.owner).owner);
            break;
         case 10:
            ((PacketSendTask2) ((FontLoadCallback) this.owner).owner).session.onTaskFinished(7);
            break;
         case 12:
         case 13:
         case 14:
         case 15:
         case 16:
         case 17:
            BatchLoadingScreen.closeLoading(((PacketSendTask2) this.owner).session);
            break;
         case 18:
            break;
         default:
            BatchLoadingScreen.closeLoading(((PacketSendTask2) this.owner).session);
      }
   }

   /**
    * Type 28 gets a latch of count 1 for the latch callbacks; any other type gets the map from
    * native typeface handle to font family that createTypeface fills.
    */
   public FontLoadCallback(int type) {
      this.type = type;
      switch (this.type) {
         case 28:
            this.owner = new CountDownLatch(1);
            break;
         default:
            this.owner = new ConcurrentHashMap();
      }
   }
}
