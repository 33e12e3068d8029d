package app.util;

import app.async.Subscriber;
import app.async.Event;
import app.async.Poster;
import app.async.EventHandler;

import com.google.android.gms.common.internal.Preconditions;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * Listeners are keyed by the exact event class. While eventQueue is non-null, post() holds events
 * instead of delivering them.
 */
class EventBus implements Subscriber, Poster {
  private final Map subscribers;         // 이벤트 리스너들과 Executor을 저장한 맵
  private Queue eventQueue;              // 이벤트를 모아두는 큐 (대기열)
  private final Executor executor;      // 기본 Executor

  /**
   * 기본 Executor을 지정하여 EventBus를 생성합니다.
   */
  EventBus(Executor executor) {
    this.subscribers = new HashMap();
    this.eventQueue = new ArrayDeque();
    this.executor = executor;
  }

  public static void dispatchEvent(Map.Entry entry, Event event) {
    invokeSubscriber(entry, event);
  }

  private synchronized Set getSubscribers(Event event) {
    ConcurrentHashMap handlers = (ConcurrentHashMap)this.subscribers.get(event.getClass());
    // An event type with no listeners yields an empty set, so posting it does nothing.
    return handlers != null ? handlers.entrySet() : Collections.emptySet();
  }

  private static void invokeSubscriber(Map.Entry entry, Event event) {
    EventHandler listener = (EventHandler)entry.getKey();
    listener.handle(event);
  }

  /**
   * 이벤트 타입이 'eventType'과 일치할 때 호출될 이벤트 리스너를 추가합니다.
   * 콜백은 함께 지정한 Executor에서 실행됩니다.
   */
  @Override
  public synchronized void subscribe(Class eventType, Executor executor, EventHandler listener) {
    Preconditions.checkNotNull(eventType);
    Preconditions.checkNotNull(listener);
    Preconditions.checkNotNull(executor);
    // The per-type map is created under the bus lock. Registering the same listener again replaces
    // its executor.
    if (!subscribers.containsKey(eventType)) {
      subscribers.put(eventType, new ConcurrentHashMap());
    }
    ConcurrentHashMap handlers = (ConcurrentHashMap)subscribers.get(eventType);
    handlers.put(listener, executor);
  }

  /**
   * 큐를 비우고, 대기중이던 항목마다 post를 호출합니다.
   */
  void flushQueue() {
    Queue pending = null;
    synchronized(this) {
      if (eventQueue != null) {
        // The queue is swapped out under the lock and drained outside it. eventQueue is never
        // reassigned after this, so queuing happens only before the first flush.
        pending = eventQueue;
        eventQueue = null;
      }
    }

    if (pending != null) {
      Iterator iterator = pending.iterator();

      while(iterator.hasNext()) {
        Object item = iterator.next();
        post((Event) item);
      }
    }
  }


  public void post(Event event) {
    Preconditions.checkNotNull(event);
    // The null check and the enqueue run under the same lock as the swap in flushQueue. An event
    // therefore either joins the queue before the swap or is delivered directly, never both.
    synchronized(this) {
      if (eventQueue != null) {
        eventQueue.add(event);
        return;
      }
    }

    // This iterates a live ConcurrentHashMap entry set, so a subscribe() running at the same time
    // does not break the loop.
    Iterator iterator = getSubscribers(event).iterator();

    while(iterator.hasNext()) {
      // Each listener is dispatched on the executor it registered with.
      Map.Entry entry = (Map.Entry)iterator.next();
      ((Executor)entry.getValue()).execute(new SubscriberDispatch(entry, event));
    }
  }
}
