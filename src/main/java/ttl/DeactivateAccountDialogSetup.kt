/*
 * Fills a dialog description with two buttons and a factory for an extra view. Each button writes
 * a debug log line, records an analytics event with its own label, and then passes the dialog held
 * in the shared reference to one of two caller callbacks. The extra view shows the user's avatar,
 * a level icon, two counts and, when there are any, a horizontal list of outfit images.
 */
package ttl

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics3.EventTracker
import app.audio2.Logger
import app.audio2.LevelConfigs as RelationApi
import app.debug.ViewUtils
import app.image.target.ImageLoader
import app.storage.AppUtils
import app.text.StringDecoder
import app.ui.adapter2.ImageListAdapter
import app.ui.dialog.CommonDialogData
import ui.pager.EdgeSpacingDecoration
import com.bumptech.glide.Glide
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import kotlin.jvm.internal.EY_2
import kotlin.jvm.internal.Ref

class DeactivateAccountDialogSetup(
    private val context: Context,
    private val dialogRef: Ref.ObjectRef<Dialog>,
    private val onReport: Function1<Dialog, Unit>,
    private val onDeactivate: Function1<Dialog, Unit>,
    private val userData: UserCardData
) : Function1<CommonDialogData, Unit> {
    override fun invoke(data: CommonDialogData) {
        data.title = context.getString(R.string.iuc)
        data.content = context.getString(R.string.iu1)
        data.primaryButtonText = context.getString(R.string.iu_)
        // The primary button leads to onReport and the secondary button to onDeactivate. If the
        // reference is still empty at tap time, the log line and event are still written but no
        // callback runs.
        data.primaryAction = {
            Logger.d(StringDecoder.decode("Del(ete)Acc*oun+tRe,por-ter"),
                StringDecoder.decode("rep(ort)Acc*oun+tDe,act-iva.ted/Dia0log1Rea2cti3ve"))
            EventTracker.logDeleteAccountCoolingOff(StringDecoder.decode("Rea(cti)ve"))
            dialogRef.element?.let(onReport)
        }
        data.secondaryButtonText = context.getString(R.string.iu4)
        data.secondaryAction = {
            Logger.d(StringDecoder.decode("Del(ete)Acc*oun+tRe,por-ter"),
                StringDecoder.decode("rep(ort)Acc*oun+tDe,act-iva.ted/Dia0log1Can2cel"))
            EventTracker.logDeleteAccountCoolingOff(StringDecoder.decode("Can(cel"))
            dialogRef.element?.let(onDeactivate)
        }
        // This is a lambda rather than a view, so the layout is inflated again on each call.
        // Passing a null root means the inflated view gets no parent layout params here.
        data.extraView = {
            LayoutInflaterHolder.inflaterFor(context).inflate(R.layout.s4o, null).also { view ->
                val ivAvatar = view.findViewById<ImageView>(R.id.ivAvatar)
                if (ivAvatar != null) {
                    ImageLoader.loadPlaceholder(context, ivAvatar,
                        userData.avatarUrl, 0.0f, R.mipmap.sl7)
                }
                val anchorIcon = RelationApi.getIconUrl(userData.level, userData.isAnchor)
                val appContext = ViewUtils.appContext
                // The icon URL is chosen from the level and the anchor flag. It is loaded as a
                // Drawable into a target built from the inflated view and the user data, so
                // DrawableTarget decides how the image is applied.
                Glide.with(appContext!!).`as`(Drawable::class.java).load(anchorIcon)
                    .into(DrawableTarget(view, userData))
                val tvDiamond = view.findViewById<TextView>(R.id.g15)
                tvDiamond?.text = EY_2.bg2(userData.diamondCount)
                val tvBean = view.findViewById<TextView>(R.id.g90)
                tvBean?.text = EY_2.bg2(userData.beanCount)
                val viewHeader = view.findViewById<TextView>(R.id.g6j)
                val rvOutfits = view.findViewById<RecyclerView>(R.id.ot6)
                // An empty outfit list hides both the header and the list and skips the adapter
                // setup.
                val hasOutfits = userData.outfits.isNotEmpty()
                viewHeader?.visibility = if (hasOutfits) View.VISIBLE else View.GONE
                rvOutfits?.visibility = if (hasOutfits) View.VISIBLE else View.GONE
                if (hasOutfits) {
                    rvOutfits.adapter = ImageListAdapter(userData.outfits)
                    rvOutfits.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    // Each call inflates a fresh view, so this decoration is added once per view
                    // and does not pile up.
                    rvOutfits.addItemDecoration(
                        EdgeSpacingDecoration(0, 0, 0, 0, AppUtils.dpToPxRounded(6), 0)
                    )
                }
            }
        }
    }
}
