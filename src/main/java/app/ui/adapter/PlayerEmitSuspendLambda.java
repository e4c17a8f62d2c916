/*
 * Coroutine body with two steps. It first emits a VideoPlayerHolder, built from one player view,
 * entity, listener and index, into the owner's shared event flow. It then calls
 * VideoRecoAdapter.Companion.playWhenVisible for the same entity. state records the resume point:
 * 0 before the emit, 1 after the emit resumes, and 2 after playWhenVisible resumes.
 */
package app.ui.adapter;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.MutableSharedFlow;
import app.player2.PlayerListener;
import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.Unit;
import app.text.AppHelper;

public final class PlayerEmitSuspendLambda extends SuspendLambda implements Function2<Object, Object, Object> {
   public final RecoVideoEntity entity;
   public final PlayerListener listener;
   public final int index;
   public final StyledPlayerView playerView;
   public final VideoRecoAdapter owner;
   /**
    * Resume point of invokeSuspend; any value other than 0, 1 or 2 throws IllegalStateException.
    */
   public int state;

   public PlayerEmitSuspendLambda(VideoRecoAdapter owner, StyledPlayerView playerView, RecoVideoEntity entity, PlayerListener listener, int index, Continuation<? super PlayerEmitSuspendLambda> completion) {
      super(2, (Continuation) completion);
      this.owner = owner;
      this.playerView = playerView;
      this.entity = entity;
      this.listener = listener;
      this.index = index;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // Each create makes a fresh instance whose state starts at 0, so invoke always runs from the
      // first step.
      return (Continuation<Unit>) (Continuation) new PlayerEmitSuspendLambda(this.owner, this.playerView, this.entity, this.listener, this.index, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((PlayerEmitSuspendLambda) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch (this.state) {
         case 0:
            // Rethrows if the value passed in carries a failure.
            ResultKt.throwOnFailure(result);
            MutableSharedFlow<VideoPlayerHolder> events = this.owner._sharedEvents;
            VideoPlayerHolder holder = new VideoPlayerHolder(this.playerView, this.entity, this.listener, this.index);
            // The state is set before emit, so if emit suspends, the later resume enters case 1
            // and goes on to playWhenVisible instead of emitting a second time.
            this.state = 1;
            if (events.emit(holder, this) == suspended) {
               return suspended;
            }
            break;
         case 1:
            ResultKt.throwOnFailure(result);
            break;
         case 2:
            ResultKt.throwOnFailure(result);
            return Unit.INSTANCE;
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      // Set before the call so that a resume after suspension lands in case 2 and returns Unit.
      this.state = 2;
      if (VideoRecoAdapter.Companion.playWhenVisible(this.owner, this.entity, this) == suspended) {
         return suspended;
      } else {
         return Unit.INSTANCE;
      }
   }
}
