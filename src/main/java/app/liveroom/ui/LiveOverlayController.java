/*
 * Controls one overlay layout in the live room. initViews finds it by id, trying the host
 * activity's view tree first and then the controller's own view, and gives it a
 * ThrottledClickListener. A second container found the same way gets a NoOpClickListener. The
 * overlay is shown by a WrappedEvent with code 81926 and hidden by TaggedValue codes 4117 or 4143;
 * ThrottledClickListener and BackgroundDialogController both post 4143. The remaining lifecycle
 * hooks are empty.
 */
package app.liveroom.ui;

import android.app.Activity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.live.base.BaseLiveRoomController;
import app.live.tabs.NoOpClickListener;
import app.model3.TaggedValue;
import logging.Logger;
import app.text.StringDecoder;
import app.storage.AppUtils;
import app.live.model.WrappedEvent;

@app.eventbus.Subscribe
public final class LiveOverlayController extends BaseLiveRoomController {
    public ConstraintLayout liveOverlayLayout;

    @Override
    public void initViews(View view) {
        Activity activity = host;
        if (activity == null) {
            activity = null;
        }
        // The activity lookup comes first because the layout may belong to the activity's tree
        // rather than to the view passed in.
        ConstraintLayout overlay = (ConstraintLayout)activity.findViewById(R.id.n5g);
        if (overlay == null) {
            overlay = (ConstraintLayout)view.findViewById(R.id.n5g);
        }
        liveOverlayLayout = overlay;
        // If neither lookup finds the overlay, the field stays null, no listener is set, and both
        // event handlers skip their visibility change.
        if (overlay != null) {
            // Tapping the overlay posts code 4143, which this controller's own onLiveRoomEvent
            // handles by hiding the overlay.
            overlay.setOnClickListener(new ThrottledClickListener(overlay));
        }
        Activity activity2 = host;
        if (activity2 == null) {
            activity2 = null;
        }
        ConstraintLayout container = (ConstraintLayout)activity2.findViewById(R.id.n_t);
        if (container == null) {
            container = (ConstraintLayout)view.findViewById(R.id.n_t);
        }
        if (container != null) {
            // Setting a listener also makes the container clickable, so taps on it are handled by
            // the container itself.
            container.setOnClickListener(new NoOpClickListener());
        }
    }

    @Override
    public void onForeground() {
    }

    @Override
    public void onRoomInfoUpdated(LiveRoomInfo info) {
    }

    @Override
    public void onCleanup() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLiveRoomEvent(TaggedValue event) {
        // Hiding happens on either code. When the overlay was never found, nothing happens.
        if (event.code == 4117 || event.code == 4143) {
            ConstraintLayout layout = liveOverlayLayout;
            if (layout != null) {
                AppUtils.setVisible(layout, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLiveUtilBtnEvent(WrappedEvent event) {
        if (event.code == 81926) {
            ConstraintLayout layout = liveOverlayLayout;
            if (layout != null) {
                AppUtils.setVisible(layout, true);
            }
            // Logs the current overlay reference, which may be null when initViews found no
            // overlay.
            Logger.info(StringDecoder.decode("Mai(nUt)ilB*tnC+ont,rol-ler"),
                    StringDecoder.decode("onL(ive)Uti*lBt+nEv,ent- EV.ENT/_BO0TTO1M_B2TN_3MOR4E_C5LIC6K c7onM8ain9Uti:l=")
                    + liveOverlayLayout);
        }
    }

    public LiveOverlayController(View view, LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }
}
