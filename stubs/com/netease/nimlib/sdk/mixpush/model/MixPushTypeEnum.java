// Stand-in for the NetEase IM SDK's public enum com.netease.nimlib.sdk.mixpush.model.MixPushTypeEnum (no registry
// serves it); written from its callers: mixpush.b.a (typeOfValue of the stored push type value) and the push type
// values MixPushManager switches on (5 Xiaomi, 6 Huawei, 7 Meizu, 8 FCM, 9 vivo, 10 OPPO, 11 Honor; 0 = no type).
package com.netease.nimlib.sdk.mixpush.model;

/** The vendor push channel of a token. */
public enum MixPushTypeEnum {
    UNKNOWN(0),
    XIAOMI(5),
    HUAWEI(6),
    MEIZU(7),
    FCM(8),
    VIVO(9),
    OPPO(10),
    HONOR(11);

    private final int value;

    MixPushTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The type with this value; UNKNOWN for 0 or a value no type has. */
    public static MixPushTypeEnum typeOfValue(int value) {
        for (MixPushTypeEnum type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
