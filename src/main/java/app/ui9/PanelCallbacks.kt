/*
 * Adapts one target object to several callback interfaces, with each override casting target to
 * the screen or type it serves. kind is read only by onItemClick, where 1 means an account-switch
 * list and any other value means a photo wall; every other method ignores it. The handlers remove
 * a selected interest, append paged media, pass IME rich content to a view, build tab views, open
 * a rank avatar's page, refresh a list and decode a color transfer. A target of the wrong type
 * throws ClassCastException on the first call.
 */
package app.ui9

import analytics.DeviceUtils
import android.content.ClipData
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import Z9e.Z0eT9R.f_m8r.fY04eZKU.W317iVja.player.SwitchAccountActivity
import app.interests.ui.InterestSelectActivity
import app.chat.tab.CallReporter
import callback.PanelListener
import app.collections.CollectionUtils
import colorspace.ColorTransfers
import colorspace.TransferFunction
import colorspace.TransferParameters
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.RankItemInfo
import com.alnera.video.vibe.lib_commons.model.UserAccountInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.luck.picture.lib.PicturePreviewActivity
import com.luck.picture.lib.entity.LocalMedia
import app.audio2.ResourceUtils as AppUtils
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat
import app.empty.AppUtils as DialogHelper
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import app.recycler.BaseAdapter
import app.ui11.ClickLoginHandler
import com.luck.picture.lib.listener.OnQueryDataResultListener
import app.offline.resource.ListFormatter as ParamUtils
import photowall.PhotoWallFragment
import app.live.pk.PkTabFragment
import app.audience.HourRankFragment
import app.log3.EventReporter
import app.text.AppHelper
import app.audio2.ToastUtils
import app.analytics2.EventRecord
import app.user.UserManager
import app.user.UserRepository
import app.storage.AppUtils as DimenUtils
import vibe.list.VibeListFragment

/**
 * Shared callback holder; [kind] selects the target type where one interface serves several screens.
 */
