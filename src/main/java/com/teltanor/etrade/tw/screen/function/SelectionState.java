/*
 * Holds a SessionInfo value with a changed flag that starts false.
 */
package com.teltanor.etrade.tw.screen.function;

import app.codec.SessionInfo;

public final class SelectionState
{
    public boolean changed;
    public SessionInfo value;

    public SelectionState(){
        super();
        this.changed = false;
    }
}
