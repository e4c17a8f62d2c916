/*
 * Push interceptor for common push messages. On a type match, shouldIntercept tags the Intent with
 * a fixed common-push value. When the payload is an ArticleCardAction, it also adds the card's
 * link text under the key held in deeplinkKey. processBundle copies the same link text into a
 * Bundle under the same decoded key for any ArticleCardAction, without checking the message type.
 */
package app.notification;

import app.audio2.Logger;
import app.common.CommonExtKt;
import app.model.action.ArticleCardAction;
import app.model.action.PushAction;
import app.notification.NotificationType2;
import app.notify2.PushInterceptor;
import chat.message.MessageInfo;
import app.text.StringDecoder;

import android.content.Intent;
import android.os.Bundle;

/**
 * 通用类型消息
 */
public final class CommonPushHandler2 implements PushInterceptor {

   @Override
   public final boolean shouldIntercept(Intent intent, MessageInfo msg) {
      if (msg.getType() == NotificationType2.COMMON_PUSH) {
         // The tag key comes from CommonExtKt.buildTag, which is given the raw marker strings and
         // the logger, not decoded keys.
         String tagKey = CommonExtKt.buildTag("pro(ces)s", Logger.INSTANCE, StringDecoder.removeMarkers("Com(mon)Pus*hNo+tif,ica-tio.nIn/ten0t"), "ext(ra_)not*ifi+cat,ion-_ty.pe");
         intent.putExtra(tagKey, StringDecoder.removeMarkers("com(mon)_pu*sh"));
         PushAction pushData = msg.getPushData();
         ArticleCardAction articleCard = null;
         // Any other payload type, including null, leaves articleCard null, so no deeplink extra
         // is added.
         if (pushData instanceof ArticleCardAction) {
            articleCard = (ArticleCardAction)pushData;
         }

         if (articleCard != null) {
            String deeplinkKey = StringDecoder.removeMarkers("ext(ra_)nav*iga+te_,dee-pli.nk");
            String linkText = articleCard.getLinkText();
            intent.putExtra(deeplinkKey, linkText);
         }

         // A matching type is claimed even when the payload carries no article card.
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final Bundle processBundle(Bundle b, PushAction action) {
      ArticleCardAction articleCard = null;
      // The action's type alone decides here; a null or non-card action returns the Bundle
      // untouched.
      if (action instanceof ArticleCardAction) {
         articleCard = (ArticleCardAction)action;
      }

      if (articleCard != null) {
         Logger.INSTANCE.debug(StringDecoder.removeMarkers("Com(mon)Pus*hNo+tif,ica-tio.nIn/ten0t"), StringDecoder.removeMarkers("pro(ces)sFc*m ") + action);
         b.putString(StringDecoder.removeMarkers("ext(ra_)nav*iga+te_,dee-pli.nk"), articleCard.getLinkText());
      }

      // The same Bundle instance is returned, modified in place when a card was found.
      return b;
   }
}
