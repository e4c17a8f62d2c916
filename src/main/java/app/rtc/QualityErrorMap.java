/*
 * Maps integer quality values to entries that hold a code and a message, filled by the instance
 * initializer. getDescription returns the message for a value, or null when the value has no
 * entry. The codes, localCode and remoteCode fields name keys that are present in the map.
 */
package app.rtc;

import android.util.ArrayMap;

import app.text.StringDecoder;

import java.lang.reflect.Method;

// 네트워크 품질 맵
public final class QualityErrorMap {
    /**
     * Must stay declared above the initializer block that reads it, because fields and initializer
     * blocks run in textual order.
     */
    public final ArrayMap<Integer, QualityEntry> entries = new ArrayMap<>();
    public final ArrayMap<String, Method> methodsByName = new ArrayMap<>();

    public static final class QualityEntry {
        public final int code;
        public final String message;

        public QualityEntry(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public final String getDescription(int quality) {
        // The int autoboxes to Integer for the lookup: 3 finds the entry with code 1004, while 7
        // has no entry and yields null.
        QualityEntry entry = entries.get(quality);
        return entry != null ? entry.message : null;
    }

    {
        entries.put(Integer.valueOf(0), new QualityEntry(1001, StringDecoder.removeMarkers("qua(lit)y_u*nkn+own")));
        entries.put(Integer.valueOf(1), new QualityEntry(1002, StringDecoder.removeMarkers("qua(lit)y_e*xce+lle,nt")));
        entries.put(Integer.valueOf(2), new QualityEntry(1003, StringDecoder.removeMarkers("qua(lit)y_g*ood")));
        entries.put(Integer.valueOf(3), new QualityEntry(1004, StringDecoder.removeMarkers("qua(lit)y_p*oor")));
        entries.put(Integer.valueOf(4), new QualityEntry(1005, StringDecoder.removeMarkers("qua(lit)y_b*ad")));
        entries.put(Integer.valueOf(5), new QualityEntry(1006, StringDecoder.removeMarkers("qua(lit)y_v*ery+_ba,d")));
        entries.put(Integer.valueOf(6), new QualityEntry(1007, StringDecoder.removeMarkers("qua(lit)y_d*own")));
        // Key 7 is skipped, since keys jump from 6 to 8; keys 1009 and 1010 map to codes equal to
        // themselves.
        entries.put(Integer.valueOf(8), new QualityEntry(1008, StringDecoder.removeMarkers("SDK(_qu)ali*ty_+det,ect-ing")));
        entries.put(Integer.valueOf(1009), new QualityEntry(1009, StringDecoder.removeMarkers("loc(al_)qua*lit+y_b,ad")));
        entries.put(1010, new QualityEntry(1010, StringDecoder.removeMarkers("rem(ote)_qu*ali+ty_,bad")));
    }

    // 품질 목록
    public final Integer[] codes = new Integer[]{5, 6};
    // 로컬 코드
    public final int localCode = 1009;
    // 원격 코드
    public final int remoteCode = 1010;
}
