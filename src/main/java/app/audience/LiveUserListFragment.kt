/*
 * Shows a room's intimacy ranking: a header with the cover, title and member count, a ranked
 * member list, and a bottom row for the current user's own entry. initViews reads liveId and type
 * from the arguments. initData builds the list and its header, then requests the ranking from
 * LiveApi. When the result arrives, it fills every view from that one result.
 */
package app.audience

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.audio2.ResourceUtils
import bundles.BundleWriter as BundleUtils
import kotlinx.coroutines.CoroutineStart as LaunchMode
import app.image.target.ImageLoader
import app.net.createBufferedFlow
import app.list.binding.FansRankAdapter
import app.live.api.LiveApi
import app.live.model.RoomMemberList
import app.logging.ServiceFactory
import app.storage.AppUtils
import app.text.StringDecoder
import ui.holder.ValueWrapper
import app.ui.util.DialogUtils
import app.ui.util.ViewUtils
import app.ui6.BaseFragment
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.AvatarImageView

class LiveUserListFragment : BaseFragment() {
  var userAdapter: FansRankAdapter? = null
  var recyclerView: androidx.recyclerview.widget.RecyclerView? = null
  var coverView: android.widget.ImageView? = null
  var titleText: android.widget.TextView? = null
  var countText: android.widget.TextView? = null
  var emptyText: android.widget.TextView? = null
  var memberIconView: android.widget.ImageView? = null
  var contentLayout: androidx.constraintlayout.widget.ConstraintLayout? = null
  var rankText: android.widget.TextView? = null
  var avatarView: AvatarImageView? = null
  var nameText: android.widget.TextView? = null
  var valueText: android.widget.TextView? = null
  /**
   * Holds the last non-null ranking result, set before the header is filled from it.
   */
  var roomInfo: RoomMemberList? = null

