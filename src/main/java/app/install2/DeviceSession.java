/*
 * Keeps per-install launch state (first start time, start count, instant-app flag, a version
 * override and device ids) in fields backed by a PrefsStore. load reads each value from the store,
 * counts the current start, and creates and persists a new device id when none is stored. Every
 * setter updates its field and writes it through to the store at once. All accessors are
 * synchronized on the instance, so a caller never sees load half done. load should run before the
 * getters, because until then the fields hold their initial values.
 */
package app.install2;

import java.util.UUID;

import app.prefs2.PrefsStore;
import app.live.ui3.BottomInsetListener;
import app.render.util.ComposeUtils;
import logging.LogPrinter;
import logging.TaggedLogger;
import ui.popup2.CommonUtils;
import logging.Defaults;
import store.BaseStore;
import app.text.StringDecoder;

public final class DeviceSession extends BaseStore implements SessionSource {
    /**
     * Built once in the static block from the default printer; createDeviceId logs through it.
     */
    public static final TaggedLogger logger;
    public long startCount = 0;
    public boolean instantApp = false;
    public String appVersionOverride = null;
    public String deviceId = StringDecoder.removeMarkers("");
    /**
     * Start time supplied by the caller; it is the default when no first start time is stored, and
     * it stays in firstStartTime until load replaces it.
     */
    public final long initialStartTime;
    public String overriddenDeviceId = null;
    public long firstStartTime;

    static {
        LogPrinter printer = Defaults.getPrinter();
        logger = BottomInsetListener.createPair(printer, printer, StringDecoder.removeMarkers("Tra(cke)r"), StringDecoder.removeMarkers("Pro(fil)eMa*in"));
    }

    public DeviceSession(PrefsStore prefsStore, long initialStartTime) {
        super(prefsStore, 2);
        this.initialStartTime = initialStartTime;
        this.firstStartTime = initialStartTime;
    }

    /**
     * Concatenates a fixed prefix, the current epoch time in whole seconds, a separator, a version
     * string with its dots removed, another separator, and a random UUID with its hyphens removed.
     * The UUID part keeps two ids created in the same second apart; for a seconds value of 1234
     * the timestamp part is just "1234".
     */
    public static String generateDeviceId() {
        String sb = StringDecoder.removeMarkers("KA") +
                (System.currentTimeMillis() / 1000) +
                StringDecoder.removeMarkers("T") +
                StringDecoder.removeMarkers("5.4(.0").replace(StringDecoder.removeMarkers("."), StringDecoder.removeMarkers("")) +
                StringDecoder.removeMarkers("V") +
                UUID.randomUUID().toString().replaceAll(StringDecoder.removeMarkers("-"), StringDecoder.removeMarkers(""));
        return sb;
    }

    @Override
    public final synchronized void load() {
        PrefsStore prefsHelper = (PrefsStore) this.store;
        // Reads the stored first start time, defaulting to initialStartTime; when the result
        // equals that default it is written back. For example, constructed with 1000 on an empty
        // store, 1000 is read and persisted; a later instance constructed with 2000 reads 1000 and
        // writes nothing.
        long first = prefsHelper.getLong(StringDecoder.removeMarkers("mai(n.f)irs*t_s+tar,t_t-ime._mi/lli0s"), this.initialStartTime);
        this.firstStartTime = first;
        if (first == this.initialStartTime) {
            PrefsStore prefsHelper1 = (PrefsStore) this.store;
            prefsHelper1.putLong2(first, StringDecoder.removeMarkers("mai(n.f)irs*t_s+tar,t_t-ime._mi/lli0s"));
        }
        PrefsStore prefsHelper2 = (PrefsStore) this.store;
        // Adds one to the stored count (default is the field, 0 before any set) and persists it,
        // so each load counts one start: the first load on an empty store yields 1 and the next
        // yields 2. Calling load twice in one process counts twice.
        long count = prefsHelper2.getLong(StringDecoder.removeMarkers("mai(n.s)tar*t_c+oun,t"), this.startCount) + 1;
        this.startCount = count;
        PrefsStore prefsHelper3 = (PrefsStore) this.store;
        prefsHelper3.putLong2(count, StringDecoder.removeMarkers("mai(n.s)tar*t_c+oun,t"));
        PrefsStore prefsHelper4 = (PrefsStore) this.store;
        this.instantApp = prefsHelper4.getBoolean(StringDecoder.removeMarkers("mai(n.l)ast*_la+unc,h_i-nst.ant/_ap0p"), this.instantApp);
        PrefsStore prefsHelper5 = (PrefsStore) this.store;
        this.appVersionOverride = prefsHelper5.getString(StringDecoder.removeMarkers("mai(n.a)pp_*gui+d_o,ver-rid.e"), null);
        PrefsStore prefsHelper6 = (PrefsStore) this.store;
        String id = prefsHelper6.getString(StringDecoder.removeMarkers("mai(n.d)evi*ce_+id"), null);
        // A null or blank stored id triggers createDeviceId, which persists the new id, records it
        // as the origin if none is stored, and removes the override key.
        if (ComposeUtils.isBlank(id)) {
            createDeviceId();
        } else {
            this.deviceId = id;
        }
        PrefsStore prefsHelper7 = (PrefsStore) this.store;
        prefsHelper7.getString(StringDecoder.removeMarkers("mai(n.d)evi*ce_+id_,ori-gin.al"), this.deviceId);
        PrefsStore prefsHelper8 = (PrefsStore) this.store;
        // Read after the device-id step: if createDeviceId just ran, it removed this key, so the
        // override comes back null.
        this.overriddenDeviceId = prefsHelper8.getString(StringDecoder.removeMarkers("mai(n.d)evi*ce_+id_,ove-rri.de"), null);
    }

