/*
 * Sets up a TextEditActivity screen for editing the intro text, which is kept as option 8 in the
 * session view model. bindListeners sets the hint and fills the field from that option. onPostInit
 * mirrors an icon for RTL layouts. Under one three-part condition, onPostInit also shows a
 * subtitle with a highlighted word, and getMinLength raises the minimum to 20. saveText passes the
 * text to UserProfileViewModel.updateUserInfo. onUserInfoLoaded copies a differing intro from the
 * loaded UserInfo into option 8 and into the session's changedValues.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView

import app.coroutine.intrinsics.CommonUtils
import app.config8.RemoteConfig2
import app.defaults.Defaults
import app.views.setVisible
import analytics2.GarveFenUtils
import app.text.StringDecoder
import app.home.UserProfileViewModel
import app.textedit.TextEditActivity

import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo

class IntroEditActivity : TextEditActivity() {
    /**
     * RTL only when GarveFenUtils.isArabic is true; every other case lays out LTR.
     */
    override val rootLayoutDirection: Int get() {
        return if (GarveFenUtils.isArabic(this)) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    /**
     * The hint falls back to the string resource when Defaults.defaultText is empty.
     */
    override fun bindListeners() {
        val hintText = Defaults.defaultText
        if (Defaults.defaultText.isNotEmpty()) {
            inputField.setHint(hintText)
        } else {
            inputField.setHint(R.string.in5)
        }

        // When option 8 is absent, the field and initialText are left untouched.
        val option = sessionViewModel.findOption(8)
        if (option != null) {
            inputField.setText(option.value)
            initialText = option.value
        }
    }

    override fun onPostInit() {
        super.onPostInit()
        if (isRtl) {
            rootView.findViewById<ImageView>(R.id.nra)?.setImageResource(R.mipmap.sj2)
        }
        // This condition matches getMinLength; both must change together.
        if (CommonUtils.isInterviewee() &&
            !CommonUtils.isUnnamedInterviewee() &&
            RemoteConfig2.isAnchorForceEnabled()
        ) {
            val warningExampleKey = getString(R.string.vk1)
            val fullStr = String.format(getString(R.string.ink), warningExampleKey)
            // indexOf finds the first occurrence, so a template that already contains the key text
            // before the placeholder would colour that earlier copy.
            val colorPos = fullStr.indexOf(warningExampleKey)
            // Highlights whenever the key is found, also at position 0. If it is absent (-1), the
            // text stays plain.
            if (colorPos >= 0) {
                val ssb = SpannableStringBuilder(fullStr)
                // The span covers colorPos up to colorPos plus the key length. With
                // INCLUSIVE_INCLUSIVE, text inserted at either edge also takes the colour.
                ssb.setSpan(
                    ForegroundColorSpan(Color.parseColor(StringDecoder.decode("#FF(B60)0"))),
                    colorPos,
                    colorPos + warningExampleKey.length,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                subtitleView.text = ssb
            } else {
                subtitleView.text = fullStr
            }
            subtitleView.setVisible(true)
            actionView.setVisible(true)
        }
    }

    /**
     * Returns 20 under the same condition that shows the warning in onPostInit, and 1 otherwise.
     */
    override fun getMinLength(): Int {
        return if (CommonUtils.isInterviewee() &&
            !CommonUtils.isUnnamedInterviewee() &&
            RemoteConfig2.isAnchorForceEnabled()
        ) 20 else 1
    }

    override fun saveText(text: String) {
        // Only the sixth argument carries the text; every other slot is null, plus a trailing 0.
        UserProfileViewModel.updateUserInfo(userViewModel, null, null, null, null, null, text, null, null, null, null, 0)
    }

    override fun onUserInfoLoaded(info: UserInfo) {
        val intro = info.intro
        // A null intro leaves the session unchanged. If option 8 is absent, option?.value is null,
        // so any non-null intro counts as changed and updateOptionValue receives a null option.
        if (intro != null) {
            val session = sessionViewModel
            val option = session.findOption(8)
            if (intro != option?.value) {
                session.updateOptionValue(option, intro)
                session.changedValues[StringDecoder.decode("int(ro")] = intro
            }
        }
    }

    companion object {
        /** Flag value OptionClickObserver reads before opening this screen (profile option 8). */
        const val entryId = 0
    }
}
