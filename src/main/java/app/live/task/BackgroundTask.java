package app.live.task;

import com.facebook.appevents.AccessTokenAppIdPair;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import models.ModelStore;
import settings.FeatureManager;
import settings.ResponseCache;
import app.text.AppHelper;
import com.facebook.FacebookSdk;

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
                  ResponseCache.get(appId, true);
               }

               return;
            }
         default:
            {
               ModelStore instance = ModelStore.INSTANCE;
               if (!CrashShieldHandler.isObjectCrashing(ModelStore.class)) {
                  try {
                     SharedPreferences sharedPreferences = FacebookSdk.iZ()
                           .getSharedPreferences(AppHelper.removeMarkers("com(.fa)ceb*ook+.in,ter-nal..MO/DEL0_ST1ORE"), Context.MODE_PRIVATE);
                     String storedModels = sharedPreferences.getString(AppHelper.removeMarkers("mod(els"), null);
                     JSONObject models;
                     // A missing or empty stored string gives an empty object, which forces a
                     // fetch below.
                     if (storedModels != null && storedModels.length() != 0) {
                        models = new JSONObject(storedModels);
                     } else {
                        models = new JSONObject();
                     }

                     long requestTimestamp = sharedPreferences.getLong(AppHelper.removeMarkers("mod(el_)req*ues+t_t,ime-sta.mp"), 0L);
                     boolean modelRequestEnabled = FeatureManager.isEnabled(FeatureManager.Feature.ModelRequest);
                     ModelStore modelStore = ModelStore.INSTANCE;
                     // Leaving this block early reuses the stored models. Falling through fetches
                     // new ones and stores them together with the current time.
                     useStored: {
                        if (modelRequestEnabled && models.length() != 0) {
                           // With the feature off, stored models are never reused and a fetch
                           // always runs. The limit is 259200000 ms = 3 × 24 × 3600 × 1000.
                           if (!CrashShieldHandler.isObjectCrashing(modelStore) && requestTimestamp != 0L) {
                              try {
                                 // stored models are reused for up to three days
                                 if (System.currentTimeMillis() - requestTimestamp < 259200000L) {
                                    break useStored;
                                 }
                              } catch (Throwable e) {
                                 // If the time check fails, the code falls through to a fresh
                                 // fetch.
                                 CrashShieldHandler.handleThrowable(e, modelStore);
                              }
                           }
                        }

                        models = modelStore.fetchModel();
                        // A null fetch leaves the preferences untouched and skips model setup.
                        if (models == null) {
                           return;
                        }

                        sharedPreferences.edit().putString(AppHelper.removeMarkers("mod(els"), models.toString()).putLong(AppHelper.removeMarkers("mod(el_)req*ues+t_t,ime-sta.mp"), System.currentTimeMillis()).apply();
                     }

                     // These run only once models are in hand, either from storage or from a fresh
                     // fetch.
                     modelStore.initAnalysisModels(models);
                     modelStore.generateServeArg();
                     return;
                  } catch (Exception e) {
                     // failures while loading the models are ignored
                  } catch (Throwable e) {
                     CrashShieldHandler.handleThrowable(e, ModelStore.class);
                  }
               }

               return;
            }
      }
   }
}
