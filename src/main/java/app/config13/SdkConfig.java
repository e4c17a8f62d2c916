/*
 * Holds the SDK's remote configuration as fourteen typed sections plus a sampling section. It
 * turns a JSON object into that structure and writes it back to JSON. fromJson reads each section
 * with its own fallback values, parses the endpoint strings into Uri objects, collects privacy
 * profiles and string lists, then hands every section to the fourteen-argument constructor. toJson
 * walks the same sections and writes them under the same key strings, so a config that is read and
 * then written keeps its layout, though fallbacks filled in while reading become explicit values.
 * Key strings go through AppHelper.removeMarkers before use, except those handed raw to wb.Fv.
 */
package app.config13;

import android.net.Uri;

import androidx.recyclerview.widget.wb;
import app.privacy.PrivacyConfig;
import app.privacy.PrivacyProfile;
import app.text.AppHelper;
import meltarex.JsonArrayApi;
import meltarex.JsonArrayWrapper;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import java.util.ArrayList;
import ui.popup2.CommonUtils;

/**
 * All fields are public and final, so callers read sections directly and a loaded config cannot be
 * changed in place; a new SdkConfig must be built instead.
 */
public final class SdkConfig {
    /**
     * Each of these fourteen fields is filled from one section of the input in fromJson and
     * written back to that same section by toJson; the type names do not follow the field names,
     * so check the constructor call before moving a value.
     */
    public final ThrottlePolicy attribution;
    public final ExpiryConfig config;
    public final NetworkConfig deeplinks;
    public final ServerConfig general;
    public final ScheduleSettings huaweiReferrer;
    public final SessionToken install;
    public final SchedulePolicy installReferrer;
    public final RateLimitConfig installDeepLink;
    public final IntervalConfig intervals;
    public final BulkSettings privacy;
    public final TaggedValue pushNotifications;
    public final TimingConfig samsungReferrer;
    public final BackoffPolicy backoff;
    public final ConnectionConfig metaData;
    /** The event sampling section (ProfileController reads its type); no config key gives it, so it keeps its default. */
    public final SamplingConfig sampling = new SamplingConfig();

    /**
     * Builds every section from its own no-argument constructor without reading any JSON; sampling
     * is set at its declaration, so it is present under both constructors.
     */
    public SdkConfig() {
        this.attribution = new ThrottlePolicy();
        this.config = new ExpiryConfig();
        this.deeplinks = new NetworkConfig();
        this.general = new ServerConfig();
        this.huaweiReferrer = new ScheduleSettings();
        this.install = new SessionToken();
        this.installReferrer = new SchedulePolicy();
        this.installDeepLink = new RateLimitConfig();
        this.intervals = new IntervalConfig();
        this.privacy = new BulkSettings();
        this.pushNotifications = new TaggedValue();
        this.samsungReferrer = new TimingConfig();
        this.backoff = new BackoffPolicy();
        this.metaData = new ConnectionConfig();
    }

