/*
 * Returns as a Random whatever this instance's RandomStorage holds.
 */
package app.util.random;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomSource {

    private final RandomStorage storage = new RandomStorage();

    @Override
    public Random getRandom() {
        return (Random) storage.get();
    }
}
