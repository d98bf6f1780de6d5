/*
 * Moves framed messages between a SessionClient socket and its listeners, with mode choosing which
 * loop run executes. Mode 1 reads bytes, cuts complete frames with extractFrame and puts them on
 * the queue. Mode 0 takes frames, unpacks them with decode, and either handles handshake messages
 * itself or dispatches them. Any other mode takes Packets, builds frames with encode and writes
 * them. Encryption and compression apply only after handshakeDone, using per-channel flags from
 * pendingSubscriptions and the AES key and IV from sessionKeys. Failures while connected are
 * reported as event 7 packets.
 */
package app.net.message;

import codec.ByteCodec;
import app.core2.GridAdapter;
import app.chart.util.EventRelay;
import protocol.ChannelInfo;
import protocol.ClientHello;
import protocol.FrameHeader;
import protocol.ServerHello;
import app.task.TaskUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.SocketException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Timer;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// 소켓 입출력 및 수신 데이터 처리 스레드 (mode에 따라 역할이 정해짐)
public final class IoThread extends Thread {
	/**
	 * 0 means frame processing, 1 means socket reading, and any other value means packet writing;
	 * it is final, so one thread keeps one role.
	 */
	public final int mode;
	public final SessionClient connection;
	/**
	 * Holds byte[] frames in modes 0 and 1 and Packet objects in the writing mode; the casts in
	 * run rely on this.
	 */
	public final EventRelay queue;
	/**
	 * Set back to true when run starts; clearing it ends the loop after the current iteration.
	 */
	public boolean running = true;

	public IoThread(SessionClient kMClient, EventRelay eventQueue, int i) {
		this.mode = i;
		this.connection = kMClient;
		this.queue = eventQueue;
	}

	/**
	 * Returns the first complete frame at the front of the buffer, or null when more bytes are
	 * needed. It throws on a start byte other than 27, an unknown type byte or a checksum
	 * mismatch. Type 0 has a 56-byte header and type 1 an 11-byte header, and each states its body
	 * length. For example, a 60-byte type 0 buffer whose header gives 10 body bytes needs 66, so
	 * null comes back and the caller waits for more.
	 */
	public static byte[] extractFrame(byte[] bArr) throws Exception {
		int length = bArr.length;
		// An empty buffer, or one holding only the start byte, falls through to null.
		if (length >= 1) {
			if (bArr[0] != 27) {
				throw new Exception("Start byte error - 0x" + Integer.toHexString(bArr[0] & 255));
			} else if (length >= 2) {
				if (bArr[1] == 0) {
					if (length >= 56) {
						int i;
						FrameHeader frameHeader = new FrameHeader(bArr);
						int i2 = frameHeader.bodyLength;
						if (length >= i2 + 56) {
							byte b = frameHeader.checksum;
							// The checksum is computed with its own byte zeroed, so it is cleared
							// before re-serializing the header and put back into the copy on
							// success.
							frameHeader.checksum = (byte) 0;
							byte[] bArr2 = new byte[(i2 + 56)];
							System.arraycopy(frameHeader.toBytes(), 0, bArr2, 0, 56);
							System.arraycopy(bArr, 56, bArr2, 56, i2);
							int length2 = bArr2.length;
							byte b2 = (byte) 0;
							// XOR of every header and body byte; a single flipped bit anywhere
							// changes the result.
							for (i = 0; i < length2; i++) {
								b2 = (byte) (b2 ^ bArr2[i]);
							}
							if (b == b2) {
								bArr2[55] = b;
								return bArr2;
							}
							throw new Exception("CheckSum error - 0x" + Integer.toHexString(255 & b) + "!=0x" + Integer.toHexString(255 & b2));
						}
					}
				} else if (bArr[1] == (byte) 1) {
					if (length >= 11) {
						int i3;
						byte b3 = (byte) 0;
						int i4 = 11;
						// Offset 2 holds the channel id, offset 6 the body length and offset 10
						// the checksum.
						int readIntBigEndian = TaskUtils.readIntBigEndian(2, bArr);
						int readIntBigEndian2 = TaskUtils.readIntBigEndian(6, bArr);
						byte b4 = bArr[10];
						if (length >= readIntBigEndian2 + 11) {
							byte[] bArr3 = new byte[(readIntBigEndian2 + 11)];
							ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
							byteArrayOutputStream.write(bArr[0]);
							byteArrayOutputStream.write(bArr[1]);
							// The header is rebuilt from the parsed fields with a zero checksum
							// byte, so the XOR follows the same rule as type 0.
							byteArrayOutputStream.write(ByteCodec.intToBytes(readIntBigEndian));
							byteArrayOutputStream.write(ByteCodec.intToBytes(readIntBigEndian2));
							byteArrayOutputStream.write(0);
							System.arraycopy(byteArrayOutputStream.toByteArray(), 0, bArr3, 0, 11);
							System.arraycopy(bArr, 11, bArr3, 11, readIntBigEndian2);
							int length3 = bArr3.length;
							for (i3 = 0; i3 < length3; i3 = i4) {
								byte b5 = bArr3[i3];
								i4 = i3 + 1;
								b3 = (byte) (b3 ^ b5);
							}
							if (b4 == b3) {
								bArr3[10] = b4;
								return bArr3;
							}
							throw new Exception("CheckSum error - 0x" + Integer.toHexString(255 & b4) + "!=0x" + Integer.toHexString(255 & b3));
						}
					}
				} else {
					throw new Exception("Header type error - 0x" + Integer.toHexString(bArr[1] & 255));
				}
			}
		}
		return null;
	}

