/*
 * Holds a key, a label and a list of children for BatchOrderScreen, with a slot for the group's
 * view.
 */
package com.teltanor.etrade.tw.screen.function;

import android.view.View;

import java.util.ArrayList;

public final class GroupHolder {
    public final String key;
    public final String label;
    public final ArrayList children;
    public View view;
    public final BatchOrderScreen owner;

    public GroupHolder(BatchOrderScreen j, String key, String label) {
        this.owner = j;
        this.children = new ArrayList();
        this.key = key;
        this.label = label;
    }
}
