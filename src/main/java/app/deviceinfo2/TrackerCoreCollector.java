/*
 * Supplies SDK-wide values for each event: identifiers, version and capability strings, a
 * generated id, time counters, state flags, deeplink records, modules, custom values and an
 * identity-link object. Setters store values pushed in from elsewhere. createRules declares which
 * key goes to the envelope or the data object and for which event types, and collectValue maps
 * each key back to a field or to the event's ActiveState. Unset fields yield a JSON null, which
 * collect discards, so a key is simply absent until its setter has been called.
 */
package app.deviceinfo2;

import static app.text.AppHelper.removeMarkers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.attribution.click.InstallRecord;
import app.config13.MatchResult;
import app.install.SessionRecord;
import app.state2.ActiveState;
import app.state2.EventType;
import meltarex.JsonArrayApi;
import meltarex.JsonArrayWrapper;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import meltarex.JsonValue;
import meltarex.JsonValueApi;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

// Whole-SDK telemetry: app identity, SDK identity, session and tracker state, deeplinks, modules, time counters.
public final class TrackerCoreCollector extends BaseDataCollector {
    public @Nullable String appId;        // App id used by the SDK.
    public @Nullable String partnerName;
    public @Nullable String deviceId;
    public @Nullable String sdkVersion;   // Version of this SDK.
    public @Nullable String protocol;
    public @Nullable String capabilities;
    public @Nullable String sessionIdBase; // Prefix joined with the counter and a random UUID.
    public long sessionCounter = 0;   // Middle part of the generated id; never negative.
    /**
     * Source for the identity-link object built by buildCustomValues, which leaves out keys listed
     * in identityKeys.
     */
    public @Nullable JsonObjectApi dataMap;
    public @Nullable String token;
    public @Nullable SessionRecord lastInstall;
    public @Nullable String platform;
    public @Nullable InstallRecord deeplinkSource;
    public @Nullable String initToken;
    public @Nullable JsonArrayApi modules;
    public @Nullable MatchResult deferredDeeplink;
    public @Nullable JsonObjectApi customValues;
    public @Nullable String moduleSummary; // The module registry's "name version" text.
    public @Nullable String proxy;         // The tracker config's proxy (TrackerConfig.proxy).
    public @Nullable String appName;       // The tracker config's app name.
    public @Nullable String userId;        // The tracker config's user id.

    @Override
    public final synchronized @NonNull ConversionEvent[] createRules() {
        // ALL_TRACKING is used for rules that run on every tracked event; the remaining rules list
        // their event types explicitly.
        var all = EventType.ALL_TRACKING;
        var actionRule        = ConversionEvent.createEnvelope(removeMarkers("act(ion"), true, false, all);
        var appRule           = ConversionEvent.createEnvelope(removeMarkers("koc(hav)a_a*pp_+id"), true, true, all);
        var deviceRule        = ConversionEvent.createEnvelope(removeMarkers("koc(hav)a_d*evi+ce_,id"), true, true, all);
        var sdkVerRule        = ConversionEvent.createEnvelope(removeMarkers("sdk(_ve)rsi*on"), true, false, all);
        var protoRule         = ConversionEvent.createEnvelope(removeMarkers("sdk(_pr)oto*col"), true, false, all);
        var capRule           = ConversionEvent.createEnvelope(removeMarkers("sdk(_ca)pab*ili+tie,s"), true, false, all);
        var idRule            = ConversionEvent.createEnvelope(removeMarkers("nt_(id"), true, false, all);
        var initTokenRule     = ConversionEvent.createEnvelope(removeMarkers("ini(t_t)oke*n"), false, false, all);
        var modulesRule       = ConversionEvent.createEnvelope(removeMarkers("mod(ule)s"), true, false, EventType.Init);
        var usertimeRule      = ConversionEvent.createData(removeMarkers("use(rti)me"), false, false, all);
        var uptimeRule        = ConversionEvent.createData(removeMarkers("upt(ime"), false, false, all);
        var startTimeRule     = ConversionEvent.createData(removeMarkers("sta(rtt)ime"), false, false, all);
        // stateRule lists only session begin and end, the two events for which collectValue
        // returns a string.
        var stateRule         = ConversionEvent.createData(removeMarkers("sta(te"), false, false, EventType.SessionBegin, EventType.SessionEnd);
        var stateActiveRule   = ConversionEvent.createData(removeMarkers("sta(te_)act*ive"), false, false, EventType.Install, EventType.SessionBegin, EventType.SessionEnd, EventType.Event);
        var activeCountRule   = ConversionEvent.createData(removeMarkers("sta(te_)act*ive+_co,unt"), false, false, EventType.SessionEnd);
        // Data rules limited to Init, such as partnerRule and lastInstallRule, still run when
        // extended collection is off, because collect always admits Init events.
        var partnerRule       = ConversionEvent.createData(removeMarkers("par(tne)r_n*ame"), true, false, EventType.Init);
        var platformRule      = ConversionEvent.createData(removeMarkers("pla(tfo)rm"), false, false, EventType.Init, EventType.Install);
        // identityLinkRule runs on Install only, the same event on which DataCollectionManager
        // trims the identity-link object.
        var identityLinkRule  = ConversionEvent.createData(removeMarkers("ide(nti)ty_*lin+k"), false, false, EventType.Install);
        var tokenRule         = ConversionEvent.createData(removeMarkers("tok(en"), false, false, EventType.PushTokenAdd, EventType.PushTokenRemove);
        var lastInstallRule   = ConversionEvent.createData(removeMarkers("las(t_i)nst*all"), false, false, EventType.Init);
        var deeplinksRule     = ConversionEvent.createData(removeMarkers("dee(pli)nks"), false, false, EventType.Install);
        var deeplinksAutoRule = ConversionEvent.createData(removeMarkers("dee(pli)nks*_au+gme,nta-tio.n"), false, false, EventType.Init);
        var deeplinksDeferredRule = ConversionEvent.createData(removeMarkers("dee(pli)nks*_de+fer,red-_pr.efe/tch"), false, false, EventType.Install);
        var customRule        = ConversionEvent.createData(removeMarkers("cus(tom)_va*lue+s"), false, false, EventType.Install, EventType.SessionBegin, EventType.SessionEnd, EventType.Event);
        // collect visits rules in this array order, which also sets the order of timing and
        // failure log lines.
        return new ConversionEvent[]{
                actionRule, appRule, deviceRule, sdkVerRule, protoRule, capRule, idRule, initTokenRule, modulesRule,
                usertimeRule, uptimeRule, startTimeRule, stateRule, stateActiveRule, activeCountRule,
                partnerRule, platformRule, identityLinkRule, tokenRule,
                lastInstallRule, deeplinksRule, deeplinksAutoRule, deeplinksDeferredRule, customRule
        };
    }

