package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.preview

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.format.PreviewItemClickListener
import app.format.PreviewPageChangeListener
import app.home.ContentReviewViewModel
import app.home.LiveInfoLoader
import app.live3.LiveRoomController
import app.locator.Services
import app.text.StringDecoder
import app.ui.adapter.PreviewPagerAdapter
import app.ui11.CloseClickListener
import app.ui6.BaseActivity
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.PreviewMediaData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Full-screen pager over a list of photos and videos (an album, a certificate, a recorded video),
 * with a page counter; for another user's media it offers a call and, when allowed, a chat.
 */
class PreviewMediaActivity : BaseActivity() {

    /** The media shown, one page each, from the launch intent. */
    val mediaList: ArrayList<PreviewMediaData> = ArrayList()

    /** The page shown now; PreviewPageChangeListener keeps it. */
    var currentIndex: Int = START_INDEX

    /** The "n/total" page counter. */
    lateinit var numberText: TextView

    /** Whether the media is the user's own upload in progress: closing then asks first. */
    @JvmField
    var isUpload: Boolean = false

    /** Whether a call from here may use the free experience call. */
    var isFreeCard: Boolean = false

    /** The page that opened the preview (from_message, from_profile, from_moment...), or null. */
    var fromSource: String? = null

    /** Holds the shown user's info for the call and chat buttons. */
    lateinit var viewModel: ContentReviewViewModel

    private var targetUid: String? = null
    private var showChatButton: Boolean = false

    override fun getLayoutRes(): Int = R.layout.activity_preview_media

    override fun initViews() {
        viewModel = ViewModelProvider(this)[ContentReviewViewModel::class.java]
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val list = intent.getSerializableExtra(KEY_MEDIA_LIST) as? ArrayList<PreviewMediaData>
        if (list != null) mediaList.addAll(list)
        currentIndex = intent.getIntExtra(KEY_POSITION, START_INDEX)
        isUpload = intent.getBooleanExtra(KEY_IS_UPLOAD, false)
        targetUid = intent.getStringExtra(StringDecoder.decode("key(_ui)d"))
        isFreeCard = intent.getBooleanExtra(KEY_FREE_CALL, false)
        showChatButton = intent.getBooleanExtra(KEY_SHOW_CHAT, false)
        fromSource = intent.getStringExtra(KEY_FROM)
        // The user's info is loaded only for another user's media, for the call and chat buttons.
        val uid = targetUid
        if (uid != null && !isUpload) {
            lifecycleScope.launch(block = (LiveInfoLoader(uid, viewModel, null) as suspend CoroutineScope.() -> Unit))
        }
    }

    override fun onPostInit() {
        val root = rootView
        numberText = root.findViewById(R.id.preview_number)
        val pager = root.findViewById<ViewPager2>(R.id.preview_pager)
        // The own upload's pages show their operations.
        pager.adapter = PreviewPagerAdapter(this, mediaList, isUpload)
        pager.registerOnPageChangeCallback(PreviewPageChangeListener(this))
        // An index outside the list starts at the first page.
        val start = if (currentIndex in mediaList.indices) currentIndex else START_INDEX
        currentIndex = start
        pager.setCurrentItem(start, false)
        numberText.text = "${start + 1}/${mediaList.size}"
        root.findViewById<View>(R.id.preview_close).setOnClickListener(CloseClickListener(this, 1))
        val uid = targetUid
        if (uid != null && !isUpload) {
            val callButton = root.findViewById<View>(R.id.preview_call)
            callButton.visibility = View.VISIBLE
            callButton.setOnClickListener(PreviewItemClickListener(callButton, this, uid))
            if (showChatButton) {
                val chatButton = root.findViewById<View>(R.id.preview_chat)
                chatButton.visibility = View.VISIBLE
                chatButton.setOnClickListener { openChat(uid) }
            }
        }
    }

    /** Opens the private chat with the shown user once the user's info is loaded. */
    private fun openChat(uid: String) {
        val info = viewModel.userInfoState.value ?: return
        Services.requireService(LiveRoomController::class.java).openPrivateChat(this, uid, info.isMale())
    }

    /** Asks before closing while the own upload is in progress; closing then finishes the screen. */
    fun showExitConfirm() {
        AlertDialog.Builder(this)
            .setPositiveButton(android.R.string.ok) { _, _ -> finish() }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /** Opens the preview; each launch puts its arguments in the intent that [initViews] reads. */
    companion object Launcher {
        /** The page shown when no start index is given. */
        const val START_INDEX = 0

        private const val KEY_MEDIA_LIST = "key_media_list"
        private const val KEY_POSITION = "key_position"
        private const val KEY_IS_UPLOAD = "key_is_upload"
        private const val KEY_FREE_CALL = "key_free_call"
        private const val KEY_SHOW_CHAT = "key_show_chat"
        private const val KEY_FROM = "key_from"

        /**
         * [targetPage] is the first page shown; [isUpload] marks the user's own upload; [uid] is the
         * media's owner; [showGiftBtn] whether a call may be free; [shouldGreetAnchor] whether the
         * chat button shows; [fromPage] the opening page.
         */
        @JvmStatic
        fun start(
            activity: Context,
            targetPage: Int? = START_INDEX,
            previewData: List<PreviewMediaData>?,
            isUpload: Boolean = false,
            uid: String? = null,
            showGiftBtn: Boolean? = null,
            shouldGreetAnchor: Boolean = false,
            fromPage: String? = null
        ) {
            val intent = Intent(activity, PreviewMediaActivity::class.java)
            intent.putExtra(KEY_MEDIA_LIST, ArrayList(previewData ?: emptyList()))
            intent.putExtra(KEY_POSITION, targetPage ?: START_INDEX)
            intent.putExtra(KEY_IS_UPLOAD, isUpload)
            intent.putExtra(StringDecoder.decode("key(_ui)d"), uid)
            intent.putExtra(KEY_FREE_CALL, showGiftBtn == true)
            intent.putExtra(KEY_SHOW_CHAT, shouldGreetAnchor)
            intent.putExtra(KEY_FROM, fromPage)
            if (activity !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        /**
         * The form Java callers use, with a trailing defaults mask; those callers already pass the
         * default value in each masked position, so the values are used as passed.
         */
        @JvmStatic
        fun start(
            activity: Context,
            targetPage: Int?,
            previewData: List<PreviewMediaData>?,
            isUpload: Boolean,
            uid: String?,
            showGiftBtn: Boolean?,
            shouldGreetAnchor: Boolean,
            fromPage: String?,
            defaults: Int
        ) = start(activity, targetPage, previewData, isUpload, uid, showGiftBtn, shouldGreetAnchor, fromPage)
    }
}
