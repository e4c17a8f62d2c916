/*
 * Application base that builds the app component through a Lazy2 holder fed by ComponentFactory2
 * and exposes it through getComponent. On the first onCreate it fetches the component, casts it to
 * Releasable and calls release before the platform onCreate runs.
 */
package app.lobby;

import android.app.Application;

import app.component.ComponentProvider;
import app.componentmanager.Lazy2;

import com.alnera.video.vibe.DatingApplication;

/**
 * Base Application class that holds the application component.
 */
public abstract class BaseApplication extends Application implements ComponentProvider {

    /**
     * getComponent and onCreate both read the component through this one holder.
     */
    public final Lazy2 component = new Lazy2(new ComponentFactory2());

    public boolean initialized = false;

    /**
     * @return the application component instance
     */
    @Override
    public final Object getComponent() {
        return component.get();
    }

    @Override
    public void onCreate() {
        // Keeps a repeated onCreate from calling release a second time.
        if (!initialized) {
            initialized = true;
            BaseApplication application = this;
            // The component must implement Releasable or this cast throws ClassCastException.
            Releasable sh = (Releasable) component.get();
            DatingApplication application2 = (DatingApplication) application;
            sh.release();
        }
        // Runs after the component step, so the component exists before the platform onCreate
        // work.
        super.onCreate();
    }
}
