// Stand-in for the NetEase IM SDK's connect event base com.netease.nimlib.report.model.ConnectEventModel
// (vendored SDK; the class is not in the tree and no registry serves it). Written from its caller
// NetConnectRule, which asks needsNetCheck() and then reads the network-connected flags of the event
// and its LbsExtension steps; its map form (filterMap) checks only the automatic login. The two login
// records, LoginEventModel and ChatroomLoginEventModel, are such events and extend it.
package com.netease.nimlib.report.model;

import android.os.Parcelable;

import com.netease.nimlib.apm.model.BaseEventModel;
import com.netease.nimlib.report.extension.LbsExtension;

import app.text.AppHelper;

/** A login-type event whose steps are {@link LbsExtension}s. */
public abstract class ConnectEventModel extends BaseEventModel<LbsExtension> {

    @Override
    public Parcelable.Creator<LbsExtension> getCreator() {
        return LbsExtension.CREATOR;
    }

    /**
     * Only an automatic login is checked for a lost network, the same action NetConnectRule's map
     * form examines.
     */
    public boolean needsNetCheck() {
        return AppHelper.removeMarkers("aut(o_l)ogi*n").equals(getAction());
    }
}
