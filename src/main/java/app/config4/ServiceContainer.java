package app.config4;

import com.google.gson.GsonBuilder;

import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import settings.ConfigStore;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the ConfigStore that FeatureFlags reads. The field is final, so the store is never
 * replaced.
 */
public final class ServiceContainer {
    public final ConfigStore store;

    public ServiceContainer() {
        // only the store is kept; the other values built here are discarded
        new ArrayList<>();
        store = new ConfigStore();
        new GsonBuilder().create();
        CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
        new AtomicBoolean(false);
    }
}
