/*
 * Holds one shared global-scene controller and two static helpers. One strips video surfaces out
 * of a card view; the other logs the given type and leaves the RTC channel.
 */
package app.chatroom3;

import app.audio2.Logger;

import app.live.room.LiveRoomController2;

import app.logging.DebugLog;

import app.rtc2.RtcManager;

import kotlin.sequences.SequencesKt;

import app.text.StringDecoder.AppHelper;

import androidx.core.view.ViewGroupKt;

import kotlin.collections.CollectionsKt;

import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import androidx.cardview.widget.CardView;

public final class RoomChannelManager {

    public static final LiveRoomController2 globalScene = new LiveRoomController2(AppHelper.removeMarkers("sce(ne_)glo*bal"));

    /**
     * Removes only TextureView and SurfaceView children and leaves other children in place. A card
     * with no children is skipped.
     */
    public static void removeTextureViews(CardView view) {
        if (view.getChildCount() > 0) {
            kotlin.sequences.Sequence<View> children = ViewGroupKt.getChildren(view);
            // iterate over a copy so that removing children is safe
            for (View child : CollectionsKt.toList(SequencesKt.asIterable(children))) {
                if (!(child instanceof TextureView) && !(child instanceof SurfaceView)) {
                    continue;
                }
                view.removeView(child);
            }
        }
    }

    public static void leaveChannelByType(String type) {
        // The type appears only in the debug log; leaveChannel is called the same way for every
        // type.
        DebugLog.logConcat("exi(tCh)ann*el +fro,mTy-pe=", type, Logger.INSTANCE, AppHelper.removeMarkers("xhs(-Gl)oba*lLi+veM,ana-ger"));
        RtcManager.INSTANCE.leaveChannel();
    }
}
