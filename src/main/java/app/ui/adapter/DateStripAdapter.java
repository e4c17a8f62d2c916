/*
 * Shows a strip of seven dates ending on a given day, and highlights the row at selectedPosition
 * with a different text colour. Each row is a Pair of epoch millis and a formatted date string.
 * setWeekDates rebuilds the list and resets the selection to the newest day. It then posts a
 * DispatchTask through the activity's dailyList view 100 ms later.
 */
package app.ui.adapter;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AnchorIncomeActivity;

import com.alnera.video.vibe.R;

import androidx.core.content.res.ResourcesCompat;
import app.ui.base.BaseViewHolder;
import app.ui.base.BaseAdapter;
import kotlin.Pair;
import app.ui11.DispatchTask;
import app.text.AppHelper;
import app.audio2.Logs;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DateStripAdapter extends BaseAdapter {
   public static final int DEFAULT_FLAG = 0;
   /**
    * Index into the seven dates; 6 is the last entry, which is endDate itself.
    */
   public int selectedPosition;
   public final SimpleDateFormat dateFormat;
   public final ArrayList dates;

   @Override
   public final void convert(BaseViewHolder helper, Object item) {
      Pair pair = (Pair) item;
      if (helper != null && pair != null) {
         TextView dateView = (TextView) helper.getView(R.id.g19);
         String date = (String) pair.getSecond();
         // Drops the first five characters when the formatted text is longer than five, so only
         // the trailing part shows; text of five characters or fewer is shown whole.
         dateView.setText(date.length() > 5 ? date.substring(5, date.length()) : date);
         Resources resources = mContext.getResources();
         boolean selected;
         if (this.selectedPosition == helper.getAdapterPosition()) {
            selected = true;
         } else {
            selected = false;
         }

         int colorRes;
         if (selected) {
            colorRes = R.color.cj2;
         } else {
            colorRes = R.color.cjj;
         }

         dateView.setTextColor(ResourcesCompat.getColor(resources, colorRes, null));
      }
   }

   public final void setWeekDates(AnchorIncomeActivity context, long endDate) {
      this.selectedPosition = 6;
      ArrayList dates = this.dates;
      if (dates.size() > 0) {
         dates.clear();
         this.notifyDataSetChanged();
      }

      // Seven days ending with endDate, oldest first
      for (int i = 0; i < 7; i++) {
         // For i = 0 the offset is 6 × 86 400 000 ms, six days before endDate; for i = 6 it is
         // zero, so the list runs oldest first.
         long time = endDate - (6 - i) * 86400000L;
         // A date that fails to format is logged and skipped, so the list can end up with fewer
         // than seven entries.
         try {
            dates.add(new Pair(Long.valueOf(time), this.dateFormat.format(Long.valueOf(time))));
         } catch (Exception e) {
            String tag = AppHelper.removeMarkers("anc(hor)_da*te_+for,mat");
            e.printStackTrace();
            Logs.logMessage(tag, "kotlin.Unit");
         }
      }

      this.setNewData(dates);
      View dailyList = context.dailyList;
      if (dailyList != null) {
         dailyList.postDelayed(new DispatchTask(context, 0), 100L);
      }
   }

   public DateStripAdapter() {
      super(R.layout.ru5, (List) null);
      this.dates = new ArrayList<>();
      this.dateFormat = new SimpleDateFormat(AppHelper.removeMarkers("yyy(y/M)M/d*d"), Locale.getDefault());
      this.selectedPosition = 6;
   }
}
