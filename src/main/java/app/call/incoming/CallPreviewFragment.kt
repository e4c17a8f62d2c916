/*
 * Shows the outgoing-call preview until a match connects, wiring its views in onViewCreated and
 * reacting to state/event pairs in isHandled. inflateContent registers with the EventBus and adds
 * the content layout, and onDestroy unregisters and reports analytics. onConnectLeave fetches the
 * view model from the activity and stores it in the viewModel field, which onShowCoroutine and
 * onDestroy then read. It also fills the nickname and address, plays an avatar SVGA with the
 * current user's avatar, and puts the view model user's blurred avatar into the cover image. Views
 * must be bound before onConnectLeave runs, since every later step reaches them through those
 * fields.
 */
package app.call.incoming

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import app.analytics2.EventRecord
import app.analytics3.EventTracker
import app.audio2.Logger
import app.audio2.ResourceUtils
import app.call11.CallViewModel2
import app.eventbus.EventBus
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation as BorderTransform
import com.bumptech.glide.load.resource.bitmap.CircleCrop as CircleCropTransform
import com.bumptech.glide.request.RequestListener as ImageRequestListener
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import app.report.EventReporter
import app.call.CallArguments
import app.avatar2.UserAvatarUtil
import com.opensource.svgaplayer.SVGADynamicEntity as BitmapCache
import com.opensource.svgaplayer.SVGADrawable as SvgaDrawable
import app.text.StringDecoder
import app.ui.util.ViewUtils
import app.ui6.ComponentDelegate
import app.user.UserManager
import app.user.UserRepository
import app.view.util.ScreenMetrics
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.GlideException
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.iZ
import com.opensource.svgaplayer.SVGAParser
import com.bumptech.glide.request.target.Target as Target2
import offline.bridge.JsBridgeUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// 通话预览页（到找到匹配之前的页面）
class CallPreviewFragment : ComponentDelegate<CallArguments>() {


    /**
     * Lazy, so the parser is built from the activity only when onConnectLeave first parses the
     * avatar animation.
     */
    private val svgaPlayerLazy by lazy { SVGAParser(activity) }

    /**
     * Tag shared by every log call here, including the nested SVGA callback, which reaches it
     * through its fragment reference.
     */
    @JvmField val logTag6 = StringDecoder.decode("Use(rSm)art*Mat+chC,omp-one.nt")

    private var overlayLayout: ConstraintLayout? = null
    private var coverImage: ImageView?=null
    /**
     * Stays null until onConnectLeave assigns it. Until then onShowCoroutine returns without
     * drawing, and onDestroy logs the text "null" for the elapsed seconds.
     */
    @JvmField var viewModel: CallViewModel2 ?= null

    /**
     * 连接SVGA
     */
    private var connectSvgaView: SVGAImageView? = null
    /**
     * 头像SVGA
     */
    private var avatarSvgaView : SVGAImageView? = null

    /**
     * 昵称
     */
    private var nicknameText: TextView? = null

    /**
     * 通话所在地
     */
    private var addressText: TextView? = null


    /**
     * 通话预览操作界面
     */
    private var videoLayout: ConstraintLayout? = null

    /**
     * 挂断按钮
     */
    @JvmField
    var hangupButton: ImageView? = null

    override fun getLayoutId(): Int {
        throw NullPointerException()
    }

