/*
 * Adds public callback slots to the Agora event handler base for remote joins and leaves, volume
 * changes, call start, answer and end, local join and leave, and network loss and reconnect.
 * Nothing in this class sets or calls these slots. The constructor only passes the channel name
 * and extra call info to the base.
 */
package app.call.agora;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import com.alnera.video.vibe.lib_commons.model.CallExtraInfo;
import com.alnera.video.vibe.thirdlib.agora_ui.handler.AgoraOtherEventHandler;

/**
 * Agora事件处理回调
 *
 */
public class AgoraCallEventHandler extends AgoraOtherEventHandler {
    public Function1<? super Integer, Unit> onRemoteUserJoined;
    public Function1<? super Integer, Unit> onRemoteUserLeft;
    public Function1<? super Integer, Unit> onVolumeChanged;
    public Function0<Unit> onCallEnded;
    public Function0<Unit> onCallAnswered;
    public Function0<Unit> onLocalJoined;
    public Function0<Unit> onLocalLeft;
    public Function0<Unit> onNetworkLost;
    public Function0<Unit> onReconnected;
    public Function0<Unit> onCallStarted;

    /**
     * Every callback slot starts as null until something assigns it.
     */
    public AgoraCallEventHandler(String channelName, CallExtraInfo extraInfo) {
        super(channelName, extraInfo);
    }
}
