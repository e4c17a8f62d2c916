/*
 * Connects vertical drag gestures from a RoomProfile to the wall view of a LiveWallHolder.
 * initViews finds the wrapper layout, creates the wall holder only for rooms that are not private,
 * builds the RoomProfile over the wrapper and registers gestureListener; onCleanup removes that
 * listener again. During a drag, the listener moves the wall's cover image by each event's scale.
 * On release it either leaves the image alone or hands it to animateCover, which settles the move,
 * possibly at an edge of the list.
 */
package app.live.room;

import app.live.model.SizeConfig;

import app.liveroom.ui.RoomProfile;
import app.liveroom.ui.RoomListener;

import android.animation.Animator;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import app.audio2.Logger;
import app.fileutil.FileUtils;
import app.logging.LogHelper;
import app.storage.AppUtils;
import app.text.AppHelper;
import app.ui.util.ViewUtils;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import com.alnera.video.vibe.live.view.BlurFrameLayout;

import app.live.base.BaseLiveRoomController;

import java.util.ArrayList;
import java.util.Set;

public final class LiveRoomBlurHolder extends BaseLiveRoomController {
    /**
     * Stays null for private rooms, and gestureListener then ignores every event.
     */
    public LiveWallHolder blurHolder;
    public FrameLayout frameLayout;
    /**
     * Set in initViews and dereferenced in onCleanup, so initViews must run before onCleanup.
     */
    public RoomProfile scrollController;