  override fun initData() {
    val view: View = rootView
    this.recyclerView = view.findViewById(R.id.oxi)
    this.contentLayout = view.findViewById(R.id.ng0)
    this.rankText = view.findViewById(R.id.gk1)
    this.avatarView = view.findViewById(R.id.ivAvatar)
    this.nameText = view.findViewById(R.id.g8d)
    val labelText = view.findViewById<TextView>(R.id.go6)
    this.valueText = view.findViewById(R.id.gbd)
    this.emptyText = view.findViewById(R.id.g1i)
    this.memberIconView = view.findViewById(R.id.nvj)
    val fragmentActivity = requireActivity()
    val createFansRankLayout = FansRankAdapter(fragmentActivity)
    this.userAdapter = createFansRankLayout
    val fragmentActivity2 = requireActivity()
    val linearLayoutManager = LinearLayoutManager(fragmentActivity2)
    this.recyclerView!!.let {
      value -> value.setLayoutManager(linearLayoutManager)
    }
    val fragmentActivity3 = requireActivity()
    val inflater = LayoutInflaterHolder.from(fragmentActivity3)
    // Inflated against the list without attaching it, so the adapter places it as a header.
    val headerView = inflater.inflate(R.layout.s2i, this.recyclerView, false)
    val coverView = headerView.findViewById<ImageView>(R.id.nm7)
    this.coverView = coverView
    val titleText = headerView.findViewById<TextView>(R.id.g0y)
    this.titleText = titleText
    val countText = headerView.findViewById<TextView>(R.id.gh2)
    this.countText = countText
    val value = this.userAdapter!!
    // Replace the existing header instead of stacking another one
    val layout = value.headerLayout
    if (layout != null && layout.childCount > 0) {
      layout.removeViewAt(0)
      layout.addView(headerView, 0)
    } else {
      value.addHeaderView(headerView, 0)
    }
    val adapter = this.userAdapter
    val mAdapter = this.recyclerView
    mAdapter!!.let {
      value3 -> value3.setAdapter(adapter)
    }
    // liveId and type are set in initViews, and the request uses whatever those fields hold when
    // initData runs.
    val calleeId = this.type
    val apiClient = ServiceFactory.getService(LiveApi::class.java, true, true)
    // Asks the ranking service for this liveId and calleeId with the fixed arguments 1 and 50.
    val rankingCall = apiClient.getMemberIntimacyRanking(liveId, calleeId, 1, 50)
    val memberListFlow = rankingCall.createBufferedFlow()
    DialogUtils.resetState(memberListFlow)
    // The collection runs in the view's lifecycle scope and ends when the view is destroyed.
    memberListFlow.collectOn(viewLifecycleOwner.lifecycleScope, LaunchMode.DEFAULT)
    // A null result changes nothing. A non-null one refreshes the header, the list, the empty text
    // and the own-entry row together.
    memberListFlow.observeData(null) { info: RoomMemberList? ->
      if (info != null) {
        this.roomInfo = info
        val list = info.list
        val visible = list == null || list.isEmpty()
        AppUtils.setVisible(this.emptyText, visible)
        val value = this.roomInfo
        if (value != null) {
          ImageLoader.loadWithCallback(this.requireActivity(), this.coverView!!, value.icon)
          this.titleText!!.setText(value.iconDesc)
          val format = ResourceUtils.getString(R.string.f43)
          val members = value.memberCount
          // memberCount fills the placeholder of the R.string.f43 format.
          val content = String.format(format, members)
          this.countText!!.setText(content)
        }
        this.userAdapter!!.setList(list)
        val myMember = info.myInfo
        // Without myInfo the own-entry row is hidden; otherwise every field of that row is reset
        // from the new result.
        if (myMember == null) {
          ViewUtils.hide(this.contentLayout)
        } else {
          ViewUtils.show(this.contentLayout)
          val rank = myMember.intimacyInfo
          // A rank of 0 shows a fixed decoded string instead of a number, and rank 7 shows "7". A
          // missing intimacyInfo leaves the text null.
          val rankValue = if (rank != null && rank.rank == 0) StringDecoder.decode("-") else rank?.getRank()?.toString()
          this.rankText!!.setText(rankValue)
          this.nameText!!.setText(myMember.nickname)
          val pkgInfo = myMember.packageItems
          // Both frame values come from getAvatarFrame. With no packageItems, both are null and
          // only the avatar URL and placeholder carry content.
          val frameUrl = pkgInfo?.getAvatarFrame()?.rscUrl
          val frameType = pkgInfo?.getAvatarFrame()?.rscType
          this.avatarView!!.setMediaAvatar(myMember.avatarUrl, frameUrl, frameType, placeholderResv = ValueWrapper(R.mipmap.sl7))
          // The score is formatted by AppUtils.formatCount, and a missing intimacyInfo or score
          // leaves the text null.
          this.valueText!!.setText(myMember.intimacyInfo?.getScore()?.let(AppUtils::formatCount))
          val avatarUrlStr = myMember.memberInfo?.memberIcon
          ImageLoader.loadWithCallback(this.requireActivity(), this.memberIconView!!, avatarUrlStr)
        }
      }
    }
  }

  override fun getLayoutId(): Int {
    return R.layout.rvm
  }

  override fun initToolbar() {
  }

  /**
   * With no arguments, getString is skipped and toString turns the null into the text "null".
   */
  override fun initViews() {
    val value = this.getArguments()
    this.liveId = value?.getString(StringDecoder.decode("liv(e_i)d"), StringDecoder.decode("")).toString()
    this.type = value?.getString(StringDecoder.decode("typ(e"), StringDecoder.decode("")).toString()
  }

  override fun initListeners() {
  }

  var liveId: String = StringDecoder.decode("")

  var type: String = StringDecoder.decode("")

  /**
   * Stores liveId and type into a new Bundle with BundleUtils.putStrings and sets that bundle as
   * the fragment's arguments.
   */
  object Factory {
    @JvmStatic
    fun newInstance(liveId: String, type: String): LiveUserListFragment {
      val fragment = LiveUserListFragment()
      val bundle = Bundle()
      BundleUtils.putStrings("liv(e_i)d", bundle, liveId, "typ(e", type)
      fragment.setArguments(bundle)
      return fragment
    }
  }
}
