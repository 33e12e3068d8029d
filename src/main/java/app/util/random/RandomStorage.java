/*
 * Raw ThreadLocal, so get() returns Object and each caller must cast the result to Random.
 */
package app.util.random;

import java.util.Random;

/**
 * Gives each thread its own Random, made on the thread's first get().
 */
final class RandomStorage extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return new Random();
    }
}
