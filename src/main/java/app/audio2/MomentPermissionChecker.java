package app.audio2;

import app.chat.holder.CustomViewHolderFactory;
import app.cloudconfig.api.ConfigReader;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.UserProperties;

public final class MomentPermissionChecker {
    /**
     * True only when the current user has a non-empty uid that occurs inside the configured value.
     * The match is case-sensitive and the uid must stand whole, not inside a longer id.
     */
    public static boolean hasPublishPermission() {
        String stringOrEmpty = ConfigReader.ConfigReaderDefaults.getStringOrEmpty(CustomViewHolderFactory.getCloudConfig(StringDecoder.removeMarkers("bas(e"), StringDecoder.removeMarkers("fun(cti)on_*per+mis,sio-n")), StringDecoder.removeMarkers("for(ce_)uid"));
        UserProperties currentUserInfo = app.user.UserManager.currentUserInfo();
        String uid = currentUserInfo != null ? currentUserInfo.getUid() : null;
        return (uid == null || uid.length() <= 0 || stringOrEmpty.length() <= 0 || !containsWholeId(stringOrEmpty, uid)) ? false : true;
    }

    private static boolean containsWholeId(String list, String uid) {
        int i = list.indexOf(uid);
        while (i >= 0) {
            int end = i + uid.length();
            boolean startOk = i == 0 || !Character.isLetterOrDigit(list.charAt(i - 1));
            boolean endOk = end == list.length() || !Character.isLetterOrDigit(list.charAt(end));
            if (startOk && endOk) {
                return true;
            }
            i = list.indexOf(uid, i + 1);
        }
        return false;
    }
}
