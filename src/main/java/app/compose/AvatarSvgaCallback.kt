package app.compose

import androidx.compose.runtime.State
import com.opensource.svgaplayer.SVGAImageView
import com.opensource.svgaplayer.SVGAVideoEntity
import com.opensource.svgaplayer.n0.ox
import com.opensource.svgaplayer.SVGADrawable as SvgaDrawable

/** Caches the parsed entity under its key and plays it if that key is the one currently selected. */
class AvatarSvgaCallback(
    val cache: MutableMap<String, SVGAVideoEntity>,
    val key: String,
    val imageView: SVGAImageView,
    val selectedType: State<String>,
) : ox {
    override fun c1(): ox.iZ? = null

    override fun onError() = Unit

    override fun iZ(videoItem: SVGAVideoEntity) {
        // The entity is cached whether or not this key is selected, so it is kept for later
        // selections.
        cache[key] = videoItem
        // Selection can change while parsing runs, so only the type selected now is played.
        if (key == selectedType.value) {
            imageView.setImageDrawable(SvgaDrawable(videoItem))
            imageView.up()
        }
    }
}
