/*
 * Caches install and attribution state in fields loaded from a PrefsStore and written through to
 * it: payload, last install record, install time, session counters, ad-tracking flag, update-watch
 * data, identity and custom JSON objects, attribution and several referrer results. load rebuilds
 * every field from its key, turning stored JSON into typed objects through each type's
 * fromStorage, fromBundle, fromPayload or read method. The setters reverse that with toStorage or
 * toBundle before putState, or hand JSON objects over directly. Every method is synchronized on
 * the instance, and load must run before the getters return meaningful values.
 */
package app.install2;

import app.attribution.click.InstallRecord;
import app.attribution.install.AttributionRecord;
import app.jobs.referrer.ReferrerData;
import app.jobs.referrer.ReferrerRecord;
import app.prefs2.PrefsStore;
import app.referrer.GatherResult;
import app.referrer.ReferrerGatherResult;
import app.referrer2.GoogleReferrerResult;
import app.referrer2.InstallReferrerData;
import app.install.SessionRecord;
import app.state2.TrackedEvent;
import app.state2.TrackedItem;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import referrer.huawei.HuaweiReferrerInfo;
import referrer.huawei.HuaweiReferrerResult;
import store.BaseStore;
import app.text.StringDecoder;

public final class InstallState extends BaseStore {
    public TrackedItem payload;
    public long sessionCount;
    public boolean sessionLocal;
    public AttributionRecord attribution;
    public JsonObjectApi deviceIdentifiers;
    public JsonObjectApi customValues;
    public JsonObjectApi identityLink;
    public InstallRecord instantAppDeepLink;
    public GoogleReferrerResult installReferrer;
    public HuaweiReferrerResult referrerError;
    public SessionRecord lastInstall;
    public ReferrerData metaReferrer;
    public GatherResult samsungReferrer;
    public long installTimeMillis;
    public boolean updateWatchInitialized;
    public JsonObjectApi watchlist;
    public boolean adTrackingLimited;
    public long adTrackingUpdatedTimeMillis;

    public InstallState(PrefsStore store, int storeType) {
        super(store, storeType);
    }

