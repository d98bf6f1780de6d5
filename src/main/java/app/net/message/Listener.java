package app.net.message;

/**
 * Callbacks of SessionClient.dispatchEvent, by event: 2 reply -> onResponse, 4 push -> onError (a subscribed
 * session matches it like a reply), 5 open -> onOpen, 6 gave up -> onClose, 7 error -> onReceive (to all),
 * 8 link lost -> onTimeout, 9 reconnected -> onReconnect, 10 send failed -> onHeartbeat, 11 handshake timeout -> onSend.
 */
public abstract class Listener {
	public void onOpen() {}
	public void onClose() {}
	public void onSend(Packet packet) {}
	public void onReceive(Packet packet) {}
	public void onError(Packet packet) {}
	public void onResponse(Packet packet) {}
	public void onTimeout() {}
	public void onReconnect() {}
	public void onHeartbeat() {}
}
