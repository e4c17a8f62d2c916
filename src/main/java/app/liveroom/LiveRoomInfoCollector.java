/*
 * Flow collector that turns each emitted LiveRoomInfo into the view model's room-active flag and
 * returns at once without suspending.
 */
package app.liveroom;

import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import app.coroutine.intrinsics.CommonUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class LiveRoomInfoCollector<T> implements FlowCollector {
    public final LiveRoomViewModel viewModel;

    public LiveRoomInfoCollector(LiveRoomViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        LiveRoomInfo liveRoomInfo = (LiveRoomInfo) value;
        // True only when the switch config is enabled and the interviewee check is false; the flag
        // is set on every emission.
        this.viewModel.isRoomActive().setValue(liveRoomInfo.isSwitchConfigEnabled() && !CommonUtils.isInterviewee());
        return Unit.INSTANCE;
    }
}