	/**
	 * Joins the 22-byte header, 20-byte digest and body. After the handshake it encrypts and/or
	 * compresses that block per the channel flags. It then prefixes a FrameHeader and writes the
	 * XOR of all bytes into byte 55.
	 */
	public byte[] encode(Packet packet) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		//암호화
		boolean z;
		boolean z2;
		byte[] bArr = new byte[(packet.body.length + 42)];
		System.arraycopy(packet.header, 0, bArr, 0, 22);
		System.arraycopy(packet.digest, 0, bArr, 22, 20);
		System.arraycopy(packet.body, 0, bArr, 42, packet.body.length);
		byte[] bArr2 = bArr;
		SessionClient kMClient = this.connection;
		if (kMClient.handshakeDone) {
			// Flags come from the entry keyed by msgId; a channel with no entry is encrypted but
			// not compressed.
			ChannelInfo channelInfo = (ChannelInfo) kMClient.pendingSubscriptions.get(packet.msgId);
			if (channelInfo != null) {
				z2 = channelInfo.encryptOut != 0;
				z = channelInfo.compressOut != 0;
			} else {
				z2 = true;
				z = false;
			}
			if (z2) {
				// AES 초기화
				GridAdapter gridAdapter = kMClient.sessionKeys;
				SecretKeySpec secretKeySpec = new SecretKeySpec((byte[]) gridAdapter.payload, "AES");
				IvParameterSpec ivParameterSpec = new IvParameterSpec((byte[]) gridAdapter.source);
				Cipher instance = Cipher.getInstance("AES/CBC/PKCS5Padding");
				// Mode 1 is Cipher.ENCRYPT_MODE. PKCS5 padding rounds up to the next multiple of
				// 16, so 42 fixed bytes plus a 10-byte body (52) become 64.
				instance.init(1, secretKeySpec, ivParameterSpec);
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				CipherOutputStream cipherOutputStream = new CipherOutputStream(byteArrayOutputStream, instance);
				// 암호화(bArr2)
				cipherOutputStream.write(bArr2);
				cipherOutputStream.flush();
				cipherOutputStream.close();
				byte[] byteArray2 = byteArrayOutputStream.toByteArray();
				byteArrayOutputStream.close();
				bArr2 = byteArray2;
			}
			// Compression runs after encryption, so decode has to inflate before it decrypts.
			if (z) {
				byte[] bArr3 = new byte[512];
				ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
				Deflater deflater = new Deflater();
				// 압축(bArr2)
				deflater.setInput(bArr2);
				deflater.finish();
				int deflated;
				// Once finish() has been called, deflate returns 0 only when all output is
				// drained, which ends the loop.
				while ((deflated = deflater.deflate(bArr3)) != 0) {
					byteArrayOutputStream2.write(bArr3, 0, deflated);
				}
				byte[] byteArray3 = byteArrayOutputStream2.toByteArray();
				deflater.end();
				byteArrayOutputStream2.close();
				bArr2 = byteArray3;
			}
		}
		FrameHeader frameHeader = new FrameHeader();
		// Packet type 3 sets the header type field to 1; every other type sets 0.
		frameHeader.type = (byte) (packet.type == 3 ? 1 : 0);
		frameHeader.serverName = kMClient.serverName;
		frameHeader.msgId = packet.msgId;
		frameHeader.param = packet.param;
		frameHeader.reserved = 0;
		frameHeader.sessionNumber = kMClient.sessionNumber;
		frameHeader.origin = packet.origin;
		// This is the length after encryption and compression, which is what extractFrame reads
		// back to find where the frame ends.
		frameHeader.bodyLength = bArr2.length;
		byte[] bytes = frameHeader.toBytes();
		byte[] bArr4 = new byte[(bArr2.length + bytes.length)];
		System.arraycopy(bytes, 0, bArr4, 0, bytes.length);
		System.arraycopy(bArr2, 0, bArr4, bytes.length, bArr2.length);
		byte b = (byte) 0;
		// The result goes to byte 55, the position extractFrame compares against.
		for (byte b2 : bArr4) {
			// 체크섬
			b = (byte) (b ^ b2);
		}
		bArr4[55] = b;
		return bArr4;
	}

	// data 복호화(압축->decompress, decrypt)
	public byte[] decode(int channelId, byte[] data) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, DataFormatException, NoSuchPaddingException {
		byte[] desBody;
		boolean isEncryptOn;//encrypt
		boolean isCompressOn;//compress
		SessionClient session = this.connection;
		byte[] body = data;
		if (session.handshakeDone) {
			ChannelInfo cInfo = (ChannelInfo) session.pendingSubscriptions.get(channelId);
			if (cInfo != null) {
				//cinfo 가 있으면
				isEncryptOn = cInfo.encryptIn != 0;
				isCompressOn = cInfo.compressIn != 0;
			} else {
				// Keeps only the top four bits of the id; channels in the three groups below
				// arrive in clear when they have no table entry.
				int defaultChannel = (channelId & -268435456);
				if (defaultChannel == -1610612736 || defaultChannel == -805306368 || defaultChannel == -536870912) {
					isEncryptOn = false;
					isCompressOn = false;
				} else {
					// 그 외 채널은 암호화만 적용됨
					isEncryptOn = true;
					isCompressOn = false;
				}
			}
			// 필요시 압축 해제 >> data
			if (isCompressOn) {
				byte[] buffer = new byte[65536];
				ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
				Inflater inflater = new Inflater();
				inflater.setInput(body);
				int inflated;
				// inflate returns 0 when the stream ends or needs more input; the 64 KiB buffer
				// keeps the number of passes low for large bodies.
				while ((inflated = inflater.inflate(buffer)) != 0) {
					byteArrayOutputStream.write(buffer, 0, inflated);
				}
				byte[] byteArray = byteArrayOutputStream.toByteArray();
				inflater.end();
				byteArrayOutputStream.close();
				body = byteArray;
			}
			desBody = body;
			if (isEncryptOn) {
				// AES 초기화
				GridAdapter gridAdapter = session.sessionKeys;
				SecretKeySpec tKeySpec = new SecretKeySpec((byte[]) gridAdapter.payload, "AES");
				IvParameterSpec ivSpec = new IvParameterSpec((byte[]) gridAdapter.source);
				Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
				// Mode 2 is Cipher.DECRYPT_MODE. Key and IV are the same sessionKeys fields encode
				// uses, and a new cipher per body restarts CBC from that IV.
				c.init(2, tKeySpec, ivSpec);
				ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream();
				// 복호화(body)
				CipherInputStream cipherInputStream = new CipherInputStream(new ByteArrayInputStream(body), c);
				byte[] buffer2 = new byte[1024];
				while (true) {
					// Padding is stripped at the final read, so the collected output is the
					// plaintext length.
					int read = cipherInputStream.read(buffer2);
					if (read < 0) {
						break;
					}
					byteArrayOutputStream2.write(buffer2, 0, read);
				}
				cipherInputStream.close();
				desBody = byteArrayOutputStream2.toByteArray();
				byteArrayOutputStream2.close();
			}
		} else {
			//핸드쉐이킹 이 완료되지 않았으면 무조건 입력 data 그대로 return
			desBody = data;
		}
		return desBody;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			// Frame processing turns each queued frame into a Packet, handles handshake messages
			// here and dispatches the rest.
			case 0:
				// DataControlThread 역할
				SessionClient kMClient2 = this.connection;
				this.running = true;
				while (this.running) {
					Packet take = null;
					try {
						byte[] frame = (byte[]) this.queue.take();
						if (frame == null) {
							continue;
						}
						// Type 0 frame with fixed offsets: 13 channel id, 17 param, 21
						// four-character tag, 27 origin; the body starts at 56.
						if (frame[1] == 0) {
							new ClientHello();
							new ServerHello();
							byte b = frame[0];
							byte b2 = frame[1];
							new String(frame, 2, 2);
							new ClientHello(4, frame);
							new ServerHello(8, frame);
							int readIntBigEndian = TaskUtils.readIntBigEndian(13, frame);
							int readIntBigEndian2 = TaskUtils.readIntBigEndian(17, frame);
							String str = new String(frame, 21, 4);
							byte b3 = frame[25];
							byte b4 = frame[26];
							int readIntBigEndian3 = TaskUtils.readIntBigEndian(27, frame);
							TaskUtils.readIntBigEndian(31, frame);
							new String(frame, 35, 20);
							byte b5 = frame[55];
							byte[] correctedData = new byte[(frame.length - 56)];
							System.arraycopy(frame, 56, correctedData, 0, correctedData.length);
							byte[] header = null;
							byte[] digest = null;
							byte[] body = null;
							if (correctedData.length > 0) {
								// Only bodies tagged "0000" go through decode; other tags are
								// split as they arrive.
								if (str.equals("0000")) {
									correctedData = decode(readIntBigEndian, correctedData);
								}
								// The decoded body mirrors encode's layout: 22 header bytes, 20
								// digest bytes, then the payload.
								header = new byte[22];
								System.arraycopy(correctedData, 0, header, 0, 22);
								digest = new byte[20];
								System.arraycopy(correctedData, 22, digest, 0, 20);
								body = new byte[(correctedData.length - 42)];
								System.arraycopy(correctedData, 42, body, 0, body.length);
							}
							// Type 2 marks the packet as a reply for dispatchEvent.
							take = new Packet(readIntBigEndian3, 2, header, digest, readIntBigEndian, readIntBigEndian2, body, str);
							// msgId 0, 2 and 4 are consumed here and never reach listeners; every
							// other id is dispatched.
							switch (take.msgId) {
								case 0:
									kMClient2.performKeyExchange(take.body);
									break;
								case 2:
									// 채널 정보 테이블 수신
									int readIntBigEndian7 = TaskUtils.readIntBigEndian(0, take.body);
									int i2 = 4;
									HashMap hashMap = new HashMap();
									for (int i3 = 0; i3 < readIntBigEndian7; i3++) {
										ChannelInfo channelInfo = new ChannelInfo(i2, take.body);
										i2 += 8;
										hashMap.put(channelInfo.id, channelInfo);
									}
									// From here encode and decode apply channel flags and session
									// keys, and KmmClient.send stops refusing.
									kMClient2.handshakeDone = true;
									kMClient2.pendingSubscriptions = hashMap;
									// The client's timer is cancelled and dropped now that the
									// channel table has arrived.
									Timer alignKmmClient = kMClient2.timer;
									if (alignKmmClient != null) {
										alignKmmClient.cancel();
										kMClient2.timer.purge();
										kMClient2.timer = null;
									}
									// Event 5 if autoReconnect is set, otherwise 9, with the
									// client port as origin.
									kMClient2.dispatchEvent(new Packet(kMClient2.port, kMClient2.autoReconnect ? 5 : 9, null, null, 0, 0, null, "0000"));
									break;
								case 4:
									// msgId 4 needs no handling, because its bytes already
									// interrupted the heartbeat in the reading loop.
									break;
								default:
									kMClient2.dispatchEvent(take);
									break;
							}
						} else if (frame[1] == 1) {
							byte b6 = frame[0];
							int readIntBigEndian5 = TaskUtils.readIntBigEndian(2, frame);
							TaskUtils.readIntBigEndian(6, frame);
							byte b7 = frame[10];
							byte[] bArr2 = new byte[(frame.length - 11)];
							System.arraycopy(frame, 11, bArr2, 0, bArr2.length);
							if (bArr2.length > 0) {
								bArr2 = decode(readIntBigEndian5, bArr2);
							} else {
								// An empty body is passed on as null rather than as an empty
								// array.
								bArr2 = null;
							}
							take = new Packet(0, 4, null, null, readIntBigEndian5, 0, bArr2, "0000");
							if (readIntBigEndian5 != 3) {
								kMClient2.dispatchEvent(take);
							}
						}
					} catch (Exception e4) {
						// Errors are reported only while connected; take supplies the message ids
						// when parsing got that far.
						if (kMClient2.connected) {
							e4.printStackTrace();
							kMClient2.dispatchEvent(new Packet(0, 7, null, null, take != null ? take.msgId : 0, take != null ? take.param : 0, ("DataControlThread: " + e4.getMessage()).getBytes(), "0000"));
						}
					}
				}
				break;
			case 1:
				// InputThread 역할
				SessionClient kMClient = this.connection;
				this.running = true;
				// buf receives each read; data keeps the bytes that do not yet form a whole frame
				// across reads.
				byte[] buf = new byte[4096];
				byte[] data = new byte[0];
				while (this.running) {
					try {
						// The stream is fetched from the current socket whenever the field is
						// null.
						if (kMClient.inputStream == null) {
							if (kMClient.socket != null) {
								kMClient.inputStream = kMClient.socket.getInputStream();
							}
						}
						int readCount = kMClient.inputStream.read(buf);
						if (readCount <= 0) {
							throw new SocketException("closed by the server"); // end of stream: the link is lost
						}
						// Any incoming bytes count as liveness, and interrupting the heartbeat
						// restarts its 40-second wait.
						kMClient.heartbeat.interrupt();
						// Appends the new bytes to the leftover; 30 leftover bytes plus 100 read
						// give a 130-byte buffer.
						byte[] readBuffer = new byte[(data.length + readCount)];
						System.arraycopy(data, 0, readBuffer, 0, data.length);
						System.arraycopy(buf, 0, readBuffer, data.length, readCount);
						data = readBuffer;
						// 완성된 프레임을 모두 꺼내고 남은 데이터는 다음 수신까지 보관
						while (true) {
							byte[] extractFrame;
							try {
								extractFrame = extractFrame(data);
								if (extractFrame == null) {
									break;
								}
							} catch (Exception e3) {
								// On a malformed frame the whole buffer is dropped, because no
								// later frame boundary can be located, and event 7 carries the
								// error text.
								data = new byte[0];
								kMClient.dispatchEvent(new Packet(0, 7, null, null, 0, 0, e3.toString().getBytes(), "0000"));
								break;
							}
							// Removes the extracted frame from the front; 130 bytes minus a
							// 70-byte frame leaves 60 for the next pass.
							readBuffer = new byte[(data.length - extractFrame.length)];
							System.arraycopy(data, extractFrame.length, readBuffer, 0, readBuffer.length);
							data = readBuffer;
							this.queue.put(extractFrame);
						}
					} catch (SocketException e) {
						// Socket failures, including end of stream, trigger reconnect instead of
						// an error event.
						if (kMClient.connected) {
							e.printStackTrace();
							kMClient.reconnect();
						}
					} catch (Exception e2) {
						if (kMClient.connected) {
							e2.printStackTrace();
							kMClient.dispatchEvent(new Packet(0, 7, null, null, 0, 0, ("InputThread: " + e2.getMessage()).getBytes(), "0000"));
						}
					}
				}
				return;
			default:
				// OutputThread 역할
				SessionClient kMClient3 = this.connection;
				this.running = true;
				while (this.running) {
					Packet packet = null;
					try {
						packet = (Packet) this.queue.take();
						if (packet == null) {
							continue;
						} else {
							byte[] encode = encode(packet);
							if (kMClient3.outputStream == null) {
								if (kMClient3.socket != null) {
									kMClient3.outputStream = kMClient3.socket.getOutputStream();
								}
							}
							kMClient3.outputStream.write(encode);
						}
					} catch (Exception e5) {
						if (kMClient3.connected) {
							e5.printStackTrace();
							if (packet != null) {
								// Event 10 carries the failed packet's origin, ids and body; event
								// 7 with the error message follows it.
								kMClient3.dispatchEvent(new Packet(packet.origin, 10, null, null, packet.msgId, packet.param, packet.body, "0000"));
							}
							kMClient3.dispatchEvent(new Packet(0, 7, null, null, packet != null ? packet.msgId : 0, packet != null ? packet.param : 0, ("OutputThread: " + e5.getMessage()).getBytes(), "0000"));
						}
					}
				}
				break;
		}
	}
}
