/*
 * Supplies update settings from remote config. Each getter looks up a cloud config section through
 * CustomViewHolderFactory.getCloudConfig and reads one key from it, passing both names through
 * AppHelper.rm on every call; the class keeps no fields, so nothing is held between calls.
 * getStrategy and isEnable read one section, and every other getter reads a second one. Missing
 * values fall back to an empty VersionRange, 0, an empty string or false, and toString puts the
 * values together into a labelled dump.
 */
package app.network;

import app.chat.holder.CustomViewHolderFactory;
import app.cloudconfig.api.ConfigReader;
import app.text.AppHelper;
import app.update.UpdateConfig;
import update.version.VersionRange;

public final class UpdateInfo implements UpdateConfig {

    @Override
    public VersionRange getStrategy() {
        // With no stored range, the default new VersionRange has no codes and zero bounds, so
        // isVersionAllowed accepts only version code 0.
        return (VersionRange) CustomViewHolderFactory.getCloudConfig(AppHelper.rm("upd(ate"), AppHelper.rm("swi(tch")).
                getObject(VersionRange.class, AppHelper.rm("tar(get)_ve*rsi+on"), new VersionRange());
    }

    @Override
    public long getInterval() {
        return CustomViewHolderFactory.getCloudConfig(AppHelper.rm("upd(ate"), AppHelper.rm("con(fig")).
                getLong(AppHelper.rm("ver(sio)n_c*ode"), 0L);
    }

    @Override
    public boolean isEnable() {
        // Only a stored value of exactly 1 enables updates; 0 (the default when the key is
        // absent), 2 or -1 all give false.
        return CustomViewHolderFactory.getCloudConfig(AppHelper.rm("upd(ate"), AppHelper.rm("swi(tch")).
                getInt(AppHelper.rm("ena(ble"), 0) == 1;
    }

    @Override
    public String getTitle() {
        return ConfigReader.ConfigReaderDefaults.getStringOrEmpty(CustomViewHolderFactory.getCloudConfig(AppHelper.rm("upd(ate"), AppHelper.rm("con(fig")),
                AppHelper.rm("dow(nlo)ad_*url"));
    }

    @Override
    public String getMessage() {
        return ConfigReader.ConfigReaderDefaults.getStringOrEmpty(CustomViewHolderFactory.getCloudConfig(AppHelper.rm("upd(ate"), AppHelper.rm("con(fig")),
                AppHelper.rm("ver(sio)n_n*ame"));
    }

    @Override
    public String getDownloadUrl() {
        return ConfigReader.ConfigReaderDefaults.getStringOrEmpty(CustomViewHolderFactory.getCloudConfig(AppHelper.rm("upd(ate"), AppHelper.rm("con(fig")),
                AppHelper.rm("gp_(lin)k"));
    }

    @Override
    public String getVersionName() {
        return ConfigReader.ConfigReaderDefaults.getStringOrEmpty(CustomViewHolderFactory.getCloudConfig(AppHelper.rm("upd(ate"), AppHelper.rm("con(fig")),
                AppHelper.rm("pac(kag)e_n*ame"));
    }

    /**
     * The static getters need no instance and read the same section as the instance string
     * getters.
     */
    public static String getTitle2() {
        return ConfigReader.ConfigReaderDefaults.getStringOrEmpty(CustomViewHolderFactory.getCloudConfig(AppHelper.rm("upd(ate"), AppHelper.rm("con(fig")),
                AppHelper.rm("tit(le"));
    }

    public static String getDescription() {
        return ConfigReader.ConfigReaderDefaults.getStringOrEmpty(CustomViewHolderFactory.getCloudConfig(AppHelper.rm("upd(ate"), AppHelper.rm("con(fig")),
                AppHelper.rm("des(cri)pti*on"));
    }

    public static boolean isForceUpdate() {
        // An absent key yields false.
        return CustomViewHolderFactory.getCloudConfig(AppHelper.rm("upd(ate"), AppHelper.rm("con(fig")).
                getBoolean(AppHelper.rm("for(ce_)upd*ate"), false);
    }

    @Override
    public String toString() {
        // Each line pairs a label with a getter's current value, so building the string reads the
        // config again for each value. The banner value is read inline here because no getter
        // returns it.
        return AppHelper.rm("{") +
                AppHelper.rm("ena(ble)=") + isEnable() + '\n' +
                AppHelper.rm("tar(get)_ve*rsi+on=") + getStrategy() + '\n' +
                AppHelper.rm("ver(sio)n_n*ame+=") + getMessage() + '\n' +
                AppHelper.rm("ver(sio)n_c*ode+=") + getInterval() + '\n' +
                AppHelper.rm("des(cri)pti*on=") + getDescription() + '\n' +
                AppHelper.rm("ban(ner)_ur*l=") + ConfigReader.ConfigReaderDefaults.getStringOrEmpty(CustomViewHolderFactory.getCloudConfig(AppHelper.rm("upd(ate"), AppHelper.rm("con(fig")), AppHelper.rm("ban(ner)_ur*l")) + '\n' +
                AppHelper.rm("dow(nlo)ad_*url+=") + getTitle() + '\n' +
                AppHelper.rm("tit(le=") + getTitle2() + '\n' +
                AppHelper.rm("gp_(lin)k=") + getDownloadUrl() + '\n' +
                AppHelper.rm("for(ce_)upd*ate+=") + isForceUpdate() + '\n' +
                AppHelper.rm("}");
    }
}
