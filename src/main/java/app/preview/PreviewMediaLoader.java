/*
 * Runs a suspendable video-preview load for one media item of a PreviewViewHolder. The outer
 * lambda logs the holder's current index and returns at once for a null or empty URL. If autoPlay
 * is still false, it initialises the playback controller; it then switches to the main dispatcher
 * to run PreviewBindAction. On the main thread, that inner lambda attaches a player listener once,
 * shows the player view, hides the preview and cover images, binds the view and prepares the URL.
 * The label field records whether the outer body is starting fresh or resuming after withContext.
 */
package app.preview;

import android.app.Application;
import android.widget.ImageView;

import androidx.appcompat.widget.K3;

import app.core2.CoreApplication;
import app.player2.VideoPlayerController;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import app.ui10.ViewUtilsKt;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.MainCoroutineDispatcher;

import kotlinx.coroutines.internal.MainDispatcherLoader;

import kotlin.jvm.functions.Function2;

public final class PreviewMediaLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * The value is 0 before the first run and 1 once withContext has been entered. invokeSuspend
     * throws for any other value.
     */
    public int label;
    public final PreviewMediaData mediaData;
    public final PreviewViewHolder controller;

    public PreviewMediaLoader(PreviewViewHolder controller, PreviewMediaData mediaData,
                              Continuation<? super PreviewMediaLoader> continuation) {
        super(2, (Continuation) continuation);
        this.controller = controller;
        this.mediaData = mediaData;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        PreviewMediaLoader action = new PreviewMediaLoader(
                this.controller, this.mediaData, (Continuation) completion);
        return (Continuation<Unit>) (Continuation) action;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        Object result = ((PreviewMediaLoader)(Object)this).create(
            (CoroutineScope) scope, (Continuation)completion);
        return ((PreviewMediaLoader)result).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object value) {
        Object tag = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch (this.label) {
            case 0:
               // Rethrows if this body was started with a failure result.
               ResultKt.throwOnFailure(value);
               String logTag = AppHelper.removeMarkers("Sys(tem)Cal*lGa+lle,ryC-ont.rol/ler");
               StringBuilder builder = new StringBuilder().append(AppHelper.removeMarkers("sho(w v)ide*o "));
               K3.Fv(builder, this.controller.currentIndex, logTag);
               String mediaUrl = this.mediaData.getMediaUrl();
               // For a missing URL, nothing is bound or prepared, and the controller is not
               // initialised either, because this return comes before the autoPlay check.
               if (mediaUrl == null || mediaUrl.length() == 0) {
                   return Unit.INSTANCE;
               }
               // autoPlay also works as an "already initialised" flag. For example, the first load
               // on a holder calls init and sets the flag, and a second load skips straight to the
               // main-thread bind.
               if (!this.controller.autoPlay) {
                  this.controller.autoPlay = true;
                  VideoPlayerController playbackController = this.controller.getPlaybackController();
                  Application application = CoreApplication.appInstance;
                  playbackController.init(application, Boolean.TRUE);
               }

               MainCoroutineDispatcher mainDispatcher = MainDispatcherLoader.dispatcher;
               Function2 block = (Function2)(new PreviewBindAction(this.controller, this.mediaData, (Continuation)null));
               // label is set to 1 before the call, so if withContext suspends, the resumed
               // invokeSuspend enters case 1 instead of repeating the logging and init.
               this.label = 1;
               // Binds the player on the main thread.
               if (BuildersKt.withContext(mainDispatcher, block, this) == tag) {
                  // The suspension is passed up to the caller, and the body later resumes through
                  // case 1.
                  return tag;
               }
               break;
            case 1:
               // When resuming after withContext, this only checks for failure; the player view
               // returned by the inner block is dropped.
               ResultKt.throwOnFailure(value);
               break;
            default:
               // Any label other than 0 or 1 means the body was resumed in a state it never set.
               throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
         }

         return Unit.INSTANCE;
    }

    /**
     * Has no label field because its body never suspends, so it runs straight through on each
     * call.
     */
    public static final class PreviewBindAction extends SuspendLambda implements Function2<Object, Object, Object> {
        public final PreviewViewHolder controller;
        public final PreviewMediaData mediaData;

        public PreviewBindAction(PreviewViewHolder controller, PreviewMediaData mediaData,
                                 Continuation<? super PreviewBindAction> continuation) {
            super(2, (Continuation) continuation);
            this.controller = controller;
            this.mediaData = mediaData;
        }

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            PreviewBindAction action = new PreviewBindAction(
                    this.controller, this.mediaData, (Continuation) completion);
            return (Continuation<Unit>) (Continuation) action;
        }

        @Override
        public final Object invoke(Object scope, Object completion) {
            Object result = ((PreviewBindAction)(Object)this).create(
                (CoroutineScope) scope, (Continuation)completion);
            return ((PreviewBindAction)result).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public final Object invokeSuspend(Object value) {
            Object tag = CoroutineSingletons.COROUTINE_SUSPENDED;
            ResultKt.throwOnFailure(value);
            PreviewViewHolder holder = this.controller;
            // A holder without a player view gets no listener, binding or prepare, and the block
            // returns null.
            StyledPlayerView playerView = holder.playerView;
            if (playerView != null) {
                // The listener is created and registered only while none is set, so repeated loads
                // on one holder do not register it again.
                if (holder.getPlayerListener() == null) {
                    holder.setPlayerListener(new PreviewPlayerListener(holder));
                    holder.getPlaybackController()
                            .addListener(holder.getPlayerListener());
                }

                ViewUtilsKt.show(playerView);
                ImageView previewImage = holder.getPreviewImage();
                if (previewImage != null) {
                   ViewUtils.hide(previewImage);
                }

                // The cover's image is cleared and the cover is then hidden, fetching it once per
                // step with a null check each time.
                ImageView coverView = holder.getCoverView();
                if (coverView != null) {
                   coverView.setImageDrawable(null);
                }

                ImageView hiddenCover = holder.getCoverView();
                if (hiddenCover != null) {
                   ViewUtils.hide(hiddenCover);
                }

                // The view is bound, with autoplay on, before the new URL is prepared.
                holder.getPlaybackController().bindView(playerView);
                VideoPlayerController playbackController = holder.getPlaybackController();
                String mediaUrl = this.mediaData.getMediaUrl();
                // A null URL from this second read is replaced with the marker-stripped empty
                // string, since the outer body checked the URL in a separate call.
                playbackController.prepare(mediaUrl == null ? AppHelper.removeMarkers("") : mediaUrl, false);
            } else {
                playerView = null;
            }

            // Returns the bound player view, or null when the holder had none. The outer body does
            // not use this value.
            return playerView;
        }
    }
}
