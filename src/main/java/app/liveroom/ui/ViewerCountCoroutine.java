/*
 * Fetches the user's lucky free count from LiveApi and shows the controller's luckyGiftBadge when
 * the count is positive, hiding it otherwise. Label 0 starts the request, and label 1 resumes with
 * the response. Any exception, whether from getting the service, from the request, or from reading
 * the response, is logged and ends the coroutine without changing the badge.
 */
package app.liveroom.ui;

import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;

import app.audio2.Logger;
import app.live.api.LiveApi;
import app.logging.ServiceFactory;
import app.net4.BaseResponse;
import app.net4.EmptyFormBody;
import app.text.AppHelper;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ViewerCountCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public int label;
   public final GiftPanelController controller;

   public ViewerCountCoroutine(GiftPanelController controller, Continuation<? super ViewerCountCoroutine> completion) {
      super(2, (Continuation) completion);
      this.controller = controller;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<Unit>) (Continuation) new ViewerCountCoroutine(this.controller, (Continuation) completion);
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      return ((ViewerCountCoroutine) (Object) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      switch(this.label) {
      case 0:
         ResultKt.throwOnFailure(result);

         try {
            LiveApi api = ServiceFactory.getService(LiveApi.class, true, true);
            // The label is set before the call, so a suspended request resumes into case 1.
            this.label = 1;
            result = api.getUserLuckyFreeCnt(EmptyFormBody.getEmptyFormBody(), this);
            if (result == suspended) {
               return suspended;
            }
         } catch (Exception e) {
            Logger.INSTANCE.debug(AppHelper.decrypt("xhs(-lo)g"), e.getMessage());
            return Unit.INSTANCE;
         }
         break;
      case 1:
         try {
            // A failed request is rethrown here, so the catch below logs it instead of letting it
            // reach the scope.
            ResultKt.throwOnFailure(result);
         } catch (Exception e) {
            Logger.INSTANCE.debug(AppHelper.decrypt("xhs(-lo)g"), e.getMessage());
            return Unit.INSTANCE;
         }
         break;
      default:
         throw new IllegalStateException(AppHelper.decrypt("cal(l t)o '*res+ume,' b-efo.re /'in0vok1e' 2wit3h c4oro5uti6ne"));
      }

      try {
         BaseResponse response = (BaseResponse)result;
         // An unsuccessful response leaves the badge as it was.
         if (!response.isSuccess()) {
            return Unit.INSTANCE;
         }

         // Reads the integer under the decrypted key from the response data. Missing data or a
         // missing field throws, and the catch below logs it. For example, a value of 3 shows the
         // badge and 0 hides it.
         int count = ((JsonObject)response.getData()).get(AppHelper.decrypt("cnt")).getAsInt();
         GiftPanelController controller = this.controller;
         // A count of zero or less hides the badge. A positive count shows it.
         if (count > 0) {
            ImageView badge = controller.luckyGiftBadge;
            // The badge may not be bound yet, and then nothing changes.
            if (badge != null) {
               badge.setVisibility(View.VISIBLE);
            }
         } else {
            ImageView badge = controller.luckyGiftBadge;
            if (badge != null) {
               badge.setVisibility(View.GONE);
            }
         }
      } catch (Exception e) {
         Logger.INSTANCE.debug(AppHelper.decrypt("xhs(-lo)g"), e.getMessage());
      }

      return Unit.INSTANCE;
   }
}
