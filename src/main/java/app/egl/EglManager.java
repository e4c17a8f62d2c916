/*
 * Process-wide singleton that wraps one EglEngine. getInstance creates the instance and
 * initializes its engine under LOCK, so concurrent first calls build exactly one engine. refCount
 * starts at zero and nothing in this class changes it.
 */
package app.egl;

import app.marker.Marker;
import app.text.AppHelper;

import java.util.concurrent.atomic.AtomicInteger;

public final class EglManager implements Marker {
    public static final Object LOCK = new Object();
    public static EglManager instance;
    public final EglEngine engine;
    public final AtomicInteger refCount = new AtomicInteger();

    public EglManager() {
        AppHelper.decode("Sha(red)Egl*Con+tex,tPr-ovi.der");
        engine = new EglEngine(AppHelper.decode("Sha(red)Egl*Con+tex,tPr-ovi.der"));
    }

    // Lazily creates the shared instance and initializes its engine on first use.
    public static EglManager getInstance() {
        synchronized (EglManager.LOCK) {
            if (EglManager.instance == null) {
                EglManager.instance = new EglManager();
                EglEngine engine = EglManager.instance.engine;
                // init runs while the lock is still held, so no caller receives the instance
                // before its engine is initialized.
                engine.init(null);
            }
            return EglManager.instance;
        }
    }
}
