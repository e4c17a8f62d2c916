/*
 * Defines a marker interface whose single nested implementation is a value type holding one
 * boolean that records whether something was dismissed. Its equality, hashing and text form all
 * depend only on that flag.
 */
package app.audit.dialog;

import app.crash.launch.TextBuilders;
import app.text.AppHelper;

public interface Dismissible {
   public static final class DismissFlag implements Dismissible {
      public final boolean dismissed;

      public DismissFlag(boolean dismissed) {
         this.dismissed = dismissed;
      }

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (!(other instanceof Dismissible.DismissFlag)) {
            return false;
         } else {
            Dismissible.DismissFlag flag = (Dismissible.DismissFlag) other;
            return this.dismissed == flag.dismissed;
         }
      }

      @Override
      public final int hashCode() {
         // Uses the same two constants as Boolean.hashCode, so equal flags hash equally and the
         // two states hash differently.
         return this.dismissed ? 1231 : 1237;
      }

      @Override
      public final String toString() {
         return TextBuilders.appendPair(new StringBuilder().append(AppHelper.removeMarkers("Dis(mis)s(h*asA+udi,t=")), this.dismissed, ')');
      }
   }
}
