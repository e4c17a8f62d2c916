/*
 * Builds a top-anchored dialog for an incoming call and, when CommonUtils.isInterviewee() is true,
 * fills its two call labels with data fetched in a coroutine. createCallDialog inflates the layout
 * and sizes the dialog. It binds the avatar, name, age and sex badge, status and level icon, and
 * wires accept and reject taps that close the dialog. loadCallInfo checks a stored boolean switch
 * and the channel id, then launches CallInfoFetchCoroutine on the main dispatcher, and its
 * callback gets a DisplayStyle or null. One animator holder is shared: StartPulseAnimationLambda
 * fills it and CancelAnimatorOnDetach empties it when the decoration image leaves the window.
 */
package app.obvoro

import android.animation.ObjectAnimator
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.coroutineScope
import app.audio2.DensityUtils
import app.audio2.DialogFactory
import app.audio2.LevelConfigs
import app.audio2.Logger
import app.channel.DisplayStyle
import app.coroutine.intrinsics.CommonUtils
import app.image.target.ImageLoader
import app.locator.ResourceHelper as LifecycleOwners
import app.log.LogFormatter as LogTextBuilder
import app.prefs.PreferenceStore
import app.storage.AppUtils
import app.text.removeMarkers
import app.ui6.LtrDialog
import com.alnera.lib.images.ImageResources
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.CallExtraInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

fun FragmentActivity?.loadCallInfo(
    callInfo: CallExtraInfo?,
    channelId: String?,
    titleView: TextView,
    subtitleView: TextView,
    dialog: Dialog?,
    onLoaded: ((DisplayStyle?) -> Unit)?
) {
    // A null or blank channel id, or a null receiver, skips to the log at the end, and onLoaded
    // still gets null.
    if (channelId != null && !channelId.isBlank() && this != null) {
        // Stored switch turned off: hide both labels and report without data
        if (!PreferenceStore.of("app(_ui".removeMarkers(), "fun(_in)com*ing+_ca,ll".removeMarkers())
                .getBoolean("key(_in)com*ing+_sh,ow_-pri.ce".removeMarkers(), true)
        ) {
            Logger.info("get(Cal)lIn*fo".removeMarkers(), "sho(wEn)abl*e f+als,e".removeMarkers())
            titleView.visibility = View.INVISIBLE
            subtitleView.visibility = View.INVISIBLE
            onLoaded?.invoke(null)
            return
        }
        // The log line holds the channel id and speciePerMin; with a null callInfo the text "null"
        // is appended.
        val tag = "get(Cal)lIn*fo".removeMarkers()
        val builder = StringBuilder()
        LogTextBuilder.appendIntWithText("cha(nne)lId*=", builder, channelId, ", s(pec)ieP*erM+in=")
        Logger.info(tag, builder.append(callInfo?.speciePerMin).toString())
        // If no activity owner is found, nothing is launched and onLoaded is never called, unlike
        // the two other exits.
        val owner = LifecycleOwners.findActivity(this)
        if (owner != null) {
            // The lifecycle's coroutineScope is cancelled when the owner is destroyed, so the
            // fetch cannot outlive the screen.
            owner.lifecycle.coroutineScope.launch(
                Dispatchers.Main,
                block = CallInfoFetchCoroutine(channelId, onLoaded, dialog, titleView, callInfo, subtitleView, null) as suspend CoroutineScope.() -> Unit
            )
        }
        return
    }
    Logger.info("get(Cal)lIn*fo".removeMarkers(), "cha(nne)lId* is+ nu,ll".removeMarkers())
    onLoaded?.invoke(null)
}

