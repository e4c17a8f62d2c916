/*
 * Caches display size, density and system bar heights in static fields, which the static
 * initializer fills once when the class is first used. The initializer reads the context from
 * AppContextHolder, so that context must be available by then. dpToPx converts using the cached
 * density.
 */
package app.view.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.appcompat.app.EW;

import app.context2.AppContextHolder;
import app.debug.ViewUtils;
import app.text.AppHelper;

public final class ScreenMetrics {
    public static int screenWidth;
    public static int screenHeight;
    public static int smallestWidth;
    public static float density;
    public static int statusBarHeight;
    public static int navigationBarHeight;

    static {
        Context anContext = AppContextHolder.getAppContext();

        Resources resources;
        DisplayMetrics displayMetrics;
        resources = anContext.getApplicationContext().getResources();
        displayMetrics = resources.getDisplayMetrics();

        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        // smallestWidth is the smaller side, e.g. 1080x2340 gives 1080, so it is the same in
        // either orientation.
        smallestWidth = screenWidth <= screenHeight ? screenWidth : screenHeight;
        density = displayMetrics.density;
        int statusHeight;
        // statusBarHeight is still 0 during class initialization, so this branch runs here.
        if (statusBarHeight <= 0) {
            statusHeight = ViewUtils.getStatusBarHeight(anContext);
            statusBarHeight = statusHeight;

            // Fall back to 25dp when the system value is unavailable
            if (statusHeight == 0) {
                // This relies on density having been assigned above; e.g. density 2.75 gives
                // (int)(68.75 + 0.5) = 69 pixels.
                statusBarHeight = ScreenMetrics.dpToPx(25.0f);
            }
        }

        navigationBarHeight = ScreenMetrics.getNavigationBarHeight(anContext);
        String invokeStaticMethod = AppHelper.removeMarkers("Dem(o.S)cre*enU+til");
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("scr(een)Wid*th="));
        EW.Fv(builder, screenWidth, " sc(ree)nHe*igh+t=");
        EW.Fv(builder, screenHeight, " de(nsi)ty=");
        Log.d(invokeStaticMethod, builder.append(density).toString());
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();

        int identifier = resources.getIdentifier(
                AppHelper.removeMarkers("nav(iga)tio*n_b+ar_,hei-ght"),
                AppHelper.removeMarkers("dim(en"),
                AppHelper.removeMarkers("and(roi)d")
        );
        // getIdentifier returns 0 when no resource matches, so the height is reported as 0 in that
        // case.
        return identifier > 0 ? resources.getDimensionPixelSize(identifier) : 0;
    }

    /** The screen width in pixels, as last measured. */
    public static int getScreenWidth() {
        return screenWidth;
    }

    public static int dpToPx(float f) {
        // Adding 0.5 before the int cast rounds non-negative results to the nearest pixel: 10dp at
        // density 1.75 is 17.5, which becomes 18 rather than the truncated 17.
        return (int) ((f * density) + 0.5f);
    }
}
