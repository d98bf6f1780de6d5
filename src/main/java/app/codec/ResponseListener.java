/*
 * Callbacks from ScreenSession: onReply for a reply tagged "0000", onError for failures.
 */
package app.codec;

import app.net.message.Packet;

public interface ResponseListener {
   void onReply(Packet p);

   void onError();
}
