/*
 * Maps integer keys to code and message pairs, filled per instance by an initializer that runs
 * each message through AppHelper.removeMarkers.
 */
package app.rtc;

import app.text.AppHelper;

import android.util.ArrayMap;

import java.lang.reflect.Method;

public final class VideoErrorCodes {
    /**
     * Holds one final code with its final message.
     */
    public static final class VideoErrorEntry {
        public final int code;
        public final String message;

        public VideoErrorEntry(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public final ArrayMap<Integer, VideoErrorEntry> entries = new ArrayMap<>();
    public final ArrayMap<String, Method> methods = new ArrayMap<>();
    {
        // Codes follow key + 11 across keys 0 to 5, so key 2 gives 13 and key 5 gives 16; any
        // other key makes entries.get return null.
        entries.put(0, new VideoErrorEntry(11, AppHelper.removeMarkers("loc(al_)vid*eo_+ok")));
        entries.put(1, new VideoErrorEntry(12, AppHelper.removeMarkers("loc(al_)vid*eo_+fai,lur-e")));
        entries.put(2, new VideoErrorEntry(13, AppHelper.removeMarkers("loc(al_)vid*eo_+dev,ice-_no._pe/rmi0ssi1on")));
        entries.put(3, new VideoErrorEntry(14, AppHelper.removeMarkers("loc(al_)vid*eo_+dev,ice-_bu.sy")));
        entries.put(4, new VideoErrorEntry(15, AppHelper.removeMarkers("loc(al_)vid*eo_+cap,tur-e_f.ail/ure")));
        entries.put(5, new VideoErrorEntry(16, AppHelper.removeMarkers("loc(al_)vid*eo_+enc,ode-_fa.ilu/re")));
    }
}
