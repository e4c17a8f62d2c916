/*
 * Tracks connectivity by registering a ConnectivityManager callback when constructed and
 * unregistering it in onCleared. On each change the callback posts to networkState, sends a
 * NetworkConnectEvent on the EventBus and dispatches an analytics EventRecord. It also updates the
 * static networkAvailable flag, which all instances share.
 */
package app.viewmodel;

import app.analytics2.EventRecord;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import androidx.lifecycle.ViewModel;
import app.core2.CoreApplication;
import app.eventbus.EventBus;
import app.log3.FlagDefaults;
import app.livedata.BooleanLiveData;
import logging.ErrorLogHelper2;
import app.call2.NetworkConnectEvent;
import app.text.StringDecoder;
import logging.Logger;

public final class NetworkMonitorViewModel extends ViewModel {
    /**
     * Starts true and is set false by every onAvailable, so the first availability after
     * construction posts nothing and each later one posts TRUE.
     */
    public boolean networkConnected = true;

    public final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public final void onAvailable(Network net) {
            NetworkMonitorViewModel vm = NetworkMonitorViewModel.this;
            boolean z = vm.networkConnected;
            if (!z) {
                vm.networkState.postValue(Boolean.TRUE);
                EventBus eventBus = EventBus.instance;
                EventBus.post(new NetworkConnectEvent(16385, Boolean.TRUE));
                // Builds the analytics record with one parameter and dispatches it; onLost does
                // the same with a different value.
                EventRecord n = new EventRecord(StringDecoder.removeMarkers("net(wor)k_c*all+bac,k"));
                n.putParam(StringDecoder.removeMarkers("is_(con)nec*t"), StringDecoder.removeMarkers("tru(e"));
                FlagDefaults.INSTANCE.dispatchWithDefaults(n, false, 3);
            }
            vm.networkConnected = false;
            Logger.INSTANCE.d(StringDecoder.removeMarkers("Net(wor)kCh*ang+eVi,ewM-ode.l"), StringDecoder.removeMarkers("req(ues)tNe*two+rk ,onA-vai.lab/le 0isF1irs2t=f3als4e"));
            NetworkMonitorViewModel.networkAvailable = true;
        }

        @Override
        public final void onLost(Network net) {
            Logger.INSTANCE.e(StringDecoder.removeMarkers("Net(wor)kCh*ang+eVi,ewM-ode.l"), StringDecoder.removeMarkers("req(ues)tNe*two+rk ,onL-ost"));
            // Unlike onAvailable, a loss is always posted, with no first-call check.
            NetworkMonitorViewModel.this.networkState.postValue(Boolean.FALSE);
            EventBus eventBus = EventBus.instance;
            EventBus.post(new NetworkConnectEvent(16385, Boolean.FALSE));
            NetworkMonitorViewModel.networkAvailable = false;
            EventRecord n = new EventRecord(StringDecoder.removeMarkers("net(wor)k_c*all+bac,k"));
            n.putParam(StringDecoder.removeMarkers("is_(con)nec*t"), StringDecoder.removeMarkers("fal(se"));
            FlagDefaults.INSTANCE.dispatchWithDefaults(n, false, 3);
        }
    };

    public final BooleanLiveData networkState = new BooleanLiveData(null);
    /**
     * Static and written by every instance's callbacks, so it holds the last value any of them
     * reported.
     */
    public static boolean networkAvailable = true;

    public NetworkMonitorViewModel() {
        // Registering here and unregistering in onCleared ties the callback's lifetime to the view
        // model's.
        setNetworkListening(true);
    }

    @Override
    public final void onCleared() {
        setNetworkListening(false);
    }

    public final void setNetworkListening(boolean enable) {
        Exception e;
        // A failure to get the service and a failure in requestNetwork or
        // unregisterNetworkCallback both break out to the shared logging below; success returns
        // early, so the log only runs on error.
        l1: {
            ConnectivityManager connectivityManager;
            try {
                Context context = CoreApplication.appInstance;
                connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.removeMarkers("con(nec)tiv*ity"));
            } catch (Exception e2) {
                e = e2;
                break l1;
            }
            ConnectivityManager.NetworkCallback networkCallback = this.networkCallback;
            try {
                if (enable) {
                    // Requests a network with one capability and two transport types; the callback
                    // fires for networks matching that request.
                    connectivityManager.requestNetwork(new NetworkRequest.Builder().addCapability(12).addTransportType(1)
                            .addTransportType(0).build(), networkCallback);
                    return;
                }
                connectivityManager.unregisterNetworkCallback(networkCallback);
                return;
            } catch (Exception e2) {
                e = e2;
            }
        }
        Logger c1 = Logger.INSTANCE;
        String s = StringDecoder.removeMarkers("Net(wor)kCh*ang+eVi,ewM-ode.l");
        // The exception is logged with the tag and not rethrown, so callers never see it.
        ErrorLogHelper2.logError("req(ues)tNe*two+rk ,err-or:. ", new StringBuilder(), e, c1, s);
    }
}
