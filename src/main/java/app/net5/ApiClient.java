package app.net5;

import app.lobby.ApiUrls;
import app.net4.NetFactory;

/**
 * Addresses of the payment SDK's HTTP requests: the release host, the test (dev) host and the
 * request paths (ODR_PATH the web payment order, IPU_ODR_PATH the IPU one). Hosts come from the app's URL config, or from the {@link NetFactory#SERVER_PROPERTY}
 * setting when it is set; the paths and optional URLs have no configured value here, so they are
 * empty (callers treat an empty optional URL as not set).
 */
public final class ApiClient {
    public static final String HOST = NetFactory.baseUrl(new ApiUrls().getBaseUrl());
    public static final String TEST_HOST = NetFactory.baseUrl(new ApiUrls().getDevUrl());
    public static final String BASE_URL = HOST;
    public static final String DEV_BASE_URL = TEST_HOST;
    public static final String defaultHost = HOST;
    public static final String alternateHost = TEST_HOST;
    public static final String notifyUrl = HOST;
    public static final String notifyUrlFallback = TEST_HOST;
    public static final String PATH = "";
    public static final String PAY_PATH = "";
    public static final String IPU_ODR_PATH = "";
    public static final String ODR_PATH = "";
    /** The saved-card delete request's path (CardPresenter.deleteCard). */
    public static final String DELETE_CARD_PATH = "";
    /** The saved-card list request's path (CardSelectPresenterImpl.refresh). */
    public static final String CARD_LIST_PATH = "";
    public static final String reportPath = "";
    public static final String cancelUrl = "";
    public static final String cancelUrlFallback = "";
    public static final String signKey = "";

    private ApiClient() {
    }
}
