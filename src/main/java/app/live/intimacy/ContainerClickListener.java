package app.live.intimacy;

import android.view.View;

import app.call3.FollowType;
import app.live3.LiveRoomController;
import app.locator.ResourceHelper;

import com.alnera.video.vibe.data.model.privat.PrivateRoomCallInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Tap on the intimacy entrance of a private room call: the other user's card opens from the
 * intimacy entry, as the intimacy level-up banner (IntimacyLevelHolder) and the intimacy list
 * (ChatListFragment) open it. Without private call info there is no other user and nothing opens.
 */
public final class ContainerClickListener implements Function1<View, Unit> {
    public final IntimacyView intimacyView;

    public ContainerClickListener(IntimacyView intimacyView) {
        this.intimacyView = intimacyView;
    }

    @Override
    public final Unit invoke(View view) {
        PrivateRoomCallInfo callInfo = intimacyView.getPrivateCallInfo();
        if (callInfo != null) {
            ((LiveRoomController) ResourceHelper.requireService(LiveRoomController.class))
                    .showGiftSheet(intimacyView.host, callInfo.getOtherUidText(), FollowType.Intimacy, null, null, null);
        }
        return Unit.INSTANCE;
    }
}