    /**
     * Returns true only when the state is one of the three accepted values and the event is one of
     * the two handled below. For example, state "outgoing" with event "connectSuccess" gives true,
     * while state "incoming" with any event gives false.
     */
    override fun isHandled(state: String,event: String,data: Any?): Boolean {
        this.logEvent2(state,event,data)
        return if (state != "outgoing" && state != "before_connect" && state != "all") {
            false
        } else {
            when (event) {
                "connectSuccess" -> {
                    connectSvgaView?.qD()
                    avatarSvgaView?.qD()
                    // GONE rather than INVISIBLE, so the overlay no longer takes space or receives
                    // taps once connected.
                    overlayLayout?.setVisibility(View.GONE)
                }
                "beforeConnectSwitchVideoPreviewView" ->{
                    emitEvent(StringDecoder.decode("vid(eo"),StringDecoder.decode("swi(tch)Vid*eoP+rev,iew-Vie.w"),true)
                }
                else -> {
                    // Returning here skips the trailing true, so an unknown event in an accepted
                    // state still reports false.
                    return false
                }
            }
            true
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()

        // Every lookup goes through rootView, so a null root leaves all fields null and later safe
        // calls do nothing.
        overlayLayout = rootView?.findViewById(R.id.nhg)
        // The !! requires R.id.nhg to exist in the layout; otherwise view creation throws.
        overlayLayout?.setOnClickListener(PreviewClickListener(overlayLayout!!))
        nicknameText = rootView?.findViewById(R.id.gsu)
        addressText = rootView?.findViewById(R.id.gav)
        videoLayout = rootView?.findViewById(R.id.nth)
        rootView?.findViewById<View>(R.id.oqm)?.apply { visibility = View.GONE }
        rootView?.findViewById<View>(R.id.o_x)?.apply { visibility = View.GONE }
        rootView?.findViewById<View>(R.id.o3s)?.apply { visibility = View.VISIBLE}
        connectSvgaView = rootView?.findViewById(R.id.oqs)
        connectSvgaView?.setVisibility(View.VISIBLE)
        avatarSvgaView = rootView?.findViewById(R.id.oqw)
        coverImage = rootView?.findViewById(R.id.nme)
        hangupButton = rootView?.findViewById(R.id.o_x)
        hangupButton?.setVisibility(View.GONE)
        Logger.d(logTag6, StringDecoder.decode("dq-(mat)ch,*ivC+los,e g-one"))
        // Like the overlay, this needs the view found, because the listener is built with a
        // non-null reference.
        hangupButton?.setOnClickListener(DebouncedClickListener(hangupButton!!, this))
        // Runs in the activity's lifecycle scope, so the coroutine is cancelled when the activity
        // is destroyed.
        activity?.lifecycle?.coroutineScope?.launch {
            (DelayedReveal(this@CallPreviewFragment, null) as suspend CoroutineScope.() -> Unit)(this)
        }

        // A bottom margin equal to the navigation bar height keeps the video controls above the
        // system bar.
        videoLayout?.let { ViewUtils.setMargins(it, 0,0,0,ScreenMetrics.navigationBarHeight) }
    }

    override fun inflateContent() {
        super.inflateContent()
        // Paired with the unregister in onDestroy, so the fragment receives bus events only
        // between these two calls.
        EventBus.instance.register(this)
        Logger.d(logTag6, StringDecoder.decode("Use(rSm)art*Mat+chC,omp-one.nt /onC0rea1te"))
        val view = LayoutInflaterHolder.from(activity).inflate(R.layout.scy, null)
        // The content is inflated without a parent and then added filling R.id.ohs in both
        // directions. If that container is absent, the view is simply never attached.
        rootView?.findViewById<ViewGroup>(R.id.ohs)?.addView(view,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT))
    }

    override fun onDestroy() {
        // Unregisters before super.onDestroy, so no bus event reaches the fragment while it tears
        // down.
        EventBus.instance.unregister(this)
        super.onDestroy()

        // Each missing call field falls back to the decoded default. The elapsed time goes through
        // toString, so a null view model gives the string "null".
        EventTracker.logMatchConnectPackage(
            viewModel?.elapsedSeconds.toString(),
            data?.callExtraInfo?.meetMatchTag ?: StringDecoder.decode(""),
            StringDecoder.decode(""),
            data?.sessionTag ?: StringDecoder.decode(""),
            data?.callExtraInfo?.callTagId ?: StringDecoder.decode(""),
            data?.chatId ?: StringDecoder.decode(""))


        val event = EventRecord(StringDecoder.decode("mat(ch_)cal*l_e+nd"))
        event.put(StringDecoder.decode("tar(get)_ui*d"), data?.sessionTag ?: StringDecoder.decode(""))
        event.put(StringDecoder.decode("cal(l_t)ime"), viewModel?.callMode.toString())
        event.put(StringDecoder.decode("tag"), data?.callExtraInfo?.meetMatchTag ?: StringDecoder.decode(""))
        event.put(StringDecoder.decode("cal(l_t)ag_*id"), data?.callExtraInfo?.callTagId ?: StringDecoder.decode(""))
        event.put(StringDecoder.decode("cha(t_i)d"), data?.chatId ?: StringDecoder.decode(""))
        EventReporter.report(event, false, 3)
    }

