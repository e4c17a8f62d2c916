package app.chat2;

import app.text.StringDecoder;

import gFD.Kw;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

/**
 * Collects visibleFlow with collectLatest, so a new value cancels any VisibilityUpdater still
 * running for the previous value.
 */
public final class ControllerFlowCollector extends gYv.Fv implements hiw.Wt_2 {
   public int label;
   public final PhotoWallController controller;

   public ControllerFlowCollector(PhotoWallController controller, gSL.is_2<? super ControllerFlowCollector> completion) {
      super(2, (gSL.is_2) completion);
      this.controller = controller;
   }

   @Override
   public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
      return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ControllerFlowCollector(this.controller, (gSL.is_2) completion);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ControllerFlowCollector) (Object) create((hWJ.aUu) p1, (gSL.is_2) p2)).invokeSuspend(gFD.ahz.iZ);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
      switch (this.label) {
      case 0:
         Kw.iZ(result);
         Flow flow = this.controller.visibleFlow;
         // Set before the call, so a resumed invocation lands in case 1, which only finishes the
         // coroutine.
         this.label = 1;
         if (FlowKt.collectLatest(flow, new VisibilityUpdater(this.controller, null), this) == suspended) {
            return suspended;
         }
         break;
      case 1:
         Kw.iZ(result);
         break;
      // Any other label means this coroutine was resumed in an invalid state.
      default:
         throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      return gFD.ahz.iZ;
   }
}
