/*
 * Loads the stored privacy consent status and its timestamp from a preference store into fields
 * that the synchronized getters return. load() maps the stored string to a ConsentStatus by key,
 * and reads the time with defaultTimeMillis as its fallback.
 */
package app.install2;

import app.prefs2.PrefsListener;
import app.prefs2.PrefsStore;
import app.text.AppHelper;
import consent.ConsentStatus;
import store.BaseStore;

/**
 * Privacy consent state kept in preferences, together with the time it was recorded.
 */
public final class PrivacyState extends BaseStore {
	public ConsentStatus privacyState=ConsentStatus.NOT_ANSWERED;
	public long privacyTimeMillis=0L;
	public final long defaultTimeMillis;
	
	public PrivacyState(PrefsStore prefs,long defaultTimeMillis) {
		super(prefs,2);
		this.defaultTimeMillis=defaultTimeMillis;
	}
	
	@Override
	public final synchronized void load() {
		PrefsListener prefs=(PrefsListener)store;
		String defaultKey=ConsentStatus.NOT_ANSWERED.key;
		String stateKey=AppHelper.removeMarkers(
			"pri(vac)y.c*ons+ent,_st-ate");
		String storedKey=((PrefsStore)prefs).getString(stateKey,defaultKey);
		// Unknown stored keys fall back to NOT_ANSWERED
		ConsentStatus found=ConsentStatus.NOT_ANSWERED;
		// This is a linear scan over every ConsentStatus, and the first status whose key equals
		// the stored string wins. An absent entry returns the NOT_ANSWERED key itself.
		for(ConsentStatus state:ConsentStatus.values()) {
			if(state.key.equals(storedKey)) {
				found=state;
				break;
			}
		}
		privacyState=found;
		String timeKey=AppHelper.removeMarkers("pri(vac)y.c*ons+ent,_st-ate._ti/me_0mil1lis");
		long storedTime=((PrefsStore)prefs).getLong(timeKey,defaultTimeMillis);
		privacyTimeMillis=storedTime;
		// A stored time equal to the default is written back, and that includes the case where
		// nothing was stored. A later load with a different default then still returns this first
		// value.
		if(storedTime==defaultTimeMillis) {
			String saveKey=AppHelper.removeMarkers(
				"pri(vac)y.c*ons+ent,_st-ate._ti/me_0mil1lis");
			((PrefsStore)prefs).putLong2(storedTime,saveKey);
		}
	}
	
	public final synchronized ConsentStatus getPrivacyState() {
		return privacyState;
	}
	
	public final synchronized long getPrivacyTimeMillis() {
		return privacyTimeMillis;
	}
}
