/*
 * Defers a config insert: run waits on the config manager's ready signal, then passes the stored
 * URI and values to the static insert handler.
 */
package app.config15;

import android.content.ContentValues;
import android.net.Uri;

import com.alnera.lib.cloudconfig.core.ConfigManager;
import com.alnera.lib.cloudconfig.ipc.ConfigProvider;

public final class InsertRunnable implements Runnable {
    public final ConfigProvider provider;
    public final Uri uri;
    public final ContentValues values;

    public InsertRunnable(ConfigProvider provider, Uri uri, ContentValues values) {
        this.provider = provider;
        this.uri = uri;
        this.values = values;
    }

    @Override
    public final void run() {
        // Gating on ConfigManager.ready keeps any insert from reaching the handler before that
        // signal opens.
        ConfigManager.ready.block();
        ConfigProvider.handleInsert(this.uri, this.values);
    }
}
