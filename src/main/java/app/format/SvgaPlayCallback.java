package app.format;

import app.feature.profile.page.screen.preview.SplashController;

import app.audio2.Logger;
import app.debug.LogConcat;
import app.listener.FollowCallback;
import app.text.AppHelper;
import app.ui.util.ViewUtils;

import com.opensource.svgaplayer.SVGAImageView;

/**
 * Animation listener for the controller's SVGA view. Only the finish event does any work.
 */
public final class SvgaPlayCallback implements FollowCallback {
    public final SplashController controller;

    @Override // app.listener.FollowCallback
    public final void onRepeat() {
    }

    public SvgaPlayCallback(SplashController splashController) {
        this.controller = splashController;
    }

    @Override // app.listener.FollowCallback
    public final void onStart() {
    }

    @Override // app.listener.FollowCallback
    public final void onFinished() {
        Logger logger = Logger.INSTANCE;
        String tag = AppHelper.removeMarkers("Use(rIn)foA*ct");
        StringBuilder builder = new StringBuilder().append(AppHelper.removeMarkers("onF(ini)she*d i+sPl,ayA-fte.rAn/im="));
        SplashController controller = this.controller;
        // The flag is logged before it is tested, so every finish is logged whether or not it is
        // handled.
        LogConcat.appendAndLog(builder, controller.shouldHandleFinish, logger, tag);
        // When the flag is false, the animation view is left as it is.
        if (controller.shouldHandleFinish) {
            SplashController.handleAnimationFinished(controller);
            SVGAImageView svgaImageView = controller.mSvgaImg;
            ViewUtils.hide(svgaImageView);
        }
    }

    @Override // app.listener.FollowCallback
    public final void onPause() {
    }
}
