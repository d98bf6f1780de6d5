/*
 * Rebuilds one of six saved-state types from a Parcel. The integer given at construction fixes
 * which type. Both createFromParcel overloads and newArray switch on that same value, so one
 * instance always yields objects and arrays of one matching type. Kind 0 returns a shared empty
 * state, kinds 1 to 4 map to one class each, and every other value, negative ones included, falls
 * to SavedStateD.
 */
package app.state;

import app.drawer.DrawerSavedState;

import app.io.SavedStateA;

import app.saved.SavedStateB;

import android.os.Parcel;
import android.os.Parcelable;

import app.widget.SavedStateC;
import app.widget.SavedStateD;

/** Parcelable creator shared by several saved-state classes, chosen by kind. */
public final class StateCreator
implements Parcelable.ClassLoaderCreator {
    /**
     * Picks the produced type on every call; it is final, so it never changes after construction.
     */
    public final int arity;

    public StateCreator(int n) {
        this.arity = n;
    }

    /**
     * Hands the caller's class loader to each saved-state constructor, which can use it for nested
     * parcelables.
     */
    @Override
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.arity) {
            case 0: {
                // Kind 0 reads exactly one parcelable, the super state, and accepts only null
                // there; it then returns the shared singleton instead of building a new object.
                if (parcel.readParcelable(classLoader) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return DrawerState.EMPTY_STATE;
            }
            case 1: {
                return new DrawerSavedState(parcel, classLoader);
            }
            case 2: {
                return new SavedStateA(parcel, classLoader);
            }
            case 3: {
                return new SavedStateB(parcel, classLoader);
            }
            case 4: {
                return new SavedStateC(parcel, classLoader);
            }
            default: {
                return new SavedStateD(parcel, classLoader);
            }
        }
    }

    /**
     * Uses the same kind-to-type mapping as the class-loader overload, but passes null wherever a
     * loader is expected.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.arity) {
            case 0: {
                if (parcel.readParcelable(null) != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return DrawerState.EMPTY_STATE;
            }
            case 1: {
                return new DrawerSavedState(parcel, null);
            }
            case 2: {
                return new SavedStateA(parcel, null);
            }
            case 3: {
                return new SavedStateB(parcel, null);
            }
            case 4: {
                return new SavedStateC(parcel, null);
            }
            default: {
                return new SavedStateD(parcel, null);
            }
        }
    }

    /**
     * Mirrors the createFromParcel mapping so the array element type matches what this instance
     * creates; kind 3, for example, gives SavedStateB[n].
     */
    @Override
    public final Object[] newArray(int n) {
        switch (this.arity) {
            case 0: {
                return new DrawerState[n];
            }
            case 1: {
                return new DrawerSavedState[n];
            }
            case 2: {
                return new SavedStateA[n];
            }
            case 3: {
                return new SavedStateB[n];
            }
            case 4: {
                return new SavedStateC[n];
            }
            default: {
                return new SavedStateD[n];
            }
        }
    }
}
