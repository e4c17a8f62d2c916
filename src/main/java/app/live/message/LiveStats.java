/*
 * Holds four integer counters for a live session. Gson builds them from JSON using the
 * @SerializedName keys, and the class is Serializable as a whole. Equality, hashing and the text
 * form all cover the same four fields, so two instances read from identical payloads compare equal
 * and hash alike.
 */
package app.live.message;

import androidx.appcompat.app.EW;
import app.format.TaskFailureLogger;
import app.text.AppHelper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Live session statistics
 */
public final class LiveStats implements Serializable {
   @SerializedName("duration_sec")
   private int durationSec = 0;

   @SerializedName("gift_specie")
   private int giftSpecie = 0;

   /**
    * specie has no getter, so it is reachable only through equals, hashCode and toString.
    */
   @SerializedName("specie")
   private int specie = 0;

   @SerializedName("viewer_cnt")
   private int viewerCount = 0;

   public final int getDurationSec() {
      return durationSec;
   }

   public final int getGiftSpecie() {
      return giftSpecie;
   }

   public final int getViewerCount() {
      return viewerCount;
   }

   @Override
   public final boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof LiveStats)) return false;

      LiveStats stats = (LiveStats) o;

      if (durationSec != stats.durationSec) return false;
      if (giftSpecie != stats.giftSpecie) return false;
      if (specie != stats.specie) return false;
      return viewerCount == stats.viewerCount;
   }

   @Override
   public final int hashCode() {
      // This folds the fields in declaration order with multiplier 31. For example, durationSec=1
      // with the rest 0 gives 29791 (31 cubed), while viewerCount=5 alone gives 5.
      int result = durationSec;
      result = 31 * result + giftSpecie;
      result = 31 * result + specie;
      result = 31 * result + viewerCount;
      return result;
   }

   @Override
   public final String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append(AppHelper.removeMarkers("Pus(hLi)veE*ndE+nti,ty(-dur.ati/onS0ec="));
      EW.Fv(sb, durationSec, ", g(ift)Spe*cie+=");
      EW.Fv(sb, giftSpecie, ", s(pec)ie=");
      EW.Fv(sb, specie, ", v(iew)erC*oun+t=");
      return TaskFailureLogger.appendIntAndChar(sb, viewerCount, ')');
   }
}
