/*
 * Install-info response that adds a country string and an integer reinstall flag, mapped from the
 * serialized names.
 */
package app.model5;

import com.google.gson.annotations.SerializedName;

/**
 * 附带国家与重装标记的安装信息响应体。
 */
public final class ExtendedInstallInfo
        extends InstallInfo {

    /**
     * 国家。
     */
    @SerializedName(value = "country")
    private String country;

    /**
     * 重装标记。
     */
    @SerializedName(value = "reinstall")

    private int reinstall;

    public final String getCountry() {
        return country;
    }

    public final int getReinstall() {
        return reinstall;
    }

    /**
     * 供反序列化使用的构造器。
     */
    @SuppressWarnings("All")
    protected ExtendedInstallInfo() {
        // The base fields start as 0 and null until deserialization fills them.
        super(0, 0, null, null );
    }
}
