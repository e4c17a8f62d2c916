/*
 * Runs a profile setup screen that shows the current user's gender badge, age and nickname and
 * lets them pick an avatar from the camera or the gallery. The picked image is previewed in the
 * avatar view and marks the confirm button as ready. Two view models feed the screen. An upload
 * error either requests a profile update, whose result then opens the main screen, or opens the
 * main screen directly. Other messages from them dismiss the loading dialog and show a toast. The
 * back key is handled differently depending on whether the user is known to be male.
 */
package app.interests.ui

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.alnera.lib.images.getDrawableCompat
import com.alnera.video.vibe.R
import com.luck.picture.lib.entity.LocalMedia
import app.analytics2.EventRecord
import app.text.StringDecoder as TextCodec
import app.audio2.ActivityTracker
import app.audio2.DensityUtils
import app.audio2.ToastUtils
import app.dialog5.CommonDialogUtils
import app.home.MediaUploadViewModel
import app.home.UserProfileViewModel
import app.main.MainActivity
import com.luck.picture.lib.PictureSelector as MediaPicker
import app.ui6.BaseActivity
import app.ui6.LtrDialog
import app.upload3.StatusViews
import app.user.UserManager
import app.vibe.ui.CallAnimViews
import app.ui9.SubmitClickListener
import app.ui9.MediaSelectCallback
import app.vibe.ui.ViewLazyFactory
import app.log3.FlagDefaults.FlagDefaultsHelper
import com.bumptech.glide.load.resource.bitmap.CenterCrop as ActionReply
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as FunctionEntrance
import com.bumptech.glide.request.RequestOptions as ImageLoadOptions
import app.home.ConfigRefreshCoroutine
import callback.PictureResultCallback
import kotlinx.coroutines.launch

class ProfileInfoFragment : BaseActivity(), View.OnClickListener {

    /**
     * Assigned in initViews; its errorMessage and liveData streams are observed in onPreCreate.
     */
    lateinit var uploadViewModel: MediaUploadViewModel
    private lateinit var profileViewModel: UserProfileViewModel
    /**
     * Created and shown in initViews; dismissed by navigateToMain and by both toast observers, so
     * it stays on screen until one of those runs.
     */
    @JvmField
    var loadingDialog: LtrDialog? = null
    /**
     * Resolved lazily from overlayView, so it must not be read before onPostInit assigns
     * overlayView; onPostInit makes that assignment before it first touches headerViews.
     */
    private val headerViews: CallAnimViews by ViewLazyFactory.create { overlayView }
    private val pictureSelector: MediaPicker by lazy { MediaPicker.create(this) }
    private val glideOptions: ImageLoadOptions by lazy { ImageLoadOptions().transform(ActionReply(), FunctionEntrance(DensityUtils.dpToPx(this,9f))) }
    /**
     * True whenever isMale() is not exactly true, including when there is no current user; it is
     * computed once per screen instance.
     */
    private val isFemale: Boolean by lazy {
        !(UserManager.currentUserInfo()?.isMale() == true)
    }
    private lateinit var overlayView: View
    private lateinit var ageView: TextView
    private lateinit var nameView: TextView
    private lateinit var avatarView: ImageView
    private lateinit var confirmView: TextView

    // 当前选中的媒体
    @JvmField
    var selectedMedia: LocalMedia? = null

    // 返回键连续计时
    private var lastBackPressTime: Long = 0

    /**
     * Dereferences both lateinit view models, so initViews must already have run or this throws
     * UninitializedPropertyAccessException.
     */
    override fun onPreCreate() {
        // Logs the event with the error first, then acts only on a non-null error.
        uploadViewModel.errorMessage.observe(this) { error ->
            FlagDefaultsHelper.dispatchWithDefaults(EventRecord(TextCodec.decode("upl(oad)_av*ata+r")).apply {
                putParam(TextCodec.decode("ava(tar)_ur*l"), error)
            })
            error?.let {
                // A null gender also takes this branch. It starts the config refresh and asks for
                // a profile update, whose result reaches the liveData observer below and so opens
                // the main screen.
                if (UserManager.currentUserInfo()?.gender != "M"){
                    profileViewModel.viewModelScope.launch(block = (ConfigRefreshCoroutine(2, null) as suspend CoroutineScope.() -> Unit))
                    UserProfileViewModel.updateUserInfo(profileViewModel, null, null, null,
                        null,null, null, null,
                        null, null, 1, 0)
                } else{
                    navigateToMain()
                }
            }
        }
        // The emitted value is ignored; any profile update result leads to the main screen.
        profileViewModel.liveData.observe(this) { userInfo ->
            navigateToMain()
        }
        profileViewModel.errorMessage.observe(this) { error ->
            loadingDialog?.dismiss()
            ToastUtils.showShortToast(error)
        }
        // Whatever value upload liveData emits is shown as a toast after the loading dialog
        // closes.
        uploadViewModel.liveData.observe(this) { error ->
            loadingDialog?.dismiss()
            ToastUtils.showShortToast(error)
        }
    }

