package app.liveroom.ui;

import app.roomstate.RoomStateRepository;
import app.text.AppHelper;

/**
 * Runs once and asks the controller's room-state repository for the current state. If giftCallback
 * is null, it does nothing and completes at once.
 */
public final class RoomStateCoroutine extends gYv.Fv implements hiw.Wt_2 {
   public int label;
   public final GiftPanelController controller;

   public RoomStateCoroutine(GiftPanelController controller, gSL.is_2<? super RoomStateCoroutine> completion) {
      super(2, (gSL.is_2) completion);
      this.controller = controller;
   }

   @Override
   public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
      return (gSL.is_2<gFD.ahz>) (gSL.is_2) new RoomStateCoroutine(this.controller, (gSL.is_2) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((RoomStateCoroutine) (Object) this.create((hWJ.aUu) scope, (gSL.is_2) completion)).invokeSuspend(gFD.ahz.iZ);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
      // Label 0 is the first run. Label 1 is the resume after fetchRoomState suspended. Any other
      // label is an illegal resume.
      switch(this.label) {
      case 0:
         gFD.Kw.iZ(result);
         GiftPanelController controller = this.controller;
         RoomStateRepository repository = controller.giftCallback;
         if (repository != null) {
            String roomType;
            if (controller.isVoiceRoom()) {
               roomType = AppHelper.decrypt("pri(vat)e_r*oom");
            } else {
               roomType = AppHelper.decrypt("liv(e");
            }

            // The label is set before the call, so a resume goes to case 1 and does not fetch a
            // second time.
            this.label = 1;
            if (repository.fetchRoomState(roomType, true, null, this) == suspended) {
               return suspended;
            }
         }
         break;
      case 1:
         gFD.Kw.iZ(result);
         break;
      default:
         throw new IllegalStateException(AppHelper.decrypt("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      return gFD.ahz.iZ;
   }
}
