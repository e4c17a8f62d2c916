/*
 * A single shared Runnable that calls onStart on each ConfigListener in a copy of ConfigManager's
 * success-listener collection made with Kotlin's toList.
 */
package app.cloudconfig;

import com.alnera.lib.cloudconfig.core.ConfigManager;

import kotlin.collections.CollectionsKt;

import app.cloudconfig.api.ConfigListener;

public final class NotifyStartTask implements Runnable {

    public final static NotifyStartTask INSTANCE = new NotifyStartTask();

    @Override
    public void run() {
        for (Object listener : (Iterable<?>) CollectionsKt.toList(ConfigManager.getSuccessListeners())) {
            ((ConfigListener) listener).onStart();
        }
    }
}
