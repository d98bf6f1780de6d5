/*
 * Caches the first value its delegate provides and returns it on later calls, using double-checked
 * locking: a volatile read skips the lock once set, and the delegate is called under this object's
 * monitor.
 */
package R;

import e1.a_2;

/** Memoizes a value to only be provided once within a certain scope. */
@SuppressWarnings("rawtypes")
public final class ScopedProvider implements a_2 {
  /**
   * A private sentinel rather than null marks "not yet computed", so a null result is cached too.
   */
  public static final Object UNINITIALIZED = new Object();

  public volatile BoundProvider delegate;

  public volatile Object value = UNINITIALIZED;

  public ScopedProvider(BoundProvider delegate) {
    this.delegate = delegate;
  }

  @SuppressWarnings("unchecked")
  public static a_2 of(BoundProvider delegate) {
    // An existing ScopedProvider is returned as is, so caching never nests.
    if ((Object) delegate instanceof ScopedProvider) {
      return delegate;
    }
    return new ScopedProvider(delegate);
  }

  @Override
  @SuppressWarnings("unchecked")
  public final Object c() {
    Object o = value;
    if (o == UNINITIALIZED) {
      synchronized (this) {
        o = value;
        if (o == UNINITIALIZED) {
          o = delegate.c();
          // A reentrant call from delegate.c() on this thread may already have stored a value; a
          // different result is rejected.
          Object currentValue = value;
          if (currentValue != UNINITIALIZED && currentValue != o) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + currentValue
                    + " & "
                    + o
                    + ". This is likely due to a circular dependency.");
          }
          value = o;
          // The delegate is dropped once the value is stored, since later calls return the cached
          // value and never reach it.
          delegate = null;
        }
      }
    }
    return o;
  }
}
