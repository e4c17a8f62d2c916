/*
 * Each click passes the held gallery view to UserGiftGalleryView.openGiftWall, ignoring which view
 * was clicked.
 */
package app.gift.gallery

import android.view.View
import com.alnera.video.vibe.internal.widget.user.UserGiftGalleryView
import kotlin.jvm.functions.Function1

class GalleryReloadClick(private val galleryView: UserGiftGalleryView) : Function1<View, Unit> {
    override fun invoke(v: View) {
        UserGiftGalleryView.openGiftWall(galleryView)
    }
}
