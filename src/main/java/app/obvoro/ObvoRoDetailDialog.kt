/*
 * Dialog fragment that shows one item's detail image and optional animation, with buttons that
 * depend on whether that item is the one currently worn. Its state lives in a LiveBagViewModel
 * shared with the parent fragment or activity, which supplies the live id and worn item id and
 * emits UiState events. onSetupListeners turns those events into toasts and dismissal. onInitViews
 * logs an analytics event, wires views from the parcelable params, and registers a dismiss hook
 * that stops playback.
 */
package app.obvoro

import android.graphics.Outline
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.common.CommonUtils as AccountRole
import app.analytics3.Analytics
import app.audio2.ClickListeners
import app.audio2.Logger
import app.audio2.ToastUtils
import app.alnovio.TabClickListener
import app.image.target.ImageLoader
import app.storage.AppUtils
import app.text.StringDecoder
import app.ui11.NavigationClickListener
import app.ui6.BaseDialogFragment
import app.user.SessionHolder
import app.viewmodel.LiveBagViewModel
import app.viewmodel.UiState
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.alnera.video.vibe.R
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import com.alnera.video.vibe.live.dialog.ObvoRoDetailDialogParams
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ui.popup2.CommonUtils

class ObvoRoDetailDialog : BaseDialogFragment() {

    /**
     * Scoped to the parent fragment when there is one, otherwise to the activity, so this dialog
     * shares the host's instance; owner, factory and extras all come from that same object.
     */
    val viewModel: LiveBagViewModel by viewModels(
        // 有父则父，无父则宿主
        ownerProducer = { parentFragment ?: requireActivity() },
        factoryProducer = {
            (parentFragment ?: requireActivity()).defaultViewModelProviderFactory
        },
        extrasProducer = {
          (parentFragment ?: requireActivity()).defaultViewModelCreationExtras
        }
    )



    /**
     * -1 is the value of MATCH_PARENT in Android layout params; both width and height return it.
     */
    override val width: Int get()  {
      return -1
    }

    override val height: Int get()  {
      return -1
    }

    override fun getLayoutRes(): Int = R.layout.d1v

    override fun onSetupListeners()  {
        // Collection runs in a coroutine tied to the view lifecycle owner, so it ends with that
        // scope.
        CommonUtils.toLifecycleScope(viewLifecycleOwner).launch {
            viewModel.events.collect(object: FlowCollector<UiState> {
                override suspend fun emit(value: UiState) {
                    // Every event is logged before matching, including ones no branch below
                    // handles.
                    Logger.debug(
                        StringDecoder.AppHelper.removeMarkers("Roo(mBa)ckg*rou+ndD,eta-ilD.ial/og"),
                        StringDecoder.AppHelper.removeMarkers("col(lec)t e*ven+t ") + value
                    )
                    // Loading shows a toast and closes the dialog, Timeout and Offline show their
                    // own toasts and leave it open, and any other value is ignored.
                    if (value == UiState.Result2.Loading) {
                        ToastUtils.showShortToastRes(R.string.iyq)
                        dismiss()
                    } else if (value == UiState.Result2.Failure.Timeout) {
                        ToastUtils.showShortToastRes(R.string.ffi)
                    } else if (value == UiState.Result2.Failure.Offline) {
                        ToastUtils.showShortToastRes(R.string.iez)
                    }
                }
            })
        }
    }

