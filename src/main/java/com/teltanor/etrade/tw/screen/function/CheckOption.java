package com.teltanor.etrade.tw.screen.function;

/**
 * One checkable option of a fund filter (an area, a fund sub-type): its label, the code sent for
 * it and whether it is checked.
 */
public final class CheckOption {
    public final String text;
    public final String code;
    /** text and code under the names the option dialogs read (ClickActionListener3, ScreenAdapter). */
    public final String label;
    public final String value;
    public boolean checked;

    public CheckOption(String text, String code, boolean checked) {
        this.text = text;
        this.code = code;
        this.label = text;
        this.value = code;
        this.checked = checked;
    }

    @Override
    public String toString() {
        return text;
    }
}