    @Override
    public final synchronized @NonNull JsonValueApi collectValue(
        @NonNull Context context, @NonNull ActiveState state, @NonNull String key,
        @NonNull ArrayList<String> identityLink, @NonNull List<String> identityKeys) throws Exception
    {
        // Keys are matched in a fixed chain; a key with no branch reaches the exception at the
        // end, which collect logs before moving on.
        if (key.equals(removeMarkers("act(ion")))                 return new JsonValue(state.type.getAction());
        // Fields that are still null produce a JSON null, which collect drops, so the key is
        // omitted rather than sent empty.
        if (key.equals(removeMarkers("sdk(_ca)pab*ili+tie,s")))   return (capabilities != null) ? new JsonValue(capabilities) : JsonValue.ofNull();
        if (key.equals(removeMarkers("koc(hav)a_a*pp_+id")))      return (appId != null) ? new JsonValue(appId) : JsonValue.ofNull();
        if (key.equals(removeMarkers("koc(hav)a_d*evi+ce_,id")))  return (deviceId != null) ? new JsonValue(deviceId) : JsonValue.ofNull();
        if (key.equals(removeMarkers("tok(en")))                  return (token != null) ? new JsonValue(token) : JsonValue.ofNull();
        if (key.equals(removeMarkers("sdk(_pr)oto*col")))         return (protocol != null) ? new JsonValue(protocol) : JsonValue.ofNull();
        if (key.equals(removeMarkers("sdk(_ve)rsi*on")))          return (sdkVersion != null) ? new JsonValue(sdkVersion) : JsonValue.ofNull();
        if (key.equals(removeMarkers("sta(te_)act*ive")))         return JsonValue.ofBoolean(state.stateActive);
        // activeCountRule lists only SessionEnd, so this count is sent only when a session ends.
        if (key.equals(removeMarkers("sta(te_)act*ive+_co,unt"))) return JsonValue.ofInt(state.activeCount);
        // Integer division truncates to whole seconds: 12345 ms becomes 12.
        if (key.equals(removeMarkers("use(rti)me")))              return new JsonValue(state.creationTimeMillis / 1000L);
        // Floating division keeps fractions: 1500 ms becomes 1.5.
        if (key.equals(removeMarkers("upt(ime")))                 return new JsonValue(state.uptimeMillis / 1000.0);
        // Joins the prefix, the counter and a fresh random UUID, so each call yields a new id even
        // when the prefix and counter are unchanged.
        if (key.equals(removeMarkers("nt_(id")))                  return sessionIdBase != null ? new JsonValue(sessionIdBase + removeMarkers("-") + sessionCounter + removeMarkers("-") + UUID.randomUUID().toString()) : JsonValue.ofNull();
        if (key.equals(removeMarkers("pla(tfo)rm")))              return (platform != null) ? new JsonValue(platform) : JsonValue.ofNull();
        if (key.equals(removeMarkers("mod(ule)s")))               return (modules != null) ? new JsonValue(modules) : JsonValue.ofNull();
        // When creationStartTime is 0, the creation time is used instead; either value is
        // truncated to whole seconds.
        if (key.equals(removeMarkers("sta(rtt)ime")))             return new JsonValue((state.creationStartTime == 0L ? state.creationTimeMillis : state.creationStartTime) / 1000L);
        if (key.equals(removeMarkers("par(tne)r_n*ame")))         return (partnerName != null) ? new JsonValue(partnerName) : JsonValue.ofNull();
        // SessionBegin and SessionEnd map to two different strings; any other event gives null,
        // which collect would skip.
        if (key.equals(removeMarkers("sta(te")))                  return (state.type == EventType.SessionBegin) ? new JsonValue(removeMarkers("res(ume")) : ((state.type == EventType.SessionEnd) ? new JsonValue(removeMarkers("pau(se")) : JsonValue.ofNull());
        // Stored records are converted through their storage form before being sent.
        if (key.equals(removeMarkers("las(t_i)nst*all")))         return (lastInstall != null) ? lastInstall.toStorage().toJsonValue() : JsonValue.ofNull();
        if (key.equals(removeMarkers("dee(pli)nks")))             return (deeplinkSource != null) ? deeplinkSource.toStorage().toJsonValue() : JsonValue.ofNull();
        // Always null, so deeplinksAutoRule never adds a value.
        if (key.equals(removeMarkers("dee(pli)nks*_au+gme,nta-tio.n"))) return JsonValue.ofNull();
        if (key.equals(removeMarkers("cus(tom)_va*lue+s")))       return (customValues != null) ? customValues.toJsonValue() : JsonValue.ofNull();
        // identityKeys here is the identityLinkKeys list forwarded by collect, so the listed keys
        // are left out of the object.
        if (key.equals(removeMarkers("ide(nti)ty_*lin+k")))       return buildCustomValues(identityKeys);
        if (key.equals(removeMarkers("ini(t_t)oke*n")))           return (initToken != null) ? new JsonValue(initToken) : JsonValue.ofNull();
        if (key.equals(removeMarkers("dee(pli)nks*_de+fer,red-_pr.efe/tch"))) return (deferredDeeplink != null) ? deferredDeeplink.toBundle().toJsonValue() : JsonValue.ofNull();
        throw new Exception(removeMarkers("Inv(ali)d k*ey +nam,e"));
    }

