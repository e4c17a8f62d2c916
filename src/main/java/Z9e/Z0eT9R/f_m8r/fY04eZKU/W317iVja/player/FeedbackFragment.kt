/*
 * Collects user feedback made of a message, a contact field and attachments listed in a
 * RecyclerView. On submit it takes each attached item's first attachment URL, URL-encodes it,
 * stores the URLs by index together with a scene entry, converts the map to JSON, and starts
 * feedbackUploadTask in the UploadViewModel's coroutine scope. Observers added in onViewReady
 * handle the view model's content, loading and result LiveData. Launcher chooses between a themed
 * web page opened in WebPayActivity and this screen started with the scene passed as an extra.
 */
package Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.audio2.FunctionEntrance
import app.audio2.ToastUtils
import app.coroutine.intrinsics.CommonUtils
import app.device5.JsonUtils
import app.dialog5.CommonDialogUtils
import app.home.feedbackUploadTask
import app.home.UploadViewModel
import app.pelletra.ReviewUtils
import app.game.ui.WebPayActivity
import app.offline.resource.LogUtil
import loops.LoopCounter
import app.text.AppHelper
import app.ui.adapter.ContentAttachBinder
import app.ui11.ContentUploadHandler
import app.ui11.CounterTextWatcher
import app.ui11.DebounceClickListener
import app.ui11.DialogDismissHandler
import app.ui11.ExitResultHandler
import app.ui11.MediaItemClickListener
import app.ui6.BaseActivity
import app.user.UserManager
import app.widget.layout.SimpleLayoutItem
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.ContentData
import java.net.URLEncoder
import kotlinx.coroutines.launch

class FeedbackFragment : BaseActivity() {

    companion object {
        @JvmField
        var feedbackPath: String = AppHelper.removeMarkers("/fe(edb)ack")
    }

    lateinit var closeButton: ImageView
    lateinit var contactInput: EditText
    lateinit var hintText: TextView
    lateinit var messageInput: EditText
    lateinit var messageList: RecyclerView
    lateinit var submitButton: TextView
    /**
     * Created on first access, after the activity exists, and scoped to it by ViewModelProvider.
     */
    val viewModel: UploadViewModel by lazy {
        ViewModelProvider(this).get(UploadViewModel::class.java)
    }

    val adapter: ContentAttachBinder by lazy {
        ContentAttachBinder()
    }

    /**
     * Built on first access only, so no loading dialog exists until something reads it.
     */
    val navigator by lazy {
        CommonDialogUtils.showLoadingDialog(this)
    }

