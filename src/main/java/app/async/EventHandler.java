/*
 * Single callback that a subscriber supplies; handle receives each matching event.
 */
package app.async;

/**
 * Receives the events of the class it was registered for, on the executor given with it.
 */
public interface EventHandler {
    void handle(Event event);
}
