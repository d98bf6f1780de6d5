/*
 * A position and three flags, with no behaviour of its own.
 */
package app.io;

public final class ScrollState {

  public int position;

  public boolean isValid;

  public boolean hasFocus;

  public boolean willReflow;

}
