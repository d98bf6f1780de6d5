/*
 * Base for one screen's request and reply exchange over a KmmClient. send registers this object on
 * a fresh client, arms a 30-second timeout for message class 1, and sends the payload under the
 * subclass's message class and function code. handleResponse accepts only packets for the current
 * client and function code and routes them to the listener given to the latest send. resetSession
 * unregisters the client's handler, drops the client and cancels the timer; success, error
 * replies, heartbeats, timeouts and send failures all reach it. client, listener and timer are
 * shared state, and only send and resetSession are synchronized.
 */
package app.codec;

import com.teltanor.etrade.tw.screen.function.OrderKey;
import android.app.Activity;

import app.chart.util.AppConfig;
import app.net.message.KmmClient;
import app.net.message.Listener;
import app.net.message.Packet;
import app.ui.UiRunnable;
import gms.certificates.IntBytes;

import java.util.Timer;

public abstract class ScreenSession extends Listener {
   /**
    * Null between exchanges; handleResponse ignores every packet while it is null.
    */
   public KmmClient client = null;
   public final Activity activity;
   /** The same activity, under the name UiRunnable reads it by. */
   public final Activity context;
   public int screenId;
   /**
    * Set by each send and never cleared by resetSession, so a later error or timeout still reaches
    * the listener of the last send.
    */
   public ResponseListener listener;
   /**
    * Created only for message class 1; resetSession cancels it and sets it to null.
    */
   public Timer timer;

   public ScreenSession(Activity activity, int screenId) {
      this.activity = activity;
      this.context = activity;
      this.screenId = screenId;
   }

   /**
    * A message class of 1 makes send arm the 30-second timeout.
    */
   public abstract int getMessageClass();

   /**
    * Serves both as the outgoing function code and as the msgId a reply must carry to be accepted.
    */
   public abstract int getFunctionCode();

   @Override
   public final void onError(Packet packet) {
      this.handleResponse(packet);
   }

   @Override
   public final void onHeartbeat() {
      String message = this.activity.getResources().getString(2131691709, new Object[]{IntBytes.formatCode(this.getFunctionCode())});
      this.resetSession();
      if (this.listener != null) {
         this.listener.onError();
      }

      MessageTask task = new MessageTask(this, message, 0);
      this.activity.runOnUiThread(task);
   }

   @Override
   public final void onResponse(Packet packet) {
      if (AppConfig.debugEnabled) {
         System.out.printf("Screen %d recv function %s RP\n", packet.param, IntBytes.formatCode(packet.msgId));
      }

      // Any packet that handleResponse claims ends the exchange here, whatever its tag.
      if (this.handleResponse(packet)) {
         this.resetSession();
      }

   }

