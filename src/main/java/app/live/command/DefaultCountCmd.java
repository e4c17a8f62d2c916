/*
 * Notification command whose two int fields Gson reads from the cnt and is_default keys, each
 * staying zero when its key is absent. Equality and hashing use both fields, and only the count
 * has a getter.
 */
package app.live.command;

import androidx.appcompat.app.EW;

import app.format.TaskFailureLogger;
import app.text.AppHelper;

import com.google.gson.annotations.SerializedName;
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd;

public final class DefaultCountCmd extends NotificationCmd {
    @SerializedName("cnt")
    private int count = 0;
    @SerializedName("is_default")
    private int isDefault = 0;

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DefaultCountCmd)) {
            return false;
        }
        DefaultCountCmd other = (DefaultCountCmd) obj;
        // The count is checked first, and a mismatch there returns false without comparing
        // isDefault.
        if (this.count != other.count) {
            return false;
        }
        return this.isDefault == other.isDefault;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // Example: count 2 and isDefault 1 give 2*31+1 = 63. Equal objects match on both fields,
        // so they always hash alike.
        return (this.count * 31) + this.isDefault;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(AppHelper.removeMarkers("Sha(reG)ift*Num+Inf,o(a-mou.nt="));
        EW.Fv(builder, this.count, ", i(sDe)fau*lt=");
        return TaskFailureLogger.appendIntAndChar(builder, this.isDefault, ')');
    }

    public final int getCount() {
        return this.count;
    }
}
