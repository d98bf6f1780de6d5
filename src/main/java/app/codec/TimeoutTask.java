/*
 * TimerTask whose kind picks the work. Kind 0, armed by ScreenSession.send, ends a request that
 * got no reply in time: it resets the session, tells the listener and shows an error dialog. Any
 * other kind treats target as a SessionClient, disconnects it and dispatches a handshake-timeout
 * packet.
 */
package app.codec;

import app.net.message.Packet;
import app.net.message.SessionClient;
import gms.certificates.IntBytes;

import java.util.TimerTask;

public final class TimeoutTask extends TimerTask {
   public final int kind;
   public final Object target;

   public TimeoutTask(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void run() {
      Object target = this.target;
      switch(this.kind) {
         case 0:
            ScreenSession session = (ScreenSession)target;
            String message = session.activity.getResources().getString(2131691711, new Object[]{IntBytes.formatCode(session.getFunctionCode())});
            session.resetSession();
            // listener is read after resetSession, which leaves it set, so the last send's
            // listener still gets onError.
            ResponseListener listener = session.listener;
            if (listener != null) {
               listener.onError();
            }

            MessageTask task = new MessageTask(session, message, 1);
            // This runs on the Timer's thread, so the dialog is posted to the UI thread.
            session.activity.runOnUiThread(task);
            return;
         default:
            SessionClient client = (SessionClient)target;
            client.disconnect();
            // The packet carries tag "0000" with the timeout text as its body.
            Packet packet = new Packet(client.port, 11, null, null, 0, 0, "HandShaking Timeout".getBytes(), "0000");
            client.dispatchEvent(packet);
      }
   }
}
