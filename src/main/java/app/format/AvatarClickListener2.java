/*
 * Opens a full-screen preview of a profile's avatar when the avatar view is tapped, and blocks
 * repeat taps meanwhile. onClick disables the view, builds a one-item preview list from the
 * profile's avatar URL, and launches the preview from the host activity. It then posts a
 * ClickReenableRunnable that makes the view clickable again after 600 ms.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.PreviewMediaActivity;
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import android.view.View;

import app.coroutine.intrinsics.CommonUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.PreviewMediaData;
import com.alnera.video.vibe.lib_commons.model.UserInfo;
import com.alnera.video.vibe.lib_commons.model.UserProperties;
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView;

import java.util.ArrayList;

public final class AvatarClickListener2 implements View.OnClickListener {
    public final View view;
    /**
     * profile supplies the user data: avatar URL, uid, call flag and relation. host is the
     * activity the preview launcher starts from.
     */
    public final UserProfileActivity profile;
    public final UserProfileActivity host;

    public AvatarClickListener2(AvatarImageView avatarView, UserProfileActivity profile, UserProfileActivity host) {
        this.view = avatarView;
        this.profile = profile;
        this.host = host;
    }

    @Override
    public final void onClick(View it) {
        // Because the view is disabled first, further taps in the 600 ms window are ignored. The
        // delayed runnable at the end is the only step here that restores clickability.
        this.view.setClickable(false);
        ArrayList arrayList = new ArrayList();
        String previewId = AppHelper.removeMarkers("");
        String previewKind = AppHelper.removeMarkers("pic(tur)e");
        String previewExtra = AppHelper.removeMarkers("");
        UserProperties userInfo = this.profile.userInfo;
        // The big avatar URL is preferred. When userInfo is null or has no big URL, the regular
        // avatar URL is used. If both are missing, the preview item carries a null URL.
        String avatarBigUrl = userInfo != null ? userInfo.getAvatarBigUrl() : null;
        if (avatarBigUrl == null) {
            UserProperties userInfo2 = this.profile.userInfo;
            avatarBigUrl = userInfo2 != null ? userInfo2.getAvatarUrl() : null;
        }
        arrayList.add(new PreviewMediaData(previewId, previewKind, previewExtra, avatarBigUrl, AppHelper.removeMarkers(""), 0, 0));
        UserProfileActivity launchHost = this.host;
        UserProfileActivity source = this.profile;
        // The preview starts at index 0, the only item just added to the list.
        Integer startIndex = Integer.valueOf(0);
        UserProperties uidSource = source.userInfo;
        String uid = uidSource != null ? uidSource.getUid() : null;
        UserProperties callSource = source.userInfo;
        Boolean canExperienceCall = callSource != null ? callSource.getCanExperienceCall() : null;
        boolean withRelation;
        // withRelation can be true only when CommonUtils.isInterviewee() holds and the profile
        // reports a relation. Otherwise it is false whatever the profile says.
        if (CommonUtils.isInterviewee()) {
            UserInfo relationSource = source.userInfo;
            withRelation = relationSource != null && relationSource.hasRelation();
        } else {
            withRelation = false;
        }
        PreviewMediaActivity.Launcher.start(launchHost, startIndex, arrayList, false, uid, canExperienceCall, withRelation, null, 264);
        View target = this.view;
        ClickReenableRunnable clickReenableRunnable = new ClickReenableRunnable(this.view);
        target.postDelayed(clickReenableRunnable, (long) 600);
    }
}
