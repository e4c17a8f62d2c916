/*
 * Runs the cover and title area of a live room screen. initViews binds the views, attaches the
 * cover and title click handlers, and creates a visibility observer. Upload results arrive over
 * the event bus on the main thread in onUploadImage, which records the URL, loads it into the
 * cover view and closes the loading dialog. The companion helpers log analytics and configure the
 * gallery picker, whose result goes to an AvatarLoader bound to this holder. initViews must run
 * before anything touches the lateinit views, and onCleanup releases the title dialog and the
 * observer.
 */
package app.live4

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import app.analytics3.Analytics
import app.audio2.VisibilityObserver
import app.dialog5.CommonDialogUtils
import app.eventbus.Subscribe as RegisterEventBus
import app.image.target.ImageLoader
import app.live.base.BaseLiveRoomController as LiveRoomController
import app.text.StringDecoder
import app.ui6.WindowInsetsHelper
import app.upload2.CoverUploadInfo
import app.viewmodel.PartyRoomViewModel
import com.google.android.material.imageview.ShapeableImageView
import com.alnera.video.vibe.R
import com.alnera.video.vibe.live.liveroom.data.LiveRoomInfo
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.common.CommonUtils
import androidx.lifecycle.LifecycleOwner
import com.luck.picture.lib.PictureSelector

/**
 * 封面图片持有者类
 * 管理直播房间的封面图片、标题和相关UI组件
 * 处理标题编辑和封面图片上传的逻辑
 */
@RegisterEventBus
class CoverImageHolder(window: View, owner: LifecycleOwner) : LiveRoomController(window, owner) {
    // 标题视图
    lateinit var titleView: TextView

    // 图片选择按钮
    lateinit var picView: TextView

    // 占位符视图
    var maskView: View? = null

    // 描述文本视图
    var desView: TextView? = null

    // 封面图片视图
    lateinit var coverImage: ShapeableImageView

    // 与标题共用点击操作的视图
    var closeIcon: View? = null

    // 对话框对象
    var dialog: Dialog? = null

    // 可见性观察者，销毁时释放
    var warmupProvider: VisibilityObserver? = null

    // 记录当前加载的封面图片URL
    var currentUrl = StringDecoder.removeMarkers("")

    // 视图模型
    var viewModel: PartyRoomViewModel? = null

    // 懒加载的对话框，用于显示图片上传时的加载状态
    val dialog2 by lazy(LazyThreadSafetyMode.NONE) {
        // Built on first access only. If nothing touched it before an upload result, the dismiss
        // call in onUploadImage is what creates it. NONE skips locking, and that access runs on
        // the main thread.
        CommonDialogUtils.showLoadingDialog(host)
    }

    // 销毁时清理资源
    override fun onCleanup() {
        // Dismissing and then nulling both references drops them, so a second cleanup call does
        // nothing and neither the dialog nor the observer outlives the controller.
        dialog?.dismiss()
        dialog = null
        warmupProvider?.unregister()
        warmupProvider = null
    }

    // 房间信息更新时回调，默认不执行任何操作
    override fun onRoomInfoUpdated(roomInfo: LiveRoomInfo) {}

