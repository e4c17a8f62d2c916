/*
 * Describes one banner page shown through the animation framework's TypedTransition.
 * onCreateHolder inflates the page layout, and onAnimate fills it with two images, two click
 * listeners, a text and an optional image loaded into that text view. equals, hashCode and
 * toString are written out by hand over the constructor values and the placeholder resource.
 */
package app.ui.banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.EW
import app.anim.ResumeCallback
import app.anim.TypedTransition
import app.anim.ViewHolder
import app.image.target.ImageLoader
import app.socket.MessageLogFilter
import app.storage.ActivityUtils
import app.text.AppHelper
import com.bumptech.glide.Glide
import com.alnera.lib.images.LayoutInflaterHolder
import com.alnera.video.vibe.R
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

internal class BannerItem(
    val firstImageUrl: String?,
    val secondImageUrl: String?,
    val imageUrl: String?,
    val actionUrl: String?,
    val onClick: (String) -> Unit,
) : TypedTransition<ViewHolder>() {

    val placeholderRes: Int = R.mipmap.sl7

    /**
     * Despite the name, this holds a Duration of 5 s, not a millisecond count. getDelay returns it
     * as the raw Duration BaseTransition's delay holds (DelayCoroutine unpacks it).
     */
    val cacheTimeoutMillis = 5.seconds
    /**
     * 5.seconds.inWholeMilliseconds is 5000, which MediaUtils.toDurationFromMillis turns into the
     * Long returned here.
     */
    override fun getDelay(): Long = app.lazy.MediaUtils.toDurationFromMillis(cacheTimeoutMillis.inWholeMilliseconds)

    /**
     * The layout is inflated with a null parent, and the result is wrapped in the BoundViewHolder
     * that onAnimate expects.
     */
    override fun onCreateHolder(context: Context): ViewHolder =
        BoundViewHolder(LayoutInflaterHolder[context].inflate(R.layout.s4e, null))

    override fun onAnimate(holder: ViewHolder, resumeCallback: ResumeCallback) {
        // The cast throws if a holder not made by onCreateHolder is passed in.
        val boundViewHolder = holder as BoundViewHolder
        // Both images share placeholderRes, which is what shows until or unless their URL loads.
        ImageLoader.loadWithCallback(
            boundViewHolder.view.context,
            boundViewHolder.view.findViewById<ImageView>(R.id.nyr),
            firstImageUrl,
            placeHolder = placeholderRes
        )

        ImageLoader.loadWithCallback(
            boundViewHolder.view.context,
            boundViewHolder.view.findViewById<ImageView>(R.id.nzw),
            secondImageUrl,
            placeHolder = placeholderRes
        )

        // The listener gets this item as well as the resume callback, so it can reach actionUrl
        // and onClick.
        boundViewHolder.view.setOnClickListener(
            LinkClickListener(
                boundViewHolder.view,
                resumeCallback,
                this
            )
        )
        // A separate child view gets its own listener with the same resume callback.
        boundViewHolder.view.findViewById<View>(R.id.nr5).setOnClickListener(
            DebouncedClickListener(
                boundViewHolder.view.findViewById(R.id.nr5),
                resumeCallback,
            )
        )

        val textImageView = boundViewHolder.view.findViewById<TextView>(R.id.g36)
        textImageView.text = boundViewHolder.view.context.getString(R.string.iza)

        // On a gone page imageUrl is never loaded, so the text view keeps only the string set
        // above. A null imageUrl has the same effect.
        val gone = ActivityUtils.isGone(boundViewHolder.view.context)
        if (!gone) {
            imageUrl?.let {
                // Glide decodes the image as a Drawable and delivers it to TextImageTarget, which
                // holds both the root view and the text view.
                Glide.with(textImageView).`as`(Drawable::class.java).load(it).into(
                    TextImageTarget(boundViewHolder.view, textImageView)
                )
            }
        }
    }

    /**
     * onClick is compared with equals, which for lambdas is identity, so items with equal URLs but
     * different lambda instances are unequal; cacheTimeoutMillis is not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BannerItem) return false

        if (firstImageUrl != other.firstImageUrl) return false
        if (secondImageUrl != other.secondImageUrl) return false
        if (imageUrl != other.imageUrl) return false
        if (actionUrl != other.actionUrl) return false
        if (placeholderRes != other.placeholderRes) return false
        if (onClick != other.onClick) return false

        return true
    }

    /**
     * Mixes the same fields equals uses with the usual 31 multiplier, counting a null string as 0,
     * so equal items hash alike.
     */
    override fun hashCode(): Int {
        var result = firstImageUrl?.hashCode() ?: 0
        result = 31 * result + (secondImageUrl?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (actionUrl?.hashCode() ?: 0)
        result = 31 * result + placeholderRes
        result = 31 * result + onClick.hashCode()
        return result
    }

    override fun toString(): String {
        // Nullable strings go through MessageLogFilter.appendValue with the label that follows
        // them, and the lambda is appended as its own toString.
        return buildString {
            append(AppHelper.decode("Int(ima)cyL*eve+lUp,Ban-ner.(se/lfA0vat1ar="))
            MessageLogFilter.appendValue(this, firstImageUrl, ", o(the)rAv*ata+r=")
            MessageLogFilter.appendValue(this, secondImageUrl, ", l(eve)lIc*on=")
            MessageLogFilter.appendValue(this, imageUrl, ", o(the)rUi*d=")
            MessageLogFilter.appendValue(this, actionUrl, ", a(vat)arP*lac+eHo,lde-rRe.s=")
            EW.Fv(this, placeholderRes, ", o(nCl)ick*=")
            append(onClick)
            append(')')
        }
    }

}
