/*
 * Moves events from memory into the disk store kept by AppEventDiskStore. Both methods read and
 * clear the stored events, add the events drained from the queues, and save the merged result, so
 * events already on disk are kept. Because the methods are static synchronized, they never
 * interleave with each other, and neither may run on the main thread.
 */
package app.live.task;

import com.facebook.appevents.AccessTokenAppIdPair;

import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import com.facebook.appevents.AppEventDiskStore;
import com.facebook.appevents.PersistedEvents;
import com.facebook.appevents.internal.AppEventUtility;
import app.text.AppHelper;

public final class AppEventStore {

   public static final synchronized void saveAll(EventAccumulator events) {
      if (!CrashShieldHandler.isObjectCrashing(AppEventStore.class)) {
         try {
            AppEventUtility.assertIsNotMainThread();
            PersistedEvents store = AppEventDiskStore.readAndClearStore();

            // Every key's queue is drained, so after a save the in-memory buffers are empty and
            // the events exist only on disk.
            for (AccessTokenAppIdPair key : events.keys()) {
               AppEventQueue queue = events.queueFor(key);
               if (queue == null) {
                  String message = AppHelper.removeMarkers("Req(uir)ed *val+ue ,was- nu.ll.");
                  throw new IllegalStateException(message.toString());
               }

               store.addEvents(key, queue.drainEvents());
            }

            AppEventDiskStore.saveEventsToDisk$facebook_core_release(store);
         } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, AppEventStore.class);
         }
      }

   }

   public static final synchronized void saveEvent(AccessTokenAppIdPair key, AppEventQueue queue) {
      if (!CrashShieldHandler.isObjectCrashing(AppEventStore.class)) {
         try {
            AppEventUtility.assertIsNotMainThread();
            PersistedEvents store = AppEventDiskStore.readAndClearStore();
            store.addEvents(key, queue.drainEvents());
            AppEventDiskStore.saveEventsToDisk$facebook_core_release(store);
         } catch (Throwable e) {
            CrashShieldHandler.handleThrowable(e, AppEventStore.class);
         }
      }

   }

   static {
      // The class initializer creates one instance and discards it.
      new AppEventStore();
   }
}
