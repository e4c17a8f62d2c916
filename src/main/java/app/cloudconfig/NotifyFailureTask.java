/*
 * Calls onFailure on each ConfigListener in a copy of ConfigManager's success-listener collection
 * made with Kotlin's toList, so the loop walks the copy rather than the live collection.
 */
package app.cloudconfig;

import com.alnera.lib.cloudconfig.core.ConfigManager;

import kotlin.collections.CollectionsKt;

import app.cloudconfig.api.ConfigListener;

public final class NotifyFailureTask implements Runnable {

    public NotifyFailureTask(int error, String message) {

    }

    @Override
    public void run() {
        for (Object listener : (Iterable<?>) CollectionsKt.toList(ConfigManager.getSuccessListeners())) {
            ((ConfigListener) listener).onFailure();
        }
    }
}
