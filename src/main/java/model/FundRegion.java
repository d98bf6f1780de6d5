package model;

/**
 * The market a fund order's fee notice is computed for (PriceRange.trip, read by UiTaskRunnable 8):
 * region "TW" is a domestic fund, whose fee is rounded down; any other region rounds it up.
 */
public final class FundRegion {
    public String region;
}
