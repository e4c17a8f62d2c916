/*
 * Starts a payment for the PayOrder handed to onPayResult. It checks that the SDK is set up and
 * wipes cached data when no version code is stored. It then validates the order's required fields
 * and logs an analytics event carrying order data, UPI app install flags and app timing values.
 * Next it checks every adapter's controllers and two required classes. It either opens an activity
 * for a cached pay type or shows a dialog and executes a PaymentRequest. Errors go through
 * PayManager.INSTANCE.showError and end the call, and state is shared through the static fields
 * AppHelper.tag and PayManager.showToast.
 */
package app.pay7;

import app.debug.ViewUtils;

import pay.ui.PayActivity;
import app.pelmevo.PelmeVoActivity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.activity.ComponentActivity;

import com.base.paysdk.pay.model.PayOrder;
import com.base.paysdk.pay.util.CacheUtils;

import app.text.AppHelper;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.support.DiskCache;
import app.support.Logger;
import app.support.PrefStore;


import app.pay6.PayResultListener;

import app.pay.cache.PayOrderHandler;
import app.pay.cache.PayResultCallback;

import app.pay.request.PaymentRequest;

import app.lifecycle4.PayCallbackTask;
import app.lifecycle4.PayManager;
import app.lifecycle4.PaySdk;

import pay.core.PayController;
import paymodule.PayModule;

import analytics2.EventLogger;

import app.dialog.DialogHolder;

/**
 * Implements PayResultListener, so its single method receives the calling activity and the order
 * to pay; the class holds no fields of its own.
 */
