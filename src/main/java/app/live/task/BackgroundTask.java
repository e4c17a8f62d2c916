package app.live.task;

import com.facebook.appevents.AccessTokenAppIdPair;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.internal.FetchedAppSettingsManager;
import app.text.AppHelper;
import com.facebook.FacebookSdk;
import reflect.ReflectUtils;

/**
 * The id picks the work. 0 refreshes cached settings for each app id in the event accumulator; any
 * other value loads analysis models.
 */
public final class BackgroundTask implements Runnable {
   public final int id;

   public BackgroundTask(int id) {
      this.id = id;
   }

   @Override
   public final void run() {
      int id = this.id;
      Set<AccessTokenAppIdPair> keys = null;
      switch (id) {
         case 0:
            {
               // Using a set means each app id is requested once, even when several keys share it.
               HashSet<String> appIds = new HashSet<>();
               String logTag = AppEventsManager.logTag;
               if (!CrashShieldHandler.isObjectCrashing(AppEventsManager.class)) {
                  try {
                     keys = AppEventsManager.eventAccumulator.keys();
                  } catch (Throwable e) {
                     CrashShieldHandler.handleThrowable(e, AppEventsManager.class);
                  }
               }

               for (AccessTokenAppIdPair key : keys) {
                  appIds.add(key.getApplicationId());
               }

               for (String appId : appIds) {
                  FetchedAppSettingsManager.queryAppSettings(appId, true);
               }

               return;
            }
         default:
            {
               // ModelManager.enable()'s background step (facebook-core): the stored models
               // (com.facebook.internal.MODEL_STORE) are reused for up to three days while
               // ModelRequest is enabled, otherwise fetched and stored with the current time, then
               // the models are added and MTML enabled. It runs under ModelManager's crash shield.
               enableModels();
               return;
            }
      }
   }
   /**
    * The library keeps this step in ModelManager's private enable$lambda-0 (its one lambda of
    * enable(); it reads the private fetchModels/addModels/enableMTML), so it is reached by
    * reflection; what it throws is rethrown as is.
    */
   private static void enableModels() {
      ReflectUtils.invokeDeclared(ModelManager.class, "enable$lambda-0", new Class<?>[0], null);
   }
}
