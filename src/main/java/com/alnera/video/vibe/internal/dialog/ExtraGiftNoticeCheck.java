package com.alnera.video.vibe.internal.dialog;

import java.util.concurrent.CancellationException;

import app.feature2.PopupPushResponse;
import app.popup.PopupType;
import app.result.Failure;
import app.result.Result2;
import app.result.Success;
import rpc.client.RpcService;
import rpc.client.UserHolder;
import app.text.AppHelper;

/**
 * Coroutine body that loads the extra-gift popup and reports through $resultCallback whether a
 * notice was shown. The state is kept in label and result so that execution can resume after each
 * suspension.
 */
public final class ExtraGiftNoticeCheck extends gYv.Fv implements hiw.Wt_2 {
   public final gSL.is_2<Boolean> $resultCallback;
   public int label;
   public Result2 result;
   public final DialogSession owner;

   public ExtraGiftNoticeCheck(DialogSession owner, gSL.is_2 resultCallback, gSL.is_2 completion) {
      super(2, completion);
      this.$resultCallback = resultCallback;
      this.owner = owner;
   }

   @Override
   public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
      gSL.is_2<Boolean> resultCallback = this.$resultCallback;
      // Each start gets a fresh frame with label 0, so a reused instance never resumes mid-state.
      return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ExtraGiftNoticeCheck(this.owner, resultCallback, completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ExtraGiftNoticeCheck) (Object) this.create((hWJ.aUu) scope, (gSL.is_2) completion)).invokeSuspend(gFD.ahz.iZ);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
      int label = this.label;
      gSL.is_2<Boolean> resultCallback = this.$resultCallback;
      Result2 popupResult;
      fetched: {
         switch (label) {
         case 0:
            gFD.Kw.iZ(result);
            RpcService service = UserHolder.getUser();
            PopupType type = PopupType.POPUP_TYPE_EXTRA_GIFT_SPECIE_NOTICE;
            // Label is set before the call, so a suspended load resumes in case 1 with the
            // response as result.
            this.label = 1;
            result = service.loadPopup(type, this);
            if (result == suspended) {
               return suspended;
            }
            break;
         case 1:
            gFD.Kw.iZ(result);
            break;
         case 2:
            popupResult = this.result;
            gFD.Kw.iZ(result);
            break fetched;
         default:
            throw new IllegalStateException(AppHelper.removeMarkers("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
         }

         // Neither Success nor Failure falls through to the end without resuming the callback.
         popupResult = (Result2) result;
         if (popupResult instanceof Success) {
            PopupPushResponse response = (PopupPushResponse) ((Success) popupResult).data;
            h4r.iq defaultDispatcher = hWJ.bDy_2.iZ;
            hWJ.c0B_2 mainDispatcher = hYH.ahz.iZ;
            // On Success, NoticeDialogShower is the only code that resumes the callback, with TRUE
            // on dismiss or FALSE when there is no popup data.
            NoticeDialogShower block = new NoticeDialogShower(response, resultCallback, this.owner, null);
            // Kept in a field because locals do not survive the suspension into case 2.
            this.result = popupResult;
            this.label = 2;
            if (hWJ.wb.qD(mainDispatcher, block, this) == suspended) {
               return suspended;
            }
         }
      }

      // Cancellation is deliberately not reported, so a cancelled load leaves the callback
      // unresumed. Any other failure reports FALSE.
      if (popupResult instanceof Failure && !(((Failure) popupResult).cause instanceof CancellationException)) {
         resultCallback.resumeWith(Boolean.FALSE);
      }

      return gFD.ahz.iZ;
   }
}
