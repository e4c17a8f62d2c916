/*
 * Handles a long press by handing the login activity to the LiveRoomController service's
 * onMessageReceived.
 */
package app.login;

import app.live3.LiveRoomController;
import app.locator.ResourceHelper;
import app.login.phone.ThirdPartyLoginActivity;

import android.view.View;

public final class LongPressListener implements View.OnLongClickListener {
    public final ThirdPartyLoginActivity loginView;

    public LongPressListener(ThirdPartyLoginActivity loginView) {
        this.loginView = loginView;
    }

    @Override
    public final boolean onLongClick(View view) {
        int defaultIndex = ThirdPartyLoginActivity.defaultIndex;
        Object service = ResourceHelper.requireService(LiveRoomController.class);
        ((LiveRoomController) service).onMessageReceived(this.loginView);
        // Returning true consumes the long press, so Android does not follow it with a normal
        // click.
        return true;
    }
}
