/*
 * Holds the views of one profile card, each looked up once by id from the inflated root, plus the
 * ProfileData record that ProfileCardModel binds into them.
 */
package app.profile.feed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.anim.ViewHolder
import app.text.StringDecoder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.design.component.text.DtTextView

/**
 * 资料卡视图控制器。
 */
class ProfileCardHolder(
    val root: View,
) : ViewHolder(root) {
    /** 头像视图。 */
    val avatar: ImageView = root.findViewById(R.id.ivAvatar)

    /**
     * ProfileCardModel loads profile.avatarUrl into this view.
     */
    val coverImage: ImageView = root.findViewById(R.id.o92)

    /**
     * onAnimate loads profile.imageUrl here.
     */
    val badgeIcon: ImageView = root.findViewById(R.id.nri)

    /**
     * Shows countryCode as text, on a background chosen by whether age equals "M".
     */
    val countText: TextView = root.findViewById(R.id.g00)

    /**
     * Tapping it resumes the transition through ProfileCardClickListener.
     */
    val flagIcon: ImageView = root.findViewById(R.id.nr5)

    /** 标题视图。 */
    val nameText: TextView = root.findViewById(R.id.tvName)

    /**
     * Design-system text view that onAnimate fills with buttonText.
     */
    val bioText: DtTextView = root.findViewById(R.id.g4l)

    /** 按钮视图。 */
    val confirmText: TextView = root.findViewById(R.id.tvConfirm)

    /** 资料卡数据。 */
    data class ProfileData(
        val name: String,
        val content: String?,
        val buttonText: String,
        val gender: String,
        val age: String?,
        val countryCode: Int,
        val imageUrl: String?,
        val avatarUrl: String?,
    ) {
        // Interleaves each property with a label; only the first label passes through
        // StringDecoder, and null values print as "null" through StringBuilder.append.
        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(StringDecoder.decode("Dat(a(n)ame*="))
            builder.append(name).append(", a(vat)arU*rl=")
            builder.append(content).append(", c(ont)ent*=")
            builder.append(buttonText).append(", b(utt)onT*ext+=")
            builder.append(gender).append(", g(end)er=")
            builder.append(age).append(", a(ge=")
            builder.append(countryCode).append(", c(oun)try*Url+=")
            builder.append(imageUrl).append(", t(opE)ndI*mgU+rl=")
            builder.append(avatarUrl).append(')')
            return builder.toString()
        }
    }
}
