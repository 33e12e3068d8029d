/*
 * Both draws call getRandom() again each time: nextRawInt returns its nextInt, and nextBits keeps
 * the upper bitCount bits of that value through takeUpperBits.
 */
package app.util.random;

import java.util.Random;

import kotlin.random.RandomKt;

/**
 * A RandomBase that draws from a java.util.Random supplied by the subclass.
 */
public abstract class RandomSource extends RandomBase {

    public abstract Random getRandom();

    @Override
    public int nextBits(int bitCount) {
        return RandomKt.takeUpperBits(getRandom().nextInt(), bitCount);
    }

    @Override
    public int nextRawInt() {
        return getRandom().nextInt();
    }
}
