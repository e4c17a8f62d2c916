/*
 * Push interceptor for VIP card messages. On a type match, shouldIntercept tags the Intent with a
 * fixed type value, adds the session target id, and claims the message. processBundle returns its
 * Bundle unchanged.
 */
package app.notification;

import app.audio2.Logger;
import app.common.CommonExtKt;
import app.model.action.PushAction;
import app.notification.NotificationSessionInfo;
import app.notification.NotificationType2;
import app.notify2.PushInterceptor;
import chat.message.MessageInfo;
import app.text.StringDecoder;

import android.content.Intent;
import android.os.Bundle;

public final class VipCardHandler implements PushInterceptor {

   @Override
   public final boolean shouldIntercept(Intent intent, MessageInfo msg) {
      if (msg.getType() == NotificationType2.VIP_CARD) {
         // The tag key comes from CommonExtKt.buildTag with the raw marker strings and the logger.
         String tagKey = CommonExtKt.buildTag("pro(ces)s", Logger.INSTANCE, StringDecoder.removeMarkers("Vip(Car)dNo*tif+ica,tio-nIn.ten/t"), "ext(ra_)not*ifi+cat,ion-_ty.pe");
         intent.putExtra(tagKey, StringDecoder.removeMarkers("mon(thl)y_c*ard+_re,min-d"));
         String targetKey = StringDecoder.removeMarkers("ext(ra_)tar*get+_ui,d");
         NotificationSessionInfo customInfo = msg.getCustomInfo();
         String targetId;
         // If the session info or its targetId is null, the value returned by
         // StringDecoder.removeMarkers is used, so the target extra is always put.
         if (customInfo == null || (targetId = customInfo.targetId) == null) {
            targetId = StringDecoder.removeMarkers("");
         }

         intent.putExtra(targetKey, targetId);
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final Bundle processBundle(Bundle b, PushAction action) {
      // The Bundle is returned unchanged for every action.
      return b;
   }
}
