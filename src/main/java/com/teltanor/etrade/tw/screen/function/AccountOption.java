package com.teltanor.etrade.tw.screen.function;

import java.util.ArrayList;

import com.teltanor.etrade.tw.screen.function.OrderKey;

public final class AccountOption {
    /**
     * Shared prompt entry. toString recognizes it by identity and returns the fixed prompt text
     * instead of option.name.
     */
    public static final AccountOption placeholder = new AccountOption(OrderKey.EMPTY);

    public final OrderKey option;
    public final ArrayList entries = new ArrayList();

    /** The lists' name for option (code and name shown). */
    public final OrderKey entry;
    /** The fund order screen's name for option: the account key its list and id requests carry. */
    public final OrderKey account;
    /** option and entries under the names DataTask 19 (the fund order product groups) reads. */
    public final OrderKey key;
    public final ArrayList items = entries;

    public AccountOption(OrderKey mInfo) {
        option = mInfo;
        entry = mInfo;
        account = mInfo;
        key = mInfo;
    }

    @Override
    public final String toString() {
        AccountOption this_ = this;
        // Only this exact instance gets the prompt. Another AccountOption that wraps
        // OrderKey.EMPTY returns its name.
        if (this_ == placeholder) {
            return "請選擇";
        } else {
            return option.name;
        }
    }

}
