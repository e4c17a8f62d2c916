/*
 * Sends sync tracking calls either to SyncEventManager2 or to SyncEventManager, chosen on every
 * call by NimStatusHolder.isNewSyncEnabled(). Each method catches and logs any exception, so
 * callers never see one. stopOnStatus turns connection status changes into a failed stop while the
 * user is logged in.
 */
package com.netease.nimlib.report;

import android.content.Context;

import com.netease.nimlib.NimCore;
import com.netease.nimlib.NimStatusHolder;
import com.netease.nimlib.log.logger.logger2.Logger;
import com.netease.nimlib.network.NetworkHelper;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.util.NetworkUtil2;

import app.text.AppHelper;

import java.util.Locale;

public class SyncEventDispatcher {

	/**
	 * Starts tracking in whichever manager is currently selected.
	 */
	public static void startSyncEvent() {
		try {
			if (NimStatusHolder.isNewSyncEnabled()) {
				SyncEventManager2.getInstance().startTrack();
			} else {
				SyncEventManager.getInstance().startSyncEvent();
			}
		} catch (Throwable tr) {
			Logger.logErrorWithException(AppHelper.removeMarkers("Syn(cEv)ent*Man+age,r"), AppHelper.removeMarkers("sta(rtT)rac*kEv+ent,51 -exc.ept/ion"), tr);
		}
	}

	/**
	 * Stops with a numeric code. The old manager uses the code only for logging.
	 */
	public static void stopSyncEventWithCode(boolean succeed, int code) {
		try {
			if (NimStatusHolder.isNewSyncEnabled()) {
				SyncEventManager2.getInstance().stopTrackByCode(succeed, code);
			} else {
				SyncEventManager.getInstance().stopWithCode(succeed, code);
			}
		} catch (Throwable tr) {
			Logger.logErrorWithException(AppHelper.removeMarkers("Syn(cEv)ent*Man+age,r"), AppHelper.removeMarkers("sto(pTr)ack*Eve+nt5,1 e-xce.pti/on,0 is1Suc2ces3s =4 ") + succeed + AppHelper.removeMarkers(", c(ode) = ") + code, tr);
		}
	}

	public static void stopSyncEvent(boolean succeed, String desc) {
		try {
			if (NimStatusHolder.isNewSyncEnabled()) {
				SyncEventManager2.getInstance().stopTrack(succeed, desc);
			} else {
				SyncEventManager.getInstance().stopSyncEvent(succeed, desc);
			}
		} catch (Throwable tr) {
			Logger.logErrorWithException(AppHelper.removeMarkers("Syn(cEv)ent*Man+age,r"), AppHelper.removeMarkers("sto(pTr)ack*Eve+nt5,1 e-xce.pti/on,0 is1Suc2ces3s =4 ") + succeed + AppHelper.removeMarkers(", d(esc)rip*tio+n =, ") + desc, tr);
		}
	}

	/**
	 * Returns true only when the user is logged in and the status is LOGOUT, UNLOGIN or
	 * NET_BROKEN. Any other status returns false and leaves tracking running.
	 */
	public static boolean stopOnStatus(StatusCode status) {
		if (!NimCore.isLoggedIn()) {
			return false;
		}
		try {
			if (status == StatusCode.LOGOUT || status == StatusCode.UNLOGIN || status == StatusCode.NET_BROKEN) {
				String desc;
				if (status == StatusCode.LOGOUT) {
					desc = AppHelper.removeMarkers("use(r l)ogo*ut +dur,ing- sy.nc");
				} else {
					Context context = NimCore.getContext();
					// With a context, the description includes the status and two network checks,
					// formatted with Locale.ENGLISH so the text does not depend on the device
					// language. Without a context, only the status is appended.
					if (context != null) {
						desc = String.format(Locale.ENGLISH, AppHelper.removeMarkers("con(nec)t b*rok+en ,dur-ing. sy/nc,0 st1atu2s: 3%s,4 is5Net6Ava7ila8ble9: %:s i;sNe<two=rkC>onn?ect@ed:A %s"), status, NetworkUtil2.isAvailable(context), NetworkHelper.isNetworkConnected(context));
					} else {
						desc = AppHelper.removeMarkers("con(nec)t b*rok+en ,dur-ing. sy/n, 0con1tex2t i3s n4ull5,st6atu7s =8 ") + status;
					}
				}
				// stopSyncEvent catches its own exceptions, so true is returned even if the stop
				// failed inside the manager.
				stopSyncEvent(false, desc);
				return true;
			}
		} catch (Throwable tr) {
           Logger.logErrorWithException(AppHelper.removeMarkers("Syn(cEv)ent*Man+age,r"), AppHelper.removeMarkers("bro(ken)Tra*ckE+ven,t e-xce.pti/on,0 st1atu2s =3 ") + status, tr);
		}
		return false;
	}

    /**
     * Items are added only in the new mode; in the old mode the call does nothing.
     */
    public static void addTrackEvent(PacketHeader header, int responseCode) {
        try {
            if (NimStatusHolder.isNewSyncEnabled()) {
                SyncEventManager2.getInstance().addTrackItem(header, responseCode);
            }
        } catch (Throwable tr) {
            Logger.logErrorWithException(AppHelper.removeMarkers("Syn(cEv)ent*Man+age,r"), AppHelper.removeMarkers("add(Tra)ckE*ven+tIt,em -exc.ept/ion"), tr);
        }
    }
}
