/*
 * Key listener for a ChannelFragment that consumes only the back key's release. Only that event
 * returns true, after popping the top entry of the hosting activity's support fragment back stack.
 * The back key's press and every other key return false, so they go on to normal handling.
 */
package app.chatroom.ui;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

// Pops the fragment back stack when the back key is released.
public final class BackKeyListener implements View.OnKeyListener {

    public final ChannelFragment host;

    public BackKeyListener(@NonNull final ChannelFragment host) {
        super();
        this.host = host;
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        ChannelFragment fragment = this.host;

        int defaultIndex = ChannelFragment.defaultIndex;
        boolean handled = false;

        if (KeyEvent.KEYCODE_BACK == keyCode) {
            int action = event.getAction();
            // Acting only on ACTION_UP means one back press pops one entry, while the matching
            // ACTION_DOWN still returns false.
            if (event.ACTION_UP == action) {
                FragmentActivity fragmentActivity = fragment.getActivity();
                FragmentManager fragmentManager = (fragmentActivity == null ? null : fragmentActivity).getSupportFragmentManager();
                // 将栈顶弹栈
                fragmentManager.popBackStack();
                handled = true;
            }
        }
        return handled;
    }
}
