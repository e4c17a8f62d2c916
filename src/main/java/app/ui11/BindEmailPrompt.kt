/*
 * Click handler on the account settings screen that offers to bind an email when the current user
 * has no gmail on record. It builds a custom dialog showing the user's avatar and level icon. The
 * confirm button dismisses the dialog through DismissClickListener and then runs
 * OwnerRefreshAction, which starts Google sign-in on the owner. If gmail is already set, the click
 * does nothing.
 */
package app.ui11

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.AccountSettingsFragment
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DismissClickListener
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.audio2.LevelConfigs
import app.image.target.ImageLoader
import app.user.UserManager

class BindEmailPrompt(private val owner: AccountSettingsFragment) : (View) -> Unit {
    override fun invoke(it: View) {
        val onBind = OwnerRefreshAction(owner)
        val currentUserInfo = UserManager.currentUserInfo()
        // TextUtils.isEmpty treats a null user as empty too, so the dialog still appears with no
        // user loaded, and its avatar and level icon are then left unset.
        if (TextUtils.isEmpty(currentUserInfo?.gmail)) {
            val dialogView = LayoutInflaterHolder.from(owner).inflate(R.layout.d9n, null)
            val dialog = DialogFactory.createCustomDialog(owner, dialogView)
            // Tapping outside only closes the dialog; sign-in starts from the confirm button
            // alone.
            dialog.setCanceledOnTouchOutside(true)
            val ivAvatar = dialogView.findViewById<ImageView>(R.id.ivAvatar)
            val ivUserLevel = dialogView.findViewById<ImageView>(R.id.nyt)
            val btConfirm = dialogView.findViewById<TextView>(R.id.g9h)
            currentUserInfo?.let { cui ->
                ImageLoader.loadPlaceholder(owner, ivAvatar, cui.avatarUrl, placeHolder = R.mipmap.sl7)
                LevelConfigs.showLevelIcon(cui.getLevelV2(), ivUserLevel, cui.isAnchor())
            }
            ClickListeners.setClickListener(btConfirm, DismissClickListener(dialog, onBind))
            dialog.show()
        }
    }
}
