/*
 * get() returns an Object, so callers cast the result to the type they expect.
 */
package app.provider;

/**
 * Supplies a value on demand; LazyValue and LazySet defer calling get() until they need it.
 */
public interface Provider {
    Object get();
}
