/*
 * Mirrors session window state into a preference store. load() reads every value into fields, the
 * getters return those fields, and each setter updates its field and writes it under the same key
 * that load() reads. Every public method synchronizes on the instance, so a setter's field change
 * and its preference write do not interleave with other calls. The paused session item is stored
 * as a bundle, and is removed from the store when set to null.
 */
package app.install2;

import app.prefs2.PrefsListener;
import app.prefs2.PrefsStore;
import app.state2.TrackedEvent;
import app.state2.TrackedItem;
import app.text.AppHelper;
import meltarex.JsonObjectApi;
import meltarex.JsonObjectWrapper;
import store.BaseStore;

/**
 * Session window state kept in preferences, with synchronized accessors.
 */
public final class SessionState extends BaseStore {
	/**
	 * Null when no pause payload is stored.
	 */
	public TrackedItem session;
	public long windowCount;
	public long windowStartTime;
	public boolean paused;
	public long uptimeMillis;
	public int activeCount;
	
	public SessionState(PrefsStore prefs,int version) {
		super(prefs,version);
	}
	
	@Override
	public final synchronized void load() {
		PrefsListener prefs=(PrefsListener)store;
		String payloadKey=AppHelper.removeMarkers("ses(sio)n.p*aus+e_p,ayl-oad");
		// A null result from getState leaves session null rather than building an item from the
		// payload.
		JsonObjectApi payload=((PrefsStore)prefs).getState(payloadKey,false);
		if(payload!=null) {
			session=TrackedEvent.fromPayload(payload);
		}
		else {
			session=null;
		}
		String countKey=AppHelper.removeMarkers("win(dow)_co*unt");
		// Each value defaults to zero or false when its key is absent, so a fresh store loads as
		// an empty window.
		windowCount=((PrefsStore)prefs).getLong(countKey, 0L);
		String startKey=AppHelper.removeMarkers("ses(sio)n.w*ind+ow_,sta-rt_.tim/e_m0ill1is");
		windowStartTime=((PrefsStore)prefs).getLong(startKey, 0L);
		String pausedKey=AppHelper.removeMarkers("ses(sio)n.w*ind+ow_,pau-se_.sen/t");
		paused=((PrefsStore)prefs).getBoolean(pausedKey, false);
		String uptimeKey=AppHelper.removeMarkers(
			"ses(sio)n.w*ind+ow_,upt-ime._mi/lli0s");
		uptimeMillis=((PrefsStore)prefs).getLong(uptimeKey, 0L);
		String activeKey=AppHelper.removeMarkers(
			"ses(sio)n.w*ind+ow_,sta-te_.act/ive0_co1unt");
		activeCount=((PrefsStore)prefs).getInt(activeKey, 0);
	}
	
	public final synchronized TrackedItem getSession() {
		TrackedItem current=session;
		return current;
	}
	
	public final synchronized long getWindowCount() {
		long count=windowCount;
		return count;
	}
	
	public final synchronized long getUptimeMillis() {
		long uptime=uptimeMillis;
		return uptime;
	}
	
	public final synchronized void setSession(TrackedItem item) {
		session=item;
		// Null deletes the stored payload instead of writing one, so the next load() restores
		// session as null.
		if(item!=null) {
			PrefsListener prefs=(PrefsListener)store;
			JsonObjectWrapper bundle=item.toBundle();
			String key=AppHelper.removeMarkers("ses(sio)n.p*aus+e_p,ayl-oad");
			((PrefsStore)prefs).putState(bundle,key);
		}
		else {
			PrefsListener prefs=(PrefsListener)store;
			String key=AppHelper.removeMarkers("ses(sio)n.p*aus+e_p,ayl-oad");
			((PrefsStore)prefs).remove2(key);
		}
	}
	
	public final synchronized long getWindowStartTime() {
		long startTime=windowStartTime;
		return startTime;
	}
	
	public final synchronized int getActiveCount() {
		int count=activeCount;
		return count;
	}
	
	/**
	 * Each setter's key must match its key in load(), or the written value would not be read back.
	 */
	public final synchronized void setWindowCount(long count) {
		windowCount=count;
		PrefsListener prefs=(PrefsListener)store;
		String key=AppHelper.removeMarkers("win(dow)_co*unt");
		((PrefsStore)prefs).putLong2(count,key);
	}
	
	public final synchronized void setPaused(boolean value) {
		paused=value;
		PrefsListener prefs=(PrefsListener)store;
		String key=AppHelper.removeMarkers("ses(sio)n.w*ind+ow_,pau-se_.sen/t");
		((PrefsStore)prefs).putBoolean3(key,value);
	}
	
	public final synchronized void setWindowStartTime(long startTime) {
		windowStartTime=startTime;
		PrefsListener prefs=(PrefsListener)store;
		String key=AppHelper.removeMarkers(
			"ses(sio)n.w*ind+ow_,sta-rt_.tim/e_m0ill1is");
		((PrefsStore)prefs).putLong2(startTime,key);
	}
	
	/**
	 * activeCount is written with putInt2 and read with getInt in load(), unlike the long fields.
	 */
	public final synchronized void setActiveCount(int count) {
		activeCount=count;
		PrefsListener prefs=(PrefsListener)store;
		String key=AppHelper.removeMarkers(
			"ses(sio)n.w*ind+ow_,sta-te_.act/ive0_co1unt");
		((PrefsStore)prefs).putInt2(count,key);
	}
	
	public final synchronized void setUptimeMillis(long uptime) {
		uptimeMillis=uptime;
		PrefsListener prefs=(PrefsListener)store;
		String key=AppHelper.removeMarkers(
			"ses(sio)n.w*ind+ow_,upt-ime._mi/lli0s");
		((PrefsStore)prefs).putLong2(uptime,key);
	}
}
