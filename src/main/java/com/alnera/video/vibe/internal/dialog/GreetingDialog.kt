package com.alnera.video.vibe.internal.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.audio2.DialogFactory
import app.image.target.ImageLoader
import app.storage.ActivityUtils
import app.user.UserRepository
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R

/**
 * The card shown when a greeting has just been sent to a user from a list (the video tab's
 * VideoRecoAdapter shows it right after it launches sayHi, without waiting for the answer).
 */
object GreetingDialog {
    /**
     * Shows on [activity] the avatar and nickname of [uid] as the user cache holds them (empty
     * when the user is not cached) and a button that closes the card. Nothing is shown while
     * [activity] is finishing or destroyed.
     */
    @JvmStatic
    fun show(activity: FragmentActivity, uid: String) {
        if (ActivityUtils.isFinishing(activity)) return
        val view = LayoutInflaterHolder.get(activity).inflate(R.layout.dialog_greeting_sent, null)
        val dialog = DialogFactory.create(activity, view)
        val user = UserRepository.getCachedUser(uid)
        view.findViewById<ImageView>(R.id.ivAvatar)?.let {
            ImageLoader.loadRounded(activity, it, user?.avatarUrl, 12.0f)
        }
        view.findViewById<TextView>(R.id.tvGreetingName)?.text = user?.nickName
        view.findViewById<TextView>(R.id.tvGreetingOk)?.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
