package app.liveroom.ui;

import android.widget.ImageView;

import com.google.gson.JsonObject;

import app.audio2.Logger;
import app.live.api.LiveApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.text.AppHelper;

/**
 * Fetches a count from LiveApi and uses it to show or hide the lucky-gift badge. Every failure is
 * only logged, and the badge keeps its previous visibility.
 */
public final class ViewerCountCoroutine extends gYv.Fv implements hiw.Wt_2 {
   public int label;
   public final GiftPanelController controller;

   public ViewerCountCoroutine(GiftPanelController controller, gSL.is_2<? super ViewerCountCoroutine> completion) {
      super(2, (gSL.is_2) completion);
      this.controller = controller;
   }

   @Override
   public final gSL.is_2<gFD.ahz> create(Object value, gSL.is_2<?> completion) {
      return (gSL.is_2<gFD.ahz>) (gSL.is_2) new ViewerCountCoroutine(this.controller, (gSL.is_2) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ViewerCountCoroutine) (Object) this.create((hWJ.aUu) scope, (gSL.is_2) completion)).invokeSuspend(gFD.ahz.iZ);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      gVS.iZ suspended = gVS.iZ.COROUTINE_SUSPENDED;
      switch(this.label) {
      case 0:
         gFD.Kw.iZ(result);

         try {
            LiveApi api = ServiceFactory.getService(LiveApi.class, true, true);
            // The label is set before the call, so a resume goes to case 1 and does not call the
            // API again.
            this.label = 1;
            result = api.getUserLuckyFreeCnt(EmptyFormBody.getEmptyFormBody(), this);
            if (result == suspended) {
               return suspended;
            }
         } catch (Exception e) {
            Logger.INSTANCE.debug(AppHelper.decrypt("xhs(-lo)g"), e.getMessage());
            return gFD.ahz.iZ;
         }
         break;
      case 1:
         try {
            // When the request failed, the resume throws here. The error is logged instead of
            // being passed to the caller.
            gFD.Kw.iZ(result);
         } catch (Exception e) {
            Logger.INSTANCE.debug(AppHelper.decrypt("xhs(-lo)g"), e.getMessage());
            return gFD.ahz.iZ;
         }
         break;
      default:
         throw new IllegalStateException(AppHelper.decrypt("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      try {
         BaseResponse response = (BaseResponse)result;
         // An unsuccessful response leaves the badge as it is; it is not hidden.
         if (!response.isSuccess()) {
            return gFD.ahz.iZ;
         }

         // Missing or malformed data throws, the catch below handles it, and the badge keeps its
         // state.
         int count = ((JsonObject)response.getData()).get(AppHelper.decrypt("cnt")).getAsInt();
         GiftPanelController controller = this.controller;
         // A count of zero or less hides the badge (8 is GONE). A positive count shows it (0 is
         // VISIBLE).
         if (count > 0) {
            ImageView badge = controller.luckyGiftBadge;
            if (badge != null) {
               badge.setVisibility(0);
            }
         } else {
            ImageView badge = controller.luckyGiftBadge;
            if (badge != null) {
               badge.setVisibility(8);
            }
         }
      } catch (Exception e) {
         Logger.INSTANCE.debug(AppHelper.decrypt("xhs(-lo)g"), e.getMessage());
      }

      return gFD.ahz.iZ;
   }
}
