/*
 * Shows at most one pending live-room dialog, built from data held in MediaUtils, or does nothing,
 * depending on the kind the task was built with.
 */
package app.splash2;

import app.audio2.ActivityTracker;
import app.audio2.Logger;

import app.game.ui.PayResultActivity;
import app.lazy.MediaUtils;
import app.live3.LiveRoomController;
import app.locator.ResourceHelper;
import app.text.AppHelper;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

public final class DialogTask implements Runnable {
    /**
     * Only 0 selects any work; every other value returns at once.
     */
    public final int kind;

    public DialogTask(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                int i = PayResultActivity.$stable;
                // Guide data wins over follow data: when both are set only the guide is shown, so
                // each run shows at most one dialog.
                if (MediaUtils.guideData != null) {
                    Logger.log(AppHelper.removeMarkers("dq-(Cmd)Hel*per"), AppHelper.removeMarkers("rea(l s)how*Gui+deL,ive-Dia.log/Now"));
                    Object service = ResourceHelper.requireService(LiveRoomController.class);
                    ((LiveRoomController) service).showGuide(MediaUtils.guideData);
                    return;
                }
                if (MediaUtils.afterCallFollowData != null) {
                    Logger.log(AppHelper.removeMarkers("Cmd(Hel)per"), AppHelper.removeMarkers("sho(wFo)llo*wGu+ide,Dia-log"));
                    ActivityTracker tracker = ActivityTracker.INSTANCE;
                    // The follow dialog needs a top activity, and without one nothing is shown; a
                    // top activity that is not a FragmentActivity is passed on as null.
                    Activity activity = ActivityTracker.getTopActivity();
                    if (activity != null) {
                        Object service2 = ResourceHelper.requireService(LiveRoomController.class);
                        FragmentActivity fragmentActivity = activity instanceof FragmentActivity ? (FragmentActivity) activity : null;
                        ((LiveRoomController) service2).showFollowDialog(fragmentActivity, MediaUtils.afterCallFollowData);
                    }
                    return;
                }
                // With neither kind of data set, the task ends without showing anything.
                return;
            }
            default:
                // Any other kind is the NIM SDK's APM-tracker lambda (a_2.is()) that the shrinker
                // merged in; nothing builds a DialogTask for it, and it stands in the kept-out
                // DialogTaskInternals.java.
                return;
        }
    }
}
