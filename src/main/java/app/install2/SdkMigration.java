/*
 * Looks for data left by an earlier SDK in two sets of SharedPreferences files and copies it into
 * the current session, install and push stores. migrate() tries the first set, and moves to the
 * second only when the first yields nothing or throws. The first non-null MigrationData is handed
 * to applyMigration(), which writes it into DeviceSession, InstallState and PushStore. An
 * exception while reading a set is logged and treated as no data. If neither set has a non-blank
 * device id, nothing is written.
 */
package app.install2;

import android.content.Context;
import android.content.SharedPreferences;
import app.install.SessionRecord;
import logging.LogPrinter;
import logging.TaggedLogger;
import app.prefs2.PrefsListener;
import app.prefs2.PrefsStore;
import app.render.util.ComposeUtils;
import app.text.AppHelper;
import meltarex.JsonObjectWrapper;
import logging.Defaults;
import app.live.ui3.BottomInsetListener;

/**
 * Imports values from older preference files into the current session,
 * install and push stores.
 */
public final class SdkMigration {
	public static final TaggedLogger LOGGER;
	
	static {
		LogPrinter printer=Defaults.getPrinter();
		LOGGER=BottomInsetListener.createPair(printer,printer,
			AppHelper.removeMarkers("Tra(cke)r"),AppHelper.removeMarkers("Pro(fil)eMi*gra+tio,n"));
	}
	
	public static void migrate(Context context,long nowMillis,SessionSource sessionSource,InstallState installState,
				PushStore pushStore) {
		String checkMessage=AppHelper.removeMarkers(
			"Che(cki)ng *if +thi,s i-nst.all/ is0 a 1mig2rat3ion4 fr5om 6a p7rev8iou9s S:DK ;ver<sio=n");
		TaggedLogger logger=LOGGER;
		logger.verbose(checkMessage);
		// Fallback timestamps lie one hour before now
		long fallbackMillis=nowMillis-3600000L;
		MigrationData data;
		try {
			// The first file stores times as int seconds, so the fallback is converted to seconds,
			// and the cast truncates. For example, nowMillis 7,200,500 gives fallbackMillis
			// 3,600,500 and fallbackSeconds 3600, which becomes 3,600,000 ms after the *1000L.
			int fallbackSeconds=(int)(fallbackMillis/1000L);
			SharedPreferences prefs=context.getSharedPreferences(AppHelper.removeMarkers("kos(p"),Context.MODE_PRIVATE);
			String deviceId=prefs.getString(AppHelper.removeMarkers("koc(hav)a_d*evi+ce_,id"),
				AppHelper.removeMarkers(""))
				.replace(AppHelper.removeMarkers("STR(::"),AppHelper.removeMarkers(""));
			// getInt returns an int, and multiplying by 1000L promotes it to long, so scaling
			// seconds to millis cannot overflow int.
			long firstLaunchTime=prefs.getInt(AppHelper.removeMarkers("fir(st_)lau*nch+_ti,me"),
				fallbackSeconds)*1000L;
			long launchCount=prefs.getInt(AppHelper.removeMarkers("lau(nch)_co*unt"),1);
			// sentFlag is 1 when the stored boolean is false, and 0 when it is true or absent. It
			// is the default for installCount, and it picks 0 or fallbackSeconds as the default
			// initial session time.
			int sentFlag=!prefs.getBoolean(AppHelper.removeMarkers("ini(tia)l_n*eed+s_s,ent"),true)?1:0;
			long installCount=prefs.getInt(AppHelper.removeMarkers("ins(tal)l_c*oun+t"),sentFlag);
			long initialSessionTime=prefs.getInt(AppHelper.removeMarkers("ini(tia)l_s*ent+_ti,me"),
				sentFlag==0?0:fallbackSeconds)*1000L;
			String appIdOverride=prefs.getString(AppHelper.removeMarkers("koc(hav)a_a*pp_+id_,ove-rri.de"),
				AppHelper.removeMarkers(""))
				.replace(AppHelper.removeMarkers("STR(::"),AppHelper.removeMarkers(""));
			// contains() is checked first so that an absent value stays null, which applyMigration
			// reads as leaving the current setting alone.
			Boolean limitTracking=prefs.contains(AppHelper.removeMarkers("app(_li)mit*_tr+ack,ing"))
				?Boolean.valueOf(prefs.getBoolean(AppHelper.removeMarkers("app(_li)mit*_tr+ack,ing"),false))
				:null;
			JsonObjectWrapper lastInstall=JsonObjectWrapper.parse(
				prefs.getString(AppHelper.removeMarkers("las(t_i)nst*all"),AppHelper.removeMarkers(""))
					.replace(AppHelper.removeMarkers("JSO(::"),AppHelper.removeMarkers("")),true);
			String pushToken=prefs.getString(AppHelper.removeMarkers("pus(h_t)oke*n"),
				AppHelper.removeMarkers(""))
				.replace(AppHelper.removeMarkers("STR(::"),AppHelper.removeMarkers(""));
			Boolean pushEnabled;
			if(prefs.contains(AppHelper.removeMarkers("pus(h_t)oke*n_e+nab,le"))) {
				pushEnabled=prefs.getBoolean(AppHelper.removeMarkers("pus(h_t)oke*n_e+nab,le"),true);
			}
			else {
				pushEnabled=null;
			}
			// A blank device id means this file holds no usable data, so the result is null and
			// the second set of files is tried.
			if(!ComposeUtils.isBlank(deviceId)) {
				data=new MigrationData(deviceId,firstLaunchTime,launchCount,installCount,initialSessionTime);
				data.appIdOverride=appIdOverride;
				data.limitTracking=limitTracking;
				data.lastInstall=lastInstall;
				data.pushToken=pushToken;
				data.pushEnabled=pushEnabled;
			}
			else {
				data=null;
			}
		}
		catch(Exception error) {
			logger.verbose(AppHelper.removeMarkers("Una(ble) to* mi+gra,te -dat.a f/rom0 V31 SD2K: ")
				+error.getMessage());
			data=null;
		}
		if(data!=null) {
			logger.verbose(AppHelper.removeMarkers("Dat(a m)igr*ate+d f,rom- V3. SD/K"));
			applyMigration(data,sessionSource,installState,pushStore);
			return;
		}
		MigrationData fallbackData;
		try {
			SharedPreferences statePrefs=context.getSharedPreferences(AppHelper.removeMarkers("ko.(tr"),Context.MODE_PRIVATE);
			String deviceId=context.getSharedPreferences(AppHelper.removeMarkers("ko.(dt.)pt"),Context.MODE_PRIVATE)
				.getString(AppHelper.removeMarkers("koc(hav)a_d*evi+ce_,id"),AppHelper.removeMarkers(""))
				.replace(AppHelper.removeMarkers("STR(::"),AppHelper.removeMarkers(""));
			// The data counts as sent only when the boolean is true and the other key is absent.
			// Sent gives installCount 1 and initial time fallbackMillis; otherwise both are 0.
			boolean sent=statePrefs.getBoolean(AppHelper.removeMarkers("ini(tia)l_s*ent"),false)
				&&!statePrefs.contains(AppHelper.removeMarkers("ini(tia)l"));
			long installCount=sent?1L:0L;
			long initialSessionTime=sent?fallbackMillis:0L;
			if(!ComposeUtils.isBlank(deviceId)) {
				// This set has no launch count or first-launch time, so fallbackMillis and a count
				// of 1 are used, and every optional field stays null.
				fallbackData=new MigrationData(deviceId,fallbackMillis,1L,installCount,initialSessionTime);
			}
			else {
				fallbackData=null;
			}
		}
		catch(Exception error) {
			logger.verbose(AppHelper.removeMarkers("Una(ble) to* mi+gra,te -dat.a f/rom0 V21 SD2K: ")
				+error.getMessage());
			fallbackData=null;
		}
		if(fallbackData!=null) {
			logger.verbose(AppHelper.removeMarkers("Dat(a m)igr*ate+d f,rom- V2. SD/K"));
			applyMigration(fallbackData,sessionSource,installState,pushStore);
			return;
		}
		logger.verbose(AppHelper.removeMarkers("No (pre)vio*us +SDK, da-ta .was/ fo0und1 to2 mi3gra4te"));
	}
	