class PanelCallbacks(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : BaseAdapter.OnItemClickListener, OnQueryDataResultListener<LocalMedia>,
    TransferFunction, InputConnectionCompat.OnCommitContentListener, SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy, BaseAdapter.OnItemChildClickListener, PanelListener,
    app.category.UserListAdapter.OnItemClickListener {
    /** A tap on an item of the interest list; the same as [onTagClick]. */
    override fun onItemClick(position: Int) = onTagClick(position)

    fun onTagClick(i: Int) {
        (target as InterestSelectActivity).apply {
            // Deselects by index, the reverse of the add in ListCallbacks.onTagClick; both tag
            // rows are rebound after the removal, and an index outside the list throws.
            selectedInterests.removeAt(i)
            bindCandidateTags()
            bindSelectedTags()
        }
    }

    override fun onComplete(list: List<LocalMedia>, currentPage: Int, hasMore: Boolean) {
        (target as PicturePreviewActivity).apply {
            if (!isFinishing) {
                VW = hasMore
                // When more pages exist, a non-empty page with an adapter present is appended and
                // the adapter is notified, returning early. An empty page or a missing adapter
                // falls through to b8f. When hasMore is false, only VW is updated.
                if (hasMore) {
                    if (list.size > 0) {
                        val adapter = aZ4
                        if (adapter != null) {
                            (adapter.iZ ?: ArrayList()).addAll(list)
                            aZ4.notifyDataSetChanged()
                            return
                        }
                    }
                    b8f()
                }
            }
        }
    }

    override fun onItemClick(baseAdapter: BaseAdapter<*, *>, view: View, i: Int) {
        when (kind) {
            1 -> (target as SwitchAccountActivity).apply {
                val uid = (baseAdapter.data[i] as UserAccountInfo).uid ?: AppHelper.removeMarkers("")
                // Tapping the account that is already signed in does nothing; any other account
                // asks for confirmation, and ClickLoginHandler receives that uid.
                if (UserManager.getUid() != uid) {
                    DialogHelper.showConfirmDialog(
                        this,
                        AppUtils.getStringRes(R.string.vcm),
                        null,
                        null,
                        null,
                        null,
                        ClickLoginHandler(this, uid),
                        124
                    )
                }
            }
            else -> (target as PhotoWallFragment).apply {
                val context: Context? = activity
                if (context != null) {
                    val userInfo = photoAdapter.getItem(i) as UserInfo?
                    val properties = UserRepository.getCachedUser(userInfo?.uid ?: AppHelper.removeMarkers(""))
                    // Uses the same deleted-user check as the ListCallbacks user list: a deleted
                    // cached user only gets a toast.
                    if (properties != null && properties.isDeleted()) {
                        ToastUtils.showLongToast(context.getString(R.string.iua))
                    } else {
                        DeviceUtils.startRequest(
                            context,
                            userInfo?.uid ?: AppHelper.removeMarkers(""),
                            sourceType,
                            userInfo?.recoCover?.url,
                            userInfo?.recoCover?.urlLow
                        )
                        // tagFilter is cached under a call-source key before the click event is
                        // built.
                        CallReporter.putCache(AppHelper.removeMarkers("cal(l_f)rom*_ta+b"), tagFilter)
                        val event = EventRecord(AppHelper.removeMarkers("pic(_wa)ll_*cli+ck"))
                        event.putParam(AppHelper.removeMarkers("fro(m"), sourceType.name)
                        event.putParam(AppHelper.removeMarkers("tar(get)_ui*d"), userInfo?.uid)
                        event.putParam(AppHelper.removeMarkers("pic(_ur)l"), userInfo?.imageWallPicUrl)
                        event.putParam(AppHelper.removeMarkers("tra(its)_ty*pe"), tagFilter)
                        val requestIdKey = AppHelper.removeMarkers("req(ues)t_i*d")
                        // The result of ParamUtils.putLongAndGet, given reqId (0 when userInfo is
                        // null), the event and requestIdKey, becomes the key of a flag that is 1
                        // only when callRebateMinute is above 0. For example, 3 minutes gives 1,
                        // while 0 minutes or a null userInfo gives 0.
                        event.putParam(
                            ParamUtils.putLongAndGet(userInfo?.reqId ?: 0L, event, requestIdKey, "is_(dis)cou*nt"),
                            AppHelper.removeMarkers(if (userInfo != null && userInfo.callRebateMinute > 0) "1" else "0")
                        )
                        event.putParam(AppHelper.removeMarkers("anc(hor)_pe*rso+nal,_ta-g"), tagFilter)
                        EventReporter.instance.report(event, false, 3)
                    }
                }
            }
        }
    }

    /**
     * Passes true on every pull-to-refresh.
     */
    override fun onRefresh() {
        (target as VibeListFragment).refreshData(true)
    }

    override fun onCommitContent(inputContent: InputContentInfoCompat, i: Int, bundle: Bundle?): Boolean {
        val view = target as View
        var extras = bundle
        val sdk = Build.VERSION.SDK_INT
        var z = false
        // On API 25 and up, flag bit 1 asks for a read-permission grant, and if requestPermission
        // fails the content is refused with false. The unwrapped platform object is then put into
        // a copy of the extras, so the caller's bundle is left unchanged.
        if (sdk >= 25 && (i and 1) != 0) {
            try {
                inputContent.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return z
            }
            val parcelable = inputContent.unwrap() as Parcelable?
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable)
        }
        val description = inputContent.description
        val impl = inputContent
        // The content URI becomes a single ClipData item, and source 2 marks it as coming from the
        // input method.
        val data = ClipData(description, ClipData.Item(impl.getContentUri()))
        val contentBuilder = ContentInfoCompat.Builder(data, 2)
        val uri = impl.getLinkUri()
        val builder = contentBuilder
        builder.setLinkUri(uri)
        builder.setExtras(extras)
        // null means the view consumed all of the content
        if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
            z = true
        }
        return z
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment: Fragment = target as PkTabFragment
        // A fresh custom view is inflated for every tab, with no parent.
        val view = LayoutInflaterHolder.get(fragment.context).inflate(R.layout.s1h, null)
        // Only the second tab (position 1) gets a 25 dp start margin on its avatar; the cast
        // requires the avatar's params to be LinearLayout.LayoutParams.
        if (position == 1) {
            val avatar: View = view.findViewById<ImageView>(R.id.ivAvatar)
            val layoutParams: ViewGroup.MarginLayoutParams = avatar.layoutParams as LinearLayout.LayoutParams
            layoutParams.marginStart = DimenUtils.dpToPx(25).toInt()
            avatar.layoutParams = layoutParams
        }
        tab.customView = view
    }

    override fun onItemChildClick(baseAdapter: BaseAdapter<*, *>, view: View, i: Int) {
        (target as HourRankFragment).apply {
            // Only clicks on the avatar child act; the item is fetched through
            // CollectionUtils.getOrNull and skipped unless it is a RankItemInfo.
            if (view.id == R.id.ivAvatar) {
                val info = CollectionUtils.getOrNull(i, baseAdapter.data) as? RankItemInfo
                if (info != null) {
                    jumpPersonalPage(info)
                }
            }
        }
    }

    /**
     * Decoding counterpart of ListCallbacks.apply2, using the same parameter type.
     */
    override fun apply2(d: Double): Double {
        return ColorTransfers.decode(target as TransferParameters, d)
    }
}
