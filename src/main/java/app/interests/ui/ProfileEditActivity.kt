/*
 * Collects a gender choice and a birthday picked from a date dialog, then sends both to
 * UserProfileViewModel when save is tapped. The gender and birthdaySet fields are the shared
 * state: the click listeners and the picker callback set them, then call updateSaveButton, which
 * decides whether saving is allowed and dims or brightens the save views. Views are resolved
 * lazily through ViewBinder. Each click listener makes its own button unclickable, then posts a
 * runnable that makes it clickable again 600 ms later. Pressing back twice within two seconds
 * closes all tracked activities.
 */
package app.interests.ui

import android.os.SystemClock
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import androidx.compose.runtime.Composer
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import app.audio2.ActivityTracker
import app.audio2.ToastUtils
import app.audio2.ViewTypeChecker
import app.binding.ViewBinder
import app.dialog5.CommonDialogUtils
import app.dialog5.OnTimePickedListener
import app.dialog5.TimePickerDialogs
import app.fileutil.FileUtils
import app.home.UserProfileViewModel
import app.text.removeMarkers
import app.ui.list.CategoryChipsPreview
import app.ui6.BaseActivity
import app.ui9.StringObserver
import app.ui9.UserInfoObserver
import com.alnera.video.vibe.R
import kotlin.jvm.internal.Lambda

class ProfileEditActivity : BaseActivity() {
    /**
     * Stays -1 until a gender button is tapped; only the male and female listeners set it to 0 or
     * 1, and updateSaveButton blocks saving while it is -1.
     */
    private var gender: Int = -1 // 0: Male, 1: Female
    /**
     * Only BirthdayPickedCallback sets this, and nothing resets it, so once a date is picked the
     * birthday no longer blocks saving.
     */
    private var birthdaySet: Boolean = false
    /**
     * Holds the elapsedRealtime of the last back press that showed the toast; because it starts at
     * 0, the first press normally only shows the toast.
     */
    private var lastBackPressTime = 0L
    
    private val viewModel: UserProfileViewModel by lazy {
        ViewModelProvider(this)[UserProfileViewModel::class.java]
    }
    
    /**
     * Kept as a separate Lazy so releaseResources can call isInitialized without creating the
     * dialog just to dismiss it.
     */
    private val loadingDialogLazy = lazy {
        CommonDialogUtils.showLoadingDialog(this)
    }
    val loadingDialog by loadingDialogLazy

    override fun onPreCreate() {
        viewModel.userInfo.observe(this, UserInfoObserver(this))
        viewModel.errorMessage.observe(this, StringObserver(this))
    }

    override fun releaseResources() {
        // loadingDialog is only read here if it was already created earlier.
        if (loadingDialogLazy.isInitialized() && loadingDialog.isShowing) loadingDialog.dismiss()
        super.releaseResources()
    }

    override fun initViews() {
        getMaleButton()?.let { it.setOnClickListener(MaleClickListener(it, this)) }

        getFemaleButton()?.let { it.setOnClickListener(FemaleClickListener(it, this)) }

        getBirthdayField()?.let { it.setOnClickListener(BirthdayClickListener(it, this)) }

        getSaveButton()?.let { it.setOnClickListener(SaveClickListener(it, this)) }

        // Runs once at setup, while gender is -1 and birthdaySet is false, so the save views start
        // dimmed.
        updateSaveButton()
    }

    override fun getBackgroundRes(): Int = R.drawable.jyq

    override fun getLayoutRes(): Int = R.layout.d2z

    /**
     * Gives the chosen button background jww and the other jwt; the unchosen button's text color
     * depends on ViewTypeChecker.isEnabled(). A gender of -1 matches no branch, so the styles stay
     * as they are, but updateSaveButton still runs.
     */
    private fun updateGenderSelection() {
        when (gender) {
            0 -> {
                getMaleButton()?.setBackgroundResource(R.drawable.jww)
                getMaleButton()?.setTextColor(resources.getColor(R.color.atj, null))
                getMaleButton()?.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(resources, R.mipmap.idc, null), null, null, null
                )

                getFemaleButton()?.setBackgroundResource(R.drawable.jwt)
                if (ViewTypeChecker.isEnabled()) {
                    getFemaleButton()?.setTextColor(resources.getColor(R.color.atj, null))
                } else {
                    getFemaleButton()?.setTextColor(resources.getColor(R.color.coy, null))
                }
                getFemaleButton()?.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(resources, R.mipmap.id_, null), null, null, null
                )
            }
            1 -> {
                getMaleButton()?.setBackgroundResource(R.drawable.jwt)
                if (ViewTypeChecker.isEnabled()) {
                    getMaleButton()?.setTextColor(resources.getColor(R.color.atj, null))
                } else {
                    getMaleButton()?.setTextColor(resources.getColor(R.color.coy, null))
                }
                getMaleButton()?.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(resources, R.mipmap.id1, null), null, null, null
                )

