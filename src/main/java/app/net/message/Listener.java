package app.net.message;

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
