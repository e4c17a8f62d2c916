/*
 * Keeps one Agora RtcEngine reference in an immutable public field.
 */
package app.agora.rtc;

import io.agora.rtc2.RtcEngine;

public final class RtcEngineHolder {
    public final RtcEngine engine;

    public RtcEngineHolder(RtcEngine rtcEngine) {
        this.engine = rtcEngine;
    }
}