                getFemaleButton()?.setBackgroundResource(R.drawable.jww)
                getFemaleButton()?.setTextColor(resources.getColor(R.color.atj, null))
                getFemaleButton()?.setCompoundDrawablesWithIntrinsicBounds(
                    ResourcesCompat.getDrawable(resources, R.mipmap.id4, null), null, null, null
                )
            }
        }
        updateSaveButton()
    }

    /**
     * Returns true only when a gender is chosen and a birthday is picked; SaveClickListener relies
     * on this result. Both branches use the same alphas (1.0 for both when allowed; 0.2 for the
     * button and 0.5 for the label otherwise); only the else branch also sets background jwa.
     */
    private fun updateSaveButton(): Boolean {
        val isEnabled = gender != -1 && birthdaySet

        if (ViewTypeChecker.isEnabled() || ViewTypeChecker.matchesAny(41)) {
            if (isEnabled) {
                getSaveButton()?.alpha = 1.0f
                saveLabel.value?.alpha = 1.0f
            } else {
                getSaveButton()?.alpha = 0.2f
                saveLabel.value?.alpha = 0.5f
            }
        } else {
            getSaveButton()?.setBackgroundResource(R.drawable.jwa)
            if (isEnabled) {
                getSaveButton()?.alpha = 1.0f
                saveLabel.value?.alpha = 1.0f
            } else {
                getSaveButton()?.alpha = 0.2f
                saveLabel.value?.alpha = 0.5f
            }
        }
        return isEnabled
    }

    /**
     * Each binding resolves its view on first access; the nullable type makes every caller use
     * safe calls.
     */
    private val maleButton: Lazy<TextView?> = ViewBinder.bind(this, R.id.gsx)
    private val femaleButton: Lazy<TextView?> = ViewBinder.bind(this, R.id.gs4)
    private val birthdayField: Lazy<TextView?> = ViewBinder.bind(this, R.id.ga_)
    private val saveButton: Lazy<TextView?> = ViewBinder.bind(this, R.id.gt0)
    private val saveLabel: Lazy<TextView?> = ViewBinder.bind(this, R.id.gt9)
    @JvmField val headerView: Lazy<View?> = ViewBinder.bind(this, R.id.n8n)
    @JvmField val noteView: Lazy<View?> = ViewBinder.bind(this, R.id.n8s)

    fun getBirthdayField(): TextView? = birthdayField.value
    fun getFemaleButton(): TextView? = femaleButton.value
    fun getMaleButton(): TextView? = maleButton.value
    fun getSaveButton(): TextView? = saveButton.value

    /**
     * Makes the button unclickable for 600 ms whether or not the save goes ahead, so quick
     * repeated taps cannot send several updates.
     */
    class SaveClickListener(private val button: TextView, private val activity: ProfileEditActivity) :
        View.OnClickListener {

        class SaveReenableRunnable(private val button: View) : Runnable {
            override fun run() {
                button.isClickable = true
            }
        }

        override fun onClick(view: View?) {
            button.isClickable = false

            // Checks the state again rather than relying on the dimmed look, so a tap while saving
            // is blocked only starts the 600 ms wait.
            if (activity.updateSaveButton()) {
                activity.loadingDialog.show()
                // Parses the text that BirthdayPickedCallback wrote into the field back to seconds
                // and sends that number as a string.
                val birthdaySeconds = FileUtils.parseDateToSeconds(
                    activity.getBirthdayField()?.text.toString()
                ).toString()
                // A gender of 0 becomes "M" and 1 becomes "F" before removeMarkers; the empty
                // fallback cannot be reached here because updateSaveButton required gender != -1.
                val gen = (if (activity.gender == 0) "M" else if (activity.gender == 1) "F" else "").removeMarkers()
                // Sends only the birthday and gender; the other fields are null, and the trailing
                // 1 and 0 are passed as they are.
                UserProfileViewModel.updateUserInfo(activity.viewModel, null,
                    birthdaySeconds,
                    gen, null, null, null, null, null, null,
                    1, 0
                )
            }

            button.postDelayed(SaveReenableRunnable(button), 600L)
        }
    }

    /**
     * Selects gender 1 and restyles both buttons; the tapped button becomes clickable again after
     * 600 ms.
     */
    class FemaleClickListener(private val button: TextView, private val activity: ProfileEditActivity) :
        View.OnClickListener {

        class FemaleReenableRunnable(private val button: View) : Runnable {
            override fun run() {
                button.isClickable = true
            }
        }

        override fun onClick(view: View?) {
            button.isClickable = false

            activity.gender = 1
            activity.updateGenderSelection()

            button.postDelayed(FemaleReenableRunnable(button), 600L)
        }
    }

    /**
     * Selects gender 0 and restyles both buttons; the tapped button becomes clickable again after
     * 600 ms.
     */
    class MaleClickListener(private val button: TextView, private val activity: ProfileEditActivity) :
        View.OnClickListener {

        class MaleReenableRunnable(private val button: View) : Runnable {
            override fun run() {
                button.isClickable = true
            }
        }

        override fun onClick(view: View?) {
            button.isClickable = false

            activity.gender = 0
            activity.updateGenderSelection()

            button.postDelayed(MaleReenableRunnable(button), 600L)
        }
    }

    /**
     * Runs with the timestamp the picker reports: marks the birthday as set, writes the formatted
     * date into the field, sets its color and re-checks the save state.
     */
    class BirthdayPickedCallback(private val activity: ProfileEditActivity) : OnTimePickedListener {
        override fun onTimePicked(timestamp: Long) {
            activity.birthdaySet = true
            val format = "yyy(y-M)M-d*d".removeMarkers()
            // SaveClickListener later parses this text with parseDateToSeconds, so this format and
            // that parser must agree.
            val formatted = FileUtils.formatTime(timestamp, format)
            activity.getBirthdayField()?.text = formatted
            
            // The color is atj when isEnabled() is true. Otherwise it is coy, unless isCached() is
            // true and none of 4, 24 or 19 match, in which case it is atj.
            if (!ViewTypeChecker.isEnabled()) {
                if (!ViewTypeChecker.isCached() || ViewTypeChecker.matchesAny(4, 24, 19)) {
                    activity.getBirthdayField()?.setTextColor(activity.resources.getColor(R.color.coy, null))
                } else {
                    activity.getBirthdayField()?.setTextColor(activity.resources.getColor(R.color.atj, null))
                }
            } else {
                activity.getBirthdayField()?.setTextColor(activity.resources.getColor(R.color.atj, null))
            }
            
            activity.updateSaveButton()
        }
    }

    class BirthdayClickListener(private val button: TextView, private val activity: ProfileEditActivity) :
        View.OnClickListener {

        class BirthdayReenableRunnable(private val button: View) : Runnable {
            override fun run() {
                button.isClickable = true
            }
        }

        override fun onClick(view: View?) {
            button.isClickable = false

            // The field becomes clickable again after 600 ms even if the dialog is still open.
            TimePickerDialogs.showDefaultTimePicker(activity, BirthdayPickedCallback(activity))

            button.postDelayed(BirthdayReenableRunnable(button), 600L)
        }
    }

    /**
     * Works as a two-argument composable function. When the changed bits report no change and the
     * composer is skipping, it skips the group. Otherwise it remembers a LoginRedirectAction for
     * the activity and passes it to CategoryChipsPreview as the click handler.
     */
    class ProfileEditContentLambda(private val activity: ProfileEditActivity) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            if (changed and 3 != 2 || !composer.skipping) {
                composer.startReplaceableGroup(-1526149177)
                val changedActivity = composer.changed(activity)
                var onClick = composer.rememberedValue()
                // Builds a new action only when the activity instance changed or nothing is
                // remembered yet, so recompositions reuse the same callback.
                if (changedActivity || onClick == Composer.Empty) {
                    onClick = LoginRedirectAction(activity)
                    composer.updateRememberedValue(onClick)
                }
                composer.endReplaceableGroup()
                CategoryChipsPreview(onClick as Function0<Unit>, composer, 0, 0)
            } else {
                composer.skipToGroupEnd()
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == 4) {
            // A second back press within two seconds closes all activities
            if (SystemClock.elapsedRealtime() - lastBackPressTime > 2000L) {
                lastBackPressTime = SystemClock.elapsedRealtime()
                ToastUtils.showShortToastRes(R.string.iuu)
                return true
            }
            ActivityTracker.closeAllActivities()
            // Returns true so the base class does not also handle the back key.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }
}
