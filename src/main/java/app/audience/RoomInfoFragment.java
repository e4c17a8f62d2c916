/*
 * Sets up the PK layout of a room by constructing five PK controllers on the root view in
 * onViewReady, each handed this fragment. initViews and initData are left empty, so these
 * controllers are the fragment's only working parts. onRoomInfoChanged only writes the new room
 * info to the debug log through android.util.Log.
 */
package app.audience;

import android.util.Log;

import app.device2.PrivateRoomBaseFragment;
import app.pk.anchor.PkAnchorController;
import app.pk.anchor.PkGiftRankPanel;
import app.pk.anchor.PkStartEffectController;
import app.pk.anchor.PkResultHolder;
import app.pk.anchor.PkRoomView;
import app.text.AppHelper;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo;

public final class RoomInfoFragment extends PrivateRoomBaseFragment {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.rqa;
    }

    @Override
    public final void onViewReady() {
        new PkStartEffectController(this.rootView, this);
        new PkGiftRankPanel(this.rootView, this);
        new PkRoomView(this.rootView, this);
        new PkResultHolder(this.rootView, this);
        // Only PkAnchorController is attached at once; the other four are just constructed.
        new PkAnchorController(this.rootView, this).attach();
    }

    @Override
    public final void initViews() {
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void onRoomInfoChanged(LiveRoomInfo bundle) {
        Log.d(AppHelper.removeMarkers("Roo(mPK)Mod*eFr+agm,ent"), AppHelper.removeMarkers("onR(oom)Inf*oCh+ang,ed=") + bundle);
    }
}
