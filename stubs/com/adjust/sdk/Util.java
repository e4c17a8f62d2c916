// Stand-in for the Adjust Android SDK 4.x (com.adjust.sdk.Util), which no registry serves.
package com.adjust.sdk;

public class Util {
    public static int hashString(String value) {
        return value == null ? 0 : value.hashCode();
    }
}
