/*
 * Holds, for each instance, a table from integer video-state keys to entries that pair a code with
 * a description, filled by the instance initializer at construction. methodsByName is left empty
 * by this class.
 */
package app.rtc;

import android.util.ArrayMap;

import app.text.StringDecoder;

import java.lang.reflect.Method;

// 비디오 상태 맵
public final class VideoStateMap {
    // 비디오 상태 엔트리 클래스
    public static final class VideoStateEntry {
        public final int code;
        public final String description;

        public VideoStateEntry(int code, String description) {
            this.code = code;
            this.description = description;
        }
    }

    // 비디오 상태 엔트리
    public final ArrayMap<Integer, VideoStateEntry> entries = new ArrayMap<>();
    // 메소드 명 엔트리
    public final ArrayMap<String, Method> methodsByName = new ArrayMap<>();

    {
        // Holds keys 0 to 4 only, and each code equals the key plus 23: key 0 gives 0x17 (23) and
        // key 3 gives 0x1a (26). Any other key returns null.
        entries.put(Integer.valueOf(0), new VideoStateEntry(0x17, StringDecoder.removeMarkers("rem(ote)_vi*deo+_st,ate-_st.opp/ed")));
        entries.put(Integer.valueOf(1), new VideoStateEntry(0x18, StringDecoder.removeMarkers("rem(ote)_vi*deo+_st,ate-_st.art/ing")));
        entries.put(Integer.valueOf(2), new VideoStateEntry(0x19, StringDecoder.removeMarkers("rem(ote)_vi*deo+_st,ate-_de.cod/ing")));
        entries.put(Integer.valueOf(3), new VideoStateEntry(0x1a, StringDecoder.removeMarkers("rem(ote)_vi*deo+_st,ate-_fr.oze/n")));
        entries.put(Integer.valueOf(4), new VideoStateEntry(0x1b, StringDecoder.removeMarkers("rem(ote)_vi*deo+_st,ate-_fa.ile/d")));
    }
}
