/*
 * Dialog fragment that offers a crush discount bonus, driven by a Params object stored in its
 * arguments. Showing the dialog logs an analytics event, bumps a persisted show counter and
 * records the show time. The content view is chosen from a cloud config value: a classic custom
 * view whose confirm action runs a coroutine, or a Compose view. If no Params are present, the
 * dialog dismisses itself before building any view.
 */
package com.alnera.video.vibe.internal.dialog

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.EW
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.analytics3.Analytics
import app.hash.HashHelper as ListHashers
import app.config8.RemoteConfig2
import app.crash.launch.ListFieldFormatter
import app.delegate.ArgumentDelegate
import app.format.IntFormatter
import app.text.StringDecoder
import app.ui6.BaseDialogFragment
import app.chat.holder.CustomViewHolderFactory as CloudUtils
import com.alnera.video.vibe.internal.widget.CrushBonusDialogContentView
import Slx.UserConfigFileTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.reflect.KProperty

class CrushBonusDialog : BaseDialogFragment() {

    /**
     * Width, height and gravity together size the window to its content and center it.
     */
    override val width: Int
        get() = WindowManager.LayoutParams.WRAP_CONTENT

    override val height: Int
        get() = WindowManager.LayoutParams.WRAP_CONTENT

    override val gravity: Int
        get() = Gravity.CENTER

    /**
     * Public on the JVM so Java code can reach the delegate directly and read or set the params
     * argument.
     */
    @JvmField
    val paramsHolder = ArgumentDelegate<Params>(Params::class.java, null)

    /**
     * Resolved through paramsHolder on each access, so the value survives fragment recreation
     * along with the arguments.
     */
    private val params: Params? by paramsHolder

    companion object {
        /**
         * The delegated properties, for Java callers of [paramsHolder] (CrushBonusLauncher sets the
         * params, CrushBonusDialogCoroutine reads them): index 0 is params, whose name is the
         * argument key.
         */
        @JvmField
        val propertyReferences: Array<KProperty<Any?>> = arrayOf(CrushBonusDialog::params)
    }

    /**
     * Runs at view setup. The counter read defaults to 0, so the first show stores 1 and the third
     * stores 3. The current wall-clock time in milliseconds is saved under a separate key.
     */
    override fun onInitViews() {
        Analytics.logCrushDiscountPopup(StringDecoder.decode("sho(w"))
        val userConfigUserTask = UserConfigFileTask.userConfigUserTask
        val count = userConfigUserTask.getInt(StringDecoder.decode("key(_sh)ow_*dou+ble,_ti-me_.cou/nt"), 0) + 1
        userConfigUserTask.putInt(count, StringDecoder.decode("key(_sh)ow_*dou+ble,_ti-me_.cou/nt"))
        userConfigUserTask.putLong(
            System.currentTimeMillis(),
            StringDecoder.decode("key(_la)st_*sho+w_d,oub-le_.tim/e_t0ime")
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without params there is nothing to render, so the dialog dismisses itself and returns no
        // view.
        val params = this.params
        if (params == null) {
            dismiss()
            return null
        }
        val enableNewUI = RemoteConfig2.missingVideoTip
        val config = CloudUtils.getCloudConfig(
            StringDecoder.decode("bas(e"),
            StringDecoder.decode("fun(_vi)ew_*con+fig")
        )
        // A cloud config int equal to 1 selects the classic content view. Any other value,
        // including the default 0 when the key is absent, falls through to the Compose content.
        val view = if (config.getInt(StringDecoder.decode("key(_cr)ush*_bo+nus"), 0) == 1) {
            CrushBonusDialogContentView(requireContext(), null, 0).also { view ->
                view.setParams(params)
                view.setOnDismiss { dismiss() }
                // Launched in lifecycleScope, so the confirm work is cancelled if the fragment's
                // lifecycle is destroyed first.
                view.setOnConfirm { lifecycleScope.launch(block = CrushBonusDialogCoroutine(this, null) as suspend CoroutineScope.() -> Unit) }
            }
        } else {
            ComposeView(requireContext()).also { view ->
                view.setContent {
                    CrushBonusDialogContent(params = params, onDismiss = this::dismiss)
                }
            }
        }
        return view
    }

    /**
     * Parcelable inputs for the dialog: an original price, a rebate price, rebate minutes, tag
     * strings and a scene value.
     */
    class Params(
        val oriPrice: Int,
        val rebatePrice: Int,
        val rebateMinute: Int,
        val interestingTags: List<String>,
        val sceneValue: Int,
    ) : Parcelable {

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Params> {

                // Reads in the same order as writeToParcel. A null list in the parcel becomes an
                // empty list.
                override fun createFromParcel(parcel: Parcel): Params {
                    return Params(
                        oriPrice = parcel.readInt(),
                        rebatePrice = parcel.readInt(),
                        rebateMinute = parcel.readInt(),
                        interestingTags = parcel.createStringArrayList().orEmpty(),
                        sceneValue = parcel.readInt()
                    )
                }

                override fun newArray(size: Int): Array<Params?> {
                    return arrayOfNulls(size)
                }
            }
        }

        /**
         * For example, with oriPrice=100, rebatePrice=50 and rebateMinute=10, i is
         * ((100*31+50)*31+10)*31 = 3027460. The tags are then folded in, and sceneValue is added
         * last.
         */
        override fun hashCode(): Int {
            val i = ((oriPrice * 31 + rebatePrice) * 31 + rebateMinute) * 31
            return ListHashers.hashInto(interestingTags, i, 31) + sceneValue
        }

        override fun toString(): String {
            val builder = StringBuilder()
            builder.append(StringDecoder.decode("Par(ams)(or*iPr+ice,="))
            EW.Fv(builder, oriPrice, ", r(eba)teP*ric+e=")
            EW.Fv(builder, rebatePrice, ", r(eba)teM*inu+te=")
            EW.Fv(builder, rebateMinute, ", i(nte)res*tin+gTa,gs=")
            ListFieldFormatter.appendField(builder, interestingTags, ", s(cen)eVa*lue+=")
            return IntFormatter.appendAndFinish(builder, sceneValue, ')')
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * The tag lists are compared with list equality, so element order matters.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Params) {
                return false
            }
            if (oriPrice != other.oriPrice) {
                return false
            }
            if (rebatePrice != other.rebatePrice) {
                return false
            }
            if (rebateMinute != other.rebateMinute) {
                return false
            }
            if (interestingTags != other.interestingTags) {
                return false
            }
            return sceneValue == other.sceneValue
        }

        /**
         * Must keep the same order as createFromParcel: three ints, the string list, then
         * sceneValue.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(oriPrice)
            dest.writeInt(rebatePrice)
            dest.writeInt(rebateMinute)
            dest.writeStringList(interestingTags)
            dest.writeInt(sceneValue)
        }
    }
}
