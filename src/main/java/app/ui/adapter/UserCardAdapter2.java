/*
 * Binds a user card with avatar, online-status icon, distance, a greeting button whose icon
 * depends on greeting state, and a name label. Long names are cut, and the age is appended in some
 * cases. Clicks on the greeting view go through the adapter's child-click handling.
 */
package app.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.alnera.video.vibe.R;
import com.alnera.video.vibe.lib_commons.model.UserInfo;

import app.avatar2.UserAvatarUtil;
import logging.ErrorLogHelper2;
import app.recycler.BaseAdapter;
import app.recycler.BaseViewHolder;
import app.text.AppHelper;
import app.upload3.StatusViews;

final public class UserCardAdapter2 extends BaseAdapter {

    public UserCardAdapter2(){
        super(R.layout.s9o, null);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        UserInfo item2 =  (UserInfo)item;
        if(item2 == null || helper == null){
            return;
        }
        ImageView ivImage = (ImageView) helper.getView(R.id.ivAvatar);
        ImageView vOnlineStatus = (ImageView) helper.getView(R.id.nzj);
        TextView tvName = (TextView) helper.getView(R.id.tvName);
        TextView tvDistance = (TextView) helper.getView(R.id.gga);
        ImageView ivGreeting = (ImageView) helper.getView(R.id.nqn);

        // The avatar view is null-checked. The other views are used without a check.
        if(ivImage != null) {
            UserAvatarUtil.setDefaultAvatar(ivImage, item2);
        }

        vOnlineStatus.setImageResource(StatusViews.getStatusDrawableRes(item2.getUserOnlineStatus()));
        tvDistance.setText(item2.getDistance());

        Integer hasGreeted = item2.getHasGreeted();
        // A value of 0 or 2 shows one icon. Null or any other value shows the other icon. For
        // example, 1 leads to the first branch.
        if((hasGreeted == null) || (hasGreeted.intValue() != 0)) {
            hasGreeted = item2.getHasGreeted();
            if((hasGreeted == null) || (hasGreeted.intValue() != 2)) {
                ivGreeting.setImageResource(R.mipmap.szw);
            }
            else {
                ivGreeting.setImageResource(R.mipmap.srj);
            }
        }
        else {
            ivGreeting.setImageResource(R.mipmap.srj);
        }

        helper.addOnClickListener(R.id.nqn);
        String nickName = item2.getDisplayName();
        // Names longer than 10 characters keep their first 10, followed by a marker-stripped
        // suffix. For example, a 14-character name shows 10 characters and then the suffix.
        if(nickName.length() > 0) {
            if(nickName.length() > 10) {
                StringBuilder sb = new StringBuilder();
                String prefix = nickName.substring(0, 10);
                sb.append(prefix);
                sb.append(AppHelper.removeMarkers("..."));
                nickName = sb.toString();
            }
        }

        // The age follows a comma when it is positive or the gender is known. For example, a male
        // user with age 0 appears as "name,0".
        if(item2.getAge() > 0 || item2.isMale() || item2.isFemale()) {
            tvName.setText(ErrorLogHelper2.appendChar(nickName,',').append(item2.getAge()).toString());
        }
        else {
            tvName.setText(nickName);
        }
    }
}
