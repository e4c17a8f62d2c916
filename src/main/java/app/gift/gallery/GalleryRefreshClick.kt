/*
 * Click handler that hands its gallery view to UserGiftGalleryView.openGiftWall. The clicked view
 * itself is unused.
 */
package app.gift.gallery

import android.view.View
import com.alnera.video.vibe.internal.widget.user.UserGiftGalleryView
import kotlin.jvm.functions.Function1

class GalleryRefreshClick(private val galleryView: UserGiftGalleryView) : Function1<View, Unit> {
    override fun invoke(v: View) {
        UserGiftGalleryView.openGiftWall(galleryView)
    }
}
