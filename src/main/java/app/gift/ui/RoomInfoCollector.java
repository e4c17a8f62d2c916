/*
 * Collector for room info updates that writes two derived values into the shared FetchResult state
 * flows and returns Unit without suspending.
 */
package app.gift.ui;

import com.alnera.video.vibe.live.data.MelraRaDetailInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * Mirrors each LiveRoomInfo, which may be null, into the melraRaEnabled and currentRole state
 * flows.
 */
public final class RoomInfoCollector<T> implements FlowCollector {
    public final FetchResult viewModel;

    public RoomInfoCollector(FetchResult fetchResult) {
        viewModel = fetchResult;
    }

    @Override
    public final Object emit(Object o, Continuation continuation) {
        LiveRoomInfo info = (LiveRoomInfo) o;
        FetchResult fetchResult = viewModel;
        MutableStateFlow<Boolean> mutableStateFlow = fetchResult.melraRaEnabled;
        // melraRaEnabled is true only when the info and its MelraRa details both exist and
        // isActive returns true; a null info or null details both give false.
        boolean z = false;
        if (info != null) {
            MelraRaDetailInfo melraRaInfo = info.getMelraRaInfo();
            if (melraRaInfo != null && melraRaInfo.isActive()) {
                z = true;
            }
        }
        mutableStateFlow.setValue(z);
        // A null info also sets currentRole to null, so the previous role is not kept.
        fetchResult.currentRole.setValue(info != null ? info.getCurrentRole() : null);
        return Unit.INSTANCE;
    }
}
