/*
 * Pairs a channel number with a key byte array and stores the array as passed. equals compares the
 * channel and the array contents, and hashCode is the same for every key, so map lookups rest on
 * equals.
 */
package app.net.message;

import java.util.Arrays;

public final class SubscriptionKey {
    public final int channel;
    public final byte[] payload;

    public SubscriptionKey(int channel, byte[] payload) {
        this.channel = channel;
        this.payload = payload;
    }

    @Override
    public final boolean equals(Object o) {
        SubscriptionKey other = (SubscriptionKey) o;
        if (this.channel != other.channel) return false;
        return Arrays.equals(this.payload, other.payload);
    }

    @Override
    public final int hashCode() {
        return 0;
    }
}
