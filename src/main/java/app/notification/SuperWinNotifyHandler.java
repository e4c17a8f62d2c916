/*
 * Push interceptor for SUPER_WIN notifications, built like RoomNotifyHandler. shouldIntercept
 * claims only that type and tags the intent with its own fixed notification-type value. Both
 * methods copy data from a RewardAction, reusing the same extra and bundle keys as
 * RoomNotifyHandler. The reward coins go under the first key and the live id under the second.
 */
package app.notification;

import static app.text.AppHelper.getString;

import android.content.Intent;
import android.os.Bundle;

import app.audio2.AppLogger;
import app.model.action.PushAction;
import app.model.action.RewardAction;
import app.notify2.PushInterceptor;
import app.notification.NotificationType2;
import chat.message.MessageInfo;

public final class SuperWinNotifyHandler implements PushInterceptor {

    @Override
    public final boolean shouldIntercept(Intent intent, MessageInfo info) {
        if (info.getType() == NotificationType2.SUPER_WIN) {
            AppLogger.INSTANCE.d(getString("Sup(erW)inN*oti+fic,ati-onI.nte/nt"), getString("pro(ces)s ") + info.getPushData());
            intent.putExtra(getString("ext(ra_)not*ifi+cat,ion-_ty.pe"), getString("sup(er_)win*_co+unt,dow-n"));
            // Push data of any other class still intercepts the message, only without the two
            // extras.
            RewardAction rewardAction = info.getPushData() instanceof RewardAction ? (RewardAction)info.getPushData() : null;
            if (rewardAction != null) {
                intent.putExtra(getString("ext(ra_)liv*e_i+d"), rewardAction.getRewardCoins());
                intent.putExtra(getString("ext(ra_)liv*e_o+wne,r_u-id"), rewardAction.getLiveId());
            }
            return true;
        }
        return false;
    }

    @Override
    public final Bundle processBundle(Bundle bundle, PushAction pushAction) {
        // Any RewardAction is copied whatever the notification type; other actions leave the
        // bundle unchanged.
        RewardAction action = pushAction instanceof RewardAction ? (RewardAction)pushAction : null;
        if (action != null) {
            AppLogger.INSTANCE.d(getString("Sup(erW)inN*oti+fic,ati-onI.nte/nt"), getString("pro(ces)sFc*m ") + pushAction);
            bundle.putString(getString("liv(e_i)d"), action.getRewardCoins());
            bundle.putString(getString("anc(hor)_id"), action.getLiveId());
        }
        return bundle;
    }
}
