/*
 * Holds a clock and a map from Priority to ConfigValue, and computes the delay before a retry
 * attempt. equals and hashCode cover both fields.
 */
package transport.scheduling;

import gms.certificates.Clock;

import java.util.HashMap;

import com.google.android.datatransport.Priority;

public final class SchedulerConfig {
    public final Clock clock;
    public final HashMap values;

    public SchedulerConfig(Clock clock, HashMap values) {
        this.clock = clock;
        this.values = values;
    }

    // The delay grows by powers of three with the attempt, lasts at least until minTimestamp
    // and never exceeds the priority's maximum.
    public final long computeBackoffDelay(Priority priority, long minTimestamp, int attempt) {
        // Negative once minTimestamp has passed; the computed delay then wins the Math.max below.
        long timeUntilMin = minTimestamp - this.clock.getTime();
        // Each priority passed in must have an entry, or config is null and reading delta throws.
        ConfigValue config = (ConfigValue)this.values.get(priority);
        long delta = config.delta;
        int previousAttempts = attempt - 1;
        long base = delta > 1L ? delta : 2L;
        // For attempt 1 the log argument is 0 and the factor falls back to 1. Since base is at
        // least 2, later attempts have a positive divisor. Example: delta 1000 on attempt 2 gives
        // factor log(10000)/log(1000) = 4/3, so the delay is 3 × 1000 × 4/3 = 4000.
        double factor = Math.max(1.0, Math.log(10000.0) / Math.log(((double)(base * previousAttempts))));
        double delay = Math.pow(3.0, ((double)previousAttempts)) * ((double)delta) * factor;
        // maxAllowedDelay is applied last, so it caps the result even below timeUntilMin.
        return Math.min(Math.max(((long)delay), timeUntilMin), config.maxAllowedDelay);
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if((other instanceof SchedulerConfig) && this.clock.equals(((SchedulerConfig)other).clock) && this.values.equals(((SchedulerConfig)other).values)) {
            return true;
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return (this.clock.hashCode() ^ 1000003) * 1000003 ^ this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "SchedulerConfig{clock=" + this.clock + ", values=" + this.values + "}";
    }
}
