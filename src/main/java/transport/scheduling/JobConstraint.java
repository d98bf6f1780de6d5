/*
 * Three job conditions: unmetered network, idle device or charging device.
 */
package transport.scheduling;

public enum JobConstraint {
    NETWORK_UNMETERED,
    DEVICE_IDLE,
    DEVICE_CHARGING;

    JobConstraint() {
    }
}
