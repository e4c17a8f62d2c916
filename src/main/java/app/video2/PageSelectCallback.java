/*
 * Reacts to the fragment's ViewPager2 landing on a new page. It records the index, logs, shows the
 * lock text once enough videos have been seen, and reports a scroll event. For an in-range page
 * whose view holder is attached, it marks the video as seen and reports a pause for the item above
 * if the player was playing. It then stops the player, points the adapter at the new index, and
 * launches a coroutine in the activity's lifecycle scope that plays the video into that page's
 * player view. It also clears the loading state when fewer than four items remain from this page
 * on.
 */
package app.video2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.EW;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.video.RecoVideoEntity;

import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlin.Lazy;

import app.ui.adapter.PlayerEmitSuspendLambda;
import app.ui.adapter.VideoRecoAdapter;
import app.analytics2.EventRecord;
import app.audio2.AppLogger;
import app.core3.AppBootstrap;
import app.log3.FlagDefaults;
import app.home.RecommendVideoViewModel;
import app.image.target.ImageLoader;
import app.player2.PlayerListener;
import app.lobby.TextHelpers;
import app.text.AppHelper;
import app.ui.util.ViewUtils;
import app.videoreport.VideoAnalytics;

import java.util.ArrayList;

public final class PageSelectCallback extends ViewPager2.OnPageChangeCallback {
    public final VideoTabFragment fragment;

