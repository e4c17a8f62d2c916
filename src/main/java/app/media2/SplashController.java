package app.media2;

import android.content.Context;

/**
 * Host of the splash image preload: SplashImageLoader reads the context it loads the image
 * through (Glide.with) from here.
 */
public final class SplashController {

    /** The context the splash image is preloaded with; set when the controller is made. */
    public Context context;

    public SplashController(Context context) {
        this.context = context;
    }
}
