package model;

/**
 * The contract period an option product belongs to (kind and code), as the order screens match it
 * against the catalog's periods (PeriodItem).
 */
public final class PeriodKey {
    public int kind;
    public String code;
}
