/*
 * Base dialog fragment that refuses to appear over a dead or picture-in-picture host, applies a
 * shared theme and window setup, and splits view setup into ordered hooks. onCreate registers the
 * fragment with EventBus and applies the theme, onCreateView inflates getLayoutRes, and
 * onViewCreated calls onInitViews, onBindViews, onSetupListeners and onAfterViewCreated in that
 * order. onStart sizes and positions the window every time the dialog starts, and dismiss and show
 * log failures instead of throwing.
 */
package app.ui6

import app.audio2.Logger
import app.audio2.ResourceUtils
import app.dialog5.CommonDialogUtils
import app.eventbus.EventBus
import app.storage.ActivityUtils
import app.text.StringDecoder as StringCipher
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.alnera.video.vibe.R

abstract class BaseDialogFragment : DialogFragment() {

    /**
     * True from a successful onCreate until onDismiss; dialogs that dismiss themselves early never
     * set it.
     */
    var isShowing: Boolean = false
        private set
    /**
     * 获取 Fragment 的根布局视图
     */
    var rootView: View? = null
        protected set  // 允许外部访问但只能子类修改

    /**
     * Invoked after the superclass dismissal handling.
     */
    var onDismissListener: (() -> Unit)? = null

    @StyleRes
    val animStyle: Int = R.style.w73

    /** Dialog的主题 */
    @StyleRes
    val themeStyle: Int = R.style.vij

    /** 宽高  类型 */
    open val height: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT
    open val width: Int
        get() = ViewGroup.LayoutParams.MATCH_PARENT

    /** 位置 */
    open val gravity: Int
        get() = Gravity.CENTER

    @LayoutRes
    open fun getLayoutRes(): Int = 0

    /** 是否可以点外部取消 */
    open val cancelableOnTouchOutside: Boolean = true

    open val dimAmount: Float
        get() = 0.6F

    /**
     * Created on first access and cached; null if the fragment has no context at that moment.
     */
    val contentDialog: Dialog? by lazy {
        context?.let { CommonDialogUtils.showLoadingDialog(it, false) }
    }

    /**
     * Always dismisses allowing state loss, and any exception is logged rather than rethrown.
     */
    final override fun dismiss() {
        runCatching { super.dismissAllowingStateLoss() }.onFailure {
            Logger.e(
                StringCipher.decode("Bas(eCo)mmo*nDi+alo,gFr-agm.ent"),
                StringCipher.decode("dis(mis)s f*ail+. ") + Log.getStackTraceString(it)
            )
        }
    }

    /**
     * The cast throws ClassCastException when the host context is not a FragmentActivity, failing
     * attachment early.
     */
    final override fun onAttach(context: Context) {
        super.onAttach(context)
        // 宿主必须是FragmentActivity
        context as FragmentActivity
    }

    /**
     * The API 26 check is needed because isInPictureInPictureMode only exists from Android O.
     */
    private fun isHostInPip() =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && activity?.isInPictureInPictureMode == true

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a dead activity, or one in picture-in-picture, the dialog dismisses itself and
        // skips EventBus registration and onInitData.
        if (ActivityUtils.isActivityDead(activity) || isHostInPip()) {
            // The early return also skips setStyle, so themeStyle is not applied to such a dialog.
            return dismiss()
        }
        isShowing = true
        EventBus.instance.register(this)
        // Style 0 is STYLE_NORMAL; it must be set here, before onCreateDialog builds the dialog.
        setStyle(0, themeStyle)
        onInitData()
    }

    open fun onInitData() = Unit

    final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(cancelableOnTouchOutside)
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (ActivityUtils.isActivityDead(activity)) {
            return null
        }
        // With the default layout 0 no view is created and the view hooks never run; the
        // two-argument inflate attaches to container when it is non-null.
        rootView = if (getLayoutRes() > 0) inflater.inflate(getLayoutRes(), container) else null
        rootView?.layoutDirection = View.LAYOUT_DIRECTION_LTR
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (ActivityUtils.isActivityDead(activity)) {
            return
        }

        // 子类初始化控件
        onInitViews()

        // 绑定视图和数据
        onBindViews()

        // 设置监听器
        onSetupListeners()

        onAfterViewCreated()
    }

    /**
     * View 创建完成的最后回调。
     */
    open fun onAfterViewCreated() {
        // 子类可选覆写
    }

    /**
     * 初始化通用控件
     */
    open fun onInitViews() {
        // 子类可选覆写
    }

    /**
     * 设置通用监听器
     */
    open fun onSetupListeners() {
        // 子类可选覆写
    }

    /**
     * 绑定视图和数据
     */
    open fun onBindViews() {
        // 子类可选覆写
    }

    final override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes
        params?.dimAmount = dimAmount
        params?.gravity = gravity
        // Window animations apply only to bottom-anchored dialogs with a positive style id.
        if (animStyle > 0 && gravity == Gravity.BOTTOM) {
            window?.setWindowAnimations(animStyle)
        }
        window?.setLayout(width, height)
        window?.setBackgroundDrawableResource(R.color.asx)
        window?.navigationBarColor = ResourceUtils.getColor(R.color.cni)
        window?.statusBarColor = ResourceUtils.getColor(R.color.asx)
        // Writes the edited dim amount and gravity back, since changing the attributes object
        // alone does not update the window.
        window?.setAttributes(params)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.instance.unregister(this)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Cleared before the superclass runs so the listener below already sees the dialog as not
        // showing.
        isShowing = false
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        val result = runCatching<Unit> {
            /**
             * 避免画中画切换时，也会展示dialog的问题
             */
            if (isHostInPip()) {
                Logger.d(StringCipher.decode("Bas(eCo)mmo*nDi+alo,gFr-agm.ent"), StringCipher.decode("act(ivi)ty *in +pip, mo-de"))
            } else {
                super.show(manager, tag)
            }
        }
        // Failures from super.show, such as committing after state was saved, are logged instead
        // of propagated.
        result.onFailure {
            Logger.e(
                StringCipher.decode("Bas(eCo)mmo*nDi+alo,gFr-agm.ent"),
                StringCipher.decode("sho(w f)ail*. ") + Log.getStackTraceString(it)
            )
        }
    }

}
