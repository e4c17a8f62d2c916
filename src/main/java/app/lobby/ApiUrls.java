package app.lobby;

import app.audio2.ResourceUtils;
import app.constants.BooleanConstants;
import app.text.AppHelper;
import app.user.UserManager;
import buildenv.BuildEnv;
import com.alnera.video.vibe.R;
import profile2.ProfileDataSource;

/**
 * Every getter rebuilds its value on each call: marked text goes through AppHelper.removeMarkers
 * and resource text through ResourceUtils.getString3. Nothing is cached, and the class has no
 * fields.
 */
public final class ApiUrls implements ProfileDataSource {
    @Override
    public final String getEmptyString() {
        // Even the empty string goes through removeMarkers, so every string here passes the same
        // cleaning step.
        return AppHelper.removeMarkers("");
    }

    @Override
    public final boolean isDefaultTrue() {
        return BooleanConstants.DEFAULT_TRUE;
    }

    @Override
    public final String getFeedUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/");
    }

    @Override
    public final String getShareUrl() {
        return AppHelper.removeMarkers("htt(ps:)//l*.li+vyr,ali-ve..clo/ud/");
    }

    @Override
    public final String getTitleString() {
        return ResourceUtils.getString3(R.string.vam);
    }

    @Override
    public final boolean isPresetBuild() {
        String config = ResourceUtils.getString3(R.string.f3p);
        // Both parts must hold. An empty f3p resource turns this off whatever ENABLED says.
        return config.length() > 0 && BooleanConstants.ENABLED;
    }

    @Override
    public final String getSubtitleString() {
        return ResourceUtils.getString3(R.string.ijg);
    }

    @Override
    public final String getNameString() {
        return ResourceUtils.getString3(R.string.f_a);
    }

    @Override
    public final boolean isDisabledFlag() {
        return BooleanConstants.FALSE_VALUE;
    }

    @Override
    public final String getWwwUrl() {
        return AppHelper.removeMarkers("htt(ps:)//w*ww.+liv,yra-liv.e.c/lou0d");
    }

    @Override
    public final boolean isFeatureEnabled() {
        // This is true only when isPresetBuild is true and isDisabledFlag is false.
        return isPresetBuild() && !isDisabledFlag();
    }

    @Override
    public final String getAssetsUrl() {
        // getTrackerUrl, getReleaseUrl, getServiceUrl, getPrivacyUrl, getUploadUrl, getNotifyUrl
        // and getCallbackUrl use this same literal. Each is a separate copy, so editing one leaves
        // the others unchanged.
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    @Override
    public final String getTrackerUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    @Override
    public final String getApiHostUrl() {
        return AppHelper.removeMarkers("api(.li)vyr*ali+ve.,clo-ud");
    }

    @Override
    public final String getReleaseUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    /**
     * The class holds no state, so reset and clear change nothing.
     */
    @Override
    public final void refresh() {
    }

    @Override
    public final String getServiceUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    @Override
    public final String getLegacyApiUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pi/");
    }

    @Override
    public final void clear() {
    }

    @Override
    public final String getHostUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d");
    }

    @Override
    public final String getLabelString() {
        return ResourceUtils.getString3(R.string.f_s);
    }

    @Override
    public final String getCdnUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pi/2fcm3/");
    }

    @Override
    public final String getAccountSegment() {
        return AppHelper.removeMarkers("liv(yra");
    }

    @Override
    public final String getRootUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d");
    }

    @Override
    public final String getImageHost() {
        return AppHelper.removeMarkers("htt(p:/)/re*s.l+ivy,ral-ive..cl/oud");
    }

    @Override
    public final String getBaseUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d");
    }

    @Override
    public final String getCountsUrl() {
        // Each half is cleaned on its own before joining. The result is the getBaseUrl text
        // followed by the cleaned suffix.
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d").concat(AppHelper.removeMarkers("/ap(p/l)ivy*ra_+hac,cou-nts./"));
    }

    @Override
    public final String getKeyUrl() {
        return AppHelper.removeMarkers("hii(u");
    }

    @Override
    public final String getPrivacyUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    @Override
    public final String getLiveUrl() {
        return AppHelper.removeMarkers("liv(yra)liv*e.c+lou,d");
    }

    @Override
    public final String getUploadUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    @Override
    public final String getDevUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pi/2dev3/");
    }

    @Override
    public final String getAccountsUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_ha5cco6unt7s/");
    }

    @Override
    public final String getAgreementUrl() {
        return AppHelper.removeMarkers("htt(ps:)//w*ww.+liv,yra-liv.e.c/lou0d/a1gre2eme3nt");
    }

    @Override
    public final String getSignatureUrl() {
        // This is built the same way as getCountsUrl: the base and the suffix are cleaned
        // separately, then joined.
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d").concat(AppHelper.removeMarkers("/ap(p/l)ivy*ra_+hch,at/"));
    }

    @Override
    public final String getMediaUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pi/2med3ia/");
    }

    @Override
    public final String getHintString() {
        return ResourceUtils.getString3(R.string.fcv);
    }

    @Override
    public final String getPrivacyPath() {
        return AppHelper.removeMarkers("htt(ps:)//w*ww.+liv,yra-liv.e.c/lou0d/p1riv2acy");
    }

    @Override
    public final String getNotifyUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    @Override
    public final String getCallbackUrl() {
        return AppHelper.removeMarkers("htt(ps:)//a*pi.+liv,yra-liv.e.c/lou0d/a1pp/2liv3yra4_hc5hat6/");
    }

    /**
     * The signed-in user's id, as UserManager keeps it: the callers (LoginPresenter, WebPayActivity,
     * OpenPrivateChatClickListener, ConfigStrings) read it as the user or account id.
     */
    @Override
    public final String getUid() {
        return UserManager.getUid();
    }

    /** The signed-in account's access token, as UserManager keeps it (LoginPresenter hands it on). */
    @Override
    public final String getToken() {
        return UserManager.getAccessToken();
    }

    /** The device id, as UserManager reports it (PayReporter sends it with a purchase). */
    @Override
    public final String getDeviceId() {
        return UserManager.getDeviceId();
    }

    /**
     * GameEntranceHolder appends a web page's path to it, as the other callers do to getBaseUrl,
     * so it is that same server base.
     */
    @Override
    public final String getLanguage() {
        return getBaseUrl();
    }

    /** A release build is one that is not a debug build (BuildEnv, the app's own debug switch). */
    @Override
    public final boolean isReleaseApk() {
        return !BuildEnv.isDebug();
    }

    /*
     * Build switches that nothing here turns off: each answers this build's default-on switch, so
     * the trackers, push and attribution run on their normal path.
     */
    @Override
    public final boolean isAttributionEnabled() {
        return isDefaultTrue();
    }

    @Override
    public final boolean isFirebaseSupported() {
        return isDefaultTrue();
    }

    @Override
    public final boolean isKochavaSupported() {
        return isDefaultTrue();
    }

    @Override
    public final boolean isFcmEnabled() {
        return isDefaultTrue();
    }

    @Override
    public final boolean isReady() {
        return isDefaultTrue();
    }

    /**
     * Nothing to set up: the class holds no state, and DatingApplication reads the preset channel
     * (the f3p resource isPresetBuild tests) itself.
     */
    @Override
    public final void initPreset() {
    }

    /*
     * Keys and tokens this build is not given: no value of them stands in the tree, so each is the
     * same cleaned empty text as getEmptyString (DatingApplication: "empty when none is configured").
     */
    @Override
    public final String getAttributionToken() {
        return getEmptyString();
    }

    @Override
    public final String getProfileData() {
        return getEmptyString();
    }

    @Override
    public final String getEncodedAppId() {
        return getEmptyString();
    }

    @Override
    public final String getAppKey() {
        return getEmptyString();
    }

    /*
     * The interface's other first-commit members: nothing in the tree calls them and the class
     * holds no profile, so each text is getEmptyString's and each flag is false.
     */
    @Override
    public final String getId() {
        return getEmptyString();
    }

    @Override
    public final String getUsername() {
        return getEmptyString();
    }

    @Override
    public final String getNickname() {
        return getEmptyString();
    }

    @Override
    public final String getAvatarUrl() {
        return getEmptyString();
    }

    @Override
    public final String getBio() {
        return getEmptyString();
    }

    @Override
    public final String getEmail() {
        return getEmptyString();
    }

    @Override
    public final String getPhone() {
        return getEmptyString();
    }

    @Override
    public final String getGender() {
        return getEmptyString();
    }

    @Override
    public final String getBirthday() {
        return getEmptyString();
    }

    @Override
    public final String getCountry() {
        return getEmptyString();
    }

    @Override
    public final String getRegion() {
        return getEmptyString();
    }

    @Override
    public final String getCity() {
        return getEmptyString();
    }

    @Override
    public final String getWebsite() {
        return getEmptyString();
    }

    @Override
    public final String getTimezone() {
        return getEmptyString();
    }

    @Override
    public final String getSignature() {
        return getEmptyString();
    }

    @Override
    public final String getAge() {
        return getEmptyString();
    }

    @Override
    public final String getHeight() {
        return getEmptyString();
    }

    @Override
    public final String getWeight() {
        return getEmptyString();
    }

    @Override
    public final String getOccupation() {
        return getEmptyString();
    }

    @Override
    public final String getEducation() {
        return getEmptyString();
    }

    @Override
    public final String getHometown() {
        return getEmptyString();
    }

    @Override
    public final String getCoverUrl() {
        return getEmptyString();
    }

    @Override
    public final String getLevel() {
        return getEmptyString();
    }

    @Override
    public final String getVipLevel() {
        return getEmptyString();
    }

    @Override
    public final String getInviteCode() {
        return getEmptyString();
    }

    @Override
    public final String getCreatedAt() {
        return getEmptyString();
    }

    @Override
    public final String getUpdatedAt() {
        return getEmptyString();
    }

    @Override
    public final String getLastLoginAt() {
        return getEmptyString();
    }

    @Override
    public final String getStatus() {
        return getEmptyString();
    }

    @Override
    public final String getRemark() {
        return getEmptyString();
    }

    @Override
    public final boolean isVerified() {
        return false;
    }

    @Override
    public final boolean isVip() {
        return false;
    }

    @Override
    public final boolean isOnline() {
        return false;
    }

    @Override
    public final boolean isBlocked() {
        return false;
    }
}
