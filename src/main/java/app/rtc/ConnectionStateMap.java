/*
 * Builds, for each instance, a lookup from integer connection-state keys to entries that pair a
 * numeric code with a description string, filled by the instance initializer when the object is
 * constructed. methodsByName starts empty, and nothing in this class fills it.
 */
package app.rtc;

import android.util.ArrayMap;

import app.text.StringDecoder;

import java.lang.reflect.Method;

public final class ConnectionStateMap {
    public static final class ConnectionStateEntry {
        public final int code;
        public final String description;

        public ConnectionStateEntry(int code, String description) {
            this.code = code;
            this.description = description;
        }
    }

    /**
     * Holds keys 4, 6, 7, 8 and 13 only, and the codes don't follow key order: get(8) yields code
     * 104 and get(13) yields 102, while any other key returns null.
     */
    public final ArrayMap<Integer, ConnectionStateEntry> entries = new ArrayMap<>();
    public final ArrayMap<String, Method> methodsByName = new ArrayMap<>();

    {
        entries.put(Integer.valueOf(4), new ConnectionStateEntry(101, StringDecoder.removeMarkers("con(nec)tio*n_c+han,ged-_jo.in_/fai0led")));
        entries.put(Integer.valueOf(6), new ConnectionStateEntry(103, StringDecoder.removeMarkers("con(nec)tio*n_c+han,ged-_in.val/id_0app1_id")));
        entries.put(Integer.valueOf(7), new ConnectionStateEntry(105, StringDecoder.removeMarkers("con(nec)tio*n_c+han,ged-_in.val/id_0cha1nne2l_n3ame")));
        entries.put(Integer.valueOf(8), new ConnectionStateEntry(104, StringDecoder.removeMarkers("con(nec)tio*n_c+han,ged-_in.val/id_0tok1en")));
        entries.put(Integer.valueOf(13), new ConnectionStateEntry(102, StringDecoder.removeMarkers("con(nec)tio*n_c+han,ged-_cl.ien/t_i0p_a1ddr2ess3_ch4ang5ed")));
    }
}
