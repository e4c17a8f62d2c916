/*
 * Reacts to a tapped profile setting option by opening the editor that matches its id. Ids 1, 6
 * and 8 start an activity carrying the option name, and so does id 4, but only when the language
 * is editable. Id 2 shows a two-choice dialog when its value matches one resource string, 3 shows
 * a time picker, 5 shows a wheel picker over the view model's value labels, and 7 opens the
 * interest screen with the current interests. Null options, options with canChange false and
 * unknown ids do nothing. Results return through callbacks built on the owning ProfileFragment,
 * whose profileEditViewModel must be non-null for ids 4, 5 and 7.
 */
package app.profile

import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.Observer
import app.dialog5.TimePickerDialogs
import app.dialog5.WheelPickerConfirmListener
import app.interests.ui.InterestSelectActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.IntroEditActivity as DetailActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.LanguageSettingActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.NicknameActivity
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.ProfessionInputFragment
import app.home.EducationCallback
import app.list.ListAdapter
import app.res.getStringRes
import app.text.AppHelper
import app.ui10.ClickDispatcher
import app.ui11.DialogActionClick
import app.audio2.DialogFactory as DialogHelper
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.dialog.DialogCancelListener
import com.alnera.video.vibe.internal.dialog.DialogClickListener
import com.alnera.video.vibe.internal.dialog.PopupClickListener
import com.alnera.video.vibe.internal.dialog.TabHighlighter
import com.alnera.video.vibe.lib_commons.model.SettingOption
import com.alnera.video.vibe.lib_commons.thirdlib.pickerview.view.WheelView
import kotlin.jvm.internal.Ref

