/*
 * Immutable value with a backoff delta, a maximum delay and a set of flags. SchedulerConfig looks
 * one up per priority to compute retry delays. equals and hashCode both cover all three fields.
 */
package transport.scheduling;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if((other instanceof ConfigValue)) {
            // flags must be non-null, or equals and hashCode throw. Sets compare by content, so
            // element order does not matter.
            if(this.delta == ((ConfigValue)other).delta && this.maxAllowedDelay == ((ConfigValue)other).maxAllowedDelay && (this.flags.equals(((ConfigValue)other).flags))) {
                return true;
            }

            return false;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        long delta = this.delta;
        // Each long is folded by XOR of its upper and lower 32 bits and mixed with the multiplier
        // 1000003. Equal values therefore always hash equally.
        int deltaHash = (((int)(delta ^ (delta >>> 32)))) ^ 1000003;
        long maxDelay = this.maxAllowedDelay;
        return this.flags.hashCode() ^ (deltaHash * 1000003 ^ (((int)(maxDelay ^ (maxDelay >>> 32))))) * 1000003;
    }

    @Override
    public final String toString() {
        return "ConfigValue{delta=" + this.delta + ", maxAllowedDelay=" + this.maxAllowedDelay + ", flags=" + this.flags + "}";
    }
}
