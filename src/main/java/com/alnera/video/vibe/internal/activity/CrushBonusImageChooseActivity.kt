/*
 * Hosts a chooser fragment under a header and shows a rebate banner above it. onPostInit wires the
 * back button, sets the title and adds the fragment with the key extra as its argument, closing
 * the screen when the extra is absent. On every resume a coroutine reads the settings repository
 * and passes the rebate minutes to updateRebate, which also runs when a CallOffRefreshCmd arrives
 * on the main thread. A failed read, or zero or fewer minutes, closes the screen.
 */
package com.alnera.video.vibe.internal.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.coroutineScope
import app.ui6.BaseActivity
import org.greenrobot.eventbus.Subscribe as Subscriber
import app.text.StringDecoder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.msg.nimsdk.customcmd.CallOffRefreshCmd
import photowall.UserListFragment as CrushBonusImageChooseFragment
import app.eventbus.Subscribe as RegisterBus
import app.storage.FragmentUtils
import header.HeaderViews
import kotlinx.coroutines.launch
import app.privateroom3.RebateQuery as BonusStatus
import app.result.Failure as ApiFailure
import app.result.Success as ApiSuccess
import org.greenrobot.eventbus.ThreadMode
import service.settings.SettingsHolder

@RegisterBus
class CrushBonusImageChooseActivity : BaseActivity() {
    val headerViewsLazy = lazy {
        findViewById<HeaderViews>(R.id.ouz)
    }

    /**
     * NONE skips locking; in the shown code these views are read only from main-thread callbacks.
     */
    val rebateLayoutLazy = lazy(LazyThreadSafetyMode.NONE) {
        findViewById<View>(R.id.o6_)
    }

    val rebateTextLazy = lazy(LazyThreadSafetyMode.NONE) {
        findViewById<TextView>(R.id.g8i)
    }

    override fun initViews() {}

    override fun onPostInit() {
        val backButton = headerViewsLazy.value.backButton
        if (backButton != null) {
            // The listener blocks repeat taps while the screen is closing.
            backButton.setOnClickListener(ClickDebounceListener(backButton, this))
        }
        headerViewsLazy.value.titleView?.text = getString(R.string.vl9)

        // The key extra is required; without it nothing is added and the screen closes.
        val key = intent?.getStringExtra(StringDecoder.decode("key(_ta)g"))
        if (key != null) {
            val fragmentManager = supportFragmentManager
            val args = Bundle()
            args.putString(StringDecoder.decode("cru(sh_)bon*us_+ima,ge_-wal.l_t/ag"), key)
            val fragment = CrushBonusImageChooseFragment().apply {
                arguments = args
            }
            FragmentUtils.addFragmentWithTag(
                fragmentManager,
                R.id.ns1,
                fragment,
                StringDecoder.decode("Cru(shB)onu*sIm+age,Cho-ose.Fra/gme0nt")
            )
        } else {
            finish()
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.d29
    }

    override fun isTabletLayout(): Boolean {
        return true
    }

    fun updateRebate(rebateMinute: Int) {
        rebateLayoutLazy.value.visibility = if (rebateMinute > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (rebateMinute > 0) {
            val content = getString(R.string.iit, rebateMinute)
            val spannable = SpannableStringBuilder(content)
            // indexOf takes the first occurrence, which may be an earlier digit in the text rather
            // than the inserted count.
            val startIndex = content.indexOf(rebateMinute.toString())
            // The span covers the number plus four more characters. For example, with 5 minutes
            // found at index 10, the range is 10 to 15.
            val endInex = startIndex + rebateMinute.toString().length + 4
            // The span is skipped if the number is missing or the range goes past the end of the
            // text. The plain text is still shown.
            if (startIndex >= 0 && endInex >= 0 && endInex <= content.length) {
                val colorSpan = android.text.style.ForegroundColorSpan(Color.parseColor(StringDecoder.decode("#FF(E40)C")))
                spannable.setSpan(colorSpan, startIndex, endInex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            rebateTextLazy.value.text = spannable
        } else {
            // Zero or fewer minutes hide the banner and close the screen.
            finish()
        }

    }

    @Subscriber(threadMode = ThreadMode.MAIN)
    fun onCallOffRefreshCmd(msg: CallOffRefreshCmd) {
        // The minutes from the command replace whatever the last settings read showed.
        updateRebate(msg.rebateMinute)
    }

    override fun onResume() {
        super.onResume()
        // The coroutine is tied to the activity lifecycle and runs again on each resume, so the
        // banner is refreshed every time the screen returns.
        lifecycle.coroutineScope.launch {
            val repository = SettingsHolder.lazyInstance.value
            val response =
                repository.read()
            when (response) {
                is ApiFailure -> {
                    rebateLayoutLazy.value.visibility = View.GONE
                    finish()
                }

                is ApiSuccess<*> -> {
                    // The value is cast to BonusStatus; missing rebate info counts as 0 minutes,
                    // which closes the screen.
                    val data = (response.value as BonusStatus).rebate_info
                    val rebateMinute = data?.rebate_minute ?: 0
                    updateRebate(rebateMinute)
                }

                else -> Unit
            }
        }
    }

    companion object {
        const val DEFAULT_REBATE = 0
    }

    class ClickDebounceListener(
        private val view: ImageView,
        private val activity: CrushBonusImageChooseActivity
    ) : View.OnClickListener {
        /**
         * The button is made unclickable, the screen is finished, and clicks are re-enabled after
         * 0x258 (600) milliseconds.
         */
        override fun onClick(v: View) {
            val target: View = view
            target.isClickable = false
            activity.finish()
            target.postDelayed(DelayedClickableReset(target), 0x258L)
        }

        class DelayedClickableReset(private val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