    /**
     * Shows the loading dialog before the view models exist.
     */
    override fun initViews() {
        loadingDialog = CommonDialogUtils.showLoadingDialog(this)
        uploadViewModel = ViewModelProvider(this).get(MediaUploadViewModel::class.java)
        profileViewModel = ViewModelProvider(this).get(UserProfileViewModel::class.java)
    }

    override fun onPostInit() {
        overlayView = rootView.findViewById(R.id.ouk)
        ageView = rootView.findViewById(R.id.g00)
        nameView = rootView.findViewById(R.id.tvName)
        avatarView = rootView.findViewById(R.id.ivAvatar)
        confirmView = rootView.findViewById(R.id.tvConfirm)
        val titleView = rootView.findViewById<TextView>(R.id.opq)
        val avatarAddIcon = rootView.findViewById<ImageView>(R.id.nkx)
        val avatarTip = rootView.findViewById<TextView>(R.id.nlf)
        val avatarMask = rootView.findViewById<ImageView>(R.id.opn)
        val skipButton = rootView.findViewById<ImageView>(R.id.opi)
        val backButton = rootView.findViewById<ImageView>(R.id.opm)
        // Users not known to be female get the secondary text set to a string resource and the
        // icon hidden; for the rest only the secondary text is hidden.
        if (!isFemale){
            headerViews.secondaryText?.setText(R.string.fqj)
            headerViews.iconView?.visibility = View.GONE
        } else {
            headerViews.secondaryText?.visibility = View.GONE
        }
        // With no current user, the age and name views keep their layout defaults.
        val currentUserInfo = UserManager.currentUserInfo()
        // 年龄/性别 名字从用户信息获取
        currentUserInfo?.let { userInfo ->
            StatusViews.applyGenderBadge(ageView, userInfo)
            ageView.setText("${userInfo.age}")
            nameView.setText(userInfo.nickName)
        }
        FlagDefaultsHelper.dispatchWithDefaults(EventRecord(TextCodec.decode("inf(o_a)vat*ar_+sho,w")))
    }

    override fun isTabletLayout(): Boolean = true
    override fun getLayoutRes(): Int = R.layout.d2x

    override fun onViewReady() {
        headerViews.iconView?.setOnClickListener(this)
        headerViews.secondaryText?.setOnClickListener(this)
        avatarView.setOnClickListener(this)
        // The confirm click goes through SubmitClickListener rather than straight to onClick.
        confirmView.setOnClickListener(SubmitClickListener(confirmView, this))
    }

    /**
     * 更新确认按钮样式
     */
    fun updateConfirmButton(): Boolean {
        // Returns true once media is picked. It only switches the button to the selected style and
        // never switches it back, because selectedMedia is not cleared in this class.
        val hasAvatar = selectedMedia != null
        if (hasAvatar) {
            confirmView.setText(R.string.iqk)
            confirmView.background = (this.getDrawableCompat(R.drawable.k80))
        }
        return hasAvatar
    }

