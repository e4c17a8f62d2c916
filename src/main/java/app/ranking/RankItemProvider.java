/*
 * Binds IncomeInfo rows of a ranking list into R.layout.s_f. Each row gets a rank number colored
 * by place, the income beans text, and a UserItemView filled with avatar, avatar frame, role,
 * gender, nickname, country, level, anchor flag, member icon and intimacy icon. Absent nested
 * objects become null arguments rather than stopping the bind.
 */
package app.ranking;

import android.view.View;
import android.widget.TextView;

import app.audio2.ResourceUtils;
import app.live.model.IncomeInfo;
import app.ui6.SingleLayoutAdapter;
import app.text.AppHelper;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.FansInfo;
import com.alnera.video.vibe.lib_commons.model.bag.BagResItem;
import com.alnera.video.vibe.lib_commons.model.bag.PersonalDecorationsData;
import com.alnera.video.vibe.lib_commons.model.user.IntimacyRelationInfo;
import com.alnera.video.vibe.live.view.UserItemView;

import app.audio2.ViewTypeChecker;

public final class RankItemProvider extends SingleLayoutAdapter<IncomeInfo> {
    public RankItemProvider() {
        super(null);
    }

    @Override
    public final int getItemLayoutId() {
        return R.layout.s_f;
    }

    @Override
    public final void bindItem(View view, Object obj) {
        IncomeInfo incomeInfo = (IncomeInfo) obj;
        TextView textView = (TextView) view.findViewById(R.id.gai);
        UserItemView userItemView = (UserItemView) view.findViewById(R.id.gib);
        TextView textView2 = (TextView) view.findViewById(R.id.nnb);
        // The rank shown is lastBindPosition plus one, so a value of 0 displays "1".
        Integer valueOf = Integer.valueOf(this.lastBindPosition + 1);
        textView.setText(String.valueOf(valueOf));
        // The income beans text is shown as returned, with no formatting.
        textView2.setText(incomeInfo.getIncomeBeans());
        // Ranks 1, 2 and 3 each get their own color; every other rank, such as rank 4, keeps
        // R.color.cex.
        int i = R.color.cex;
        if (valueOf != null && valueOf.intValue() == 1) {
            i = R.color.cwi;
        } else if (valueOf != null && valueOf.intValue() == 2) {
            i = R.color.ct9;
        } else if (valueOf != null && valueOf.intValue() == 3) {
            i = R.color.cwm;
        }
        textView.setTextColor(ResourceUtils.getColor(i));
        String nickname = incomeInfo.getNickname();
        PersonalDecorationsData decorations = incomeInfo.getPackageItems();
        BagResItem avatarFrame2;
        // The frame URL, and the frame type read below, are null when the decorations or their
        // avatar frame are missing.
        String rscUrl = (decorations == null || (avatarFrame2 = decorations.getAvatarFrame()) == null) ? null : avatarFrame2.getRscUrl();
        PersonalDecorationsData decorations2 = incomeInfo.getPackageItems();
        BagResItem avatarFrame;
        String rscType = (decorations2 == null || (avatarFrame = decorations2.getAvatarFrame()) == null) ? null : avatarFrame.getRscType();
        // Gender and role are mapped from raw values through the UserItemView companions before
        // binding.
        UserItemView.Gender genderType = UserItemView.Gender.Companion.fromValue(incomeInfo.getGender());
        String avatarUrl = incomeInfo.getAvatarUrl();
        String role = incomeInfo.getRole();
        UserItemView.Role roleType = UserItemView.Role.Companion.fromValue(role);
        String country = incomeInfo.getCountry();
        int level = incomeInfo.getLevel();
        boolean isAnchor = incomeInfo.isAnchor();
        // Missing member info gives a null member icon.
        FansInfo fansInfo = incomeInfo.getMemberInfo();
        String memberIcon = fansInfo != null ? fansInfo.getMemberIcon() : null;
        IntimacyRelationInfo intimacyRelationInfo = incomeInfo.getIntimacyRelationInfo();
        String intimacyIcon;
        // The intimacy icon is passed only when the relation info and its icon exist and ViewTypeChecker.isEnabled()
        // returns true. Otherwise null is passed.
        if (intimacyRelationInfo == null || (intimacyIcon = intimacyRelationInfo.getIcon()) == null || !ViewTypeChecker.isEnabled()) {
            intimacyIcon = null;
        }
        // R.mipmap.sl7 is passed as a drawable, and the remaining two arguments are null.
        userItemView.bind(avatarUrl, rscUrl, rscType, roleType, nickname, genderType, country, level, isAnchor, memberIcon, AppHelper.getDrawable(userItemView.getContext(), R.mipmap.sl7), null, intimacyIcon, null);
    }
}
