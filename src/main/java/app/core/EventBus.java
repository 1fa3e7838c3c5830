/*
 * Event bus that is both Subscriber and Publisher, keeping each handler paired with the executor
 * it should run on. While pendingEvents is non-null, publish only queues the event. Otherwise it
 * hands every subscriber entry, with the event, to that entry's executor as a b_2 task.
 */
package app.core;

import app.events.Event;
import app.events.EventHandler;
import app.events.Publisher;
import app.events.Subscriber;

import com.google.android.gms.internal.ads.b_2;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Простая шина событий
 */
public final class EventBus implements Subscriber, Publisher {
  // Все слушатели
  public final HashMap listeners = new HashMap();
  public final Executor executor;
  /**
   * While non-null, published events are only queued here, not delivered.
   */
  public ArrayDeque pendingEvents = new ArrayDeque();

  public EventBus(Executor executor) {
    this.executor = executor;
  }

  public synchronized Set<Map.Entry<EventHandler<Object>, Executor>> getSubscribers(Event<?> event) {
    // Обработчики ищутся по ключу null
    Map handlers = (Map)this.listeners.get(null);
    return handlers == null ? Collections.emptySet() : handlers.entrySet();
  }
  
  /*
  *  Публикация события и оповещение всех подписчиков
  * */
  public void publish(Event<?> event) {
    Objects.requireNonNull(event);
    synchronized(this) {
      if (this.pendingEvents != null) {
        this.pendingEvents.add(event);
        return;
      }
    }

    // Delivery happens outside the lock, so executors and handlers never run while this bus is
    // held.
    Iterator<Map.Entry<EventHandler<Object>, Executor>> iterator = this.getSubscribers(event).iterator();

    while(iterator.hasNext()) {
      Map.Entry<EventHandler<Object>, Executor> entry = iterator.next();
      entry.getValue().execute(new b_2(entry, event));
    }

  }
}
