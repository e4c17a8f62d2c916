/*
 * Click handler that gets LiveRoomController and ProfileDataSource through
 * ResourceHelper.requireService, adds the current user's id to a fixed address prefix, and opens
 * the result with openPrivateChat. OpenPrivateChatReenabler makes the text view clickable again
 * 600 ms later.
 */
package app.debug2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.core3.AppBootstrap;
import app.live3.LiveRoomController;
import app.locator.ResourceHelper;
import profile2.ProfileDataSource;
import app.text.AppHelper;

/**
 * 点击监听器。
 * 点击后用用户ID拼出目标地址并通过LiveRoomController打开，600ms 内禁止重复点击。
 */
public final class OpenPrivateChatClickListener implements View.OnClickListener {
    public final View view;
    public final Context context;
    public final ConfirmDialogHelper helper;

    public OpenPrivateChatClickListener(TextView view, Context context, ConfirmDialogHelper helper) {
        this.view = view;
        this.context = context;
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        // Stops repeated taps from opening the target twice within the 600 ms window.
        this.view.setClickable(false);
        LiveRoomController liveRoomController = (LiveRoomController) ResourceHelper.requireService(LiveRoomController.class);
        String userId = ((ProfileDataSource) ResourceHelper.requireService(ProfileDataSource.class)).getUid();
        String prefix = AppHelper.removeMarkers("htt(ps:)//a*sse+ts-,app-ly.");
        // The uid is appended directly to the prefix, e.g. uid 123 gives the prefix followed by
        // 123.
        String target = AppBootstrap.concat(prefix, userId);
        // Uses the context stored at construction, not the clicked view's, and passes true as
        // given.
        liveRoomController.openPrivateChat(context, target, true);
        this.view.postDelayed(new OpenPrivateChatReenabler(this.view), 600L);
    }
}
