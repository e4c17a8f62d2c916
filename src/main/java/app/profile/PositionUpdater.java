/*
 * Reads the current position of the preview's active player and stores it on the fragment in whole
 * seconds. It then writes a formatted duration into the caption view. It runs on the main
 * dispatcher under PlaybackCoroutine and never suspends.
 */
package app.profile;

import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;

import app.util2.AppUtils;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class PositionUpdater extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MediaPreviewFragment fragment;

    public PositionUpdater(MediaPreviewFragment mediaPreviewFragment, Continuation<? super PositionUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.fragment = mediaPreviewFragment;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation) new PositionUpdater(this.fragment, (Continuation<? super PositionUpdater>) continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        return ((PositionUpdater) (Object) create(coroutineScope, (Continuation<?>) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Player videoPlayer;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(obj);
        MediaPreviewFragment mediaPreviewFragment = this.fragment;
        StyledPlayerView playerView = mediaPreviewFragment.getActivePlayerView();
        // A missing player view or player leaves the position at 0, so the caption shows zero
        // seconds formatted.
        long j = 0;
        if (!(playerView == null || (videoPlayer = playerView.getPlayer()) == null)) {
            // getCurrentPosition returns milliseconds; after the division below, 65999 ms is
            // stored as 65 seconds, because long division truncates.
            j = videoPlayer.getCurrentPosition();
        }
        // Playback position in seconds
        mediaPreviewFragment.setLastProgressTime(j / 1000);
        TextView captionView = this.fragment.getCaptionView();
        if (captionView != null) {
            // The stored seconds are read back and narrowed to int before formatting; the caption
            // is skipped when its view is null.
            captionView.setText(AppUtils.formatDuration((int) this.fragment.getLastProgressTime()));
        }
        return Unit.INSTANCE;
    }
}
