/*
 * A coroutine body that switches a preview holder from its still image to video playback for one
 * media item. When the holder has a player view, it attaches a playback listener the first time,
 * shows the player and clears and hides the cover and preview images. It then binds the playback
 * controller to the view and prepares the media URL with false as the second argument. The result
 * is the player view, or null when the holder has none. ShowVideoPreviewCoroutine runs this body
 * on the main dispatcher through withContext after it initialises the player.
 */
package app.live4;

import android.widget.ImageView;

import app.player2.VideoPlayerController;
import app.preview.PreviewViewHolder;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import app.ui10.ViewUtilsKt;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BindPlayerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PreviewViewHolder controller;
    public final PreviewMediaData mediaData;

    public BindPlayerCoroutine(PreviewViewHolder controller, PreviewMediaData mediaData, Continuation<? super BindPlayerCoroutine> completion) {
        super(2, (Continuation) completion);
        this.controller = controller;
        this.mediaData = mediaData;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // create builds a new instance with the same holder and media data and ignores the scope
        // value, so each run starts from the top of invokeSuspend.
        return (Continuation<Unit>) (Continuation) new BindPlayerCoroutine(controller, mediaData, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BindPlayerCoroutine) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object step) {
        // There is no suspension point, so the passed value is only checked for a failure, which
        // would be rethrown here.
        ResultKt.throwOnFailure(step);
        PreviewViewHolder controller = this.controller;
        StyledPlayerView playerView = controller.playerView;
        if (playerView != null) {
            // The playback listener is registered only once per controller
            if (controller.getPlayerListener() == null) {
                controller.setPlayerListener(new PlaybackListener(controller));
                controller.getPlaybackController().addListener(controller.getPlayerListener());
            }

            ViewUtilsKt.show(playerView);
            ImageView pictureView = controller.getPreviewImage();
            if (pictureView != null) {
                ViewUtils.hide(pictureView);
            }

            ImageView posterImage = controller.getCoverView();
            if (posterImage != null) {
                // The drawable is cleared before the view is hidden, so the hidden cover holds no
                // image; the view is fetched again below instead of being reused.
                posterImage.setImageDrawable(null);
            }

            ImageView currentPosterImage = controller.getCoverView();
            if (currentPosterImage != null) {
                ViewUtils.hide(currentPosterImage);
            }

            controller.getPlaybackController().bindView(playerView);
            VideoPlayerController player = controller.getPlaybackController();
            String mediaUrl = mediaData.getMediaUrl();
            // A null URL is replaced by the removeMarkers result of an empty string, so prepare
            // never receives null.
            player.prepare(mediaUrl == null ? AppHelper.removeMarkers("") : mediaUrl, false);
        } else {
            playerView = null;
        }

        return playerView;
    }
}