    /**
     * 选择头像
     */
    fun openAvatarPicker() {
        FlagDefaultsHelper.dispatchWithDefaults(EventRecord(TextCodec.decode("inf(o_a)vat*ar_+cli,ck")))
        // Opens the camera first with a custom camera and compression. The gallery is reached only
        // through onOpenGallery below.
        val pictureModel = pictureSelector.openCamera(1)
        pictureModel.c3()
        val pictureConfig = pictureModel.iZ
        pictureConfig.isCompress = true
        pictureConfig.isUseCustomCamera = true
        pictureConfig.compressQuality = 30
        pictureConfig.buttonFeatures = 257
        pictureModel.iZ(object : PictureResultCallback {
            override fun onOpenGallery() {
                // Builds a fresh picker instead of reusing pictureSelector, with single selection,
                // compression, no GIFs and cropping on. Its results go to MediaSelectCallback
                // instead of onMediaResult here.
                val pictureModel = MediaPicker.create(this@ProfileInfoFragment).openGallery(1)
                pictureModel.c3()
                val pictureConfig = pictureModel.iZ
                pictureConfig.selectionMode = 1
                pictureConfig.isCompress = true
                pictureConfig.compressQuality = 30
                pictureConfig.isGif = false
                pictureModel.n0(83, 110)
                pictureModel.`is`(true)
                pictureConfig.enableCrop = true // 开启自定义裁剪图功能
                pictureModel.iZ(MediaSelectCallback(this@ProfileInfoFragment))
            }

            override fun onResult(result: List<LocalMedia>) {
                // Passes the result on before logging. The logged value is the first item's string
                // form, or the decoded fallback when that is null.
                onMediaResult(result)
                FlagDefaultsHelper.dispatchWithDefaults(EventRecord(TextCodec.decode("inf(o_a)vat*ar_+cam,era-_pi.c")).apply {
                    putParam(TextCodec.decode("inf(o_a)vat*ar_+loc,al"), result[0]?.toString() ?: TextCodec.decode(""))
                })
            }

            // Cancelling leaves selectedMedia and the preview unchanged.
            override fun onCancel() {

            }
        })
    }

    fun onMediaResult(list: List<LocalMedia>) {
        // An empty list or a destroyed activity is ignored. Glide.with on a destroyed activity
        // throws, so the check must come before the load.
        if (list.isNotEmpty() && !this.isDestroyed) {
            selectedMedia = list[0]
            updateConfirmButton()
            // Only the first item is used. The preview is center-cropped, then rounded with a 9 dp
            // radius converted to pixels.
            val path = MediaUploadViewModel.resolveMediaPath(list[0])
            val imgRequestBuilder: RequestBuilder<Drawable?> = Glide.with(this).load(path).apply(glideOptions)
            imgRequestBuilder.into(avatarView)
        }
    }

    private fun navigateToMain() {
        loadingDialog?.dismiss()
        val intent = Intent(this, MainActivity::class.java)
        // CLEAR_TASK together with NEW_TASK makes MainActivity the only activity in its task, so
        // this screen is removed from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        // Ids not listed here, including the confirm view, do nothing in this method.
        when (v?.id) {
            R.id.nra -> {
                // 返回
                onBackPressed()
                FlagDefaultsHelper.dispatchWithDefaults(EventRecord(TextCodec.decode("inf(o_a)vat*ar_+bac,k")))
            }

            R.id.g43 -> {
                // Leaves for the main screen without uploading, then logs the event.
                navigateToMain()
                FlagDefaultsHelper.dispatchWithDefaults(EventRecord(TextCodec.decode("upl(oad)_sk*ip")))
            }

            R.id.ivAvatar -> {
                // 打开相机或图库-获取头像
                openAvatarPicker()
            }
        }
    }


    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onKeyDown(keyCode: Int, event: android.view.KeyEvent?): Boolean {
        // For users not known to be male, the back key goes to onBackPressed and is consumed, so the
        // two-press exit below applies only to male users.
        if (isFemale && keyCode == android.view.KeyEvent.KEYCODE_BACK){
            onBackPressed()
            return true
        }
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            // Example: lastBackPressTime starts at 0, so the first press at any uptime above 2000
            // ms shows the toast and records that time. A second press 1500 ms later closes all
            // activities. A press 2500 ms later shows the toast again and restarts the window.
            if (SystemClock.elapsedRealtime() - lastBackPressTime > 2000) {// 第一次按下返回键或距离上次按下超过2秒
                lastBackPressTime = SystemClock.elapsedRealtime()
                ToastUtils.showShortToastRes(R.string.iuu)
            }else{// 2秒内第二次按下则退出应用
                // 退出应用
                ActivityTracker.closeAllActivities()
            }
            // Both branches consume the key, so the default back handling never runs for these
            // users.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

}
