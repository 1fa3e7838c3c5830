/*
 * Builds a fresh GameSettings on each get call. It pulls one value from each injected source,
 * casts the scheduler factory's result to Dispatchers, and adds a newly created PlayerChecks and
 * x5_2. The arguments must follow the GameSettings constructor order.
 */
package app.tracking;

import android.content.Context;

import com.google.android.gms.internal.play_billing.x5_2;

import java.util.concurrent.Executor;

import backend.BackendLookup;

import di.InstanceSource;

import factory.ObjectFactory;

import schedule.SchedulerFactory;

import store.EventRepository;
import store.HealthCounter;

import sync.LockGuard;

import app.util.PlayerChecks;

public final class TrackingServiceProvider implements ObjectFactory {
    public final InstanceSource<Context> contextProvider;
    public final InstanceSource<BackendLookup> storageProvider;
    public final InstanceSource<EventRepository> dbProvider;
    /**
     * Its get result must be a Dispatchers, or get fails with ClassCastException.
     */
    public final SchedulerFactory settingsProvider;
    public final InstanceSource<Executor> executorProvider;
    public final InstanceSource<LockGuard> dispatcherProvider;
    public final InstanceSource<HealthCounter> workerProvider;

    public TrackingServiceProvider(InstanceSource contextProvider, InstanceSource storageProvider,
            InstanceSource dbProvider, SchedulerFactory settingsProvider, InstanceSource executorProvider,
            InstanceSource dispatcherProvider, InstanceSource workerProvider) {
        this.contextProvider = contextProvider;
        this.storageProvider = storageProvider;
        this.dbProvider = dbProvider;
        this.settingsProvider = settingsProvider;
        this.executorProvider = executorProvider;
        this.dispatcherProvider = dispatcherProvider;
        this.workerProvider = workerProvider;
    }

    @Override
    public final Object get() {
        // Sources are read on each call rather than in the constructor, so each GameSettings
        // receives whatever the sources yield at that moment.
        return new GameSettings(this.contextProvider.get(), this.storageProvider.get(), this.dbProvider.get(),
                (Dispatchers) this.settingsProvider.get(), this.executorProvider.get(), this.dispatcherProvider.get(),
                new PlayerChecks(), new x5_2(), this.workerProvider.get());
    }
}