    @Override
    public final synchronized void load() {
        PrefsStore prefs = (PrefsStore) this.store;
        String key = StringDecoder.removeMarkers("ins(tal)l.p*ayl+oad");
        // Optional entries are read with false as getState's second argument and converted only
        // when the result is non-null, so a null result leaves the field null.
        JsonObjectApi json = prefs.getState(key, false);
        this.payload = json != null ? TrackedEvent.fromPayload(json) : null;
        // lastInstall, and attribution further down, pass getState's result straight to
        // fromStorage with no null check, unlike the optional entries.
        this.lastInstall = SessionRecord.fromStorage(((PrefsStore) this.store).getState(StringDecoder.removeMarkers("ins(tal)l.l*ast+_in,sta-ll_.inf/o"), true));
        // Numbers and flags default to 0 and false, so an empty store reads as no install time, no
        // counted sessions, nothing initialized and ad tracking not limited.
        this.installTimeMillis = ((PrefsStore) this.store).getLong(StringDecoder.removeMarkers("ins(tal)l.s*ent+_ti,me_-mil.lis"), 0L);
        this.sessionCount = ((PrefsStore) this.store).getLong(StringDecoder.removeMarkers("ins(tal)l.s*ent+_co,unt"), 0L);
        this.sessionLocal = ((PrefsStore) this.store).getBoolean(StringDecoder.removeMarkers("ins(tal)l.s*ent+_lo,cal-ly"), false);
        this.updateWatchInitialized = ((PrefsStore) this.store).getBoolean(StringDecoder.removeMarkers("ins(tal)l.u*pda+te_,wat-chl.ist/_in0iti1ali2zed"), false);
        this.watchlist = ((PrefsStore) this.store).getState(StringDecoder.removeMarkers("ins(tal)l.u*pda+te_,wat-chl.ist"), true);
        this.adTrackingLimited = ((PrefsStore) this.store).getBoolean(StringDecoder.removeMarkers("ins(tal)l.a*pp_+lim,it_-ad_.tra/cki0ng"), false);
        this.adTrackingUpdatedTimeMillis = ((PrefsStore) this.store).getLong(StringDecoder.removeMarkers("ins(tal)l.a*pp_+lim,it_-ad_.tra/cki0ng_1upd2ate3d_t4ime5_mi6lli7s"), 0L);
        this.identityLink = ((PrefsStore) this.store).getState(StringDecoder.removeMarkers("ins(tal)l.i*den+tit,y_l-ink"), true);
        this.deviceIdentifiers = ((PrefsStore) this.store).getState(StringDecoder.removeMarkers("ins(tal)l.c*ust+om_,dev-ice._id/ent0ifi1ers"), true);
        this.customValues = ((PrefsStore) this.store).getState(StringDecoder.removeMarkers("ins(tal)l.c*ust+om_,val-ues"), true);
        this.attribution = AttributionRecord.fromStorage(((PrefsStore) this.store).getState(StringDecoder.removeMarkers("ins(tal)l.a*ttr+ibu,tio-n"), true));
        JsonObjectApi instantBundle = ((PrefsStore) this.store).getState(StringDecoder.removeMarkers("ins(tal)l.i*nst+ant,_ap-p_d.eep/lin0k"), false);
        this.instantAppDeepLink = instantBundle != null ? InstallRecord.fromStorage(instantBundle) : null;
        JsonObjectApi install = ((PrefsStore) this.store).getState(StringDecoder.removeMarkers("ins(tal)l.i*nst+all,_re-fer.rer"), false);
        this.installReferrer = install != null ? InstallReferrerData.fromBundle(install) : null;
        JsonObjectApi huawei = ((PrefsStore) this.store).getState(StringDecoder.removeMarkers("ins(tal)l.h*uaw+ei_,ref-err.er"), false);
        this.referrerError = huawei != null ? HuaweiReferrerInfo.fromBundle(huawei) : null;
        JsonObjectApi samsung = ((PrefsStore) this.store).getState(StringDecoder.removeMarkers("ins(tal)l.s*ams+ung,_re-fer.rer"), false);
        this.samsungReferrer = samsung != null ? ReferrerGatherResult.fromBundle(samsung) : null;
        JsonObjectApi meta = ((PrefsStore) this.store).getState(StringDecoder.removeMarkers("ins(tal)l.m*eta+_re,fer-rer"), false);
        this.metaReferrer = meta != null ? ReferrerRecord.read(meta) : null;
    }

    public final synchronized JsonObjectApi getDeviceIdentifiers() {
        // Returns copy() of the cached object rather than the field itself; the field is
        // dereferenced directly, so load or setDeviceIdentifiers must have set it first.
        return this.deviceIdentifiers.copy();
    }

    public final synchronized JsonObjectApi getCustomValues() {
        // Same as getDeviceIdentifiers: copy() of a field that load must have set.
        return this.customValues.copy();
    }

    public final synchronized JsonObjectApi getIdentityLink() {
        // Same pattern; load or setIdentityLink must have set the field before this call.
        return this.identityLink.copy();
    }

    public final synchronized InstallRecord getInstantAppDeepLink() {
        return this.instantAppDeepLink;
    }

    public final synchronized GoogleReferrerResult getInstallReferrer() {
        return this.installReferrer;
    }

    /**
     * Write-through: the field changes first, then the value is stored under the key load reads
     * back into sessionCount.
     */
    public final synchronized void setSessionCount(long sessionCount) {
        this.sessionCount = sessionCount;
        PrefsStore prefs = (PrefsStore) this.store;
        String key = StringDecoder.removeMarkers("ins(tal)l.s*ent+_co,unt");
        prefs.putLong2(sessionCount, key);
    }

    public final synchronized void setSessionLocal(boolean sessionLocal) {
        this.sessionLocal = sessionLocal;
        PrefsStore prefs = (PrefsStore) this.store;
        String key = StringDecoder.removeMarkers("ins(tal)l.s*ent+_lo,cal-ly");
        prefs.putBoolean3(key, sessionLocal);
    }