    /**
     * 上传封面图片的回调
     * 上传成功时更新封面图片视图，随后关闭加载对话框
     *
     * @param event 图片上传的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUploadImage(event: CoverUploadInfo) {
        // 判断是否上传成功
        if (event.status.isSuccess) {
            // 记录地址并以 8 的圆角加载封面图片
            currentUrl = event.status.attach?.url ?: StringDecoder.removeMarkers("")
            ImageLoader.loadWithTransforms(context, coverImage, currentUrl, 8F, R.mipmap.sll)
        }
        // Runs for failed uploads too, so the loading dialog closes whatever the result. On
        // failure, currentUrl and the image stay as they were.
        dialog2.dismiss()
    }

    // 初始化视图和监听器
    override fun initViews(mRootView: View) {
        // 获取视图模型
        viewModel = ViewModelProvider(host).get(PartyRoomViewModel::class.java)

        // These lateinit views are assigned here. Reading them earlier, for example in an upload
        // event before initViews, throws UninitializedPropertyAccessException.
        titleView = mRootView.findViewById(R.id.g4r)
        picView = mRootView.findViewById(R.id.g1w)
        coverImage = mRootView.findViewById(R.id.nnd)
        val borderView = mRootView.findViewById<ImageView?>(R.id.nu6)

        // These views may be missing from the layout, so they stay nullable and every later use
        // goes through a null check.
        maskView = mRootView.findViewById(R.id.gn0)
        desView = mRootView.findViewById(R.id.g4x)
        closeIcon = mRootView.findViewById(R.id.nv7)

        // 设置封面图片和编辑按钮的点击事件
        picView.setOnClickListener(CoverClickListener2(picView, this))
        coverImage.setOnClickListener(ShapeableClickListener(coverImage, this))

        // 标题视图与 closeIcon 共用的点击操作
        val dialogAction = TitleDialogAction(this)
        // One shared action instance, so tapping the title or closeIcon runs the same title edit
        // flow.
        titleView.setOnClickListener(TextInvokeClickListener(titleView, dialogAction))

        closeIcon?.let { it.setOnClickListener(InvokeClickListener(it, dialogAction)) }

        // 创建可见性观察者
        warmupProvider = VisibilityObserver(host, SettingsKeyboardDismissHandler(this))

        // 两个视图都存在时隐藏它们并调整标题布局
        maskView?.takeIf { desView != null }?.let {
            // 操作标题布局参数
            val params = (titleView.layoutParams as ConstraintLayout.LayoutParams).apply {
                // Detaches the title from the view it sat below and pins its top and bottom to the
                // parent with zero margins, which centers it vertically at the default bias.
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = 0
                bottomMargin = 0
            }
            // GONE rather than INVISIBLE, so the hidden views take no space in the constraint
            // layout.
            it.visibility = View.GONE
            desView?.visibility = View.GONE
            // The edited params are reassigned and a layout is requested so the new constraints
            // take effect.
            titleView.layoutParams = params
            titleView.requestLayout()
        }

        // 应用窗口边距
        WindowInsetsHelper.applyWindowPadding(mRootView, false, true, true)
    }

    // region 静态工具方法

    companion object {
        /**
         * 记录编辑相关事件的分析统计
         *
         * @param holder 封面图片持有者
         * @param action 具体操作
         * @param type 点击类型或值
         */
        fun reportEntryEvent(holder: CoverImageHolder, action: String, type: String) {
            holder.apply {
                // 根据身份选择上报参数
                val role = if (CommonUtils.isInterviewee()) {
                    StringDecoder.removeMarkers("anc(hor")
                } else {
                    StringDecoder.removeMarkers("use(r")
                }
                Analytics.EventTracker.logModifyInformation(action, type, StringDecoder.removeMarkers("in_(liv)es"), role)
            }
        }

        /**
         * 打开图片选择器
         *
         * @param holder 封面图片持有者
         */
        fun openImagePicker(holder: CoverImageHolder) {
            holder.apply {
                // 创建图片选择器，选择类型参数为 1
                val selectionModel = PictureSelector.create(host).openGallery(1)
                selectionModel.c3()
                val config = selectionModel.iZ
                // 是否开启压缩
                config.isCompress = true
                // 压缩质量 0～100
                config.compressQuality = 30
                // 最大选择数量为1
                config.maxSelectNum = 1
                // 过滤 GIF 格式
                config.isGif = false
                // 开启裁剪功能
                config.enableCrop = true
                // 设置裁剪比例
                selectionModel.n0(4, 4)
                // 不显示拍照入口
                config.isCamera = false
                // Every option above is set before this last call, which receives an AvatarLoader
                // tied to this holder.
                selectionModel.iZ(AvatarLoader(holder))
            }
        }
    }

    // endregion
}
