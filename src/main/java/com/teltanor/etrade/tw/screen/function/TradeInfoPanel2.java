/*
 * Shows trade information for one account in thirteen labels inflated from page_trade_info2. start
 * builds two binary requests from credentials, sending one through a BinaryCodec created with 20
 * and one through a PacketCodec created with 24; ActionCallback indexes 0 and 1 receive the
 * replies. stop resets both sessions, pause only stops, and release stops and blanks every label.
 * updateSummary fills label13 from detailList and holdingList. credentials must be set before
 * start.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltanor.etrade.tw.screen.function.CalendarDate;
import gms.certificates.IntBytes;
import com.teltanor.etrade.tw.R;
import com.teltanor.etrade.tw.screen.function.OrderKey;
import app.codec.DetailEntry;
import protocol.HoldingEntry;
import app.codec.ListNode;
import app.codec.ScreenSession;
import app.codec.RowHolder;
import app.chart.util.LifecycleWidget;
import util.StreamWriter;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import app.codec.BinaryCodec;
import app.codec.PacketCodec;

public final class TradeInfoPanel2 implements LifecycleWidget {
  public final BaseScreen owner;
  public final View rootView;

  public final TextView label1;
  public final TextView label2;
  public final TextView label3;
  public final TextView label4;
  public final TextView label5;
  public final TextView label6;
  public final TextView label7;
  public final TextView label8;
  public final TextView label9;
  public final TextView label10;
  public final TextView label11;
  public final TextView label12;
  public final TextView label13;

  /**
   * start reads this for the type byte and the account, and a null value throws
   * NullPointerException there.
   */
  public OrderKey credentials;
  /**
   * Created on the first start and reused by later calls; stop skips it while it is still null.
   */
  public BinaryCodec firstRequest;
  public PacketCodec secondRequest;
  /**
   * Either list may be null; updateSummary treats null like an empty list.
   */
  public RowHolder detailList;
  public ListNode holdingList;

  public TradeInfoPanel2(BaseScreen screen, ViewGroup container) {
    owner = screen;
    View root =
        LayoutInflater.from(screen.host.activity)
            .inflate(R.layout.page_trade_info2, container, false);
    label1 = (TextView) root.findViewById(R.id.label1);
    label2 = (TextView) root.findViewById(R.id.label2);
    label3 = (TextView) root.findViewById(R.id.label3);
    label4 = (TextView) root.findViewById(R.id.label4);
    label5 = (TextView) root.findViewById(R.id.label5);
    label6 = (TextView) root.findViewById(R.id.label6);
    label7 = (TextView) root.findViewById(R.id.label7);
    label8 = (TextView) root.findViewById(R.id.label8);
    label9 = (TextView) root.findViewById(R.id.label9);
    label10 = (TextView) root.findViewById(R.id.label10);
    label11 = (TextView) root.findViewById(R.id.label11);
    label12 = (TextView) root.findViewById(R.id.label12);
    label13 = (TextView) root.findViewById(R.id.label13);
    rootView = root;
    // The aliases point at the same TextView objects as label1 to label12, so text set through
    // either name shows in the same view.
    parent = owner;
    closeText = label1;
    changeText = label2;
    volumeText = label3;
    volumeChangeText = label4;
    firstRowLatest = label5;
    firstRowPrevious = label6;
    secondRowLatest = label7;
    secondRowPrevious = label8;
    thirdRowLatest = label9;
    thirdRowPrevious = label10;
    fourthRowLatest = label11;
    fourthRowPrevious = label12;
  }

  /**
   * The owner and labels 1 to 12 under the names LoadTask fills them by (its kind 25 and 27 steps):
   * the newest quote's close, change, volume and volume change, then the latest and previous value
   * of the four row kinds. label13 is the summary line (updateSummary).
   */
  public final BaseScreen parent;
  public final TextView closeText, changeText, volumeText, volumeChangeText;
  public final TextView firstRowLatest, firstRowPrevious, secondRowLatest, secondRowPrevious,
      thirdRowLatest, thirdRowPrevious, fourthRowLatest, fourthRowPrevious;

  // Shows the first labels of both result lists, as one value when they match.
  public static void updateSummary(TradeInfoPanel2 panel) {
    RowHolder details = panel.detailList;
    ListNode holdings = panel.holdingList;
    String holdingLabel = "";
    ArrayList rows;
    String detailLabel;
    // A null or empty detail list gives an empty detail label.
    if (details != null && !(rows = (ArrayList) details.rows).isEmpty()) {
      detailLabel = ((DetailEntry) rows.get(0)).label.toString();
    } else {
      detailLabel = "";
    }
    if (holdings != null) {
      ArrayList items = holdings.items;
      if (!items.isEmpty()) {
        // The holding label is the first item's date text; a null or empty list leaves it empty.
        holdingLabel = ((codec.DailyQuote) items.get(0)).date.toString();
      }
    }
    // Equal labels use the one-value string: "A" and "A", or both empty. Different labels, such as
    // "A" and "", use the two-value string with both.
    String text = detailLabel.equals(holdingLabel)
        ? panel.owner.host.activity.getString(2131691779, detailLabel)
        : panel.owner.host.activity.getString(2131691780, detailLabel, holdingLabel);
    panel.label13.setText(text);
  }

  @Override
  public final void pause() {
    // Stops the sessions but keeps the label text, unlike release.
    stop();
  }

  @Override
  public final View getView() {
    return rootView;
  }

  @Override
  public final void release() {
    stop();

    label1.setText("");
    label2.setText("");
    label3.setText("");
    label4.setText("");
    label5.setText("");
    label6.setText("");
    label7.setText("");
    label8.setText("");
    label9.setText("");
    label10.setText("");
    label11.setText("");
    label12.setText("");
    label13.setText("");
  }

  @Override
  public final void start() {
    BinaryCodec first = firstRequest;
    BaseScreen screen = owner;

    if (first == null) {
      first = firstRequest =
          new BinaryCodec(screen.host.activity, screen.host.pageId, 20);
    }

    ScreenSession cb = firstRequest;
    OrderKey key = credentials;
    // The type is narrowed to one byte, so 200 is written as -56.
    byte b = (byte) key.type;
    String sym = key.account;

    ByteArrayOutputStream bos = new ByteArrayOutputStream();

    // Any exception while writing is swallowed, and the bytes written up to that point are still
    // sent.
    try {
      StreamWriter.writeByte(bos, b);

      // The account is copied into a zero-filled 20-byte field. Shorter accounts are padded with
      // zeros, and longer ones are cut to their first 20 bytes. getBytes uses the platform default
      // charset.
      byte[] padded = new byte[20];
      byte[] data = sym.getBytes();
      System.arraycopy(data, 0, padded, 0, Math.min(data.length, padded.length));
      StreamWriter.writeBytes(bos, padded);

      // Both requests carry a 1 byte and then IntBytes.toBytes of a request value, which is 1 here
      // and 2 in the second request.
      StreamWriter.writeByte(bos, 1);
      StreamWriter.writeBytes(bos, IntBytes.toBytes(1));
    } catch (Exception e) {
      // ignore
    } finally {
      try {
        bos.close();
      } catch (Exception e) {
      }
    }

    // The reply to this first request goes to ActionCallback index 0.
    cb.send(
        bos.toByteArray(),
        new ActionCallback(this, 0));

    PacketCodec second = secondRequest;

    if (second == null) {
      second = secondRequest =
          new PacketCodec(screen.host.activity, screen.host.pageId, 24);
    }

    // cb is reused for the second session.
    cb = secondRequest;
    key = credentials;

    b = (byte) key.type;
    sym = key.account;

    // Both date fields are sent as all-zero CalendarDate values.
    CalendarDate from = new CalendarDate(0, 0, 0);
    CalendarDate to = new CalendarDate(0, 0, 0);
    byte[] markets = new byte[]{0, 1, 2, 3};

    ByteArrayOutputStream bis = new ByteArrayOutputStream();

    try {
      StreamWriter.writeByte(bis, b);

      byte[] padded = new byte[20];
      byte[] data = sym.getBytes();
      System.arraycopy(data, 0, padded, 0, Math.min(data.length, padded.length));
      StreamWriter.writeBytes(bis, padded);

      StreamWriter.writeByte(bis, 1);
      StreamWriter.writeBytes(bis, IntBytes.toBytes(2));

      StreamWriter.writeBytes(bis, from.toBytes());
      StreamWriter.writeBytes(bis, to.toBytes());
      // The count 4 must match the four market bytes the loop writes; changing the list means
      // changing both.
      StreamWriter.writeBytes(bis, IntBytes.toBytes(4));

      for (int i = 0; i < 4; i++) {
        StreamWriter.writeByte(bis, markets[i]);
      }
    } catch (Exception e) {
      // ignore
    } finally {
      try {
        bis.close();
      } catch (Exception e) {
      }
    }

    // The reply to this second request goes to ActionCallback index 1.
    cb.send(
        bis.toByteArray(),
        new ActionCallback(this, 1));
  }

  @Override
  public final void stop() {
    // The null checks let stop run before start has ever created a session.
    if (firstRequest != null) {
      firstRequest.resetSession();
    }
    if (secondRequest != null) {
      secondRequest.resetSession();
    }
  }
}
