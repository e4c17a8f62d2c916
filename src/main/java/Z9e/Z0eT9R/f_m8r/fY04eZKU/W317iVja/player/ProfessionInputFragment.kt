/*
 * Edits one profile option, the option with id 6, in a text-edit screen. On load the screen shows
 * that option's stored value in the input. When user info arrives, a changed non-empty profession
 * is written back to the option and recorded among the view model's changed values. Saving passes
 * the text to the profile update.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.text.AppHelper
import app.home.UserProfileViewModel
import app.textedit.TextEditActivity
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.UserInfo

class ProfessionInputFragment : TextEditActivity() {
    private var professionInput: EditText? = null

    override fun bindListeners() {
        professionInput?.setHint(R.string.fdu)
        // If there is no view model or no option 6, the input keeps only its hint, and initialText
        // stays as it was.
        val entry = sessionViewModel?.findOption(6)
        if (entry != null) {
            professionInput?.setText(entry.value)
            initialText = entry.value
        }
    }

    override fun getMaxLength(): Int = 120

    override fun initConfig(view: View?) {
        super.initConfig(view)
        professionInput = view?.findViewById<EditText?>(R.id.nom)
    }

    override fun onUserInfoLoaded(userInfo: UserInfo) {
        val vm = sessionViewModel
        val newValue = userInfo.profession
        // A null or empty profession is skipped, so an empty value from the server never clears
        // the stored option.
        if (!TextUtils.isEmpty(newValue)) {
            val option = vm?.findOption(6)
            val currentValue = option?.value
            if (newValue != currentValue) {
                vm?.updateOptionValue(option, newValue!!)
                vm?.changedValues?.put(AppHelper.decode("pro(fes)sio*n"), newValue!!)
            }
        }
    }

    override fun saveText(text: String) {
        // The edited text goes in the seventh argument. Every other argument is null, and the last
        // one is 0.
        UserProfileViewModel.updateUserInfo(userViewModel, null, null, null, null, null, null, text, null, null, null, 0)
    }

    companion object {
        const val DEFAULT_ZERO: Int = 0
    }
}
