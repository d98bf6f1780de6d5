/*
 * Runnable whose kind picks the work: kind 0 shows the main activity's preview and then clears the
 * shared app state's paused flag; any other kind does nothing.
 */
package app.codec;

import app.chart.util.AppState;
import com.teltanor.etrade.tw.MainActivity;

public final class LogoutTask implements Runnable {
   public final int kind;

   public LogoutTask(int kind) {
      this.kind = kind;
   }

   private void reset() {
   }

   @Override
   public void run() {
      switch(this.kind) {
         case 0:
            ((MainActivity)AppState.getInstance().activity).showPreview();
            AppState.getInstance().paused = false;
            return;
         default:
            return;
      }
   }
}
