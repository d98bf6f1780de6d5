/*
 * Holds an immutable settings row that keeps flags only for categories 1, 2 and 3, so category 4
 * with flags 7 stores 0. Both dates start as 0/0/0.
 */
package app.codec;

import app.values.BuildDate;

public final class SettingsRow {
  public final byte kind;
  public final String key;
  public final byte category;
  public final short flags;
  public final int index;
  public final BuildDate created;
  public final BuildDate modified;

  public SettingsRow(byte kind, String key, byte category, short flags, int index) {
    this.kind = kind;
    this.key = key;
    this.category = category;
    if (category != 1 && category != 2 && category != 3) {
      this.flags = 0;
    } else {
      this.flags = flags;
    }
    this.index = index;
    this.created = new BuildDate(0, 0, 0);
    this.modified = new BuildDate(0, 0, 0);
  }
}
