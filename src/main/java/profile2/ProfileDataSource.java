package profile2;

/**
 * Most fields are Strings, even numeric-looking ones such as age, height, weight and level;
 * refresh and clear are the only void methods.
 */
public interface ProfileDataSource {
    String getUid();
    String getId();
    String getUsername();
    String getNickname();
    String getAvatarUrl();
    String getBio();
    boolean isVerified();
    String getEmail();
    String getPhone();
    String getGender();
    String getBirthday();
    String getCountry();
    String getRegion();
    String getCity();
    String getWebsite();
    void refresh();
    String getLanguage();
    boolean isVip();
    String getTimezone();
    String getSignature();
    boolean isOnline();
    String getAge();
    String getHeight();
    String getWeight();
    String getOccupation();
    String getEducation();
    String getHometown();
    String getCoverUrl();
    boolean isBlocked();
    String getLevel();
    void clear();
    String getVipLevel();
    String getDeviceId();
    String getToken();
    String getInviteCode();
    String getCreatedAt();
    String getUpdatedAt();
    String getLastLoginAt();
    String getStatus();
    String getRemark();

    /** Whether this is a release build of the app; DatingApplication logs it when activation starts. */
    boolean isReleaseApk();

    /** Whether install attribution is on; DatingApplication then registers the attribution callbacks. */
    boolean isAttributionEnabled();

    /** Whether this build carries a preset channel; DatingApplication then activates with that channel. */
    boolean isPresetBuild();

    /** Sets up the preset channel before DatingApplication activates with it. */
    void initPreset();

    /** The attribution token DatingApplication hands to activation; empty when none is configured. */
    String getAttributionToken();

    /** The image host DatingApplication gives the image enhancement to resize for. */
    String getImageHost();

    /** The encoded value FeatureFlags.deviceInfo decodes with the app's signing certificate (app.audio2.StringDecoder.decode). */
    String getProfileData();

    /** The RTC engine's app id, encoded; RtcManager decodes it with the app's signing certificate before creating the engine. */
    String getEncodedAppId();

    /** The account service's path segment that AuthInterceptor puts into the sign-in paths it takes a token from. */
    String getAccountSegment();

    /** The web domain WebPayActivity builds its pay page addresses on (ApiUrls' live domain). */
    String getLiveUrl();

    /** The IM (NIM) SDK's app key, encoded; NimInitializer decodes it with the app's signing certificate before configuring the SDK. */
    String getAppKey();

    /** The server's base address: ServiceHolder keeps it as apiName, ClickDispatcher appends a game's web path to it as is, DebugLogUploader builds its upload API on it. */
    String getBaseUrl();

    /** The share page's address; ShareLinkSpan opens it from the sign-in screen's link text. */
    String getShareUrl();

    /** The privacy policy page's address; PrivacyPolicySpan opens it from the sign-in screen's link text. */
    String getPrivacyUrl();

    /** The user agreement page's address; UserAgreementSpan opens it from the sign-in screen's link text. */
    String getAgreementUrl();

    /** The privacy page's address (ApiUrls: the site's /privacy page); ProfileLinkSpan opens it from the sign-in screen's 'Privacy Policy' link. */
    String getPrivacyPath();

    /** Whether this build turns on Firebase analytics; FirebaseLogger reads it once when loaded. */
    boolean isFirebaseSupported();

    /** Whether this build turns on Kochava install attribution; KochavaTracker reads it once when loaded. */
    boolean isKochavaSupported();

    /** Whether this build turns on FCM push; FcmTokenManager reads it once when loaded. */
    boolean isFcmEnabled();

    /**
     * The build switch PurchaseTracker (the Facebook purchase tracker) calls once when loaded; it
     * does not keep the answer, its tracking stays on.
     */
    boolean isReady();

    /*
     * The members app.lobby.ApiUrls, the one implementation, overrides under its own first-commit
     * names: the addresses, resource texts and switches no caller above is shown to read under
     * another name.
     */
    String getEmptyString();
    boolean isDefaultTrue();
    String getFeedUrl();
    String getTitleString();
    String getSubtitleString();
    String getNameString();
    boolean isDisabledFlag();
    String getWwwUrl();
    boolean isFeatureEnabled();
    String getAssetsUrl();
    String getTrackerUrl();
    String getApiHostUrl();
    String getReleaseUrl();
    String getServiceUrl();
    String getLegacyApiUrl();
    String getHostUrl();
    String getLabelString();
    String getCdnUrl();
    String getRootUrl();
    String getCountsUrl();
    String getKeyUrl();
    String getUploadUrl();
    String getDevUrl();
    String getAccountsUrl();
    String getSignatureUrl();
    String getMediaUrl();
    String getHintString();
    String getNotifyUrl();
    String getCallbackUrl();
}
