package app.core2;

import app.audio2.AppLogger;
import app.text.AppHelper;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

public final class CoreApplication extends Application {
    // Define a static instance of the Application class to be used for accessing the context - Application is a subclass of Context
    public static Application appInstance;
    /**
     * Bound to the main looper, so posted work runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate() {
        super.onCreate();
        // appInstance stays null until this line runs in onCreate.
        appInstance = (Application) getApplicationContext();
        AppLogger logger = AppLogger.INSTANCE;
        String str = "Com(mon)App*lic+ati,on";
        AppLogger.info(AppHelper.removeMarkers(str), AppHelper.removeMarkers("onC(rea)te"));
    }

}
