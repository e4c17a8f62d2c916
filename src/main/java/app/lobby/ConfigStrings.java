package app.lobby;

import app.session3.AccountInfoProvider;
import profile2.ProfileDataSource;
import app.locator.Services;
import app.text.AppHelper;

/**
 * Default app configuration values.
 */
public final class ConfigStrings implements AccountInfoProvider {

    @Override
    public final String getAccountId() {
        // Account id and user id both return the same uid, looked up through requireService on
        // every call.
        ProfileDataSource pds = (ProfileDataSource) Services.ResourceHelper.requireService(ProfileDataSource.class);
        return pds.getUid();
    }

    @Override
    public final String getWsPath() {
        // Every constant here passes through removeMarkers at call time. Callers get that helper's
        // output, not the literal.
        return AppHelper.removeMarkers("/sg(w/w)s");
    }

    @Override
    public final String getUserId() {
        ProfileDataSource pds = (ProfileDataSource) Services.ResourceHelper.requireService(ProfileDataSource.class);
        return pds.getUid();
    }

    @Override
    public final String getPublicKey() {
        return AppHelper.removeMarkers("MIG(JAo)GBA*LvZ+nG4,ftc-VwB.JTi/m2S0Qed155u2drO3GGI4j+B5zja6KNr758q8kjL91sO:wSp;GT3<I\nD=Hay>gdW?auu@ncDAp9sBADpCg6RDesJEEeoF+rdGYxhHBCFIdejJPzNKVHCL0JKMXX0N0quO8NiP5zkQ3T/R\nZzSEopT6ubUvCQVFy/W7j5XJKIYQvNZQZG[ELR\\+Ff]1JQ^OHg_K4t`OsGalcnbd6YcXNAdgMBeAAEf=");
    }

    @Override
    public final String getHttpPath() {
        return AppHelper.removeMarkers("/sg(w/a)pi");
    }

    @Override
    public final String getPublicKeyNo() {
        // The version is returned as a string, not a number.
        return AppHelper.removeMarkers("1");
    }

    @Override
    public final String getPlatform() {
        return AppHelper.removeMarkers("hii(u");
    }

    /** The account getters read the signed-in user's profile through the same service as getAccountId. */
    @Override
    public final String getAccountName() {
        return profile().getUsername();
    }

    @Override
    public final String getAccountEmail() {
        return profile().getEmail();
    }

    @Override
    public final String getAccountToken() {
        return profile().getToken();
    }

    @Override
    public final String getAccountPhone() {
        return profile().getPhone();
    }

    @Override
    public final String getAccountAvatar() {
        return profile().getAvatarUrl();
    }

    @Override
    public final String getAccountRegion() {
        return profile().getRegion();
    }

    /**
     * The API host that ServerUriProvider puts before the websocket and HTTP paths above: the
     * app's API host (ProfileDataSource.getApiHostUrl, which EnvironmentHolder also builds its
     * base URI on). The plain and the secure endpoints share it, as getAccountId and getUserId
     * share one value.
     */
    @Override
    public final String getHost() {
        return profile().getApiHostUrl();
    }

    @Override
    public final String getSecureHost() {
        return profile().getApiHostUrl();
    }

    /**
     * The app's own domains LaunchHelper.initDomainConfig has resolved over DNS-over-HTTPS beside
     * the res. and l. hosts: the hosts its endpoints connect to.
     */
    @Override
    public final String getAppKey() {
        return getHost();
    }

    @Override
    public final String getAppSecret() {
        return getSecureHost();
    }

    /** The app's name towards the DNS-over-HTTPS service: its short name. */
    @Override
    public final String getAppName() {
        return getPlatform();
    }

    private static ProfileDataSource profile() {
        return (ProfileDataSource) Services.ResourceHelper.requireService(ProfileDataSource.class);
    }
}
