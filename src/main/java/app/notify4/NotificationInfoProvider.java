/*
 * Supplies names and avatars to the IM SDK's message notifier by implementing its
 * UserInfoProvider. getUserInfo is the shared lookup. It reads the signed-in user or a cached
 * profile, and when neither exists it starts a background UserProfileLoader and returns null. The
 * notifier callbacks call it first, then fall back to data on the session's last message: the
 * remote extension for the avatar and the push payload for the name. As a last step the avatar
 * falls back to a bundled app icon.
 */
package app.notify4;

import app.coroutines.AppScopes;
import app.text.AppHelper;
import app.user.UserManager;
import app.user.UserRepository;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.alnera.video.vibe.DatingApplication;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.netease.nim.base.common.NimHelper;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.NIMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;


import kotlinx.coroutines.Dispatchers;

import java.util.Map;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.core.content.res.ResourcesCompat;

public final class NotificationInfoProvider
        implements UserInfoProvider {
    /**
     * Single shared instance; the class keeps no state of its own.
     */
    public static final NotificationInfoProvider instance = new NotificationInfoProvider();

    @Override
    public final Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String str) {
        Bitmap bitmap;
        // Only one-to-one sessions look up a per-user avatar; every other session type goes
        // straight to the default icon below.
        if (SessionTypeEnum.P2P == sessionType) {
            UserInfo userInfo = getUserInfo(str);
            String avatar = userInfo != null ? userInfo.getAvatar() : null;
            // No avatar came from the profile, which includes the case where getUserInfo returned
            // null and queued a load, so the last message's remote extension is tried instead.
            if (avatar == null) {
                MsgService msgService = NimHelper.msgService();
                NIMMessage queryLastMessage = msgService != null ? msgService.queryLastMessage(str, sessionType) : null;
                if (queryLastMessage != null) {
                    Map<String, Object> remoteExtension = queryLastMessage.getRemoteExtension();
                    if (remoteExtension != null) {
                        Object obj = remoteExtension.get(AppHelper.removeMarkers("ava(tar)_ur*l"));
                        // A value under that key that is not a String is treated as absent rather
                        // than cast.
                        if (!(obj instanceof String)) {
                            obj = null;
                        }
                        avatar = (String) obj;
                    }
                }
            }
            if (avatar != null) {
                // Only the loader's cached notification bitmap is consulted; a null result falls
                // through to the default icon below.
                bitmap = NimUIKit.getImageLoaderKit().getNotificationBitmapFromCache(avatar);
            } else {
                bitmap = null;
            }
        } else {
            bitmap = null;
        }
        if (bitmap == null) {
            DatingApplication appContext = DatingApplication.instance;

            if (appContext == null) {
                appContext = null;
            }
            Resources resources = appContext.getResources();
            Drawable drawable = ResourcesCompat.getDrawable(resources,
                    R.mipmap.sll, null);
            // Only a BitmapDrawable can be turned into a Bitmap here; any other drawable type
            // leaves the result null.
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            }
        }
        return bitmap;
    }

    @Override
    public final String getDisplayNameForMessageNotifier(String str, String str2, SessionTypeEnum sessionType) {
        String name;
        UserInfo userInfo = getUserInfo(str);
        if (userInfo != null) {
            // The cast holds because getUserInfo in this class only returns NotificationUserInfo
            // or null.
            NotificationUserInfo notificationUserInfo = (NotificationUserInfo) userInfo;
            String userName = notificationUserInfo.getName();
            // A null or empty name falls back to the account, e.g. name "" with account "u1" gives
            // "u1".
            name = userName != null && userName.length() != 0 ? notificationUserInfo.getName() : notificationUserInfo.getAccount();
        } else {
            // Without a profile, the title in the last message's push payload is used. If the
            // payload or title is missing, or the title is not a String, the method returns null.
            name = null;
            MsgService msgService = NimHelper.msgService();
            NIMMessage queryLastMessage = msgService != null ? msgService.queryLastMessage(str, sessionType) : null;
            Map<String, Object> pushPayload = queryLastMessage != null ? queryLastMessage.getPushPayload() : null;
            if (pushPayload != null) {
                Object title = pushPayload.get(AppHelper.removeMarkers("pus(hTi)tle"));
                if (title instanceof String) {
                    name = (String) title;
                }
            }
        }
        return name;
    }

    @Override
    public final String getDisplayTitleForMessageNotifier(IMMessage iMMessage) {
        return AppHelper.removeMarkers("");
    }


    @Override
    public final UserInfo getUserInfo(String str) {
        // A null account returns before any lookup or background load starts.
        if (str == null) {
            return null;
        }
        UserProperties userProperties;

        // The signed-in user comes from UserManager; anyone else is read only from
        // UserRepository's cache, with no load on this thread.
        if (UserManager.isCurrentUser(str)) {
            userProperties = UserManager.currentUserInfo();
        } else {
            UserRepository.instance.getClass();
            userProperties = UserRepository.getCachedUser(str);
        }
        NotificationUserInfo userInfo = null;
        String name;
        if (userProperties != null) {
            name = userProperties.getDisplayName();
            String avatar = userProperties.getAvatarUrl();

            userInfo = new NotificationUserInfo(str, name, avatar == null ? AppHelper.removeMarkers("") : avatar);
        }
        if (userInfo == null) {
            // not cached yet: load the profile in the background
            BuildersKt.launch(AppScopes.appScope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new UserProfileLoader(str, null));

        }
        // On a cache miss the caller gets null now, and a later call returns a profile only once
        // UserRepository's cache holds one.
        return userInfo;
    }
}
