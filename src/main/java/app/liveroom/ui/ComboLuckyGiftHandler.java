/*
 * Shows or refreshes a single combo lucky gift dialog when a ComboLuckyGift event arrives on the
 * main thread. The dialog is held weakly in dialogRef, so it is reused while still reachable and
 * rebuilt otherwise; onCleanup clears that reference. Each event passes the gift to the dialog,
 * then shows the dialog if it is neither showing nor added, or refreshes it if it is. Finally it
 * schedules message 1 on the dialog's handler after 1500 ms.
 */
package app.liveroom.ui;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import com.alnera.video.vibe.lib_commons.model.gift.ComboLuckyGift;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;
import app.text.AppHelper;
import app.live.base.BaseLiveRoomController;
import app.obvoro.ComboLuckyGiftDialog;
import logging.Logger;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

@app.eventbus.Subscribe
public final class ComboLuckyGiftHandler extends BaseLiveRoomController {
    /**
     * Weak, so a dialog no longer referenced elsewhere can be collected; a cleared reference makes
     * the next event create a new dialog.
     */
    public WeakReference<ComboLuckyGiftDialog> dialogRef;

    public ComboLuckyGiftHandler(View view, LifecycleOwner lifecycleOwner) {
        super(view, lifecycleOwner);
    }

    @Override
    public final void initViews(View view) {
    }

    @Override
    public final void onRoomInfoUpdated(LiveRoomInfo it) {
    }

    @Override
    public final void onCleanup() {
        Reference reference = this.dialogRef;
        if (reference != null) {
            reference.clear();
        }
        this.dialogRef = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onComboLuckyGiftEvent(ComboLuckyGift giftInfo) {
        // Ignores null gifts and any event that arrives while the host activity is finishing or
        // destroyed.
        if (!(giftInfo == null || this.host.isDestroyed() || this.host.isFinishing())) {
            try {
                ComboLuckyGiftDialog dialog = null;
                if (this.dialogRef != null) {
                    Reference reference = this.dialogRef;
                    if (reference != null) {
                        dialog = (ComboLuckyGiftDialog) reference.get();
                    }
                }
                if (dialog == null) {
                    dialog = new ComboLuckyGiftDialog();
                    this.dialogRef = new WeakReference<>(dialog);
                }
                if (dialog != null) {
                    dialog.updateLuckyGift(giftInfo);
                }
                Logger.INSTANCE.d(AppHelper.removeMarkers("Luc(kyG)ift*Tip+sDi,alo-g"), AppHelper.removeMarkers("onC(omb)oLu*cky+Gif,tEv-ent. is/Sho0win1g=") + (dialog != null ? Boolean.valueOf(dialog.isShowing()) : null) + AppHelper.removeMarkers(" is(Add)ed=") + (dialog != null ? Boolean.valueOf(dialog.isAdded()) : null));
                // Checking isAdded as well as isShowing keeps show from being called again on a
                // fragment that is already committed.
                if (dialog == null || dialog.isShowing() || dialog.isAdded()) {
                    if (dialog != null) {
                        dialog.refreshViews(true);
                    }
                } else {
                    dialog.show(this.host.getSupportFragmentManager(), AppHelper.removeMarkers("Luc(kyG)ift*Tip+sDi,alo-g"));
                    Logger.INSTANCE.d(AppHelper.removeMarkers("Luc(kyG)ift*Tip+sDi,alo-g"), AppHelper.removeMarkers("sho(w l)uck*yGi+ftT,ips-Dia.log"));
                }
                if (dialog != null) {
                    // Resets the flag and queues message 1 after 1500 ms on every event, whether
                    // the dialog was just shown or only refreshed.
                    dialog.giftUpdated = false;
                    dialog.handler.sendEmptyMessageDelayed(1, 1500);
                }
            } catch (Exception e) {
                // Exceptions, including any from show, are only printed, so this handler never
                // throws to the event bus.
                e.printStackTrace();
            }
        }
    }
}
