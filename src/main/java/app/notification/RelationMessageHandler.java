/*
 * Push interceptor for relation messages. On a type match, shouldIntercept tags the Intent with a
 * fixed type value and, when the payload is a MessageAction, puts its message text under the key
 * held in deeplinkKey. processBundle copies the same text into a Bundle under the same decoded key
 * for any MessageAction action.
 */
package app.notification;

import app.audio2.Logger;
import app.common.CommonExtKt;
import app.model.action.MessageAction;
import app.model.action.PushAction;
import app.notification.NotificationType2;
import app.notify2.PushInterceptor;
import chat.message.MessageInfo;
import app.text.StringDecoder;

import android.content.Intent;
import android.os.Bundle;

public final class RelationMessageHandler implements PushInterceptor {

   @Override
   public final boolean shouldIntercept(Intent intent, MessageInfo msg) {
      if (msg.getType() == NotificationType2.RELATION_MESSAGE) {
         // The tag key comes from CommonExtKt.buildTag with the raw marker strings and the logger.
         String tagKey = CommonExtKt.buildTag("pro(ces)s", Logger.INSTANCE, StringDecoder.removeMarkers("Rel(ati)onM*ess+age,Not-ifi.cat/ion0Int1ent"), "ext(ra_)not*ifi+cat,ion-_ty.pe");
         intent.putExtra(tagKey, StringDecoder.removeMarkers("rel(ati)on_*mes+sag,e"));

         MessageAction actionData = null;
         // getPushData is read twice, for the type test and for the cast.
         if (msg.getPushData() instanceof MessageAction) {
            actionData = (MessageAction)msg.getPushData();
         }

         // A null or non-message payload adds no deeplink extra.
         if (actionData != null) {
            String deeplinkKey = StringDecoder.removeMarkers("ext(ra_)nav*iga+te_,dee-pli.nk");
            intent.putExtra(deeplinkKey, actionData.getMessage());
         }

         // A matching type is claimed even without a deeplink.
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final Bundle processBundle(Bundle b, PushAction action) {
      MessageAction actionData;
      // Only the action's type decides here; the message type is not checked.
      if (action instanceof MessageAction) {
         actionData = (MessageAction)action;
      } else {
         actionData = null;
      }

      if (actionData != null) {
         Logger.INSTANCE.debug(StringDecoder.removeMarkers("Rel(ati)onM*ess+age,Not-ifi.cat/ion0Int1ent"), StringDecoder.removeMarkers("pro(ces)sFc*m ") + action);
         // Both entry points use the same decoded key for the message text.
         b.putString(StringDecoder.removeMarkers("ext(ra_)nav*iga+te_,dee-pli.nk"), actionData.getMessage());
      }

      // The same Bundle is returned, modified in place only for a MessageAction.
      return b;
   }
}
