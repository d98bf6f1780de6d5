/*
 * Pairs a lookup key with its display label; pairs are equal by key alone and print as their
 * label.
 */
package com.teltanor.etrade.tw.screen.function;

/**
 * Immutable key-label pair. Two pairs are equal iff their keys are equal.
 */
public final class KeyLabelPair {
    public final String key;
    public final String label;

    public KeyLabelPair(String key, String label) {
        this.key = key;
        this.label = label;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyLabelPair)) return false;
        // Throws if this pair's key is null.
        return key.equals(((KeyLabelPair) obj).key);
    }

    @Override
    public final int hashCode() {
        // A constant keeps pairs with equal keys hashing alike.
        return 0;
    }

    @Override
    public final String toString() {
        return label;
    }
}
