/*
 * Builds a signature text from a marker-cleaned prefix, the installed version name and the account
 * service's app name; the last two are captured once in the constructor, so getSignature only
 * joins them.
 */
package app.lobby;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alnera.video.vibe.DatingApplication;

import app.api4.DeviceInfo2;
import app.call3.LoginFlags;
import app.cloudconfig.api.SignatureProvider;
import app.text.AppHelper;

public final class AppSignatureProvider implements SignatureProvider {
    public final String versionName;
    public final DeviceInfo2 signer;

    public AppSignatureProvider(DatingApplication app) {
        String versionName = null;
        try {
            // If the package lookup fails, the trace is printed and versionName stays null, so the
            // signature then holds the text "null".
            PackageInfo pinfo = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            if (pinfo != null) versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        this.versionName = versionName;
        this.signer = LoginFlags.getAccountService();
    }

    @Override
    public final String getSignature() {
        String sig = AppHelper.removeMarkers("___(_si)gna*tur+e");
        return sig + "" + this.versionName + this.signer.getAppName();
    }
}
