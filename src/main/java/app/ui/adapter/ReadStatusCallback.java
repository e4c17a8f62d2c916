/*
 * NIM request callback that turns a returned message list into a read or unread label on one
 * TextView, with matching text colour. Exceptions and failure codes are ignored, leaving the label
 * as it was.
 */
package app.ui.adapter;

import android.widget.TextView;

import app.audio2.Logger;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import app.upload3.StatusViews;
import logging.LogFormatter;

import com.alnera.video.vibe.R;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Iterator;
import java.util.List;

public final class ReadStatusCallback implements RequestCallback {
   public final TextView $targetValue;

   public ReadStatusCallback(TextView view) {
      this.$targetValue = view;
   }

   @Override
   public final void onException(Throwable exception) {
   }

   @Override
   public final void onFailed(int code) {
   }

   @Override
   public final void onSuccess(Object message) {
      // The callback is raw, so the result is cast here; a null list changes nothing.
      List list = (List) message;
      if (list != null) {
         TextView tv = this.$targetValue;
         Iterator iterator = list.iterator();
         // Each message overwrites the label, so with several messages the last one decides text
         // and colour. An empty list never calls ViewUtils.show, so the view keeps its earlier
         // visibility.
         while (iterator.hasNext()) {
            try {
               // A non-IMMessage element makes this cast throw; the catch logs it and returns,
               // skipping the rest of the list.
               IMMessage msg = (IMMessage) iterator.next();
               ViewUtils.show(tv);
               if (msg.isRemoteRead()) {
                  tv.setText(AppHelper.removeMarkers("[Re(ad]"));
                  tv.setTextColor(StatusViews.getColorValue(R.color.cjd));
                  continue;
               }

               tv.setText(AppHelper.removeMarkers("[Un(rea)d]"));
               tv.setTextColor(StatusViews.getColorValue(R.color.cfe));
            } catch (Exception e) {
               Logger logger = Logger.INSTANCE;
               String tag = AppHelper.removeMarkers("xhs(-lo)g");
               LogFormatter.logError("dq-(sec)uri*tyF+orE,ach- er.ror/ ", new StringBuilder(), e, logger, tag);
               return;
            }
         }
      }

   }
}