fun FragmentActivity.createCallDialog(
    userInfo: UserInfo?,
    channelId: String?,
    callInfo: CallExtraInfo?,
    statusText: String?,
    age: Int,
    sex: String?,
    onAccept: () -> Unit,
    onReject: () -> Unit,
    fullWidth: Boolean
): LtrDialog {
    val view = LayoutInflaterHolder.from(this).inflate(R.layout.d4j, null as ViewGroup?)
    val paddingPx = DensityUtils.dpToPx(this, 16.0f)
    // Full width gives no start margin, a 336dp width in px and 16dp as the last argument.
    // Otherwise the start margin is 16dp, the width is -1 and the last argument is 0.
    val marginStart = if (fullWidth) 0 else paddingPx
    val width = if (fullWidth) AppUtils.intDpToPx(336).toInt() else -1
    val dialog = DialogFactory.createTopDialog(this, view, marginStart, false, width, if (fullWidth) paddingPx else 0)
    // Taps outside the dialog do not close it.
    dialog.setCanceledOnTouchOutside(false)

    val userAvatar = view.findViewById<ImageView>(R.id.n0d)
    val decorImage = view.findViewById<ImageView>(R.id.nvh)
    // The holder starts empty and is filled only when a pulse starts. The detach listener reads it
    // later, so both must get this same instance.
    val animatorRef = Ref.ObjectRef<ObjectAnimator?>().apply { element = null }
    decorImage.addOnAttachStateChangeListener(
        CancelAnimatorOnDetach(animatorRef)
    )
    ImageLoader.loadResource(this, decorImage, R.mipmap.i8m)
    ImageLoader.loadPlaceholder(
        this, userAvatar, userInfo?.avatarUrl, 0.0f, R.mipmap.sl7
    )

    val callTitleView = view.findViewById<TextView>(R.id.gg5)
    val callSubtitleView = view.findViewById<TextView>(R.id.ggk)
    // For other accounts the two call labels keep their layout text and the pulse never starts.
    if (CommonUtils.isInterviewee()) {
        this.loadCallInfo(callInfo, channelId, callTitleView, callSubtitleView, dialog,
            StartPulseAnimationLambda(this, decorImage, animatorRef))
    }

    val userNameView = view.findViewById<TextView>(R.id.oba)
    userNameView.text = userInfo?.nickName

    val ageView = view.findViewById<TextView>(R.id.bu_)
    ageView.text = age.toString()
    val mSex = "M".removeMarkers()
    // The prefix match is case-sensitive, since ignoreCase is false. A null sex, or one that
    // matches neither prefix, leaves the age badge with its layout background and no icon.
    if (sex?.startsWith(mSex, false) == true) {
        ageView.setBackgroundResource(R.drawable.jwg)
        val sexDrawable = ImageResources.loadDrawable(this, R.mipmap.sqw)
        if (sexDrawable != null) {
            ageView.setCompoundDrawablesRelativeWithIntrinsicBounds(sexDrawable, null, null, null)
        }
    } else if (sex?.startsWith("F".removeMarkers(), false) == true) {
        ageView.setBackgroundResource(R.drawable.jwh)
        val sexDrawable = ImageResources.loadDrawable(this, R.mipmap.sqx)
        if (sexDrawable != null) {
            ageView.setCompoundDrawablesRelativeWithIntrinsicBounds(sexDrawable, null, null, null)
        }
    }

    val statusTextView = view.findViewById<TextView>(R.id.ogc)
    statusTextView.text = statusText

    val levelIconView = view.findViewById<ImageView>(R.id.odc)
    if (userInfo != null) {
        val levelList = LevelConfigs.anchorLevels
        LevelConfigs.showLevelIcon(userInfo.getLevel(), levelIconView, userInfo.isAnchor())
    }

    val acceptImageView = view.findViewById<ImageView>(R.id.n1m)
    acceptImageView.setOnClickListener(
        DismissWithCallbackClickListener(acceptImageView, dialog, onAccept)
    )

    val rejectImageView = view.findViewById<ImageView>(R.id.nxv)
    rejectImageView.setOnClickListener(
        DismissClickListener(rejectImageView, dialog, onReject)
    )

    return dialog
}
