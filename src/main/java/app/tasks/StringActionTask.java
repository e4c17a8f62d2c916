package app.tasks;

import android.util.Log;

import app.base2.GameCenterConfig;
import app.text.AppHelper;

import java.io.File;

import kotlin.io.FilesKt;
import kotlin.text.Charsets;

/**
 * Posted to the work thread by HostBonus (app.login4) after it has delivered the country list of
 * the app config: writes that list's JSON to the country cache file, the file
 * LoadCountriesCoroutine reads (GameCenterConfig's info path + the same hidden name, under the
 * same lock) when the config brings no countries. [kind] is kept as posted (1); every kind runs this
 * one action. Written from its caller and the cache's reader.
 */
public final class StringActionTask implements Runnable {
    public final String text;
    public final int kind;

    public StringActionTask(String text, int kind) {
        this.text = text;
        this.kind = kind;
    }

    @Override
    public final void run() {
        synchronized (AppHelper.removeMarkers("pho(ne_)are*a")) {
            File file = new File(GameCenterConfig.getInfoPath() + AppHelper.removeMarkers("pho(ne_)are*a"));
            try {
                File parent = file.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                FilesKt.writeText(file, this.text, Charsets.UTF_8);
            } catch (Exception e) {
                // A failed write leaves the previous cache in place; the next load from the config
                // writes it again.
                Log.w("StringActionTask", "country cache not written", e);
            }
        }
    }
}
