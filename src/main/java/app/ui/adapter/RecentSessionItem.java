/*
 * RecyclerView adapter for recent-session rows, each an IMMessage whose session id identifies the
 * other user. convert fills a row from the user cache, with name and avatar, or a placeholder for
 * deleted or uncached users. It picks a bracketed label and a text colour from the attachment type
 * and appends the formatted message time. It then wires the avatar, name and message taps to
 * AvatarClickListener, NameClickListener and DetailClickListener, and each listener checks
 * showIfUserDeleted before acting.
 */
package app.ui.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import app.audio2.ToastUtils;
import app.call6.MessageUtils;
import app.image.target.ImageLoader;
import app.message2.CallMessage;
import app.message2.CallBillAttachment;
import app.message2.CallTipAttachment;
import app.text.AppHelper;
import app.upload3.StatusViews;
import app.user.UserRepository;
import app.ui.base.BaseAdapter;
import app.ui.base.BaseViewHolder;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.netease.nim.uikit.common.util.TimeUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public final class RecentSessionItem extends BaseAdapter {
   public RecentSessionItem() {
      super(R.layout.rus, null);
   }

   /** The listed messages: the adapter's rows, which are all IMMessage. */
   @SuppressWarnings("unchecked")
   public final List<IMMessage> getMessages() {
      return (List<IMMessage>) (List<?>) items;
   }

   /**
    * Returns true and shows a long toast only when the user is cached and flagged deleted. A user
    * missing from the cache counts as not deleted, so callers go ahead.
    */
   public static final boolean showIfUserDeleted(RecentSessionItem adapter, String sessionId) {
      UserProperties properties = UserRepository.getCachedUser(sessionId);
      if (properties != null && properties.isDeleted()) {
         ToastUtils.showLongToast(StatusViews.getStringRes(R.string.iua));
         return true;
      } else {
         return false;
      }
   }

   @Override
   public final void convert(BaseViewHolder adapterHelper, Object o) {
      IMMessage item = (IMMessage) o;
      // A null holder or item leaves the row's views as they were last bound.
      if (adapterHelper != null && item != null) {
         UserProperties userProperties = UserRepository.getCachedUser(item.getSessionId());
         ImageView icon = (ImageView) adapterHelper.getView(R.id.ivAvatar);
         TextView userNicknameTv = (TextView) adapterHelper.getView(R.id.tvName);
         TextView message = (TextView) adapterHelper.getView(R.id.g6u);
         ImageView messageDirectionIv = (ImageView) adapterHelper.getView(R.id.o04);
         Context context = icon.getContext();
         String typePrefixText;
         String timeText;
         // A cached user supplies name and avatar, but a deleted one gets the slp image instead of
         // their avatar. An uncached user shows the raw session id and the sll image.
         if (userProperties != null) {
            userNicknameTv.setText(userProperties.getDisplayName());
            UserProperties cachedUser = UserRepository.getCachedUser(item.getSessionId());
            if (cachedUser != null && cachedUser.isDeleted()) {
               ImageLoader.loadResource(mContext, icon, R.mipmap.slp, 1, true);
            } else {
               ImageLoader.loadWithCallback(mContext, icon, userProperties.getAvatarUrl(), R.mipmap.sll);
            }
         } else {
            userNicknameTv.setText(item.getSessionId().toString());
            ImageLoader.loadResource(mContext, icon, R.mipmap.sll, 1, true);
         }

         // timeText becomes the bracketed label. It keeps this default when the attachment matches
         // none of the branches below.
         timeText = AppHelper.removeMarkers("");
         userNicknameTv.setTextColor(StatusViews.getColorValue(R.color.cus));
         // Bill attachments get the same f6l label as a video call and the cu_ colour.
         if (item.getAttachment() instanceof CallBillAttachment) {
            timeText = StatusViews.getStringRes(R.string.f6l);
            message.setTextColor(StatusViews.getColorValue(R.color.cu_));
         } else if (item.getAttachment() instanceof CallMessage) {
            CallMessage callAttachment = (CallMessage) item.getAttachment();
            // Hung-up calls get czv and other calls cu_. The label then follows the call type, and
            // types other than video or audio fall back to the default.
            if (callAttachment.isCallHungUp()) {
               message.setTextColor(StatusViews.getColorValue(R.color.czv));
            } else {
               message.setTextColor(StatusViews.getColorValue(R.color.cu_));
            }

            switch (callAttachment.toCallExtraInfo().getCallType()) {
               case VIDEO:
                  timeText = StatusViews.getStringRes(R.string.f6l);
                  break;
               case AUDIO:
                  timeText = StatusViews.getStringRes(R.string.f6k);
                  break;
               default:
                  timeText = AppHelper.removeMarkers("");
            }
         } else if (item.getAttachment() instanceof CallTipAttachment) {
            CallTipAttachment tipAttachment = (CallTipAttachment) item.getAttachment();
            timeText = StatusViews.getStringRes(R.string.v9n);
            // Tips with a duration share the hung-up colour czv; others get cu_.
            if (tipAttachment.hasDuration()) {
               message.setTextColor(StatusViews.getColorValue(R.color.czv));
            } else {
               message.setTextColor(StatusViews.getColorValue(R.color.cu_));
            }
         }

         typePrefixText = AppHelper.removeMarkers("");
         // MessageUtils decides which direction icon is shown: sv0 for call messages, sv9 for all
         // others.
         if (MessageUtils.isCallMessage(item)) {
            messageDirectionIv.setImageResource(R.mipmap.sv0);
         } else {
            messageDirectionIv.setImageResource(R.mipmap.sv9);
         }

         // Example: for an audio call, the text is typePrefixText, then "[" plus the f6k string
         // plus "]", then the time formatted with the marker-stripped pattern.
         message.setText(typePrefixText + "[" + timeText + "]"
               + TimeUtil.getDateTimeString(item.getTime(), AppHelper.removeMarkers("yyy(y/M)M/d*d H+H:m,m")));
         // New listeners are created on every bind, so each one captures this row's item and a
         // recycled view never acts on a stale message.
         icon.setOnClickListener(new AvatarClickListener(icon, this, item, context));
         userNicknameTv.setOnClickListener(new NameClickListener(userNicknameTv, this, item, context));
         message.setOnClickListener(new DetailClickListener(message, this, item, context));
      }

   }
}
