/*
 * Mutable pair of a DetailInfo and a modified flag, initially false.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.DetailInfo;

public final class SettingsHolder {
    public DetailInfo settings;
    public boolean modified = false;
}
