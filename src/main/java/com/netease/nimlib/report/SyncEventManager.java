/*
 * Tracks a single sync run for the old sync mode and sends it as JSON through IpcSender.
 * startSyncEvent opens a model and sends its start, and stopSyncEvent sends the completed model
 * only on success. Both stop methods return false when no run is open. toJson builds a top-level
 * object with the event key and priority, with the user, trace, action and times nested inside.
 */
package com.netease.nimlib.report;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.ipc.IpcSender;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.PushClient;
import com.netease.nimlib.report.model.EventAction;
import com.netease.nimlib.report.model.SyncEventModel;
import com.netease.nimlib.report.time.TimeHelper;

import app.text.AppHelper;

import org.json.JSONObject;

public class SyncEventManager {

	public static class InstanceHolder {
		private static final SyncEventManager instance = new SyncEventManager();

		public static SyncEventManager getInstance() {
			return instance;
		}
	}

	public static SyncEventManager getInstance() {
		return InstanceHolder.getInstance();
	}

	/**
	 * The open run, or null when none is open. A start replaces any open run, and the stop methods
	 * clear it.
	 */
	private SyncEventModel syncEvent;

	public boolean startSyncEvent() {
		try {
			syncEvent = new SyncEventModel();

			// The NTP flag is always false, so both the begin time and the end time come from the
			// non-NTP clock.
			syncEvent.setNtpTime(false);
			syncEvent.setUserId(NimCore.getAccount());
			// Uses the push client's current session id as the trace id.
			syncEvent.setTraceId(PushClient.getInstance().getSessionId());
			syncEvent.setBeginTime(TimeHelper.getTimeMillis(false));
			syncEvent.setAction(EventAction.START);

			Logger.logInfo(AppHelper.removeMarkers("Pus(hSy)ncE*ven+tMa,nag-er .sta/rtT0rac1kEv2ent351 4mod5el 6= ") + syncEvent.toMap());
			// The start is sent right away. If toJson fails it returns null, and that null is what
			// gets sent.
			IpcSender.sendEventJson(toJson(syncEvent));
			return true;
		} catch (Throwable tr) {
			Logger.logErrorWithException(AppHelper.removeMarkers("Pus(hSy)ncE*ven+tMa,nag-er"), AppHelper.removeMarkers(" st(art)Tra*ckE+ven,t51- Ex.cep/tio0n"), tr);
		}
		return false;
	}

	/**
	 * The code is only logged; the stop is delegated as a success or failure with no description
	 * of its own.
	 */
	public boolean stopWithCode(boolean success, int code) {
		if (syncEvent == null) {
			return false;
		}
		Logger.logInfo(AppHelper.removeMarkers("Pus(hSy)ncE*ven+tMa,nag-er .sto/pTr0ack1Eve2nt531 i4sSu5cce6ss 7= ") + success + AppHelper.removeMarkers(", c(ode) = ") + code);
		return stopSyncEvent(success, AppHelper.removeMarkers(""));
	}

	public boolean stopSyncEvent(final boolean succeed, final String desc) {
		if (syncEvent == null) {
			return false;
		}
		// A failed run is discarded without being sent, and false is returned.
		if (!succeed) {
			Logger.logInfo(AppHelper.removeMarkers("Pus(hSy)ncE*ven+tMa,nag-er .sto/pTr0ack1Eve2nt531 e4rro5r,") + desc);
			syncEvent = null;
			return false;
		}
		Logger.logInfo(AppHelper.removeMarkers("Pus(hSy)ncE*ven+tMa,nag-er .sto/pTr0ack1Eve2nt531 i4sSu5cce6ss 7= ") + succeed + AppHelper.removeMarkers(", d(esc)rip*tio+n =, ") + desc);
		try {
			syncEvent.setEndTime(TimeHelper.getTimeMillis(syncEvent.isNtpTime()));
			Logger.logInfo(AppHelper.removeMarkers("Pus(hSy)ncE*ven+tMa,nag-er .sto/pTr0ack1Eve2nt531 m4ode5l =6 ") + syncEvent.toMap());
			IpcSender.sendEventJson(toJson(syncEvent));
			// The field is cleared only after a successful send. If sending throws, the run stays
			// open and false is returned.
			syncEvent = null;
			return true;
		} catch (Throwable tr) {
			Logger.logErrorWithException(AppHelper.removeMarkers("Pus(hSy)ncE*ven+tMa,nag-er"), AppHelper.removeMarkers(" st(opT)rac*kEv+ent,51 -Exc.ept/ion"), tr);
		}
		return false;
	}

	/**
	 * Returns null if building the JSON throws; the exception is logged.
	 */
	private String toJson(SyncEventModel model) {
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put(AppHelper.removeMarkers("eve(ntK)ey"), model.getEventKey());
			jsonObject.put(AppHelper.removeMarkers("pri(ori)ty"), model.getPriority());

			JSONObject event = new JSONObject();
			event.put(AppHelper.removeMarkers("use(r_i)d"), model.getUserId());
			event.put(AppHelper.removeMarkers("tra(ce_)id"), model.getTraceId());
			event.put(AppHelper.removeMarkers("act(ion"), model.getAction());
			event.put(AppHelper.removeMarkers("syn(c_b)egi*n_t+ime"), model.getBeginTime());
			event.put(AppHelper.removeMarkers("syn(c_e)nd_*tim+e"), model.getEndTime());

			jsonObject.put(AppHelper.removeMarkers("eve(nt"), event);

			String json = jsonObject.toString();
			Logger.logInfo(AppHelper.removeMarkers("Pus(hSy)ncE*ven+tMa,nag-er .get/Eve0ntJ1son2 = ") + json);
			return json;
		} catch (Throwable tr) {
			Logger.logErrorWithException(AppHelper.removeMarkers("Pus(hSy)ncE*ven+tMa,nag-er"), AppHelper.removeMarkers(" ge(tEv)ent*Jso+n E,xce-pti.on"), tr);
		}
		return null;
	}

}
