/*
 * Gives each client object a unique nonzero id in the shared SessionClient, which is created on
 * first use. It sends messages through that session once the handshake is done; setKeys stores the
 * keys every send passes along.
 */
package app.net.message;

import java.util.ArrayList;

public final class KmmClient {
	public final ArrayList listeners = new ArrayList();
	public SessionClient socket = null;
	public int msgID = 0;

	public KmmClient() {
		if (SessionClient.instance == null) {
			SessionClient.instance = new SessionClient();
		}
		SessionClient kMClient = SessionClient.instance;
		int i;
		// 사용 중이지 않은 다음 ID를 찾아 등록
		synchronized (kMClient.subscribersById) {
			int i2 = kMClient.sendCount;
			if (i2 == Integer.MAX_VALUE) {
				i = 1;
			} else {
				i = i2 + 1;
			}
			while (true) {
				if (kMClient.subscribersById.get(i) == null) {
					break;
				} else if (i == Integer.MAX_VALUE) {
					i = 1;
				} else {
					i++;
				}
			}
			kMClient.sendCount = i;
			// 추가.
			kMClient.subscribersById.put(i, this);

		}
		this.msgID = i;
		this.socket = kMClient;
	}

	public static void setKeys(byte[] bArr, byte[] bArr2) {
		if (SessionClient.instance == null) {
			SessionClient.instance = new SessionClient();
		}
		SessionClient kMClient = SessionClient.instance;
		kMClient.clientKey = bArr;
		kMClient.serverKey = bArr2;
	}

	public final void send(int i, int i2, int i3, byte[] bArr) throws Exception {
		if (this.msgID == 0) {
			throw new Exception("KMMClient is not initialized");
		} else if (this.socket.handshakeDone) {
			SessionClient kMClient = this.socket;
			// 패킷 전송
			kMClient.sendPacket(this.msgID, i, i2, i3, kMClient.clientKey, kMClient.serverKey, bArr);
		} else {
			throw new Exception("KMM Connection is not established");
		}
	}
}
