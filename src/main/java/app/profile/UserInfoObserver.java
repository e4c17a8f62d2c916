/*
 * Stores each non-null UserInfo on the owning fragment and then refreshes the page. Null emissions
 * leave the fragment untouched.
 */
package app.profile;

import androidx.lifecycle.Observer;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

public final class UserInfoObserver implements Observer {

    public final MeFragment owner;

    public UserInfoObserver(MeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        UserInfo userInfo = (UserInfo) obj;
        if (userInfo != null) {
            // The field is assigned before refreshPage, so the refresh reads the new user.
            owner.userInfo = userInfo;
            owner.refreshPage();
        } else {
            int i = MeFragment.MATCH_RECORD_DATA_TYPE;
        }
    }

}