	/**
	 * The five final fields are always written. Optional fields that are null or blank leave the
	 * existing values in the stores untouched.
	 */
	public static void applyMigration(MigrationData data,SessionSource sessionSource,
				InstallState installState,PushStore pushStore) {
		String deviceId=data.deviceId;
		DeviceSession deviceSession=(DeviceSession)sessionSource;
		deviceSession.setDeviceId(deviceId);
		deviceSession.setDeviceIdOrigin(data.deviceId);
		long firstLaunchTime=data.firstLaunchTime;
		// The field and its preference are written while holding deviceSession's monitor, so code
		// synchronized on it never sees them out of step.
		synchronized(deviceSession) {
			deviceSession.firstStartTime=firstLaunchTime;
			PrefsListener prefs=(PrefsListener)deviceSession.store;
			String key=AppHelper.removeMarkers("mai(n.f)irs*t_s+tar,t_t-ime._mi/lli0s");
			((PrefsStore)prefs).putLong2(firstLaunchTime,key);
		}
		deviceSession.setStartCount(data.launchCount);
		installState.setSessionCount(data.installCount);
		installState.setInstallTimeMillis(data.initialSessionTime);
		if(!ComposeUtils.isBlank(data.appIdOverride)) {
			deviceSession.setAppVersionOverride(data.appIdOverride);
		}
		Boolean limitTracking=data.limitTracking;
		if(limitTracking!=null) {
			installState.setAdTrackingLimited(limitTracking);
		}
		JsonObjectWrapper lastInstall=data.lastInstall;
		// A null or empty lastInstall is replaced by a new record holding only installCount, so
		// InstallState always receives a last-install record.
		if(lastInstall!=null&&lastInstall.length()>0) {
			installState.setLastInstall(SessionRecord.fromStorage(data.lastInstall));
		}
		else {
			JsonObjectWrapper record=JsonObjectWrapper.empty();
			record.putLong(data.installCount,AppHelper.removeMarkers("cou(nt"));
			installState.setLastInstall(SessionRecord.fromStorage(record));
		}
		if(!ComposeUtils.isBlank(data.pushToken)) {
			pushStore.setToken(data.pushToken);
		}
		Boolean pushEnabled=data.pushEnabled;
		if(pushEnabled!=null) {
			pushStore.setPushEnabled(pushEnabled);
		}
	}
	
	/**
	 * Carries values between reading and applying. The five final values are required, and for the
	 * mutable optional fields null means absent.
	 */
	public static final class MigrationData {
		public JsonObjectWrapper lastInstall=null;
		public Boolean limitTracking=null;
		public String appIdOverride=null;
		public String pushToken=null;
		public Boolean pushEnabled=null;
		public final String deviceId;
		public final long firstLaunchTime;
		public final long launchCount;
		public final long installCount;
		public final long initialSessionTime;
		
		public MigrationData(String deviceId,long firstLaunchTime,long launchCount,long installCount,
					long initialSessionTime) {
			this.deviceId=deviceId;
			this.firstLaunchTime=firstLaunchTime;
			this.launchCount=launchCount;
			this.installCount=installCount;
			this.initialSessionTime=initialSessionTime;
		}
	}
}
