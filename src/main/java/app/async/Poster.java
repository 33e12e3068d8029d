/*
 * Interface through which an event reaches the listeners registered for its class.
 */
package app.async;

/**
 * Delivers an event to the listeners registered for its class.
 */
public interface Poster {
    void post(Event event);
}
