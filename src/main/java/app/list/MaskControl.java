/*
 * Single-method contract that turns a mask on or off with a boolean flag.
 */
package app.list;

public interface MaskControl {
    void setMask(boolean z);
}