public final class PayStarter implements PayResultListener {
   @Override
   public final void onPayResult(ComponentActivity activity, PayOrder order) {
      // The PayManager singleton reports every validation and routing error, and its showToast
      // flag is both logged and passed to the request.
      PayManager pm = PayManager.INSTANCE;

      // The log line ends with the current showToast value appended to the label text.
      String msg = AppHelper.removeMarkers("sta(rtP)ayT*ran+sac,tio-n i.sDe/bug0\uff1a") + pm.showToast;
      Logger.LogTag tag = PayManager.logger;
      Logger.logInfo(tag, msg);
      // Requires both an application and at least one adapter registered in PaySdk; failing this
      // only logs and toasts, without calling showError.
      if (PaySdk.getApplication() == null || PaySdk.getAdapters().size() < 1) {
         Logger.logFailure(tag, AppHelper.removeMarkers("sho(wEr)ror*Toa+st ,: T-he .sdk/ is0 no1t i2nit3ial4ize5d"));
         // A duration of 1 equals Toast.LENGTH_LONG.
         Toast.makeText(activity, AppHelper.removeMarkers("The( sd)k i*s n+ot ,ini-tia.liz/ed."), 1).show();
      } else {
         Logger.logInfo(tag, AppHelper.removeMarkers("pay(Ord)er:") + order.toString2());

         // No stored version code yet: clear cached data and store the current one
         String cachedVersion = AppHelper.tag;
         // AppHelper.tag is an in-memory copy of the stored version code; once it holds a
         // non-empty value, later orders in the same process skip the preference read and the
         // wipe.
         if (cachedVersion == null || cachedVersion.length() == 0) {
            String storedVersion = PrefStore.getString(PaySdk.getApplication(), AppHelper.removeMarkers("ver(sio)n_c*ode"), null);
            AppHelper.tag = storedVersion;
            if (storedVersion == null || storedVersion.length() == 0) {
               // The wipe clears CacheUtils data and the DiskCache storage: its entry map, its
               // size counter reset to zero, then each file in its directory.
               CacheUtils.clear(PaySdk.getApplication());
               DiskCache.Storage storage = DiskCache.getInstance(PaySdk.getApplication()).storage;
               storage.entries.clear();
               storage.usedSize.set(0L);
               // listFiles returns null when the directory is missing or cannot be read, so the
               // null check keeps the loop from throwing.
               File[] files = storage.directory.listFiles();
               if (files != null) {
                  for (File file : files) {
                     // The delete result is not checked; a file that fails to delete stays on disk
                     // even though usedSize was already set to zero.
                     file.delete();
                  }
               }

               Application application = PaySdk.getApplication();
               String versionKey = AppHelper.removeMarkers("ver(sio)n_c*ode");
               // AppHelper.tag is not updated here, so the next order in this process reads the
               // preference again instead of using the value just written.
               PrefStore.putString(application, ViewUtils.formatVersionString(AppHelper.removeMarkers("4.3(.1")), versionKey);
            }
         }

         // The order id is held in s, and s is later reused for the mid.
         String s = order.getOrderId();

         // Fields are checked in the order mid, order id, uid, amount, and only the first empty
         // one is reported; TextUtils.isEmpty treats null and "" alike.
         if (TextUtils.isEmpty(order.getMid())) {
            pm.showError(AppHelper.removeMarkers("The( mi)d c*an +not, be- em.pty/."));
         } else if (TextUtils.isEmpty(s)) {
            pm.showError(AppHelper.removeMarkers("The( m_)ord*er_+id ,can- no.t b/e e0mpt1y."));
         } else if (TextUtils.isEmpty(order.getUid())) {
            pm.showError(AppHelper.removeMarkers("The( ui)d c*an +not, be- em.pty/."));
         } else if (TextUtils.isEmpty(order.getPayAmount())) {
            pm.showError(AppHelper.removeMarkers("The( am)oun*t c+an ,not- be. em/pty0."));
         } else {
            String sessionKey = AppHelper.removeMarkers("app(_se)ssi*on_+tim,e");
            // The stored session time is divided by 1000, so a stored 125000 becomes 125; a
            // missing key yields 0.
            long ms = PaySdk.getApplication()
               .getSharedPreferences(AppHelper.removeMarkers("app(_sp)_fi*le"), 0)
               .getLong(sessionKey, 0L) / 1000L;
            // -1 is kept when the package lookup throws, so the event then carries "-1".
            long firstInstallTime = -1L;

            try {
               // firstInstallTime and lastUpdateTime are epoch milliseconds taken from this app's
               // own PackageInfo.
               firstInstallTime = PaySdk.getApplication()
                  .getApplicationContext()
                  .getPackageManager()
                  .getPackageInfo(PaySdk.getApplication().getPackageName(), 0)
                  .firstInstallTime;
            } catch (Exception exception) {
               exception.printStackTrace();
            }

            String fstTime = String.valueOf(firstInstallTime);
            long lastUpdateTime = -1L;

            try {
               lastUpdateTime = PaySdk.getApplication()
                  .getPackageManager()
                  .getPackageInfo(PaySdk.getApplication().getPackageName(), 0)
                  .lastUpdateTime;
            } catch (Exception exception) {
               exception.printStackTrace();
            }

            String lastTime = String.valueOf(lastUpdateTime);
            // Every install flag starts as "0" and changes to "1" only when its package is found.
            String paytm_install = AppHelper.removeMarkers("0");
            String paytm_upi_install = AppHelper.removeMarkers("0");
            String gpay_install = AppHelper.removeMarkers("0");
            String phonepe_install = AppHelper.removeMarkers("0");
            String airtel_install = AppHelper.removeMarkers("0");
            String freecharge_install = AppHelper.removeMarkers("0");
            Intent i = new Intent();

            i.setAction(AppHelper.removeMarkers("and(roi)d.i*nte+nt.,act-ion..VI/EW"));
            Uri uri = Uri.parse(AppHelper.removeMarkers("upi(://)pay"));

            i.setData(uri);
            List list = PaySdk.getApplication().getPackageManager().queryIntentActivities(i, 0);
            ArrayList appNames = new ArrayList();
            Iterator resolveIterator = list.iterator();

            while (resolveIterator.hasNext()) {
               ResolveInfo obj = (ResolveInfo)resolveIterator.next();

               appNames.add(obj.activityInfo.packageName);
            }

            String packname = null;
            // Only the first flag scans the full installed package list, stopping at the first
            // match; all the other flags come from the UPI handler list.
            List<PackageInfo> packageInfoList = PaySdk.getApplication().getPackageManager().getInstalledPackages(0);

            for (int i2 = 0; i2 < packageInfoList.size(); ++i2) {
               PackageInfo pInfo = packageInfoList.get(i2);

               packname = pInfo.packageName;
               if (AppHelper.removeMarkers("net(.on)e97*.pa+ytm").equals(packname)) {
                  paytm_install = AppHelper.removeMarkers("1");
                  break;
               }
            }

            if (appNames.contains(AppHelper.removeMarkers("net(.on)e97*.pa+ytm"))) {
               paytm_upi_install = AppHelper.removeMarkers("1");
            }

            if (appNames.contains(AppHelper.removeMarkers("com(.go)ogl*e.a+ndr,oid-.ap.ps./nbu0.pa1isa2.us3er"))) {
               gpay_install = AppHelper.removeMarkers("1");
            }

            if (appNames.contains(AppHelper.removeMarkers("com(.ph)one*pe.+app"))) {
               phonepe_install = AppHelper.removeMarkers("1");
            }

            if (appNames.contains(AppHelper.removeMarkers("com(.my)air*tel+app"))) {
               airtel_install = AppHelper.removeMarkers("1");
            }

            if (appNames.contains(AppHelper.removeMarkers("com(.fr)eec*har+ge.,and-roi.d"))) {
               freecharge_install = AppHelper.removeMarkers("1");
            }

            // Arguments after the event name and uid alternate key and value: the order fields,
            // the six flags, session seconds, the two install times and the SDK name pair.
            EventLogger.getInstance()
               .log2(
                  activity,
                  AppHelper.removeMarkers("pay(_ac)tiv*e"),
                  order.getUid(),
                  AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                  order.getMid(),
                  AppHelper.removeMarkers("m_o(rde)r_i*d"),
                  order.getOrderId(),
                  AppHelper.removeMarkers("uid"),
                  order.getUid(),
                  AppHelper.removeMarkers("amo(unt"),
                  order.getPayAmount(),
                  AppHelper.removeMarkers("uni(t"),
                  order.getUnit(),
                  AppHelper.removeMarkers("pho(ne"),
                  order.getPhoneNumber(),
                  AppHelper.removeMarkers("cal(lba)ck_*url"),
                  order.getCallbackUrl(),
                  AppHelper.removeMarkers("cha(nne)l_i*d"),
                  order.getChannelId(),
                  AppHelper.removeMarkers("ord(er_)nam*e"),
                  order.getOrderName(),
                  AppHelper.removeMarkers("che(cks)um"),
                  order.getChecksum(),
                  AppHelper.removeMarkers("ptm(_in)sta*lle+d"),
                  paytm_install,
                  AppHelper.removeMarkers("ptm(_up)i_i*nst+all,ed"),
                  paytm_upi_install,
                  AppHelper.removeMarkers("gpa(y_i)nst*all+ed"),
                  gpay_install,
                  AppHelper.removeMarkers("php(e_i)nst*all+ed"),
                  phonepe_install,
                  AppHelper.removeMarkers("air(tel)_in*sta+lle,d"),
                  airtel_install,
                  AppHelper.removeMarkers("fre(ech)arg*e_i+nst,all-ed"),
                  freecharge_install,
                  AppHelper.removeMarkers("ses(sio)n"),
                  String.valueOf(ms),
                  AppHelper.removeMarkers("fir(st_)ins*tal+l_t,ime"),
                  fstTime,
                  AppHelper.removeMarkers("las(t_u)pda*te_+tim,e"),
                  lastTime,
                  AppHelper.removeMarkers("pay(_sd)k_a*nm"),
                  AppHelper.removeMarkers("pay(_sd)k")
               );
            // A non-null message here is shown and the flow returns; the handler and request
            // below are not built.
            String errorMsg = null;
            if (PaySdk.getApplication() == null) {
               errorMsg = AppHelper.removeMarkers("Ple(ase) in*it +fir,st");
            } else {
               // Any adapter with a controller that is not ready makes the SDK unsupported
               for (PayModule adapter : (ArrayList<PayModule>) PaySdk.getAdapters()) {
                  boolean notReady = false;
                  // One controller in the adapter's map that reports not ready is enough to mark
                  // the whole adapter as unsupported.
                  Set<Map.Entry<String, PayController>> entrySet = adapter.map.entrySet();
                  Iterator<Map.Entry<String, PayController>> it = entrySet.iterator();

                  while (it.hasNext()) {
                     Map.Entry<String, PayController> next = it.next();
                     PayController helper = next.getValue();

                     if (!helper.isReady()) {
                        notReady = true;
                        break;
                     }
                  }

                  if (notReady) {
                     // The message names the failing adapter through getName.
                     errorMsg = AppHelper.removeMarkers("not( su)ppo*rt ") + adapter.getName()
                        + AppHelper.removeMarkers(", p(lea)se *con+tac,t u-s");
                     break;
                  }
               }

               // The labeled block lets either class check end early; the checks run only when no
               // adapter failed, and the second class is not tried if the first is missing.
               label145: {
                  if (errorMsg != null) {
                     break label145;
                  }

                  try {
                     Class.forName(AppHelper.removeMarkers("Z9e(.f_)k0.*mJp+lNV,.jW-a.p.kX./tV90cf51.Ja2a1634EY4s8K537h66l5"));
                  } catch (ClassNotFoundException e) {
                     errorMsg = AppHelper.removeMarkers("not( su)ppo*rt +Sim,ple-Pay., p/lea0se 1con2tac3t u4s");
                     break label145;
                  }

                  try {
                     Class.forName(AppHelper.removeMarkers("Z9e(.f_)k0.*mJp+lNV,.jW-a.p.kX./iL90_.G12mp2Wj73i884K375h6l65"));
                  } catch (ClassNotFoundException e) {
                     errorMsg = AppHelper.removeMarkers("not( su)ppo*rt +Pay,Nat-ive., p/lea0se 1con2tac3t u4s");
                  }
               }
            }

            // An empty message counts as no error, just like null.
            if (!TextUtils.isEmpty(errorMsg)) {
               pm.showError(errorMsg);
               return;
            }

            // The soft reference lets the routing step below detect a collected activity, while
            // PayCallbackTask receives both the reference and the strong activity.
            SoftReference<ComponentActivity> activityRef = new SoftReference<>(activity);
            PayCallbackTask callback = new PayCallbackTask(pm, activityRef, activity, order);
            // The handler pairs the order with its callback; it receives the request result and
            // also reports the null-mid case.
            PayOrderHandler handler = new PayOrderHandler(order, callback);

            // This second event marks the config stage and repeats the order fields, but without
            // install flags or timing values.
            EventLogger.getInstance()
               .log2(
                  activity,
                  AppHelper.removeMarkers("get(_pa)y_c*onf+ig"),
                  order.getUid(),
                  AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                  order.getMid(),
                  AppHelper.removeMarkers("m_o(rde)r_i*d"),
                  order.getOrderId(),
                  AppHelper.removeMarkers("uid"),
                  order.getUid(),
                  AppHelper.removeMarkers("amo(unt"),
                  order.getPayAmount(),
                  AppHelper.removeMarkers("uni(t"),
                  order.getUnit(),
                  AppHelper.removeMarkers("pho(ne"),
                  order.getPhoneNumber(),
                  AppHelper.removeMarkers("cal(lba)ck_*url"),
                  order.getCallbackUrl(),
                  AppHelper.removeMarkers("cha(nne)l_i*d"),
                  order.getChannelId(),
                  AppHelper.removeMarkers("ord(er_)nam*e"),
                  order.getOrderName(),
                  AppHelper.removeMarkers("che(cks)um"),
                  order.getChecksum(),
                  AppHelper.removeMarkers("pay(_sd)k_a*nm"),
                  AppHelper.removeMarkers("pay(_sd)k")
               );
            // showToast is read once here and passed to the request builder below.
            boolean showToast = pm.showToast;

            // s now holds the mid; an empty mid is reported through handler.notifyResult rather
            // than showError.
            s = order.getMid();
            String country = order.getCountry();
            String payType = order.getPayType();

            // A missing country defaults to "in" before any routing.
            if (TextUtils.isEmpty(country)) {
               order.setCountry(AppHelper.removeMarkers("in"));
            }

            if (!TextUtils.isEmpty(s)) {
               if (!TextUtils.isEmpty(payType)) {
                  // A non-empty pay type is also copied into the order's extras before the cache
                  // lookup.
                  order.putExtValue(AppHelper.removeMarkers("ord(er_)pay*_ty+pe"), payType);
               }

               // A cached controller for this pay type is released first, and then hasCache
               // decides whether to route straight to an activity; if there is no entry or no
               // cache, the flow falls through to the dialog and the network request.
               PayController dd = PayOrderHandler.findCacheEntry(payType);

               if (dd != null) {
                  dd.release();
                  if (PayOrderHandler.hasCache(payType)) {
                     Activity act = (Activity)activityRef.get();

                     // A cleared soft reference ends the flow with an error, because an activity
                     // is needed to start the next screen.
                     if (act == null) {
                        pm.showError(AppHelper.removeMarkers("act( is) nu*ll"));
                        return;
                     }

                     EventLogger.getInstance()
                        .log2(
                           activity,
                           AppHelper.removeMarkers("get(_pa)y_c*onf+ig_,by_-out.sid/e"),
                           order.getUid(),
                           AppHelper.removeMarkers("gam(e_p)ay_*mid"),
                           order.getMid(),
                           AppHelper.removeMarkers("m_o(rde)r_i*d"),
                           order.getOrderId(),
                           AppHelper.removeMarkers("uid"),
                           order.getUid(),
                           AppHelper.removeMarkers("amo(unt"),
                           order.getPayAmount(),
                           AppHelper.removeMarkers("uni(t"),
                           order.getUnit(),
                           AppHelper.removeMarkers("pho(ne"),
                           order.getPhoneNumber(),
                           AppHelper.removeMarkers("cal(lba)ck_*url"),
                           order.getCallbackUrl(),
                           AppHelper.removeMarkers("cha(nne)l_i*d"),
                           order.getChannelId(),
                           AppHelper.removeMarkers("ord(er_)nam*e"),
                           order.getOrderName(),
                           AppHelper.removeMarkers("che(cks)um"),
                           order.getChecksum(),
                           AppHelper.removeMarkers("res(ult"),
                           payType,
                           AppHelper.removeMarkers("pay(_sd)k_a*nm"),
                           AppHelper.removeMarkers("pay(_sd)k")
                        );
                     // The pay type is written back, and the cache is searched again after the
                     // release; if the second lookup finds nothing, the "is null" error below is
                     // shown.
                     order.setPayType(payType);
                     dd = PayOrderHandler.findCacheEntry(payType);
                     if (dd != null) {
                        // Only this pay type goes through PayActivity; every other cached type
                        // goes to PelmeVoActivity.start with the same request code.
                        if (AppHelper.removeMarkers("dee(pli)nk_*pay").equals(payType)) {
                           Intent payIntent = new Intent(act, PayActivity.class);

                           payIntent.putExtra(AppHelper.removeMarkers("pay(Ord)er"), order);
                           payIntent.putExtra(AppHelper.removeMarkers("req(ues)tCo*de"), 152);
                           // Both routes use request code 152, so the outcome comes back to act's
                           // onActivityResult with that code; PayActivity also receives the code
                           // as an extra.
                           act.startActivityForResult(payIntent, 152);
                           return;
                        }

                        PelmeVoActivity.start(act, order, 152);
                        return;
                     }

                     pm.showError(AppHelper.removeMarkers("iPa(yTy)pe *is +nul,l"));
                     return;
                  }
               }

               // The dialog is shown only if its context is not an Activity, or is an Activity
               // that is neither finishing nor destroyed, and only if it is not already showing;
               // showing a dialog on a dead activity throws a BadTokenException.
               DialogHolder clearDialog = new DialogHolder(activity);
               Context context = clearDialog.context;
               if (context != null) {
                  if (!(context instanceof Activity)
                     || !((Activity)context).isFinishing() && !((Activity)context).isDestroyed()) {
                     Dialog dialog = clearDialog.dialog;

                     if (dialog != null && !dialog.isShowing()) {
                        dialog.show();
                     }
                  }
               }

               // The result callback gets the handler, the dialog shown above and the activity, so
               // the request's outcome reaches the handler with the dialog still at hand.
               PayResultCallback resultCallback = new PayResultCallback(handler, clearDialog, activity);

               // The request is built from the activity, the possibly updated order, the showToast
               // flag read earlier and the result callback, and it runs immediately.
               PaymentRequest.Builder.create(activity, order, showToast, resultCallback).execute();
            } else {
               // This branch is reached only when the mid is empty at this point; the handler
               // receives a fixed message instead of a request being made.
               handler.notifyResult(AppHelper.removeMarkers("Pay(Opt)ion*Log+ic:, mi-d n.ull"));
            }
         }
      }
   }
}
