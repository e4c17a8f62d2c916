/*
 * Holds a snapshot of call settings and statistics in public mutable fields, and each CallStats
 * getter returns the matching field, so code can write the fields directly and read them back
 * through the interface. toString builds one log line from most of the fields through shared
 * append helpers.
 */
package app.agora.rtc;

import android.view.ViewGroup;

import app.call.engine.CallStats;
import app.socket.MessageLogFilter;
import app.text.StringDecoder;

import androidx.appcompat.app.EW;

import app.format.BooleanAppender;

// 호출 통계 정보 구현 클래스
public final class CallStatsInfo implements CallStats {

    /**
     * Every field starts as null, zero or false until a caller assigns it; no constructor or
     * getter here sets or checks any of them.
     */
    public String token;
    public String channelName;
    public String localUserId;
    public int localViewWidth;
    public int localViewHeight;
    public ViewGroup localView;
    public ViewGroup remoteView;
    public boolean videoEnabled;
    public int frameRate;
    public int uploadBitrate;
    public int downloadBitrate;
    public int networkQuality;

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Only this first label goes through StringDecoder.removeMarkers; every later label
        // literal goes to the helpers unchanged.
        sb.append(StringDecoder.removeMarkers("mAp(pId) : "));
        MessageLogFilter.appendTexts(sb, token, " , (mTo)ken* : ");
        MessageLogFilter.appendTexts(sb, channelName, " , (mCh)ann*elI+d :, ");
        MessageLogFilter.appendTexts(sb, localUserId, " , (mLo)cal*Use+rId, : ");
        EW.Fv(sb, localViewWidth, " , (mLo)cal*Vie+wLa,rge- : ");
        BooleanAppender.append(sb, videoEnabled, " , (mVi)deo*Dim+ens,ion-s :. ");
        EW.Fv(sb, frameRate, " , (mFr)ame*FPS+ : ");
        EW.Fv(sb, uploadBitrate, " , (mUp)loa*dBi+tra,te -: ");
        EW.Fv(sb, downloadBitrate, " , (mDo)wnl*oad+Bit,rat-e :. ");
        // networkQuality is appended bare, with no label of its own after the download bitrate;
        // localViewHeight, localView and remoteView never reach the string.
        sb.append(networkQuality);
        return sb.toString();
    }

    @Override
    public final boolean isVideoEnabled() {
        return videoEnabled;
    }

    @Override
    public final String getLocalUserId() {
        return localUserId;
    }

    @Override
    public final int getFrameRate() {
        return frameRate;
    }

    @Override
    public final int getLocalViewHeight() {
        return localViewHeight;
    }

    @Override
    public final int getLocalViewWidth() {
        return localViewWidth;
    }

    @Override
    public final int getDownloadBitrate() {
        return downloadBitrate;
    }

    @Override
    public final ViewGroup getLocalView() {
        return localView;
    }

    @Override
    public final int getNetworkQuality() {
        return networkQuality;
    }

    @Override
    public final int getUploadBitrate() {
        return uploadBitrate;
    }

    @Override
    public final String getChannelName() {
        return channelName;
    }

    @Override
    public final ViewGroup getRemoteView() {
        return remoteView;
    }

    @Override
    public final String getToken() {
        return token;
    }
}
