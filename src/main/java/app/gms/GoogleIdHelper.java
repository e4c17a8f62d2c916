/*
 * Fetches two identifiers entirely through reflection, so no call here depends at compile time on
 * the library that provides them. getAppSetId first obtains a client from a static factory taking
 * a Context. It then asks the client for an asynchronous task, blocks on a static await helper for
 * up to 500 ms, and reads a string id and an integer scope from the result. getAdvertisingId calls
 * a static method that returns an info object directly, then reads a string id and a Boolean flag
 * from it. In both methods, a null at any step or any Throwable becomes one Exception with a fixed
 * message.
 */
package app.gms;

import android.content.Context;
import android.util.Pair;

import app.text.AppHelper;
import logging.Defaults;
import app.live.ui3.BottomInsetListener;
import logging.LogPrinter;
import logging.TaggedLogger;
import ui.popup2.CommonUtils;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

public final class GoogleIdHelper {

    public static final TaggedLogger TRACKER;

    static {
        LogPrinter logPrinter = Defaults.getPrinter();
        TRACKER = BottomInsetListener.createPair(logPrinter, logPrinter, AppHelper.removeMarkers("Tra(cke)r"), AppHelper.removeMarkers("Goo(gle)Uti*l"));
    }

    public static Pair<String, Integer> getAppSetId(Context context) throws Exception {

        try {
            String str = AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/pps0et.1App2Set");

            // Class.forName throws when the class is absent from the classpath, and the catch at
            // the end turns that into the method's single failure.
            Class<?> cls = Class.forName(str);

            String str2 = AppHelper.removeMarkers("get(Cli)ent");

            Method method = cls.getMethod(str2, Context.class);

            Object clientObj = method.invoke(null, context);

            if (clientObj == null)
                throw new Exception();

            String str3 = AppHelper.removeMarkers("get(App)Set*IdI+nfo");

            // The method is looked up on the runtime class of the returned client, so it must be
            // public on that concrete class.
            Method method2 = clientObj.getClass().getMethod(str3);

            Object taskObj = method2.invoke(clientObj);

            String str5 = AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.t/ask0s.T1ask");

            Class<?> cls2 = Class.forName(str5);

            String str6 = AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.t/ask0s.T1ask2s");

            Class<?> cls3 = Class.forName(str6);

            String str7 = AppHelper.removeMarkers("awa(it");

            // Two classes are loaded here. cls2 serves only as the parameter type in this lookup,
            // while cls3 owns the static method that is invoked with task, timeout and unit.
            Method method3 = cls3.getMethod(str7, cls2, long.class, TimeUnit.class);

            // Blocks for at most 500 ms waiting for the task result
            Object resultObj = method3.invoke(null, taskObj, 500L, TimeUnit.MILLISECONDS);

            if (resultObj == null)
                throw new Exception();

            String method4Str = AppHelper.removeMarkers("get(Id");
            Method method4 = resultObj.getClass().getMethod(method4Str);

            // toStringOrNull and toInteger convert the reflected return values, and a null from
            // either counts as failure instead of being returned.
            String id = CommonUtils.toStringOrNull(method4.invoke(resultObj));

            if (id == null)
                throw new Exception();

            String method5Str = AppHelper.removeMarkers("get(Sco)pe");
            Method method5 = resultObj.getClass().getMethod(method5Str);

            Integer scope = CommonUtils.toInteger(method5.invoke(resultObj));

            if (scope == null)
                throw new Exception();

            return Pair.create(id, scope);

        } catch (Throwable ex) {
            throw new Exception(AppHelper.removeMarkers("Can(not) re*tri+eve, Go-ogl.e A/pp 0Set1 ID2, N3ot 4run5nin6g o7n d8evi9ce :wit;h G<oog=le >Pla?y S@ervAiceBs oCr mDissEingF reGquiHredI liJbraKry."));
        }
    }

    public static Pair<String, Boolean> getAdvertisingId(Context context) throws Exception {

        try {
            String str = AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.gm.s.a/ds.0ide1nti2fie3r.A4dve5rti6sin7gId8Cli9ent");

            Class<?> cls = Class.forName(str);

            String str2 = AppHelper.removeMarkers("get(Adv)ert*isi+ngI,dIn-fo");

            Method method = cls.getMethod(str2, Context.class);

            Object info = method.invoke(null, context);

            if (info == null)
                throw new Exception();

            String str3 = AppHelper.removeMarkers("get(Id");

            Method method2 = info.getClass().getMethod(str3);

            // These casts throw ClassCastException if the reflected method returns another type;
            // the catch converts that into the common Exception too.
            String id = (String) method2.invoke(info);
            if (id == null)
                throw new Exception();

            String str4 = AppHelper.removeMarkers("isL(imi)tAd*Tra+cki,ngE-nab.led");

            Method method3 = info.getClass().getMethod(str4);

            Boolean attribution = (Boolean) method3.invoke(info);
            if (attribution == null)
                throw new Exception();

            return Pair.create(id, attribution);

        } catch (Throwable ex) {
            throw new Exception(AppHelper.removeMarkers("Can(not) re*tri+eve, Go-ogl.e A/dve0rti1sin2g I3D, 4Not5 ru6nni7ng 8on 9dev:ice; wi<th =Goo>gle? Pl@ay ASerBvicCes Dor EmisFsinGg rHequIireJd lKibrLaryM."));
        }
    }

    public GoogleIdHelper() {
    }
}