   /**
    * Replaces any earlier exchange. The old client's handler is unregistered and a new client
    * made, so handleResponse matches only the new client from then on.
    */
   public final synchronized void send(byte[] data, ResponseListener listener) {
      this.listener = listener;
      if (this.client != null) {
         KmmClient previous = this.client;
         // A msgID of 0 means no handler is registered, so nothing is unregistered.
         if (previous.msgID != 0) {
            try {
               previous.socket.unregisterHandler(previous.msgID);
               previous.msgID = 0;
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }

      this.client = new KmmClient();
      this.client.listeners.add(this);
      // The old timer is cancelled before a new one is armed, so only the latest request can time
      // out. After 30000 ms, TimeoutTask kind 0 reports the timeout unless resetSession cancelled
      // the timer first.
      if (this.getMessageClass() == 1) {
         if (this.timer != null) {
            try {
               this.timer.cancel();
               this.timer.purge();
            } catch (Exception ignored) {
            }
         }

         Timer newTimer = new Timer();
         this.timer = newTimer;
         TimeoutTask timeout = new TimeoutTask(0, this);
         newTimer.schedule(timeout, 30000L);
      }

      try {
         if (AppConfig.debugEnabled) {
            System.out.printf("Screen %d send function %s\n", this.screenId, IntBytes.formatCode(this.getFunctionCode()));
         }

         this.client.send(this.getMessageClass(), this.getFunctionCode(), this.screenId, data);
      } catch (Exception e) {
         String message = this.activity.getResources().getString(2131691709, new Object[]{IntBytes.formatCode(this.getFunctionCode())});
         this.resetSession();
         if (this.listener != null) {
            this.listener.onError();
         }

         MessageTask task = new MessageTask(this, message, 0);
         this.activity.runOnUiThread(task);
         e.printStackTrace();
      }
   }

   public final boolean handleResponse(Packet packet) {
      Activity activity = this.activity;
      KmmClient current = this.client;
      // Claims a packet only when a client is active and the packet's msgId equals the function
      // code; for type 2 packets the origin must also equal the client's msgID, while other types
      // skip that check.
      if (current != null && (packet.type != 2 || packet.origin == current.msgID) && packet.msgId == this.getFunctionCode()) {
         // Tag "0000" is success. Tags 0705 and 0706 go to UiRunnable kind 22 without a reset
         // here. Any other tag resets, calls onError and shows an error dialog (MessageTask kind
         // 1).
         if (packet.tag.equals("0000")) {
            if (this.listener != null) {
               this.listener.onReply(packet);
            }
         } else if (!packet.tag.equals("0706") && !packet.tag.equals("0705")) {
            String message = activity.getResources().getString(2131691708, new Object[]{IntBytes.formatCode(this.getFunctionCode())});
            this.resetSession();
            if (this.listener != null) {
               this.listener.onError();
            }

            activity.runOnUiThread(new MessageTask(this, message, 1));
         } else {
            activity.runOnUiThread(new UiRunnable(22, this));
         }

         // True for every claimed packet, whatever its tag; onResponse then resets the session.
         return true;
      } else {
         return false;
      }
   }

   // The names the screens use for send and for resetSession (their clearData/refresh hooks).
   public final void request(byte[] data, ResponseListener l) { this.send(data, l); }
   /**
    * Aliases under the screens' names; each one only delegates to send or to resetSession.
    */
   public final void load(byte[] data, ResponseListener l) { this.send(data, l); }
   public final void query(byte[] data, ResponseListener l) { this.send(data, l); }
   public final void requestData(byte[] data, ResponseListener l) { this.send(data, l); }
   public final void submit(byte[] data, ResponseListener l) { this.send(data, l); }
   public final void sendRequest(byte[] data, ResponseListener l) { this.send(data, l); }
   public final void sender(byte[] data, ResponseListener l) { this.send(data, l); }
   public final void cancel() { this.resetSession(); }
   public final void reset() { this.resetSession(); }
   public final void stop() { this.resetSession(); }
   public final void release() { this.resetSession(); }
   public final void clear() { this.resetSession(); }
   public final void close() { this.resetSession(); }
   public final void releaseRequests() { this.resetSession(); }
   public final void cancelRequests() { this.resetSession(); }
   public final void reload() { this.resetSession(); }
   public final void refresh() { this.resetSession(); }
   /**
    * These no-argument query and load overloads do not send; they only reset the session.
    */
   public final void query() { this.resetSession(); }
   public final void load() { this.resetSession(); }
   public final void handleError() { this.resetSession(); }
   public final void finish() { this.resetSession(); }
   public final void dismiss() { this.resetSession(); }
   public final void cancelPending() { this.resetSession(); }

   /**
    * Does nothing when no client or timer is held. Any exception is swallowed, so callers never
    * see a failure from cleanup.
    */
   public final synchronized void resetSession() {
      try {
         if (this.client != null) {
            KmmClient current = this.client;
            if (current.msgID != 0) {
               try {
                  current.socket.unregisterHandler(current.msgID);
                  current.msgID = 0;
               } catch (Exception e) {
                  e.printStackTrace();
               }
            }

            this.client = null;
         }

         if (this.timer != null) {
            this.timer.cancel();
            this.timer.purge();
            this.timer = null;
         }
      } catch (Exception ignored) {
      }
   }

    /** A market byte, 20-byte code and an int: ConfirmScreen.encodeCodeIndexed (StockDetailView's variant-20 quote request). */
    public static byte[] buildRequest(OrderKey stock, int index) {
        return ConfirmScreen.encodeCodeIndexed(stock, index);
    }
}
