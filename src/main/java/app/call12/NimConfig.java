/*
 * Holds two shared objects used when the NIM SDK is configured: a ProfileDataSource fetched once
 * at class load and a MessageNotifierCustomization. The customization puts text, image, audio,
 * video and file messages in one category and every other type in none. It supplies no ticker or
 * notify content and builds revoke tips through MessageRevokeTip.
 */
package app.call12;

import com.netease.nim.uikit.api.wrapper.MessageRevokeTip;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.feedback2.AppUtils;
import profile2.ProfileDataSource;
import app.text.AppHelper;

public final class NimConfig {
    // profile data source, created at class load
    public static final ProfileDataSource sharedLoader = AppUtils.getService();

    // anonymous MessageNotifierCustomization class
    public static final MessageNotifierCustomization notifierCustomization = new MessageNotifierCustomization() {

        @Override
        public final String makeCategory(IMMessage message) {
            String category;
            switch (message.getMsgType()) {
                case text:
                case image:
                case audio:
                case video:
                case file:
                    category = AppHelper.removeMarkers("msg");
                    break;
                default:
                    category = null;
                    break;
            }
            return category;
        }

        @Override
        public final String makeTicker(String content, IMMessage message) {
            return null;
        }

        @Override
        public final String makeNotifyContent(String content, IMMessage message) {
            return null;
        }

        @Override
        public final String makeRevokeMsgTip(String content, IMMessage message) {
            return MessageRevokeTip.getRevokeTipContent(message, content);
        }
    };
}
