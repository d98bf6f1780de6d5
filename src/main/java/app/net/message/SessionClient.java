/*
 * Keeps one message session over a TCP socket and tracks which subscriber ids hold which channel
 * keys. Callers enqueue Packets on sendQueue through sendPacket. Type-3 packets first pass through
 * buildSubscriptionPayload, which updates two mirrored maps and tells the server only about keys
 * whose set of holders goes from empty to non-empty or back. connect opens the socket, starts
 * three IoThreads and a HeartbeatThread, and arms a 10-second TimeoutTask; disconnect tears all of
 * that down, and reconnect retries connect up to five times. performKeyExchange derives session
 * keys and sends their inputs RSA-encrypted, and dispatchEvent routes incoming Packets by type to
 * listener callbacks.
 */
package app.net.message;

import app.chart.util.EventRelay;

import app.codec.TimeoutTask;

import app.core2.GridAdapter;

import com.teltanor.etrade.tw.screen.function.ViewUtils;

import codec.ByteReader;

import codec.ByteCodec;

import hash.Digest;

import mac.Pbkdf2Prf;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public final class SessionClient {
    /**
     * Pending connection timeout. connect and disconnect cancel and purge it before replacing or
     * clearing it, so at most one TimeoutTask is scheduled through this field.
     */
    public Timer timer;
    public static SessionClient instance;
    /**
     * Set by connect only after the socket has connected and the threads have started, and cleared
     * by disconnect.
     */
    public boolean connected = false;
    public int sendCount = 0;
    /**
     * Passed as the subscriber id or origin of session-level packets: the connect hello, the
     * key-exchange packet, type-9 resubscribe packets and the events reconnect raises. The TCP
     * port itself is portNumber.
     */
    public int port = 0;
    /**
     * Maps an Integer subscriber id to its KmmClient. dispatchEvent reads it to find listeners,
     * and unregisterHandler removes from it.
     */
    public final HashMap subscribersById = new HashMap();
    /**
     * Maps an Integer subscriber id to the Set of SubscriptionKeys that subscriber holds. The
     * unsubscribe path removes an entry as soon as its set empties.
     */
    public final HashMap subscribersByKey = new HashMap();
    /**
     * Maps a SubscriptionKey to the Set of subscriber ids holding it, the reverse of
     * subscribersByKey. Whether a key is present here decides whether a subscribe or unsubscribe
     * entry goes to the server.
     */
    public final HashMap keysBySubscriber = new HashMap();
    /**
     * Cleared by disconnect. While it is true, connect refuses to run, unregisterHandler sends
     * unsubscribe packets instead of editing the maps locally, and reconnect restarts its counter.
     */
    public boolean handshakeDone = false;
    public String host = "";
    /**
     * TCP port. It defaults to 443 and changes only when connect receives a non-zero portNumber
     * argument.
     */
    public int portNumber = 443;
    public Socket socket = null;
    public InputStream inputStream = null;
    public OutputStream outputStream = null;
    /**
     * clientKey and serverKey are attached to the subscribe packets built by unregisterHandler and
     * by the type-9 resubscribe.
     */
    public byte[] clientKey = null;
    public byte[] serverKey = null;
    /**
     * The names do not match the queues: connect builds sendReader and heartbeatReader on
     * receiveQueue, and receiveReader on sendQueue.
     */
    public IoThread sendReader;
    public IoThread receiveReader;
    public IoThread heartbeatReader;
    public HeartbeatThread heartbeat;
    /**
     * sendPacket and the type-9 resubscribe put outgoing Packets here, and disconnect clears it.
     */
    public final EventRelay sendQueue = new EventRelay(4);
    public final EventRelay receiveQueue = new EventRelay(4);
    public byte messageFlag = 0;
    /**
     * Counts connect attempts. reconnect stops retrying once the count exceeds 5.
     */
    public int reconnectCount = 0;
    /**
     * Within this class it is only cleared, by disconnect.
     */
    public HashMap pendingSubscriptions = new HashMap();
    /**
     * Set by performKeyExchange to the derived 32 + 16 bytes, and dropped by disconnect.
     */
    public GridAdapter sessionKeys;
    public String serverName;
    public boolean autoReconnect = true;
    /**
     * When true, reconnect's retry loop ends before its next attempt.
     */
    public boolean closing = false;
    public int sessionNumber = 0;
    public String version = "";
    public int platform = 0;

    /**
     * Removes a subscriber. While the handshake is done, it sends one type-3 packet with a null
     * payload for each distinct channel the subscriber holds. buildSubscriptionPayload then strips
     * those keys from both maps and reports any key no one else holds. Otherwise the maps are
     * edited locally and nothing is sent. Example: keys on channels 5, 5 and 7 give two packets,
     * one for channel 5 and one for channel 7.
     */
    public final void unregisterHandler(int subscriberId) throws IOException {
        subscribersById.remove(Integer.valueOf(subscriberId));
        boolean handshakeDone = this.handshakeDone;
        int index = 0;
        if (handshakeDone) {
            synchronized (this) {
                Set keys = (Set) this.subscribersByKey.get(subscriberId);
                if (keys != null && keys.size() > 0) {
                    ArrayList sentChannels = new ArrayList<>();
                    // Iterates a copy, because each sendPacket call below removes keys from this
                    // same set through buildSubscriptionPayload.
                    ArrayList keyList = new ArrayList<>(keys);
                    for (; index < keyList.size(); index++) {
                        SubscriptionKey key = (SubscriptionKey) keyList.get(index);
                        // The int channel is autoboxed for contains, which matches the Integer
                        // values stored below, so each channel is sent once.
                        if (!sentChannels.contains(key.channel)) {
                            // an empty subscribe payload drops every key of the channel
                            sendPacket(subscriberId, 3, key.channel, 0, clientKey, serverKey, null);
                            sentChannels.add(Integer.valueOf(key.channel));
                        }
                    }
                }
            }
            return;
        }
        // Offline path: the subscriber id is taken out of each key's reverse set, and a key is
        // dropped once no subscriber is left, so a later type-9 resubscribe omits it.
        HashMap subscribersByKey = this.subscribersByKey;
        Set keys = (Set) subscribersByKey.get(subscriberId);
        if (keys == null) {
            return;
        }
        ArrayList keyList = new ArrayList<>(keys);
        for (; index < keyList.size(); index++) {
            SubscriptionKey key = (SubscriptionKey) keyList.get(index);
            HashMap keysBySubscriber = this.keysBySubscriber;
            Set subscriberIds = (Set) keysBySubscriber.get(key);
            subscriberIds.remove(subscriberId);
            if (subscriberIds.size() == 0) {
                keysBySubscriber.remove(key);
            }
        }
        // The subscriber's forward entry goes last, after every reverse set has been updated.
        subscribersByKey.remove(Integer.valueOf(subscriberId));
    }

    /**
     * Updates both subscription maps for one subscriber and channel, and returns the server
     * payload. The payload is a count from ByteCodec.encodeInt followed by 23-byte entries, each a
     * flag byte (0 subscribe, 1 unsubscribe) plus a 22-byte key. It returns null when no entry is
     * needed, which sendPacket treats as nothing to send. sendPacket calls it while holding its
     * lock.
     */
    public final byte[] buildSubscriptionPayload(byte[] data, int subscriberId, int channel) throws IOException {
        ArrayList entries = new ArrayList<>();
        HashMap keysBySubscriber = this.keysBySubscriber;
        HashMap subscribersByKey = this.subscribersByKey;
        int length = data.length;
        int index = 0;
        int offset = 4;
        // Input of at least 4 bytes is read as subscribe data. Anything shorter, including the
        // empty array sendPacket makes from null, takes the unsubscribe branch.
        if (length >= 4) {
            // subscribe: a count followed by 22-byte keys
            int count = ByteReader.readInt(0, data);
            // Keys start at offset 4 and advance 22 bytes each. With a count of 2, the first key
            // is bytes 4..25 and the second is bytes 26..47.
            for (int i = 0; i < count; i++) {
                byte[] keyBytes = new byte[22];
                System.arraycopy(data, offset, keyBytes, 0, 22);
                offset += 22;
                SubscriptionKey key = new SubscriptionKey(channel, keyBytes);
                Set keys = (Set) subscribersByKey.get(subscriberId);
                if (keys != null) {
                    keys.add(key);
                } else {
                    HashSet newKeys = new HashSet<>();
                    newKeys.add(key);
                    subscribersByKey.put(subscriberId, newKeys);
                }
                // Only the first holder of a key produces a subscribe entry; later holders are
                // recorded locally. Example: ids 3 then 8 subscribing to the same key send a
                // single entry, during id 3's call.
                Set subscriberIds = (Set) keysBySubscriber.get(key);
                if (subscriberIds != null && subscriberIds.size() > 0) {
                    subscriberIds.add(subscriberId);
                } else {
                    HashSet newSubscriberIds = new HashSet<>();
                    newSubscriberIds.add(subscriberId);
                    keysBySubscriber.put(key, newSubscriberIds);
                    byte[] entry = new byte[23];
                    entry[0] = 0;
                    System.arraycopy(keyBytes, 0, entry, 1, 22);
                    entries.add(entry);
                }
            }
        } else {
            // unsubscribe: drop every key the subscriber holds on this channel
            Set keys = (Set) subscribersByKey.get(subscriberId);
            if (keys != null) {
                // Iterates a copy, because keys.remove below changes the set.
                ArrayList keyList = new ArrayList<>(keys);
                for (int i = 0; i < keyList.size(); i++) {
                    SubscriptionKey key = (SubscriptionKey) keyList.get(i);
                    if (key.channel == channel) {
                        keys.remove(key);
                        // The subscriber's entry is removed as soon as its last key goes.
                        if (keys.size() == 0) {
                            subscribersByKey.remove(Integer.valueOf(subscriberId));
                        }
                        Set subscriberIds = (Set) keysBySubscriber.get(key);
                        if (subscriberIds != null) {
                            subscriberIds.remove(subscriberId);
                            if (subscriberIds.size() == 0) {
                                keysBySubscriber.remove(key);
                                // Nulling marks the key as now unheld, so the entry below is
                                // emitted. A key missing from keysBySubscriber altogether also
                                // produces an unsubscribe entry.
                                subscriberIds = null;
                            }
                        }
                        if (subscriberIds == null) {
                            byte[] entry = new byte[23];
                            entry[0] = 1;
                            System.arraycopy(key.payload, 0, entry, 1, 22);
                            entries.add(entry);
                        }
                    }
                }
            }
        }
        if (entries.size() == 0) {
            return null;
        }
        // Example: two entries give 4 + 2 × 23 = 50 bytes.
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(ByteCodec.encodeInt(entries.size()));
        for (; index < entries.size(); index++) {
            stream.write((byte[]) entries.get(index));
        }
        byte[] payload = stream.toByteArray();
        stream.close();
        return payload;
    }

    /**
     * Wraps a payload in a Packet and puts it on sendQueue, turning null data into an empty array.
     * Type-3 payloads are rewritten by buildSubscriptionPayload, and the packet is dropped when
     * that returns null, for example when subscribing to a key another subscriber already holds.
     * Because the method is synchronized, concurrent callers update the maps and enqueue one at a
     * time.
     */
    public final synchronized void sendPacket(int subscriberId, int type, int channel, int option, byte[] clientKey,
            byte[] serverKey, byte[] data) throws IOException {
        byte[] payload;
        if (data == null) {
            payload = new byte[0];
        } else {
            payload = data;
        }
        if (type == 3) {
            payload = buildSubscriptionPayload(payload, subscriberId, channel);
            if (payload == null) {
                return;
            }
        }
        Packet packet = new Packet(subscriberId, type, clientKey, serverKey, channel, option, payload, "");
        sendQueue.put(packet);
    }

    /**
     * Opens a session. It refuses if the handshake is done, stores the origin id and host, and
     * keeps the previous portNumber when 0 is passed. It then tears down any earlier session and
     * connects with a 5-second timeout. Next it starts the worker threads, enqueues a type-1
     * packet with an empty payload on channel 0, and arms a 10-second TimeoutTask. Lookup and
     * socket exceptions propagate, and reconnect counts them as failed attempts.
     */
    public final synchronized void connect(int port, int portNumber, String host) throws Exception {
        if (handshakeDone) {
            throw new Exception("HandShake had been completed");
        }
        this.port = port;
        this.host = host;
        if (portNumber != 0) {
            this.portNumber = portNumber;
        }
        // Stops old threads and discards old queued packets before the new socket exists; this
        // also clears handshakeDone, so the check above cannot fail on a retry.
        disconnect();
        InetAddress byName = InetAddress.getByName(this.host);
        InetSocketAddress address = new InetSocketAddress(byName, this.portNumber);
        (socket = new Socket()).connect(address, 5000);
        (sendReader = new IoThread(this, receiveQueue, 1)).start();
        (receiveReader = new IoThread(this, sendQueue, 2)).start();
        (heartbeatReader = new IoThread(this, receiveQueue, 0)).start();
        (heartbeat = new HeartbeatThread(this)).start();
        connected = true;
        sendPacket(this.port, 1, 0, 0, null, null, null);
        // Cancels any earlier timeout so that only the newly scheduled one can fire.
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
        (this.timer = new Timer()).schedule(new TimeoutTask(1, this), 10000L);
    }

    /**
     * Returns the client to its idle state. It is not synchronized and may run on a worker thread,
     * so each thread is stopped by clearing running and is interrupted only when it is not the
     * caller. Close failures are ignored and every handle is nulled. Both queues and
     * pendingSubscriptions are cleared and sessionKeys is dropped, but subscribersByKey and
     * keysBySubscriber are kept for the type-9 resubscribe.
     */
    public final void disconnect() {
        connected = false;
        handshakeDone = false;
        Timer timer = this.timer;
        if (timer != null) {
            timer.cancel();
            this.timer.purge();
            this.timer = null;
        }
        IoThread sendReader = this.sendReader;
        if (sendReader != null) {
            sendReader.running = false;
            if (Thread.currentThread() != sendReader) {
                sendReader.interrupt();
            }
        }
        IoThread receiveReader = this.receiveReader;
        if (receiveReader != null) {
            receiveReader.running = false;
            if (Thread.currentThread() != receiveReader) {
                receiveReader.interrupt();
            }
        }
        IoThread heartbeatReader = this.heartbeatReader;
        if (heartbeatReader != null) {
            heartbeatReader.running = false;
            if (Thread.currentThread() != heartbeatReader) {
                heartbeatReader.interrupt();
            }
        }
        HeartbeatThread heartbeat = this.heartbeat;
        if (heartbeat != null) {
            heartbeat.running = false;
            if (Thread.currentThread() != heartbeat) {
                heartbeat.interrupt();
            }
        }
        // Each close has its own try, so one failure does not skip the others.
        try {
            InputStream inputStream = this.inputStream;
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (Exception e) {}
        try {
            OutputStream outputStream = this.outputStream;
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (Exception e) {}
        try {
            Socket socket = this.socket;
            if (socket != null) {
                socket.close();
            }
        } catch (Exception e) {}
        this.inputStream = null;
        this.outputStream = null;
        this.socket = null;
        this.sendReader = null;
        this.receiveReader = null;
        this.heartbeatReader = null;
        this.heartbeat = null;
        sendQueue.clear();
        receiveQueue.clear();
        pendingSubscriptions.clear();
        sessionKeys = null;
    }

    /**
     * Retries connect after a lost session. If handshakeDone is set, the counter restarts at 1,
     * autoReconnect is cleared and a type-8 packet (onTimeout for the port origin) is dispatched.
     * Otherwise the counter continues upward from its current value. Example after a done
     * handshake: attempts run at counts 1 to 5 with 5-second pauses; after the fifth failure the
     * count is 6, there is no pause, and onClose is dispatched while both maps are emptied.
     */
    public final synchronized void reconnect() {
        if (handshakeDone) {
            reconnectCount = 1;
            autoReconnect = false;
            dispatchEvent(new Packet(port, 8, null, null, 0, 0, null, "0000"));
        } else {
            reconnectCount++;
        }
        disconnect();
        // Setting closing ends the retries early, and a successful connect breaks out of the loop.
        while (!closing && reconnectCount <= 5) {
            try {
                System.out.println("Reconnect times " + reconnectCount);
                int port = this.port;
                String host = this.host;
                connect(port, portNumber, host);
            } catch (Exception e) {
                e.printStackTrace();
                // The pause is skipped after the last allowed attempt.
                if (++reconnectCount <= 5) {
                    try {
                        Thread.sleep(5000L);
                    } catch (Exception e1) {}
                }
                continue;
            }
            break;
        }
        if (reconnectCount > 5) {
            dispatchEvent(new Packet(port, 6, null, null, 0, 0, null, "0000"));
            this.subscribersByKey.clear();
            keysBySubscriber.clear();
        }
    }

    /**
     * Derives 48 bytes of session key material with a PBKDF2-style loop over an HMAC built on a
     * 20-byte digest, using a random decimal password and 1 to 9 iterations, and stores them in
     * sessionKeys. It then RSA-encrypts the password and iteration count with the given
     * X.509-encoded public key and sends them as a type-1 packet on channel 2.
     */
    public final void performKeyExchange(byte[] publicKeyBytes) throws IOException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        Random random = new SecureRandom();
        // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646. Its decimal text becomes the HMAC
        // key; for example, 482 gives the three bytes of "482".
        int password = random.nextInt(Integer.MAX_VALUE);
        int iterations = random.nextInt(9) + 1;
        byte[] passwordBytes = String.valueOf(password).getBytes();
        Digest sha1 = new Digest();
        Pbkdf2Prf hmac = new Pbkdf2Prf(sha1);
        Digest digest = hmac.digest;
        byte[] block = new byte[20];
        byte[] salt = new byte[8];
        // number of 20-byte blocks needed for 48 bytes of key material
        int blockCount = (20 + 47) / 20;
        byte[] counter = new byte[4];
        // Three blocks give 60 bytes, of which the first 48 are kept.
        byte[] derived = new byte[blockCount * 20];
        int keyLength = passwordBytes.length;
        byte[] key = new byte[keyLength];
        System.arraycopy(passwordBytes, 0, key, 0, keyLength);
        digest.reset();
        byte[] inputPad = hmac.inputPad;
        int blockLength = hmac.blockLength;
        // HMAC key setup: a key longer than the block length is hashed first and its digest length
        // used; a shorter key is copied as is. The rest of inputPad is then zero-filled.
        if (keyLength > blockLength) {
            digest.update(key, 0, keyLength);
            digest.doFinal(0, inputPad);
            keyLength = hmac.digestSize;
        } else {
            System.arraycopy(key, 0, inputPad, 0, keyLength);
        }
        for (; keyLength < inputPad.length; keyLength++) {
            inputPad[keyLength] = 0;
        }
        byte[] outputPad = hmac.outputPad;
        // Both pads start from the same padded key, then receive the HMAC inner (0x36) and outer
        // (0x5c) masks.
        System.arraycopy(inputPad, 0, outputPad, 0, blockLength);
        for (int i = 0; i < blockLength; i++) {
            inputPad[i] ^= 0x36;
        }
        for (int i = 0; i < blockLength; i++) {
            outputPad[i] ^= 0x5c;
        }
        // When supportsCopy is true, the digest states after the outer pad and after the inner pad
        // are kept on hmac as outerState and innerState.
        boolean copyable = ViewUtils.supportsCopy(digest);
        if (copyable) {
            (hmac.outerState = new Digest(digest)).update(outputPad, 0, blockLength);
        }
        digest.update(inputPad, 0, inputPad.length);
        if (copyable) {
            hmac.innerState = new Digest(digest);
        }
        int offset = 0;
        // Block i starts as U1 = HMAC(salt, counter i), and each further round hashes the previous
        // U and XORs it in. With 3 iterations, the block is U1 ^ U2 ^ U3, where U2 = HMAC(U1) and
        // U3 = HMAC(U2).
        for (int blockIndex = 1; blockIndex <= blockCount; blockIndex++) {
            // big-endian block counter
            for (int pos = 3; ++counter[pos] == 0; pos--) {}
            if (iterations == 0) {
                throw new IllegalArgumentException("iteration count must be at least 1.");
            }
            digest.update(salt, 0, 8);
            digest.update(counter, 0, 4);
            hmac.doFinal(block);
            System.arraycopy(block, 0, derived, offset, 20);
            for (int round = 1; round < iterations; round++) {
                digest.update(block, 0, 20);
                hmac.doFinal(block);
                for (int i = 0; i != 20; i++) {
                    derived[offset + i] ^= block[i];
                }
            }
            offset += 20;
        }
        // The first 32 bytes go to the adapter's payload array and the next 16 to its source
        // array.
        byte[] keyMaterial = new byte[48];
        System.arraycopy(derived, 0, keyMaterial, 0, 48);
        GridAdapter keys = new GridAdapter(2);
        System.arraycopy(keyMaterial, 0, (byte[]) keys.payload, 0, 32);
        System.arraycopy(keyMaterial, 32, (byte[]) keys.source, 0, 16);
        sessionKeys = keys;
        // In the 18-byte plaintext, bytes 0..3 hold the password and bytes 4..7 the iteration
        // count, each in the reverse of encodeInt's byte order.
        byte[] handshake = new byte[18];
        byte[] encodedPassword = ByteCodec.encodeInt(password);
        byte[] reversedPassword = new byte[4];
        for (int i = 0; i < 4; i++) {
            reversedPassword[i] = encodedPassword[3 - i];
        }
        System.arraycopy(reversedPassword, 0, handshake, 0, 4);
        byte[] encodedIterations = ByteCodec.encodeInt(iterations);
        byte[] reversedIterations = new byte[4];
        for (int i = 0; i < 4; i++) {
            reversedIterations[i] = encodedIterations[3 - i];
        }
        System.arraycopy(reversedIterations, 0, handshake, 4, 4);
        System.arraycopy("".getBytes(), 0, handshake, 8, "".getBytes().length);
        // The key must be X.509 SubjectPublicKeyInfo DER, or generatePublic throws
        // InvalidKeySpecException.
        X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKeyBytes);
        PublicKey publicKey = KeyFactory.getInstance("RSA").generatePublic(spec);
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, publicKey);
        byte[] encrypted = cipher.doFinal(handshake);
        sendPacket(port, 1, 2, 0, null, null, encrypted);
    }

    /**
     * Routes a Packet by type to the Listener callbacks of KmmClient subscribers. Types 2, 5, 6,
     * 8, 10 and 11 go to the single subscriber whose id equals packet.origin, calling onResponse,
     * onOpen, onClose, onTimeout, onHeartbeat and onSend. Type 4 goes to every holder of a key,
     * type 7 to all subscribers, and type 9 resends subscriptions before calling onReconnect. An
     * unknown origin or type does nothing.
     */
    public final void dispatchEvent(Packet packet) {
        int type = packet.type;
        HashMap keysBySubscriber = this.keysBySubscriber;
        HashMap subscribersById = this.subscribersById;
        int origin = packet.origin;
        int index = 0;
        switch (type) {
            case 2:
                {
                    KmmClient subscriber = (KmmClient) subscribersById.get(origin);
                    if (subscriber == null) {
                        break;
                    }
                    ArrayList listeners = subscriber.listeners;
                    for (; index < listeners.size(); index++) {
                        ((Listener) listeners.get(index)).onResponse(packet);
                    }
                    break;
                }
            case 4:
                {
                    // Type 4: the key is the payload's first 22 bytes on channel packet.msgId;
                    // payloads shorter than 22 bytes are ignored.
                    byte[] payload = packet.payload;
                    if (payload.length < 22) {
                        break;
                    }
                    byte[] keyBytes = new byte[22];
                    System.arraycopy(payload, 0, keyBytes, 0, 22);
                    Set subscriberIds = (Set) keysBySubscriber.get(new SubscriptionKey(packet.msgId, keyBytes));
                    if (subscriberIds != null) {
                        for (Integer subscriberId : (Set<Integer>) subscriberIds) {
                            KmmClient subscriber = (KmmClient) subscribersById.get(subscriberId);
                            if (subscriber == null) {
                                continue;
                            }
                            ArrayList listeners = subscriber.listeners;
                            for (int i = 0; i < listeners.size(); i++) {
                                ((Listener) listeners.get(i)).onError(packet);
                            }
                        }
                    }
                    break;
                }
            case 5:
                {
                    KmmClient subscriber = (KmmClient) subscribersById.get(origin);
                    if (subscriber == null) {
                        break;
                    }
                    ArrayList listeners = subscriber.listeners;
                    for (; index < listeners.size(); index++) {
                        ((Listener) listeners.get(index)).onOpen();
                    }
                    break;
                }
            case 6:
                {
                    KmmClient subscriber = (KmmClient) subscribersById.get(origin);
                    if (subscriber == null) {
                        break;
                    }
                    ArrayList listeners = subscriber.listeners;
                    for (; index < listeners.size(); index++) {
                        ((Listener) listeners.get(index)).onClose();
                    }
                    break;
                }
            case 7:
                // broadcast to every subscriber
                for (KmmClient subscriber : (Collection<KmmClient>) subscribersById.values()) {
                    ArrayList listeners = subscriber.listeners;
                    for (int i = 0; i < listeners.size(); i++) {
                        ((Listener) listeners.get(i)).onReceive(packet);
                    }
                }
                break;
            case 8:
                {
                    KmmClient subscriber = (KmmClient) subscribersById.get(origin);
                    if (subscriber == null) {
                        break;
                    }
                    ArrayList listeners = subscriber.listeners;
                    for (; index < listeners.size(); index++) {
                        ((Listener) listeners.get(index)).onTimeout();
                    }
                    break;
                }
            case 9:
                {
                    // resend every known subscription, grouped by channel
                    Iterator iterator = keysBySubscriber.keySet().iterator();
                    // Each key is taken once from keysBySubscriber however many subscribers share
                    // it, so the server receives one subscribe per key.
                    if (iterator != null) {
                        HashMap keysByChannel = new HashMap<>();
                        while (iterator.hasNext()) {
                            SubscriptionKey key = (SubscriptionKey) iterator.next();
                            ArrayList payloadList = (ArrayList) keysByChannel.get(key.channel);
                            byte[] keyPayload = key.payload;
                            if (payloadList == null) {
                                ArrayList newPayloadList = new ArrayList<>();
                                newPayloadList.add(keyPayload);
                                keysByChannel.put(key.channel, newPayloadList);
                                continue;
                            }
                            payloadList.add(keyPayload);
                        }
                        // Packets go straight onto sendQueue rather than through sendPacket,
                        // because buildSubscriptionPayload would find these keys already held and
                        // return null. The layout matches subscribe entries; for example, 3 keys
                        // on a channel give 4 + 3 × 23 = 73 bytes.
                        for (Map.Entry channelEntry : (Set<Map.Entry>) keysByChannel.entrySet()) {
                            int channel = (Integer) channelEntry.getKey();
                            ArrayList payloadList = (ArrayList) channelEntry.getValue();
                            try {
                                ByteArrayOutputStream payloadStream = new ByteArrayOutputStream();
                                payloadStream.write(ByteCodec.encodeInt(payloadList.size()));
                                for (int i = 0; i < payloadList.size(); i++) {
                                    payloadStream.write(0);
                                    payloadStream.write((byte[]) payloadList.get(i));
                                }
                                byte[] subscribePayload = payloadStream.toByteArray();
                                payloadStream.close();
                                Packet subscribePacket = new Packet(port, 3, clientKey, serverKey, channel, 0,
                                        subscribePayload, "");
                                this.sendQueue.put(subscribePacket);
                            } catch (Exception e) {
                                e.printStackTrace();
                                // A failure on one channel is broadcast as a type-7 event naming
                                // the channel in hex, and the remaining channels are still sent.
                                String errorText = "RestoreSubscribe error, FunctionID=" + Integer.toHexString(channel);
                                dispatchEvent(new Packet(0, 7, null, null, 0, 0, errorText.getBytes(), "0000"));
                            }
                        }
                    }
                    // onReconnect goes only to the origin subscriber, after every resubscribe
                    // packet has been queued.
                    KmmClient subscriber = (KmmClient) subscribersById.get(origin);
                    if (subscriber == null) {
                        break;
                    }
                    ArrayList listeners = subscriber.listeners;
                    for (; index < listeners.size(); index++) {
                        ((Listener) listeners.get(index)).onReconnect();
                    }
                    break;
                }
            case 10:
                {
                    KmmClient subscriber = (KmmClient) subscribersById.get(origin);
                    if (subscriber == null) {
                        break;
                    }
                    ArrayList listeners = subscriber.listeners;
                    for (; index < listeners.size(); index++) {
                        ((Listener) listeners.get(index)).onHeartbeat();
                    }
                    break;
                }
            case 11:
                {
                    KmmClient subscriber = (KmmClient) subscribersById.get(origin);
                    if (subscriber == null) {
                        break;
                    }
                    ArrayList listeners = subscriber.listeners;
                    for (; index < listeners.size(); index++) {
                        ((Listener) listeners.get(index)).onSend(packet);
                    }
                    break;
                }
            default:
                break;
        }
    }
}
