/*
 * Abstract integer random source: subclasses supply nextBits and nextRawInt, and nextIntInRange
 * derives a uniform value in a half-open range from them. The nested DefaultRandom forwards each
 * call to a shared implementation that the static initializer gets from ThrowableSuppressor.
 */
package app.util.random;

import java.io.Serializable;

import app.util2.ThrowableSuppressor;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.random.RandomKt;

public abstract class RandomBase {

    /* ===== 내부 구성 ===== */

    public static final RandomBase.DefaultRandom Default;


    public abstract int nextBits(int bitCount);


    /**
     * Returns a value in [from, until); checkRangeBounds rejects an empty range first.
     */
    public int nextIntInRange(int from, int until) {
        RandomKt.checkRangeBounds(from, until);
        int next;
        int bits;
        int n = until - from;
        // n is negative only when until - from overflows; MIN_VALUE stays on this path as the
        // power-of-two span 2^31.
        if (n > 0 || n == Integer.MIN_VALUE) {
            // Power of two: for example, n = 8 takes 3 bits, giving 0..7 with no bias.
            if ((-n & n) == n) {
                bits = RandomKt.fastLog2(n);
                next = this.nextBits(bits);
            } else {
                // 나머지 편향을 피하기 위해 범위를 넘는 값은 다시 뽑음
                do {
                    int value = this.nextRawInt() >>> 1;
                    next = value % n;
                    // bits goes negative when the end of value's block of n overflows int, meaning
                    // value falls in the incomplete last block, so it is drawn again.
                    bits = value - next + (n - 1);
                } while (bits < 0);
            }

            return from + next;
        } else {
            // The span is wider than an int can hold, so full ints are drawn until one lands
            // inside.
            do {
                next = this.nextRawInt();
            } while (from > next || next >= until);


            return next;
        }
    }

    public abstract int nextRawInt();


    /* ===== 해당 class 내부 Companion(Static)Class ===== */

    public static final class DefaultRandom extends RandomBase implements Serializable {

        public DefaultRandom(DefaultConstructorMarker marker) {
            this();
        }

        private DefaultRandom() {
        }


        @Override
        public int nextBits(int bitCount) {
            return RandomBase.Default.getImplementation().nextBits(bitCount);
        }


        @Override
        public int nextIntInRange(int from, int until) {
            return RandomBase.Default.getImplementation().nextIntInRange(from, until);
        }


        @Override
        public int nextRawInt() {
            return RandomBase.Default.getImplementation().nextRawInt();
        }
    }

    public static final RandomBase getImplementation() {
        return implementation;
    }


    /* ===== static 구성 ===== */
    private static final RandomBase implementation;

    static {
        DefaultRandom defaultRandom = new DefaultRandom(null);
        Default = defaultRandom;
        implementation = new ThrowableSuppressor().createStrategy();
    }

}
