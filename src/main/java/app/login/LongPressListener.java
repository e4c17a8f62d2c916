package app.login;

import app.live3.LiveRoomController;
import app.locator.ResourceHelper;
import app.login.phone.PhoneLoginView;

import android.view.View;

public final class LongPressListener implements View.OnLongClickListener {
    public final PhoneLoginView loginView;

    public LongPressListener(PhoneLoginView loginView) {
        this.loginView = loginView;
    }

    @Override
    public final boolean onLongClick(View view) {
        int defaultIndex = PhoneLoginView.defaultIndex;
        Object service = ResourceHelper.requireService(LiveRoomController.class);
        ((LiveRoomController) service).onMessageReceived(this.loginView);
        // Returning true consumes the long press, so no regular click or context menu follows it.
        return true;
    }
}
