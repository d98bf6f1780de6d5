/*
 * Maps animation progress f to 1 + (f − 1)^5, which climbs fast and flattens near 1; every branch
 * computes this same value, so the kind given at construction leaves the curve unchanged.
 */
package app.ui;

import android.view.animation.Interpolator;

/** Quintic ease-out curve. */
public final class QuinticEaseOutInterpolator
implements Interpolator {
    public final int arity;

    public QuinticEaseOutInterpolator(int n) {
        this.arity = n;
    }

    @Override
    public final float getInterpolation(float f) {
        switch (this.arity) {
            default: {
                // Example: f = 0.5 gives (−0.5)^5 + 1 = 0.96875, while f = 0 gives 0 and f = 1
                // gives 1.
                return (f -= 1.0f) * f * f * f * f + 1.0f;
            }
            case 1: {
                return (f -= 1.0f) * f * f * f * f + 1.0f;
            }
            case 2: 
        }
        return (f -= 1.0f) * f * f * f * f + 1.0f;
    }
}
