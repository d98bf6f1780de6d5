package e1;

/**
 * Provides a value on each call to c(); R.BoundProvider and R.ScopedProvider build on it.
 */
public interface a_2 {
    Object c();
}
