/*
 * Mutable holder for one toggle button reference, which is null until assigned.
 */
package app.list;

import com.teltanor.component.MyToggleButton;

public final class ToggleHolder
{
  public MyToggleButton button;
}