    override fun onInitViews() {
        // Without a live id nothing is set up, not even the analytics event.
        if (viewModel.getLiveId().isEmpty()) {
            this.dismiss()
            return
        }
        val module = StringDecoder.AppHelper.removeMarkers("rev(iew")
        val role = if (AccountRole.isInterviewee()) {
            StringDecoder.AppHelper.removeMarkers("anc(hor")
        } else {
            StringDecoder.AppHelper.removeMarkers("use(r")
        }
        // Missing arguments or a null itemId fall back to a fixed string, as does a missing user
        // or level below, so the tracking call gets non-null values.
        val itemId = getParams()?.itemId ?: StringDecoder.AppHelper.removeMarkers("")
        val level =
            SessionHolder.UserManager.instance.currentUserInfo()?.getLevelV2()?.toString()
                ?: StringDecoder.AppHelper.removeMarkers("")
        Analytics.EventTracker.logObvoRo(
            module,
            role,
            itemId,
            level,
            StringDecoder.AppHelper.removeMarkers("")
        )
        val view: View? = view
        if (view != null) {
            val bgFrame = view.findViewById<View?>(R.id.n3_)
            if (bgFrame != null) {
                val radius = AppUtils.dpToPx(9.6f)
                // The outline is installed only for a positive radius; otherwise the frame is not
                // clipped.
                if (!(radius <= 0.0f)) {
                    bgFrame.setOutlineProvider(object : ViewOutlineProvider() {
                        override fun getOutline(view: View?, outline: Outline?) {
                            if (view == null || outline == null) {
                                return
                            }
                            // The rect is rebuilt from the view's current size, e.g. a 300 by 400
                            // px frame gets 0,0 to 300,400 with the radius on each corner.
                            outline.setRoundRect(
                                0,
                                0,
                                view.width,
                                view.height,
                                radius
                            )
                        }
                    })
                    // Without clipping, the outline would not cut children at the rounded corners.
                    bgFrame.setClipToOutline(true)
                }
            }
        }
        if (view != null) {
            ClickListeners.setClickListener(view) { this.dismiss() }
        }

        // Declared outside the callback so both load results toggle the same view; null when the
        // view or id is absent.
        var loadingProgress: ImageView? = view?.findViewById<ImageView?>(R.id.nz1)
        if (view != null) {
            val image = view.findViewById<ImageView?>(R.id.nmk)
            if (image != null) {
                image.setOnClickListener(TabClickListener(1))
                ImageLoader.loadWithCallback(
                    requireContext(),
                    image,
                    getParams()?.detailUrl,
                    callback = object : ImageLoader.ImageLoadListener {
                        override fun onCleared() {
                        }

                        // A failed detail image ends the dialog: progress is hidden, the same
                        // toast as a timeout is shown, and the dialog dismisses.
                        override fun onFailed(e: GlideException?) {
                            if (loadingProgress != null) {
                                AppUtils.setVisible(loadingProgress!!, false)
                            }
                            ToastUtils.showShortToastRes(R.string.ffi)
                            dismiss()
                        }

                        override fun onReady(drawable: Drawable?, cacheKey: DataSource?) {
                            if (loadingProgress != null) {
                                AppUtils.setVisible(loadingProgress!!, true)
                            }
                        }
                    }
                )
            }
        }

        val playerView = view?.findViewById<AnimEffectView?>(R.id.n0p)
        if (playerView != null) {
            playerView.setScaleType(ImageView.ScaleType.CENTER_CROP)
        }
        if (playerView != null) {
            val animUrl = getParams()?.animUrl
            // The player is visible only for a non-empty animUrl, so an absent or empty URL hides
            // it.
            AppUtils.setVisible(playerView, !animUrl.isNullOrEmpty())
        }

        val url = getParams()?.animUrl
        // An empty string becomes null so the single null check below covers both cases.
        var validUrl = if (!url.isNullOrEmpty()) url else null
        if (validUrl != null && playerView != null) {
            // The key is the URL's string hashCode, so the same URL always maps to the same key.
            val cacheKey = validUrl.hashCode().toString()
            playerView.startPlayback(
                1,
                cacheKey,
                validUrl,
                false,
                *emptyArray<AnimEffectView.ImageSource>()
            )
        }
        if (view != null) {
            val closeButton = view.findViewById<ImageView?>(R.id.nvy)
            if (closeButton != null) {
                ClickListeners.setClickListener(closeButton) { this.dismiss() }
            }
        }

        if (view != null) {
            val useButton = view.findViewById<TextView?>(R.id.gb4)
            if (useButton != null) {
                // With the check below, the use and already-used buttons are mutually exclusive:
                // exactly one shows, by whether the worn item id equals the params itemId.
                val isCurrentItem: Boolean =
                    (viewModel.getWearingItemId() == getParams()?.itemId)
                AppUtils.setVisible(useButton, !isCurrentItem)

                // 设置使用按钮点击事件
                useButton.setOnClickListener(NavigationClickListener(this, 4))
            }
        }

        if (view != null) {
            val alreadyUsedButton = view.findViewById<TextView?>(R.id.g3q)
            if (alreadyUsedButton != null) {
                val isCurrentItem: Boolean =
                    (viewModel.getWearingItemId() == getParams()?.itemId)
                AppUtils.setVisible(alreadyUsedButton, isCurrentItem)
            }
        }

        // Playback stops on any dismissal path; the hook captures the playerView found above and
        // does nothing when it was absent.
        onDismissListener = {
            if (playerView != null) {
                playerView.stopPlayback()
            }
        }
    }

    /**
     * Reads the bundle on every call; null when there are no arguments or no parcelable under that
     * key.
     */
    fun getParams(): ObvoRoDetailDialogParams? {
      return arguments?.getParcelable<ObvoRoDetailDialogParams?>(
          StringDecoder.AppHelper.removeMarkers("par(ams")
      )
    }

    companion object {
      val DEFAULT_VALUE: Int = 0
    }
}