    /**
     * Reads the sections one after another, and none depends on another; every getter call carries
     * its own fallback, which is the value used when the input lacks that entry. Sections looked
     * up with the flag true are used without a null check, while the two lookups passed false (the
     * deferred prefetch object and the meta sources array) are checked for null before use.
     */
    public static SdkConfig fromJson(JsonObjectApi json) {
        JsonObjectApi attr = json.getObject(AppHelper.removeMarkers("att(rib)uti*on"), true);
        boolean attributionEnabled = wb.Fv("ena(ble)d", attr, true);
        // Argument order differs between getters: getDoubleOr takes the fallback first and the key
        // second, while getIntegerOr and getString take the key first. Keep this in mind when
        // adding a field. The fallback here is 3.0.
        double attributionTimeout = attr.getDoubleOr(3.0d, AppHelper.removeMarkers("wai(t"));
        // ThrottlePolicy takes the number before the flag; toJson later writes that number back
        // from the multiplier field.
        ThrottlePolicy attribution = new ThrottlePolicy(attributionTimeout, attributionEnabled);

        JsonObjectApi config = json.getObject(AppHelper.removeMarkers("con(fig"), true);
        // Falls back to 14400.0 when the entry is absent; toJson writes it back from
        // durationSeconds.
        double configExpiration = config.getDoubleOr(14400.0d, AppHelper.removeMarkers("sta(len)ess"));
        String configAuthToken = config.getString(AppHelper.removeMarkers("ini(t_t)oke*n"), AppHelper.removeMarkers(""));
        ExpiryConfig configSettings = new ExpiryConfig(configExpiration, configAuthToken);

        JsonObjectApi deeplinks = json.getObject(AppHelper.removeMarkers("dee(pli)nks"), true);
        // Defaults to true, so deferred handling stays on unless the input turns it off.
        boolean deferredEnabled = wb.Fv("all(ow_)def*err+ed", deeplinks, true);
        // The two bounds fall back to 0.25 and 30.0; fromJson does not check that the minimum is
        // below the maximum.
        double deferredTimeoutMin = deeplinks.getDoubleOr(0.25d, AppHelper.removeMarkers("tim(eou)t_m*ini+mum"));
        double deferredTimeoutMax = deeplinks.getDoubleOr(30.0d, AppHelper.removeMarkers("tim(eou)t_m*axi+mum"));
        // Looked up with false and null-checked below, which makes the prefetch block optional:
        // when it is absent, deeplinkData stays null, and toJson then leaves that key out instead
        // of writing an empty object.
        JsonObjectApi deferredPrefetch = deeplinks.getObject(AppHelper.removeMarkers("def(err)ed_*pre+fet,ch"), false);
        MatchResult deeplinkData = null;
        if (deferredPrefetch != null) {
            boolean deferredIsMatch = wb.Fv("mat(ch", deferredPrefetch, false);
            // Unlike most strings in this method, detail falls back to null, and the nested
            // deeplink object is also looked up with false, so MatchResult may receive null for
            // both.
            String deferredDetail = deferredPrefetch.getString(AppHelper.removeMarkers("det(ail"), null);
            JsonObjectApi deferredDeeplink = deferredPrefetch.getObject(AppHelper.removeMarkers("dee(pli)nk"), false);
            deeplinkData = new MatchResult(deferredIsMatch, deferredDetail, deferredDeeplink);
        } 
        // Arguments are flag, minimum, maximum, then the prefetch result or null; toJson reads
        // them back from enabled, jitter, timeoutSeconds and retryPolicy in that order.
        NetworkConfig deeplinkConfig = new NetworkConfig(deferredEnabled, deferredTimeoutMin, deferredTimeoutMax, deeplinkData);

        JsonObjectApi general = json.getObject(AppHelper.removeMarkers("gen(era)l"), true);
        // This flag defaults to false, and the timeout defaults to 0.0, unlike the 10.0 used by
        // the referrer sections.
        boolean generalDisabled = wb.Fv("sdk(_di)sab*led", general, false);
        double generalTimeout = general.getDoubleOr(0.0d, AppHelper.removeMarkers("ser(ver)tim*e"));
        String appIdOverride = general.getString(AppHelper.removeMarkers("app(_id)_ov*err+ide"), AppHelper.removeMarkers(""));
        String deviceIdOverride = general.getString(AppHelper.removeMarkers("dev(ice)_id*_ov+err,ide"), AppHelper.removeMarkers(""));
        // ServerConfig takes the number first, then the flag, then the two override strings, and
        // toJson maps these to timeout, active, host and path.
        ServerConfig serverConfig = new ServerConfig(generalTimeout, generalDisabled, appIdOverride, deviceIdOverride);

        JsonObjectApi huawei = json.getObject(AppHelper.removeMarkers("hua(wei)_re*fer+rer"), true);
        boolean huaweiEnabled = wb.Fv("ena(ble)d", huawei, true);
        // The three referrer sections (this one, install referrer and Samsung referrer) use
        // identical key strings and fallbacks: 1 retry, 1.0 retry wait, 10.0 timeout and enabled
        // by default. Only the target class and field names differ.
        int huaweiAttempts = huawei.getIntegerOr(AppHelper.removeMarkers("ret(rie)s"), 1);
        double huaweiFactor = huawei.getDoubleOr(1.0d, AppHelper.removeMarkers("ret(ry_)wai*t"));
        double huaweiTimeout = huawei.getDoubleOr(10.0d, AppHelper.removeMarkers("tim(eou)t"));
        // Argument order is attempts, factor, enabled, timeout, matching the attempts, factor,
        // enabled and capSeconds fields that toJson writes.
        ScheduleSettings huaweiConfig = new ScheduleSettings(huaweiAttempts, huaweiFactor, huaweiEnabled, huaweiTimeout);

        JsonObjectApi install = json.getObject(AppHelper.removeMarkers("ins(tal)l"), true);
        String installToken = install.getString(AppHelper.removeMarkers("res(end)_id"), AppHelper.removeMarkers(""));
        // Defaults to true; the SessionToken constructor takes the string first, and toJson writes
        // the flag back from useDisplayName.
        boolean installEnabled = wb.Fv("upd(ate)s_e*nab+led", install, true);
        SessionToken installSettings = new SessionToken(installToken, installEnabled);

        JsonObjectApi installReferrer = json.getObject(AppHelper.removeMarkers("ins(tal)l_r*efe+rre,r"), true);
        boolean installReferrerEnabled = wb.Fv("ena(ble)d", installReferrer, true);
        int installReferrerAttempts = installReferrer.getIntegerOr(AppHelper.removeMarkers("ret(rie)s"), 1);
        double installReferrerFactor = installReferrer.getDoubleOr(1.0d, AppHelper.removeMarkers("ret(ry_)wai*t"));
        double installReferrerTimeout = installReferrer.getDoubleOr(10.0d, AppHelper.removeMarkers("tim(eou)t"));
        // Same argument order as the previous referrer section: attempts, factor, flag, timeout.
        SchedulePolicy installReferrerSettings = new SchedulePolicy(installReferrerAttempts, installReferrerFactor, installReferrerEnabled, installReferrerTimeout);

        JsonObjectApi installDeeplink = json.getObject(AppHelper.removeMarkers("ins(tan)t_a*pps"), true);
        // The wait falls back to 10.0 and the flag to true; RateLimitConfig stores them as value
        // and flag.
        double installDeepLinkMax = installDeeplink.getDoubleOr(10.0d, AppHelper.removeMarkers("ins(tal)l_d*eep+lin,k_w-ait"));
        boolean installDeepLinkEnabled = wb.Fv("ins(tal)l_d*eep+lin,k_c-lic.ks_/kil0l", installDeeplink, true);
        RateLimitConfig installDeepLinkConfig = new RateLimitConfig(installDeepLinkMax, installDeepLinkEnabled);

        JsonObjectApi intervals = json.getObject(AppHelper.removeMarkers("net(wor)kin*g"), true);
        double intervalsTimeout = intervals.getDoubleOr(10.0d, AppHelper.removeMarkers("tra(cki)ng_*wai+t"));
        // Falls back to 0.0, while the preceding timeout falls back to 10.0; toJson writes this
        // number back from the probability field.
        double intervalsMax = intervals.getDoubleOr(0.0d, AppHelper.removeMarkers("sec(ond)s_p*er_+req,ues-t"));
        // The endpoint block is looked up with true and used directly, so each endpoint lookup
        // below needs no null check on the block itself.
        JsonObjectApi endpoints = intervals.getObject(AppHelper.removeMarkers("url(s"), true);
        String endpointToken = endpoints.getString(AppHelper.removeMarkers("ini(t"), AppHelper.removeMarkers(""));
        // Each endpoint string is parsed with CommonUtils.parseUri, and a null result is replaced
        // by Uri.EMPTY, so all twelve Uri arguments to EndpointUris are non-null. toJson calls
        // toString on them without a check and relies on this. A string that fails to parse is
        // written back as Uri.EMPTY's text, not the original input.
        Uri emptyUri = Uri.EMPTY;
        Uri parsedUriA = CommonUtils.parseUri(endpointToken);
        if (parsedUriA == null) {
            parsedUriA = emptyUri;
        }
        String endpointId = endpoints.getString(AppHelper.removeMarkers("ins(tal)l"), AppHelper.removeMarkers(""));
        Uri parsedUriB = CommonUtils.parseUri(endpointId);
        if (parsedUriB == null) {
            parsedUriB = emptyUri;
        }
        String endpointReferrer = endpoints.getString(AppHelper.removeMarkers("get(_at)tri*but+ion"), AppHelper.removeMarkers(""));
        Uri parsedUriC = CommonUtils.parseUri(endpointReferrer);
        if (parsedUriC == null) {
            parsedUriC = emptyUri;
        }
        String endpointUpdate = endpoints.getString(AppHelper.removeMarkers("upd(ate"), AppHelper.removeMarkers(""));
        Uri parsedUriD = CommonUtils.parseUri(endpointUpdate);
        if (parsedUriD == null) {
            parsedUriD = emptyUri;
        }
        String endpointIdentityLink = endpoints.getString(AppHelper.removeMarkers("ide(nti)tyL*ink"), AppHelper.removeMarkers(""));
        Uri parsedUriE = CommonUtils.parseUri(endpointIdentityLink);
        if (parsedUriE == null) {
            parsedUriE = emptyUri;
        }
        String endpointSmartLink = endpoints.getString(AppHelper.removeMarkers("sma(rtl)ink"), AppHelper.removeMarkers(""));
        Uri parsedUriF = CommonUtils.parseUri(endpointSmartLink);
        if (parsedUriF == null) {
            parsedUriF = emptyUri;
        }
        String endpointPushTokenAdd = endpoints.getString(AppHelper.removeMarkers("pus(h_t)oke*n_a+dd"), AppHelper.removeMarkers(""));
        Uri parsedUriG = CommonUtils.parseUri(endpointPushTokenAdd);
        if (parsedUriG == null) {
            parsedUriG = emptyUri;
        }
        String endpointPushTokenRemove = endpoints.getString(AppHelper.removeMarkers("pus(h_t)oke*n_r+emo,ve"), AppHelper.removeMarkers(""));
        Uri parsedUriH = CommonUtils.parseUri(endpointPushTokenRemove);
        if (parsedUriH == null) {
            parsedUriH = emptyUri;
        }
        String endpointSession = endpoints.getString(AppHelper.removeMarkers("ses(sio)n"), AppHelper.removeMarkers(""));
        Uri parsedUriI = CommonUtils.parseUri(endpointSession);
        if (parsedUriI == null) {
            parsedUriI = emptyUri;
        }
        String endpointSessionStart = endpoints.getString(AppHelper.removeMarkers("ses(sio)n_b*egi+n"), AppHelper.removeMarkers(""));
        Uri parsedUriJ = CommonUtils.parseUri(endpointSessionStart);
        if (parsedUriJ == null) {
            parsedUriJ = emptyUri;
        }
        String endpointSessionEnd = endpoints.getString(AppHelper.removeMarkers("ses(sio)n_e*nd"), AppHelper.removeMarkers(""));
        Uri parsedUriK = CommonUtils.parseUri(endpointSessionEnd);
        if (parsedUriK == null) {
            parsedUriK = emptyUri;
        }
        String endpointEvents = endpoints.getString(AppHelper.removeMarkers("eve(nt"), AppHelper.removeMarkers(""));
        Uri parsedUriL = CommonUtils.parseUri(endpointEvents);
        if (parsedUriL == null) {
            parsedUriL = emptyUri;
        }
        // The per-event map is kept as a raw JSON object without being parsed here, and toJson
        // writes it back unchanged from the settings field.
        JsonObjectApi eventsMap = endpoints.getObject(AppHelper.removeMarkers("eve(nt_)by_*nam+e"), true);
        // The arguments are positional: their order decides which of firstUri through twelfthUri
        // each endpoint lands in. toJson writes the fields back under keys in that same order, so
        // swapping two arguments here would swap those endpoints on write-back.
        EndpointUris uris = new EndpointUris(parsedUriA, parsedUriB, parsedUriC, parsedUriD, parsedUriE, parsedUriF, parsedUriG, parsedUriH, parsedUriI, parsedUriJ, parsedUriK, parsedUriL, eventsMap);
        // The retry array is stored raw and written back as is; its entries are not read or
        // validated here.
        JsonArrayApi intervalsArray = intervals.getArray(AppHelper.removeMarkers("ret(ry_)wat*erf+all"), true);
        IntervalConfig intervalsSettings = new IntervalConfig(intervalsTimeout, intervalsMax, uris, intervalsArray);

        JsonObjectApi privacy = json.getObject(AppHelper.removeMarkers("pri(vac)y"), true);
        JsonArrayApi privacyProfiles = privacy.getArray(AppHelper.removeMarkers("pro(fil)es"), true);
        ArrayList<PrivacyConfig> profiles = new ArrayList<>();
        // A profile entry for which getJsonObject gives null is skipped, so the profile list can
        // be shorter than the input array and later profiles move down. For example, an array of
        // [object, number, object] yields two profiles.
        for (int i = 0; i < privacyProfiles.length(); i++) {
            JsonObjectApi privacyProfile = privacyProfiles.getJsonObject(i);
            if (privacyProfile != null) {
                String profileName = privacyProfile.getString(AppHelper.removeMarkers("nam(e"), AppHelper.removeMarkers(""));
                // The profile flag defaults to false, and its two string lists come from arrays
                // looked up with true.
                boolean profileSuppressed = wb.Fv("sle(ep", privacyProfile, false);
                String[] profilePayloads = CommonUtils.toStringArray(privacyProfile.getArray(AppHelper.removeMarkers("pay(loa)ds"), true));
                String[] profileKeys = CommonUtils.toStringArray(privacyProfile.getArray(AppHelper.removeMarkers("key(s"), true));
                profiles.add(new PrivacyConfig(profileName, profileSuppressed, profilePayloads, profileKeys));
            } 
        } 
        // Passing a zero-length PrivacyProfile array makes ArrayList allocate a new array of that
        // type sized to the list, keeping the profiles in input order.
        PrivacyProfile[] privacyConfigs = profiles.<PrivacyProfile>toArray(new PrivacyProfile[0]);
        String[] privacyCustomIds = CommonUtils.toStringArray(privacy.getArray(AppHelper.removeMarkers("all(ow_)cus*tom+_id,s"), true));
        String[] privacyDataPoints = CommonUtils.toStringArray(privacy.getArray(AppHelper.removeMarkers("den(y_d)ata*poi+nts"), true));
        String[] privacyDeniedEvents = CommonUtils.toStringArray(privacy.getArray(AppHelper.removeMarkers("den(y_e)ven*t_n+ame,s"), true));
        String[] privacyAllowedEvents = CommonUtils.toStringArray(privacy.getArray(AppHelper.removeMarkers("all(ow_)eve*nt_+nam,es"), true));
        // Defaults to false, so the allowed-events list is stored but marked as off unless the
        // input turns it on.
        boolean privacyAllowedEnabled = wb.Fv("all(ow_)eve*nt_+nam,es_-ena.ble/d", privacy, false);
        String[] privacyLinkedDomains = CommonUtils.toStringArray(privacy.getArray(AppHelper.removeMarkers("den(y_i)den*tit+y_l,ink-s"), true));
        JsonObjectApi privacyIntegration = privacy.getObject(AppHelper.removeMarkers("int(ell)ige*nt_+con,sen-t"), true);
        // Both consent flags default to false; Flags keeps them as first and second, which toJson
        // writes back under the same two keys in that order.
        boolean privacyIntegrationDisabled = wb.Fv("gdp(r_e)nab*led", privacyIntegration, false);
        boolean privacyIntegrationLinked = wb.Fv("gdp(r_a)ppl*ies", privacyIntegration, false);
        Flags privacyFlags = new Flags(privacyIntegrationDisabled, privacyIntegrationLinked);
        // BulkSettings takes the profiles, four string lists, the flag, the fifth list, then the
        // flags object; toJson reads the lists back as firstStrings through fifthStrings in that
        // order.
        BulkSettings privacySettings = new BulkSettings(privacyConfigs, privacyCustomIds, privacyDataPoints, privacyDeniedEvents, privacyAllowedEvents, privacyAllowedEnabled, privacyLinkedDomains, privacyFlags);

        JsonObjectApi push = json.getObject(AppHelper.removeMarkers("pus(h_n)oti*fic+ati,ons"), true);
        // Unlike most sections, this flag defaults to false.
        boolean pushEnabled = wb.Fv("ena(ble)d", push, false);
        String pushToken = push.getString(AppHelper.removeMarkers("res(end)_id"), AppHelper.removeMarkers(""));
        TaggedValue pushSettings = new TaggedValue(pushEnabled, pushToken);

        JsonObjectApi samsungReferrer = json.getObject(AppHelper.removeMarkers("sam(sun)g_r*efe+rre,r"), true);
        boolean samsungReferrerEnabled = wb.Fv("ena(ble)d", samsungReferrer, true);
        int samsungReferrerAttempts = samsungReferrer.getIntegerOr(AppHelper.removeMarkers("ret(rie)s"), 1);
        double samsungReferrerFactor = samsungReferrer.getDoubleOr(1.0d, AppHelper.removeMarkers("ret(ry_)wai*t"));
        double samsungReferrerTimeout = samsungReferrer.getDoubleOr(10.0d, AppHelper.removeMarkers("tim(eou)t"));
        TimingConfig samsungReferrerSettings = new TimingConfig(samsungReferrerAttempts, samsungReferrerFactor, samsungReferrerEnabled, samsungReferrerTimeout);

        JsonObjectApi sessions = json.getObject(AppHelper.removeMarkers("ses(sio)ns"), true);
        boolean sessionsEnabled = wb.Fv("ena(ble)d", sessions, true);
        // The minimum falls back to 30.0 and the window to 600.0; BackoffPolicy stores them as
        // initialDelaySeconds and maxDelaySeconds.
        double sessionsMin = sessions.getDoubleOr(30.0d, AppHelper.removeMarkers("min(imu)m"));
        double sessionsMax = sessions.getDoubleOr(600.0d, AppHelper.removeMarkers("win(dow"));
        BackoffPolicy sessionPolicy = new BackoffPolicy(sessionsEnabled, sessionsMin, sessionsMax);

        JsonObjectApi meta = json.getObject(AppHelper.removeMarkers("met(a_r)efe*rre+r"), true);
        boolean metaEnabled = wb.Fv("ena(ble)d", meta, true);
        // Looked up with false, so absence gives null. A present but empty array yields an empty
        // metaTypes rather than the fallback pair, because only a missing array triggers the
        // fallback.
        JsonArrayApi metaSources = meta.getArray(AppHelper.removeMarkers("sou(rce)s"), false);
        // Without a configured list, fall back to the two default sources
        String[] metaTypes = (metaSources != null)
                ? CommonUtils.toStringArray(metaSources)
                : new String[] { AppHelper.removeMarkers("fac(ebo)ok"), AppHelper.removeMarkers("ins(tag)ram") };
        String metaAppId = meta.getString(AppHelper.removeMarkers("app(_id"), AppHelper.removeMarkers(""));
        ConnectionConfig metaData = new ConnectionConfig(metaEnabled, metaTypes, metaAppId);

        // Only the fourteen parsed sections are passed on, so sampling always keeps its default in
        // a config built from JSON.
        return new SdkConfig(attribution, configSettings, deeplinkConfig, serverConfig, huaweiConfig, installSettings, installReferrerSettings, installDeepLinkConfig, intervalsSettings, privacySettings, pushSettings, samsungReferrerSettings, sessionPolicy, metaData);
    }

