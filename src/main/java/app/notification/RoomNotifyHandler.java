/*
 * Push interceptor for recommended chat-room notifications. shouldIntercept claims messages of
 * type RECOMMEND_CHATROOM and marks the intent with a fixed notification-type extra. When the push
 * data is LiveData, it also copies the live id and anchor uid into two more extras; other message
 * types are left alone. processBundle copies the same two values into a bundle for any LiveData
 * action, whatever the notification type.
 */
package app.notification;

import static app.text.AppHelper.getString;

import android.content.Intent;
import android.os.Bundle;

import app.audio2.AppLogger;
import app.model.action.LiveData;
import app.model.action.PushAction;
import app.notify2.PushInterceptor;
import app.notification.NotificationType2;
import chat.message.MessageInfo;

public final class RoomNotifyHandler implements PushInterceptor {
    /**
     * @return 是否拦截处理
     */
    @Override
    public final boolean shouldIntercept(Intent intent, MessageInfo info) {
        if (info.getType() == NotificationType2.RECOMMEND_CHATROOM) {
            AppLogger.INSTANCE.d(getString("Liv(eNo)tif*ica+tio,nIn-ten.t"), getString("pro(ces)s ") + info.getPushData());
            intent.putExtra(getString("ext(ra_)not*ifi+cat,ion-_ty.pe"), getString("cha(t_r)oom*_mi+c_t,ake"));
            // Push data of any other class still intercepts the message, only without the two id
            // extras.
            LiveData liveData = info.getPushData() instanceof LiveData ? (LiveData)info.getPushData() : null;
            if (liveData != null) {
                intent.putExtra(getString("ext(ra_)liv*e_i+d"), liveData.getLiveId());
                intent.putExtra(getString("ext(ra_)liv*e_o+wne,r_u-id"), liveData.getAnchorUid());
            }
            return true;
        }
        return false;
    }

    @Override
    public final Bundle processBundle(Bundle bundle, PushAction pushAction) {
        // Non-LiveData actions return the bundle unchanged.
        LiveData liveData = pushAction instanceof LiveData ? (LiveData)pushAction : null;
        if (liveData != null) {
            AppLogger.INSTANCE.d(getString("Liv(eNo)tif*ica+tio,nIn-ten.t"), getString("pro(ces)sFc*m ") + pushAction);
            bundle.putString(getString("liv(e_i)d"), liveData.getLiveId());
            bundle.putString(getString("anc(hor)_id"), liveData.getAnchorUid());
        }
        return bundle;
    }
}
