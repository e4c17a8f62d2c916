/*
 * Push interceptor for activation reward messages. On a type match, shouldIntercept copies the
 * session target id and a fixed notification-type value into the launch Intent and reports the
 * message as intercepted. processBundle does no work and returns its Bundle unchanged.
 */
package app.notification;

import app.audio2.Logger;
import app.model.action.PushAction;
import app.notification.NotificationSessionInfo;
import app.notification.NotificationType2;
import app.notify2.PushInterceptor;
import chat.message.MessageInfo;
import app.text.StringDecoder;

import android.content.Intent;
import android.os.Bundle;

public final class ActivationRewardHandler implements PushInterceptor {

   @Override
   public final boolean shouldIntercept(Intent intent, MessageInfo msg) {
      if (msg.getType() == NotificationType2.ACTIVATION_REWARD) {
         Logger.INSTANCE.debug(StringDecoder.removeMarkers("Act(iva)tio*nRe+war,dNo-tif.ica/tio0nIn1ten2t"), StringDecoder.removeMarkers("pro(ces)s"));
         NotificationSessionInfo customInfo = msg.getCustomInfo();
         // Without custom session info the message is still claimed, but neither extra is added. A
         // null targetId is put into the Intent as it is.
         if (customInfo != null) {
            intent.putExtra(StringDecoder.removeMarkers("ext(ra_)tar*get+_ui,d"), customInfo.targetId);
            intent.putExtra(StringDecoder.removeMarkers("ext(ra_)not*ifi+cat,ion-_ty.pe"), StringDecoder.removeMarkers("act(iva)tio*n_r+ewa,rd"));
         }

         // Returns true whether or not the extras were added, as long as the type matched.
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final Bundle processBundle(Bundle b, PushAction action) {
      return b;
   }
}
