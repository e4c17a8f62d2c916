package app.video;

import app.core3.AppBootstrap;
import app.text.AppHelper;

/*
 * Left out of the build (build-tools/left-out-keep.txt): ActionTask's kind 5, moved verbatim: a
 * step that calls AppBootstrap.clean() and ignores whatever it throws, merged into ActionTask by
 * the shrinker. Nothing builds an ActionTask of kind 5 (the app builds kinds 4, 6, 7, 8, 9 and 11:
 * CountdownTask, VideoUploadController2, GuideDialogHelper, GiftPanelController, ChatRoomFragment,
 * CallPanelView), and clean() exists nowhere: AppBootstrap has no such member and the call does
 * not show its work (no target, no arguments, no result).
 */
final class ActionTaskInternals implements Runnable {
    @Override
    public final void run() {
        AppHelper.removeMarkers("");
        try {
            AppBootstrap.clean();
        } catch (Throwable e) {
            // ignore
        }
    }
}
