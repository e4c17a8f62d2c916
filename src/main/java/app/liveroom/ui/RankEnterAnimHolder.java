/*
 * Sizes and positions a full-screen rank entrance animation view and drives it from tagged room
 * events. initViews stretches the view to the screen, scales it to 0.9 in follow mode, and sets
 * its inner container's bottom margin by one of three layout cases. Events with code 4162 pass
 * room entry data to the view through a posted runnable, and code 4121 stops playback and empties
 * the pending queue. Intimacy relation data is passed on only when the local user is the anchor.
 */
package app.liveroom.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import com.alnera.video.vibe.live.view.LiveRankEnterAnimView;
import app.text.AppHelper;
import app.live.base.BaseLiveRoomController;
import display.DisplayInfo;
import logging.Logger;
import app.ixlarix.RankTableHolder;
import app.viewmodel.LiveRoomViewModel;
import app.live.model.RoomEntryInfo;
import app.model3.TaggedValue;
import app.dispatch.MultiTaskRunnable2;
import app.view.util.ScreenMetrics;
import app.storage.AppUtils;
import app.ui.util.ViewUtils;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@app.eventbus.Subscribe
public final class RankEnterAnimHolder extends BaseLiveRoomController {

    /**
     * Bound in initViews; the event handlers skip their view work while it is null.
     */
    public LiveRankEnterAnimView animView;

    @Override
    public final void onRoomInfoUpdated(LiveRoomInfo liveRoomInfo) {
    }

    @Override
    public final void onCleanup() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLiveRoomEvent(TaggedValue event) {
        IntimacyRelationInfo intimacyRelationInfo = null;
        // Code 4121 resets the view and does nothing before initViews has bound animView.
        if (event.code == 4121) {
            LiveRankEnterAnimView enterAnimView = this.animView;
            if (enterAnimView != null) {
                // Stops the running entrance animation and drops queued ones.
                AppUtils.setVisible(enterAnimView.getContainer(), false);
                enterAnimView.getBannerEffectView().stopPlay();
                enterAnimView.setAnimating(false);
                enterAnimView.setCurrentItem(null);
                enterAnimView.getPendingQueue().clear();
                enterAnimView.getSlideAnimator().cancel();
            }
        } else if (event.code == 4162) {
            Object obj = event.payload;
            // Payloads of any other type are ignored.
            RoomEntryInfo roomEntryInfo = obj instanceof RoomEntryInfo ? (RoomEntryInfo) obj : null;
            if (roomEntryInfo != null) {
                LiveRoomViewModel liveRoomViewModel = this.roomViewModel;
                if (liveRoomViewModel == null) {
                    liveRoomViewModel = null;
                }
                // Keeps the entry's intimacy relation only for the anchor; for anyone else that
                // field is rebuilt as null.
                RoomEntryInfo roomEntryInfo2 = RoomEntryInfo.withIntimacyRelationInfo(roomEntryInfo, liveRoomViewModel.isAnchor() ? roomEntryInfo.getIntimacyRelationInfo() : intimacyRelationInfo);
                Logger.INSTANCE.d(AppHelper.removeMarkers("Roo(mEn)ter*Ani+mCo,ntr-oll.er"), AppHelper.removeMarkers("inf(o=") + roomEntryInfo2);
                View view = this.animView;
                if (view != null) {
                    // Runs the entry on the view's message queue rather than inline;
                    // MultiTaskRunnable2 with selector 7 receives this holder and the adjusted
                    // entry.
                    view.post(new MultiTaskRunnable2(7, this, roomEntryInfo2));
                }
            }
        }
    }

    @Override
    public final void initViews(View view) {
        LiveRankEnterAnimView scaledView;
        new RankTableHolder();
        LiveRankEnterAnimView enterAnimView = (LiveRankEnterAnimView) view.findViewById(R.id.gk6);
        this.animView = enterAnimView;
        ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) (enterAnimView != null ? enterAnimView.getLayoutParams() : null);
        // Makes the view match the full screen size; for example, a 1080x2340 screen gives a 1080
        // by 2340 px view.
        layoutParams.width = DisplayInfo.INSTANCE.getScreenWidth();
        layoutParams.height = DisplayInfo.INSTANCE.getScreenHeight();
        LiveRankEnterAnimView resizedView = this.animView;
        if (resizedView != null) {
            resizedView.setLayoutParams(layoutParams);
        }
        if (isFollowing() && (scaledView = this.animView) != null) {
            // Follow mode shrinks the whole animation to 90 percent.
            scaledView.setScale(0.9f);
        }
        LiveRankEnterAnimView positionedView = this.animView;
        if (positionedView != null) {
            View container = positionedView.getContainer();
            // Three margin cases apply. With room params, the margin is the screen height minus
            // the width, plus 20 dp. In follow mode, it is a quarter of the screen height plus 50
            // dp. Otherwise it is a fixed 280 dp.
            if (hasRoomParams()) {
                // For example, a 1080x2340 screen gives f = 1260 px, and the bottom margin becomes
                // 1260 px plus scaleDpToPx(20).
                float f = DisplayInfo.INSTANCE.getScreenHeight() - DisplayInfo.INSTANCE.getScreenWidth();
                float scaleDpToPx = AppUtils.scaleDpToPx(20) + f;
                ViewGroup.MarginLayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                layoutParams2.bottomMargin = (int) scaleDpToPx;
                container.setLayoutParams(layoutParams2);
            } else if (isFollowing()) {
                // Uses ScreenMetrics height rather than DisplayInfo; for example, 2000 px gives
                // 500 px plus intDpToPx(50).
                float f2 = ScreenMetrics.screenHeight * 0.25f;
                float intDpToPx = AppUtils.intDpToPx(50) + f2;
                ViewGroup.MarginLayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                layoutParams3.bottomMargin = (int) intDpToPx;
                container.setLayoutParams(layoutParams3);
            } else {
                float scaleDpToPx2 = AppUtils.scaleDpToPx(280);
                ViewGroup.MarginLayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) container.getLayoutParams();
                layoutParams4.bottomMargin = (int) scaleDpToPx2;
                container.setLayoutParams(layoutParams4);
            }
        }
        // The view is shown only after its size, scale and margin have all been applied.
        ViewUtils.show(this.animView);
    }

    public RankEnterAnimHolder(View view, LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }
}