    /**
     * Reports the leave event first, then binds the view model. The !! means this must run while
     * the fragment still has an activity.
     */
    override fun onConnectLeave() {
        super.onConnectLeave()

        val event = EventRecord(StringDecoder.decode("bef(ore)_co*nne+ct_,cal-l_c.omp/one0nt"))
        event.put(StringDecoder.decode("cha(t_i)d"), data?.chatId)
        event.put(StringDecoder.decode("cal(l_t)ag_*id"), data?.callExtraInfo?.callTagId)
        event.put(StringDecoder.decode("is_(inc)omi*ng"), StringDecoder.decode("fal(se"))
        event.put(StringDecoder.decode("is_(anc)hor"), StringDecoder.decode("fal(se"))
        EventReporter.report(event, false, 3)

        val viewModel = ViewModelProvider(activity!!).get(CallViewModel2::class.java)
        this.viewModel = viewModel
        activity?.lifecycle?.coroutineScope?.launch {
            // The user record is read on the IO dispatcher, and the text views are set back in the
            // lifecycle scope, which runs on the main thread.
            val userInfo = withContext(Dispatchers.IO) {
                UserRepository.loadUserInfo(viewModel.userId) }
            nicknameText?.setText(userInfo?.nickName ?: StringDecoder.decode(""))
            addressText?.setText(userInfo?.addressNew)

            // Parsing is only attempted when the avatar SVGA view was found. The callback gets the
            // view to draw into and the fragment for logging.
            avatarSvgaView?.let {
                SVGAParser.iZ(
                    svgaPlayerLazy,
                    StringDecoder.decode("ani(m/a)nim*_sm+art,_ma-tch._su/cce0ss.1svg2a"),
                    AvatarSvgaCallback(it,this@CallPreviewFragment))
            }
        }

        // A separate coroutine, so the cover loads its own copy of the user info independently of
        // the nickname coroutine.
        activity?.lifecycle?.coroutineScope?.launch {
            onShowCoroutine()
        }

    }

    /**
     * The rest of onShow (onConnectLeave): puts the called user's blurred avatar into the cover
     * (R.id.nme), as the incoming-call components do with the same view. The user is loaded on
     * IO; nothing is drawn without a view model, cover or user.
     */
    private suspend fun onShowCoroutine() {
        // Returns quietly when there is no view model yet or the user can't be loaded, leaving the
        // cover unchanged.
        val uid = viewModel?.userId ?: return
        val userInfo = withContext(Dispatchers.IO) { UserRepository.loadUserInfo(uid) } ?: return
        coverImage?.let { UserAvatarUtil.loadBlurBackground(it, userInfo, DrawableCacheReader) }
    }


    /**
     * Stores the loaded bitmap in the SVGA dynamic entity under a fixed key, so the animation can
     * draw it.
     */
    private class AvatarLoadListener(private val bitmapCache : BitmapCache): ImageRequestListener<Bitmap>{
        override fun onResourceReady(
            bitmap: Bitmap,
            obj: Any,
            target: Target2<Bitmap>?,
            dataSource: DataSource,
            z: Boolean
        ): Boolean {
            bitmapCache.bitmaps[StringDecoder.decode("img(1")] = bitmap
            // Returning true tells Glide the resource was handled, so it is not passed on to the
            // target.
            return true
        }

        override fun onLoadFailed(
            glideException: GlideException?,
            obj: Any?,
            target: Target2<Bitmap>,
            z: Boolean
        ): Boolean {
            // Returning false leaves failure handling to Glide, and the cache simply gets no
            // bitmap.
            return false
        }
    }

    private class AvatarSvgaCallback(private val view : SVGAImageView,private val fragment: CallPreviewFragment): iZ(view){
        override fun iZ(videoItem: SVGAVideoEntity) {
            val bitmapCache = BitmapCache()
            try {
                // A 1 dp border in colour asx is applied first, then a circle crop of the avatar.
                val requestOption = ImageRequestOptions().transforms(
                    BorderTransform(JsBridgeUtils.dpToPx(1f).toInt(), ResourceUtils.getColor(R.color.asx)),CircleCropTransform()
                )
                val userInfo = UserManager.currentUserInfo()
                // submit() loads asynchronously, so the drawable below is built with a cache that
                // Glide fills later through the listener.
                Glide.with(view).asBitmap().load(userInfo?.avatarUrl ?: StringDecoder.decode("")).apply(requestOption).listener(
                    AvatarLoadListener(bitmapCache)).submit()
                view.setImageDrawable(SvgaDrawable(videoItem,bitmapCache))
                view.up()
            }catch (e: Exception){
                Logger.d(fragment.logTag6,e.message)
            }
        }

        /**
         * A parse failure is only logged, and no animation is set on the view.
         */
        override fun onError() {
            Logger.d(fragment.logTag6,StringDecoder.decode("err"))
        }
    }


    /**
     * 点击后禁用点击，600ms 后恢复
     */
    private class PreviewClickListener(private val layout: ConstraintLayout): View.OnClickListener {
        /**
         * Tapping at time t makes the overlay non-clickable, and the posted runnable restores it
         * at t plus 600 ms. Taps in between are ignored.
         */
        override fun onClick(v: View?) {
            layout.setClickable(false)
            layout.postDelayed(ClickReenableRunnable(layout), 600L)
        }

    }

    /**
     * Posted by PreviewClickListener through the view's own handler, so it runs on the UI thread.
     */
    private class ClickReenableRunnable(private val view: View): Runnable {
        override fun run() {
            view.setClickable(true)
        }
    }

}
