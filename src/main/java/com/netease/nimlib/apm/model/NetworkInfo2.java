package com.netease.nimlib.apm.model;

/**
 * Network type reported with events ("net_type"). Worked out from its callers: BaseEventExtension
 * and BaseEventModel set it from NetworkUtil2.getNetworkGeneration, parcel it as getValue() and
 * read it back with fromValue (a null type is written as UNKNOWN); ReportReceiver and EventTracker
 * add it to their maps only when fromGeneration finds a type. The values are the generation codes
 * getNetworkGeneration returns and getGenerationName names (0 none/unknown, 1-4 2G-5G, 10 Wi-Fi).
 */
public enum NetworkInfo2 {
    UNKNOWN(0),
    MOBILE_2G(1),
    MOBILE_3G(2),
    MOBILE_4G(3),
    MOBILE_5G(4),
    WIFI(10);

    private final int value;

    NetworkInfo2(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The type for a NetworkUtil2 generation code, or null when the code names none.
     */
    public static NetworkInfo2 fromGeneration(int generation) {
        for (NetworkInfo2 type : values()) {
            if (type.value == generation) {
                return type;
            }
        }
        return null;
    }

    /**
     * The type a parcel holds; an unknown value reads as UNKNOWN, as null is written.
     */
    public static NetworkInfo2 fromValue(int value) {
        NetworkInfo2 type = fromGeneration(value);
        return type == null ? UNKNOWN : type;
    }
}
