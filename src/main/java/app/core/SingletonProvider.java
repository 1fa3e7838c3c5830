/*
 * Provider that calls its delegate only once and caches the result, using double-checked locking
 * on volatile fields so later calls skip the lock.
 */
package app.core;

import app.inject.Provider;

/**
 Потоко-безопасная ленивая инициализация
 */
public final class SingletonProvider<T> implements Provider<T> {
  /**
   * A unique sentinel, so even a null from the delegate is cached and not requested again.
   */
  public static final Object UNINITIALIZED = new Object();
  public volatile Provider<T> delegate;
  public volatile Object value = UNINITIALIZED;

  public SingletonProvider(Provider<T> delegate) {
    this.delegate = delegate;
  }

  @Override
  public T get() {
    Object result = this.value;
    if (result == UNINITIALIZED) {            // Проверка - был ли уже проинициализирован?
      synchronized(this) {                  // Если нет, синхронизация
        result = this.value;
        if (result == UNINITIALIZED) {
          result = this.delegate.get();       // Проинициализировать значение
          this.value = result;
          this.delegate = null;
        }
      }
    }

    return (T) result;
  }
}
