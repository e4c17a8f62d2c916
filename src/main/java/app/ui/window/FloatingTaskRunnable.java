/*
 * Runs one deferred UI action, picked by taskType, against a target cast to the class that action
 * needs. Unlike BackgroundTaskRunner it has a default branch, so every unlisted type runs the web
 * bridge action, and exceptions pass through without any rethrow wrapper. The longest case
 * restores a live room into a draggable floating window: it builds a FloatingViewConfig step by
 * step and then shows it as a dialog.
 */
package app.ui.window;

import com.alnera.video.vibe.R;
import kotlinx.coroutines.BuildersKt;

public final class FloatingTaskRunnable implements Runnable {
    public final int taskType;
    public final Object target;

    /**
     * As in BackgroundTaskRunner, the receiver comes before the type.
     */
    public FloatingTaskRunnable(Object receiver, int type) {
        this.taskType = type;
        this.target = receiver;
    }

    @Override
    public final void run() {
        switch (this.taskType) {
            // Any taskType not listed below, including 0 and negative values, lands here and
            // treats target as a WebDalraNex.
            default:
                // The same fixed script text is first logged under the bridge's tag and then
                // loaded into the bridge's web view as a URL.
                app.game2.BaseDalraNex bridge = (app.game2.BaseDalraNex) target;
                String text = app.text.AppHelper.removeMarkers("jav(asc)rip*t:u+pda,teC-oin.()");
                app.audio2.Logger.INSTANCE.d(bridge.getTag(), app.text.AppHelper.removeMarkers("cal(l j)s ").concat(text));
                bridge.webView.loadUrl(text);
                break;
            case 1:
                ((app.call.runtime.RoomProfile) target).refresh();
                break;
            case 2:
                ((com.alnera.lib.gartatia.largeimagemonitor.ImageMonitorState) target).check();
                break;
            case 3:
                Object obj = target;
                app.live.room.LiveRoomController controller = (app.live.room.LiveRoomController) obj;
                boolean isReady = controller.getHasReceivedVideo();
                String tag = app.live.room.LiveRoomController.TAG;
                // This works as a timeout check. With no video received, the anchor-leave view is
                // shown. Both outcomes log at error level under the controller's tag.
                if (!isReady) {
                    app.audio2.Logger.INSTANCE.e(tag, app.text.AppHelper.removeMarkers("\uff0cti(me )out*:no+t R,ece-ive.dVi/deo"));
                    controller.showAnchorLeave(true);
                } else {
                    app.audio2.Logger.INSTANCE.e(tag, app.text.AppHelper.removeMarkers("has( Re)cei*ved+Vid,eo"));
                }
                break;
            case 4:
                Object obj2 = target;
                app.live.room.IxteRenHolder holder = (app.live.room.IxteRenHolder) obj2;
                // The probe coroutine runs in the scope tied to holder.host, so its life follows
                // that scope and not this runnable.
                BuildersKt.launch(app.scope.ScopeUtils.scopeOf(holder.host), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new app.live.room.ViewPositionProbe(holder, null));
                break;
            case 5:
                app.live4.FaceCountdownPresenter facePresenter = (app.live4.FaceCountdownPresenter) target;
                // The count is lowered before tipsCountTime runs, so the update sees the new
                // value. No lower bound is enforced here.
                facePresenter.setMCountDown(facePresenter.getMCountDown() - 1);
                facePresenter.tipsCountTime();
                break;
            case 6:
                Object obj3 = target;
                com.alnera.video.vibe.live.view.BlurFrameLayout blurLayout = (com.alnera.video.vibe.live.view.BlurFrameLayout) obj3;
                // The delayed-cover flag is cleared before the cover is hidden, so the hide call
                // runs with that flag already off.
                blurLayout.setCoverDelayed(false);
                blurLayout.setCoverVisible(false, true);
                break;
            case 7:
                Object obj4 = target;
                app.live.core.FloatRoomState targetState = (app.live.core.FloatRoomState) obj4;
                // The pending room controller is optional. When it is set, it enters the room in
                // float mode first. The floating window is built either way.
                app.live.room.LiveRoomController2 pendingState = app.live.core.FloatWindowManager.pendingState;
                if (pendingState != null) {
                    pendingState.enterRoom(targetState, app.text.AppHelper.removeMarkers("typ(e_f)loa*t"));
                }

                android.app.Application application = app.core2.CoreApplication.appInstance;
                if (application == null) {
                    application = null;
                }
                // The view is inflated with no parent, so the root layout params from the XML are
                // dropped. It is then tagged with its own layout id as an Integer.
                android.view.View view = com.alnera.lib.images.LayoutInflaterHolder.getInflater(application).inflate(R.layout.s1w, null);
                view.setTag(Integer.valueOf(R.layout.s1w));

                config.FloatingViewConfig.Builder core = new config.FloatingViewConfig.Builder();
                // Offsets are given in dp and converted to pixels. For example, a plain conversion
                // at density 3 turns -2 and -80 into -6 and -240 px.
                float xPos = app.storage.AppUtils.dpToPx(-2);
                float yPos = app.storage.AppUtils.dpToPx(-80);
                core.setOffsetX(xPos);
                core.setOffsetY(yPos);
                core.setLaunchSource(app.floating.mode.LaunchSource.APP);

                android.app.Application application2 = app.core2.CoreApplication.appInstance;
                if (application2 == null) {
                    application2 = null;
                }
                android.app.Application application3;
                if (application2 instanceof android.app.Application) {
                    application3 = application2;
                } else {
                    application3 = (android.app.Application) application2.getApplicationContext();
                }

                core.setApplication(application3);
                core.setContentLayoutId(0);
                core.setContentView(view);
                core.setDraggable(true);

                // Every class in the service's recent-gifts list is added to the config's ignored
                // classes.
                java.util.ArrayList childViews = app.live.core.FloatWindowManager.INSTANCE.getServiceLazy().getRecentGifts();
                core.getIgnoredClasses().addAll(childViews);

                core.setAutoHide(true);
                core.setPosition(app.floating.mode.PopupPosition.RIGHT_OR_BOTTOM);
                // applyPosition runs after setPosition, so it reads RIGHT_OR_BOTTOM.
                core.applyPosition();

                core.setKeepOnScreen(true);
                core.setStyle(app.floating.mode.PopupStyle.Normal);
                // The load callback holds both the inflated view and the target room state.
                core.setLoadCallback(new app.live.core.CoverLoadCallback(view, targetState));

                core.setClickable(true);
                core.setClickListener(new app.live.dialog.LiveShareClickListener(2));
                core.setDelayMs(100L);
                core.setEnableAnimation(false);

                String popupTag = app.text.AppHelper.removeMarkers("tag(_fl)oat*_pi+p");
                // An empty tag stops here with IllegalStateException, before build, so no dialog
                // is shown.
                if (popupTag.length() <= 0) {
                    throw new IllegalStateException(app.text.AppHelper.removeMarkers("tag( nu)ll *err+or").toString());
                }
                core.setTag(popupTag);

                // The factory's result is cast to Dialog2, so for this config it has to return
                // that class.
                dialog.Dialog2 dlg2 = (dialog.Dialog2) registry.DialogFactory.create(core.build());
                dlg2.show();
                break;
        }
    }
}
