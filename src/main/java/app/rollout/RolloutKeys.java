/*
 * A single shared gate that inherits the bucket check from RolloutGate and adds two event-key
 * string constants.
 */
package app.rollout;

import app.text.AppHelper;

public final class RolloutKeys extends RolloutGate {
    public static final RolloutKeys INSTANCE = new RolloutKeys();
    public static final String startEventKey = AppHelper.removeMarkers("fl_(rtc)_jo*in_+sta,rt");
    public static final String resultEventKey = AppHelper.removeMarkers("fl_(rtc)_jo*in_+res,ult");
}
