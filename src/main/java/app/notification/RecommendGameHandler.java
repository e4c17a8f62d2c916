/*
 * Push interceptor for recommended-game messages. On a type match, shouldIntercept tags the Intent
 * with a fixed type value and, when the payload is GameCenterData, adds its game id. processBundle
 * fills a Bundle from any GameCenterData action, regardless of message type, with the game id,
 * dialog content and cover URL under three keys.
 */
package app.notification;

import app.audio2.Logger;
import app.common.CommonExtKt;
import app.model.action.GameCenterData;
import app.model.action.PushAction;
import app.notification.NotificationType2;
import app.notify2.PushInterceptor;
import chat.message.MessageInfo;
import app.text.StringDecoder;

import android.content.Intent;
import android.os.Bundle;

/**
 * 推荐游戏处理器
 */
public final class RecommendGameHandler implements PushInterceptor {

   @Override
   public final boolean shouldIntercept(Intent intent, MessageInfo msg) {
      if (msg.getType() == NotificationType2.RECOMMEND_GAME) {
         // The tag key comes from CommonExtKt.buildTag with the raw marker strings and the logger,
         // not from StringDecoder.
         String tagKey = CommonExtKt.buildTag("pro(ces)s", Logger.INSTANCE, StringDecoder.removeMarkers("Rec(omm)end*Gam+eNo,tif-ica.tio/nIn0ten1t"), "ext(ra_)not*ifi+cat,ion-_ty.pe");
         intent.putExtra(tagKey, StringDecoder.removeMarkers("rec(o_g)ame"));
         PushAction pushData = msg.getPushData();
         GameCenterData gameData;
         // A null or non-game payload leaves gameData null, so only the type tag is added.
         if (pushData instanceof GameCenterData) {
            gameData = (GameCenterData)pushData;
         } else {
            gameData = null;
         }

         if (gameData != null) {
            intent.putExtra(StringDecoder.removeMarkers("gam(e_i)d"), gameData.getGameId());
         }

         // A matching type is claimed even when no game id was found.
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final Bundle processBundle(Bundle b, PushAction action) {
      GameCenterData gameData;
      if (action instanceof GameCenterData) {
         gameData = (GameCenterData)action;
      } else {
         gameData = null;
      }

      if (gameData != null) {
         // This game-id key is also built through buildTag, while the dialog content and cover URL
         // keys come straight from StringDecoder.
         b.putString(CommonExtKt.buildTag("pro(ces)sFc*m", Logger.INSTANCE, StringDecoder.removeMarkers("Rec(omm)end*Gam+eNo,tif-ica.tio/nIn0ten1t"), "gam(e_i)d"), gameData.getGameId());
         b.putString(StringDecoder.removeMarkers("gam(e_d)ial*og_+con,ten-t"), gameData.getContent());
         b.putString(StringDecoder.removeMarkers("gam(e_c)ove*r_u+rl"), gameData.getCoverUrl());
      }

      // The same Bundle is returned, filled only when the action was GameCenterData.
      return b;
   }
}
