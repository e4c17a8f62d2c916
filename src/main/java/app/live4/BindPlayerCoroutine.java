package app.live4;

import android.widget.ImageView;

import app.player2.VideoPlayerController;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import app.ui10.ViewUtilsKt;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData;

/**
 * Shows the player view, hides the picture and poster images, then prepares the media URL. Returns
 * the player view, or null if there is none.
 */
public final class BindPlayerCoroutine extends gYv.Fv implements hiw.Wt_2 {
    public final LivePreviewController controller;
    public final PreviewMediaData mediaData;

    public BindPlayerCoroutine(LivePreviewController controller, PreviewMediaData mediaData, gSL.is_2<? super BindPlayerCoroutine> completion) {
        super(2, (gSL.is_2) completion);
        this.controller = controller;
        this.mediaData = mediaData;
    }

    @Override
    public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
        return (gSL.is_2<gFD.ahz>) (gSL.is_2) new BindPlayerCoroutine(controller, mediaData, (gSL.is_2) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BindPlayerCoroutine) (Object) create((hWJ.aUu) obj, (gSL.is_2) obj2)).invokeSuspend(gFD.ahz.iZ);
    }

    @Override
    public final Object invokeSuspend(Object step) {
        gFD.Kw.iZ(step);
        LivePreviewController controller = this.controller;
        StyledPlayerView playerView = controller.playerView;
        // Without a player view nothing is bound, and the result is null.
        if (playerView != null) {
            // The playback listener is registered only once per controller
            if (controller.roomState == null) {
                // roomState holds the listener. A non-null value means it has already been added
                // to the player.
                controller.roomState = new PlaybackListener(controller);
                controller.pageCache().addListener(controller.roomState);
            }

            ViewUtilsKt.show(playerView);
            ImageView pictureView = controller.pictureView;
            if (pictureView != null) {
                ViewUtils.hide(pictureView);
            }

            ImageView posterImage = controller.posterImage;
            if (posterImage != null) {
                // The poster drawable is cleared first and the image view is then hidden.
                posterImage.setImageDrawable(null);
            }

            ImageView currentPosterImage = controller.posterImage;
            if (currentPosterImage != null) {
                ViewUtils.hide(currentPosterImage);
            }

            controller.pageCache().detachView(playerView);
            VideoPlayerController player = controller.pageCache();
            String mediaUrl = mediaData.getMediaUrl();
            // A null URL is replaced by a fixed fallback, so prepare never receives null.
            player.prepare(mediaUrl == null ? AppHelper.removeMarkers("") : mediaUrl, false);
        } else {
            playerView = null;
        }

        return playerView;
    }
}
