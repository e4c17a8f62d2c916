package app.core2;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

/**
 * Holds the running Application for code that has no Context of its own; DatingApplication attaches it at start.
 */
public final class AppContextHolder {
    public static Application application;
    public static Application appInstance;
    public static Context context;
    public static final Handler mainHandler = app.core2.CoreApplication.mainHandler;

    private AppContextHolder() {
    }

    /**
     * Stores the Application under every name the callers read, including CoreApplication.appInstance.
     */
    public static void attach(Application running) {
        application = running;
        appInstance = running;
        context = running;
        CoreApplication.app = running;
        CoreApplication.appInstance = running;
        app.core2.CoreApplication.appInstance = running;
    }

    public static Application get() {
        return application;
    }

    public static Context getAppContext() {
        return context;
    }

    /** The same Application, read as AppContextHolder.CoreApplication.app / .appInstance. */
    public static final class CoreApplication {
        public static Application app;
        public static Application appInstance;

        private CoreApplication() {
        }
    }
}