    /**
     * The origin key is written only when absent, so it keeps the first id ever created across
     * later regenerations. The override is cleared so that getResolvedDeviceId returns the new id.
     */
    public final synchronized void createDeviceId() {
        String newId = generateDeviceId();
        TaggedLogger taggedLogger = logger;
        taggedLogger.verbose(StringDecoder.removeMarkers("Cre(ati)ng *a n+ew ,Koc-hav.a D/evi0ce 1ID"));
        setDeviceId(newId);
        PrefsStore prefsHelper = (PrefsStore) this.store;
        if (!prefsHelper.contains(StringDecoder.removeMarkers("mai(n.d)evi*ce_+id_,ori-gin.al"))) {
            setDeviceIdOrigin(this.deviceId);
        }
        setOverriddenDeviceId(null);
    }

    public final synchronized String getOverriddenDeviceId() {
        // An empty or blank override counts as none and yields null, so getResolvedDeviceId falls
        // back to the stored id.
        if (ComposeUtils.isBlank(this.overriddenDeviceId)) {
            return null;
        }
        return this.overriddenDeviceId;
    }

    public final synchronized String getResolvedDeviceId() {
        // Passes the override first and the stored id second to CommonUtils.firstNonNull.
        return CommonUtils.firstNonNull(getOverriddenDeviceId(), getDeviceId());
    }

    public final synchronized String getAppVersionOverride() {
        return this.appVersionOverride;
    }

    public final synchronized String getDeviceId() {
        return this.deviceId;
    }

    public final synchronized long getStartCount() {
        return this.startCount;
    }

    public final synchronized boolean isFirstLaunch() {
        // True when startCount is 0 or 1: it is 0 before load has run and 1 after the first load
        // on an empty store.
        return this.startCount <= 1;
    }

    public final synchronized boolean isInstantApp() {
        return this.instantApp;
    }

    public final synchronized void setAppVersionOverride(String version) {
        this.appVersionOverride = version;
        // A null version removes the key instead of storing null, so the next load reads null
        // through the getString default.
        if (version != null) {
            PrefsStore prefsHelper = (PrefsStore) this.store;
            prefsHelper.putString2(StringDecoder.removeMarkers("mai(n.a)pp_*gui+d_o,ver-rid.e"), version);
        } else {
            PrefsStore prefsHelper1 = (PrefsStore) this.store;
            prefsHelper1.remove2(StringDecoder.removeMarkers("mai(n.a)pp_*gui+d_o,ver-rid.e"));
        }
    }

    /**
     * Persists the id as given with no blank check; a blank id stored here makes the next load
     * generate a new one.
     */
    public final synchronized void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        PrefsStore prefsHelper = (PrefsStore) this.store;
        prefsHelper.putString2(StringDecoder.removeMarkers("mai(n.d)evi*ce_+id"), deviceId);
    }

    public final synchronized void setOverriddenDeviceId(String id) {
        this.overriddenDeviceId = id;
        // Same store-or-remove rule as setAppVersionOverride, so clearing the override leaves no
        // key for load to read.
        if (id != null) {
            PrefsStore prefsHelper = (PrefsStore) this.store;
            prefsHelper.putString2(StringDecoder.removeMarkers("mai(n.d)evi*ce_+id_,ove-rri.de"), id);
        } else {
            PrefsStore prefsHelper1 = (PrefsStore) this.store;
            prefsHelper1.remove2(StringDecoder.removeMarkers("mai(n.d)evi*ce_+id_,ove-rri.de"));
        }
    }

    public final synchronized void setInstantApp(boolean instantApp) {
        this.instantApp = instantApp;
        PrefsStore prefsHelper = (PrefsStore) this.store;
        prefsHelper.putBoolean3(StringDecoder.removeMarkers("mai(n.l)ast*_la+unc,h_i-nst.ant/_ap0p"), instantApp);
    }

    /**
     * Overwrites the persisted count; the next load reads this value and adds one.
     */
    public final synchronized void setStartCount(long startCount) {
        this.startCount = startCount;
        PrefsStore prefsHelper = (PrefsStore) this.store;
        prefsHelper.putLong2(startCount, StringDecoder.removeMarkers("mai(n.s)tar*t_c+oun,t"));
    }

    /**
     * Writes only the store and no field; createDeviceId calls it only when the origin key is
     * absent.
     */
    public final synchronized void setDeviceIdOrigin(String deviceId) {
        PrefsStore prefsHelper = (PrefsStore) this.store;
        prefsHelper.putString2(StringDecoder.removeMarkers("mai(n.d)evi*ce_+id_,ori-gin.al"), deviceId);
    }
}
