/*
 * Application subclass whose onCreate adds nothing beyond the platform's own startup.
 */
package app.pay5;

import android.app.Application;

public final class PayApplication extends Application {
   @Override
   public final void onCreate() {
      super.onCreate();
   }
}