    public final @NonNull JsonValueApi buildCustomValues(@NonNull List<String> identityKeys) {
        // With no dataMap the result is null; with every key filtered out it is an empty object,
        // which collect also drops.
        if (dataMap == null) return JsonValue.ofNull();
        var result = JsonObjectWrapper.empty();

        for (String key : dataMap.keys()) {
            if (identityKeys.contains(key)) continue;
            result.putValue(key, dataMap.getJsonValue(key, true));
        }

        return result.toJsonValue();
    }

    public final synchronized void reset() {
    }

    /**
     * Setters accept null to clear a value; the matching key then disappears from later events.
     */
    public final synchronized void setAppId(@Nullable String appId) { this.appId = appId; }
    public final synchronized void setCapabilities(@Nullable String capabilities) { this.capabilities = capabilities; }
    public final synchronized void setDeviceId(@Nullable String deviceId) { this.deviceId = deviceId; }
    public final synchronized void setToken(@Nullable String token) {this.token = token;}
    public final synchronized void setSdkVersion(@Nullable String sdkVersion) { this.sdkVersion = sdkVersion; }
    public final synchronized void setProtocol(@Nullable String protocol) { this.protocol = protocol; }
    /**
     * Negative counters are clamped, so -3 is stored as 0.
     */
    public final synchronized void setSessionCounter(long sessionCounter) { this.sessionCounter = Math.max(0L, sessionCounter); }
    public final synchronized void setSessionIdBase(@Nullable String sessionIdBase) { this.sessionIdBase = sessionIdBase; }
    public final synchronized void setDataMap(@Nullable JsonObjectApi dataMap) { this.dataMap = dataMap; }
    public final synchronized void setLastInstall(@Nullable SessionRecord lastInstall) {this.lastInstall = lastInstall;}
    public final synchronized void setPlatform(@Nullable String platform) {this.platform = platform;}
    public final synchronized void setInitToken(@Nullable String initToken) {this.initToken = initToken;}
    public final synchronized void setDeeplinkSource(@Nullable InstallRecord deeplinkSource) {this.deeplinkSource = deeplinkSource;}
    public final synchronized void setDeferredDeeplink(@Nullable MatchResult match) {this.deferredDeeplink = match;}
    /**
     * setModules and setModuleDetails write the same field, so whichever runs last decides what
     * the modules key sends.
     */
    public final synchronized void setModules(@Nullable JsonArrayWrapper modules) { this.modules = modules; }
    public final synchronized void setPartnerName(@Nullable String partnerName) { this.partnerName = partnerName; }
    public final synchronized void setCustomValues(@Nullable JsonObjectApi customValues) {this.customValues = customValues;}
    public final synchronized void setModuleSummary(@Nullable String moduleSummary) { this.moduleSummary = moduleSummary; }
    /** The registered modules' details are the modules sent on Init. */
    public final synchronized void setModuleDetails(@Nullable JsonArrayWrapper details) { this.modules = details; }
    public final synchronized void setProxy(@Nullable String proxy) { this.proxy = proxy; }
    public final synchronized void setAppName(@Nullable String appName) { this.appName = appName; }
    public final synchronized void setUserId(@Nullable String userId) { this.userId = userId; }
}
