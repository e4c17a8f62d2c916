/*
 * Push interceptor for sign-in messages. On a type match, shouldIntercept puts the session target
 * id under a key built by CommonExtKt.buildTag, adds a fixed notification-type value, and claims
 * the message. processBundle returns its Bundle unchanged.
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

public final class SignInHandler implements PushInterceptor {

   @Override
   public final boolean shouldIntercept(Intent intent, MessageInfo msg) {
      if (msg.getType() == NotificationType2.SIGN_IN) {
         // Here buildTag produces the key for the target id, not for the notification type.
         String tagKey = CommonExtKt.buildTag("pro(ces)s", Logger.INSTANCE, StringDecoder.removeMarkers("Sig(nIn)Not*ifi+cat,ion-Int.ent"), "ext(ra_)tar*get+_ui,d");
         NotificationSessionInfo customInfo = msg.getCustomInfo();
         String targetId;
         // If the session info or its targetId is null, the value returned by
         // StringDecoder.removeMarkers is put instead, so this extra is always added.
         if (customInfo == null || (targetId = customInfo.targetId) == null) {
            targetId = StringDecoder.removeMarkers("");
         }

         intent.putExtra(tagKey, targetId);
         intent.putExtra(StringDecoder.removeMarkers("ext(ra_)not*ifi+cat,ion-_ty.pe"), StringDecoder.removeMarkers("che(ck_)in_*not+ice"));
         // The message is claimed on every type match.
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
