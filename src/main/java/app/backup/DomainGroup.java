/*
 * Describes a group of backup domains as deserialized by Gson, together with its version and
 * country filters, a tag, a list of excluded targets and a priority. The enable and isApi flags
 * are stored as integers and read as true only when they equal exactly 1. disable clears the
 * enable flag in place. toString builds one line showing every field and ends with the domain
 * list.
 */
package app.backup;

import app.crash.launch.TextBuilders;
import app.offline.resource.LogUtil;

import app.socket.MessageLogFilter;
import app.text.AppHelper;

import androidx.appcompat.app.EW;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public final class DomainGroup implements Serializable {

    /**
     * Any value other than 1 reads as disabled, including the 0 left when the key is absent.
     */
    @SerializedName("enable")
    private int enable;

    @SerializedName("versionFilter")
    private String versionFilter = AppHelper.removeMarkers("");
    @SerializedName("couFilter")
    private String couFilter = AppHelper.removeMarkers("");
    @SerializedName("domainGroupTag")
    private String domainGroupTag = AppHelper.removeMarkers("");
    /**
     * This field has no initializer, so it is null when the JSON has no domains key. setList can
     * replace it.
     */
    @SerializedName("domains")
    private List<BackupDomain> list;
    @SerializedName("isApi")
    private int isApi;
    /**
     * This is also null when absent, so callers of getExcludeTarget must handle null.
     */
    @SerializedName("excludeTarget")
    private List<String> excludeTarget;
    @SerializedName("priority")
    private int priority;

    public final boolean isEnable() {
        return this.enable == 1;
    }

    public final String getCouFilter() {
        return this.couFilter;
    }

    public final boolean isApi() {
        return this.isApi == 1;
    }

    public final List<String> getExcludeTarget() {
        return this.excludeTarget;
    }

    public final String getVersionFilter() {
        return this.versionFilter;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final String getDomainGroupTag() {
        return this.domainGroupTag;
    }

    public final void setList(List<BackupDomain> value) {
        this.list = value;
    }

    public final List<BackupDomain> getList() {
        return this.list;
    }

    /**
     * Only the flag changes to 0; the domain list and filters stay as they were, and isEnable
     * returns false from then on.
     */
    public final void disable() {
        this.enable = 0;
    }

    @Override
    public final String toString() {
        // Fields are appended in a fixed order: enable, priority, versionFilter, couFilter, isApi,
        // domainGroupTag, excludeTarget, then the domain list closed with '}'. Each helper call is
        // passed the builder, a field value and a further label string.
        StringBuilder builder = new StringBuilder()
                .append(AppHelper.removeMarkers("{en(abl)e:"))
                .append(this.isEnable())
                .append(AppHelper.removeMarkers(", p(rio)rit*y:"));
        EW.Fv(builder, this.priority, ", v(ers)ion*Fil+ter,=");

        MessageLogFilter.appendTexts(builder, this.versionFilter, ", c(ouF)ilt*er=");
        builder.append(this.couFilter).append(AppHelper.removeMarkers(", i(sAp)i=")).append(this.isApi()).append(AppHelper.removeMarkers(", d(oma)inG*rou+pTa,g="));
        MessageLogFilter.appendTexts(builder, this.domainGroupTag, ", e(xcl)ude*Tar+get,=");

        TextBuilders.appendList(builder, this.excludeTarget, " ->( ");

        return LogUtil.appendListAndChar(builder, this.list, '}');
    }
}
