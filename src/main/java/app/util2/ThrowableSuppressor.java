/*
 * Adds one throwable to another's suppressed list by calling Throwable.addSuppressed through
 * reflection, and rethrows any failure unchecked. MethodCache's static initializer scans
 * Throwable's public methods once, on first use, and addSuppressed does nothing if no match was
 * found. createStrategy separately returns a new ThreadLocalRandomSource.
 */
package app.util2;

import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import app.util.random.RandomBase;
import app.util.random.ThreadLocalRandomSource;

import java.lang.reflect.Method;

public class ThrowableSuppressor {
    public RandomBase createStrategy() {
        return new ThreadLocalRandomSource();
    }

    // Throws any throwable without having to declare it
    private static <T extends Throwable> RuntimeException rethrow(Throwable cause) throws T {
        throw (T) cause;
    }

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            // A null argument makes these checks throw NullPointerException, which the catch
            // rethrows as is, as it does any reflection error from invoke.
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method method = MethodCache.addSuppressedMethod;
            if (method != null) {
                method.invoke(cause, new Object[]{exception});
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    // Looks up Throwable's suppression methods by reflection once
    private static final class MethodCache {
        public static final MethodCache INSTANCE = new MethodCache();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            // Runs once, when addSuppressed first touches MethodCache. The first loop keeps the
            // first public method named addSuppressed that takes only a Throwable, or null; the
            // second keeps the first method named getSuppressed, matched by name alone.
            Method[] methods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(methods, "throwableMethods");
            int length = methods.length;
            int i = 0;
            Method method = null;
            while (true) {
                if (i >= length) {
                    method = null;
                    break;
                }
                Method candidate = methods[i];
                if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
                    Class[] parameterTypes = candidate.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // singleOrNull yields null for zero or several parameters, so only
                    // one-parameter overloads can match.
                    if (Intrinsics.areEqual(ArraysKt.singleOrNull(parameterTypes), Throwable.class)) {
                        method = candidate;
                        break;
                    }
                }
                i++;
            }
            addSuppressedMethod = method;
            int methodCount = methods.length;
            int j = 0;
            Method suppressedGetter = null;
            while (true) {
                if (j >= methodCount) {
                    break;
                }
                Method candidate = methods[j];
                if (Intrinsics.areEqual(candidate.getName(), "getSuppressed")) {
                    suppressedGetter = candidate;
                    break;
                }
                j++;
            }
            getSuppressedMethod = suppressedGetter;
        }
    }
}
