package app.net4;

import app.lobby.ApiUrls;

/**
 * The backend service an API interface is bound to through {@link ServiceBinding}; each gives the
 * base URL its Retrofit service is built on (Dev is the development environment, the rest release).
 */
public enum ServiceType {
    Account,
    Assets,
    Call,
    CommonConfig,
    Content,
    Dev,
    Feedback,
    IpAddress,
    LoginAccount,
    MeetMatch,
    Reco,
    SubFcmToken,
    Upload,
    User;

    /**
     * Base URL of this service; the {@link NetFactory#SERVER_PROPERTY} setting overrides it.
     */
    public String baseUrl() {
        ApiUrls urls = new ApiUrls();
        String configured;
        switch (this) {
            case Dev:
                configured = urls.getDevUrl();
                break;
            case Account:
            case LoginAccount:
                configured = urls.getAccountsUrl();
                break;
            case Assets:
                configured = urls.getAssetsUrl();
                break;
            case Upload:
                configured = urls.getUploadUrl();
                break;
            default:
                configured = urls.getServiceUrl();
                break;
        }
        return NetFactory.baseUrl(configured);
    }
}
