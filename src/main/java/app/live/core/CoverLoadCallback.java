package app.live.core;

import static app.text.AppHelper.removeMarkers;

import callback.Callback;
import app.audio2.ClickListeners;
import app.audio2.Logger;
import app.core2.CoreApplication;
import app.storage.AppUtils;
import app.image.target.ImageLoader;
import app.live.room.LiveRoomController2;
import app.chatroom3.LiveRoomReporter;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.data.PartyProfileInfo;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import kotlin.Lazy;

/**
 * Floating window callback. Attach starts the pending live and, for room type 2, sizes the cover
 * frame and loads the cover. Attach and detach each report pip time.
 */
public final class CoverLoadCallback implements Callback {

    public final View itemView;
    public final FloatRoomState item;

    public CoverLoadCallback(View view, FloatRoomState floatRoomState) {
        this.itemView = view;
        this.item = floatRoomState;
    }

    @Override
    public final void onPrepare() {
    }

    @Override
    public final void onAttach() {
        Logger.INSTANCE.d(removeMarkers("xhs(-Ag)ora*Flo+atU,til"), removeMarkers("att(ach"));
        LiveRoomController2 controller = FloatWindowManager.pendingState;
        if (controller != null) {
            // startLive runs only when a pending controller exists.
            controller.startLive();
        }

        // Only room type 2 gets the cover layout; other types keep the view as inflated.
        if (item.getType() == 2) {
            View rootView = itemView;
            View coverFrame = rootView.findViewById(R.id.ncf);
            ViewGroup.LayoutParams layoutParams = coverFrame.getLayoutParams();
            // A frame without layout params throws here instead of being resized.
            if (layoutParams == null) {
                throw new NullPointerException(removeMarkers("nul(l c)ann*ot +be ,cas-t t.o n/on-0nul1l t2ype3 an4dro5id.6vie7w.V8iew9Gro:up.;Lay<out=Par>ams"));
            }

            // Both sides are set to 70dp, giving a square frame.
            layoutParams.width = (int) AppUtils.intDpToPx(70);

            layoutParams.height = (int) AppUtils.intDpToPx(70);

            coverFrame.setLayoutParams(layoutParams);

            ClickListeners.setClickListener(rootView.findViewById(R.id.o14), CloseClickHandler.INSTANCE);

            FloatRoomState roomState = item;

            LiveRoomInfo roomInfo = roomState.roomInfo;

            String cover = null;

            // The cover stays null when room info or its profile info is missing. R.mipmap.sll is
            // passed alongside it.
            if (roomInfo != null) {
                PartyProfileInfo profileInfo = roomInfo.getProfileInfo();
                if (profileInfo != null) {
                    cover = profileInfo.getCover();
                }
            }


            Application application = CoreApplication.appInstance;

            if (application == null) {
                application = null;
            }

            // The mask 112 sets bits 4 to 6, matching the three null arguments.
            ImageLoader.loadWithCallback(application, (ImageView) rootView.findViewById(R.id.o_4),
                    cover, R.mipmap.sll);
        }

        LiveRoomReporter.INSTANCE.getClass();
        // Attach reports with false and onDetach with true.
        LiveRoomReporter.reportPipTime(false);
    }

    @Override
    public final void onLayoutReady(View view) {
    }

    @Override
    public final void onDetach() {
        Logger.INSTANCE.d(removeMarkers("xhs(-Ag)ora*Flo+atU,til"), removeMarkers("det(ach)ed"));
        LiveRoomReporter.INSTANCE.getClass();
        LiveRoomReporter.reportPipTime(true);
    }

    @Override
    public final void onRelease() {
    }
}
