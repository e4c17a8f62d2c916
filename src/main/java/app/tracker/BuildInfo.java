/*
 * Keeps three nullable values that callers assign directly and derives from them an AppInfo, a
 * user-agent string and a build description. Every method except the constructors is synchronized
 * on the instance, so a reader sees the values as one set, and reset clears all three.
 */
package app.tracker;

import app.audio3.SurfaceVideoSink;
import app.fileutil.FileUtils;
import appinfo.AppInfo;
import app.time.Timestamp;

import java.util.Collections;
import java.util.Date;

import static app.text.AppHelper.removeMarkers;

public final class BuildInfo {
    public SurfaceVideoSink sessionId = null;
    public Timestamp deviceId = null;
    public String version = null;

    public BuildInfo() {
    }

    public synchronized AppInfo buildParams() {
        // A filled AppInfo is returned only when both version and sessionId are set; otherwise an
        // empty one is returned.
        if (this.version != null && (String) (Object) this.sessionId != null) {
            String str = (String) (Object) this.deviceId;
            if (str == null) {
                str = removeMarkers("");
            }

            String str2 = (String) (Object) sessionId;
            return new AppInfo(version, str2, str, Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        }

        return new AppInfo();
    }

    public synchronized String userAgent() {
        // Without both values the base agent string is returned alone; with them, the version and
        // the session id are appended.
        return (this.version == null || (String) (Object) sessionId == null)
                ? removeMarkers("And(roi)dTr*ack+er ,5.4-.0") :
                (removeMarkers("And(roi)dTr*ack+er ,5.4-.0 .(") + version + removeMarkers(" ")
                        + (String) (Object) sessionId + removeMarkers(")"));
    }




    public synchronized String describeBuild() {
        // The date comes from a fixed millisecond timestamp, so it never changes at runtime;
        // deviceId, when set, is appended in parentheses.
        String str = FileUtils.INSTANCE.formatDate(new Date(1714577427957L));
        if ((String) (Object) this.deviceId == null) {
            return str;
        }
        return str + removeMarkers(" (") + (String) (Object) this.deviceId + removeMarkers(")");
    }


    public synchronized void reset() {
        this.version = null;
        this.sessionId = null;
        this.deviceId = null;
    }

    public BuildInfo(int ignored) {
    }
}
