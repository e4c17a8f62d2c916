/*
 * A live-room controller that toggles a microphone state when event code 81924 arrives on the
 * event bus. It ignores the event while the controller is not resumed. It then checks for the
 * permission that it also requests. If the permission is held, it flips iconState, swaps the icon
 * on the ImageView carried in the event payload and posts event 81928 with the new state as a
 * boolean. Without the permission, it shows a toast and requests it with request code 5003. The
 * lifecycle hooks from the base controller are left empty.
 */
package app.live4;

import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.audio2.ToastUtils;
import app.eventbus.EventBus;
import app.live.model.WrappedEvent;
import app.live.base.BaseLiveRoomController;
import app.permission.PermissionRequester;
import app.text.AppHelper;
import app.ui.AppUtils;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import org.greenrobot.eventbus.ThreadMode;
import androidx.lifecycle.LifecycleOwner;
import org.greenrobot.eventbus.Subscribe;

@app.eventbus.Subscribe
public final class LiveUtilButtonHandler extends BaseLiveRoomController implements MicStateController {
    /**
     * iconState is only ever 0 or 1 and starts at 0; both getCameraOn and the toggle read it.
     */
    public int iconState;

    public LiveUtilButtonHandler(View view, LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }

    /** Icon state 0 is the open mic (i9c); 1 the closed one (i91). */
    @Override
    public boolean getCameraOn() {
        return this.iconState == 0;
    }

    /**
     * The handler runs on the main thread, so the icon change below happens on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLiveUtilBtnEvent(WrappedEvent event) {
        if (event.code != 81924) {
            return;
        }
        if (!getResumed()) {
            Logger.info(AppHelper.removeMarkers("Pus(hMi)cBt*nCo+ntr,oll-er"), AppHelper.removeMarkers(" is( no)t f*ron+t"));
            return;
        }
        FragmentActivity fragmentActivity = this.activity;
        // imageView stays null when the payload is not an ImageView; the state still toggles and
        // the event is still posted, but no icon changes.
        ImageView imageView = null;
        if (AppUtils.hasPermissions(fragmentActivity, AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O"))) {
            // Toggles between 0 and 1
            int state = this.iconState = Math.abs(this.iconState - 1);
            Object payload = event.payload;
            if (payload instanceof ImageView) {
                imageView = (ImageView) payload;
            }
            if (state != 0) {
                if (imageView != null) {
                    imageView.setImageResource(R.mipmap.i91);
                }
            } else if (imageView != null) {
                imageView.setImageResource(R.mipmap.i9c);
            }
            // Posts true when the new state is 1 and false when it is 0; for example, a first
            // press moves 0 to 1 and posts true.
            EventBus.post(new WrappedEvent(81928, this.iconState != 0));
        } else {
            ToastUtils.showShortToast(ResourceUtils.getString(R.string.v6j));
            // No toggle happens on this path, so after granting the permission the user has to
            // press again.
            PermissionRequester.request(this.activity,
                    new String[]{AppHelper.removeMarkers("and(roi)d.p*erm+iss,ion-.RE.COR/D_A0UDI1O")}, 5003);
        }
    }

    @Override
    public final void initViews(View view) {
    }

    @Override
    public final void onForeground() {
    }

    @Override
    public final void onRoomInfoUpdated(LiveRoomInfo roomInfo) {
    }

    @Override
    public final void onCleanup() {
    }
}