class OptionClickObserver (
    private val activity: Context,
    private val owner: ProfileFragment
) : Observer<SettingOption?> {

    override fun onChanged(it: SettingOption?) {
        val defaultFlag4 = ProfileFragment.defaultFlag
        // A null option or one whose canChange is false falls into the empty branch, so the tap is
        // ignored.
        if (it == null || !it.canChange) {
        } else {
            when (it.id) {
                1 -> {
                    val defaultFlag = NicknameActivity.DEFAULT_FLAG
                    val intent = Intent(this@OptionClickObserver.activity, NicknameActivity::class.java).apply {
                        // The option's display name travels as an extra keyed by a decoded string;
                        // ids 4, 6 and 8 use the same key.
                        putExtra(AppHelper.decode("tit(le"), it.optionName)
                    }
                    this@OptionClickObserver.activity.startActivity(intent)
                }
                // The dialog opens only when the current value equals the string resource faj; any
                // other value makes this tap do nothing.
                2 -> if (it.value == getStringRes(R.string.faj)) {
                    val genderCallback = ProfileFragment.GenderSelectedCallback(owner)
                    val value = it.value
                    val view = LayoutInflaterHolder.from(activity).inflate(R.layout.dcc, null)
                    // The same createDialog call with false and 28 also builds the education
                    // dialog below.
                    val dialog = DialogHelper.createDialog(activity, view, false, 28)
                    // Holds the option currently picked in the dialog
                    val selected = Ref.ObjectRef<String>()
                    selected.element = AppHelper.decode("")
                    val optionOne = view.findViewById<TextView>(R.id.ggq)
                    val optionTwo = view.findViewById<TextView>(R.id.gci)
                    val cancelView = view.findViewById<TextView>(R.id.tvCancel)
                    val confirmView = view.findViewById<TextView>(R.id.tvConfirm)
                    optionOne.setText(getStringRes(R.string.fb8))
                    // Both option listeners and the confirm listener share the same selected
                    // reference, so a pick made by tapping is what confirm later reads.
                    optionOne.setOnClickListener(DialogClickListener(selected, 1, optionOne, optionTwo))
                    optionTwo.setText(getStringRes(R.string.vp5))
                    optionTwo.setOnClickListener(PopupClickListener(selected, optionOne, optionTwo))
                    // Cancel routes through ClickDispatcher with code 1 to the same gender
                    // callback that confirm uses.
                    cancelView.setOnClickListener(ClickDispatcher(1, genderCallback, dialog))
                    confirmView.setOnClickListener(PopupClickListener(selected, 1, genderCallback, dialog))
                    // The value here is non-null, because it has just compared equal to a resource
                    // string, so the non-null assertion cannot throw.
                    TabHighlighter.highlightSelected(optionOne, optionTwo, value!!)
                    // Cancelling the dialog by other means also reaches the gender callback,
                    // through DialogCancelListener.
                    dialog.setOnCancelListener(DialogCancelListener(genderCallback, dialog))
                    dialog.show()
                }
                // The owning fragment is passed as the time picker's receiver.
                3 -> TimePickerDialogs.showDefaultTimePicker(activity, owner)
                // The language editor opens only while the view model reports languageEditable;
                // otherwise the tap does nothing.
                4 -> if (owner.profileEditViewModel!!.languageEditable) {
                    val defaultFlag = LanguageSettingActivity.defaultFlag
                    val intent = Intent(this@OptionClickObserver.activity, LanguageSettingActivity::class.java).apply {
                        putExtra(AppHelper.decode("tit(le"), it.optionName)
                    }
                    this@OptionClickObserver.activity.startActivity(intent)
                }
                5 -> {
                    val viewModel3 = owner.profileEditViewModel!!
                    val educationCallback = EducationCallback(viewModel3, ProfileFragment.EducationCallback(owner))
                    val educationOption = viewModel3.findOption(5)
                    val labelSet = viewModel3.valueMap.keys
                    // The start index is 0 when there is no education option, otherwise the
                    // value's position among the valueMap keys. For example, with keys [A, B, C]
                    // and value B, the index is 1. A value that is not a key gives -1 from
                    // indexOf.
                    val selectedIndex = if (educationOption == null) 0 else labelSet.indexOf(educationOption.value)
                    // labelList is built once from the same key set and is given to both the
                    // confirm listener and the wheel adapter, so wheel positions and labels share
                    // one order.
                    val labelList = labelSet.toList()
                    val view = LayoutInflaterHolder.from(activity).inflate(R.layout.d1_, null)
                    val dialog = DialogHelper.createDialog(activity, view, false, 28)
                    val wheelView = view.findViewById<WheelView>(R.id.gmd)
                    val cancelButton = view.findViewById<Button>(R.id.n19)
                    val confirmButton = view.findViewById<Button>(R.id.n13)
                    cancelButton.setOnClickListener(DialogActionClick(dialog, 4))
                    // On confirm, the listener gets the wheel, the labels and the dialog, and
                    // hands off to an EducationCallback that wraps the view model and the
                    // fragment's education callback.
                    confirmButton.setOnClickListener(WheelPickerConfirmListener(labelList, wheelView, dialog, educationCallback))
                    wheelView.setTextSize(20.0f)
                    // Text may be as wide as the screen, in pixels.
                    wheelView.setMaxTextWidth(activity.resources.displayMetrics.widthPixels)
                    wheelView.setLineSpacingMultiplier(2.0f)
                    wheelView.setCyclic(false)
                    wheelView.setCurrentItem(selectedIndex)
                    val adapter = ListAdapter<String>()
                    adapter.items = labelList
                    wheelView.setAdapter(adapter)
                    dialog.setContentView(view)
                    dialog.setCancelable(true)
                    // The dialog can be dismissed with back or by touching outside it.
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.show()
                }
                6 -> {
                    val defaultFlag2 = ProfessionInputFragment.DEFAULT_ZERO
                    val intent = Intent(this@OptionClickObserver.activity, ProfessionInputFragment::class.java).apply {
                        putExtra(AppHelper.decode("tit(le"), it.optionName)
                    }
                    this@OptionClickObserver.activity.startActivity(intent)
                }
                7 -> {
                    val defaultFlag3 = InterestSelectActivity.NONE
                    // This is null when the view model has no option 7, and in that case the extra
                    // is put as null.
                    val edited = owner.profileEditViewModel!!.findOption(7)?.value

                    val intent = Intent(this@OptionClickObserver.activity, InterestSelectActivity::class.java).apply {
                        // A fixed request code of 33 is sent along with the current interest
                        // value.
                        putExtra(AppHelper.decode("req(ues)t_f*rom"), 33)
                        putExtra(AppHelper.decode("use(r_i)nte*res+t"), edited)
                    }
                    this@OptionClickObserver.activity.startActivity(intent)
                }
                8 -> {
                    val defaultFlag = DetailActivity.entryId
                    val intent = Intent(this@OptionClickObserver.activity, DetailActivity::class.java).apply {
                        putExtra(AppHelper.decode("tit(le"), it.optionName)
                    }
                    this@OptionClickObserver.activity.startActivity(intent)
                }
            }
        }
    }
}
