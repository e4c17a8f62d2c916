// Stands in for the app's own server (not available): the form-field names the app's client code sends.
package localserver;

/**
 * Form-field names as the client code sends them. The plain ones are the @Field names of the API
 * interfaces (app/api3/*Api.java); the others are copied unchanged from the client code that
 * builds the request maps: the client passes them through its hidden-string helper, which hands
 * them on as written, so this is the exact text that arrives on the wire. None is decoded here.
 */
final class WireNames {
    private WireNames() {
    }

    /** LoginAccountApi.sendSmsCode / bindPhone. */
    static final String PHONE = "phone";
    static final String SMS_CODE = "sms_code";
    /** LoginAccountApi.logout / updateAvatar, and the common-parameter token of RequestParamsBuilder. */
    static final String TOKEN = "token";
    static final String COMMON_ACCESS_TOKEN = "acc(ess)_to*ken";

    /** The map PhoneLoginCoroutine posts to account/login: the full number (national code first), and the code. */
    static final String LOGIN_FULL_PHONE = "pho(ne";
    static final String LOGIN_NATIONAL_CODE = "nat(ion)al_*cod+e";
    static final String LOGIN_SMS_CODE = "sms(_co)de";
    static final String LOGIN_DEVICE = "did(_cl)ien*t";

    /** AccountApi.checkToken. */
    static final String CHECK_TOKEN = "check_token";

    /** LoginAccountApi.guestLogin. */
    static final String DID_CLIENT = "did_client";

    /** UserApi / AccountApi / RecoApi fields. */
    static final String TARGET_UID = "target_uid";
    static final String UIDS = "uids";
    static final String UID = "uid";
    static final String PAGE = "page";
    static final String PAGE_SIZE = "page_size";
    static final String SIZE = "size";
    static final String LAST_ITEM = "last_item";
    static final String GROUP = "group";
    /** app.config16.ConfigApi.fetchSection: the held sections' update times, a JSON object. */
    static final String SECTION_UTIMES = "section_utimes";
    /** The cloud config path the application starts ConfigManager with (DatingApplication, CloudConfigOptions), as it arrives. */
    static final String CLOUD_CONFIG_PATH = "api(/ap)pco*nfi+g/c,onf-ig/.get";
    /** The statistics upload path the application's reporting start sets (DatingApplication.initReporting), as it arrives. */
    static final String ADD_LOGS_PATH = "api(/lo)g/a*ddl+ogs";
    /** LogApi.sendLog: the batch's text. */
    static final String LOG_DATA = "log_data";

    /** Follow states of UserInfo.follow_status / FollowInfo.link_status, as the client compares them. */
    static final String FOLLOW_NONE = "--";
    static final String FOLLOW_OUT = "->";
    static final String FOLLOW_IN = "<-";
    static final String FOLLOW_MUTUAL = "<>";
}
