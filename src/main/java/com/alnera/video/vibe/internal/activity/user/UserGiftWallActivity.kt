/*
 * Displays a user's gift wall: it requests the gift list for the user id passed in the intent and
 * shows it in a four-column grid. The title and the SVGA background animation depend on whether
 * the list-type extra equals "gifts_sent". The network result flows into GiftListViewModel, and
 * GiftWallListUpdater observes the view model's giftList. onPostInit assigns the lateinit views,
 * so it must run before onViewReady touches backButton.
 */
package com.alnera.video.vibe.internal.activity.user

import app.ui.adapter.UserGiftBinder
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import app.live.service.LiveApi
import app.ui6.BaseActivity
import app.gift.wall.GiftWallSvgaCallback
import com.alnera.video.vibe.R
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAParser
import app.griddecor.SpanSpacingDecoration
import app.home.GiftListViewModel
import app.gift.wall.GiftWallListUpdater
import kotlinx.coroutines.CoroutineStart
import app.ui11.NavigationClickListener
import app.lazy.MediaUtils
import app.home.ContentListConsumer
import app.audio2.ResourceUtils as ResourceStrings
import app.text.AppHelper
import app.ui.util.DialogUtils
import app.storage.ActivityUtils
import ui.setTopMargin
import app.audio2.ResourceUtils

class UserGiftWallActivity : BaseActivity() {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun isLightModeEnabled(): Boolean {
        return false
    }

    /**
     * Created on first access through ViewModelProvider, so the same instance survives
     * configuration changes and keeps the loaded list.
     */
    private val viewModel: GiftListViewModel by lazy { ViewModelProvider(this).get(GiftListViewModel::class.java) }
    /**
     * Both extras are read lazily from the intent and are null when the extra is absent.
     */
    private val listType: String? by lazy { intent?.getStringExtra(AppHelper.removeMarkers("typ(e")) }
    private val targetUid: String? by lazy { intent?.getStringExtra(AppHelper.removeMarkers("tar(get)_ui*d")) }
    /**
     * These are assigned only in onPostInit; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backButton: ImageView
    lateinit var giftList: RecyclerView
    lateinit var svgaView: SVGAImageView
    lateinit var rootLayout: ConstraintLayout
    lateinit var titleText: TextView
    val adapter: UserGiftBinder by lazy { UserGiftBinder() }

    override fun getLayoutRes(): Int {
        return R.layout.d2m
    }

    override fun initViews() {
        viewModel.giftList.observe(this, GiftWallListUpdater(this))
        // A missing target uid falls back to a removeMarkers result, so getGiftWall always
        // receives a String.
        val uid = targetUid ?: AppHelper.removeMarkers("")
        // Request the target user's gift wall and hand the result to the view model
        val request = MediaUtils.createBufferedFlow(LiveApi.getLiveRoomService().getGiftWall(uid))
        // The consumer is attached before collection is launched in viewModelScope, which cancels
        // the request when the view model is cleared.
        request.observeData(null, ContentListConsumer(viewModel))
        request.collectOn(viewModel.viewModelScope, CoroutineStart.DEFAULT)
        DialogUtils.resetState(request)
    }

    override fun onPostInit() {
        val view = rootView
        backButton = view.findViewById(R.id.nra)
        giftList = view.findViewById(R.id.ne9)
        svgaView = view.findViewById(R.id.ne2)
        rootLayout = view.findViewById(R.id.ou7)
        titleText = view.findViewById(R.id.g4g)
        val imageAvatar = view.findViewById<ImageView>(R.id.n0s)
        setTopMargin(rootLayout, ActivityUtils.getStatusBarHeight(this))
        // Any other value, including a null extra, takes the second title.
        if (listType == "gifts_sent") {
            titleText.text = ResourceStrings.getString(R.string.vo0)
        } else {
            titleText.text = ResourceStrings.getString(R.string.vo2)
        }
        // Spacing of 14 dp is converted to pixels before being passed to the four-span decoration.
        giftList.addItemDecoration(SpanSpacingDecoration(4, ResourceUtils.intDpToPx(14).toInt(), true))
        giftList.adapter = adapter
        // The decoded animation is delivered to GiftWallSvgaCallback, which holds this activity.
        SVGAParser(this).decodeFromAssets(
            if (listType == "gifts_sent") {
                AppHelper.removeMarkers("ani(m/a)nim*_us+er_,gif-t_w.all/_bg0.sv1ga")
            } else {
                AppHelper.removeMarkers("ani(m/a)nim*_an+cho,r_g-ift._wa/ll_0bg.1svg2a")
            },
            GiftWallSvgaCallback(this)
        )
    }

    override fun onViewReady() {
        backButton.setOnClickListener(NavigationClickListener(this, 1))
    }
}
