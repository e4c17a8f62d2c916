/*
 * Controls the admin audit dialog for a live room, found by one fixed fragment tag. A WrappedEvent
 * with code 81941 shows a ComposeDialogFragment carrying the room number and, when present, the
 * room's audit info. Any room-info update dismisses that dialog, and a TaggedValue with code 4197
 * clears the stored audit info. Both event handlers run on the main thread.
 */
package app.liveroom.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.alnera.video.vibe.lib_commons.model.audit.AdminLiveAuditInfo;
import com.alnera.video.vibe.live.base_comm.BaseRoomParams;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

import app.audit.dialog.ComposeDialogFragment;
import org.greenrobot.eventbus.Subscribe;
import app.live.model.WrappedEvent;
import app.live.base.BaseLiveRoomController;
import app.model3.TaggedValue;
import app.text.AppHelper;
import app.viewmodel.LiveRoomViewModel;

import org.greenrobot.eventbus.ThreadMode;

@app.eventbus.Subscribe
public final class OpenAlbumAction extends BaseLiveRoomController {
    @Override
    public final void initViews(View root) {
    }

    /**
     * The data argument is not read: every update closes the dialog if one is attached under the
     * tag.
     */
    @Override
    public final void onRoomInfoUpdated(LiveRoomInfo data) {
        int i = ComposeDialogFragment.DEFAULT_INDEX;
        FragmentActivity fragmentActivity = this.host;
        ComposeDialogFragment fragment = null;
        Fragment findFragmentByTag = fragmentActivity.getSupportFragmentManager().findFragmentByTag(AppHelper.removeMarkers("Sup(erA)dmi*nAu+dit,Dia-log"));
        // The instanceof test also rejects a null lookup, so with no dialog nothing is dismissed.
        if (findFragmentByTag instanceof ComposeDialogFragment) {
            fragment = (ComposeDialogFragment) findFragmentByTag;
        }
        if (fragment != null) {
            fragment.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLiveRoomEvent(TaggedValue event) {
        if (event.code == 4197) {
            BaseRoomParams params = this.roomParams;
            if (params == null) {
                return;
            }
            // Once cleared, the next dialog opens without the audit info argument. With no room
            // params the event is ignored.
            params.setAdminLiveAuditInfo(null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onLiveUtilBtnEvent(WrappedEvent event) {
        AdminLiveAuditInfo adminLiveAuditInfo;
        // Every code other than 81941 is ignored.
        switch (event.code) {
            case 81941:
                int i = ComposeDialogFragment.DEFAULT_INDEX;
                FragmentActivity fragmentActivity = this.host;
                FragmentManager supportFragmentManager = fragmentActivity.getSupportFragmentManager();
                LiveRoomViewModel roomViewModel = this.roomViewModel;
                String roomNo = roomViewModel.getRoomNo();

                BaseRoomParams params = this.roomParams;
                if (params == null) {
                    // Missing room params leave audit info null rather than failing.
                    adminLiveAuditInfo = null;
                } else {
                    adminLiveAuditInfo = params.getAdminLiveAuditInfo();
                }

                String tag = AppHelper.removeMarkers("Sup(erA)dmi*nAu+dit,Dia-log");
                // An existing dialog with this tag blocks a second one, so repeated events never
                // stack dialogs. A saved state blocks the show as well.
                if (supportFragmentManager.isDestroyed() || supportFragmentManager.findFragmentByTag(tag) != null) {
                    // Breaking out of the switch ends the method without showing anything.
                    break;
                }
                ComposeDialogFragment dialog = new ComposeDialogFragment();
                Bundle arguments = new Bundle();
                String argumentKey = AppHelper.removeMarkers("liv(e_i)d");
                arguments.putString(argumentKey, roomNo);
                if (adminLiveAuditInfo != null) {
                    arguments.putParcelable(AppHelper.removeMarkers("aud(it_)inf*o"), adminLiveAuditInfo);
                }
                dialog.setArguments(arguments);
                // The dialog is added under the same tag that the lookups use, which is what lets
                // the repeat check and onRoomInfoUpdated find it.
                dialog.show(supportFragmentManager, tag);
                return;
            default:
                return;
        }
    }

    public OpenAlbumAction(View root, LifecycleOwner lifecycle) {
        super(root, lifecycle);
    }
}
