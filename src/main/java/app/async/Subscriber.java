/*
 * Registers a handler for an event class, to be run on the given executor.
 */
package app.async;

import java.util.concurrent.Executor;

public interface Subscriber {
    /**
     * Implementations receive the class, the executor to run on, and the listener for the result.
     */
    public void subscribe(Class eventType, Executor executor, EventHandler handler);
}