    /**
     * Reacts to config.limit: 2 is handled as a drag step and 1 as a release. Any other limit does
     * nothing.
     */
    public final RoomListener gestureListener = new RoomListener() {
        @Override
        public final void onEvent(SizeConfig config) {
            LiveWallHolder holder = LiveRoomBlurHolder.this.blurHolder;
            if (holder != null) {
                BlurFrameLayout wallView = holder.roomListView;
                if (wallView == null) wallView = null;

                // All events are dropped while the wall forbids scrolling.
                if (!wallView.getForbidScroll()) {
                    int limit = config.limit;
                    ArrayList data = wallView.getData();
                    if (limit != 1) {
                        // A drag step is ignored when the wall has no data or while the cover
                        // animation is running.
                        if (limit == 2 && !data.isEmpty()) {
                            Animator coverAnimator = wallView.coverAnimator;
                            if (coverAnimator == null || !coverAnimator.isRunning()) {
                                // When the image is already partly moved (its offset is non-zero
                                // and smaller than its height), the drag just continues. For
                                // example, with a height of 1000, an offset of 200 and a scale of
                                // 30, the offset becomes 170.
                                if (wallView.getIv().getTranslationY() != 0.0f && Math.abs(wallView.getIv().getTranslationY()) < wallView.getIv().getMeasuredHeight()) {
                                    if (wallView.getIv().getVisibility() == View.INVISIBLE) {
                                        ViewUtils.show(wallView.getIv());
                                    }
                                    wallView.getIv().setTranslationY(wallView.getIv().getTranslationY() + (-config.scale));
                                } else {
                                    // Otherwise a new move starts, and index 3 or 4 decides where
                                    // the image is placed first. Any other index skips the
                                    // placement but still reaches the show-and-move steps below.
                                    int index = config.index;
                                    if (index != 3) {
                                        if (index == 4) {
                                            // At position 0, index 4 calls prepareLoad(false) and
                                            // returns without moving the image. Elsewhere it calls
                                            // loadAvatar(true) and places the image one height
                                            // above.
                                            if (wallView.getCurPos() == 0) {
                                                wallView.prepareLoad(false);
                                                return;
                                            } else {
                                                wallView.scrollDirection = AppHelper.removeMarkers("dow(n");
                                                wallView.loadAvatar(true);
                                                wallView.getIv().setTranslationY(-(float) wallView.getIv().getMeasuredHeight());
                                            }
                                        }
                                    } else {
                                        Logger logger = Logger.INSTANCE;
                                        String tag = AppHelper.removeMarkers("xhs(-Bl)urF*ram+eLa,you-t");
                                        LogHelper.appendAndLog(new StringBuilder().append(AppHelper.removeMarkers("mov(e u)p ")), wallView.getCurPos(), logger, tag);
                                        // At the last position, index 3 calls prepareLoad(true);
                                        // elsewhere it calls loadAvatar(false). In both cases the
                                        // image is then placed one height below.
                                        if (wallView.getCurPos() == data.size() - 1) {
                                            wallView.prepareLoad(true);
                                        } else {
                                            wallView.scrollDirection = AppHelper.removeMarkers("up");
                                            wallView.loadAvatar(false);
                                        }
                                        wallView.getIv().setTranslationY(wallView.getIv().getMeasuredHeight());
                                    }
                                    if (wallView.getIv().getVisibility() == View.INVISIBLE) {
                                        ViewUtils.show(wallView.getIv());
                                    }
                                    // Applied after the placement. For example, index 3 with a
                                    // height of 1000 and a scale of 40 leaves the image at 960.
                                    wallView.getIv().setTranslationY(wallView.getIv().getTranslationY() + (-config.scale));
                                }
                            }
                        }
                    } else {
                        // On release, scrollDirection is reassigned every time, even when nothing
                        // is animated afterwards.
                        Logger logger = Logger.INSTANCE;
                        wallView.scrollDirection = app.log.LogHelper.logAndGet("loa(d m)ore", logger, AppHelper.removeMarkers("xhs(-Bl)urF*ram+eLa,you-t"), "res(et");
                        // The image is settled only when it is partly moved and no cover animation
                        // has been started or is running.
                        if (wallView.getIv().getTranslationY() != 0.0f && !(Math.abs(wallView.getIv().getTranslationY()) >= wallView.getIv().getMeasuredHeight())) {
                            Animator coverAnimator = wallView.coverAnimator;
                            if (coverAnimator == null || !coverAnimator.isStarted()) {
                                Animator coverAnimator2 = wallView.coverAnimator;
                                if (coverAnimator2 == null || !coverAnimator2.isRunning()) {
                                    // A release whose scale is within the pixel value of 80 dp
                                    // counts as small. For example, if dpToPx returns 240, a scale
                                    // of -300 is not small.
                                    float maxDistanceY = AppUtils.dpToPx(80.0F);
                                    boolean isSmallMove = Math.abs(config.scale) <= maxDistanceY;
                                    logger.debug(AppHelper.removeMarkers("xhs(-Bl)urF*ram+eLa,you-t"), AppHelper.removeMarkers("ani(mTy) cu*rPo+s:") + wallView.getCurPos() + AppHelper.removeMarkers(",si(ze:") + data.size());
                                    String animateType = AppHelper.removeMarkers("");
                                    // For a large move, index 3 at the last position or index 4 at
                                    // position 0 picks a special animation type; otherwise the
                                    // default set above is kept. curPos is then set to modelPos
                                    // before animating, while a small move keeps curPos.
                                    if (!isSmallMove) {
                                        int index = config.index;
                                        if (index != 3) {
                                            if (index == 4 && wallView.getCurPos() == 0) {
                                                animateType = AppHelper.removeMarkers("fre(sh");
                                            }
                                        } else if (wallView.getCurPos() == data.size() - 1) {
                                            animateType = AppHelper.removeMarkers("loa(d");
                                        }
                                        wallView.setCurPos(wallView.getModelPos());
                                    }
                                    wallView.animateCover(animateType, isSmallMove);
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public final void onClose() {
            // Closing the gesture hides the soft keyboard for the host activity.
            FragmentActivity activity = LiveRoomBlurHolder.this.host;
            if (activity == null) {
                activity = null;
            }
            FileUtils.hideKeyboard(activity);
        }
    };

    public LiveRoomBlurHolder(View view, LifecycleOwner host) {
        super(view, host);
    }

    @Override
    public final void onCleanup() {
        // Removes the same listener instance that initViews added, so the RoomProfile stops
        // calling into this holder.
        RoomProfile touchController = this.scrollController;
        if (touchController == null) {
            touchController = null;
        }
        touchController.listeners.remove(this.gestureListener);
    }

    @Override
    public final void onRoomInfoUpdated(LiveRoomInfo data) {

    }

    @Override
    public final void initViews(View view) {
        FrameLayout wrapperView = view.findViewById(R.id.owl);
        this.frameLayout = wrapperView;
        // Private rooms get no wall holder.
        if (!isPrivateRoom()) {
            this.blurHolder = new LiveWallHolder(view, this.lifecycleOwner);
        }
        // Passes the wrapper found above, or null when the layout has no such view.
        RoomProfile controller = new RoomProfile(this.frameLayout == null ? null : wrapperView, this.lifecycleOwner);
        this.scrollController = controller;
        Set listeners = controller.listeners;
        RoomListener listener = this.gestureListener;
        // Registration is paired with the removal in onCleanup.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}