    public PageSelectCallback(VideoTabFragment videoTabFragment) {
        this.fragment = videoTabFragment;
    }

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        VideoTabFragment videoTabFragment = this.fragment;
        // setInitialIndex and startFakeCallAt run before any bounds check, so they also run for
        // positions outside the entity list.
        videoTabFragment.setInitialIndex(position);
        videoTabFragment.startFakeCallAt(position);
        // Read before this page's id is added further down, so the logged count excludes the
        // current page.
        int size = this.fragment.videoViewModel.seenVideoIds.size();
        AppLogger logger = AppLogger.ErrorLogger;
        String tag = AppHelper.removeMarkers("Vid(eoT)abF*rag+men,t");
        StringBuilder builder = new StringBuilder();
        EW.up("onP(age)Sel*ect+ed=", builder, position, ", a(lre)ady*Siz+e=", size);
        app.logs.LogAppender.appendBooleanAndLog(builder.append(AppHelper.removeMarkers(", i(sLo)ckD*isc+ove,r=")), this.fragment.isDiscoverLocked(), logger, tag);
        RecommendVideoViewModel videoViewModel = this.fragment.videoViewModel;
        // show the lock overlay once a page's worth of videos has been seen
        if (videoViewModel.seenVideoIds.size() >= videoViewModel.pageSize) {
            VideoTabFragment videoTabFragment2 = this.fragment;
            if (videoTabFragment2.isDiscoverLocked()) {
                ViewUtils.show(videoTabFragment2.getLockText());
            }
        }
        // Page 0 keeps the overlay; any later page hides it.
        if (position > 0) {
            this.fragment.hideOverlay();
        }
        VideoTabFragment videoTabFragment3 = this.fragment;
        VideoRecoAdapter videoRecoAdapter = videoTabFragment3.getVideoAdapter();
        if (videoRecoAdapter != null) {
            ArrayList<RecoVideoEntity> entities = videoRecoAdapter.getEntities();
            // Guards against positions no longer present in the entity list; every step below
            // needs a valid entity.
            if (position >= 0 && position < entities.size()) {
                RecoVideoEntity recoVideoEntity = entities.get(position);
                // Scroll reporting is skipped while the fragment is not resumed, but cover loading
                // and the playback switch still run.
                if (videoTabFragment3.isResumed()) {
                    // Compares with the adapter's index before it is updated below. Moving from 3
                    // to 4 picks the first string, and moving from 4 to 3 picks the second.
                    String direction = AppHelper.removeMarkers(position > videoRecoAdapter.getCurrentIndex() ? "up" : "dow(n");
                    EventRecord reportParams = videoTabFragment3.buildReportParams(recoVideoEntity);
                    TextHelpers.putPair("scr(oll", reportParams, AppHelper.removeMarkers("sub(_ac)tio*n"), "dir(ect)ion", direction);
                    FlagDefaults.FlagDefaultsHelper.dispatchWithDefaults(reportParams, false, 3);
                    videoTabFragment3.reportVisibleItem(recoVideoEntity);
                }
                Context context = videoTabFragment3.emptyImage.getContext();
                ImageView imageView = videoTabFragment3.emptyImage;
                ImageLoader.loadWithCallback(context, imageView, recoVideoEntity.getCoverUrl());
                ViewGroup viewGroup = videoTabFragment3.viewPager;
                // ViewPager2 keeps its pages in a RecyclerView as its first child. If no holder is
                // laid out yet for this position, the seen, stop and play steps are skipped for
                // this selection.
                View childAt = viewGroup.getChildAt(0);
                if (childAt instanceof RecyclerView) {
                    RecyclerView.ViewHolder findViewHolderForAdapterPosition = ((RecyclerView) childAt).findViewHolderForAdapterPosition(position);
                    if (findViewHolderForAdapterPosition != null) {
                        String itemId = recoVideoEntity.getItemId();
                        // Videos without an item id are never recorded as seen, so they do not
                        // count toward pageSize.
                        if (itemId != null) {
                            videoTabFragment3.videoViewModel.seenVideoIds.add(itemId);
                        }
                        logger.d(AppHelper.removeMarkers("xhs(-lo)g"),
                                AppHelper.removeMarkers("upd(ate)Vid*eoV+iew, cu-rPo.s =/ ") + videoRecoAdapter.getCurrentIndex()
                                + AppHelper.removeMarkers(",po(sit)ion* = ") + position);
                        // The item directly above is taken as the one being left, not the
                        // adapter's previous index; at position 0 no pause is reported.
                        int i = position - 1;
                        if (videoRecoAdapter.getPlayer().isActivelyPlaying() && i >= 0) {
                            RecoVideoEntity recoVideoEntity2 = videoRecoAdapter.getEntities().get(i);
                            int playCount = VideoAnalytics.playCount;
                            String uid = recoVideoEntity2.getUid();
                            // A missing uid or item id is replaced by a fixed fallback, so the
                            // report never receives null.
                            String uidOrEmpty = uid == null ? AppHelper.removeMarkers("") : uid;
                            String itemId2 = recoVideoEntity2.getItemId();
                            String itemIdOrEmpty = itemId2 == null ? AppHelper.removeMarkers("") : itemId2;
                            VideoAnalytics.reportPlayPause(videoRecoAdapter.getPlayer().getCurrentPosition(), uidOrEmpty, itemIdOrEmpty);
                        }
                        videoRecoAdapter.setPendingPlay(false);
                        // The player is stopped only once it has been initialised, so a page
                        // change before the first playback leaves it alone.
                        if (videoRecoAdapter.isPlayerInitialized().get()) {
                            videoRecoAdapter.getPlayer().stopPlayback();
                            logger.d(AppHelper.removeMarkers("xhs(-lo)g"), AppHelper.removeMarkers("vid(eo )sto*p"));
                        }
                        // The entity's play state is reset before the adapter's current index
                        // moves to it.
                        recoVideoEntity.getPlayState().reset();
                        videoRecoAdapter.setCurrentIndex(position);
                        // Clears the adapter's listener; the listener for this page comes from the
                        // progress bar's tag and is passed to the coroutine instead.
                        videoRecoAdapter.setPlayerListener(null);
                        StyledPlayerView styledPlayerView = (StyledPlayerView) findViewHolderForAdapterPosition.itemView.findViewById(R.id.oal);
                        ViewUtils.show(findViewHolderForAdapterPosition.itemView.findViewById(R.id.o_m));
                        ViewUtils.hide(findViewHolderForAdapterPosition.itemView.findViewById(R.id.o11));
                        PlayerListener playerListener = (PlayerListener) ((ProgressBar) findViewHolderForAdapterPosition.itemView.findViewById(R.id.gx1)).getTag();
                        Context adapterContext = videoRecoAdapter.getContext();
                        LifecycleOwner lifecycleOwner;
                        // A lifecycle scope is available only when the adapter's context is a
                        // FragmentActivity. With any other context no playback is launched, even
                        // though the old player was already stopped.
                        if (adapterContext instanceof FragmentActivity) {
                            lifecycleOwner = (FragmentActivity) adapterContext;
                        } else {
                            lifecycleOwner = null;
                        }
                        if (lifecycleOwner != null) {
                            BuildersKt.launch(LifecycleKt.getCoroutineScope(lifecycleOwner.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new PlayerEmitSuspendLambda(videoRecoAdapter, styledPlayerView, recoVideoEntity, playerListener, position, null));
                        }
                    }
                }
                // With 10 entities, positions 7, 8 and 9 leave 3, 2 and 1 items and call
                // setLoadingState(false); position 6 leaves 4 and does not.
                if (videoRecoAdapter.getEntities().size() - position < 4) {
                    videoTabFragment3.setLoadingState(false);
                }
            }
        }
    }
}
