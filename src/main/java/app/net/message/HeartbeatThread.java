/*
 * Watches a SessionClient for silence. The input loop interrupts this thread on every read, which
 * restarts a 40-second wait. If that wait runs out while connected, an echo is sent; if 5 more
 * seconds pass with no data, the client reconnects.
 */
package app.net.message;

public final class HeartbeatThread extends Thread {
	public final SessionClient connection;
	public boolean running = true;

	public HeartbeatThread(SessionClient kMClient) {
		this.connection = kMClient;
	}

	@Override
	public final void run() {
		this.running = true;
		// False while waiting 40 s for any traffic, true while waiting 5 s for a reply to the
		// echo.
		boolean z = false;
		while (this.running) {
			try {
				if (!z) {
					Thread.sleep(40000);
				} else {
					Thread.sleep(5000);
				}
				if (!z) {
					if (this.connection.connected) {
						System.out.println("heartbit timeout, send echo");
						// 전송 결과와 관계없이 에코 응답 대기 상태로 전환
						z = true;
						this.connection.sendPacket(this.connection.port, 1, 4, 0, null, null, "KGI".getBytes());
					}
				} else if (this.connection.connected) {
					System.out.println("echo timeout, reconnect");
					this.connection.reconnect();
				}
			} catch (InterruptedException e2) {
				// 인터럽트되면 대기 주기를 처음부터 다시 시작
				z = false;
			} catch (Exception e3) {
			}
		}
	}
}
