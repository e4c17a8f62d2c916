/*
 * Base for the singleton tracers: start runs onStart at most once per instance, because it is
 * synchronized and checks the volatile started flag before setting it.
 */
package app.traffic2;

import app.lifecycle7.StateChangeListener;
import app.upload.Logger;

public abstract class TracerBase implements StateChangeListener {
    public volatile boolean started;

    public final synchronized void start() {
        if(!started){
            started = true;
            onStart();
        }
    }

    @Override
    public final void onStateChanged(boolean didInitialize) {
    }

    /**
     * 惰性启动
     */
    public void onStart() {
        Logger.INSTANCE.i("fb4cf603717", "f188e7ec9f4");
    }
}
