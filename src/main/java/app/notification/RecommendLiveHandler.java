/*
 * Push interceptor for recommended-live messages. On a type match, shouldIntercept tags the Intent
 * with a fixed type value and, when the payload is a LiveRoomAction, copies its extra data and
 * live id under two separate decoded keys. processBundle copies only the live id into a Bundle,
 * under a third key, for any LiveRoomAction action.
 */
package app.notification;

import app.audio2.Logger;
import app.common.CommonExtKt;
import app.model.action.LiveRoomAction;
import app.model.action.PushAction;
import app.notification.NotificationType2;
import app.notify2.PushInterceptor;
import chat.message.MessageInfo;
import app.text.StringDecoder;

import android.content.Intent;
import android.os.Bundle;

public final class RecommendLiveHandler implements PushInterceptor {

   @Override
   public final boolean shouldIntercept(Intent intent, MessageInfo msg) {
      if (msg.getType() == NotificationType2.RECOMMEND_LIVE) {
         // The tag key comes from CommonExtKt.buildTag with the raw marker strings and the logger.
         String tagKey = CommonExtKt.buildTag("pro(ces)s", Logger.INSTANCE, StringDecoder.removeMarkers("Rec(omm)end*Liv+eNo,tif-ica.tio/nIn0ten1t"), "ext(ra_)not*ifi+cat,ion-_ty.pe");
         intent.putExtra(tagKey, StringDecoder.removeMarkers("rec(o_l)ive"));

         LiveRoomAction liveRoom = null;
         // getPushData is called twice, once for the type test and once for the cast.
         if (msg.getPushData() instanceof LiveRoomAction) {
            liveRoom = (LiveRoomAction)msg.getPushData();
         }

         // A null or non-live payload adds no room extras, but the message is still claimed.
         if (liveRoom != null) {
            // The first key receives getExtraData and the second receives getLiveId.
            intent.putExtra(StringDecoder.removeMarkers("ext(ra_)liv*e_i+d"), liveRoom.getExtraData());
            intent.putExtra(StringDecoder.removeMarkers("ext(ra_)liv*e_o+wne,r_u-id"), liveRoom.getLiveId());
         }

         return true;
      } else {
         return false;
      }
   }

   @Override
   public final Bundle processBundle(Bundle b, PushAction action) {
      LiveRoomAction liveRoom;
      // Only the action's type decides here; the message type is not checked.
      if (action instanceof LiveRoomAction) {
         liveRoom = (LiveRoomAction)action;
      } else {
         liveRoom = null;
      }

      if (liveRoom != null) {
         Logger.INSTANCE.debug(StringDecoder.removeMarkers("Rec(omm)end*Liv+eNo,tif-ica.tio/nIn0ten1t"), StringDecoder.removeMarkers("pro(ces)sFc*m ") + action);
         // The live id is stored under a key separate from both Intent keys above.
         b.putString(StringDecoder.removeMarkers("anc(hor)_id"), liveRoom.getLiveId());
      }

      // The same Bundle is returned, modified in place only for a LiveRoomAction.
      return b;
   }
}
