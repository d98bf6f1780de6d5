package com.teltanor.etrade.tw.screen.function;

import app.codec.NoteOrder;

/**
 * Mutable holder for one NoteOrder. info stays null until assigned.
 */
public final class ResultHolder4 {
    public NoteOrder info;
}
