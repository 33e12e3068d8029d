package app.async;

/**
 * An event posted through a Poster. Listeners are registered for, and receive, an event class.
 */
public interface Event {
}
