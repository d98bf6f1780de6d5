package com.teltanor.etrade.tw.screen.function;

/**
 * One entry of a currency spinner (RecordTask portfolio, ResponseTask scope list): equal by currency
 * code, shown by its name.
 */
public final class CurrencyOption {
    public final String currency;
    public final String name;

    public CurrencyOption(String currency, String name) {
        this.currency = currency;
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CurrencyOption && ((CurrencyOption) o).currency.equals(currency);
    }

    @Override
    public int hashCode() {
        return currency.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
