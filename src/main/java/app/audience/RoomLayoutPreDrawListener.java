/*
 * Waits until the party room layout has been placed on screen, then decides once whether the space
 * below it is tight enough to switch PartyRoomFragment into compact mode. In compact mode, a mic
 * list in chat mode is put into game mode and refreshed. A GameStatusEvent is then posted; it is
 * derived from the room's game theme when game info exists and is all-false otherwise. The
 * listener also consumes a one-time flag on the fragment by posting an event tagged 77844.
 */
package app.audience;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.LiveMicUserAdapter;
import display.DisplayInfo;
import app.eventbus.EventBus;
import app.upload2.GameStatusEvent;
import kotlin.Unit;
import app.live.mic.MicListHolder;
import app.model4.TaggedValueC;
import app.storage.AppUtils;
import app.viewmodel.LiveRoomViewModel;

import com.alnera.video.vibe.lib_commons.model.live.GameInfo;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

/**
 * 直播间大小窗口监测
 */
public final class RoomLayoutPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final ConstraintLayout view;
    public final PartyRoomFragment owner;

    public RoomLayoutPreDrawListener(ConstraintLayout view, PartyRoomFragment owner) {
        this.view = view;
        this.owner = owner;
    }

    @Override
    public final boolean onPreDraw() {
        // getLocationOnScreen fills this array with the view's x and y in screen pixels.
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        // 布局完成定位后只处理一次
        if (location[0] > 0 || location[1] > 0) {
            // A view still at 0,0 counts as not yet placed, so the listener stays registered and
            // retries on the next pre-draw. Once it is removed, none of the code below runs again.
            view.getViewTreeObserver().removeOnPreDrawListener(this);
            int defaultFlag = PartyRoomFragment.$stable;
            BaseRoomParams baseRoomParams = owner.getRoomParams();
            Unit gameInfoHandled = null;
            // Fires only when the params enable notify and the fragment's isVisible flag is set;
            // clearing the flag stops a second post.
            if (baseRoomParams != null && baseRoomParams.isNotifyEnabled() && owner.isVisible) {
                owner.isVisible = false;
                EventBus eventBus = EventBus.instance;
                EventBus.post(new TaggedValueC(77844, null));
            }
            // 底部剩余空间不足时切换为紧凑模式
            if (DisplayInfo.INSTANCE.getScreenHeight() - location[1] - DisplayInfo.INSTANCE.getScreenWidth() - AppUtils.intDpToPx(60) < AppUtils.intDpToPx(170)) {
                // Example: with screen height 2400, width 1080, the view's top at 900, 60dp as 180
                // px and 170dp as 510 px, 2400 - 900 - 1080 - 180 = 240. That is below 510, so
                // compact mode is set.
                owner.isCompact = true;
                MicListHolder micListHelper = owner.micListHelper;
                // The mic list changes only in chat mode; the adapter is flagged, reattached and
                // notified so existing rows are rebound with the game flag.
                if (micListHelper != null && micListHelper.isChatMode()) {
                    micListHelper.setGameActive(true);
                    LiveMicUserAdapter adapter = micListHelper.getAdapter();
                    if (adapter != null) {
                        adapter.gameActive = true;
                    }
                    RecyclerView recyclerView = micListHelper.getMicRecyclerView();
                    if (recyclerView != null) {
                        recyclerView.setAdapter(adapter);
                    }
                    RecyclerView.Adapter currentAdapter = micListHelper.getAdapter();
                    if (currentAdapter != null) {
                        currentAdapter.notifyDataSetChanged();
                    }
                }
                LiveRoomViewModel viewModel = owner.viewModel;
                LiveRoomInfo liveRoomInfo = viewModel.getRoomInfo().getValue();
                if (liveRoomInfo != null) {
                    GameInfo gameInfo = liveRoomInfo.getGameInfo();
                    if (gameInfo != null) {
                        EventBus eventBus = EventBus.instance;
                        EventBus.post(new GameStatusEvent(!gameInfo.isNormalTheme(), false, false));
                        // Records that a status built from game info was posted, so the fallback
                        // below is skipped.
                        gameInfoHandled = Unit.INSTANCE;
                    }
                }
                // With no room info or no game info, an all-false status is posted instead.
                if (gameInfoHandled == null) {
                    EventBus eventBus = EventBus.instance;
                    EventBus.post(new GameStatusEvent(false, false, false));
                }
            }
        }
        // Returning true lets this frame draw, whether or not the view is positioned yet.
        return true;
    }
}
