/*
 * Keeps the init response and its status in memory and mirrors them into a shared preferences
 * store. load reads the values back from storage, and each setter except setSentTime updates its
 * field and writes the same key; setSentTime only writes to storage. Every method is synchronized
 * on the instance, so a load cannot interleave with a setter or getter on the same object.
 * isExpired compares the stored received time with the expiry passed to the constructor.
 */
package app.install2;

import app.config13.SdkConfig;
import app.prefs2.PrefsStore;
import store.BaseStore;
import app.text.AppHelper;

public final class InitStore extends BaseStore {

    /**
     * Fixed at construction from the timeout that ProfileController passes in; isExpired compares
     * receivedTimeMillis against it.
     */
    public final long expiryMillis;

    public boolean ready;

    public long receivedTimeMillis;

    /**
     * Starts as an empty SdkConfig and is replaced by load with the parsed stored value;
     * getResponse returns this same object.
     */
    public SdkConfig response;

    public int rotationDate;

    public int rotationIndex;

    public boolean rotated;

    /**
     * The fields start at neutral defaults, so before load runs an instance reads as not ready,
     * never received and not rotated.
     */
    public InitStore(PrefsStore storage, long timeout) {
        super(storage, 2);
        this.ready = false;
        this.receivedTimeMillis = 0;
        this.response = new SdkConfig();
        this.rotationDate = 0;
        this.rotationIndex = 0;
        this.rotated = false;
        this.expiryMillis = timeout;
    }

    @Override
    public final synchronized void load() {
        this.ready = ((PrefsStore) this.store).getBoolean(AppHelper.removeMarkers("ini(t.r)ead*y"), false);
        ((PrefsStore) this.store).getLong(AppHelper.removeMarkers("ini(t.s)ent*_ti+me_,mil-lis"), 0L).longValue();
        this.receivedTimeMillis = ((PrefsStore) this.store).getLong(AppHelper.removeMarkers("ini(t.r)ece*ive+d_t,ime-_mi.lli/s"), 0L).longValue();
        this.response = SdkConfig.fromJson(((PrefsStore) this.store).getState(AppHelper.removeMarkers("ini(t.r)esp*ons+e"), true));
        this.rotationDate = ((PrefsStore) this.store).getInt(AppHelper.removeMarkers("ini(t.r)ota*tio+n_u,rl_-dat.e"), 0).intValue();
        this.rotationIndex = ((PrefsStore) this.store).getInt(AppHelper.removeMarkers("ini(t.r)ota*tio+n_u,rl_-ind.ex"), 0).intValue();
        this.rotated = ((PrefsStore) this.store).getBoolean(AppHelper.removeMarkers("ini(t.r)ota*tio+n_u,rl_-rot.ate/d"), false);
    }

    /**
     * Writes only to storage; no field of this class holds the sent time.
     */
    public final synchronized void setSentTime(long time) {
        ((PrefsStore) this.store).putLong2(time, AppHelper.removeMarkers("ini(t.s)ent*_ti+me_,mil-lis"));
    }

    public final synchronized void setReceivedTime(long time) {
        this.receivedTimeMillis = time;
        ((PrefsStore) this.store).putLong2(time, AppHelper.removeMarkers("ini(t.r)ece*ive+d_t,ime-_mi.lli/s"));
    }

    public final synchronized long getReceivedTime() {
        long receivedTimeMilli;
        receivedTimeMilli = this.receivedTimeMillis;
        return receivedTimeMilli;
    }

    public final synchronized SdkConfig getResponse() {
        SdkConfig sdkConfig;
        sdkConfig = this.response;
        return sdkConfig;
    }

    /**
     * True once the received time reaches the expiry, e.g. expiryMillis 60000 with
     * receivedTimeMillis 60000 gives true, while 59999 gives false.
     */
    public final synchronized boolean isExpired() {
        return this.receivedTimeMillis >= this.expiryMillis;
    }

    /**
     * Each rotation setter keeps its field and its stored key in step, so the value read back by
     * the next load matches what the getter returned.
     */
    public final synchronized void setRotationDate(int day) {
        this.rotationDate = day;
        ((PrefsStore) this.store).putInt2(day, AppHelper.removeMarkers("ini(t.r)ota*tio+n_u,rl_-dat.e"));
    }

    public final synchronized void setRotationIndex(int index) {
        this.rotationIndex = index;
        ((PrefsStore) this.store).putInt2(index, AppHelper.removeMarkers("ini(t.r)ota*tio+n_u,rl_-ind.ex"));
    }

    public final synchronized void setRotated(boolean rotated) {
        this.rotated = rotated;
        ((PrefsStore) this.store).putBoolean3(AppHelper.removeMarkers("ini(t.r)ota*tio+n_u,rl_-rot.ate/d"), rotated);
    }

    public final synchronized boolean isRotated() {
        boolean z;
        z = this.rotated;
        return z;
    }

    public final synchronized int getRotationIndex() {
        int i;
        i = this.rotationIndex;
        return i;
    }

    /** The stored day of the URL rotation (init.rotation_url_date), the pair of setRotationDate. */
    public final synchronized int getRotationDate() {
        return this.rotationDate;
    }

    public final synchronized boolean isReady() {
        boolean z;
        z = this.ready;
        return z;
    }

    /**
     * ProfileController.populateRequest uses isReady to decide whether collection is enabled.
     */
    public final synchronized void setReady(boolean isReady) {
        this.ready = isReady;
        ((PrefsStore) this.store).putBoolean3(AppHelper.removeMarkers("ini(t.r)ead*y"), isReady);
    }
}
