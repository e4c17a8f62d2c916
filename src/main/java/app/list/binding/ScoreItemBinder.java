/*
 * Binds one LordeRioUserTask into layout s2m as a single text made of the name, a space, the
 * current progress, a slash and the total, with the current and total numbers each tinted by its
 * own colour span. It also loads the task icon and sets a status label whose text and background
 * depend on whether the status is 1.
 */
package app.list.binding;

import app.audio2.Logger;
import app.audio2.ResourceUtils;
import app.image.target.ImageLoader;
import app.live.model.LordeRioUserTask;
import app.log.LogFormatter;
import app.text.AppHelper;
import app.core3.AppBootstrap;
import app.ui6.SingleLayoutAdapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;

import kotlin.Lazy;

public final class ScoreItemBinder extends SingleLayoutAdapter<LordeRioUserTask> {
    public ScoreItemBinder() {
        super(null);
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s2m;
    }

    @Override
    public final void bindItem(View view, Object obj) {
        LordeRioUserTask lordeRioUserTask = (LordeRioUserTask) obj;
        String taskName = lordeRioUserTask.getTaskName();
        String prefix = (taskName == null ? AppHelper.removeMarkers("") : taskName).concat(" ");
        String curProgress = String.valueOf(lordeRioUserTask.getCurProgress());
        String totalProgress = String.valueOf(lordeRioUserTask.getTotalProgress());
        String progressPrefix = prefix + curProgress + "/";
        String text = AppBootstrap.concat(progressPrefix, totalProgress);
        SpannableString spannableString = new SpannableString(text);
        ForegroundColorSpan progressSpan = new ForegroundColorSpan(Color.parseColor(AppHelper.removeMarkers("#90(57F)F")));
        ForegroundColorSpan totalSpan = new ForegroundColorSpan(Color.parseColor(AppHelper.removeMarkers("#83(838)8")));
        try {
            // The span offsets come from the same strings that built the text, taken as
            // progressPrefix followed by the total. For name "Watch", 3 and 10, prefix "Watch "
            // has length 6, so the first span covers 6 to 7 ("3"). "Watch 3/" has length 8, so the
            // second span covers 8 to 10 ("10"). Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
            spannableString.setSpan(progressSpan, prefix.length(), prefix.length() + curProgress.length(), 33);
            spannableString.setSpan(totalSpan, progressPrefix.length(), progressPrefix.length() + totalProgress.length(), 33);
            ((TextView) view.findViewById(R.id.g7x)).setText(spannableString);
        } catch (Exception e) {
            Logger logger = Logger.INSTANCE;
            String tag = AppHelper.removeMarkers("Fan(sCl)ubU*ser+Tas,kAd-apt.er");
            LogFormatter.logError("onB(ind)Bin*din+g e,rro-r=", new StringBuilder(), e, logger, tag);
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.o0f);
        ImageLoader.loadWithCallback(imageView.getContext(), imageView, lordeRioUserTask.getTaskIcon(), R.mipmap.i7c);
        TextView textView = (TextView) view.findViewById(R.id.oz6);
        // Status 1 selects string ire and background jj6, and every other status selects irw and
        // jjd. The return keeps the second pair from overwriting the first.
        if (lordeRioUserTask.getStatus() == 1) {
            textView.setText(ResourceUtils.getString3(R.string.ire));
            textView.setBackgroundResource(R.drawable.jj6);
            return;
        }
        textView.setText(ResourceUtils.getString3(R.string.irw));
        textView.setBackgroundResource(R.drawable.jjd);
    }
}
