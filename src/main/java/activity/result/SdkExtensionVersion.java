/*
 * Reads the extension level the device reports for SDK 30.
 */
package activity.result;

import android.os.ext.SdkExtensions;

public final class SdkExtensionVersion {

    public static int getVersion() {
        return SdkExtensions.getExtensionVersion(30);
    }
}
