/*
 * Models the outcome of handling one picked media item: a success carrying the LocalMedia with its
 * file path, or one shared error value.
 */
package app.upload3

import app.text.removeMarkers
import com.luck.picture.lib.entity.LocalMedia

sealed interface MediaResult {
    data class SuccessResult(val media: LocalMedia, val filePath: String) : MediaResult {
        override fun toString(): String =
            StringBuilder()
                .append("Suc(ces)s(l*oca+lMe,dia-=".removeMarkers()).append(media)
                .append(", f(ile)Pat*h=".removeMarkers())
                .append(filePath).append(')').toString()
    }

    /**
     * Any ErrorResult equals any other, and the hash is fixed to match.
     */
    object ErrorResult : MediaResult {
        override fun equals(other: Any?): Boolean = this === other || other is ErrorResult

        override fun hashCode(): Int = 646798152

        override fun toString(): String = "Err(or".removeMarkers()
    }
}
