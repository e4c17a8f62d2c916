/*
 * Notification command with one int read from the show_live_tab key, and its equality, hash and
 * getter all use that single value.
 */
package app.live.command;

import app.format.TaskFailureLogger;
import app.text.AppHelper;

import com.google.gson.annotations.SerializedName;
import com.alnera.video.vibe.msg.nimsdk.customcmd.NotificationCmd;

public final class ShowLiveTabCmd extends NotificationCmd {
    @SerializedName("show_live_tab")
    private final int showLiveTab;

    public ShowLiveTabCmd() {
        // The field is final and set to zero here, so an instance made with this constructor
        // always holds zero unless a reflective deserializer such as Gson writes it.
        this.showLiveTab = 0;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof ShowLiveTabCmd) && this.showLiveTab == ((ShowLiveTabCmd) obj).showLiveTab;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // The hash is the value itself, so showLiveTab 1 hashes to 1.
        return this.showLiveTab;
    }

    @Override // java.lang.Object
    public final String toString() {
        StringBuilder append = new StringBuilder().append(AppHelper.removeMarkers("Ref(res)hLi*veT+abC,md(-sho.wLi/veT0ab="));
        return TaskFailureLogger.appendIntAndChar(append, this.showLiveTab, ')');
    }

    public final int getShowLiveTab() {
        return this.showLiveTab;
    }
}
