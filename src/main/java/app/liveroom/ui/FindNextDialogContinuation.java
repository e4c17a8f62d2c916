/*
 * Runnable that FetchGuideCoroutine posts on the presenter's main handler once the guide's wait
 * has passed, so it runs on the main looper thread. A dialog is shown only when the guide's giftId
 * is 1 and LiveRoomController.checkPermission returns false for the host activity. Room type two
 * gets a GiftSendDialog with room, source, live id, anchor, gift and guide text as arguments. Room
 * type zero gets a GuideTipDialog with only the guide text, and it is skipped while
 * PipPermissionUtils.isActivityInPip is true. Both paths first look up a fragment by tag and show
 * it instead of adding a second one.
 */
package app.liveroom.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.audio2.Logger;
import app.live.base.BaseLiveRoomController;
import app.gift.model.GiftSendGuide;
import app.live.room.PipPermissionUtils;
import app.live3.LiveRoomController;
import app.livegift.ui.GiftSendDialog;
import app.livegift.ui.GuideTipDialog;
import app.locator.ResourceHelper;
import app.storage.ActivityUtils;
import app.text.AppHelper;

import com.alnera.video.vibe.lib_commons.model.live.AnchorInfo;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

public final class FindNextDialogContinuation implements Runnable {
    /**
     * Provides the host activity and room params through its BaseLiveRoomController fields.
     */
    public final LiveGuidePresenter presenter;
    /**
     * Room whose type picks which dialog is shown and supplies the room type, live id and anchor
     * for its arguments.
     */
    public final LiveRoomInfo roomInfo;
    /**
     * May be null; in that case run only writes the final log line.
     */
    public final GiftSendGuide guide;
    public FindNextDialogContinuation(LiveGuidePresenter presenter, LiveRoomInfo roomInfo, GiftSendGuide guide) {
        this.presenter = presenter;
        this.roomInfo = roomInfo;
        this.guide = guide;
    }

    @Override
    public final void run() {
        BaseLiveRoomController controller = this.presenter;
        controller.getClass();
        GiftSendGuide sendGuide = guide;
        // A null guide or any giftId other than 1 skips all dialogs, and only the log at the end
        // runs.
        if (sendGuide != null && sendGuide.giftId == 1) {
            LiveRoomController liveRoom = (LiveRoomController) ResourceHelper.requireService(LiveRoomController.class);
            FragmentActivity activity = controller.host;
            // Dialogs are shown only when checkPermission returns false.
            if (!liveRoom.checkPermission(activity == null ? null : activity)) {
                Logger logger = Logger.INSTANCE;
                Logger.info(AppHelper.removeMarkers("Sen(dGi)ftG*uid+eCo,ntr-oll.er"), AppHelper.removeMarkers("han(dle)rGu*ide"));
                LiveRoomInfo room = this.roomInfo;
                boolean isRoomTypeTwo = room.isRoomTypeTwo();
                String guideContent = sendGuide.guideContent;
                // Room type two is checked first, so a room that reports both types gets the
                // GiftSendDialog.
                if (isRoomTypeTwo) {
                    int defaultFlag = GiftSendDialog.$stable;
                    FragmentActivity host = controller.host;
                    if (host == null) {
                        host = null;
                    }
                    int roomType = room.getRoomType();
                    BaseRoomParams params = controller.roomParams;
                    String from = params == null ? null : params.getFrom();
                    if (from == null) {
                        from = AppHelper.removeMarkers("");
                    }
                    AnchorInfo anchor = room.getAnchorInfo();
                    String liveId = room.getLiveId();
                    if (liveId == null) {
                        liveId = AppHelper.removeMarkers("");
                    }
                    // A destroyed or null host shows nothing.
                    if (!ActivityUtils.isActivityDestroyed(host) && host != null) {
                        FragmentManager supportFragmentManager = host.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            // Looking up the tag first keeps a single fragment under this tag; an
                            // existing one is shown again with the arguments it already had, not
                            // this guide's.
                            Fragment fragment = supportFragmentManager.findFragmentByTag(AppHelper.removeMarkers("Par(tyR)oom*Sen+dGi,ftG-uid.eDi/alo0g"));
                            if (fragment != null) {
                                transaction.show(fragment);
                            } else {
                                Fragment fragment1 = new GiftSendDialog();
                                // Arguments are attached before the fragment is added, so they are
                                // in place when the fragment is created.
                                Bundle bundle = new Bundle();
                                bundle.putInt(AppHelper.removeMarkers("roo(m_t)ype"), roomType);
                                bundle.putString(AppHelper.removeMarkers("sou(rce"), from);
                                bundle.putString(AppHelper.removeMarkers("key(_li)ve_*id"), liveId);
                                bundle.putSerializable(AppHelper.removeMarkers("own(er"), anchor);
                                bundle.putParcelable(AppHelper.removeMarkers("fre(e_g)ift"), sendGuide.gift);
                                bundle.putString(AppHelper.removeMarkers("gui(de_)con*ten+t"), guideContent);
                                fragment1.setArguments(bundle);
                                // Container id 0 registers the fragment under its tag without
                                // placing it in a view container.
                                transaction.add(0, fragment1, AppHelper.removeMarkers("Par(tyR)oom*Sen+dGi,ftG-uid.eDi/alo0g"));
                            }
                            // commitAllowingStateLoss lets the commit go ahead even after the
                            // activity has saved its state, at the risk of the change being lost
                            // on restore.
                            transaction.commitAllowingStateLoss();
                        }
                    }
                } else if (room.isRoomTypeZero()) {
                    int defaultFlag = GuideTipDialog.$stable;
                    FragmentActivity hostActivity = controller.host;
                    if (hostActivity == null) {
                        hostActivity = null;
                    }
                    // Besides a destroyed host, this path is also skipped while isActivityInPip
                    // reports true for the host.
                    if (!ActivityUtils.isActivityDestroyed(hostActivity) && (hostActivity == null || !PipPermissionUtils.isActivityInPip(hostActivity))) {
                        FragmentManager supportFragmentManager = hostActivity.getSupportFragmentManager();
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        Fragment fragment = supportFragmentManager.findFragmentByTag(AppHelper.removeMarkers("Roo(mSh)owS*end+Gif,tGu-ide.Dia/log"));
                        if (fragment != null) {
                            transaction.show(fragment);
                        } else {
                            Fragment fragment1 = new GuideTipDialog();
                            Bundle bundle = new Bundle();
                            // Only the guide text is passed to this dialog.
                            bundle.putString(AppHelper.removeMarkers("gui(de_)con*ten+t"), guideContent);
                            fragment1.setArguments(bundle);
                            transaction.add(0, fragment1, AppHelper.removeMarkers("Roo(mSh)owS*end+Gif,tGu-ide.Dia/log"));
                        }
                        transaction.commitAllowingStateLoss();
                        if (fragment != null && fragment instanceof GuideTipDialog) {
                            GuideTipDialog dialog = (GuideTipDialog) fragment;
                        }
                    }
                }
            }
        }
        // Runs on every call, whether or not a dialog was shown; the thread name it logs is the
        // main looper's thread when posted through mainHandler2.
        Logger.INSTANCE.d(AppHelper.removeMarkers("Sen(dGi)ftG*uid+eCo,ntr-oll.er"), AppHelper.removeMarkers("che(ckG)ift*Gui+de ,onS-ucc.ess/: T0hre1ad=") + Thread.currentThread().getName());
    }
}
