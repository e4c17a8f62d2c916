/*
 * Flow collector fed by FlowCollectContinuation with ReviewVersionEvent values. When the kind
 * check passes, it logs and copies the event's hide-social-elements value into the adapter's
 * restricted flag, redrawing the list only when that flag changes. It never suspends and returns
 * Unit.
 */
package app.video2;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import app.ui.adapter.VideoRecoAdapter;
import app.audio2.AppLogger;
import app.audio2.ViewTypeChecker;
import app.call2.ReviewVersionEvent;
import app.text.AppHelper;

import kotlinx.coroutines.flow.FlowCollector;

public final class SocialVersionCollector<T> implements FlowCollector {
    public final VideoTabFragment fragment;

    public SocialVersionCollector(VideoTabFragment videoTabFragment) {
        this.fragment = videoTabFragment;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // The cast throws ClassCastException if the flow emits anything other than a
        // ReviewVersionEvent.
        ReviewVersionEvent reviewVersionEvent = (ReviewVersionEvent) obj;
        int i = VideoTabFragment.DEFAULT_INDEX;
        VideoTabFragment videoTabFragment = this.fragment;
        // When isSupportedKind is false, the event is dropped without logging or any adapter
        // change.
        if (ViewTypeChecker.isSupportedKind()) {
            boolean hideSocialElementsVersion = reviewVersionEvent.getReviewVersion().hideSocialElementsVersion();
            AppLogger logger = AppLogger.ErrorLogger;
            String tag = AppHelper.removeMarkers("Vid(eoT)abF*rag+men,t");
            StringBuilder builder = new StringBuilder()
                    .append(AppHelper.removeMarkers("onR(evi)ewV*ers+ion,Eve-nt .vid/eoW0all1Ada2pte3r i4sRe5vie6wMo7del8="));
            VideoRecoAdapter videoAdapter = videoTabFragment.getVideoAdapter();
            logger.d(tag, builder.append(videoAdapter != null ? Boolean.valueOf(videoAdapter.isRestricted()) : null)
                    .append(AppHelper.removeMarkers(" hi(deS)oci*alE+lem,ent-s=")).append(hideSocialElementsVersion).toString());
            VideoRecoAdapter videoRecoAdapter = videoTabFragment.getVideoAdapter();
            // Example: restricted false and an event value of true sets the flag to true and
            // redraws all items, while equal values skip both. A null adapter enters the block,
            // but both inner checks then do nothing.
            if (videoRecoAdapter == null || videoRecoAdapter.isRestricted() != hideSocialElementsVersion) {
                if (videoRecoAdapter != null) {
                    videoRecoAdapter.setRestricted(hideSocialElementsVersion);
                }
                if (videoRecoAdapter != null) {
                    videoRecoAdapter.notifyDataSetChanged();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
