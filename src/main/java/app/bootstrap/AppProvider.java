/*
 * Exposes the application singleton through ApplicationProvider; release does nothing, and
 * getApplication returns null until the singleton's instance field has been set.
 */
package app.bootstrap;

import app.api4.ApplicationProvider;

import com.alnera.video.vibe.DatingApplication;

public final class AppProvider implements ApplicationProvider {
    @Override
    public final void release() {
    }

    @Override
    public final DatingApplication getApplication() {
        DatingApplication datingApplication = DatingApplication.instance;
        return datingApplication == null ? null : datingApplication;
    }
}
