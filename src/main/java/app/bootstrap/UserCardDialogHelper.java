/*
 * Backs the user info card dialog. loadUser fetches a UserInfo on the IO dispatcher through
 * FetchUserInfoCoroutine, and setMode only logs the mode it is given. showDialog reuses a card
 * fragment already registered under a fixed tag, or adds a new one whose arguments carry the
 * target uid, a LiveRoom entrance and the two flags. It does nothing when
 * ServiceLoaderUtils.matchesName(UserManager.instance, userId) is true or when there is no host.
 */
package app.bootstrap;

import app.format.LogUtils;

import app.live.tabs.UserInfoCardFragment;

import app.call3.FollowType;

import app.audio2.AppLogger;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.dialog6.DialogCallback;

import app.shim.ServiceLoaderUtils;

import app.user.UserManager;

import app.text.StringDecoder;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

public final class UserCardDialogHelper implements DialogCallback {

    @Override
    public final Object loadUser(String userId, Continuation<? super UserInfo> continuation) {
        // withContext suspends the caller until the coroutine finishes on Dispatchers.IO. The
        // lambda is started through create with withContext's own continuation, so the null passed
        // to the constructor is never used to resume.
        return BuildersKt.withContext(Dispatchers.getIO(), new FetchUserInfoCoroutine(userId, null), continuation);
    }

    @Override
    public final void setMode(int mode) {
        // Only logs the value; no state is changed.
        LogUtils.logToSink("upd(ate)Use*rCa+llT,ime- : ", new StringBuilder(), mode, AppLogger.ErrorLogger, StringDecoder.removeMarkers("Cal(lPa)yDi*alo+gHe,lpe-r"));
    }

    @Override
    public final void showDialog(FragmentActivity host, String userId, boolean fromPk, boolean fromMessage) {
        FragmentManager fragmentManager;
        // Nothing is shown for a userId that matchesName accepts.
        if (!ServiceLoaderUtils.matchesName(UserManager.instance, userId)) {
            String tag = StringDecoder.removeMarkers("Use(rIn)foC*ard+Dia,log-Fra.gme/nt");
            if (host != null) {
                fragmentManager = host.getSupportFragmentManager();
            } else {
                fragmentManager = null;
            }
            // A null host, or one without a fragment manager, turns the call into a silent no-op.
            if (fragmentManager != null) {
                androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                // Looking up by tag keeps at most one card under this tag. A repeated call shows
                // the existing fragment, which keeps the arguments it was created with, even if
                // userId now differs.
                Fragment existing = fragmentManager.findFragmentByTag(tag);
                if (existing != null) {
                    transaction.show(existing);
                } else {
                    int priorityNone = UserInfoCardFragment.PRIORITY_NONE;
                    Fragment fragment = new UserInfoCardFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString(StringDecoder.removeMarkers("tar(get)_ui*d"), userId);
                    bundle.putSerializable(StringDecoder.removeMarkers("ext(ra_)ent*ran+ce"), FollowType.LiveRoom);
                    bundle.putBoolean(StringDecoder.removeMarkers("ext(ra_)fro*m_p+k"), fromPk);
                    bundle.putBoolean(StringDecoder.removeMarkers("ext(ra_)fro*m_m+ess,age"), fromMessage);
                    fragment.setArguments(bundle);
                    // Container id 0 adds the fragment without placing it in any view container.
                    transaction.add(0, fragment, tag);
                }
                // commitAllowingStateLoss lets the commit go through even after the activity has
                // saved its state, in which case the change may not survive a state restore.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