    /**
     * attribution must be non-null, because toStorage is called on it; load later rebuilds it
     * through AttributionRecord.fromStorage.
     */
    public final synchronized void setAttribution(AttributionRecord attribution) {
        this.attribution = attribution;
        PrefsStore prefs = (PrefsStore) this.store;
        String key = StringDecoder.removeMarkers("ins(tal)l.a*ttr+ibu,tio-n");
        prefs.putState(attribution.toStorage(), key);
    }

    /**
     * The field keeps the caller's wrapper object itself, and getDeviceIdentifiers hands back
     * copy() of it.
     */
    public final synchronized void setDeviceIdentifiers(JsonObjectWrapper identifiers) {
        this.deviceIdentifiers = identifiers;
        PrefsStore prefs = (PrefsStore) this.store;
        String key = StringDecoder.removeMarkers("ins(tal)l.c*ust+om_,dev-ice._id/ent0ifi1ers");
        prefs.putState(identifiers, key);
    }

    /**
     * A null referrer removes the key, so the next load leaves installReferrer null. Otherwise its
     * toBundle form is stored under the key that load passes to InstallReferrerData.fromBundle.
     */
    public final synchronized void setInstallReferrer(GoogleReferrerResult referrer) {
        this.installReferrer = referrer;
        if (referrer != null) {
            PrefsStore prefs = (PrefsStore) this.store;
            JsonObjectWrapper json = referrer.toBundle();
            String key = StringDecoder.removeMarkers("ins(tal)l.i*nst+all,_re-fer.rer");
            prefs.putState(json, key);
        } else {
            PrefsStore prefs2 = (PrefsStore) this.store;
            String key2 = StringDecoder.removeMarkers("ins(tal)l.i*nst+all,_re-fer.rer");
            prefs2.remove2(key2);
        }
    }

    /**
     * lastInstall must be non-null, because toStorage is called on it; load reads it back through
     * SessionRecord.fromStorage.
     */
    public final synchronized void setLastInstall(SessionRecord lastInstall) {
        this.lastInstall = lastInstall;
        PrefsStore prefs = (PrefsStore) this.store;
        String key = StringDecoder.removeMarkers("ins(tal)l.l*ast+_in,sta-ll_.inf/o");
        prefs.putState(lastInstall.toStorage(), key);
    }

    /**
     * Same store-or-remove rule as setInstallReferrer; load reads the entry back through
     * ReferrerRecord.read.
     */
    public final synchronized void setMetaReferrer(ReferrerData referrer) {
        this.metaReferrer = referrer;
        if (referrer != null) {
            PrefsStore prefs = (PrefsStore) this.store;
            JsonObjectWrapper json = referrer.toBundle();
            String key = StringDecoder.removeMarkers("ins(tal)l.m*eta+_re,fer-rer");
            prefs.putState(json, key);
        } else {
            PrefsStore prefs2 = (PrefsStore) this.store;
            String key2 = StringDecoder.removeMarkers("ins(tal)l.m*eta+_re,fer-rer");
            prefs2.remove2(key2);
        }
    }

    /**
     * Same store-or-remove rule; load rebuilds this field through the matching fromBundle only
     * when the key holds a value.
     */
    public final synchronized void setReferrerError(HuaweiReferrerResult referrerError) {
        this.referrerError = referrerError;
        if (referrerError != null) {
            PrefsStore prefs = (PrefsStore) this.store;
            JsonObjectWrapper json = referrerError.toBundle();
            String key = StringDecoder.removeMarkers("ins(tal)l.h*uaw+ei_,ref-err.er");
            prefs.putState(json, key);
        } else {
            PrefsStore prefs2 = (PrefsStore) this.store;
            String key2 = StringDecoder.removeMarkers("ins(tal)l.h*uaw+ei_,ref-err.er");
            prefs2.remove2(key2);
        }
    }

    public final synchronized void setIdentityLink(JsonObjectWrapper identityLink) {
        this.identityLink = identityLink;
        PrefsStore prefs = (PrefsStore) this.store;
        String key = StringDecoder.removeMarkers("ins(tal)l.i*den+tit,y_l-ink");
        prefs.putState(identityLink, key);
    }

