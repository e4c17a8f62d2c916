/*
 * Reacts to the end of the profile's SVGA animation. onFinished logs the controller's
 * shouldHandleFinish flag and, only when it is set, calls handleAnimationFinished and then hides
 * the SVGA image view. The start, repeat and pause callbacks do nothing.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import app.audio2.Logger;
import com.opensource.svgaplayer.SVGACallback;
import app.text.AppHelper;
import app.ui.util.ViewUtils;

import com.opensource.svgaplayer.SVGAImageView;

public final class SvgaPlayCallback implements SVGACallback {
    public final UserProfileActivity controller;

    @Override // com.opensource.svgaplayer.SVGACallback
    public final void onRepeat() {
    }

    public SvgaPlayCallback(UserProfileActivity splashController) {
        this.controller = splashController;
    }

    @Override // com.opensource.svgaplayer.SVGACallback
    public final void onStart() {
    }

    @Override // com.opensource.svgaplayer.SVGACallback
    public final void onFinished() {
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Use(rIn)foA*ct");
        StringBuilder builder = new StringBuilder().append(AppHelper.removeMarkers("onF(ini)she*d i+sPl,ayA-fte.rAn/im="));
        UserProfileActivity controller = this.controller;
        // The flag is logged on every finish, whether or not it is set.
        Logger.appendAndLog(builder, controller.shouldHandleFinish, logger, tag);
        if (controller.shouldHandleFinish) {
            // handleAnimationFinished runs before the image view is hidden. When the flag is
            // false, the view stays as it is.
            UserProfileActivity.handleAnimationFinished(controller);
            SVGAImageView svgaImageView = controller.mSvgaImg;
            ViewUtils.hide(svgaImageView);
        }
    }

    @Override // com.opensource.svgaplayer.SVGACallback
    public final void onPause() {
    }
}
