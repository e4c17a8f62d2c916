/*
 * Maps integer network-type keys to entries that hold a code and a description. The instance
 * initializer fills the map on each construction, so every instance owns its own map.
 * methodsByName is created empty, and nothing in this class fills it.
 */
package app.rtc;

import android.util.ArrayMap;

import app.text.StringDecoder;

import java.lang.reflect.Method;

// 네트워크 타입 맵
public final class NetworkTypeMap {
    // 네트워크 엔트리 클래스
    public static final class NetworkEntry {
        public final int code;
        public final String description;

        public NetworkEntry(int code, String description) {
            this.code = code;
            this.description = description;
        }
    }

    // 네트워크 타입 엔트리 (ID → NetworkEntry)
    public final ArrayMap<Integer, NetworkEntry> entries = new ArrayMap<>();
    // 메소드 타입 엔트리 (Name → Method)
    public final ArrayMap<String, Method> methodsByName = new ArrayMap<>();

    {
        // Keys run from -1 to 5, and each code equals the key plus 12: key -1 gives 0x0b (11) and
        // key 5 gives 0x11 (17). Any other key returns null from get.
        entries.put(Integer.valueOf(-1), new NetworkEntry(0x0b, StringDecoder.removeMarkers("net(wor)k_t*ype+_un,kno-wn")));
        entries.put(Integer.valueOf(0), new NetworkEntry(0x0c, StringDecoder.removeMarkers("net(wor)k_t*ype+_di,sco-nne.cte/d")));
        entries.put(Integer.valueOf(1), new NetworkEntry(0x0d, StringDecoder.removeMarkers("net(wor)k_t*ype+_LA,N")));
        entries.put(Integer.valueOf(2), new NetworkEntry(0x0e, StringDecoder.removeMarkers("net(wor)k_t*ype+_Wi,fi")));
        entries.put(Integer.valueOf(3), new NetworkEntry(0x0f, StringDecoder.removeMarkers("net(wor)k_t*ype+_mo,bil-e_2.g")));
        entries.put(Integer.valueOf(4), new NetworkEntry(0x10, StringDecoder.removeMarkers("net(wor)k_t*ype+_mo,bil-e_3.g")));
        entries.put(Integer.valueOf(5), new NetworkEntry(0x11, StringDecoder.removeMarkers("net(wor)k_t*ype+_mo,bil-e_4.g")));
    }
}
