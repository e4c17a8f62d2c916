/*
 * Lists the rewards of one VIP card inside VipCardActivity and, on tap, previews decoration
 * rewards full screen. items and cardType are public, so the caller fills them before the list is
 * refreshed. bindItem paints every cell's background by cardType, shows icon, amount and validity,
 * and tags the root with its position. initItemView attaches one listener per view that reads that
 * tag back, so binding must run before any click. A decoration with a resource URL opens a dialog
 * that shows a still image or plays an animation, depending on the URL's extension.
 */
package app.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.audio2.ClickListeners
import app.audio2.DialogFactory
import app.image.target.ImageLoader
import app.text.StringDecoder
import app.storage.ActivityUtils.isFinishing
import app.ui.util.setVisible
import app.ui.util.ViewUtils
import app.ui6.RecyclerAdapterBase
import app.ui10.setClickListener
import app.view.util.ScreenMetrics
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import com.alnera.video.vibe.internal.activity.VipCardActivity
import com.alnera.video.vibe.internal.dialog.ProgressBarAnimCallback
import com.alnera.video.vibe.internal.dialog.ProgressBarGlideListener
import com.alnera.video.vibe.lib_commons.model.TotalGet
import com.alnera.video.vibe.lib_commons.widget.AnimEffectView
import java.util.Locale

class VipCardListAdapter(private val context: VipCardActivity) :
    RecyclerAdapterBase(context) {
    val items = ArrayList<TotalGet>()
    var cardType: String = StringDecoder.decode("sup(er_)mon*thl+y_c,ard")

    override fun bindItem(
        holder: RecyclerAdapterBase.ItemViewHolder,
        position: Int
    ) {
        val itemView = holder!!.itemView
        val nk0 = RecyclerAdapterBase.findView(R.id.nk0, itemView) as ConstraintLayout
        val ny4 = RecyclerAdapterBase.findView(R.id.ny4, itemView) as ImageView
        val g8x = RecyclerAdapterBase.findView(R.id.g8x, itemView) as TextView
        // cardType starts as the second decoded type. Any value outside the three matched types
        // gets the default background.
        val backgroundResId = when (cardType) {
            StringDecoder.decode("lux(ury)_mo*nth+ly_,car-d") -> R.mipmap.st9
            StringDecoder.decode("sup(er_)mon*thl+y_c,ard") -> R.mipmap.st2
            StringDecoder.decode("new(_us)er_*wee+kly,_ca-rd") -> R.mipmap.st0
            else -> R.mipmap.st_
        }
        nk0.setBackgroundResource(backgroundResId)
        if (items.size > position) {
            val totalGet = items[position]
            nk0.setTag(position)

            if (totalGet.itemType == "free_card") {
                ny4.setImageResource(R.mipmap.i69)
            } else {
                ImageLoader.loadWithCallback(context, ny4, totalGet.itemDisplayURL)
            }

            // A zero amount hides the label; decorations append the decoded suffix to the amount,
            // and free cards prefix it with x.
            g8x.setVisible(totalGet.itemAmount != 0)
            g8x.text = when (totalGet.itemType) {
                "decoration" -> "${totalGet.itemAmount}" + StringDecoder.decode("day")
                "free_card" -> "x${totalGet.itemAmount}"
                else -> StringDecoder.decode("")
            }

            // Invalid rewards are dimmed to 30% opacity rather than hidden.
            nk0.alpha = if (totalGet.itemValid) 1f else 0.3f
        }
    }

    override fun initItemView(view: View) {
        val constraintLayout = view!!.findViewById<ConstraintLayout>(R.id.nk0)
        ClickListeners.setOnClick(constraintLayout) {
            // The tag is the position stored by bindItem. The size check covers a list that has
            // shrunk since that view was bound.
            val tag = constraintLayout.tag as Int
            if (items.size > tag) {
                val totalGet = items[tag]
                val itemRscURL = totalGet.itemRscURL
                if (totalGet.itemType == "decoration" && itemRscURL.isNotEmpty()) {
                    // The inflated preview holds an image view, an animation player and a progress
                    // bar, and the dialog wraps all three.
                    val show = LayoutInflaterHolder.from(context)
                        .inflate(R.layout.dcz, null)
                    val dismiss = DialogFactory.create(context, show)
                    val photoView = show.findViewById<ImageView>(R.id.nme)
                    val animPlayer = show.findViewById<AnimEffectView>(R.id.oqr)
                    val progressBar = show.findViewById<ProgressBar>(R.id.o3u)
                    // The animation loops for a large fixed count, and tapping the player closes
                    // the dialog.
                    animPlayer.setLoop(9999)
                    animPlayer.setClickListener { dismiss.dismiss() }
                    animPlayer.setListener(ProgressBarAnimCallback(progressBar))
                    // Stopping playback on dismiss ends the animation however the dialog closes.
                    dismiss.setOnDismissListener {
                        animPlayer.stopPlayback()
                    }
                    // Nothing is shown or loaded when the activity is finishing, so no dialog is
                    // attached to a closing activity.
                    if (!isFinishing(context)) {
                        ViewUtils.setSize(animPlayer, ScreenMetrics.screenWidth, ScreenMetrics.screenHeight)
                        dismiss.show()
                        // Extensions are matched on a lowercased copy, so the case of the URL does
                        // not affect the choice.
                        val lowerCase = itemRscURL.lowercase(Locale.getDefault())
                        if (lowerCase.endsWith(StringDecoder.decode(".pn(g"), false)
                            || lowerCase.endsWith(
                                StringDecoder.decode(".jp(g"), false
                            )
                        ) {
                            // Still images load into the photo view, and the listener updates the
                            // progress bar as the load proceeds.
                            ImageLoader.loadWithCallback(context, photoView, itemRscURL,
                            callback = ProgressBarGlideListener(progressBar)
                            )
                        } else {
                            // Type 1 for .svga resources, 2 for everything else
                            var playerType = 2
                            // && binds tighter than ||, so type 1 is chosen when the URL ends with
                            // the decoded extension, or when it contains both the decoded marker
                            // and that extension anywhere.
                            if (lowerCase.endsWith(StringDecoder.decode(".sv(ga"), false)
                                || lowerCase.contains(StringDecoder.decode("?"), false)
                                && lowerCase.contains(StringDecoder.decode(".sv(ga"), false)
                            ) {
                                playerType = 1
                            }
                            // The second argument is derived from the URL's hashCode, so the same
                            // URL always produces the same string.
                            animPlayer.startPlayback(
                                playerType,
                                itemRscURL.hashCode().toString() + "", itemRscURL, false
                            )
                        }
                    }
                }
            }
        }
    }

    override fun getItemCount() = items.size

    override fun getItemLayoutId(): Int {
        return R.layout.s48
    }
}
