/*
 * Dialog contract made of a suspending user load, a mode setter and a show call, with
 * DialogDefaults supplying a default show.
 */
package app.dialog6;

import androidx.fragment.app.FragmentActivity;

import com.alnera.video.vibe.lib_commons.model.UserInfo;

import kotlin.coroutines.Continuation;

public interface DialogCallback {
    Object loadUser(String uid, Continuation<? super UserInfo> cont);

    void setMode(int mode);

    void showDialog(FragmentActivity manager, String tag, boolean cancelable, boolean fullscreen);

    public final class DialogDefaults {
        public static void show(DialogCallback callback, FragmentActivity manager, String tag, boolean cancelable, int flags) {
            // Bit 4 forces cancelable to false, so flags 4 with true passes false; fullscreen is
            // always false.
            callback.showDialog(manager, tag, (flags & 4) != 0 ? false : cancelable, false);
        }
    }
}
