/*
 * Read-only view of a call: identifiers, token, local and remote view groups, local view size,
 * bitrates, frame rate, network quality and video flag.
 */
package app.call.engine;

import android.view.ViewGroup;

public interface CallStats {
    String getChannelName();

    String getLocalUserId();

    ViewGroup getLocalView();

    int getLocalViewHeight();

    int getLocalViewWidth();

    int getDownloadBitrate();

    int getFrameRate();

    int getNetworkQuality();

    ViewGroup getRemoteView();

    String getToken();

    int getUploadBitrate();

    boolean isVideoEnabled();
}