    public override fun initViews() {
        // Throws if the layout has not been inflated into rootView yet.
        val v = rootView!!
        submitButton = v.findViewById(R.id.g78)
        val t = v.findViewById<TextView>(R.id.gjk)
        closeButton = v.findViewById(R.id.o_k)
        val tipText = v.findViewById<TextView>(R.id.nla)
        messageInput = v.findViewById(R.id.oaz)
        hintText = v.findViewById(R.id.gt4)
        val r = v.findViewById<TextView>(R.id.nx2)
        messageList = v.findViewById(R.id.ox3)
        val labelText = v.findViewById<TextView>(R.id.opw)
        contactInput = v.findViewById(R.id.opj)
        submitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Blocks repeated taps; the delayed post below turns clicking back on after 600
                // ms, whether or not the message was empty.
                submitButton.isClickable = false
                val ne = intent.getStringExtra(AppHelper.removeMarkers("sce(ne"))
                // Falls back to a default scene when the activity was started without the scene
                // extra.
                val sce = ne ?: AppHelper.removeMarkers("nor(mal")
                val te = messageInput.text
                // An empty (or null) message only shows a toast, and nothing is uploaded.
                if (TextUtils.isEmpty(te)) {
                    ToastUtils.showShortToast(getString(R.string.vle))
                } else {
                    // Works on a copy of the adapter items. Items with a null attachment are
                    // dropped, and each remaining attachment list must hold at least one element
                    // because get(0) is read.
                    val urls = ArrayList(adapter.items).filter {
                        it.attachment != null
                    }.map {
                        it.attachment?.get(0)
                    }.map {
                        URLEncoder.encode(it?.url, AppHelper.removeMarkers("UTF(-8"))
                    }
                    val maps = HashMap<String, String>()
                    // With two URLs the map gets keys "0" and "1", and then the scene entry is
                    // added.
                    urls.withIndex().forEach {
                        maps[it.index.toString()] = it.value
                    }
                    maps[AppHelper.removeMarkers("sce(ne")] = sce
                    val js = JsonUtils.toJson(maps)
                    LogUtil.logWarning(
                        "sub(mit) ma*p :+ ",
                        js,
                        AppHelper.removeMarkers("Fee(dba)ck")
                    )
                    val value = viewModel
                    val content = messageInput.text.toString()
                    val contact = contactInput.text.toString()
                    // The task receives the message text, the JSON of URLs and scene, the contact
                    // text and the view model itself.
                    value.viewModelScope.launch(block = feedbackUploadTask(content, js, contact, value))
                }
                submitButton.postDelayed({
                    submitButton.isClickable = true
                }, 600)
            }
        })
    }

    public override fun getLayoutRes(): Int {
        return R.layout.guv
    }

    public override fun onViewReady() {
        closeButton.setOnClickListener(DebounceClickListener(closeButton, this))
        adapter.setOnItemClickListener(MediaItemClickListener(this, this))
        viewModel.contentLiveData.observe(this, ContentUploadHandler(this))
        viewModel.loadingLiveData.observe(this, ExitResultHandler(this))
        viewModel.resultLiveData.observe(this, DialogDismissHandler(this))
        // Updates on every text change of the message field.
        messageInput.addTextChangedListener(CounterTextWatcher(this))
    }

    public override fun onPostInit() {
        messageList.adapter = adapter
        // The layout item is set before the single footer item is added, which leaves the list
        // with just the footer at start.
        adapter.setLayoutItem(SimpleLayoutItem())
        val data = ContentData()
        data.isFooter = true
        adapter.addData(data)
    }

    object Launcher {
        fun launch(context: Context, p: String) {
            // && binds tighter than ||. The inner isLoggedIn check gives the same test in both
            // branches, so the web page opens when repurchase restore applies to a
            // non-interviewee, or when this is neither a review version nor a reviewer.
            if (UserManager.shouldRestoreRepurchase() && !CommonUtils.isInterviewee() || if (UserManager.isLoggedIn()) {
                    !ReviewUtils.isReviewVersion() && !ReviewUtils.isReviewer()
                } else {
                    !ReviewUtils.isReviewVersion() && !ReviewUtils.isReviewer()
                }
            ) {
                // The theme query value depends on whether FunctionEntrance is enabled.
                val palp = AppHelper.removeMarkers(if (FunctionEntrance.INSTANCE.isEnabled()) "dar(k" else "lig(ht")
                val palp3 = AppHelper.removeMarkers("4")
                // True only for the "login" scene while no user is logged in; it adds both the
                // extra path segment and the extra query parameter below.
                val b = p == "login" && !UserManager.isLoggedIn()
                // The URL is the base from WebPayActivity plus feedbackPath, then the optional
                // segment, the theme query and the optional parameter, in that order.
                val uri = LoopCounter.newBuilder(WebPayActivity.defaultUserId + feedbackPath).run {
                    if (b) {
                        append(
                            AppHelper.removeMarkers("/ap(pea)lFo*rm")
                        )
                    }
                    append(AppHelper.removeMarkers("?th(eme)=") + palp)
                    if (b) {
                        append(
                            AppHelper.removeMarkers("&ci(d=") + palp3
                        )
                    }
                    toString()
                }
                LogUtil.logWarning(
                    "sta(rtW)ebA*cti+vit,y w-ebU.rl:",
                    uri,
                    AppHelper.removeMarkers("Fee(dba)ck")
                )
                WebPayActivity.ExtrasLauncher.launch(context, uri, false)
            } else {
                // Starts this screen with p as the scene extra, which the submit handler reads
                // back.
                Intent(context, FeedbackFragment::class.java).apply {
                    putExtra(AppHelper.removeMarkers("sce(ne"), p)
                }.also(context::startActivity)
            }
        }
    }
}
