package app.chat2;

import app.async.StepAwaiter;

import app.text.StringDecoder;

/**
 * Awaits three steps in sequence, then creates the popup window. Progress across suspensions is
 * kept in total and index.
 */
public final class StepRunner extends gYv.Fv implements hiw.Wt_2 {
   public int label;
   public int total;
   public int index;
   public final HotLiveFilterPopup controller;

   public StepRunner(HotLiveFilterPopup controller, gSL.is_2<? super StepRunner> continuation) {
      super(2, (gSL.is_2) continuation);
      this.controller = controller;
   }

   @Override
   public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> continuation) {
      return (gSL.is_2<gFD.ahz>) (gSL.is_2) new StepRunner(this.controller, (gSL.is_2) continuation);
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((StepRunner) (Object) create((hWJ.aUu) p1, (gSL.is_2) p2)).invokeSuspend(gFD.ahz.iZ);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
      int total;
      int i;
      switch (this.label) {
      case 0:
         gFD.Kw.iZ(result);
         i = 0;
         // total is fixed at 3, so awaitStep runs for indices 0, 1 and 2.
         total = 3;
         break;
      case 1:
         int index = this.index;
         total = this.total;
         gFD.Kw.iZ(result);
         // A resume means step index has finished, so the loop continues from the next step.
         i = index + 1;
         break;
      default:
         throw new IllegalStateException(StringDecoder.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      for (; i < total; i++) {
         this.total = total;
         this.index = i;
         // Index saved before suspending. Without it, a resume would restart from step 0.
         this.label = 1;
         if (StepAwaiter.awaitStep(this) == suspended) {
            return suspended;
         }
      }

      String category = HotLiveFilterPopup.savedCategory;
      this.controller.createPopupWindow();
      return gFD.ahz.iZ;
   }
}
