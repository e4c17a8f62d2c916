/*
 * Flow collector that, for each config state emitted, updates the fragment's live badge from the
 * pay function lock, but only when the state's loaded flag is false.
 */
package app.live.tabs;

import app.home.UserConfigState;

import com.alnera.video.vibe.lib_commons.model.ClientPayConfig;

import kotlinx.coroutines.flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class PayConfigCollector<T>
implements FlowCollector {
    public final LiveWallFragment fragment;

    public PayConfigCollector(LiveWallFragment liveWallFragment) {
        this.fragment = liveWallFragment;
    }

    @Override
    public final Object emit(Object object, Continuation continuation2) {
        UserConfigState userConfigState = (UserConfigState) object;
        LiveWallFragment liveWallFragment = this.fragment;
        liveWallFragment.getClass();
        if (!userConfigState.loaded) {
            WallViewBinder wallViewBinder = liveWallFragment.getViewHolder();
            ClientPayConfig clientPayConfig = userConfigState.config.getClientPayConfig();
            // A missing pay config passes false to the badge update.
            wallViewBinder.updateLiveBadge(clientPayConfig != null && clientPayConfig.getPayFunctionLock());
        }
        return Unit.INSTANCE;
    }
}
