/*
 * Runnable that shows a session's message on the UI thread: kind 0 as a toast, any other kind as
 * an error dialog on the session's activity.
 */
package app.codec;

import app.chart.util.AppUtils;
import gms.certificates.IntBytes;

public final class MessageTask implements Runnable {
   public final int kind;
   public final ScreenSession session;
   public final String message;

   /**
    * ScreenSession posts kind 0 for send failures and heartbeats and kind 1 for rejected replies;
    * TimeoutTask posts kind 1.
    */
   public MessageTask(ScreenSession session, String message, int kind) {
      this.kind = kind;
      this.session = session;
      this.message = message;
   }

   @Override
   public void run() {
      switch(this.kind) {
         case 0:
            IntBytes.makeToast(this.session.activity, this.message, 0).show();
            return;
         default:
            AppUtils.showErrorDialog(this.session.activity, null, this.message, null);
      }
   }
}