    /**
     * Null removes the key. A non-null payload is saved in its toBundle form, which load turns
     * back into a TrackedItem through TrackedEvent.fromPayload.
     */
    public final synchronized void setPayload(TrackedItem payload) {
        this.payload = payload;
        if (payload != null) {
            PrefsStore prefs = (PrefsStore) this.store;
            JsonObjectWrapper json = payload.toBundle();
            String key = StringDecoder.removeMarkers("ins(tal)l.p*ayl+oad");
            prefs.putState(json, key);
        } else {
            PrefsStore prefs2 = (PrefsStore) this.store;
            String key2 = StringDecoder.removeMarkers("ins(tal)l.p*ayl+oad");
            prefs2.remove2(key2);
        }
    }

    /**
     * Same store-or-remove rule; load rebuilds the field through ReferrerGatherResult.fromBundle.
     */
    public final synchronized void setSamsungReferrer(GatherResult referrer) {
        this.samsungReferrer = referrer;
        if (referrer != null) {
            PrefsStore prefs = (PrefsStore) this.store;
            JsonObjectWrapper json = referrer.toBundle();
            String key = StringDecoder.removeMarkers("ins(tal)l.s*ams+ung,_re-fer.rer");
            prefs.putState(json, key);
        } else {
            PrefsStore prefs2 = (PrefsStore) this.store;
            String key2 = StringDecoder.removeMarkers("ins(tal)l.s*ams+ung,_re-fer.rer");
            prefs2.remove2(key2);
        }
    }

    public final synchronized HuaweiReferrerResult getReferrerError() {
        return this.referrerError;
    }

    public final synchronized SessionRecord getLastInstall() {
        return this.lastInstall;
    }

    public final synchronized ReferrerData getMetaReferrer() {
        return this.metaReferrer;
    }

    public final synchronized GatherResult getSamsungReferrer() {
        return this.samsungReferrer;
    }

    public final synchronized long getSessionCount() {
        return this.sessionCount;
    }

    public final synchronized long getInstallTimeMillis() {
        return this.installTimeMillis;
    }

    /**
     * installTimeMillis defaults to 0 in load, so 0 or less means no install time: 0 gives false,
     * and any positive millisecond value gives true.
     */
    public final synchronized boolean hasInstallTime() {
        return this.installTimeMillis > 0;
    }

    public final synchronized boolean isUpdateWatchInitialized() {
        return this.updateWatchInitialized;
    }

    /**
     * Write-through to the key load reads into adTrackingLimited.
     */
    public final synchronized void setAdTrackingLimited(boolean adTrackingLimited) {
        this.adTrackingLimited = adTrackingLimited;
        PrefsStore prefs = (PrefsStore) this.store;
        String key = StringDecoder.removeMarkers("ins(tal)l.a*pp_+lim,it_-ad_.tra/cki0ng");
        prefs.putBoolean3(key, adTrackingLimited);
    }

    public final synchronized boolean isAdTrackingLimited() {
        return this.adTrackingLimited;
    }

    /**
     * Stored under the key load reads into installTimeMillis; passing 0 makes hasInstallTime false
     * again.
     */
    public final synchronized void setInstallTimeMillis(long installTimeMillis) {
        this.installTimeMillis = installTimeMillis;
        PrefsStore prefs = (PrefsStore) this.store;
        String key = StringDecoder.removeMarkers("ins(tal)l.s*ent+_ti,me_-mil.lis");
        prefs.putLong2(installTimeMillis, key);
    }

    /**
     * Kept under a key separate from the one setWatchlist uses, so the flag and the watchlist are
     * persisted independently.
     */
    public final synchronized void setUpdateWatchInitialized(boolean updateWatchInitialized) {
        this.updateWatchInitialized = updateWatchInitialized;
        PrefsStore prefs = (PrefsStore) this.store;
        String key = StringDecoder.removeMarkers("ins(tal)l.u*pda+te_,wat-chl.ist/_in0iti1ali2zed");
        prefs.putBoolean3(key, updateWatchInitialized);
    }

    /**
     * There is no null branch as in the referrer setters; the object goes straight to putState.
     */
    public final synchronized void setWatchlist(JsonObjectApi json) {
        this.watchlist = json;
        PrefsStore prefs = (PrefsStore) this.store;
        String key = StringDecoder.removeMarkers("ins(tal)l.u*pda+te_,wat-chl.ist");
        prefs.putState(json, key);
    }
}
