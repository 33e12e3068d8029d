package app.async;

import java.util.concurrent.Executor;

public interface AsyncLoader {
    /**
     * Implementations receive the class, the executor to run on, and the listener for the result.
     */
    public void load(Class clss, Executor executor, ResultListener resultListener);
}
