/*
 * FlowCollector that ignores each emitted value and instead calls
 * BlurFrameLayout.Companion.loadAnchorStatus on its layout. It passes the suspension marker
 * through, or returns Unit once the load completes.
 */
package app.live.ui2;

import com.alnera.video.vibe.live.view.BlurFrameLayout;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class BlurLayoutEmitter<T> implements FlowCollector {
   public final BlurFrameLayout layout;

   public BlurLayoutEmitter(BlurFrameLayout layout) {
      this.layout = layout;
   }

   @Override
   public final Object emit(Object value, Continuation completion) {
      Object result = BlurFrameLayout.Companion.loadAnchorStatus(this.layout, completion);
      return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
   }
}
