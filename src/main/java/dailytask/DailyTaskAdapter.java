/*
 * List adapter that binds each DailyTask into a row. A row shows an icon, one reward item per
 * SignInReward, a description followed by a coloured "(current/total)" progress, and an action
 * button styled by the task's status. Clicks go to a DailyTaskClickListener built on each bind,
 * which calls onTaskClick with the row position and the task. The divider and the background are
 * set on every bind, so recycled rows do not keep the state of an earlier task.
 */
package dailytask;

import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.audio2.ResourceUtils;
import app.image.target.ImageLoader;
import app.text.AppHelper;
import app.ui.util.ViewUtils;

import com.google.android.flexbox.FlexboxLayout;
import com.alnera.video.vibe.R;
import com.alnera.video.vibe.internal.adapter.task.DailyTasksRewardItem;
import com.alnera.video.vibe.lib_commons.model.signin.SignInReward;
import com.alnera.video.vibe.lib_commons.model.task.DailyTask;

import kotlin.Lazy;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public final class DailyTaskAdapter extends BaseQuickAdapter {

    /**
     * Assigned from outside. When it is null, a click only disables the button and then enables it
     * again.
     */
    public Function2<? super Integer, ? super DailyTask, Unit> onTaskClick;

    public DailyTaskAdapter() {
        super(R.layout.s2f, null);
    }

    @Override
    public final void convert(BaseViewHolder baseViewHolder, Object obj) {
        BaseViewHolder baseViewHolder2 = baseViewHolder;
        DailyTask dailyTask = (DailyTask) obj;
        // If either is null the bind is skipped, and the row's views keep whatever they showed
        // before.
        if (baseViewHolder == null || dailyTask == null) {
            return;
        }

        final ImageView taskIcon = (ImageView) baseViewHolder2.getView(R.id.o0o);
        final TextView taskDesc = (TextView) baseViewHolder2.getView(R.id.g7x);
        final Button taskBtn = (Button) baseViewHolder2.getView(R.id.n10);
        final View taskDivider = baseViewHolder2.getView(R.id.ozd);
        final FlexboxLayout rewardLayout = (FlexboxLayout) baseViewHolder2.getView(R.id.nss);
        final ConstraintLayout taskContainer = (ConstraintLayout) baseViewHolder2.getView(R.id.n8n);

        ImageLoader.loadWithCallback(taskIcon.getContext(), taskIcon, dailyTask.getImg(), R.mipmap.i7c);

        if (rewardLayout != null) {
            // Cleared first; otherwise a recycled row would keep the rewards of the previous task
            // as well.
            rewardLayout.removeAllViews();
            List<SignInReward> rewardList = dailyTask.getRewardList();
            if (rewardList != null) {
                for (SignInReward signInReward : rewardList) {
                    DailyTasksRewardItem dailyTasksRewardItem = new DailyTasksRewardItem(rewardLayout.getContext(), null);
                    String rewardIcon = signInReward.getRewardIcon();
                    String string3;
                    // A null rewardIcon is not passed on; the value from AppHelper.removeMarkers
                    // is used in its place.
                    if (rewardIcon == null) {
                        string3 = AppHelper.removeMarkers("");
                    } else {
                        string3 = rewardIcon;
                    }
                    dailyTasksRewardItem.setRewardImageUrl(string3);
                    dailyTasksRewardItem.setAmountText(signInReward.getAmountText());
                    rewardLayout.addView(dailyTasksRewardItem);
                }
            }
        }

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A null description appends nothing and leaves length at 0, so the progress text starts
        // at index 0.
        spannableStringBuilder.append(dailyTask.getDescription() == null ? "" : dailyTask.getDescription());
        String description = dailyTask.getDescription();
        int length = 0;
        if (description != null) {
            length = description.length();
        }
        spannableStringBuilder.append((CharSequence) ("(" + dailyTask.getCurProgress() + "/" + dailyTask.getTotalProgress() + ")"));
        // The whole progress part, from the end of the description to the end of the text, gets
        // colour cor; 34 is SPAN_EXCLUSIVE_INCLUSIVE. Example: a 14-character description with
        // progress 2/3 gives the text "...(2/3)" of length 19, so the span covers 14 to 19.
        spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cor)), length, spannableStringBuilder.length(), 34);
        if (dailyTask.getCurProgress() > 0) {
            // Highlight the current progress number right after the opening bracket.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.cxa)), length + 1, String.valueOf(dailyTask.getCurProgress()).length() + length + 1, 34);
        }
        taskDesc.setText(spannableStringBuilder);

        int status = dailyTask.getStatus();
        // Statuses 0 and 1 give an enabled button with different background, text and text colour,
        // and 2 gives a disabled one. Any other value leaves the button as the recycled row left
        // it.
        if (status == 0) {
            taskBtn.setBackground(ResourceUtils.getDrawable(R.mipmap.ipx));
            taskBtn.setText(ResourceUtils.getString(R.string.v6h));
            taskBtn.setTextColor(ResourceUtils.getColor(R.color.cw0));
            taskBtn.setEnabled(true);
        } else if (status != 1) {
            if (status == 2) {
                taskBtn.setBackground(ResourceUtils.getDrawable(R.mipmap.ipe));
                taskBtn.setText(ResourceUtils.getString(R.string.v6c));
                taskBtn.setTextColor(ResourceUtils.getColor(R.color.cor));
                taskBtn.setEnabled(false);
            }
        } else {
            taskBtn.setBackground(ResourceUtils.getDrawable(R.mipmap.ipw));
            taskBtn.setText(ResourceUtils.getString(R.string.v66));
            taskBtn.setTextColor(ResourceUtils.getColor(R.color.atj));
            taskBtn.setEnabled(true);
        }

        // A new listener on each bind holds this task and holder; the position is read when the
        // click happens, not now.
        taskBtn.setOnClickListener(new DailyTaskClickListener(taskBtn, this, baseViewHolder2, dailyTask));

        // The divider is hidden when the position equals getData().size() - 1 and shown otherwise.
        // Setting both branches also resets recycled rows.
        if (baseViewHolder2.getBindingAdapterPosition() == getData().size() - 1) {
            ViewUtils.hide(taskDivider);
        } else {
            ViewUtils.show(taskDivider);
        }

        // Both cases are set, so a row reused after a highlighted task loses that colour.
        taskContainer.setBackgroundResource(dailyTask.isHighLight() ? R.color.cq5 : R.color.atj);
    }
}
