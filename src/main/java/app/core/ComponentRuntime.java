/*
 * Gives a component access to the container only for what it declared. The constructor sorts the
 * component's declared dependencies into four unmodifiable sets by injection kind and type, and
 * adds Publisher when the component publishes events. Each accessor checks the matching set and
 * throws IllegalArgumentException if the request was not declared; otherwise it delegates to the
 * ComponentContainer. A requested Publisher comes back wrapped in PublisherProxy.
 */
package app.core;

import app.base.AdLog;

import app.events.Publisher;

import app.heartbeat.SearchState;

import app.inject.Provider;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Обёртка для реализации ограничений компонентного контейнера
 */
public final class ComponentRuntime extends AdLog {
  public final Set<Class<?>> directDependencies;              // Зависимости
  public final Set<Class<?>> lazyDependencies;                // Ленивые зависимости
  public final Set<Class<?>> setDependencies;                 // Зависимости
  public final Set<Class<?>> setProviderDependencies;         // Лениво внедрённые зависимости
  public final ComponentContainer componentContainer;      // Оперирует зависимостями

  public ComponentRuntime(Component<?> component, ComponentContainer componentContainer) {
    super(0);
    HashSet<Class<?>> direct = new HashSet<>();
    HashSet<Class<?>> providers = new HashSet<>();
    HashSet<Class<?>> sets = new HashSet<>();
    HashSet<Class<?>> setProviders = new HashSet<>();
    Set<Dependency> dependencies = component.dependencies;
    Set publishedEvents = component.publishedEvents;
    Iterator<Dependency> iterator = dependencies.iterator();

    // Сортируем зависимости по их видам
    while(iterator.hasNext()) {
      Dependency dependency = iterator.next();
      // Injection 0 means an eager dependency and anything else a Provider, while type 2 means a
      // Set. So injection 1 with type 2 goes to setProviders, and injection 0 with type 1 goes to
      // direct.
      boolean isDirect = dependency.injection == 0;
      int type = dependency.type;
      Class<?> dependencyClass = dependency.dependencyClass;
      if (isDirect) {
        if (type == 2) {
          sets.add(dependencyClass);
        } else {
          direct.add(dependencyClass);
        }
      } else if (type == 2) {
        setProviders.add(dependencyClass);
      } else {
        providers.add(dependencyClass);
      }
    }

    // A component that publishes any event gets Publisher as a direct dependency without declaring
    // it, so get(Publisher.class) passes the check.
    if(!publishedEvents.isEmpty()) {
      direct.add(Publisher.class);
    }

    // The backing sets are local, so these views never change after construction.
    this.directDependencies = Collections.unmodifiableSet(direct);
    this.lazyDependencies = Collections.unmodifiableSet(providers);
    this.setDependencies = Collections.unmodifiableSet(sets);
    this.setProviderDependencies                                  = Collections.unmodifiableSet(setProviders);
    this.componentContainer                                       = componentContainer;
  }

  // Вынимаем зависимость
  @Override
  public <T> T get(Class<T> type) {
    // A class declared only as a Provider or a Set fails here too, since each accessor checks just
    // its own set.
    if (!this.directDependencies.contains(type)) {
      throw new IllegalArgumentException(String.format("Attempting to request an undeclared dependency %s.", new Object[]{type}));
    } else {
      Object dependency = this.componentContainer.get(type);
      // The container's publisher is never returned as is; callers get a new PublisherProxy around
      // it on each call.
      return !type.equals(Publisher.class) ? (T) dependency : (T) new PublisherProxy((Publisher) dependency);
    }
  }

  // Вынимаем лениво зависимость
  @Override
  public <T> Provider<T> getProvider(Class<T> type) {
    if (this.lazyDependencies.contains(type)) {
      return this.componentContainer.getProvider(type);
    } else {
      throw new IllegalArgumentException(String.format("Attempting to request an undeclared dependency Provider<%s>.", new Object[]{type}));
    }
  }

  // Вынимаем перечень зависимостей
  @Override
  public Provider getSetProvider() {
    // The check is fixed to SearchState.class, so only a Provider of a SearchState set can be
    // served.
    if (this.setProviderDependencies.contains(SearchState.class)) {
      return this.componentContainer.getSetProvider();
    } else {
      throw new IllegalArgumentException(String.format("Attempting to request an undeclared dependency Provider<Set<%s>>.", new Object[]{SearchState.class}));
    }
  }

  // Вынимаем зависимости
  @Override
  public Set getSet() {
    // Likewise, only a direct Set of SearchState is served.
    if (this.setDependencies.contains(SearchState.class)) {
      return this.componentContainer.getSet();
    } else {
      throw new IllegalArgumentException(String.format("Attempting to request an undeclared dependency Set<%s>.", new Object[]{SearchState.class}));
    }
  }

  // Обёртка над издателем событий
  public static final class PublisherProxy implements Publisher {
    public final Publisher delegate;

    public PublisherProxy(Publisher delegate) {
      this.delegate = delegate;
    }
  }
}
