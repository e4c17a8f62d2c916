/*
 * Provides global setup and an adapter registry for the payment SDK. init stores the application,
 * runs the optional package verification, init task and action services obtained from a service
 * locator, and starts an advertising-id lookup if none is known. It then sets up each registered
 * adapter, dismisses that adapter's controllers, and registers a foreground time tracker with the
 * given key. getApplication falls back to reflection when init has not run.
 */
package app.lifecycle4;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import adapter.PayAdapter;
import pay.core.PayController;
import app.callback5.Action;
import callback.InitTask;
import app.callback5.PackageVerifier;
import ui.popup2.CommonUtils;
import app.net5.ApiConfig;
import app.support.AdIdThread;
import app.support.AppInfo;
import com.alnera.lib.ralratia.RalraTia;
import app.support.Logger;
import app.text.AppHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PaySdk {
    /**
     * getAdapters hands out a copy of this list, so callers iterate a snapshot.
     */
    public static final ArrayList adapters = new ArrayList();
    public static final Logger.LogTag logger = new Logger.LogTag(AppHelper.removeMarkers("Pay(Sdk"));
    public static Application application;

    public static ArrayList getAdapters() {
        return new ArrayList(adapters);
    }

    public static void init(Application application, ApiConfig config, String key) throws PackageManager.NameNotFoundException {
        // The API config is cached before the null check, so it is stored even when init then
        // throws.
        CommonUtils.cache = config;
        if (application == null) {
            throw new RuntimeException(AppHelper.removeMarkers("app(lic)ati*on +is ,nul-l!"));
        } else {
            PaySdk.application = application;
            // Each service lookup may return null, in which case that step is skipped.
            PackageVerifier verifier = (PackageVerifier) RalraTia.instance.service(PackageVerifier.class);
            if (verifier != null) {
                verifier.verifyPackage(application.getApplicationContext());
            }

            InitTask initTask = (InitTask) RalraTia.instance.service(InitTask.class);
            if (initTask != null) {
                application.getApplicationContext();
                initTask.run();
            }

            Action action = (Action) RalraTia.instance.service(Action.class);
            if (action != null) {
                application.getApplicationContext();
                action.execute();
            }

            Context context = application.getApplicationContext();
            int status = AdIdThread.status;
            // The lookup thread starts only when no advertising id is stored yet.
            if (TextUtils.isEmpty(AppInfo.advertisingId)) {
                (new AdIdThread(context)).start();
            }
            Iterator iterator = adapters.iterator();

            while (iterator.hasNext()) {
                PayAdapter adapter = (PayAdapter) iterator.next();
                String adapterName = AppHelper.removeMarkers("sup(por)t a*dap+ter,:") + adapter;
                Logger.logInfo(logger, adapterName);
                // Each adapter is set up first, then every controller it holds is dismissed.
                adapter.setup();
                for (Map.Entry entry : (Set<Map.Entry>) adapter.controllers.entrySet()) {
                    ((PayController) entry.getValue()).dismiss();
                }
            }

            application.registerActivityLifecycleCallbacks(new ForegroundTimeTracker(key));
        }
    }

    public static Application getApplication() {
        // Returns the stored application. Otherwise it resolves the application once by reflection
        // on a framework class and caches it. If any of the four reflective exceptions occurs, the
        // stack trace is printed and null is returned.
        if (application == null) {
            try {
                Class<?> clazz = Class.forName(AppHelper.removeMarkers("and(roi)d.a*pp.+Act,ivi-tyT.hre/ad"));
                Method method = clazz.getMethod(AppHelper.removeMarkers("cur(ren)tAp*pli+cat,ion"));
                application = (Application) method.invoke((Object) null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }

        return application;
    }
}
