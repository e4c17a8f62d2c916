/*
 * Logs an analytics event each time a profile's ViewPager2 lands on page index 1. The event
 * carries the click action, the current user's role key and the viewed user's stat role.
 */
package app.format;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview.UserProfileActivity;

import androidx.appcompat.app.EW;
import androidx.viewpager2.widget.ViewPager2;

import app.analytics2.EventRecord;
import analytics2.GarveFenUtils;
import app.log3.FlagDefaults;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class MomentTabStatCallback extends ViewPager2.OnPageChangeCallback {
    public final UserProfileActivity controller;

    public MomentTabStatCallback(UserProfileActivity splashController) {
        this.controller = splashController;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        // Only index 1, the second page, logs. Page 0 and every later page log nothing.
        if (position == 1) {
            String actionValue = AppHelper.removeMarkers("cli(ck");
            String userStatus = GarveFenUtils.getUserRoleKey();
            UserInfo userInfo = this.controller.userInfo;
            String statUserRole = userInfo != null ? userInfo.getStatUserRole() : null;
            // A null role, whether userInfo is missing or has no role, becomes a removeMarkers
            // fallback, so the target-role parameter is always added.
            if (statUserRole == null) {
                statUserRole = AppHelper.removeMarkers("");
            }
            EventRecord record = new EventRecord(AppHelper.removeMarkers("pro(fil)e_p*age+s_m,ome-nt"));
            EW.qD("eve(nt_)act*ion", record, actionValue, "rol(e", userStatus);
            record.putParam(AppHelper.removeMarkers("tar(get)_ro*le"), statUserRole);
            FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(record, false, 3);
        }
    }
}
