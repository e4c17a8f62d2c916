/*
 * Click listener that ignores clicks and changes no state.
 */
package chat;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

    @Override
    public final void onClick(View v) {
        int i = GroupChatFragment.ZERO_INDEX;
    }
}
