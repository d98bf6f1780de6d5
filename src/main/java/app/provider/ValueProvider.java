package app.provider;

/**
 * Hands out a value on each get(): the providers a component factory reads its parts from.
 */
public interface ValueProvider {
    Object get();
}