    /**
     * Returns the same object as the public samsungReferrer field, not a copy.
     */
    public final TimingConfig getSamsungReferrer() {
        return this.samsungReferrer;
    }

    /**
     * Builds a new object on each call and writes every section and key, even those that held
     * fallbacks; the deferred prefetch block is the only one left out, and only when it is null.
     */
    public final JsonObjectWrapper toJson() {
        JsonObjectWrapper json = JsonObjectWrapper.empty();

        ThrottlePolicy attribution = this.attribution;
        JsonObjectWrapper attributionData = JsonObjectWrapper.empty();
        attributionData.putBoolean(AppHelper.removeMarkers("ena(ble)d"), attribution.enabled);
        // Argument order differs between writers: putDouble, putInt and putObject take the value
        // first, while putBoolean, putString and putArray take the key first.
        attributionData.putDouble(attribution.multiplier, AppHelper.removeMarkers("wai(t"));
        json.putObject(attributionData, AppHelper.removeMarkers("att(rib)uti*on"));

        ExpiryConfig config = this.config;
        JsonObjectWrapper configData = JsonObjectWrapper.empty();
        configData.putDouble(config.durationSeconds, AppHelper.removeMarkers("sta(len)ess"));
        configData.putString(AppHelper.removeMarkers("ini(t_t)oke*n"), config.tag);
        json.putObject(configData, AppHelper.removeMarkers("con(fig"));

        NetworkConfig deeplinks = this.deeplinks;
        JsonObjectWrapper deeplinksData = JsonObjectWrapper.empty();
        deeplinksData.putBoolean(AppHelper.removeMarkers("all(ow_)def*err+ed"), deeplinks.enabled);
        deeplinksData.putDouble(deeplinks.jitter, AppHelper.removeMarkers("tim(eou)t_m*ini+mum"));
        deeplinksData.putDouble(deeplinks.timeoutSeconds, AppHelper.removeMarkers("tim(eou)t_m*axi+mum"));
        MatchResult prefetch = deeplinks.retryPolicy;
        if (prefetch != null) {
            // The prefetch result serializes itself through toBundle, so its inner layout is set
            // by MatchResult, not here.
            deeplinksData.putObject(prefetch.toBundle(), AppHelper.removeMarkers("def(err)ed_*pre+fet,ch"));
        }
        json.putObject(deeplinksData, AppHelper.removeMarkers("dee(pli)nks"));

        ServerConfig general = this.general;
        JsonObjectWrapper generalData = JsonObjectWrapper.empty();
        generalData.putBoolean(AppHelper.removeMarkers("sdk(_di)sab*led"), general.active);
        generalData.putDouble(general.timeout, AppHelper.removeMarkers("ser(ver)tim*e"));
        generalData.putString(AppHelper.removeMarkers("app(_id)_ov*err+ide"), general.host);
        generalData.putString(AppHelper.removeMarkers("dev(ice)_id*_ov+err,ide"), general.path);
        json.putObject(generalData, AppHelper.removeMarkers("gen(era)l"));

        ScheduleSettings huawei = this.huaweiReferrer;
        JsonObjectWrapper huaweiData = JsonObjectWrapper.empty();
        huaweiData.putBoolean(AppHelper.removeMarkers("ena(ble)d"), huawei.enabled);
        huaweiData.putInt(huawei.attempts, AppHelper.removeMarkers("ret(rie)s"));
        huaweiData.putDouble(huawei.factor, AppHelper.removeMarkers("ret(ry_)wai*t"));
        huaweiData.putDouble(huawei.capSeconds, AppHelper.removeMarkers("tim(eou)t"));
        json.putObject(huaweiData, AppHelper.removeMarkers("hua(wei)_re*fer+rer"));

        SessionToken install = this.install;
        JsonObjectWrapper installData = JsonObjectWrapper.empty();
        installData.putString(AppHelper.removeMarkers("res(end)_id"), install.token);
        installData.putBoolean(AppHelper.removeMarkers("upd(ate)s_e*nab+led"), install.useDisplayName);
        json.putObject(installData, AppHelper.removeMarkers("ins(tal)l"));

        SchedulePolicy installReferrer = this.installReferrer;
        JsonObjectWrapper installReferrerData = JsonObjectWrapper.empty();
        installReferrerData.putBoolean(AppHelper.removeMarkers("ena(ble)d"), installReferrer.enabled);
        installReferrerData.putInt(installReferrer.attempts, AppHelper.removeMarkers("ret(rie)s"));
        installReferrerData.putDouble(installReferrer.factor, AppHelper.removeMarkers("ret(ry_)wai*t"));
        installReferrerData.putDouble(installReferrer.capSeconds, AppHelper.removeMarkers("tim(eou)t"));
        json.putObject(installReferrerData, AppHelper.removeMarkers("ins(tal)l_r*efe+rre,r"));

        RateLimitConfig installDeeplink = this.installDeepLink;
        JsonObjectWrapper installDeeplinkData = JsonObjectWrapper.empty();
        installDeeplinkData.putDouble(installDeeplink.value, AppHelper.removeMarkers("ins(tal)l_d*eep+lin,k_w-ait"));
        installDeeplinkData.putBoolean(AppHelper.removeMarkers("ins(tal)l_d*eep+lin,k_c-lic.ks_/kil0l"), installDeeplink.flag);
        json.putObject(installDeeplinkData, AppHelper.removeMarkers("ins(tan)t_a*pps"));

        IntervalConfig intervals = this.intervals;
        JsonObjectWrapper intervalsData = JsonObjectWrapper.empty();
        intervalsData.putDouble(intervals.timeoutSeconds, AppHelper.removeMarkers("tra(cki)ng_*wai+t"));
        intervalsData.putDouble(intervals.probability, AppHelper.removeMarkers("sec(ond)s_p*er_+req,ues-t"));
        EndpointUris uris = intervals.endpoints;
        JsonObjectWrapper urisData = JsonObjectWrapper.empty();
        // These toString calls depend on fromJson having swapped null parse results for Uri.EMPTY;
        // a config built elsewhere with a null Uri would throw NullPointerException here.
        urisData.putString(AppHelper.removeMarkers("ini(t"), uris.firstUri.toString());
        urisData.putString(AppHelper.removeMarkers("ins(tal)l"), uris.secondUri.toString());
        urisData.putString(AppHelper.removeMarkers("get(_at)tri*but+ion"), uris.thirdUri.toString());
        urisData.putString(AppHelper.removeMarkers("upd(ate"), uris.fourthUri.toString());
        urisData.putString(AppHelper.removeMarkers("ide(nti)tyL*ink"), uris.fifthUri.toString());
        urisData.putString(AppHelper.removeMarkers("sma(rtl)ink"), uris.sixthUri.toString());
        urisData.putString(AppHelper.removeMarkers("pus(h_t)oke*n_a+dd"), uris.seventhUri.toString());
        urisData.putString(AppHelper.removeMarkers("pus(h_t)oke*n_r+emo,ve"), uris.eighthUri.toString());
        urisData.putString(AppHelper.removeMarkers("ses(sio)n"), uris.ninthUri.toString());
        urisData.putString(AppHelper.removeMarkers("ses(sio)n_b*egi+n"), uris.tenthUri.toString());
        urisData.putString(AppHelper.removeMarkers("ses(sio)n_e*nd"), uris.eleventhUri.toString());
        urisData.putString(AppHelper.removeMarkers("eve(nt"), uris.twelfthUri.toString());
        urisData.putObject(uris.settings, AppHelper.removeMarkers("eve(nt_)by_*nam+e"));
        intervalsData.putObject(urisData, AppHelper.removeMarkers("url(s"));
        intervalsData.putArray(AppHelper.removeMarkers("ret(ry_)wat*erf+all"), intervals.intervals);
        json.putObject(intervalsData, AppHelper.removeMarkers("net(wor)kin*g"));

        BulkSettings privacy = this.privacy;
        JsonObjectWrapper privacyData = JsonObjectWrapper.empty();
        JsonArrayWrapper profiles = JsonArrayWrapper.empty();
        // Null profiles are skipped, so the written array can be shorter than privacy.profiles;
        // each remaining profile serializes itself through toBundle.
        for (PrivacyProfile profileSettings : privacy.profiles) {
            if (profileSettings != null) {
                profiles.addObject(profileSettings.toBundle());
            }
        }
        privacyData.putArray(AppHelper.removeMarkers("pro(fil)es"), profiles);
        // Each string list is turned into a JSON array by CommonUtils.newJsonArray and written
        // under the key fromJson read it from.
        JsonArrayWrapper customIds = CommonUtils.newJsonArray(privacy.firstStrings);
        privacyData.putArray(AppHelper.removeMarkers("all(ow_)cus*tom+_id,s"), customIds);
        JsonArrayWrapper dataPoints = CommonUtils.newJsonArray(privacy.secondStrings);
        privacyData.putArray(AppHelper.removeMarkers("den(y_d)ata*poi+nts"), dataPoints);
        JsonArrayWrapper deniedEvents = CommonUtils.newJsonArray(privacy.thirdStrings);
        privacyData.putArray(AppHelper.removeMarkers("den(y_e)ven*t_n+ame,s"), deniedEvents);
        JsonArrayWrapper allowedEvents = CommonUtils.newJsonArray(privacy.fourthStrings);
        privacyData.putArray(AppHelper.removeMarkers("all(ow_)eve*nt_+nam,es"), allowedEvents);
        privacyData.putBoolean(AppHelper.removeMarkers("all(ow_)eve*nt_+nam,es_-ena.ble/d"), privacy.enabled);
        JsonArrayWrapper linkedDomains = CommonUtils.newJsonArray(privacy.fifthStrings);
        privacyData.putArray(AppHelper.removeMarkers("den(y_i)den*tit+y_l,ink-s"), linkedDomains);
        Flags integration = privacy.flags;
        JsonObjectWrapper integrationData = JsonObjectWrapper.empty();
        integrationData.putBoolean(AppHelper.removeMarkers("gdp(r_e)nab*led"), integration.first);
        integrationData.putBoolean(AppHelper.removeMarkers("gdp(r_a)ppl*ies"), integration.second);
        privacyData.putObject(integrationData, AppHelper.removeMarkers("int(ell)ige*nt_+con,sen-t"));
        json.putObject(privacyData, AppHelper.removeMarkers("pri(vac)y"));

        TaggedValue push = this.pushNotifications;
        JsonObjectWrapper pushData = JsonObjectWrapper.empty();
        pushData.putBoolean(AppHelper.removeMarkers("ena(ble)d"), push.valid);
        pushData.putString(AppHelper.removeMarkers("res(end)_id"), push.value);
        json.putObject(pushData, AppHelper.removeMarkers("pus(h_n)oti*fic+ati,ons"));

        TimingConfig samsungReferrer = this.samsungReferrer;
        JsonObjectWrapper samsungReferrerData = JsonObjectWrapper.empty();
        samsungReferrerData.putBoolean(AppHelper.removeMarkers("ena(ble)d"), samsungReferrer.enabled);
        samsungReferrerData.putInt(samsungReferrer.retryCount, AppHelper.removeMarkers("ret(rie)s"));
        samsungReferrerData.putDouble(samsungReferrer.retryIntervalSeconds, AppHelper.removeMarkers("ret(ry_)wai*t"));
        samsungReferrerData.putDouble(samsungReferrer.totalDurationSeconds, AppHelper.removeMarkers("tim(eou)t"));
        json.putObject(samsungReferrerData, AppHelper.removeMarkers("sam(sun)g_r*efe+rre,r"));

        BackoffPolicy sessions = this.backoff;
        JsonObjectWrapper sessionsData = JsonObjectWrapper.empty();
        sessionsData.putBoolean(AppHelper.removeMarkers("ena(ble)d"), sessions.enabled);
        sessionsData.putDouble(sessions.initialDelaySeconds, AppHelper.removeMarkers("min(imu)m"));
        sessionsData.putDouble(sessions.maxDelaySeconds, AppHelper.removeMarkers("win(dow"));
        json.putObject(sessionsData, AppHelper.removeMarkers("ses(sio)ns"));

        ConnectionConfig metaData = this.metaData;
        JsonObjectWrapper metaDataData = JsonObjectWrapper.empty();
        metaDataData.putBoolean(AppHelper.removeMarkers("ena(ble)d"), metaData.single);
        // The casts require value to be a String[] and second a String, as fromJson builds them; a
        // ConnectionConfig holding other types throws ClassCastException here.
        JsonArrayWrapper sources = CommonUtils.newJsonArray((String[]) metaData.value);
        metaDataData.putArray(AppHelper.removeMarkers("sou(rce)s"), sources);
        metaDataData.putString(AppHelper.removeMarkers("app(_id"), (String) metaData.second);
        json.putObject(metaDataData, AppHelper.removeMarkers("met(a_r)efe*rre+r"));

        return json;
    }

    /**
     * Stores each section object as given, with no copy and no null check; toJson dereferences
     * every section except the optional prefetch result, so all fourteen arguments must be
     * non-null.
     */
    public SdkConfig(ThrottlePolicy attribution, ExpiryConfig config, NetworkConfig deeplinks, ServerConfig general, ScheduleSettings huaweiReferrer, SessionToken install, SchedulePolicy installReferrer, RateLimitConfig installDeepLink, IntervalConfig intervals, BulkSettings privacy, TaggedValue pushNotifications, TimingConfig samsungReferrer, BackoffPolicy backoff, ConnectionConfig metaData) {
        this.attribution = attribution;
        this.config = config;
        this.deeplinks = deeplinks;
        this.general = general;
        this.huaweiReferrer = huaweiReferrer;
        this.install = install;
        this.installReferrer = installReferrer;
        this.installDeepLink = installDeepLink;
        this.intervals = intervals;
        this.privacy = privacy;
        this.pushNotifications = pushNotifications;
        this.samsungReferrer = samsungReferrer;
        this.backoff = backoff;
        this.metaData = metaData;
    }
}
