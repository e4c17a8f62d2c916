/*
 * Holds a process-wide Koin container in the static app field and hands it out through getApp,
 * which throws IllegalStateException until that field has been assigned.
 */
package app.context3;

import org.koin.core.Koin;

import app.text.AppHelper;

public final class AppContextHolder {

    public static final AppContextHolder instance = new AppContextHolder();
    public static Koin app;

    public final Koin getApp() {
        Koin app = AppContextHolder.app;
        if (app != null) {
            return app;
        } else {
            throw new IllegalStateException(AppHelper.removeMarkers("Koi(nAp)pli*cat+ion, ha-s n.ot /bee0n s1tar2ted").toString());
        }
    }
}
