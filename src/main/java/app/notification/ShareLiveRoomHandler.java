/*
 * Push interceptor for shared live room messages. On a type match, shouldIntercept tags the Intent
 * and copies the chat message's session id as the target. When the message attachment is a
 * RoomInviteMessage, it also copies the room data's cover and send time under two keys. Each step
 * guards against a null message, attachment or room data, so a bare message still gets the type
 * tag. processBundle does no work.
 */
package app.notification;

import app.audio2.Logger;
import app.common.CommonExtKt;
import app.message2.LiveRoomInfo2;
import app.message2.RoomInviteMessage;
import app.model.action.PushAction;
import app.notification.NotificationType2;
import app.notify2.PushInterceptor;
import chat.message.MessageInfo;
import app.text.StringDecoder;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 用户分享直播间通知
 */
public final class ShareLiveRoomHandler implements PushInterceptor {

   @Override
   public final boolean shouldIntercept(Intent intent, MessageInfo msg) {
      if (msg.getType() == NotificationType2.SHARE_LIVE_ROOM) {
         // The tag key comes from CommonExtKt.buildTag with the raw marker strings and the logger.
         String tagKey = CommonExtKt.buildTag("pro(ces)s", Logger.INSTANCE, StringDecoder.removeMarkers("Sha(reL)ive*Roo+mNo,tif-ica.tio/nIn0ten1t"), "ext(ra_)not*ifi+cat,ion-_ty.pe");
         intent.putExtra(tagKey, StringDecoder.removeMarkers("sha(re_)roo*ms"));
         // The message can be null; the session id and the attachment are both read only when it
         // is not.
         IMMessage message = msg.getMessage();
         String value;
         if (message != null) {
            String targetKey = StringDecoder.removeMarkers("ext(ra_)tar*get+_ui,d");
            value = message.getSessionId();
            intent.putExtra(targetKey, value);
         }

         RoomInviteMessage invite = null;

         MsgAttachment attachment;
         if (message != null) {
            attachment = message.getAttachment();
         } else {
            attachment = null;
         }

         // A null attachment, or one of another type, leaves invite null and skips the room
         // extras.
         if (attachment instanceof RoomInviteMessage) {
            invite = (RoomInviteMessage)attachment;
         }

         // value is reused for each extra. When the room data is null, it is reset to null before
         // each putExtra.
         if (invite != null) {
            String extraKey = StringDecoder.removeMarkers("ext(ra_)liv*e_i+d");
            LiveRoomInfo2 roomData = invite.getRoomData();
            if (roomData != null) {
               value = roomData.getCover();
            } else {
               value = null;
            }

            intent.putExtra(extraKey, value);
            // The room data is read again for the second extra rather than reusing the earlier
            // local.
            extraKey = StringDecoder.removeMarkers("ext(ra_)liv*e_o+wne,r_u-id");
            roomData = invite.getRoomData();
            if (roomData != null) {
               value = roomData.getSendTime();
            } else {
               value = null;
            }

            intent.putExtra(extraKey, value);
         }

         // The message is claimed once its type matches, whatever was found in it.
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
