/*
 * Captures a listener entry and an event at construction; run, called by whatever executor
 * receives it, passes both to EventBus.dispatchEvent.
 */
package app.util;

import java.util.Map;

import app.async.Event;

/**
 * Runs one listener's delivery of one event on the listener's executor.
 */
final class SubscriberDispatch implements Runnable {
    private final Map.Entry entry;
    private final Event event;

    SubscriberDispatch(Map.Entry entry, Event event) {
        this.entry = entry;
        this.event = event;
    }

    @Override
    public void run() {
        EventBus.dispatchEvent(entry, event);
    }
}
