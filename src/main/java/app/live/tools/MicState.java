/*
 * Immutable pair of an int value and an enabled flag, compared by value: equals and hashCode use
 * exactly these two fields, so equal states hash alike and work as map keys or in change checks.
 */
package app.live.tools;

import textformat.StringAppender;
import app.text.AppHelper;

public final class MicState {
   public final int value;
   public final boolean enabled;

   public MicState(int value, boolean enabled) {
      this.value = value;
      this.enabled = enabled;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append(AppHelper.removeMarkers("Aud(ien)ceT*ake+Mic,Typ-e(v.alu/e="));
      androidx.appcompat.app.EW.Fv(builder, this.value, ", e(nab)led*=");
      return StringAppender.appendAndBuild(builder, this.enabled, ')');
   }

   @Override
   public int hashCode() {
      // The value times 31 plus the Boolean hash constants, 1231 for true and 1237 for false; e.g.
      // value 2 with enabled true gives 62 + 1231 = 1293.
      return this.value * 31 + (this.enabled ? 1231 : 1237);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MicState)) {
         return false;
      } else {
         MicState state = (MicState) other;
         if (this.value != state.value) {
            return false;
         } else {
            return this.enabled == state.enabled;
         }
      }
   }
}
