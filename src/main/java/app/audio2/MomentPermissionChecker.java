package app.audio2;

import app.chat.holder.CustomViewHolderFactory;
import app.cloudconfig.api.ConfigReader;
import app.text.StringDecoder;

import com.alnera.video.vibe.lib_commons.model.UserProperties;

public final class MomentPermissionChecker {
    /**
     * True only when the current user has a non-empty uid that occurs inside the configured value.
     * The match is a case-sensitive substring test, so a uid inside a longer id also matches.
     */
    public static boolean hasPublishPermission() {
        String stringOrEmpty = ConfigReader.ConfigReaderDefaults.getStringOrEmpty(CustomViewHolderFactory.getCloudConfig(StringDecoder.removeMarkers("bas(e"), StringDecoder.removeMarkers("fun(cti)on_*per+mis,sio-n")), StringDecoder.removeMarkers("for(ce_)uid"));
        UserProperties currentUserInfo = app.user.UserManager.currentUserInfo();
        String uid = currentUserInfo != null ? currentUserInfo.getUid() : null;
        return (uid == null || uid.length() <= 0 || stringOrEmpty.length() <= 0 || !kotlin.text.StringsKt.contains(stringOrEmpty, uid, false)) ? false : true;
    }
}
