/*
 * Gathers banner, item-click, refresh, paging and network callbacks in one listener object and
 * routes each to the owner it was built with. Every callback casts owner to a different type, so
 * an instance only works for the callbacks that match its owner; any other callback throws
 * ClassCastException. Banner clicks report an event and open the banner's deep link. Photo-wall
 * item clicks call startRequest for the user or show a toast. Refresh, load-more and response
 * callbacks are passed straight to the owner or to AbTestManager.
 */
package app.chat2

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics2.EventRecord
import app.analytics2.ReportEvents
import app.audio2.ClickListeners
import app.audio2.ToastUtils
import app.audience.GiftRankFragment
import app.chat.tabs.ChatListFragment
import photowall.PhotoWallFragment2
import analytics.DeviceUtils.startRequest
import app.recycler.BaseAdapter
import app.ui.adapter.CmsBannerAdapter
import app.upload3.DeepLinkNavigator
import app.user.UserRepository
import app.viewmodel.BannerUrlUtils
import app.viewmodel.StringUtils2
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.model.CmsBannerInfo
import com.alnera.video.vibe.lib_commons.model.UserInfo
import com.netease.nimlib.abtest.AbTestManager
import com.netease.nimlib.net.http.HttpDispatcher
import com.youth.banner.listener.OnBannerListener

class ChatListEventHandler(
    private val owner: Any
) :
    OnBannerListener<Any>,  // 横幅轮播图点击事件
    BaseAdapter.OnItemChildClickListener,  // 适配器子项点击事件
    SwipeRefreshLayout.OnRefreshListener,  // 下拉刷新事件
    BaseAdapter.RequestLoadMoreListener,  // 加载更多事件
    HttpDispatcher.ResponseCallback  // 网络请求响应回调

{

    // 横幅轮播图点击处理
    override fun OnBannerClick(data: Any?, position: Int) {
        // 提取具体的视图持有者
        (this.owner as BannerController).apply {
            val binder = bannerAdapter.viewHolder as CmsBannerAdapter.BannerHolder
            // The current holder's item view goes through ClickListeners.disableClickBriefly
            // before the event is reported.
            ClickListeners.disableClickBriefly(binder.itemView)
            // 上报点击事件
            val action = StringUtils2.decodeUnicodeToASCII("cli(ck")
            // The cast of data inside this call requires a CmsBannerInfo and smart-casts data for
            // the rest of the block; a null fromPage falls back to the decoded default.
            ReportEvents.reportBannerEvent(
                action.toString(),
                fromPage ?: StringUtils2.decodeUnicodeToASCII(""),
                StringUtils2.decodeUnicodeToASCII(""),
                StringUtils2.decodeUnicodeToASCII(""),
                (data as CmsBannerInfo).bannerId.toString()
            )
            // A blank deep link is reported but not navigated. Only links of type "web" get the
            // banner origin appended through BannerUrlUtils; others are used as they are.
            if (!data.deeplink.isBlank()) {
                var url = data.deeplink
                // 如果是网页链接，进行参数处理
                if (data.deeplinkType == "web") {
                    url = BannerUrlUtils.appendBannerFrom(
                        data.deeplink,
                        fromPage ?: StringUtils2.decodeUnicodeToASCII("")
                    )
                }
                // 跳转到深度链接
                DeepLinkNavigator.navigate(context, url)
            }
        }
    }

    // 列表项子项点击处理
    override fun onItemChildClick(baseAdapter: BaseAdapter<*, *>?, view: View?, i: Int) {
        (this.owner as PhotoWallFragment2).apply {
            // Nothing happens while the fragment has no activity, since both the toast text and
            // startRequest need it.
            activity?.let {
                val item = adapter.getItem(i) as UserInfo?
                val cachedUserInfo =
                    UserRepository.instance.getCachedUser(
                        item?.uid ?: StringUtils2.decodeUnicodeToASCII("")
                    )
                /*
                            判断 cachedUserInfo 是否为 null：
                            如果用户信息存在，调用其 isDeleted 方法判断用户是否被删除。
                         */
                if (cachedUserInfo?.isDeleted() == true) {
                    ToastUtils.showLongToast(it.getString(R.string.iua))
                } else {
                    // Users missing from the cache also reach this branch, since a null cache
                    // entry makes the check above false.
                    val tid =
                        item?.uid ?: StringUtils2.decodeUnicodeToASCII("")
                    /*tid：用户的唯一标识。
                    item?.recoCover?.url：推荐封面的 URL（如果存在）。
                    item?.recoCover?.urlLow：推荐封面的低分辨率 URL（如果存在）。*/
                    startRequest(
                        it, tid, this.imageType,
                        item?.recoCover?.url,
                        item?.recoCover?.urlLow
                    )
                    // 上报事件
                    EventRecord(StringUtils2.decodeUnicodeToASCII("pic(_wa)ll_*cli+ck")).also { record ->
                        record.putParam(StringUtils2.decodeUnicodeToASCII("fro(m"), this.imageType.name)
                        record.putParam(StringUtils2.decodeUnicodeToASCII("tar(get)_ui*d"), item?.uid)
                        record.putParam(
                            StringUtils2.decodeUnicodeToASCII("pic(_ur)l"), item?.imageWallPicUrl
                        )
                        // A missing item or reqId is reported as "0".
                        record.putParam(
                            StringUtils2.decodeUnicodeToASCII("req(ues)t_i*d"),
                            (item?.reqId ?: 0L).toString()
                        )
                        // The discount flag is 1 only for a positive callRebateMinute: 5 gives 1,
                        // while 0 or a null item gives 0.
                        record.putParam(
                            StringUtils2.decodeUnicodeToASCII("is_(dis)cou*nt"),
                            StringUtils2.decodeUnicodeToASCII(
                                if ((item?.callRebateMinute ?: 0) > 0) "1" else "0"
                            )
                        )
                    }.dispatch()
                }
            }
        }
    }

    // 下拉刷新处理
    override fun onRefresh() {
        // 处理刷新信号
        (this.owner as ChatListFragment).adapter.refresh()
    }

    // 加载更多处理
    override fun onLoadMoreRequested() {
        // 加载下一页数据
        val page = (this.owner as GiftRankFragment).currentPage + 1
        // The page counter is advanced before the request is made: with currentPage 2, it becomes
        // 3, and page 3 is requested with the owner's rankType and sortKey.
        owner.currentPage = page
        owner.viewModel3.loadPage(page, owner.rankType, owner.sortKey)  // 调用视图模型加载分页数据
    }

    // 网络请求响应回调处理
    override fun onResponse(url: String?, statusCode: Int, error: Throwable?) {
        // 处理网络响应
        AbTestManager.dispatchResponse(this.owner as AbTestManager, url, statusCode, error)
    }
}
