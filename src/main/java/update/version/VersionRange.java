/*
 * Version filter that Gson fills from the min_verc, max_verc and vercs keys. isVersionAllowed
 * checks a version code against the explicit list when that list is not empty. Otherwise it checks
 * the bounds, where a zero bound leaves that side open as long as the other bound is positive.
 */
package update.version;

import androidx.appcompat.app.EW;
import app.text.AppHelper;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import app.format.TaskFailureLogger;

public final class VersionRange {
    @SerializedName("min_verc")
    private long minVersionCode;
    @SerializedName("max_verc")
    private long maxVersionCode;
    @SerializedName("vercs")
    private final ArrayList<Long> versionCodes = new ArrayList<>();

    public boolean isVersionAllowed(final long curVersionCode) {
        if (!this.versionCodes.isEmpty()) {
            return this.versionCodes.contains(curVersionCode);
        } else if (this.maxVersionCode == 0L && this.minVersionCode > 0L) {
            return curVersionCode >= this.minVersionCode;
        } else if (this.maxVersionCode > 0L && this.minVersionCode == 0L) {
            return curVersionCode <= this.maxVersionCode;
        } else {
            // Both bounds at zero end up here and accept only 0; min 100 with max 200 accepts 100
            // through 200 inclusive.
            return this.minVersionCode <= curVersionCode && curVersionCode <= this.maxVersionCode;
        }
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(AppHelper.rm("Tar(get)Ver*sio+nDa,ta(-ver.Cod/es=")).append(this.versionCodes);
        sb.append(AppHelper.rm(", m(axV)erC*ode+="));
        EW.zo(sb, this.maxVersionCode, ", m(inV)erC*ode+=");
        return TaskFailureLogger.appendAndBuild(sb, this.minVersionCode, ')');
    }
}
