/*
 * Paging adapter whose rows show a nested user's nickname, age on a gender-dependent background,
 * country flag, level icons and framed avatar. Paging may hand getItem a null item, and a null
 * item is bound like a row with no user. Row clicks go through UserClickListener to the
 * onItemClick callback, which receives the uid. UserDiffCallback matches rows by that nested uid.
 */
package app.ui.userlist

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.K3
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.audio2.ClickListeners
import app.audio2.LevelConfigs
import defaults.Gender
import androidx.paging.PagingDataAdapter as PromoFlow
import app.image.target.ImageLoader
import app.model2.IntimacyDetail
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView
import ui.holder.ValueWrapper

class UserListAdapter(val onItemClick: (Long) -> Unit) :
    PromoFlow<IntimacyDetail, RecyclerView.ViewHolder>(DIFF_CALLBACK) {

    companion object {
        /**
         * A single shared instance kept in the companion so it can be passed to the superclass
         * constructor before the adapter exists.
         */
        val DIFF_CALLBACK = UserDiffCallback()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = K3.iZ(parent, R.layout.s0s, parent, false)
        return BaseViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as BaseViewHolder
        val userModel  = getItem(position)
        // When the nested user is null, the name, age, flag, level icon and click listener are
        // cleared for this row.
        val user = userModel?.user?.user
        val levelWhiteIcon = userModel?.levelWhiteIcon

        if (user != null) {

            /**
             * 加载性别
             * */
            val genderImg = when (user.gender) {
                Gender.Male -> R.drawable.jp7
                else -> R.drawable.jjf
            }

            vh.setText(R.id.g8d, user.nickname)
            vh.setText(R.id.g00, user.age.toString())
            vh.getView<View>(R.id.g00).setBackgroundResource(genderImg)
            val countryFlag = vh.getView<ImageView>(R.id.nrm)
            val levelIcon = vh.getView<ImageView>(R.id.nyt)
            ImageLoader.loadWithCallback(countryFlag.context,countryFlag,user.country?.image)
            LevelConfigs.showLevelIcon(user.getLevel(), levelIcon, user.isAnchor())

            // Holders are reused, so the listener is set again on every bind; without the else
            // branch, a reused row would keep the click target of a previous user.
            ClickListeners.setClickListener(vh.itemView, UserClickListener(this, user))
        } else {
            vh.setText(R.id.g8d, "")
            vh.setText(R.id.g00, "")
            vh.getView<View>(R.id.g00).setBackgroundResource(0)
            vh.getView<ImageView>(R.id.nrm).setImageDrawable(null)
            vh.getView<ImageView>(R.id.nyt).setImageDrawable(null)
            vh.itemView.setOnClickListener(null)
        }

        // The white level icon comes from the outer item, not the nested user, so it is loaded
        // even when the user is null.
        val imageLevel = vh.getView<ImageView>(R.id.nyh)
        ImageLoader.loadWithCallback(imageLevel.context,imageLevel,levelWhiteIcon)

        val ivAvatar = vh.getView<AvatarImageView>(R.id.ivAvatar)
        // Without a user the avatar URL is null, while the frame URL and type still come from
        // packageItem.
        AvatarImageView.setMediaAvatar(
            ivAvatar,
            user?.avatar,
            getItem(position)?.packageItem?.avatarFrame?.rscUrl,
            getItem(position)?.packageItem?.avatarFrame?.rscType,
            placeholderDrawable = ValueWrapper(R.mipmap.sl7)
        )
    }


    class UserDiffCallback : DiffUtil.ItemCallback<IntimacyDetail>() {
        /**
         * Two rows that both lack a nested user each give null here, so they count as the same
         * item.
         */
        override fun areItemsTheSame(old: IntimacyDetail, new: IntimacyDetail): Boolean {
            return old.user?.user?.uid == new.user?.user?.uid
        }

        // Contents are never treated as equal, so items are always rebound
        override fun areContentsTheSame(old: IntimacyDetail, new: IntimacyDetail): Boolean {
            return false
        }
    }

}
